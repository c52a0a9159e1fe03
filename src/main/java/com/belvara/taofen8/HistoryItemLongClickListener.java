/*
 * Long-press handler for the history list that opens dialog 1 on the activity.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{

	HistoryItemLongClickListener(SearchHistoryView view)
	{
		owner = view;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
	{
		// The position is stored first because the dialog's delete choice later reads
		// selectedPosition.
		owner.selectedPosition = position;
		owner.activity.showDialog(1);
		return true;
	}

	private final SearchHistoryView owner;
}
