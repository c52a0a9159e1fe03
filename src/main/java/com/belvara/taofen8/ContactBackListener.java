package com.belvara.taofen8;

import android.view.View;

/**
 * Back button handler that closes the screen by finishing ContactActivity.
 */
final class ContactBackListener implements View.OnClickListener {
	final ContactActivity activity;
	
	ContactBackListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
