package com.belvara.taofen8;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Handles the update check result on the UI thread.
 */
final class UpdateCheckHandler extends Handler {
	final MoreActivity activity;

	UpdateCheckHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The loading popup is hidden for any message, not just 401.
		if (activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		switch (msg.what) {
		case 401: {
			String string = (String) msg.obj;
			// Only a non-empty, case-insensitive "yes" opens the update screen. Anything else
			// shows the up-to-date dialog. The URL is the one the last attention or shop home
			// answer stored.
			if (!TextUtils.isEmpty(string) && string.equalsIgnoreCase("yes")) {
				Intent intent = new Intent(activity, UpdateActivity.class);
				intent.putExtra("status", 201);
				intent.putExtra("updateUrl", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("updateUrl", null));
				activity.startActivity(intent);
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.confirm)
						.setMessage("亲，您当前已经是最新版本！")
						.setPositiveButton(R.string.OK,
								new NoOpDialogListener(this)).show();
			}
		}
			break;
		}
	}
}
