/*
 * Holds a row's icon, title, layout and six MyImageView slots for SingleCategoryAdapter, so
 * recycled rows skip view lookups. The byte constructor argument is ignored.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder {
	ImageView icon;
	TextView title;
	RelativeLayout layout;
	MyImageView image1;
	MyImageView image2;
	MyImageView image3;
	MyImageView image4;
	MyImageView image5;
	MyImageView image6;
	final SingleCategoryAdapter adapter;
	
	private ItemViewHolder(final SingleCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	ItemViewHolder(final SingleCategoryAdapter adapter, byte b) {
		this(adapter);
	}
	
}
