/*
 * Returns true for every touch, so the view it is set on consumes all touch events itself.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	final MoreActivity activity;

	ConsumeTouchListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
