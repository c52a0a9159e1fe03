package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true marks every touch as handled, so the view's own touch handling never runs.
 */
final class BuyTouchListener implements View.OnTouchListener {
	final BuyActivity activity;
	
	BuyTouchListener(BuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, final MotionEvent event) {
		return true;
	}
}
