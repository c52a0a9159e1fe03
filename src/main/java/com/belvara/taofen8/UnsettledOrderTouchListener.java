/*
 * Returns true for every touch, so the view this listener is set on consumes all touch events and
 * its own touch handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

// 待结算订单触屏事件监听类
final class UnsettledOrderTouchListener implements View.OnTouchListener {
	UnsettledOrderTouchListener(final UnsettledOrderActivity activity) {
		this.activity = activity;
	}

	// 截获触屏事件
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	final UnsettledOrderActivity activity;
}
