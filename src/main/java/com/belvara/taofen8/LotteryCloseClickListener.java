package com.belvara.taofen8;

import android.view.View;

/**
 * Click handler that closes the lottery screen by finishing its activity.
 */
final class LotteryCloseClickListener implements View.OnClickListener {
	LotteryCloseClickListener(LotteryActivity lotteryactivity) {
		this.activity = lotteryactivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}

	final LotteryActivity activity;
}
