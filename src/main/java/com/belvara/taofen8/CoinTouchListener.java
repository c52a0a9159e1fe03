package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true for every touch, so the view's own touch handling never runs.
 */
final class CoinTouchListener implements View.OnTouchListener {
	final CoinActivity activity;
	
	CoinTouchListener(CoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, final MotionEvent event) {
		return true;
	}
}
