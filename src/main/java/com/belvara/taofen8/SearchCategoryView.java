package com.belvara.taofen8;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.belvara.taofen8_mofashijia.R;

/**
 * Category tab page: categories that open to their keywords; a keyword searches.
 */
public final class SearchCategoryView extends TabPage
{

	public SearchCategoryView(Activity activity)
	{
		// The view is built later, in createView.
		this.activity = activity;
	}

	@Override
	protected final void createView()
	{
		rootView = LayoutInflater.from(activity).inflate(R.layout.search_category, null);
		listView = (ExpandableListView) rootView.findViewById(R.id.search_category_list);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Blank footer, scaled with density like the other tabs', leaves space below the last row.
		int footerHeight = dm.densityDpi * 80 / 240;
		View footerView = new View(activity);
		footerView.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		// Added before setAdapter, which older platform releases require for footers.
		listView.addFooterView(footerView);
		adapter = new SearchCategoryAdapter(this, activity);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new CategoryKeywordClickListener(this));
	}

	@Override
	public final View getRootView()
	{
		return rootView;
	}

	@Override
	public final void onDataChanged()
	{
		// The adapter then re-reads every count from the controller.
		adapter.notifyDataSetChanged();
	}

	Activity activity;
	View rootView;
	/**
	 * Null until createView has run.
	 */
	private ExpandableListView listView;
	private SearchCategoryAdapter adapter;
}
