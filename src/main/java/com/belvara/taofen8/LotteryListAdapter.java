/*
 * Adapter that shows lottery records from a list it shares with LotteryHandler, which appends to
 * that list and calls notifyDataSetChanged. Each row shows the prize, the draw time and the
 * status, with alternating background colors.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvara.taofen8.api.ErnieRecord;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class LotteryListAdapter extends BaseAdapter {

    final MyLotteryActivity activity;

    private LayoutInflater inflater;
    private List items;
    /**
     * Light grey used for odd rows.
     */
    private int rowColor;

    public LotteryListAdapter(MyLotteryActivity activity, Context context, List items) {
        super();
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(context);
        rowColor = Color.rgb(242, 242, 242);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position; rows are read directly from the list in getView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LotteryViewHolder holder;

        // A recycled row already holds its view holder in its tag, so the view lookups run only
        // once per inflated row.
        if (convertView != null) {
            holder = (LotteryViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lottery_list_item, null);
            holder = new LotteryViewHolder(this);
            holder.resultView = (TextView) convertView.findViewById(R.id.result);
            holder.dateView = (TextView) convertView.findViewById(R.id.ernie_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }

        final ErnieRecord record = (ErnieRecord) items.get(position);
        // The no-prize text is shown alone; any other prize gets its amount in parentheses, e.g.
        // prize A with amount 5 shows A(5).
        holder.resultView.setText(record.prize.equals("未中奖") ? record.prize : new StringBuilder().append(record.prize).append("(").append(record.amount).append(")").toString());
        holder.dateView.setText(new StringBuilder().append("摇奖时间 ").append(record.date).toString());
        holder.statusView.setText(record.status);

        // Even positions are white and odd ones grey, e.g. rows 0 and 2 white, 1 and 3 grey. The
        // color is set on every call because recycled rows keep their old color.
        convertView.setBackgroundColor(position % 2 == 0 ? Color.WHITE : rowColor);
        return convertView;
    }

}
