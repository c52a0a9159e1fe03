/*
 * Binds goods items to the member grid. Each cell shows the price with a currency sign, the old
 * price struck through, the rebate text and a photo. Cells are recycled through a
 * MemberGridViewHolder kept as the view's tag, so views are looked up once per inflated cell.
 * Photos come from ImageLoader: a drawable it returns is shown at once, otherwise the placeholder
 * stays until MemberGridImageCallback finds the cell by its URL tag. The items list is stored as
 * given, so items added to it appear after notifyDataSetChanged.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvara.taofen8.api.GoodsItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class MemberGridAdapter extends BaseAdapter {
	public MemberGridAdapter(MemberActivity memberactivity, Context context, List items, GridView gridview) {
		this.activity = memberactivity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.gridView = gridview;
		// A single placeholder drawable is shared by every cell that has no photo yet.
		this.defaultDrawable = context.getResources().getDrawable(R.drawable.default_220);
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		MemberGridViewHolder memberViewHolder;
		if (convertView != null) {
			memberViewHolder = (MemberGridViewHolder) convertView.getTag();
		} else {
			memberViewHolder = new MemberGridViewHolder(this, (byte) 0);
			convertView = this.inflater.inflate(R.layout.member_grid_item, null);
			memberViewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			memberViewHolder.price = (TextView) convertView.findViewById(R.id.price);
			memberViewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			// The strike-through is set only when the cell is inflated; recycled cells keep it.
			memberViewHolder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			memberViewHolder.rebate = (TextView) convertView.findViewById(R.id.fanli);
			convertView.setTag(memberViewHolder);
		}
		GoodsItem goodsItem = (GoodsItem) this.items.get(position);
		memberViewHolder.price.setText("￥" + goodsItem.price);
		memberViewHolder.oldPrice.setText(goodsItem.oldPrice);
		memberViewHolder.rebate.setText(goodsItem.fanli);
		// The image URL as tag lets the async callback find this view
		memberViewHolder.photo.setTag(goodsItem.imageUrl);
		Drawable drawable = ImageLoader.getInstance().getDrawable(goodsItem.imageUrl, new MemberGridImageCallback(this));
		// A recycled cell gets the placeholder here, so while loading it does not keep showing the
		// previous item's photo.
		if (drawable == null)
			memberViewHolder.photo.setImageDrawable(defaultDrawable);
		else
			memberViewHolder.photo.setImageDrawable(drawable);
		return convertView;
	}

	final MemberActivity activity;
	private LayoutInflater inflater;
	private List items;
	GridView gridView;
	private Drawable defaultDrawable;
}
