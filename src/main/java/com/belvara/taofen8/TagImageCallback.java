/*
 * Puts a loaded image into the view in the owning ImageListAdapter's listView whose tag equals the
 * URL. A missing view or a null drawable is ignored.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class TagImageCallback implements ImageCallback {
	TagImageCallback(final ImageListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable result, String url) {
		ImageView view = (ImageView) owner.listView.findViewWithTag(url);

		if (view != null && result != null) {
			view.setImageDrawable(result);
		}
	}

	final ImageListAdapter owner;
}
