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

/**
 * Handles login screen replies and closes it with the outcome.
 */
final class LoginHandler extends Handler
{
    final LoginActivity activity;

    LoginHandler(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        // Every reply hides the progress popup, and 1401 may show it again.
        if (activity.popup.getVisibility() == View.VISIBLE)
            activity.popup.setVisibility(View.GONE);
        LoginResult localLoginResult;
        SharedPreferences localSharedPreferences2;
        switch (paramMessage.what)
        {
        case 5:
            SharedPreferences localSharedPreferences1 = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
            // When no userId is stored, taobao_user_id is copied into it.
            if (TextUtils.isEmpty(localSharedPreferences1.getString("userId", "")))
                localSharedPreferences1.edit().putString("userId", localSharedPreferences1.getString("taobao_user_id", "")).commit();
            MyApp.setUserId(localSharedPreferences1.getString("userId", ""));
            MyApp.buildRequestJson();
            // falls through
        default:
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            break;
        case 401:
            Intent localIntent = new Intent();
            // 401 returns the URL from obj to the caller as "buyUrl".
            localIntent.putExtra("buyUrl", (String) paramMessage.obj);
            activity.setResult(Activity.RESULT_OK, localIntent);
            activity.finish();
            break;
        case 1401:
            localLoginResult = (LoginResult) paramMessage.obj;
            if (!TextUtils.isEmpty(localLoginResult.userId))
            {
                localSharedPreferences2 = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
                localSharedPreferences2.edit().putString("userId", localLoginResult.userId).putString("userNick", localLoginResult.userNick).putString("outerCode", localLoginResult.outerCode).commit();
                MyApp.setUserId(localLoginResult.userId);
                MyApp.setUserNick(localLoginResult.userNick);
                MyApp.setOuterCode(localLoginResult.outerCode);
                MyApp.buildRequestJson();
            }
            activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("LOGIN", System.currentTimeMillis()).commit();
            // When an item is pending, its click URL is refreshed before closing, and that reply
            // comes back to this handler.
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
