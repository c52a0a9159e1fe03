/*
 * Returns true for every touch, so the view it is set on consumes all touch events and its own
 * touch handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

// 购物车触屏事件监听类
final class TrolleyTouchListener implements View.OnTouchListener {
	TrolleyTouchListener(final TrolleyActivity activity) {
		this.activity = activity;
	}

	// 截获触屏事件
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	final TrolleyActivity activity;
}
