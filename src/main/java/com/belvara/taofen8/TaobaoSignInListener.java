/*
 * Receives the Taobao authorization result for the auth activity. An exception or an error just
 * finishes the activity. A completed token is handled only while the activity's authPending flag
 * is set: the session value, user id, nick and mobile_token go to the taofen preferences and to
 * MyApp, and message 1000000 is then sent to the activity's handler.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthException;
import com.taobao.top.android.auth.AuthorizeListener;

import java.util.Map;

// 淘宝授权页面监听类
final class TaobaoSignInListener implements AuthorizeListener {
	TaobaoSignInListener(final TaobaoAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAuthException(AuthException e) {
		activity.finish();
	}

	@Override
	public final void onComplete(AccessToken response) {
		if (activity.authPending) {
			Map<String, String> additionalInfo = response
					.getAdditionalInformation();
			// The sub-account keys take priority, and the main-account key is read only when the
			// sub key is absent.
			String userId = additionalInfo.get("sub_taobao_user_id");
			if (userId == null) {
				userId = additionalInfo.get("taobao_user_id");
			}
			String userNick = additionalInfo.get("sub_taobao_user_nick");
			if (userNick == null) {
				userNick = additionalInfo.get("taobao_user_nick");
			}
			String topSession = response.getValue();
			String mobileToken = additionalInfo.get("mobile_token");
	
			SharedPreferences.Editor editor = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit();
			MyApp.setTopSession(topSession);
			editor.putString("access_token", topSession);
			MyApp.setUserId(userId);
			editor.putString("taobao_user_id", userId);
			MyApp.setUserNick(userNick);
	
			// An empty id or nick is not written under userId or userNick, so earlier saved values
			// survive. MyApp and taobao_user_id still receive it.
			if (!TextUtils.isEmpty(userId)){
				editor.putString("userId", userId);
			}
			if (!TextUtils.isEmpty(userNick)){
				editor.putString("userNick", userNick);
			}
			editor.putString("mobile_token", mobileToken);
			editor.commit();
			MyApp.buildRequestJson();
			// Sent after commit and buildRequestJson, so the handler's follow-up request works
			// from the new values.
			activity.handler.sendEmptyMessage(1000000);
		}
	}

	@Override
	public final void onError(AuthError error) {
		activity.finish();
	}

	final TaobaoAuthActivity activity;
}
