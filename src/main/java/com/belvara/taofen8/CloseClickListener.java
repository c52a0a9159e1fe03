/*
 * Click listener that closes the search result screen by finishing its activity each time the view
 * is clicked.
 */
package com.belvara.taofen8;

import android.view.View;

final class CloseClickListener
	implements android.view.View.OnClickListener
{

	CloseClickListener(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	private final SearchResultActivity activity;
}
