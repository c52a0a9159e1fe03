/*
 * Fills a product grid from a list of CategoryItem rows, each showing a title, a price, a
 * struck-out old price, fanli text and an image. Images come from the ImageLoader singleton. A
 * drawable it returns at once is shown directly; otherwise a placeholder sized for the current
 * item mode is shown. A FocusImageCallback may later find the ImageView by its URL tag in gridView
 * and swap the image in.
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

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class FocusGridAdapter extends BaseAdapter {

    final FocusActivity activity;

    private LayoutInflater inflater;

    private List items;

    private Drawable largeDefaultDrawable;

    private Drawable smallDefaultDrawable;

    /**
     * Kept so FocusImageCallback can search the grid for the ImageView tagged with a finished
     * image's URL.
     */
    GridView gridView;

    public FocusGridAdapter(FocusActivity activity, Context context, List items, GridView gridView) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.gridView = gridView;

        largeDefaultDrawable = context.getResources().getDrawable(R.drawable.default_220);
        smallDefaultDrawable = context.getResources().getDrawable(R.drawable.default_147);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FocusViewHolder holder = null;

        if (convertView != null) {
            holder = (FocusViewHolder)convertView.getTag();
        }
        else {
            holder = new FocusViewHolder(this);
            // The layout is chosen from smallItemMode when a cell is inflated; a recycled cell
            // keeps whichever layout it was inflated with.
            convertView = inflater.inflate(activity.smallItemMode ? R.layout.focus_grid_item_2 : R.layout.focus_grid_item_1, null);

            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.imageView = (ImageView)convertView.findViewById(R.id.item_1);
            holder.priceView = (TextView)convertView.findViewById(R.id.price);
            holder.oldPriceView = (TextView)convertView.findViewById(R.id.old_price);
            // The strike-through is set once per inflated view, since a recycled view keeps its
            // paint flags.
            holder.oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fanliView = (TextView)convertView.findViewById(R.id.fanli);

            convertView.setTag(holder);
        }

        final CategoryItem item = (CategoryItem)items.get(position);
        holder.titleView.setText(item.title);
        holder.priceView.setText("¥" + item.price);
        holder.oldPriceView.setText(item.oldPrice);
        holder.fanliView.setText(item.fanli);
        // Tagging the ImageView with the URL lets the callback find the right cell. If this cell
        // is rebound to another item before the image arrives, the old URL no longer matches and
        // the late image is not put here.
        holder.imageView.setTag(item.imageUrl);

        Drawable drawable = ImageLoader.getInstance().getDrawable(item.imageUrl, new FocusImageCallback(this));
        // A null result gets the mode's placeholder, which the callback may replace later.
        if (drawable == null) {
            holder.imageView.setImageDrawable(activity.smallItemMode ? smallDefaultDrawable : largeDefaultDrawable);
        }
        else {
            holder.imageView.setImageDrawable(drawable);
        }

        return convertView;
    }

}
