/*
 * Long-click listener for the history text view. It returns false, so the long press is reported
 * as not consumed.
 */
package com.belvara.taofen8;

import android.view.View;

final class HistoryTextLongClickListener
	implements android.view.View.OnLongClickListener
{

	HistoryTextLongClickListener(SearchHistoryAdapter searchhistoryadapter)
	{
		adapter = searchhistoryadapter;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		return false;
	}

	private final SearchHistoryAdapter adapter;
}
