/*
 * Opens item detail for a tapped grid cell, passing item id, old price, price and fanli taken from
 * data.items at the tapped position.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ItemModuleView owner;

	GridItemClickListener(ItemModuleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(owner.activity, ItemDetailActivity.class);
		// data.items is the list ProductGridAdapter was built on and PagingHandler appends to, so
		// grid positions index it directly.
		intent.putExtra("oldPrice", owner.data.items.get(position).oldPrice);
		intent.putExtra("price", owner.data.items.get(position).price);
		intent.putExtra("fanli", owner.data.items.get(position).fanli);
		intent.putExtra("itemId", owner.data.items.get(position).itemId);
		owner.activity.startActivity(intent);

	}
}
