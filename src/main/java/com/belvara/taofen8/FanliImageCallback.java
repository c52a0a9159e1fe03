/*
 * Sets a downloaded image on the list ImageView tagged with its URL. A row since rebound to
 * another URL has a different tag, so it is skipped, as is a null image.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class FanliImageCallback implements ImageCallback {
	final FanliLoader adapter;

	FanliImageCallback(FanliLoader adapter) {
		this.adapter = adapter;
	}

	@Override
	final public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView imageView = (ImageView) adapter.activity.listView
				.findViewWithTag(imageUrl);
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}

}
