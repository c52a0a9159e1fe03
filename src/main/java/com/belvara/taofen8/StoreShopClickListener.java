package com.belvara.taofen8;

import android.view.View;

/**
 * Tapping a shop's picture opens that shop, by its page argument.
 */
final class StoreShopClickListener implements View.OnClickListener
{

	StoreShopClickListener(SearchStorePage page, String pageArgument)
	{
		this.page = page;
		this.pageArgument = pageArgument;
	}

	@Override
	public final void onClick(View v)
	{
		// The shop's page argument goes to the page's keyword listener, the same path a chosen
		// keyword takes.
		page.keywordListener.onKeywordSelected(pageArgument);
	}

	private final SearchStorePage page;
	private final String pageArgument;
}
