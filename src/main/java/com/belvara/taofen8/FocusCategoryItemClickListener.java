/*
 * Switches the focus grid to the tapped category. The old grid adapter and items are dropped, and
 * the flags are reset for a fresh first page. The request's reply goes to the activity's
 * messageHandler.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.ItemListResult;
import com.belvara.taofen8.api.MobileApi;

final class FocusCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final FocusMessageHandler handler;
	final ItemListResult response;

	FocusCategoryItemClickListener(FocusMessageHandler handler, ItemListResult response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		handler.activity.categoryAdapter.setSelectedIndex(position);
		handler.activity.itemGrid.setAdapter(null);
		handler.activity.gridAdapter = null;
		handler.activity.clearItems();
		// loading stays true until FocusMessageHandler gets the reply, holding back scroll loads;
		// that handler hides the empty view.
		handler.activity.loading = true;
		handler.activity.ended = false;
		handler.activity.emptyView.setVisibility(View.VISIBLE);
		// position maps straight into response.categories, the list the adapter shows, including
		// the inserted 全部 entry with an empty cid.
		handler.activity.selectedCategory = response.categories.get(position).cid;

		MobileApi.loadFocusItems(handler.activity.page, handler.activity.userKey, handler.activity.selectedCategory,
				handler.activity.messageHandler);
	}
}
