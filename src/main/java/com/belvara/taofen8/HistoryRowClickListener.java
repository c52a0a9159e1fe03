/*
 * Click handler for a whole history row. It reads the text of the row's R.id.text child and passes
 * it on as the chosen keyword.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

final class HistoryRowClickListener
	implements android.view.View.OnClickListener
{

	HistoryRowClickListener(SearchHistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.owner.keywordListener.onKeywordSelected(((TextView) v.findViewById(R.id.text)).getText().toString());
	}

	private final SearchHistoryAdapter adapter;
}
