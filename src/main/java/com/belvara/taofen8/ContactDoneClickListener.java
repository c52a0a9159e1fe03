package com.belvara.taofen8;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen names, ids and numbers to the invite screen.
 */
final class ContactDoneClickListener implements View.OnClickListener {
	final ContactActivity activity;
	
	ContactDoneClickListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The numbers of the checked ids are collected first so the returned extras match the
		// current checks.
		ContactActivity.loadPhoneNumbers(activity);
		final Intent i = new Intent();
		i.putExtra("nameSet", activity.selectedNames);
		i.putExtra("IDSet", activity.selectedIds);
		i.putExtra("numSet", activity.phoneNumbers);
		
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
