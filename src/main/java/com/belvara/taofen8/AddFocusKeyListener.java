/*
 * When Enter is pressed, the search box is non-empty and no search is running, the screen switches
 * to the second tab with an empty list, shows the loading view and fires three requests: the
 * query, hot shops, and a hot-shop search for the current page and typed text. The method returns
 * false in every case, so the key event is never consumed here.
 */
package com.belvara.taofen8;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;

final class AddFocusKeyListener implements View.OnKeyListener {
	final AddFocusActivity activity;

	AddFocusKeyListener(AddFocusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {// 搜索
			String etInput = activity.searchEdit.getText().toString();
			if (!TextUtils.isEmpty(etInput) && !activity.searching) {
				activity.sendQueryReq(activity.searchEdit);
				activity.defaultView.setVisibility(View.GONE);
				activity.hintView.setVisibility(View.GONE);
				activity.secondTabListView.setVisibility(View.VISIBLE);
				activity.currentTab = 2;
				// Clearing the adapter and the stored reference empties the list, so old results
				// are not shown while the new search loads.
				activity.secondTabListView.setAdapter(null);
				activity.secondTabAdapter = null;
				activity.sendHotShopReq();
				activity.loadingView.setVisibility(View.VISIBLE);
				MobileApi.searchHotShops(activity.secondTabPage, etInput, activity.handler);
			}

		}
		return false;
	}
}
