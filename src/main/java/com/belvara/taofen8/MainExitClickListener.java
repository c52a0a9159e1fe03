package com.belvara.taofen8;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog and only then finishes the main activity, which
 * closes it.
 */
final class MainExitClickListener implements DialogInterface.OnClickListener {
	MainExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		this.activity.finish();
	}

	final MainActivity activity;
}
