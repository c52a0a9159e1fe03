/*
 * Caches the child views of one search result row so that getView can rebind a recycled row
 * without looking them up again.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder
{

	ResultViewHolder(SearchResultAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView image;
	TextView title;
	TextView price;
	TextView fanli;
	TextView sold;
	ImageView star;
	final SearchResultAdapter adapter;
}
