/*
 * Central message handler for the rebate screen: network calls, the token task and the authorize
 * listener all post their results here. It updates the account fields, loads the rebate web page,
 * launches update prompts and opens LotteryActivity. The activity's loggedIn flag marks an
 * automatic login in progress, during which errors send the user on instead of showing a toast.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.taofen8.api.HomeInfo;
import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8_mofashijia.R;

final class MyFanliHandler extends Handler {

    final MyFanliActivity activity;

    MyFanliHandler(MyFanliActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Hiding the popup here, for every message, is what ends the waits shown by the login and
        // refresh paths.
        if (activity.popup.getVisibility() == View.VISIBLE) {
            activity.popup.setVisibility(View.GONE);
        }

        switch (msg.what) {
            case 5:
                // During an automatic login the error is silent: it moves on to LotteryActivity
                // and clears the flag.
                if (activity.loggedIn) {
                    //页面自动登录 无须toast
                    activity.handler.sendEmptyMessage(1000000);
                    activity.loggedIn = false;
                } else {
                    Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 501: {
                final SharedPreferences preferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                long updateHit = preferences.getLong("updateHit", 0L);
                long cur = System.currentTimeMillis();
                // 72 * 3600 * 1000 ms is three days, so an optional update is offered at most once
                // per three days; the time is stored only when the prompt is shown.
                if ((cur - updateHit) > 72 * 3600 * 1000L) {
                    Intent intent = new Intent(activity, UpdateActivity.class);
                    intent.putExtra("status", 201);
                    intent.putExtra("updateUrl", (String) msg.obj);
                    // Started from the parent activity, so the parent receives the result for
                    // request code 1001.
                    activity.getParent().startActivityForResult(intent, 1001);
                    preferences.edit().putLong("updateHit", cur).commit();
                }
            }
            break;
            // Message 502 prompts every time, with no waiting period.
            case 502: {
                Intent intent = new Intent(activity, UpdateActivity.class);
                intent.putExtra("status", 202);
                intent.putExtra("updateUrl", (String) msg.obj);
                activity.getParent().startActivityForResult(intent, 1001);
            }
            break;
            case 1000000:
                // Message 1000000 is the common end point of the login flow and just opens
                // LotteryActivity.
                Intent intent = new Intent(activity, LotteryActivity.class);
                activity.startActivity(intent);
                break;
            case 701:
                final HomeInfo homeInfo = (HomeInfo) msg.obj;
                ((TextView) activity.findViewById(R.id.fanli)).setText(homeInfo.fanli);
                ((TextView) activity.findViewById(R.id.total)).setText(homeInfo.total);
                TextView v = (TextView) activity.findViewById(R.id.tv_nick);
                // Falls back to the nick stored in preferences when MyApp has none.
                if (TextUtils.isEmpty(MyApp.getUserNick())) {
                    v.setText(activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("taobao_user_nick", ""));
                } else {
                    v.setText(MyApp.getUserNick());
                }
                // The web page loads only once until something resets webViewLoaded, such as
                // refresh or logout.
                if (!activity.webViewLoaded) {
                    WebView webview = (WebView) activity.findViewById(R.id.webview);
                    webview.setWebViewClient(new FanliWebViewClient(this));
                    webview.loadUrl(homeInfo.url);
                    activity.webViewLoaded = true;
                }
                break;
            case 1401: {
                final LoginResult loginResult = (LoginResult) msg.obj;
                // An empty user id leaves the stored and in-memory identity as they were, yet the
                // login time below is still stamped.
                if (!TextUtils.isEmpty(loginResult.userId)) {
                    final SharedPreferences preferences = activity.getSharedPreferences("taofen", Context.MODE_PRIVATE);
                    preferences.edit()
                            .putString("userId", loginResult.userId)
                            .putString("userNick", loginResult.userNick)
                            .putString("outerCode", loginResult.outerCode)
                            .commit();
                    MyApp.setUserId(loginResult.userId);
                    MyApp.setUserNick(loginResult.userNick);
                    MyApp.setOuterCode(loginResult.outerCode);
                    MyApp.buildRequestJson();
                }
                final SharedPreferences preferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
                // Recording the time lets LoginClickListener skip renewal for the next three days.
                preferences.edit().putLong("LOGIN", System.currentTimeMillis()).commit();
                // The automatic login is over, so a later error toasts again.
                activity.loggedIn = false;
                activity.handler.sendEmptyMessage(1000000);
                break;
            }
            default:
                // Any other code ends an automatic login the same way as an error.
                if (activity.loggedIn) {
                    //页面自动登录 无须toast
                    activity.handler.sendEmptyMessage(1000000);
                    activity.loggedIn = false;
                }
                break;
        }
    }
}
