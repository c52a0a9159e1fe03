/*
 * Adapter for the rebate order list. It reads the same List that FanliHandler appends to, so new
 * pages show after notifyDataSetChanged without a new adapter. Each row is bound from a FanliItem.
 * Its image comes from ImageLoader: a cached drawable shows at once; otherwise the default image
 * stands in until FanliImageCallback finds the row by its URL tag.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8.api.FanliItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class FanliLoader extends BaseAdapter {

	private List<FanliItem>	items;

	private LayoutInflater inflater;
	private Drawable defaultImage;

	final FanliActivity activity;

	public FanliLoader(FanliActivity activity, Context context,
			List<FanliItem> items, Drawable defaultImage) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.defaultImage = defaultImage;
	}

	@Override
	final public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	final public Object getItem(int position) {
		return null;
	}

	@Override
	final public long getItemId(int position) {
		return position;
	}

	@Override
	final public View getView(int position, View convertView,
			ViewGroup parent) {
		FanliOrderViewHolder holder;
		if (convertView != null) {
			holder = (FanliOrderViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.fanliorder_list_item, null);
			holder = new FanliOrderViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.fanliView = (TextView) convertView.findViewById(R.id.fanli);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		FanliItem item = items.get(position); 
		holder.titleView.setText(item.title);
		holder.priceView.setText(item.price);
		holder.fanliView.setText(item.fanli);
		holder.timeView.setText(item.time);
		// Tagging the image view with the URL lets FanliImageCallback find this row later, and
		// lets a late image meant for a recycled row miss it.
		holder.imageView.setTag(item.imageUrl);
		Drawable cachedImage = ImageLoader.getInstance().getDrawable(item.imageUrl,
				new FanliImageCallback(this));
		// With no cached drawable yet, the default image shows, replacing any image left from the
		// row's previous item.
		if (cachedImage == null) {
			holder.imageView.setImageDrawable(defaultImage);
		} else {
			holder.imageView.setImageDrawable(cachedImage);
		}
		return convertView;
	}
}
