/*
 * Hides the soft keyboard tied to contentEdit's window, then finishes the feedback screen, as
 * FeedbackSendListener also does after sending.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FeedbackBackListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackBackListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		activity.finish();
	}

}
