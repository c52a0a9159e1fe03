package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 店铺首页: the shop edition's first tab, the built-in shop's template page with pull-to-refresh.
 */
public class ShopHomeActivity extends Activity {
	View popupLayout;
	PullToRefreshScrollView refreshScrollView;
	ScrollView scrollView;
	/**
	 * The update time of the page shown, sent back with each reload.
	 */
	String updateTime = "";
	ShopHomeHolder shopHolder;
	Activity activity;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_home);
		activity = this;
		handler = new ShopHomeHandler(this);
		popupLayout = findViewById(R.id.popup);
		popupLayout.setOnTouchListener(new ShopHomeTouchListener(this));
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll);
		refreshScrollView.setOnRefreshListener(new ShopHomeRefreshListener(this));
		// This keeps the ScrollView held inside the pull-to-refresh wrapper, where the page
		// content goes.
		scrollView = refreshScrollView.getRefreshableView();

		// The popup is made visible before the load starts, so it is already showing while the
		// page is fetched.
		popupLayout.setVisibility(View.VISIBLE);
		// This loads the template page of the shop named by the shop_id string. The first load
		// sends the empty updateTime.
		MobileApi.loadShopHomePage(getString(R.string.shop_id), updateTime, handler);
	}
}
