/*
 * Handles the login button. A login recorded in the last three days opens LotteryActivity straight
 * away. An older one first renews the session, either from a stored refresh token through
 * RefreshTokenTask or from a stored numeric user id through the TOP client, and both paths report
 * to the activity's handler.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.taobao.top.android.TopAndroidClient;

final class LoginClickListener implements View.OnClickListener {

    final MyFanliActivity activity;

    LoginClickListener(MyFanliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing timestamp reads as 0, so a first click always takes the renewal path.
        final long lastLogin = config.getLong("LOGIN", 0);
        final long cur = System.currentTimeMillis();
        // 3 * 24 * 3600 * 1000 = 259,200,000 ms, three days; the last factor is long, so the final
        // product is a long.
        if ((cur - lastLogin) > 3 * 24 * 3600 * 1000l) {
            final SharedPreferences preferences = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
            if (preferences.contains("refresh_token")) {
                final String url = "https://oauth.taobao.com/token?" + "grant_type=refresh_token&client_id="
                        + MyApp.getAppKey() + "&client_secret=" + MyApp.getAppSecret()
                        + "&view=wap&refresh_token="
                        + preferences.getString("refresh_token", "");
                // The request URL carries the refresh token as a query parameter; the task posts
                // it and handles the reply.
                new RefreshTokenTask(activity).execute(new String[]{url});
            } else if (preferences.contains("userId")) {
                final String userId = preferences.getString("userId", null);
                // The id must be non-empty and all digits because Long.valueOf below parses it.
                if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
                    // Shows the waiting popup, which MyFanliHandler hides when the next message
                    // arrives.
                    activity.popup.setVisibility(View.VISIBLE);
                    TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey())
                            .refreshToken(Long.valueOf(userId), new TokenAuthorizeListener(this, preferences), true);
                } else {
                    // Message 1000000 makes MyFanliHandler open LotteryActivity, so the user still
                    // gets there without a renewed session.
                    activity.handler.sendEmptyMessage(1000000);
                }
            } else {
                activity.handler.sendEmptyMessage(1000000);
            }
        } else {
            final Intent intent = new Intent(activity, LotteryActivity.class);
            activity.startActivity(intent);
        }
    }
}
