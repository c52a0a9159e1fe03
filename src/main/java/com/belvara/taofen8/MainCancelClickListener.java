package com.belvara.taofen8;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty body: pressing the button does nothing here, and the main
 * activity keeps running.
 */
final class MainCancelClickListener implements DialogInterface.OnClickListener {
	MainCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}

	final MainActivity activity;
}
