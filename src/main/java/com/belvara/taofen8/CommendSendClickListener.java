package com.belvara.taofen8;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Validates the invite form, then sends an SMS with the user's referral link to each chosen
 * number. An empty name field or an empty number set shows a toast, and more than 50 numbers shows
 * a limit dialog. Otherwise it registers an SMSReceiver for the "sms.send" broadcast, sends each
 * message with that broadcast as its sent intent, and shows the sending popup.
 */
final class CommendSendClickListener implements View.OnClickListener {
	final CommendActivity activity;
	
	CommendSendClickListener(CommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.nameText.getText().toString())) {
			Toast.makeText(activity, "请选择联系人！", Toast.LENGTH_SHORT).show();
		} else if (activity.numSet.size() > 50) {
			new AlertDialog.Builder(activity)
				.setTitle(R.string.confirm)
				.setMessage("亲，一次最多只能邀请50个好友哦！")
				.setPositiveButton(R.string.OK, new CommendLimitDialogListener(this))
				.show();
		} else if (activity.numSet.size() > 0) {
			final String message = "给你推荐个好应用，在淘宝上买东西还能额外返利，我返了不少钱了，你也试试吧！http://m.rebate.example/iv/" + CommendActivity.toBase32(Integer.valueOf(MyApp.getUserId()));
			activity.smsReceiver = new CommendActivity.SMSReceiver(activity);
			IntentFilter filter = new IntentFilter("sms.send");
			activity.registerReceiver(activity.smsReceiver, filter);
			activity.smsSending = false;
			
			SmsManager smsMgr = SmsManager.getDefault();
			final Intent intent = new Intent("sms.send");
			// One PendingIntent for "sms.send" is shared by every number and every part, so the
			// receiver gets a sent broadcast for each part that goes out.
			PendingIntent pi = PendingIntent.getBroadcast(activity, 0, intent, 0);
			Iterator iter = activity.numSet.iterator();
			while (iter.hasNext()) {
				final String num = (String) iter.next();
				// messages longer than one SMS are sent in parts, as one multipart message the phone joins
				if (message.length() > 70) {
					ArrayList parts = smsMgr.divideMessage(message);
					// The sent-intent list holds one copy of the shared intent per part, matching
					// parts.size().
					smsMgr.sendMultipartTextMessage(num, null, parts, new ArrayList(Collections.nCopies(parts.size(), pi)), null);
				} else {
					smsMgr.sendTextMessage(num, null, message, pi, null);
				}
			}
			
			activity.popup.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(activity, "联系人号码为空！", Toast.LENGTH_SHORT).show();
		}
	}
}
