/*
 * Gives the dialog's cancel button a handler that saves nothing, whereas TrolleyConfirmListener
 * records isShow.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

// 取消 listener：不做任何处理
final class TrolleyCancelListener implements DialogInterface.OnClickListener {
	TrolleyCancelListener(final TrolleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final TrolleyActivity activity;
}
