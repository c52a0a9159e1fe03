/*
 * UpdateCheckHandler dialog listener whose onClick is empty, so the button adds no action of its
 * own.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final UpdateCheckHandler owner;

	NoOpDialogListener(UpdateCheckHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
