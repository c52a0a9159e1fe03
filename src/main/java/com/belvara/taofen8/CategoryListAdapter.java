package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.taofen8.api.SubCategory;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

/**
 * Backs the horizontal sub-category strip with SubCategory titles. The selected entry is drawn
 * with a dark grey background and white text, the others transparent with grey text. Selection
 * starts at position 0.
 */
final class CategoryListAdapter extends BaseAdapter {
	final CategoryActivity activity;
	
	private LayoutInflater inflater;
	private List items;
	private int selectedPosition;
	
	public CategoryListAdapter(CategoryActivity activity, Context context, List items) {
		selectedPosition = 0;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		
		this.items = items;
	}

	/**
	 * Tapping the already selected position causes no redraw.
	 */
	public final void setSelectedPosition(int position) {
		if (selectedPosition != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId return fixed values; getView reads entry data straight from the
		// list.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CategoryListViewHolder holder = null;
		if (convertView != null) {
			holder = (CategoryListViewHolder)convertView.getTag();
		} else {
			holder = new CategoryListViewHolder(this);
			convertView = inflater.inflate(R.layout.category_list_item, null);
			holder.label = (TextView)convertView.findViewById(R.id.category);
			
			convertView.setTag(holder);
		}
		
		// Both colours are set on every bind because a recycled view may still carry the highlight
		// of the row it showed before.
		holder.label.setBackgroundColor((position == selectedPosition) ? Color.rgb(112, 112, 112) : Color.TRANSPARENT);
		holder.label.setTextColor((position == selectedPosition) ? Color.WHITE : Color.rgb(83, 83, 83));
		holder.label.setText(((SubCategory)items.get(position)).title);
		
		return convertView;
	}
}
