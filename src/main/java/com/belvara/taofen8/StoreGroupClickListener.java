/*
 * Group-click listener for the shop list. It returns true for every group click, so the list
 * performs no default group handling.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.ExpandableListView;

final class StoreGroupClickListener
	implements android.widget.ExpandableListView.OnGroupClickListener
{

	StoreGroupClickListener(SearchStorePage page)
	{
		this.page = page;
	}

	// Consumes group clicks so groups stay expanded
	@Override
	public final boolean onGroupClick(ExpandableListView expandablelistview, View view, int groupPosition, long id)
	{
		return true;
	}

	private final SearchStorePage page;
}
