package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8.api.ShopItemsResult;
import com.belvara.taofen8.api.SubCategory;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles category load results on the UI thread, hiding the progress view for every message.
 * Codes 1 to 5 clear the loading flag, and code 5 also shows a toast. Code 301 carries a
 * ShopItemsResult whose items are appended to the grid. The first such result with sub-categories
 * builds the horizontal category strip.
 */
final class CategoryHandler extends Handler {
	final CategoryActivity activity;

	CategoryHandler(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressView.getVisibility() == View.VISIBLE) {
			activity.progressView.setVisibility(View.GONE);
		}
		
		switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
				// a failed page leaves the next scroll free to ask again
				activity.loading = false;
				break;

			case 5: {
				// Code 5 is a service failure; loading is cleared, so the next scroll asks again.
				activity.loading = false;
				Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
			} break;
			
			case 301: {
				ShopItemsResult shopItems = (ShopItemsResult) msg.obj;
				// The strip is built only once: the adapter null check keeps later pages, and
				// reloads after a sub-category click, from building it again.
				if (shopItems.subCategories.size() > 0 && activity.categoryAdapter == null) {
					HorizontialListView listView = (HorizontialListView) activity.findViewById(R.id.list_category);
					listView.setVisibility(View.VISIBLE);
					
					// The inserted entry has an empty cid and shifts every entry down by one.
					// CategoryItemClickListener indexes this same list, so the strip positions
					// still line up with their cids.
					shopItems.subCategories.add(0, new SubCategory("全部", ""));
					activity.categoryAdapter = new CategoryListAdapter(activity, activity, shopItems.subCategories);
					listView.setAdapter(activity.categoryAdapter);
					listView.setOnItemClickListener(new CategoryItemClickListener(this, shopItems));
				}
				
				List items = shopItems.items;
				if (items.size() > 0) {
					// The adapter is recreated after a sub-category click sets gridAdapter to
					// null, giving the new category a fresh list.
					if (activity.gridAdapter == null) {
						activity.gridItems = new ArrayList();
						activity.gridAdapter = new CategoryGridAdapter(activity, activity, activity.gridItems, activity.gridView);
						activity.gridView.setAdapter(activity.gridAdapter);
					}
					
					Iterator iter = items.iterator();
					while (iter.hasNext()) {
						final CategoryItem item = (CategoryItem)iter.next();
						activity.gridItems.add(item);					
					}
					
					// page advances only when items arrived; an empty result leaves it unchanged.
					activity.page++;
					activity.gridAdapter.notifyDataSetChanged();
				}
				
				// a page shorter than 12 items is the last one
				if (items.size() < 12) {
					activity.noMore = true;
				}
				
				activity.loading = false;
			} break;
		}
	}
}
