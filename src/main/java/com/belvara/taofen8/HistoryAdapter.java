/*
 * Shows the browsing history as one list that mixes two row kinds: date headers and viewed items.
 * The backing list holds HistoryEntry objects whose type doubles as the view type, so the list
 * reuses header rows only for headers and item rows only for items. Item rows show the title,
 * price, seller, fanli and rate text, and the first and last view times. Their image comes from
 * the ImageLoader singleton, and HistoryImageCallback delivers late images.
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

import com.belvara.taofen8.api.HistoryItem;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class HistoryAdapter extends BaseAdapter {

    final HistoryActivity activity;

    private List items;

    private LayoutInflater inflater;

    private Drawable defaultDrawable;

    public HistoryAdapter(HistoryActivity activity, Context context, List historyItems) {
        this.activity = activity;
        items = historyItems;
        inflater = LayoutInflater.from(context);

        defaultDrawable = context.getResources().getDrawable(R.drawable.default_100);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // No row data is handed out here; clicks read activity.entries directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The type values TIME 0 and ITEM 1 serve directly as view types. The list requires these to
     * lie between 0 and getViewTypeCount() minus 1, hence the count of 2 below.
     */
    @Override
    public int getItemViewType(int position) {
        return ((HistoryEntry)items.get(position)).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Date headers are disabled, so they neither highlight nor fire clicks. A position past the
     * end counts as disabled instead of throwing.
     */
    @Override
    public boolean isEnabled(int position) {
        return items != null && items.size() > position ? ((HistoryEntry)items.get(position)).type != HistoryEntry.TIME : false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryEntry entry = (HistoryEntry)items.get(position);
        int itemViewType = entry.type;

        HistoryViewHolder holder = null;

        // Because the view types keep the two kinds apart, a recycled view always carries the
        // layout and holder of its own kind, so the fields this kind needs are already set.
        if (convertView != null) {
            holder = (HistoryViewHolder)convertView.getTag();
        }
        else {
            // Each layout fills only its own holder fields: item holders leave timeView null, and
            // header holders leave the item views null.
            if (itemViewType == HistoryEntry.ITEM) {
                convertView = inflater.inflate(R.layout.history_list_item, null);
                holder = new HistoryViewHolder(this);

                holder.imageView = (ImageView)convertView.findViewById(R.id.img);
                holder.titleView = (TextView)convertView.findViewById(R.id.title);
                holder.priceView = (TextView)convertView.findViewById(R.id.price);
                holder.sellerView = (TextView)convertView.findViewById(R.id.seller);
                holder.fanliView = (TextView)convertView.findViewById(R.id.fanli);
                holder.rateView = (TextView)convertView.findViewById(R.id.rate);
                holder.firstViewTimeView = (TextView)convertView.findViewById(R.id.firsttime);
                holder.lastViewTimeView = (TextView)convertView.findViewById(R.id.lasttime);

                convertView.setTag(holder);
            }
            else if (itemViewType == HistoryEntry.TIME) {
                convertView = inflater.inflate(R.layout.history_list_time, null);
                holder = new HistoryViewHolder(this);

                holder.timeView = (TextView)convertView.findViewById(R.id.time);

                convertView.setTag(holder);
            }
        }

        if (itemViewType == HistoryEntry.ITEM) {
            HistoryItem history = entry.item;
            holder.titleView.setText(history.title);
            holder.priceView.setText("¥" + history.price);
            holder.sellerView.setText(history.seller);
            holder.fanliView.setText(history.fanli);
            // The rate is wrapped in a label; for example, a rate of "5%" is shown as (比例5%).
            holder.rateView.setText("(比例" + history.rate + ")");
            holder.firstViewTimeView.setText("首次查看 " + history.firstViewTime);
            holder.lastViewTimeView.setText("最后查看 " + history.lastViewTime);

            // The URL tag ties this ImageView to its image so HistoryImageCallback can find it. A
            // row rebound to another item before the image arrives no longer matches and is left
            // alone.
            holder.imageView.setTag(history.imageUrl);
            Drawable drawable = ImageLoader.getInstance().getDrawable(history.imageUrl, new HistoryImageCallback(this));
            if (drawable == null) {
                holder.imageView.setImageDrawable(defaultDrawable);
            }
            else {
                holder.imageView.setImageDrawable(drawable);
            }
        }
        else if (itemViewType == HistoryEntry.TIME) {
            holder.timeView.setText(entry.timeText);
        }

        return convertView;
    }

}
