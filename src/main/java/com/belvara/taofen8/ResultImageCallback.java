/*
 * Completes an asynchronous image load for the result list. It finds the row image whose tag
 * equals the URL and sets the drawable. It does nothing when no view carries that URL any more or
 * the drawable is null.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ResultImageCallback
	implements ImageCallback
{

	ResultImageCallback(SearchResultAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url)
	{
		ImageView imageView = (ImageView) adapter.activity.resultList.findViewWithTag(url);
		if (imageView != null && drawable != null)
			imageView.setImageDrawable(drawable);
	}

	final SearchResultAdapter adapter;
}
