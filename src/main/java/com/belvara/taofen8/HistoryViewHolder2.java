package com.belvara.taofen8;

import android.widget.TextView;

/**
 * Cached text view for a recycled history row.
 */
final class HistoryViewHolder2
{

	HistoryViewHolder2(SearchHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView text;
	final SearchHistoryAdapter adapter;
}
