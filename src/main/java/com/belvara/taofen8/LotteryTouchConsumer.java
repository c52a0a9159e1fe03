/*
 * Touch listener for the lottery screen that consumes every touch event it receives, so the view's
 * own touch handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class LotteryTouchConsumer implements View.OnTouchListener {

    final MyLotteryActivity activity;

    LotteryTouchConsumer(MyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
