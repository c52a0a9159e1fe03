package com.belvara.taofen8;

import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;

/**
 * Starts a hot-shop search for the entered text and switches the screen into result-list mode.
 */
final class AddFocusSearchClickListener implements View.OnClickListener {

    final AddFocusActivity activity;

    AddFocusSearchClickListener(AddFocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String query = activity.searchEdit.getText().toString();
        // Empty queries and clicks made while a search is running are ignored.
        if (!TextUtils.isEmpty(query) && !activity.searching) {
            AddFocusActivity.access$500(activity, activity.searchEdit);
            activity.defaultView.setVisibility(View.GONE);
            activity.hintView.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.VISIBLE);
            // Mode 2 is the search-result list; the old adapter is dropped so stale results are
            // not shown.
            activity.listMode = 2;
            activity.resultListView.setAdapter(null);
            activity.resultAdapter = null;
            AddFocusActivity.access$1100(activity);
            activity.loadingView.setVisibility(View.VISIBLE);
            MobileApi.searchHotShops(activity.searchType, query, activity.handler);
        }
    }
}
