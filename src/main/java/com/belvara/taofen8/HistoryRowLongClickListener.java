/*
 * Long-click listener for a history row. It returns false, so the long press is reported as not
 * consumed.
 */
package com.belvara.taofen8;

import android.view.View;

final class HistoryRowLongClickListener
	implements android.view.View.OnLongClickListener
{

	HistoryRowLongClickListener(SearchHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View v)
	{
		return false;
	}

	private final SearchHistoryAdapter adapter;
}
