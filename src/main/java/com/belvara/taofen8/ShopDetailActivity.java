package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

/**
 * 店铺详情: a shop's outline and its category tree, for the shop named by the extra sellerNick.
 * The loaded page replaces the waiting layout.
 */
public class ShopDetailActivity extends Activity {
	View popupLayout;
	Activity activity;
	ShopHeaderPresenter pageLoader;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_loading);
		activity = this;
		// The handler is created before the request below because the request reports its result
		// to it.
		handler = new ShopDetailHandler(this);
		findViewById(R.id.back).setOnClickListener(new ShopDetailFinishListener(this));
		popupLayout = findViewById(R.id.popup);
		popupLayout.setOnTouchListener(new ShopDetailTouchListener(this));

		// The popup is shown before the request starts and stays up until the handler has the
		// page.
		popupLayout.setVisibility(View.VISIBLE);
		// The seller nick is the sellerNick extra of the launching intent, which is null when the
		// extra is missing.
		MobileApi.loadShopDetail(getIntent().getStringExtra("sellerNick"), handler);
	}
}
