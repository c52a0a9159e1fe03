package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8.api.CategoryInfo;
import com.belvara.taofen8.api.CategoryKeyword;
import com.belvara.taofen8_mofashijia.R;

/**
 * Rows of the category tab: a category with its icon, and its keywords in their own colours.
 */
final class SearchCategoryAdapter extends BaseExpandableListAdapter
{

	/**
	 * Every count and item is read from page.controller at each call, so the adapter holds no copy
	 * of the data.
	 */
	SearchCategoryAdapter(SearchCategoryView page, Context context)
	{
		this.page = page;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getGroupCount()
	{
		return page.controller.getGroupCount();
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return page.controller.getItemCount(groupPosition);
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return page.controller.getGroup(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return page.controller.getChild(groupPosition, childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		// Ids are positions, which change when the categories reload; hence hasStableIds is false.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// A recycled row is reused, so every field below must be set each time to clear the
		// previous category.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.search_category_group, null);
		CategoryInfo category = (CategoryInfo) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.title)).setText(category.title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.img);
		// The url tag lets the image callback find this icon once the image loads.
		icon.setTag(category.icon);
		// Passing a null result to setImageDrawable clears the recycled icon until the callback
		// supplies the image.
		Drawable drawable = ImageLoader.getInstance().getDrawable(category.icon, new CategoryIconCallback(page));
		icon.setImageDrawable(drawable);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.search_category_item, null);
		CategoryKeyword item = (CategoryKeyword) getChild(groupPosition, childPosition);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		// Colour values must be 6 or 8 hex digits; anything else makes Color.parseColor throw
		// IllegalArgumentException.
		text.setText(item.title);
		// Colours come as RRGGBB without a '#'.
		text.setTextColor(Color.parseColor("#" + item.color));
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Must stay true, or the child click listener is never called.
		return true;
	}

	private final SearchCategoryView page;
	private final LayoutInflater inflater;
}
