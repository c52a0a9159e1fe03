/*
 * Switches the result tabs to "sales" and searches sorted by credit_desc. A click while that tab
 * is already current does nothing.
 */
package com.belvara.taofen8;

import android.view.View;

final class SalesTabClickListener
	implements android.view.View.OnClickListener
{

	SalesTabClickListener(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!activity.tabHost.getCurrentTabTag().equals("sales"))
		{
			activity.tabHost.setCurrentTabByTag("sales");
			activity.search("credit_desc");
		}
	}

	private final SearchResultActivity activity;
}
