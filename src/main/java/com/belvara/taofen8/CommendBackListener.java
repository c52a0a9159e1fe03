package com.belvara.taofen8;

import android.view.View;

/**
 * Back button handler that closes the screen by finishing CommendActivity.
 */
final class CommendBackListener implements View.OnClickListener {
	final CommendActivity activity;
	
	CommendBackListener(CommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
