package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact picker with the ids already chosen, using request code 0, so the picker's
 * result returns to CommendActivity with that code.
 */
final class CommendContactClickListener implements View.OnClickListener {
	final CommendActivity activity;

	CommendContactClickListener(CommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, ContactActivity.class);
		i.putExtra("IDSet", activity.idSet);
		activity.startActivityForResult(i, 0);
	}
}
