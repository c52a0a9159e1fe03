/*
 * Handles messages that bring search results and rebate rates back to the result screen. It first
 * hides the loading popup and then acts on msg.what. Code 701 appends a result page, updates the
 * paging data and marks the end when the page is short. Codes 703 and 5 clear the loading flag and
 * show a toast, and codes 1 to 4 only clear the flag. Code 1000000 recomputes the rebate texts of
 * loaded items from fetched rates.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.ConvertResult;
import com.belvara.taofen8.api.SearchItem;
import com.belvara.taofen8.api.SearchResult;

import java.util.Iterator;
import java.util.List;

final class SearchResultHandler extends Handler
{

	SearchResultHandler(SearchResultActivity searchresultactivity)
	{
		activity = searchresultactivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (activity.popup.getVisibility() == View.VISIBLE)
			activity.popup.setVisibility(View.GONE);
		switch (msg.what)
		{
		case 701: 
			SearchResult searchResult = (SearchResult)msg.obj;
			if (searchResult.items.size() > 0)
			{
				// The adapter is created on the first nonempty page, and the footer is shown
				// together with it.
				if (activity.adapter == null)
				{
					activity.footerView.setVisibility(View.VISIBLE);
					activity.adapter = new SearchResultAdapter(activity, activity);
					activity.resultList.setAdapter(activity.adapter);
				}
				// Each page overwrites the paging fields, while the items accumulate.
				activity.result.page = searchResult.page;
				activity.result.pageSize = searchResult.pageSize;
				activity.result.keyword = searchResult.keyword;
				activity.result.sort = searchResult.sort;
				activity.result.outerCode = searchResult.outerCode;
				activity.result.pageCount = searchResult.pageCount;
				activity.result.items.addAll(searchResult.items);
				SearchResultActivity _tmp = activity;
				// The page counter advances only when items arrived.
				_tmp.page = _tmp.page + 1;
				activity.adapter.notifyDataSetChanged();
			}
			// A short page means there is nothing more to load
			if (searchResult.items.size() < 40)
			{
				// For example, a page of 40 items keeps loading open, while a page of 12 items or
				// an empty page sets noMoreData.
				activity.noMoreData = true;
				if (activity.resultList.getFooterViewsCount() > 0)
					activity.footerView.setVisibility(View.GONE);
			}
			activity.isLoading = false;
			if (searchResult.showPopup)
				activity.popup.setVisibility(View.VISIBLE);
			break;

		case 703: 
			activity.isLoading = false;
			Toast.makeText(activity, "\u6CA1\u6709\u5339\u914D\u6570\u636E\u9879\uFF01", Toast.LENGTH_SHORT).show();
			break;

		case 1:
		case 2:
		case 3:
		case 4:
			// A failed page leaves the next scroll free to ask again.
			activity.isLoading = false;
			break;

		case 5:
			activity.isLoading = false;
			Toast.makeText(activity, "\u670D\u52A1\u5F02\u5E38\uFF01", Toast.LENGTH_SHORT).show();
			break;

		case 1000000: 
			List results = (List)msg.obj;
			if (results != null && results.size() > 0)
			{
				boolean commissionNeedUpdate = false;
				int count = activity.result.items.size();
				for (Iterator iterator = results.iterator(); iterator.hasNext();)
				{
					ConvertResult result = (ConvertResult) iterator.next();
					// Each rate is checked against every loaded item, scanning from the end, so
					// every item with a matching id is updated.
					for (int i = count - 1; i >= 0; i--)
					{
						SearchItem srcItem = activity.result.items.get(i);
						if (result.itemId.equals(srcItem.itemId))
						{
							if (Float.valueOf(result.rate).floatValue() > 0.0F)
							{
								// For example, with price "100", rate "5" and fanliRatio "50", the
								// product 25000 divided by 100 is 250, which is rounded and then
								// divided by 100 to give "2.5".
								srcItem.fanli = String.valueOf(Math.round(Float.valueOf(srcItem.price).floatValue() * Float.valueOf(result.rate).floatValue() * Float.valueOf(srcItem.fanliRatio).floatValue() / 100F) / 100F);
								commissionNeedUpdate = true;
							} else
							if (!TextUtils.isEmpty(srcItem.useDefaultRate) && srcItem.useDefaultRate.equalsIgnoreCase("yes"))
							{
								// For example, with price "100", defaultRate "0.05" and fanliRatio
								// "0.5", the product 2.5 times 100 is 250, which is rounded and
								// then divided by 100 to give "2.5".
								srcItem.fanli = String.valueOf(Math.round(Float.valueOf(srcItem.price).floatValue() * Float.valueOf(srcItem.defaultRate).floatValue() * Float.valueOf(srcItem.fanliRatio).floatValue() * 100F) / 100F);
								commissionNeedUpdate = true;
							}
						}
					}

				}

				// Redraws only if at least one rebate text changed.
				if (commissionNeedUpdate)
					activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	final SearchResultActivity activity;
}
