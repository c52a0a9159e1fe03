/*
 * A dialog click sets MoreActivity's clearing flag and starts a ClearCacheTask; that task resets
 * the flag and shows a toast once deletion finishes.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class ClearCacheDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;

	ClearCacheDialogListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.clearing = true;
		new ClearCacheTask(activity,(byte) 0).execute();
	}
}
