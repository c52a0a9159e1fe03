/*
 * Holds the three text views of one lottery row so LotteryListAdapter can refill a recycled row
 * without looking them up again.
 */
package com.belvara.taofen8;

import android.widget.TextView;

final class LotteryViewHolder {

    final LotteryListAdapter adapter;

    TextView resultView;
    TextView dateView;
    TextView statusView;

    LotteryViewHolder(LotteryListAdapter adapter) {
        this.adapter = adapter;
    }
}
