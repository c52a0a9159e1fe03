/*
 * Adapter for the order list. Each row shows an order title, a tracking time whose wording depends
 * on whether the order earns a rebate, and an image fetched through ImageLoader. The image view is
 * tagged with its key so that OrderImageCallback can find the right row when a load finishes.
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

import com.belvara.taofen8.api.CachedValue;
import com.belvara.taofen8_mofashijia.R;

import java.util.Date;
import java.util.List;

final class OrderListAdapter extends BaseAdapter {

    final OrderActivity activity;

    private LayoutInflater inflater;
    private List items;
    private Drawable defaultImage;

    public OrderListAdapter(OrderActivity activity, Context context, List items, Drawable defaultDrawable) {
        super();
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(context);
        defaultImage = defaultDrawable;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; getView reads the list itself.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;

        if (convertView != null) {
            // Recycled rows carry their holder in the tag, so the view lookups run once per
            // inflated row.
            holder = (OrderViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.myfanli_list_item, null);
            holder = new OrderViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }

        final CachedValue value = (CachedValue) items.get(position);
        holder.titleView.setText(value.value);
        // A missing label or exactly 0.00 counts as no rebate and picks the first prefix; a label
        // of 1.50, for example, shows the tracking prefix.
        if (value.label == null || value.label.equals("0.00")) {
            // value.time is taken as epoch milliseconds and formatted with the activity's date
            // format.
            holder.timeView.setText(new StringBuilder().append("此订单无返利,时间:").append(activity.dateFormat.format(new Date(value.time))).toString());
        } else {
            holder.timeView.setText(new StringBuilder().append("返利跟踪时间:").append(activity.dateFormat.format(new Date(value.time))).toString());
        }
        // Setting the tag before getDrawable lets the callback find this view by key.
        holder.imageView.setTag(value.key);
        final Drawable drawable = ImageLoader.getInstance().getDrawable(value.key, new OrderImageCallback(this));
        // Until the image arrives the default drawable is shown, which also replaces an old image
        // left in a recycled row.
        if (drawable == null) {
            holder.imageView.setImageDrawable(defaultImage);
        } else {
            holder.imageView.setImageDrawable(drawable);
        }

        return convertView;
    }

}
