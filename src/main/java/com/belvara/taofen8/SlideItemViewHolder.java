/*
 * Caches one row's title, subtitle, button and image views for ImageListAdapter, so recycled rows
 * skip lookups. The byte constructor argument is ignored.
 */
package com.belvara.taofen8;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SlideItemViewHolder{
	TextView title;
    TextView subtitle;
    Button button;
	ImageView[] images;
	final ImageListAdapter owner;
	
	private SlideItemViewHolder(final ImageListAdapter owner) {
		this.owner = owner;
	}

	SlideItemViewHolder(final ImageListAdapter owner, byte b) {
		this(owner);
	}
}
