/*
 * Flips FlipViewGroup to an image that FlipRunnable had to download first; a null drawable is
 * ignored.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

final class FlipAutoImageCallback implements ImageCallback {

	final FlipRunnable parent;

	FlipAutoImageCallback(FlipRunnable parent) {
		this.parent = parent;
	}

	@Override
	final public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			parent.flipViewGroup.showImage(drawable, true);
		}
	}
}
