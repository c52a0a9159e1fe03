package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

final class FlipImageCallback implements ImageCallback {

	final FlipViewGroup flipViewGroup;

	FlipImageCallback(FlipViewGroup flipViewGroup) {
		this.flipViewGroup = flipViewGroup;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null) {
			// If a flip is waiting for this image, it is shown with true and the views are reset;
			// otherwise it is shown with false.
			if (flipViewGroup.waitingForImage) {
				flipViewGroup.showImage(drawable, true);
				flipViewGroup.resetViews();
			} else {
				flipViewGroup.showImage(drawable, false);
			}
		}
	}
}
