package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * Feeds the category grid from a list of CategoryItem objects, one tile per item showing its image
 * and a rebate label. Views are recycled through a CategoryGridViewHolder kept as the view's tag.
 * Each image view is tagged with its URL, so CategoryGridImageCallback can find the right tile
 * when an image arrives later.
 */
final class CategoryGridAdapter extends BaseAdapter {
	final CategoryActivity activity;
	GridView gridView;
	
	private LayoutInflater inflater;
	private List items;
	private Drawable defaultDrawable;
	
	public CategoryGridAdapter(CategoryActivity activity, Context context, List items, GridView gridView) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		
		this.items = items;
		this.gridView = gridView;
		defaultDrawable = context.getResources().getDrawable(R.drawable.default_150);
	}

	@Override
	public final int getCount() {
		// A null list reads as an empty grid.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position rather than the item, so the CategoryItem has to be read from the
		// list by index.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryGridViewHolder holder = null;
		if (convertView != null) {
			holder = (CategoryGridViewHolder)convertView.getTag();
		} else {
			holder = new CategoryGridViewHolder(this);
			convertView = inflater.inflate(R.layout.category_grid_item, null);
			holder.image = (MyImageView)convertView.findViewById(R.id.item_1);
			
			convertView.setTag(holder);
		}
		
		CategoryItem item = (CategoryItem)items.get(position);
		// The tag is set before loading, so a recycled view now belongs to the new URL and a late
		// image for the old URL won't match it.
		holder.image.setTag(item.imageUrl);
		
		Drawable drawable = 
			ImageLoader.getInstance().getDrawable(item.imageUrl, new CategoryGridImageCallback(CategoryGridAdapter.this));
		// A null drawable leaves the placeholder in place, and the callback may replace it once
		// the image is loaded.
		if (drawable == null) {
			holder.image.setImageDrawable(defaultDrawable);
		} else {
			holder.image.setImageDrawable(drawable);
		}
		
		holder.image.setText("返" + item.fanli);
		return convertView;
	}
}
