/*
 * Drives LoadActivity's startup sequence as a small message-driven state machine. Message
 * -16777215 refreshes the saved login: by POSTing the stored refresh token through
 * TokenRefreshTask, by asking the TOP Android client to refresh a numeric userId with
 * TaobaoAuthListener, or by simply waiting. Message 1401 saves a login result. Message -16777214
 * opens the main screen and finishes. Any unknown code also leads to -16777214, so each path ends
 * on the main screen unless a network reply never arrives.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8_mofashijia.R;
import com.taobao.top.android.TopAndroidClient;

final class LoadHandler extends Handler
{
    final LoadActivity activity;

    LoadHandler(LoadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case -16777214:
            // start the main screen, forwarding the launch extras
            LoadActivity.copyDefaultIcons(this.activity);
            // The target screen depends on the shop_name string resource: an empty name opens
            // MainActivity, anything else opens ShopMainActivity.
            Intent intent = new Intent(this.activity,
                    TextUtils.isEmpty(this.activity.getString(R.string.shop_name)) ? MainActivity.class
                    : ShopMainActivity.class);
            Bundle extras = this.activity.getIntent().getExtras();
            if (extras != null)
                intent.putExtras(extras);
            this.activity.startActivity(intent);
            // Initialization is marked before finish, so MyApp records it even though this
            // activity is about to close.
            MyApp.markInitialized();
            this.activity.finish();
            return;
        // A login result with an empty userId is not saved, but the LOGIN timestamp is still
        // written and startup continues.
        case 1401:
            LoginResult loginResult = (LoginResult) msg.obj;
            if (!TextUtils.isEmpty(loginResult.userId))
            {
                this.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit().putString("userId", loginResult.userId).putString("userNick", loginResult.userNick).putString("outerCode", loginResult.outerCode).commit();
                MyApp.setUserId(loginResult.userId);
                MyApp.setUserNick(loginResult.userNick);
                MyApp.setOuterCode(loginResult.outerCode);
                MyApp.buildRequestJson();
            }
            this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("LOGIN", System.currentTimeMillis()).commit();
            this.activity.handler.sendEmptyMessage(-16777214);
            return;
        case -16777215:
            // refresh the stored login before continuing
            SharedPreferences preferences = this.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
            if (preferences.contains("refresh_token"))
            {
                // The refresh request carries the app key, app secret and stored refresh token as
                // query parameters; TokenRefreshTask then POSTs this URL and handles the reply.
                String refreshUrl =  ""+"https://oauth.taobao.com/token?grant_type=refresh_token" + "&client_id=" + MyApp.getAppKey() + "&client_secret=" + MyApp.getAppSecret() + "&view=wap&refresh_token=" + preferences.getString("refresh_token", "");
                new TokenRefreshTask(this.activity).execute(new String[] { refreshUrl });
            }
            else if (preferences.contains("userId"))
            {
                String userId = preferences.getString("userId", null);
                // The TOP client refresh needs a numeric id, so an empty or non-digit userId skips
                // the refresh and just continues after the delay.
                if ((!TextUtils.isEmpty(userId)) && (TextUtils.isDigitsOnly(userId)))
                {
                    TopAndroidClient topClient = TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey());
                    topClient.refreshToken(Long.valueOf(userId), new TaobaoAuthListener(this, preferences), true);
                }
                else
                {
                    // The one-second delay before continuing applies whenever there is nothing to
                    // refresh.
                    this.activity.handler.sendEmptyMessageDelayed(-16777214, 1000L);
                }
            }
            else
            {
                this.activity.handler.sendEmptyMessageDelayed(-16777214, 1000L);
            }
            break;
        // Any other code, including those from the dialog listeners' flow, moves straight to
        // opening the main screen.
        default:
            this.activity.handler.sendEmptyMessage(-16777214);
        }
    }
}
