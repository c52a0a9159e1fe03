/*
 * Handles replies for LoginActivity and decides what result it returns. Every message first hides
 * the popup. Code 5 fills in a missing userId and finishes with RESULT_OK; code 401 returns the
 * received buy URL to the caller; code 1401 saves the login and either finishes or, when an itemId
 * was passed in, shows the popup and asks MobileApi for an updated click URL with this activity's
 * handler. Unknown codes finish with RESULT_OK.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;

final class LoginHandler extends Handler
{
    final LoginActivity activity;

    LoginHandler(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (activity.popup.getVisibility() == View.VISIBLE)
            activity.popup.setVisibility(View.GONE);
        LoginResult loginResult;
        SharedPreferences loginPreferences;
        switch (msg.what)
        {
        case 5:
            SharedPreferences preferences = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
            // If no userId is stored, the taobao_user_id value is copied in, and an empty string
            // is used if that is missing too.
            if (TextUtils.isEmpty(preferences.getString("userId", "")))
                preferences.edit().putString("userId", preferences.getString("taobao_user_id", "")).commit();
            MyApp.setUserId(preferences.getString("userId", ""));
            MyApp.buildRequestJson();
            // falls through
        default:
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;
        // The buy URL comes in msg.obj and goes back to the caller as the "buyUrl" extra.
        case 401:
            Intent data = new Intent();
            data.putExtra("buyUrl", (String) msg.obj);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            break;
        // Saving only happens for a non-empty userId, but the LOGIN timestamp below is written
        // either way.
        case 1401:
            loginResult = (LoginResult) msg.obj;
            if (!TextUtils.isEmpty(loginResult.userId))
            {
                loginPreferences = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
                loginPreferences.edit().putString("userId", loginResult.userId).putString("userNick", loginResult.userNick).putString("outerCode", loginResult.outerCode).commit();
                MyApp.setUserId(loginResult.userId);
                MyApp.setUserNick(loginResult.userNick);
                MyApp.setOuterCode(loginResult.outerCode);
                MyApp.buildRequestJson();
            }
            activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("LOGIN", System.currentTimeMillis()).commit();
            // The popup is shown again after being hidden above, and the activity stays open until
            // the click-URL request answers through the same handler.
            if (activity.getIntent().hasExtra("itemId"))
            {
                activity.popup.setVisibility(View.VISIBLE);
                MobileApi.updateClickUrl(activity.getIntent().getStringExtra("itemId"), activity.handler);
            }
            else
            {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            break;
        }
    }
}
