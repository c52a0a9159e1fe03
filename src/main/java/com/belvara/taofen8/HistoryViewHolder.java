/*
 * Holds the child views of one history row. Item rows fill every field except timeView, while
 * date-header rows fill only timeView.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {

    final HistoryAdapter owner;

    ImageView imageView;

    TextView timeView;

    TextView titleView;

    TextView priceView;

    TextView sellerView;

    TextView fanliView;

    TextView rateView;

    TextView firstViewTimeView;

    TextView lastViewTimeView;

    HistoryViewHolder(HistoryAdapter owner) {
        this.owner = owner;
    }
}
