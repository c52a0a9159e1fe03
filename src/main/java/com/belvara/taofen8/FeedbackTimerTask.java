/*
 * Raises the soft keyboard for the feedback edit box when the timer fires.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class FeedbackTimerTask extends TimerTask {
	final FeedbackActivity activity;

	FeedbackTimerTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void run() {
		InputMethodManager m = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// showSoftInput asks for the keyboard on contentEdit, then toggleSoftInput with
		// SHOW_FORCED forces it open.
		m.showSoftInput(activity.contentEdit, InputMethodManager.SHOW_FORCED);
		m.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
