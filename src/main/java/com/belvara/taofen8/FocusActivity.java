package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 店铺/专题商品页面，extra focusId 为店铺或专题，title 为标题，cid 为预选的分类。
 * 商品按分类筛选，滚动到底部时加载下一页。
 */
public class FocusActivity extends Activity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	String title;
	String userKey;
	String selectedCategory;
	int page = 1;
	boolean loading;
	boolean ended;
	boolean smallItemMode;
	View emptyView;
	GridView itemGrid;
	FocusGridAdapter gridAdapter;
	List<CategoryItem> itemList;
	CategoryAdapter categoryAdapter;
	Handler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.focus);

		Intent intent = getIntent();
		userKey = intent.getStringExtra("focusId");
		title = intent.getStringExtra("title");
		// 没有预选分类时为 "全部"（cid 为空串）
		selectedCategory = intent.hasExtra("cid") ? intent.getStringExtra("cid") : "";
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.title)).setText(title);
		}

		((Button) findViewById(R.id.back)).setOnClickListener(new FocusBackClickListener(this));
		emptyView = findViewById(R.id.popup);
		emptyView.setOnTouchListener(new FocusTouchListener(this));

		itemGrid = (GridView) findViewById(R.id.grid);
		itemGrid.setOnItemClickListener(this);
		itemGrid.setOnScrollListener(this);

		messageHandler = new FocusMessageHandler(this);
		loading = true;
		emptyView.setVisibility(View.VISIBLE);
		MobileApi.loadFocusItems(page, userKey, selectedCategory, messageHandler);
	}

	/**
	 * 切换分类前清空已加载的商品，从第一页重新加载
	 */
	void clearItems() {
		if (itemList != null) {
			itemList.clear();
		}
		page = 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem item = itemList.get(position);
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("oldPrice", item.oldPrice);
		intent.putExtra("price", item.price);
		intent.putExtra("fanli", item.fanli);
		intent.putExtra("itemId", item.itemId);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (!ended && !loading && totalItemCount != 0
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			loading = true;
			MobileApi.loadFocusItems(page, userKey, selectedCategory, messageHandler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
