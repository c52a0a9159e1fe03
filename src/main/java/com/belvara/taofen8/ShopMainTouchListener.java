/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * itself.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ShopMainTouchListener implements View.OnTouchListener {
    final ShopMainActivity activity;

    ShopMainTouchListener(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
