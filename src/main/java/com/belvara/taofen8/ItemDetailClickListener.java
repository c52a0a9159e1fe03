/*
 * Opens ItemDetailActivity for the tapped view. The itemId extra is the String that the adapter
 * stored on that view under the R.id.img tag key.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

// 物品详情点击事件监听器
final class ItemDetailClickListener implements View.OnClickListener {
	ItemDetailClickListener(final SingleCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.owner.activity, ItemDetailActivity.class);
		String itemId = (String)v.getTag(R.id.img);
		intent.putExtra("itemId", itemId);
		adapter.owner.activity.startActivity(intent);
	}


	final SingleCategoryAdapter adapter;
}
