/*
 * Consumes every touch event on the view it is attached to by returning true, so nothing beneath
 * that view receives them.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class HistoryTouchListener implements View.OnTouchListener {

    final HistoryActivity activity;

    HistoryTouchListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
