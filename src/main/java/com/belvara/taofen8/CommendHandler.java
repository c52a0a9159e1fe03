package com.belvara.taofen8;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Receives the outcome of sending invites and hides the sending popup for any message. Code 5 then
 * shows a failure dialog and code 701 a success dialog. Other codes only hide the popup.
 */
final class CommendHandler extends Handler {
	final CommendActivity activity;
	
	CommendHandler(CommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		
		switch (msg.what) {
			case 5: {
				new AlertDialog.Builder(activity)
					.setTitle(R.string.confirm)
					.setMessage("请求发送失败！")
					.setPositiveButton(R.string.OK, new CommendErrorDialogListener(this))
					.show();
			} break;
			
			case 701: {
				new AlertDialog.Builder(activity)
					.setTitle(R.string.confirm)
					.setMessage("请求发送成功！")
					.setPositiveButton(R.string.OK, new CommendSuccessDialogListener(this))
					.show();
			} break;
		}
	}
}
