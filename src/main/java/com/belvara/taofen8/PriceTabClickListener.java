/*
 * Handles clicks on the price tab. It selects that tab, paints its background from the shared sort
 * state in activity.loader, and searches with that state's sort order. The first click only
 * selects the tab and keeps the current direction.
 */
package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8_mofashijia.R;

final class PriceTabClickListener
	implements android.view.View.OnClickListener
{

	PriceTabClickListener(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Clicking the already selected price tab flips the sort direction
		if (activity.tabHost.getCurrentTabTag().equals("price"))
		{
			// For example, an ascending state (price_asc) becomes price_desc with the _down
			// background, and the next click on the tab switches back. The flag is toggled after
			// the branch, which reads its old value.
			if (activity.loader.ascending)
			{
				activity.loader.backgroundRes = R.drawable.search_result_tab_bg_middle_down;
				activity.loader.sortOrder = "price_desc";
			} else
			{
				activity.loader.backgroundRes = R.drawable.search_result_tab_bg_middle_up;
				activity.loader.sortOrder = "price_asc";
			}
			activity.loader.ascending = !activity.loader.ascending;
		}
		activity.tabHost.setCurrentTabByTag("price");
		activity.tabHost.getCurrentTabView().setBackgroundResource(activity.loader.backgroundRes);
		activity.search(activity.loader.sortOrder);
	}

	private final SearchResultActivity activity;
}
