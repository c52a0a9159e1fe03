/*
 * Adapter that lists name and value pairs for the property screen. Each list element is a
 * Map.Entry whose key fills the first text view and whose value fills the second.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.List;
import java.util.Map;

final class PropertyListAdapter extends BaseAdapter {

    final PropertyActivity activity;

    private LayoutInflater inflater = null;
    private List items = null;

    public PropertyListAdapter(PropertyActivity activity, Context context, List properties) {
        super();
        this.activity = activity;
        items = properties;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // There is no null check here, so the list passed in must not be null.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Always null; getView reads the entries itself.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PropertyViewHolder holder;

        if (convertView != null) {
            // A recycled row already holds its view holder, so views are looked up only when a row
            // is inflated.
            holder = (PropertyViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.property_list_item, null);
            holder = new PropertyViewHolder(this);
            holder.itemView = (TextView) convertView.findViewById(R.id.item);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }

        // Both key and value must be CharSequence, such as String, or the casts below fail.
        final Map.Entry entry = (Map.Entry) items.get(position);
        holder.itemView.setText((CharSequence) entry.getKey());
        holder.contentView.setText((CharSequence) entry.getValue());

        return convertView;
    }
}
