/*
 * Returns true for every touch, so the view it is set on consumes all touch events and its own
 * touch handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

// 带标题 web 页面触屏事件监听类
final class TitleWebTouchListener implements View.OnTouchListener {
	TitleWebTouchListener(final TitleWebActivity activity) {
		this.activity = activity;
	}

	// 截获触屏事件
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}

	final TitleWebActivity activity;
}
