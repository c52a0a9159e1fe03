package com.igexin.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.GexinMainService;
import com.igexin.sdk.aidl.AidlService;

import unnamed.AidlConnection;
import unnamed.Logger;
import unnamed.MessageConnection;

/**
 * Singleton that reads this app's manifest meta-data, starts GexinMainService with it, then binds
 * the per-package AIDL service.
 */
public final class MessageManager {

	private MessageListener listener;
	private static MessageManager instance;
	public String appId;
	public String appKey;
	public String appSecret;
	public String packageName;
	public AidlService service;

	private String actionName = "com.igexin.sdk.aidl.packagename";
	private ServiceConnection messageConnection = new MessageConnection(this);
	private ServiceConnection aidlConnection = new AidlConnection(this);

	String action = "";

	/**
	 * Created on first call; every later call returns the same object.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}

		return instance;
	}

	/**
	 * Does nothing beyond logging when the manifest has no meta-data. A NameNotFoundException is
	 * only printed, so nothing is started or bound.
	 */
	public void initialize(Context mContext) {
		Logger.info("MessageManager", "initialize...");
		String aidlAction = "com.igexin.sdk.aidl.action";

		try {
			String pkgName = mContext.getApplicationContext().getPackageName();
			PackageManager packageManager = mContext.getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				String appId = info.metaData.getString("appid");
				String appSecret = info.metaData.getString("appsecret");
				// Read with get() and toString() so that an appkey the manifest stores as a number
				// still comes back as text; getString would give null for it.
				String appKey = info.metaData.get("appkey") == null ? null : info.metaData.get("appkey").toString();

				// 启动服务绑定action并初始化相关数据，
				Intent intent = new Intent(mContext.getApplicationContext(), GexinMainService.class);
				// The action is suffixed with the package, e.g. package com.example.app gives
				// "com.igexin.sdk.aidl.action.com.example.app".
				aidlAction += "." + pkgName;
				intent.putExtra("appid", appId);
				intent.putExtra("appsecret", appSecret);
				intent.putExtra("appkey", appKey);
				intent.putExtra("action", "com.igexin.action.initialize");
				intent.putExtra("packageName", pkgName);
				intent.setAction("com.igexin.sdk.action." + pkgName);

				mContext.getApplicationContext().startService(intent);

				// The secret is logged only as "***" or "null", never in clear.
				Logger.debug("MessageManager", aidlAction + "/" + appId + "/" + (appKey == null ? "null" : appKey) + "/" + (appSecret == null ? "null" : "***"));

				action = aidlAction;
				actionName = aidlAction;

				if (!action.equals(aidlAction)) {
					service = null;
					action = aidlAction;
				}

				// Binds only while no service is held. setPackage keeps the implicit intent
				// resolving inside this app's own package.
				if (service == null) {
					ServiceConnection conn = aidlConnection;
					if (service == null && mContext != null && aidlAction != null) {
						Intent serviceIntent = new Intent(aidlAction);
						serviceIntent.setPackage(pkgName);
						mContext.getApplicationContext().bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);
					}
					Logger.verbose("MessageManager", "to bindService from aidl");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static accessor for the private listener, which stays null until something assigns it.
	 */
	public static MessageListener getListener(MessageManager messageManager) {
		return messageManager.listener;
	}

}
