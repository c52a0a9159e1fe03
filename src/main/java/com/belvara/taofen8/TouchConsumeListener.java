/*
 * Touch listener for the rebate screen that consumes every touch event it receives.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {

    final MyFanliActivity activity;

    TouchConsumeListener(MyFanliActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true reports each event as handled, so the view's own touch handling does not
        // run.
        return true;
    }

}
