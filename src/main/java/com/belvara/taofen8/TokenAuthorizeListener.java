/*
 * Receives the result of the TOP client's token refresh started by LoginClickListener. On success
 * it stores the new access token, rebuilds MyApp's request data, flags an automatic login and asks
 * MobileApi for the external user id. On either failure callback it wipes the stored login and
 * sends message 1000000 so the user still reaches LotteryActivity.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvara.taofen8.api.MobileApi;
import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthException;
import com.taobao.top.android.auth.AuthorizeListener;

import java.util.Map;

final class TokenAuthorizeListener implements AuthorizeListener {

    final LoginClickListener loginClick;
    /**
     * The "taofen" preferences passed in by LoginClickListener, cleared on failure.
     */
    final SharedPreferences preferences;

    TokenAuthorizeListener(LoginClickListener loginClick, SharedPreferences preferences) {
        this.loginClick = loginClick;
        this.preferences = preferences;
    }

    @Override
    public final void onAuthException(AuthException authException) {
        // Clearing everything also drops the stored user id, so the next renewal attempt sends
        // message 1000000 at once.
        preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        loginClick.activity.handler.sendEmptyMessage(1000000);
    }

    @Override
    public final void onComplete(AccessToken accessToken) {
        Map addition = accessToken.getAdditionalInformation();
        String userId = (String) addition.get("sub_taobao_user_id");
        String userNick = (String) addition.get("sub_taobao_user_nick");

        // The sub-account values win; the main account values are used only when a sub-account key
        // is absent.
        if (userId == null) userId = (String) addition.get("taobao_user_id");
        if (userNick == null) userNick = (String) addition.get("taobao_user_nick");
        String accessTokenV = accessToken.getValue();

        final SharedPreferences preferences = loginClick.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the access token is written; the user id and nick are passed on without being
        // stored here.
        editor.putString("access_token", accessTokenV);

        editor.commit();
        MyApp.setTopSession(accessTokenV);
        MyApp.buildRequestJson();
        // Set before the request so that a failure reply to it is handled silently by
        // MyFanliHandler.
        loginClick.activity.loggedIn = true;
        MobileApi.loadExUserId(userId, userNick, accessTokenV, loginClick.activity.handler);
    }

    @Override
    public final void onError(AuthError authError) {
        preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        loginClick.activity.handler.sendEmptyMessage(1000000);
    }
}
