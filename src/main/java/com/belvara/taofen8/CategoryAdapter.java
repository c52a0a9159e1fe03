/*
 * Backs a list of sub-category titles in which one row at a time is drawn as selected. The
 * selected row gets a gray background and white text, while every other row gets a transparent
 * background and dark gray text. Changing the selection redraws the whole list.
 */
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

final class CategoryAdapter extends BaseAdapter {

    final FocusActivity activity;

    private LayoutInflater inflater;

    private List categories;

    private int selectedIndex = 0;

    public CategoryAdapter(FocusActivity activity, Context context, List categories) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    /**
     * Redraws only when the index really changes, so repeating the current selection does nothing.
     * An index outside the list highlights no row.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;

        // A recycled row already carries its holder in its tag, so the TextView is looked up only
        // once per inflated row.
        if (convertView != null) {
            holder = (CategoryViewHolder)convertView.getTag();
        }
        else {
            holder = new CategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.category_list_item, null);

            holder.nameView = (TextView)convertView.findViewById(R.id.category);
            convertView.setTag(holder);
        }

        // Both colors are set on every bind because a recycled row may still show the previous
        // row's highlight. A background of 0 is fully transparent.
        holder.nameView.setBackgroundColor(position == selectedIndex ? Color.rgb(112, 112, 112) : 0);
        holder.nameView.setTextColor(position == selectedIndex ? Color.WHITE : Color.rgb(83, 83, 83));
        holder.nameView.setText(((SubCategory)categories.get(position)).title);

        return convertView;
    }

}
