package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvara.taofen8.api.MobileApi;
import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthException;
import com.taobao.top.android.auth.AuthorizeListener;

import java.util.Map;

/**
 * Takes the result of a token refresh during startup. Failure clears the stored login, and success
 * loads the user id.
 */
final class TaobaoAuthListener
        implements AuthorizeListener
{
    final LoadHandler handler;
    final SharedPreferences preferences;

    TaobaoAuthListener(LoadHandler paramLoadHandler, SharedPreferences paramSharedPreferences)
    {
        this.handler = paramLoadHandler;
        this.preferences = paramSharedPreferences;
    }

    @Override
    public final void onAuthException(AuthException paramAuthException)
    {
        // Clearing removes every key in this preferences file, so the next start has no login to
        // refresh.
        this.preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        // On failure startup still goes on, only without a session.
        this.handler.activity.handler.sendEmptyMessage(-16777214);
    }

    @Override
    public final void onComplete(AccessToken paramAccessToken)
    {
        Map localMap = paramAccessToken.getAdditionalInformation();
        String str1;
        // A sub-account id and nick take precedence over the main account's.
        if ( (String)localMap.get("sub_taobao_user_id") != null)
            str1 =  (String)localMap.get("sub_taobao_user_id");
        else
            str1 =  (String)localMap.get("taobao_user_id");
        String str2;
        if ( (String)localMap.get("sub_taobao_user_nick") != null)
            str2 = (String)localMap.get("sub_taobao_user_nick");
        else
            str2 = (String)localMap.get("taobao_user_nick");
        String str3 = paramAccessToken.getValue();
        SharedPreferences.Editor editor = this.handler.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", str3);
        // The token is committed before it becomes the live session, so a restart can reuse it.
        editor.commit();
        MyApp.setTopSession(str3);
        MyApp.buildRequestJson();
        // Startup continues when the id load replies to the load handler.
        MobileApi.loadExUserId(str1, str2,str3,this.handler.activity.handler);
    }

    @Override
    public final void onError(AuthError paramAuthError)
    {
        this.preferences.edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.buildRequestJson();
        // Error is handled the same way as exception: sign out and continue.
        this.handler.activity.handler.sendEmptyMessage(-16777214);
    }
}
