/*
 * Returns true for every touch, consuming it, so the attached view's own touch handling never
 * runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class FanliTouchListener implements View.OnTouchListener {
	final FanliActivity activity;

	FanliTouchListener(FanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
