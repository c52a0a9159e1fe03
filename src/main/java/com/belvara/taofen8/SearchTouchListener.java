package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so views beneath the search screen's loading popup get no input.
 */
final class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// True even for ACTION_DOWN, so no later event of the same gesture reaches views beneath.
		return true;
	}
}
