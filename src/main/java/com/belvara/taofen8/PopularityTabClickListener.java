/*
 * Switches the result tabs to "popularity" and runs a search sorted by commissionNum_desc. A click
 * while that tab is already current does nothing.
 */
package com.belvara.taofen8;

import android.view.View;

final class PopularityTabClickListener
	implements android.view.View.OnClickListener
{

	PopularityTabClickListener(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!activity.tabHost.getCurrentTabTag().equals("popularity"))
		{
			activity.tabHost.setCurrentTabByTag("popularity");
			activity.search("commissionNum_desc");
		}
	}

	private final SearchResultActivity activity;
}
