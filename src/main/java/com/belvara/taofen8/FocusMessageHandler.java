/*
 * Applies replies for the focus screen to FocusActivity. Code 301 carries a page of items: it sets
 * the title and small-item flag, builds the category strip once and appends items to the grid's
 * list. Code 1000000 carries rate results that recompute the fanli text of matching listed items.
 * Codes 1 to 5 clear loading, and 5 also shows a toast.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8.api.ConvertResult;
import com.belvara.taofen8.api.ItemListResult;
import com.belvara.taofen8.api.SubCategory;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.List;

final class FocusMessageHandler extends Handler {
	final FocusActivity activity;

	FocusMessageHandler(FocusActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void handleMessage(Message msg) {

		// Any message hides the empty view; for 301 it is shown again when showPopup is set.
		if(activity.emptyView.getVisibility() == View.VISIBLE) {
			activity.emptyView.setVisibility(View.GONE);
		}

		switch (msg.what) {
		case 301:
			ItemListResult result = (ItemListResult) msg.obj;
			// The title is taken only while none is set, and shown only if the reply has one.
			if(TextUtils.isEmpty(activity.title)) {
				activity.title = result.title;
				if(!TextUtils.isEmpty(activity.title)) {
					TextView titleView = (TextView) activity.findViewById(R.id.title);
					titleView.setText(activity.title);
				}
			}
			// Only "yes", in any case, chooses the small grid item; null counts as off.
			activity.smallItemMode = (result.categoryFlag == null ? false : result.categoryFlag.equalsIgnoreCase("yes"));
			if (result.categories.size() > 0) {
				// The strip is built once, on the first reply with categories; later replies leave
				// it as it is.
				if(activity.categoryAdapter == null) {
					HorizontialListView categoryList = (HorizontialListView) activity.findViewById(R.id.list_category);
					categoryList.setVisibility(View.VISIBLE);
					List<SubCategory> categories = result.categories;
					SubCategory defaultCategory = new SubCategory("全部", "");
					// Inserted at index 0 of the reply's own list, which the adapter and click
					// listener share, so their positions agree.
					categories.add(0, defaultCategory);
					activity.categoryAdapter = new CategoryAdapter(activity, activity, categories);
					categoryList.setAdapter(activity.categoryAdapter);
					categoryList.setOnItemClickListener(new FocusCategoryItemClickListener(this, result));

					// A preselected category moves right after 全部 and is selected; for example,
					// [全部, A, B, C] with C chosen becomes [全部, C, A, B] with index 1 selected.
					if(!TextUtils.isEmpty(activity.selectedCategory)) {
						int categoryCount = categories.size();
						for(int i = 0; i < categoryCount; i++) {
							SubCategory category = categories.get(i);
							if(category.cid.equals(activity.selectedCategory)) {
								categories.remove(i);
								categories.add(1, category);
								activity.categoryAdapter.setSelectedIndex(1);
								break;
							}
						}
					}
				}
			}
			List<CategoryItem> items = result.items;
			if (items.size() > 0) {
				// A null gridAdapter marks the first page, including after a category change
				// clears it; later pages append to the same itemList.
				if(activity.gridAdapter == null) {
					activity.itemList = new ArrayList<CategoryItem>();
					activity.gridAdapter = new FocusGridAdapter(activity, activity, activity.itemList, activity.itemGrid);
					activity.itemGrid.setAdapter(activity.gridAdapter);
				}
				for(CategoryItem item : items) {
					activity.itemList.add(item);
				}
				activity.page++;
				activity.gridAdapter.notifyDataSetChanged();
			}
			// Fewer than 12 items marks the last page.
			if(items.size() < 12) {
				activity.ended = true;
			}
			activity.loading = false;
			if(result.showPopup) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 1000000:
			@SuppressWarnings("unchecked")
			List<ConvertResult> converts = (List<ConvertResult>) msg.obj;
			// Needs itemList and gridAdapter already built by a 301 reply. Every item whose itemId
			// matches is updated, not just the first.
			if (converts != null && converts.size() > 0) {
				boolean needNotify = false;
				int itemCount = activity.itemList.size();
				for (ConvertResult convertResult : converts) {
					for (int i = (itemCount - 1); i >= 0; i--) {
						CategoryItem item = activity.itemList.get(i);
						if (convertResult.itemId.equals(item.itemId)) {
							// With a positive rate, fanli is price × rate × fanliRatio / 100,
							// rounded and then divided by 100. For example, price 100, rate 5 and
							// fanliRatio 80 give 400, so the text is "4.0". All these strings must
							// parse as floats.
							if (Float.valueOf(convertResult.rate) > 0) {
								String fanli = String.valueOf(Math
										.round(Float
												.valueOf(item.price)
												* Float.valueOf(convertResult.rate)
												* Float.valueOf(item.fanliRatio)
												/ 100) / 100.0F);
								item.fanli = fanli;
								needNotify = true;
							} else if (!TextUtils
											.isEmpty(item.fanliEnabled)
									&& item.fanliEnabled
											.equalsIgnoreCase("yes")) {
								// Without a positive rate, only items whose fanliEnabled is "yes"
								// in any case get price × bonusRatio × fanliRatio × 100, rounded
								// and divided by 100. For example, 100, 0.05 and 0.8 give 4.0.
								// Other items keep their fanli.
								String fanli = String.valueOf(Math
										.round(Float.valueOf(item.price)
												* Float.valueOf(item.bonusRatio)
												* Float.valueOf(item.fanliRatio)
												* 100) / 100.0F);
								item.fanli = fanli;
								needNotify = true;
							}
						}
					}
				}
				// The grid redraws once, after all results, and only if some item changed.
				if (needNotify) {
					activity.gridAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// a failed page leaves the next scroll free to ask again
			activity.loading = false;
			break;
		case 5:
			activity.loading = false;
			Toast.makeText(activity, "服务异常！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

}
