package com.belvara.taofen8;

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
				this.activity.defaultView.setVisibility(0);
				this.activity.focusListView.setVisibility(8);
				this.activity.firstTabListView.setVisibility(0);
				this.activity.secondTabListView.setVisibility(8);
				this.activity.currentTab = 1;
				if (this.activity.firstTabAdapter == null) {
					this.activity.loadingView.setVisibility(0);
					MobileApi.loadHotShops(this.activity.firstTabPage, this.activity.handler);
				}
				break;
			case R.id.search:
				this.activity.headerLayout.setVisibility(8);
				this.activity.searchLayout.setVisibility(0);
				break;
			case R.id.street:
				this.activity.defaultView.setVisibility(0);
				this.activity.focusListView.setVisibility(0);
				this.activity.firstTabListView.setVisibility(8);
				this.activity.secondTabListView.setVisibility(8);
				this.activity.currentTab = 0;
				if (this.activity.focusAdapter == null) {
					this.activity.loadingView.setVisibility(0);
					MobileApi.loadTopicStreet(this.activity.focusPage, this.activity.handler);
				}
				break;
		}
	}

	final AddFocusActivity activity;
}
