package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.DeviceMonitor;
import unnamed.GexinDataStore;
import unnamed.GexinTaskScheduler;
import unnamed.Logger;
import unnamed.MessageStore;
import unnamed.SchemaListener;
import unnamed.ServiceTask;
import unnamed.Task;

/**
 * 推送核心服务：读入存储，运行调度器和各个步骤(ServiceTask)，并把结果告诉应用。
 */
public class GexinMainService extends Service implements Handler.Callback {
	public static String packageName;
	private static GexinMainService instance;

	public GexinTaskScheduler taskScheduler;
	public SchemaListener sdkConfig;
	public SchemaListener messageStore;
	public SchemaListener deviceMonitor;
	/** 当前步骤，调度器交回的事件和任务先给它 */
	ServiceTask step;
	private Handler handler;

	public static GexinMainService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		packageName = getPackageName();
		handler = new Handler(Looper.getMainLooper(), this);
		GexinDataStore.reset(this);
		sdkConfig = GexinDataStore.createInstance(this);
		GexinDataStore.loadProperties();
		messageStore = new MessageStore();
		deviceMonitor = new DeviceMonitor();
		taskScheduler = new GexinTaskScheduler(this);
	}

	@Override
	public void onDestroy() {
		taskScheduler.stop();
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 在主线程处理调度器交来的事件 */
	public final void post(Object event) {
		handler.obtainMessage(0, event).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Object event = msg.obj;
		if (event instanceof Task) {
			if (step != null)
				step.acceptMessage((Task) event);
		} else if (step == null || step.acceptMessage(event)) {
			onEvent(event);
		}
		return true;
	}

	void onEvent(Object event) {
		Logger.debug("GexinSdk", "event " + event);
	}

	/** 有会话时把 clientid 告诉应用 */
	public final void broadcastCheckClientId() {
		if (GexinDataStore.sessionId != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("clientID", GexinDataStore.getEncodedSession());
			sendUiUpdate(2, bundle);
		}
	}

	/** 以广播告诉应用：2 为 clientid，6 为登录失败 */
	public final void sendUiUpdate(int what, Bundle data) {
		Intent intent = new Intent("com.igexin.sdk.action.ui." + packageName);
		intent.setPackage(packageName);
		intent.putExtra("what", what);
		if (data != null)
			intent.putExtras(data);
		sendBroadcast(intent);
	}
}
