/*
 * Click handler for a banner slot. It reads the keyword of the banner at its fixed index and
 * passes it to the page's keyword listener, ignoring null or blank keywords.
 */
package com.belvara.taofen8;

import android.view.View;

import com.belvara.taofen8.api.HomeData;

final class StoreBannerClickListener
	implements android.view.View.OnClickListener
{

	StoreBannerClickListener(SearchStorePage page, HomeData data, int index)
	{
		this.page = page;
		this.data = data;
		this.index = index;
	}

	@Override
	public final void onClick(View v)
	{
		String content = data.banners.get(index).keyword;
		if (content != null && content.trim().length() > 0)
			page.keywordListener.onKeywordSelected(content);
	}

	private final SearchStorePage page;
	private final HomeData data;
	private final int index;
}
