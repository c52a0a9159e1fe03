package com.belvara.taofen8;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.Map;

/**
 * Rows of the store tab: a floor's title and text, then one picture per shop on that floor.
 */
final class StoreAdapter extends BaseExpandableListAdapter
{

	StoreAdapter(SearchStorePage page, Activity activity)
	{
		this.page = page;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getGroupCount()
	{
		// Counts and items are read from page.controller on every call, so the list follows the
		// controller's current data.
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
		// Ids are plain positions, which is why hasStableIds returns false.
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
		// Reused rows keep their old views. Every field is set again below, so nothing from an
		// earlier floor stays.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.search_store_group, null);
		// A floor is a map whose title and floor values are strings. Any other value type fails
		// the cast.
		Map floor = (Map) getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.title)).setText((String) floor.get("title"));
		((TextView) convertView.findViewById(R.id.floor)).setText((String) floor.get("floor"));
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.search_store_item, null);
		Map shop = (Map) getChild(groupPosition, childPosition);
		ImageView image = (ImageView) convertView.findViewById(R.id.img);
		String imageUrl = (String) shop.get("imageUrl");
		// The url tag lets the image callback find this picture once the image loads.
		image.setTag(imageUrl);
		// StoreImageCallback gets the page, not this view, so it must find the picture by its url
		// tag.
		Drawable drawable = ImageLoader.getInstance().getDrawable(imageUrl, new StoreImageCallback(page));
		image.setBackgroundDrawable(drawable);
		// Child rows carry their own listener, as the list lets its items take focus.
		image.setOnClickListener(new StoreShopClickListener(page, (String) shop.get("pageArgument")));
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	private final SearchStorePage page;
	private final LayoutInflater inflater;
}
