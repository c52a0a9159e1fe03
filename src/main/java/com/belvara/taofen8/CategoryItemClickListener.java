package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8.api.ShopItemsResult;
import com.belvara.taofen8.api.SubCategory;

/**
 * Switches the grid to the tapped sub-category. It highlights the strip entry and drops the grid
 * adapter so the next 301 result builds a new one. It then clears the cache, takes categoryId from
 * the list the strip shows, resets noMore, shows progress and requests items with the activity's
 * current page.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryHandler handler;
	final ShopItemsResult data;
	
	CategoryItemClickListener(CategoryHandler handler, ShopItemsResult shopItems) {
		this.handler = handler;
		this.data = shopItems;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handler.activity.categoryAdapter.setSelectedPosition(position);
		handler.activity.gridView.setAdapter(null);
		handler.activity.gridAdapter = null;
		handler.activity.clearCache();
		handler.activity.categoryId = ((SubCategory) data.subCategories.get(position)).cid;
		handler.activity.loading = true;
		handler.activity.noMore = false;
		handler.activity.progressView.setVisibility(View.VISIBLE);
		MobileApi.loadItemsByShopCategory(handler.activity.page, handler.activity.shopId, handler.activity.cid1, handler.activity.categoryId, handler.activity.resultHandler);
	}
}
