package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns true for every touch, so events on this view count as handled and its own touch handling
 * never runs.
 */
final class CommendTouchListener implements View.OnTouchListener {
	final CommendActivity activity;
	
	CommendTouchListener(CommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, final MotionEvent event) {
		return true;
	}
}
