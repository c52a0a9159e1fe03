/*
 * Supplies content for the result TabHost. Every tab, whatever its tag, shows the same result list
 * view.
 */
package com.belvara.taofen8;

import android.view.View;

final class ResultTabContentFactory
	implements android.widget.TabHost.TabContentFactory
{

	ResultTabContentFactory(SearchResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final View createTabContent(String tag)
	{
		return activity.resultList;
	}

	private final SearchResultActivity activity;
}
