/*
 * Shows paged search results for the "keyword" extra, with three sort tabs. Requests go through
 * MobileApi.searchGoods with a SearchResultHandler built on this activity, and the fields
 * isLoading, noMoreData, page, result and adapter are the state these requests and the handler
 * share. onResume asks for the first page while no adapter exists, search resets that state and
 * starts over with a new sort order, and onScroll requests again once the list is scrolled to its
 * end. Tapping a row opens the detail screen for the item at that position.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.SearchResult;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;

public class SearchResultActivity extends Activity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Twenty drawable ids, in four groups of five.
     */
    static final int[] sellerImages = new int[] {
        R.drawable.seller_1_1,
        R.drawable.seller_1_2,
        R.drawable.seller_1_3,
        R.drawable.seller_1_4,
        R.drawable.seller_1_5,

        R.drawable.seller_2_1,
        R.drawable.seller_2_2,
        R.drawable.seller_2_3,
        R.drawable.seller_2_4,
        R.drawable.seller_2_5,

        R.drawable.seller_3_1,
        R.drawable.seller_3_2,
        R.drawable.seller_3_3,
        R.drawable.seller_3_4,
        R.drawable.seller_3_5,

        R.drawable.seller_4_1,
        R.drawable.seller_4_2,
        R.drawable.seller_4_3,
        R.drawable.seller_4_4,
        R.drawable.seller_4_5
    };
    
	TabHost tabHost = null;
	ListView resultList = null;
	SearchResultAdapter adapter = null;
	SearchResult result = null;
	boolean isLoading = false;
	boolean noMoreData = false;
	/**
	 * Sent with each request; this class only ever sets it to 1.
	 */
	int page = 1;
	String keyword = null;
	String sortOrder = null;
	PriceSortState loader = null;
	Drawable defaultImage = null;
	LinearLayout popup = null;
	View footerView = null;

	Handler handler = new SearchResultHandler(this);

	/**
	 * Each tab's tag is the sort order string, and its indicator is inflated from
	 * search_result_tab_bg with the given background and label.
	 */
	private void addSortTab(int labelStyle, String label, String sortOrder) {
		View labelView = LayoutInflater.from(tabHost.getContext()).inflate(
				R.layout.search_result_tab_bg, null);

		labelView.setBackgroundResource(labelStyle);

		TextView textView = (TextView) labelView
				.findViewById(R.id.search_result_tab_text);
		textView.setText(label);

		TabHost.TabSpec tabSpec = tabHost.newTabSpec(sortOrder).setIndicator(labelView)
				.setContent(
						new ResultTabContentFactory(SearchResultActivity.this));

		tabHost.addTab(tabSpec);
	}

	/** Restarts the search from the first page with the given sort order. */
	void search(String sortOrder) {
		this.sortOrder = sortOrder;
		popup.setVisibility(View.VISIBLE);
		isLoading = true;
		noMoreData = false;
		page = 1;
		// An empty result replaces the old items, so positions in onItemClick index only the new
		// data.
		result = new SearchResult("", "", 0, "", "", "", new ArrayList(), false);

		// Dropping the adapter restores adapter == null, the state onResume treats as having no
		// results yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			adapter = null;
		}

		// The footer is added in onCreate, so the count is above zero here; hiding it keeps it out
		// of view while the new first page loads.
		if (resultList.getFooterViewsCount() > 0) {
			footerView.setVisibility(View.GONE);
		}

		MobileApi.searchGoods(page, keyword, sortOrder, handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_result);

		Intent intent = getIntent();

		keyword = intent.getStringExtra("keyword");
		page = 1;
		// The default sort order, used by onResume's request until a tab calls search.
		sortOrder = "commissionNum_desc";

		result = new SearchResult("", "", 0, "", "", "", new ArrayList(), false);

		resultList = (ListView) findViewById(R.id.search_result_list);
		resultList.setOnItemClickListener(this);
		resultList.setOnScrollListener(this);

		loader = new PriceSortState(this);
		
		tabHost = (TabHost) findViewById(R.id.search_result_tabhost);
		tabHost.setup();

		addSortTab(R.drawable.search_result_tab_bg_left, getText(R.string.sales).toString(),
				"popularity");
		addSortTab(R.drawable.search_result_tab_bg_middle_down, getText(R.string.price)
				.toString(), "price");
		addSortTab(R.drawable.search_result_tab_bg_right, getText(
				R.string.popularity).toString(), "sales");

		TabWidget tabButtons = tabHost.getTabWidget();
		// Children 0 to 2 follow the order of the addSortTab calls; setting these listeners
		// replaces the TabWidget's own click handling for the tabs.
		tabButtons.getChildAt(0).setOnClickListener(
				new PopularityTabClickListener(SearchResultActivity.this));
		tabButtons.getChildAt(1).setOnClickListener(
				new PriceTabClickListener(SearchResultActivity.this));
		tabButtons.getChildAt(2).setOnClickListener(
				new SalesTabClickListener(SearchResultActivity.this));

		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new TouchBlockListener(SearchResultActivity.this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setMinimumHeight(50);

		TextView textView = new TextView(this);
		// A "loading" footer shown under the list.
		textView.setText("加载中...");
		textView.setTextColor(Color.GRAY);
		textView.setGravity(Gravity.CENTER_VERTICAL);

		linearLayout.addView(textView, params);

		footerView = linearLayout;

		defaultImage = getResources().getDrawable(R.drawable.default_100);

		Button button = (Button) findViewById(R.id.back);
		button.setOnClickListener(new CloseClickListener(
				SearchResultActivity.this));

		// Added as not selectable, so tapping the footer never reaches onItemClick.
		resultList.addFooterView(footerView, null, false);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(SearchResultActivity.this,
				ItemDetailActivity.class);
		// The position indexes result.items directly, which works because the list has no header
		// views.
		intent.putExtra("itemId", result.items.get(position).itemId);

		startActivity(intent);
	}

	@Override
	protected void onResume() {
        super.onResume();

        // The first resume finds no adapter and loads page 1; once an adapter has been set,
        // returning to this screen does not reload.
        if (adapter == null) {
            popup.setVisibility(View.VISIBLE);

            isLoading = true;

            page = 1;
            result = new SearchResult("", "", 0, "", "", "", new ArrayList(), false);
            
            MobileApi.searchGoods(page, keyword, sortOrder, handler);
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: 20 rows plus the footer give totalItemCount 21; with firstVisibleItem 14 and 7
		// visible, 14 + 7 = 21 reaches the end and a request starts. isLoading stops the repeated
		// onScroll calls from sending duplicates, and an empty list sends nothing.
		if (!noMoreData
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount != 0 && !isLoading) {
			/** 开始加载下一页 */
			isLoading = true;
			
			popup.setVisibility(View.VISIBLE);

			// Sends the current page value, which this method does not change.
			MobileApi.searchGoods(page, keyword, sortOrder, handler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
