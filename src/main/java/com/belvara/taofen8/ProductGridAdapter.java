/*
 * Binds goods items to a product grid. It uses the same cell layout as the member grid: price with
 * a currency sign, old price struck through, rebate text and a photo. Each inflated cell keeps a
 * ProductViewHolder as its tag, so recycled cells are rebound without lookups. Photos come from
 * ImageLoader: a drawable it returns is shown at once, otherwise the placeholder stays until
 * ProductImageCallback finds the cell by its URL tag. The items list is stored as given.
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

public final class ProductGridAdapter extends BaseAdapter {
	public ProductGridAdapter(Context context, List items, GridView gridview) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.gridView = gridview;
		// A single placeholder drawable is shared by every cell without a photo.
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

	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ProductViewHolder) convertView.getTag();
		} else {
			viewHolder = new ProductViewHolder(this, (byte) 0);
			convertView = this.inflater.inflate(R.layout.member_grid_item, null);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			// Set only when the cell is inflated; recycled cells keep the strike-through.
			viewHolder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.rebate = (TextView) convertView.findViewById(R.id.fanli);
			convertView.setTag(viewHolder);
		}
		GoodsItem goodsItem = (GoodsItem) this.items.get(position);
		viewHolder.price.setText("￥" + goodsItem.price);
		viewHolder.oldPrice.setText(goodsItem.oldPrice);
		viewHolder.rebate.setText(goodsItem.fanli);
		// The image URL as tag lets the async callback find this view
		viewHolder.photo.setTag(goodsItem.imageUrl);
		Drawable drawable = ImageLoader.getInstance().getDrawable(goodsItem.imageUrl, new ProductImageCallback(this));
		if (drawable == null) {
			// Resets a recycled cell so it does not show the previous item's photo while the new
			// one loads.
			viewHolder.photo.setImageDrawable(defaultDrawable);
		} else {
			viewHolder.photo.setImageDrawable(drawable);
		}

		return convertView;
	}

	private LayoutInflater inflater;
	private List items;
	GridView gridView;
	private Drawable defaultDrawable;
}
