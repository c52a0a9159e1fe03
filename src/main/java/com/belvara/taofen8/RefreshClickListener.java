/*
 * Reloads the rebate screen. It clears webViewLoaded so the next home-info reply loads the web
 * page again, shows the waiting popup and requests the data with the current session.
 */
package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8.api.MobileApi;

final class RefreshClickListener implements View.OnClickListener {

    final MyFanliActivity activity;

    RefreshClickListener(MyFanliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.webViewLoaded = false;
        activity.popup.setVisibility(View.VISIBLE);
        MobileApi.loadMyFanli(MyApp.getTopSession(), activity.handler);
    }
}
