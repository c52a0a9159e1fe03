package com.belvara.taofen8;

import android.content.DialogInterface;

/**
 * OK handler for a dialog raised by CommendActivity.SMSReceiver; it does nothing beyond the
 * dialog's default dismissal.
 */
final class CommendReceiverDialogListener implements DialogInterface.OnClickListener {
	final CommendActivity.SMSReceiver receiver;
	
	CommendReceiverDialogListener(CommendActivity.SMSReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
