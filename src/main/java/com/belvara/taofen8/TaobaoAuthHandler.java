/*
 * Handles the auth activity's messages, and hides the progress view first for every code. Code
 * 1000000, which TaobaoSignInListener sends after sign-in, shows progress again and requests user
 * data through MobileApi, passing the activity's handler for the reply. Code 1401 saves a
 * LoginResult to the taofen preferences and to MyApp. Code 5 falls back to the stored
 * taobao_user_id. Any other code just finishes the activity.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;

// 淘宝授权页面消息处理类
final class TaobaoAuthHandler extends Handler {
	TaobaoAuthHandler(final TaobaoAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.progress.getVisibility() == View.VISIBLE) {
			activity.progress.setVisibility(View.GONE);
		}
		switch (msg.what) {
			case 1401 :
				LoginResult result = (LoginResult) msg.obj;
				// An empty userId leaves the stored and in-memory values unchanged. The LOGIN time
				// is still written to config, and the activity still finishes.
				if (!TextUtils.isEmpty(result.userId)){
					SharedPreferences.Editor editor = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit();
	
					editor.putString("userId", result.userId);
					editor.putString("userNick", result.userNick);
					editor.putString("outerCode", result.outerCode);
					editor.commit();
	
					MyApp.setUserId(result.userId);
					MyApp.setUserNick(result.userNick);
					MyApp.setOuterCode(result.outerCode);
	
					// Called once, after all three setters, so it sees the updated values.
					MyApp.buildRequestJson();
				}
				SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
				editor.putLong("LOGIN", System.currentTimeMillis());
				editor.commit();
				activity.finish();
				break;
				
			case 5 :
				SharedPreferences prefs = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
				String taobao_user = prefs.getString("taobao_user_id", "");

				// taobao_user_id is copied only when no userId is saved, so an existing one is
				// kept. If both are missing, MyApp receives the empty string.
				if (TextUtils.isEmpty(prefs.getString("userId", ""))) {
					prefs.edit().putString("userId", taobao_user).commit();
				}
				MyApp.setUserId(prefs.getString("userId", ""));
				MyApp.buildRequestJson();
				activity.finish();
				break;
				
			// 授权完成：显示进度并请求用户信息
			case 1000000:
				activity.progress.setVisibility(View.VISIBLE);
				MobileApi.loadExUserId(MyApp.getUserId(), MyApp.getUserNick(),
					MyApp.getTopSession(), activity.handler);
				break;
			default :
				activity.finish();
				break;
		}
	}

	final TaobaoAuthActivity activity;
}
