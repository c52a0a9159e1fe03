package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts a loaded category icon into the row that still carries its url as tag.
 */
final class CategoryIconCallback implements ImageCallback
{

	CategoryIconCallback(SearchCategoryView page)
	{
		this.page = page;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url)
	{
		ImageView imageView = (ImageView) page.rootView.findViewWithTag(url);
		if (imageView != null && drawable != null)
			imageView.setImageDrawable(drawable);
	}

	private final SearchCategoryView page;
}
