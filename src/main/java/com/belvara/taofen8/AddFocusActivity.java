package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvara.taofen8.api.FocusItem;
import com.belvara.taofen8.api.ItemSummary;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加关注页面：专题街、热门店铺和店铺搜索三个列表，每行的按钮添加或取消关注。
 */
public class AddFocusActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	// 0 专题街，1 热门店铺，2 搜索结果
	int currentTab = 0;

	ListView focusListView;
	AddFocusAdapter focusAdapter;
	int focusPage = 1;
	boolean focusLoading;
	boolean focusLoadedAll;

	ListView firstTabListView;
	ImageListAdapter firstTabAdapter;
	int firstTabPage = 1;
	boolean firstTabLoading;
	boolean firstTabLoadedAll;

	ListView secondTabListView;
	ImageListAdapter secondTabAdapter;
	int secondTabPage = 1;
	boolean searching;
	boolean secondTabLoadedAll;

	EditText searchEdit;
	View defaultView;
	View hintView;
	View headerLayout;
	View searchLayout;
	View loadingView;
	Handler handler;
	Drawable defaultDrawable;
	// 本页面中添加了关注的 focusId
	List<String> selectedIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_focus);

		handler = new AddFocusHandler(this);
		defaultDrawable = getResources().getDrawable(R.drawable.default_100);

		loadingView = findViewById(R.id.popup);
		loadingView.setOnTouchListener(new AddFocusTouchListener(this));
		headerLayout = findViewById(R.id.header);
		searchLayout = findViewById(R.id.search_bar);
		defaultView = findViewById(R.id.lists);
		hintView = findViewById(R.id.hint);

		focusListView = (ListView) findViewById(R.id.street_list);
		firstTabListView = (ListView) findViewById(R.id.shop_list);
		secondTabListView = (ListView) findViewById(R.id.result_list);
		focusListView.setOnScrollListener(this);
		firstTabListView.setOnScrollListener(this);
		secondTabListView.setOnScrollListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(new AddFocusKeyListener(this));
		((Button) findViewById(R.id.search_btn)).setOnClickListener(new AddFocusSearchClickListener(this));
		((Button) findViewById(R.id.done)).setOnClickListener(new AddFocusDoneListener(this));

		((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(new AddFocusCheckedChangeListener(this));
		((RadioButton) findViewById(R.id.street)).setChecked(true);
	}

	/**
	 * 收起软键盘
	 */
	void sendQueryReq(View view) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 开始新的搜索：从第一页加载
	 */
	void sendHotShopReq() {
		secondTabPage = 1;
		secondTabLoadedAll = false;
		searching = true;
	}

	// 行按钮：添加或取消关注，tag 为行的位置
	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		String focusId;
		BaseAdapter adapter;
		if (currentTab == 0) {
			focusId = ((FocusItem) focusAdapter.getItems().get(position)).id;
			adapter = focusAdapter;
		} else if (currentTab == 1) {
			focusId = ((ItemSummary) firstTabAdapter.getItems().get(position)).focusId;
			adapter = firstTabAdapter;
		} else {
			focusId = ((ItemSummary) secondTabAdapter.getItems().get(position)).focusId;
			adapter = secondTabAdapter;
		}
		if (selectedIds.contains(focusId)) {
			selectedIds.remove(focusId);
			MobileApi.deleteUserAttention(focusId, handler);
		} else {
			selectedIds.add(focusId);
			MobileApi.addUserAttention(focusId, handler);
		}
		adapter.notifyDataSetChanged();
	}

	// 滚动到列表底部时加载下一页
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (totalItemCount == 0 || firstVisibleItem + visibleItemCount != totalItemCount) {
			return;
		}
		if (view == focusListView) {
			if (!focusLoadedAll && !focusLoading) {
				focusLoading = true;
				MobileApi.loadTopicStreet(focusPage, handler);
			}
		} else if (view == firstTabListView) {
			if (!firstTabLoadedAll && !firstTabLoading) {
				firstTabLoading = true;
				MobileApi.loadHotShops(firstTabPage, handler);
			}
		} else if (view == secondTabListView) {
			if (!secondTabLoadedAll && !searching) {
				searching = true;
				MobileApi.searchHotShops(secondTabPage, searchEdit.getText().toString(), handler);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
