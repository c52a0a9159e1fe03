/*
 * Puts a loaded image into whichever view in the adapter's gallery carries that URL as its tag. If
 * no view matches, or the drawable is null, the image is dropped.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// 相册轮换图回调 listener
final class SlideImageCallback implements ImageCallback {
	SlideImageCallback(final SlideGalleryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable result, String url) {
		ImageView view = (ImageView) owner.gallery.findViewWithTag(url);

		if (view != null && result != null) {
			view.setImageDrawable(result);
		}
	}

	final SlideGalleryAdapter owner;
}
