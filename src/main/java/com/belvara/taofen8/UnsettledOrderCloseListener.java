/*
 * Finishes UnsettledOrderActivity when clicked, returning the user to the screen beneath it.
 */
package com.belvara.taofen8;

import android.view.View;

// 待结算订单返回按钮监听类
final class UnsettledOrderCloseListener implements View.OnClickListener {
	UnsettledOrderCloseListener(final UnsettledOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final UnsettledOrderActivity activity;
}
