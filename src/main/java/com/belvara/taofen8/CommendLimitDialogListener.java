package com.belvara.taofen8;

import android.content.DialogInterface;

/**
 * OK handler for the over-50-contacts dialog. It does nothing, so the user returns to the form to
 * trim the list.
 */
final class CommendLimitDialogListener implements DialogInterface.OnClickListener {
	final CommendSendClickListener sendClickListener;
	
	CommendLimitDialogListener(CommendSendClickListener sendClickListener) {
		this.sendClickListener = sendClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
