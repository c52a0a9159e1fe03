/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

// 淘宝授权页面触屏事件监听器
final class TaobaoAuthTouchListener implements View.OnTouchListener {
	TaobaoAuthTouchListener(final TaobaoAuthActivity activity) {
		this.activity = activity;
	}

	// 截获触屏事件
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	final TaobaoAuthActivity activity;
}
