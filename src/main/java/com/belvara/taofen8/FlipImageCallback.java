package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

final class FlipImageCallback implements ImageCallback {

	final FlipViewGroup flipViewGroup;

	FlipImageCallback(FlipViewGroup flipViewGroup) {
		this.flipViewGroup = flipViewGroup;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// An image loaded for an earlier URL of the cell is not shown.
		if (drawable != null && imageUrl.equals(flipViewGroup.currentUrl)) {
			// If the default image is still showing, the loaded one flips in and the wait ends;
			// otherwise it is shown without animation.
			if (flipViewGroup.waitingForImage) {
				flipViewGroup.showImage(drawable, true);
				flipViewGroup.waitingForImage = false;
			} else {
				flipViewGroup.showImage(drawable, false);
			}
		}
	}
}
