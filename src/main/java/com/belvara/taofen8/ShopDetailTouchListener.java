/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own touch handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ShopDetailTouchListener implements View.OnTouchListener {
    final ShopDetailActivity activity;

    ShopDetailTouchListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
