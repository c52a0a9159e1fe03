/*
 * Binds a goods module: a banner gallery that auto-advances and a product grid that loads further
 * pages as it scrolls to its end. The constructor finds views in rootView, attaches adapters and
 * listeners, and creates a PagingHandler that shares data, page, noMoreData and loadingMore with
 * LoadMoreScrollListener. The scroll listener raises page and sets loadingMore before each
 * request. The handler appends results, sets noMoreData and clears the flag. The same handler also
 * steps the gallery right.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;

import com.belvara.taofen8_mofashijia.R;

public final class ItemModuleView implements AdapterView.OnItemSelectedListener,
		ViewSupplier {
	private View rootView;
	private GridView grid;
	Activity activity;
	com.belvara.taofen8.api.GoodsList data;
	String moduleTitle;
	Handler handler;
	ProductGridAdapter gridAdapter = null;
	/**
	 * Last page requested, starting at 1.
	 */
	int page = 1;
	/**
	 * Set once a page returns fewer than 12 items; after that, scrolling requests nothing more.
	 */
	boolean noMoreData = false;
	/**
	 * Guards against a second request while one is pending. PagingHandler clears it when a
	 * page arrives or fails.
	 */
	boolean loadingMore = false;
	Gallery gallery;

	public ItemModuleView(Activity activity, View rootView,
			com.belvara.taofen8.api.GoodsList data, String moduleTitle) {
		this.activity = activity;
		this.rootView = rootView;
		this.data = data;
		this.moduleTitle = moduleTitle;
		this.gallery = (Gallery) this.rootView.findViewById(R.id.gallery);
		gallery.setAdapter(new BannerGalleryAdapter(this.activity, this.data.banners,
				gallery));
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setSelection(0);
		this.grid = (GridView) this.rootView.findViewById(R.id.grid);
		this.gridAdapter = new ProductGridAdapter(this.activity, this.data.items,
				grid);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new GridItemClickListener(this));
		grid.setOnScrollListener(new LoadMoreScrollListener(this));
		this.rootView.findViewById(R.id.member_more).setOnClickListener(new MemberMoreClickListener(this));
		this.handler = new PagingHandler(this, data);
	}

	@Override
	public final View getView() {
		return rootView;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int pos, long id) {
		// Each selection drops the pending advance and schedules a new one 5000 ms later, so the
		// gallery moves only after 5 s without a new selection.
		handler.removeMessages(10000001);
		handler.sendEmptyMessageDelayed(10000001, 5000);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
