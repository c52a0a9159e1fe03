/*
 * MoreActivity dialog listener whose onClick is empty, so the button adds no action of its own.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	CancelDialogListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
