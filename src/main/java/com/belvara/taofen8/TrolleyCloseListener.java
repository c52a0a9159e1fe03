/*
 * Finishes TrolleyActivity when clicked, returning the user to the previous screen.
 */
package com.belvara.taofen8;

import android.view.View;

// 购物车返回按钮监听类
final class TrolleyCloseListener implements View.OnClickListener {
	TrolleyCloseListener(final TrolleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final TrolleyActivity activity;
}
