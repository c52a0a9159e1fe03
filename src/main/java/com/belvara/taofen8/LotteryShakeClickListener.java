package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

/**
 * Opens ShakeActivity from the lottery screen when clicked, without finishing the lottery
 * activity.
 */
final class LotteryShakeClickListener implements View.OnClickListener {
	LotteryShakeClickListener(LotteryActivity lotteryactivity) {
		this.activity = lotteryactivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, ShakeActivity.class);
		this.activity.startActivity(intent);
	}

	final LotteryActivity activity;
}
