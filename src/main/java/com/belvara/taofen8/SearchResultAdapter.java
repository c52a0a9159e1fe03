/*
 * Adapter for the search result list that reads rows directly from the activity's result items, so
 * its count grows as pages are appended. getView recycles rows through a ResultViewHolder, fills
 * the title, price, rebate and sold texts, picks a seller star image and starts or reuses an image
 * load. Each image view is tagged with its URL so that the load callback can find it later.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8.api.SearchItem;
import com.belvara.taofen8_mofashijia.R;

final class SearchResultAdapter extends BaseAdapter
{

	public SearchResultAdapter(SearchResultActivity searchresultactivity, Context context)
	{
		activity = searchresultactivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount()
	{
		return activity.result.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// No item object is exposed; rows are read by position from activity.result.items.
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ResultViewHolder holder;
		if (convertView != null)
		{
			holder = (ResultViewHolder) convertView.getTag();
		} else
		{
			convertView = inflater.inflate(R.layout.search_result_list_item, null);
			holder = new ResultViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.fanli = (TextView) convertView.findViewById(R.id.fanli);
			holder.sold = (TextView) convertView.findViewById(R.id.sold);
			holder.star = (ImageView) convertView.findViewById(R.id.star);
			convertView.setTag(holder);
		}
		SearchItem item = activity.result.items.get(position);
		holder.title.setText(item.title);
		holder.price.setText(item.price);
		holder.fanli.setText(item.fanli);
		holder.sold.setText(item.sold);
		// Seller level is clamped to the 20 available star images
		int level = 0;
		if (!TextUtils.isEmpty(item.sellerLevel) && TextUtils.isDigitsOnly(item.sellerLevel))
		{
			// For example, "7" selects star image index 6, "35" is capped to 20 and uses index 19,
			// and an empty or non-digit level leaves 0 and clears the star.
			level = Math.max(0, Integer.valueOf(item.sellerLevel).intValue());
			level = Math.min(level, 20);
		}
		if (level > 0)
			holder.star.setImageResource(SearchResultActivity.sellerImages[level - 1]);
		else
			holder.star.setImageDrawable(null);
		// ResultImageCallback searches for this tag. A recycled row gets the new URL here, so a
		// late load for its old URL no longer matches it.
		holder.image.setTag(item.imageUrl);
		Drawable drawable = ImageLoader.getInstance().getDrawable(item.imageUrl, new ResultImageCallback(this));
		// When getDrawable returns null the default image is shown, and the callback replaces it
		// if a drawable arrives.
		if (drawable == null)
			holder.image.setImageDrawable(activity.defaultImage);
		else
			holder.image.setImageDrawable(drawable);
		return convertView;
	}

	final SearchResultActivity activity;
	private LayoutInflater inflater;
}
