package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.PageConfig;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 首页: the pages named by the server's page configuration, a goods module first and then shop
 * pages, in a pager with a dot per page.
 */
public class HomeActivity extends Activity {
	View loadingView;
	PageConfig pageConfig;
	List<ViewSupplier> pages;
	Handler handler;
	/**
	 * The activity the pages are built for; GalleryItemClickListener needs it to be this one.
	 */
	Activity hostActivity;
	HomeViewPager viewPager;
	ImageView[] indicators;
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		hostActivity = this;
		handler = new HomeHandler(this);
		viewPager = (HomeViewPager) findViewById(R.id.pager);
		loadingView = findViewById(R.id.popup);
		loadingView.setOnTouchListener(new HomeTouchListener(this));

		loadingView.setVisibility(View.VISIBLE);
		MobileApi.loadHomePage(handler);
	}

	/**
	 * Called once the first page is built, the goods module whose shop pages load when first shown,
	 * or, with a shop page first, once the last page is built.
	 */
	final void initPager() {
		LinearLayout indicatorBar = (LinearLayout) findViewById(R.id.home_indicator);
		indicatorBar.removeAllViews();
		indicators = new ImageView[pages.size()];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(this);
			indicators[i].setImageResource(i == currentPage ? R.drawable.buttonwhite : R.drawable.buttonblack);
			indicatorBar.addView(indicators[i]);
		}
		viewPager.setAdapter(new HomePagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		// page 0, shown first, is the goods module with its banner gallery
		viewPager.setGalleryId(R.id.gallery);
	}

	/**
	 * A banner's tab focus id is the index of the page to show.
	 */
	final void openFocusTab(String tabFocusId) {
		if (!TextUtils.isEmpty(tabFocusId) && TextUtils.isDigitsOnly(tabFocusId)) {
			int index = Integer.valueOf(tabFocusId).intValue();
			if (index < pages.size()) {
				viewPager.setCurrentItem(index);
			}
		}
	}
}
