package com.igexin.sdk.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageDatabase;
import unnamed.SdkServiceAdapter;

/**
 * 对应用提供 AidlService 的服务，并在内存中保管收到的消息(键 "msgId:groupId")。
 */
public class GexinMsgService extends Service {
	/**
	 * Static raw map with no synchronization, shared by the whole process; keys are
	 * "msgId:groupId".
	 */
	public static Map tasks = new HashMap();
	public static MessageDatabase messageDb;

	@Override
	public IBinder onBind(Intent intent) {
		// Each onBind call creates a new adapter.
		return new SdkServiceAdapter(this);
	}
}
