/*
 * Starts BuyActivity and copies buyUrl, title, price, tkRate and itemId from the intent that
 * launched the slide activity.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

import java.util.List;

// 购买按钮点击事件监听器
final class SlideBuyClickListener implements View.OnClickListener {
	SlideBuyClickListener(final SlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = activity.getIntent();
		Intent sub = new Intent(activity, BuyActivity.class);

		sub.putExtra( "buyUrl", i.getStringExtra("buyUrl") );
		// Reads element 0 of the list extra, so that extra must be present and non-empty and must
		// hold ItemImage entries.
		sub.putExtra( "imageUrl", ((ItemImage)((List) activity.getIntent().getSerializableExtra("list")).get(0)).url );
		sub.putExtra( "title", i.getStringExtra("title") );
		sub.putExtra( "price", i.getStringExtra("price") );
		sub.putExtra( "tkRate", i.getStringExtra("tkRate") );
		sub.putExtra( "itemId", i.getStringExtra("itemId") );
		activity.startActivity(sub);
	}

	final SlideActivity activity;
}
