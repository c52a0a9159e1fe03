/*
 * When the dialog's confirm button is pressed, sets isShow to true in the config preferences and
 * then dismisses the dialog. commit writes the value synchronously, before the dismissal.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

// 确定 listener
final class TrolleyConfirmListener implements DialogInterface.OnClickListener {
	TrolleyConfirmListener(final TrolleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isShow", true);
        editor.commit();
		dialog.dismiss();
	}

	final TrolleyActivity activity;
}
