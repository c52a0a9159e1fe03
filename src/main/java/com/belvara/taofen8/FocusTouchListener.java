/*
 * Returns true for every touch, consuming it, so the attached view's own touch handling never
 * runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    final FocusActivity activity;

    FocusTouchListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    final public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
