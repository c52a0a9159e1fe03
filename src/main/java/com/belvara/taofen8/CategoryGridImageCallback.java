package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into whichever grid view is still tagged with its URL. If no view carries
 * that tag any more, or the drawable is null, it does nothing.
 */
final class CategoryGridImageCallback implements ImageCallback {
	final CategoryGridAdapter adapter;
	
	CategoryGridImageCallback(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		ImageView image = (ImageView)adapter.gridView.findViewWithTag(imageUrl);
		if (image != null && drawable != null) {
			image.setImageDrawable(drawable);
		}
	}
}
