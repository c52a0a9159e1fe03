/*
 * Click listener that closes the order screen by finishing OrderActivity.
 */
package com.belvara.taofen8;

import android.view.View;

final class OrderCloseClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderCloseClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
