/*
 * Sets a downloaded drawable on the member grid cell that still has the image URL as its tag. If
 * no cell has that tag or the drawable is null, nothing changes.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class MemberGridImageCallback implements ImageCallback {
	MemberGridImageCallback(MemberGridAdapter memberadapter) {
		this.adapter = memberadapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawableByUrl, String imageUrl) {
		ImageView imageView = (ImageView) this.adapter.gridView.findViewWithTag(imageUrl);
		if (imageView != null && drawableByUrl != null)
			imageView.setImageDrawable(drawableByUrl);
	}

	final MemberGridAdapter adapter;
}
