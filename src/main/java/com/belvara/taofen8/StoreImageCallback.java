/*
 * Completes a banner image load. It finds the view in the page whose tag equals the URL and sets
 * the drawable as that view's background, provided both exist.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class StoreImageCallback
	implements ImageCallback
{

	StoreImageCallback(SearchStorePage page)
	{
		this.page = page;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url)
	{
		ImageView imageView = (ImageView) page.rootView.findViewWithTag(url);
		if (imageView != null && drawable != null)
			imageView.setBackgroundDrawable(drawable);
	}

	private final SearchStorePage page;
}
