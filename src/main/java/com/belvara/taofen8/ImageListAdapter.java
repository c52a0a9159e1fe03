package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8.api.ItemSummary;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

// 店铺列表控件适配器类（热门店铺和搜索结果）
final class ImageListAdapter extends BaseAdapter {
	public ImageListAdapter(final AddFocusActivity activity, final Context context,
			final List datas, final Drawable d, final ListView listView) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		items = datas;
		placeholder = d;
		this.listView = listView;
	}

	public final List getItems() {
		return items;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SlideItemViewHolder holder = null;

		if (convertView != null) {
			holder = (SlideItemViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.addfocus_list_item, null);
			holder = new SlideItemViewHolder(this, (byte) 0);
			holder.images = new ImageView[4];
			holder.images[0] = (ImageView) convertView.findViewById(R.id.img1);
			holder.images[1] = (ImageView) convertView.findViewById(R.id.img2);
			holder.images[2] = (ImageView) convertView.findViewById(R.id.img3);
			holder.images[3] = (ImageView) convertView.findViewById(R.id.img4);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.desc);
			holder.button = (Button) convertView.findViewById(R.id.action);
			convertView.setTag(holder);
		}

		ItemSummary item = (ItemSummary) items.get(position);
		holder.title.setText(item.title);
		holder.subtitle.setText(item.shopName);
		if (activity.selectedIds.contains(item.focusId)) {
			holder.button.setBackgroundResource(R.drawable.delete);
		} else {
			holder.button.setBackgroundResource(R.drawable.add);
		}
		holder.button.setTag(Integer.valueOf(position));
		holder.button.setOnClickListener(activity);
		List images = item.images;
		int imageCount = Math.min(images.size(), 4);
		for (int i = 0; i < imageCount; i++) {
			ImageView view = holder.images[i];
			String url = (String) images.get(i);
			view.setVisibility(View.VISIBLE);
			view.setTag(url);
			Drawable drawable = ImageLoader.getInstance().getDrawable(url, new TagImageCallback(this));
			if (drawable == null) {
				view.setImageDrawable(placeholder);
			} else {
				view.setImageDrawable(drawable);
			}
		}
		for (int i = imageCount; i < 4; i++) {
			holder.images[i].setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	final AddFocusActivity activity;
	private LayoutInflater inflater;
	private List items;
	private Drawable placeholder;
	ListView listView;
}
