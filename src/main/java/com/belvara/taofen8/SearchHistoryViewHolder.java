/*
 * Holds a history row's text view so that recycled rows skip the lookup.
 */
package com.belvara.taofen8;

import android.widget.TextView;

final class SearchHistoryViewHolder
{

	SearchHistoryViewHolder(SearchHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	TextView text;
	final SearchHistoryAdapter adapter;
}
