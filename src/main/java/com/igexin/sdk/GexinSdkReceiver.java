package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.Logger;

/**
 * Starts GexinMainService after boot, on a connectivity change or when the device is unlocked.
 * Other actions are ignored.
 */
public class GexinSdkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(getClass().getSimpleName(),
				"Receiver:Action-> " + intent.getAction());
		// 开机自启动
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ){
			Intent i = new Intent(context.getApplicationContext(), GexinMainService.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(i);
			Logger.info("GexinSdk", "GexinSdkReceiver received boot_completed");			
		}
		//网络状态变化
		else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			Intent i = new Intent(context.getApplicationContext(), GexinMainService.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(i);
			Logger.info("GexinSdk", "GexinSdkReceiver received CONNECTIVITY_CHANGE");
		}
		//解锁
		else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {				
			Intent i = new Intent(context.getApplicationContext(), GexinMainService.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(i);
			Logger.info("GexinSdk", "GexinSdkReceiver received USER_PRESENT");
		}
	}
}
