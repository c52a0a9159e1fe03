/*
 * Finishes TitleWebActivity when clicked, returning the user to whatever screen lies beneath it.
 */
package com.belvara.taofen8;

import android.view.View;

// 带标题 web 页面返回按钮监听类
final class TitleWebCloseListener implements View.OnClickListener {
	TitleWebCloseListener(final TitleWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final TitleWebActivity activity;
}
