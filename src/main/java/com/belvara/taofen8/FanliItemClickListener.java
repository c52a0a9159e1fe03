/*
 * Opens ItemDetailActivity for the tapped rebate order, passing its itemId as an extra.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belvara.taofen8.api.FanliItem;

final class FanliItemClickListener implements AdapterView.OnItemClickListener {

	final FanliActivity activity;

	FanliItemClickListener(FanliActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.items directly; an order with an empty itemId opens nothing.
		FanliItem order = (FanliItem) activity.items.get(position);
		if (TextUtils.isEmpty(order.itemId))
			return;
		Intent intent = new Intent(activity, ItemDetailActivity.class);
		intent.putExtra("itemId", order.itemId);
		activity.startActivity(intent);
	}

}
