/*
 * Handles the OK button of the no-rebate dialog built in FanliHandler: it dismisses the dialog,
 * then finishes the activity.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class FanliDialogClickListener implements DialogInterface.OnClickListener {
	final FanliHandler handler;

	FanliDialogClickListener(FanliHandler handler) {
		this.handler = handler;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
