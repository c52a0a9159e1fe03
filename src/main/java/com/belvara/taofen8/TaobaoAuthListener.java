/*
 * Handles the outcome of the TOP client's token refresh started by LoadHandler. On success it
 * takes the sub-account id and nick when present, otherwise the main account's, saves the new
 * access token and session, and passes them with LoadActivity's handler to MobileApi.loadExUserId.
 * On either kind of failure it wipes the given preferences, drops the session and sends -16777214
 * so LoadActivity opens the main screen.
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

final class TaobaoAuthListener
        implements AuthorizeListener
{
    final LoadHandler handler;
    final SharedPreferences preferences;

    TaobaoAuthListener(LoadHandler handler, SharedPreferences preferences)
    {
        this.handler = handler;
        this.preferences = preferences;
    }

    @Override
    public final void onAuthException(AuthException authException)
    {
        // clear() empties the whole preferences file LoadHandler passed in, the "taofen" file,
        // including the stored userId, so the next start finds nothing to refresh.
        this.preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        this.handler.activity.handler.sendEmptyMessage(-16777214);
    }

    @Override
    public final void onComplete(AccessToken accessToken)
    {
        Map additionalInfo = accessToken.getAdditionalInformation();
        String userId;
        // A non-null sub-account id takes precedence; otherwise the main taobao_user_id is used,
        // even if it is null too. The nick is chosen the same way.
        if ( (String)additionalInfo.get("sub_taobao_user_id") != null)
            userId =  (String)additionalInfo.get("sub_taobao_user_id");
        else
            userId =  (String)additionalInfo.get("taobao_user_id");
        String userNick;
        if ( (String)additionalInfo.get("sub_taobao_user_nick") != null)
            userNick = (String)additionalInfo.get("sub_taobao_user_nick");
        else
            userNick = (String)additionalInfo.get("taobao_user_nick");
        String topSession = accessToken.getValue();
        // Only access_token is written here; the userId and nick are handed on to
        // MobileApi.loadExUserId instead of being stored.
        SharedPreferences.Editor editor = this.handler.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", topSession);
        editor.commit();
        MyApp.setTopSession(topSession);
        MyApp.buildRequestJson();
        MobileApi.loadExUserId(userId, userNick,topSession,this.handler.activity.handler);
    }

    /**
     * Same recovery as onAuthException: clear the stored login, drop the session and move on to
     * the main screen.
     */
    @Override
    public final void onError(AuthError authError)
    {
        this.preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        this.handler.activity.handler.sendEmptyMessage(-16777214);
    }
}
