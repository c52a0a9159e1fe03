package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

/**
 * Opens CoinActivity from the lottery screen when clicked, without finishing the lottery activity.
 */
final class LotteryCoinClickListener implements View.OnClickListener {
	LotteryCoinClickListener(LotteryActivity lotteryactivity) {
		this.activity = lotteryactivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, CoinActivity.class);
		this.activity.startActivity(intent);
	}

	final LotteryActivity activity;
}
