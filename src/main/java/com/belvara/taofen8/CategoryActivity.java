package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * 店铺分类: the goods of one shop category (extras sellerNick and shopCid1), with a strip of its
 * sub-categories, 12 to a page; the next page loads when the grid is scrolled to its end, and a
 * tapped good opens its detail.
 */
public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	View progressView;
	CategoryListAdapter categoryAdapter;
	CategoryGridAdapter gridAdapter;
	List gridItems;
	GridView gridView;
	int page = 1;
	boolean noMore = false;
	boolean loading = false;
	/**
	 * The sub-category picked in the strip; empty for all.
	 */
	String categoryId = "";
	/**
	 * The seller nick of the shop.
	 */
	String shopId;
	String cid1;
	Handler resultHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		shopId = getIntent().getStringExtra("sellerNick");
		cid1 = getIntent().getStringExtra("shopCid1");
		resultHandler = new CategoryHandler(this);
		findViewById(R.id.back).setOnClickListener(new CategoryBackListener(this));
		progressView = findViewById(R.id.popup);
		progressView.setOnTouchListener(new CategoryTouchListener(this));
		gridView = (GridView) findViewById(R.id.grid);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);

		loading = true;
		progressView.setVisibility(View.VISIBLE);
		MobileApi.loadItemsByShopCategory(page, shopId, cid1, categoryId, resultHandler);
	}

	/**
	 * Forgets the goods shown, so the next result starts a new listing from page 1.
	 */
	final void clearCache() {
		if (gridItems != null) {
			gridItems.clear();
		}
		page = 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem item = (CategoryItem) gridItems.get(position);
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("oldPrice", item.oldPrice);
		intent.putExtra("price", item.price);
		intent.putExtra("fanli", item.fanli);
		intent.putExtra("itemId", item.itemId);
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!noMore && !loading && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
			loading = true;
			MobileApi.loadItemsByShopCategory(page, shopId, cid1, categoryId, resultHandler);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
