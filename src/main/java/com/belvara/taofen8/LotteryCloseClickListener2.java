package com.belvara.taofen8;

import android.view.View;

/**
 * Closes the lottery screen.
 */
final class LotteryCloseClickListener2 implements View.OnClickListener {

    final MyLotteryActivity activity;

    LotteryCloseClickListener2(MyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
