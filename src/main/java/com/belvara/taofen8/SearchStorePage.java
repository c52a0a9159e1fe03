/*
 * Tab page for the shop list: an expandable list of floors with a four-slot banner header above
 * it. createView builds the list, the footer, the banner header and the adapter, then expands
 * every group. onDataChanged sets the adapter again, expands the groups again and fills the banner
 * slots from the controller's HomeData. Banner images load through ImageLoader and are found again
 * by their URL tag when StoreImageCallback fires.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.belvara.taofen8.api.HomeData;
import com.belvara.taofen8_mofashijia.R;

public final class SearchStorePage extends TabPage
{

	public SearchStorePage(Activity activity)
	{
		this.activity = null;
		rootView = null;
		bannerView = null;
		bannerImages = null;
		this.activity = activity;
	}

	@Override
	protected final void createView()
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.search_store, null);
		listView = (ExpandableListView) rootView.findViewById(R.id.search_store_list);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dpi = dm.densityDpi;
		// Uses the same density scaling as the history list: 80 pixels at 240 dpi, or 106 at 320
		// dpi after integer division.
		int footerHeight = dpi * 80 / 240;
		View footerView = new View(activity);
		footerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		listView.addFooterView(footerView);
		bannerView = (ViewGroup) inflater.inflate(R.layout.search_store_banner, listView, false);
		// The header is at least a quarter of the screen height reported by ScreenInfo.
		bannerView.setMinimumHeight(ScreenInfo.getInstance().getHeight() / 4);
		// Four slots; a banner whose position is above 4 has no slot.
		bannerImages = new ImageView[4];
		bannerImages[0] = (ImageView) bannerView.findViewById(R.id.search_store_banner_1);
		bannerImages[1] = (ImageView) bannerView.findViewById(R.id.search_store_banner_2);
		bannerImages[2] = (ImageView) bannerView.findViewById(R.id.search_store_banner_3);
		bannerImages[3] = (ImageView) bannerView.findViewById(R.id.search_store_banner_4);
		// The header is added before setAdapter, which older Android releases require for header
		// views.
		listView.addHeaderView(bannerView);
		adapter = new StoreAdapter(this, activity);
		listView.setAdapter(adapter);
		for (int i = 0; i < controller.getGroupCount(); i++)
			listView.expandGroup(i);

		listView.setOnGroupClickListener(new StoreGroupClickListener(this));
		listView.setItemsCanFocus(true);
	}

	@Override
	public final View getRootView()
	{
		return rootView;
	}

	@Override
	public final void onDataChanged()
	{
		listView.setAdapter(adapter);
		// Groups are expanded again after the adapter is reset. Because group clicks are consumed,
		// tapping cannot collapse them.
		for (int i = 0; i < controller.getGroupCount(); i++)
			listView.expandGroup(i);

		HomeData data = (HomeData) controller.getSelected();
		int bannerCount = data.banners.size();
		// Each banner carries its 1-based slot in the banner header
		for (int i = 0; i < bannerImages.length; i++)
		{
			for (int j = 0; j < bannerCount; j++)
			{
				// For example, a banner with position 2 fills the second slot, while 0 or 5
				// matches no slot. If several banners share a position, the last one's tag and
				// listener stay on that slot.
				Integer position = Integer.valueOf(data.banners.get(j).position);
				if (position.intValue() == i + 1)
				{
					bannerImages[i].setTag(data.banners.get(j).imageUrl);
					Drawable img = ImageLoader.getInstance().getDrawable(data.banners.get(j).imageUrl, new StoreImageCallback(this));
					if (img != null)
						bannerImages[i].setBackgroundDrawable(img);
					// The listener keeps index j and reads that banner's keyword when clicked.
					bannerImages[i].setOnClickListener(new StoreBannerClickListener(this, data, j));
				}
			}
		}
	}

	private Activity activity;
	View rootView;
	private ExpandableListView listView;
	private ExpandableListAdapter adapter;
	private ViewGroup bannerView;
	private ImageView bannerImages[];
}
