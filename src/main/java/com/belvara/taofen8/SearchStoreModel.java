/*
 * Controller for the shop page data. It holds one HomeData whose floors become list groups and
 * whose floor items become children, each exposed as a small map of strings. refresh shows the
 * activity's popup and starts loadKingShops, whose reply reaches SearchStoreHandler, which appends
 * into data and notifies the owner. The context must be a SearchActivity, because both refresh and
 * the handler cast it.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belvara.taofen8.api.BannerItem;
import com.belvara.taofen8.api.KingShopFloor;
import com.belvara.taofen8.api.HomeData;
import com.belvara.taofen8.api.MobileApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchStoreModel extends AbstractController
{

	public SearchStoreModel(Context context)
	{
		this.context = null;
		data = new HomeData(new ArrayList(), new ArrayList());
		handler = new SearchStoreHandler(this);
		this.context = context;
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		java.util.Map map = new HashMap();
		KingShopFloor item = data.floors.get(groupPosition);
		map.put("floor", item.floorText);
		map.put("title", item.title);
		return map;
	}

	@Override
	public final int getGroupCount()
	{
		return data.floors.size();
	}

	@Override
	public final int getItemCount(int groupPosition)
	{
		return data.floors.get(groupPosition).items.size();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		List banners = data.floors.get(groupPosition).items;
		// Returns null when the floor has no item list or the child index is past its end.
		if (banners != null && childPosition < banners.size())
		{
			java.util.Map map = new HashMap();
			BannerItem dd = (BannerItem) banners.get(childPosition);
			map.put("pageArgument", dd.pageArgument);
			map.put("imageUrl", dd.imageUrl);
			return map;
		} else
		{
			return null;
		}
	}

	@Override
	public final void refresh()
	{
		((SearchActivity) context).popup.setVisibility(View.VISIBLE);
		MobileApi.loadKingShops(handler);
	}

	@Override
	public final void save()
	{
	}

	@Override
	public final void onShow()
	{

	}

	@Override
	public final Object getSelected()
	{
		return data;
	}

	Context context;
	HomeData data;
	Handler handler;
}
