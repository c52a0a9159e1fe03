/*
 * Caches the image view and four text views of one rebate order row, kept in the row's tag.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class FanliOrderViewHolder {
	@SuppressWarnings("unused")
	final FanliLoader adapter;

	ImageView imageView;
	TextView titleView;
	TextView priceView;
	TextView fanliView;
	TextView timeView;

	FanliOrderViewHolder(FanliLoader adapter) {
		this.adapter = adapter;
	}
}
