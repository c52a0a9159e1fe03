/*
 * Puts a loaded image into whichever view in the adapter's list currently carries that URL as its
 * tag. If no view matches, or the drawable is null, the image is dropped.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// 关注列表物品图片加载回调 listener
final class AddFocusImageCallback implements ImageCallback {
	AddFocusImageCallback(final AddFocusAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable result, String url) {
		ImageView view = (ImageView) owner.listView.findViewWithTag(url);

		if (view != null && result != null) {
			view.setImageDrawable(result);
		}
	}

	final AddFocusAdapter owner;
}
