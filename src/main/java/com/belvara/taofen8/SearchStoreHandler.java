/*
 * Receives the shop home-data load for SearchStoreModel and first hides the activity's popup. On
 * 701 with at least one banner, it appends the banners and floors, notifies the owner and sets
 * enabled to false. On 5 it shows a toast.
 */
package com.belvara.taofen8;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8.api.HomeData;

final class SearchStoreHandler extends Handler
{

	SearchStoreHandler(SearchStoreModel model)
	{
		this.model = model;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (((SearchActivity) model.context).popup.getVisibility() == View.VISIBLE)
			((SearchActivity) model.context).popup.setVisibility(View.GONE);
		switch (msg.what)
		{
		case 701: 
			HomeData homeData = (HomeData)msg.obj;
			if (homeData.banners.size() > 0)
			{
				model.data.banners.addAll(homeData.banners);
				model.data.floors.addAll(homeData.floors);
				model.notifyOwner();
				model.enabled = false;
			}
			break;

		case 5:
			Toast.makeText(model.context, "\u670D\u52A1\u5F02\u5E38\uFF01", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	final SearchStoreModel model;
}
