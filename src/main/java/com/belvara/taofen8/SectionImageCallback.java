/*
 * Shows a loaded tile drawable on the ShopSectionView image view tagged with its URL, or does
 * nothing if no view has that tag or the drawable is null.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SectionImageCallback implements ImageCallback {
	final ShopSectionView owner;

	SectionImageCallback(ShopSectionView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {
		// findViewWithTag returns the first match, so if two tiles share a URL only one is updated
		// here.
		ImageView iv = (ImageView) owner.contentView.findViewWithTag(url);
		if (iv != null) {
			if (drawable != null) {
				iv.setImageDrawable(drawable);
			}
		}

	}
}
