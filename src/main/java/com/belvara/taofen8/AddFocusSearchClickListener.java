/*
 * Starts a shop search from the text typed in the focus screen. It switches the screen to the
 * second tab's list, drops the old results adapter, and asks MobileApi for hot shops; the reply
 * goes to the activity's handler.
 */
package com.belvara.taofen8;

import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;

final class AddFocusSearchClickListener implements View.OnClickListener {

    final AddFocusActivity activity;

    AddFocusSearchClickListener(AddFocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String query = activity.searchEdit.getText().toString();
        // Nothing happens for an empty query or while a search is already running.
        if (!TextUtils.isEmpty(query) && !activity.searching) {
            activity.sendQueryReq(activity.searchEdit);
            activity.defaultView.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.GONE);
            activity.secondTabListView.setVisibility(View.VISIBLE);
            activity.currentTab = 2;
            // The list and adapter are cleared so that results from an earlier query are not shown
            // beside the new ones.
            activity.secondTabListView.setAdapter(null);
            activity.secondTabAdapter = null;
            activity.sendHotShopReq();
            activity.loadingView.setVisibility(View.VISIBLE);
            MobileApi.searchHotShops(activity.secondTabPage, query, activity.handler);
        }
    }
}
