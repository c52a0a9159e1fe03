/*
 * Holds the image and two text views of one order row so OrderListAdapter can reuse a recycled row
 * without searching its views again.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {

    final OrderListAdapter adapter;

    ImageView imageView;
    TextView titleView;
    TextView timeView;

    OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
