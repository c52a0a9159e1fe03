package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so views beneath the search screen's loading popup get no input.
 */
final class ConsumeTouchListener2 implements View.OnTouchListener {
	final SearchActivity activity;

	ConsumeTouchListener2(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
