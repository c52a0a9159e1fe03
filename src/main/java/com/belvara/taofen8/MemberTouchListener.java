package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the member screen; it holds the activity without using it and takes every
 * touch on its view.
 */
final class MemberTouchListener implements View.OnTouchListener {
	MemberTouchListener(MemberActivity activity) {
		this.activity = activity;
	}

	// Consumes every touch
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	final MemberActivity activity;
}
