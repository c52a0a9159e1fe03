/*
 * Click listener that closes the lottery records screen by finishing its activity.
 */
package com.belvara.taofen8;

import android.view.View;

final class MyLotteryCloseClickListener implements View.OnClickListener {

    final MyLotteryActivity activity;

    MyLotteryCloseClickListener(MyLotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
