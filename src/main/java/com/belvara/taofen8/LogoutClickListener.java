/*
 * Logs the user out by wiping the stored session preferences and the session values in MyApp. It
 * then marks the rebate screen for a reload and switches the parent tab host back to its first
 * tab.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

    final MyFanliActivity activity;

    LogoutClickListener(MyFanliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit().clear().commit();
        MyApp.setTopSession(null);
        MyApp.setUserId(null);
        MyApp.setUserNick(null);
        MyApp.setOuterCode(null);
        // Rebuilt after the fields are cleared so later requests no longer carry the old session.
        MyApp.buildRequestJson();
        // With this false, MyFanliHandler loads the web page again on the next home-info reply.
        activity.webViewLoaded = false;
        activity.needRefresh = true;
        final Activity parent = activity.getParent();
        if (parent instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) parent;
            mainActivity.selectTab(0);
        } else if (parent instanceof ShopMainActivity) {
            final ShopMainActivity mainActivity = (ShopMainActivity) parent;
            mainActivity.selectTab(0);
        }
    }
}
