/*
 * Switches the add-focus screen between its street and shop tabs, or opens the search bar, when a
 * radio button in the group is checked. It works directly on the activity's fields: it sets which
 * views are visible and sets currentTab (0 for street, 1 for shop). If that tab's adapter is still
 * null, it also shows the loading view and asks MobileApi for the tab's current page, with the
 * reply going to the activity's handler.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.RadioGroup;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

final class AddFocusCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	AddFocusCheckedChangeListener(AddFocusActivity addfocusactivity) {
		this.activity = addfocusactivity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.shop:
				this.activity.defaultView.setVisibility(View.VISIBLE);
				this.activity.focusListView.setVisibility(View.GONE);
				this.activity.firstTabListView.setVisibility(View.VISIBLE);
				this.activity.secondTabListView.setVisibility(View.GONE);
				this.activity.currentTab = 1;
				// Once a tab has an adapter, coming back to it reuses the list instead of fetching
				// again.
				if (this.activity.firstTabAdapter == null) {
					this.activity.loadingView.setVisibility(View.VISIBLE);
					MobileApi.loadHotShops(this.activity.firstTabPage, this.activity.handler);
				}
				break;
			case R.id.search:
				// Search leaves currentTab and both lists as they are; it only swaps the header
				// for the search bar.
				this.activity.headerLayout.setVisibility(View.GONE);
				this.activity.searchLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.street:
				this.activity.defaultView.setVisibility(View.VISIBLE);
				this.activity.focusListView.setVisibility(View.VISIBLE);
				this.activity.firstTabListView.setVisibility(View.GONE);
				this.activity.secondTabListView.setVisibility(View.GONE);
				this.activity.currentTab = 0;
				if (this.activity.focusAdapter == null) {
					this.activity.loadingView.setVisibility(View.VISIBLE);
					MobileApi.loadTopicStreet(this.activity.focusPage, this.activity.handler);
				}
				break;
		}
	}

	final AddFocusActivity activity;
}
