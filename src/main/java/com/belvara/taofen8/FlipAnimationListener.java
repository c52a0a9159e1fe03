/*
 * Runs when a FlipViewGroup flip animation ends: photo gets the full drawable and photoUp gets a
 * new bitmap of its top half.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {

	final FlipViewGroup flipViewGroup;

	FlipAnimationListener(FlipViewGroup flipViewGroup) {
		this.flipViewGroup = flipViewGroup;
	}

	@Override
	final public void onAnimationEnd(Animation animation) {
		// A null currentDrawable leaves both views unchanged; otherwise the drawable must be a
		// BitmapDrawable for the cast.
		if (flipViewGroup.currentDrawable != null) {
			BitmapDrawable drawable = (BitmapDrawable) flipViewGroup.currentDrawable;
			Bitmap bitmap = drawable.getBitmap();
			// Full width, half height from the top; for example, 200x301 gives 200x150, since
			// integer division drops the odd row.
			Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2);
			BitmapDrawable drawable2 = new BitmapDrawable(bitmap2);
			flipViewGroup.photo.setImageDrawable(drawable);
			flipViewGroup.photoUp.setImageDrawable(drawable2);	
		}
	}

	@Override
	final public void onAnimationRepeat(Animation animation) {
	}

	@Override
	final public void onAnimationStart(Animation animation) {

	}

}
