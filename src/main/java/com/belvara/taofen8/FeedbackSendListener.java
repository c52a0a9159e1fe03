/*
 * Sends the text in contentEdit through MobileApi.sendRecommendation, hides the soft keyboard and
 * finishes the feedback screen.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvara.taofen8.api.MobileApi;

final class FeedbackSendListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSendListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(View v) {
		// The text is passed as typed, and the screen finishes right after this call returns.
		MobileApi.sendRecommendation(activity.contentEdit.getText().toString());
		InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		activity.finish();
	}

}
