package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 我的中奖记录
 */
public class MyLotteryActivity extends Activity implements OnScrollListener {
	LotteryListAdapter adapter = null;
	List items = null;

	/**
	 * The next page to request; LotteryHandler moves it forward as records arrive.
	 */
	int page = 1;

	/**
	 * True while a request is in flight, so scroll events send no second one.
	 */
	boolean loading = false;
	/**
	 * Set once a short page arrives; after that, scrolling loads nothing more.
	 */
	boolean noMore = false;

	ListView listView;
	View emptyView;

	LinearLayout popup = null;

	/**
	 * Every loadShakeMoney result, first page or later, arrives on this handler.
	 */
	Handler handler = new LotteryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_lottery);

		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new MyLotteryCloseClickListener(this));

		emptyView = findViewById(R.id.empty);

		listView = (ListView)findViewById(R.id.list);
		// A null divider removes the lines drawn between rows.
		listView.setDivider(null);
		listView.setOnScrollListener(this);

		popup = (LinearLayout)findViewById(R.id.popup);
		// Set before the popup is first shown, so it holds its touches from the first request.
		popup.setOnTouchListener(new LotteryTouchConsumer(this));

		// The first page loads right away, with the overlay shown and the loading flag set.
		loading = true;
		popup.setVisibility(View.VISIBLE);

		MobileApi.loadShakeMoney(page, handler);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// More is fetched only when the last row is visible, the list is not empty, no request is
		// pending, and the last page has not been reached.
		if (!noMore &&
			firstVisibleItem + visibleItemCount == totalItemCount &&
			totalItemCount != 0 &&
			!loading) {

			// Set before the request, because onScroll fires many times while the last row stays
			// visible.
			loading = true;
			popup.setVisibility(View.VISIBLE);

			// page is not advanced here, so the handler must move it before the next scroll can
			// fetch new rows.
			MobileApi.loadShakeMoney(page, handler);
		}
	}

	/**
	 * Required by OnScrollListener; scroll state plays no part in loading.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
