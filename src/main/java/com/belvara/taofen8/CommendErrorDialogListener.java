package com.belvara.taofen8;

import android.content.DialogInterface;

/**
 * OK handler for the send-failure dialog. It does nothing, and the button's default dismissal
 * closes the dialog.
 */
final class CommendErrorDialogListener implements DialogInterface.OnClickListener {
	final CommendHandler handler;
	
	CommendErrorDialogListener(CommendHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
