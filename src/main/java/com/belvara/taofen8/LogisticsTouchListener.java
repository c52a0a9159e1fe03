/*
 * Touch listener for the logistics screen; it holds the activity without using it, and no touch on
 * the attached view reaches that view's own handling.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class LogisticsTouchListener implements View.OnTouchListener {
	LogisticsTouchListener(LogisticsActivity logisticsactivity) {
		this.activity = logisticsactivity;
	}

	// Consumes every touch
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	final LogisticsActivity activity;
}
