/*
 * Click handler for the history text view itself. The clicked TextView's text goes straight to the
 * owner's keyword listener.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.TextView;

final class HistoryTextClickListener
	implements android.view.View.OnClickListener
{

	HistoryTextClickListener(SearchHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.owner.keywordListener.onKeywordSelected(((TextView)v).getText().toString());
	}

	private final SearchHistoryAdapter adapter;
}
