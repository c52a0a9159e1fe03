/*
 * Mutable price-sort state for the result screen. It starts ascending, with the _up tab background
 * and the price_asc order.
 */
package com.belvara.taofen8;

import com.belvara.taofen8_mofashijia.R;

final class PriceSortState
{

	PriceSortState(SearchResultActivity activity)
	{
		this.activity = activity;
		ascending = true;
		backgroundRes = R.drawable.search_result_tab_bg_middle_up;
		sortOrder = "price_asc";
	}

	final SearchResultActivity activity;
	boolean ascending;
	int backgroundRes;
	String sortOrder;
}
