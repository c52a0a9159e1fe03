package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.HashSet;

/**
 * Listens for the SMS send result. It reports the recipients to the server on success and shows an
 * alert on failure; either way it unregisters itself.
 */
public class CommendActivity$SMSReceiver extends BroadcastReceiver {
   final CommendActivity activity;

   public CommendActivity$SMSReceiver(CommendActivity commendactivity)
   {
       super();
       activity = commendactivity;
   }

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int result = getResultCode();
		
		// Several "sms.send" broadcasts can arrive, one per sent message. Only the first one is
		// handled, because smsSending is set and never cleared here.
		if (action.equals("sms.send") && !activity.smsSending) {
			activity.smsSending = true;
			
			switch (result) {
			case Activity.RESULT_OK:
				StringBuilder sb = new StringBuilder();
				// numSet must already hold the picked numbers; it is null if no contacts were
				// picked.
				for (String number : (HashSet<String>)activity.numSet) {
					sb.append(number);
					sb.append(',');
				}
				
				// With no numbers, the server call is skipped.
				if (sb.length() > 0) {
					MobileApi.shareFriend(sb.substring(0, sb.length() - 1), activity.handler);
				}
				
				// The receiver unregisters after the outcome is known, so later broadcasts do not
				// reach it. A result code outside these cases leaves it registered.
				activity.unregisterReceiver(activity.smsReceiver);
				break;
				
			case SmsManager.RESULT_ERROR_NO_SERVICE:
			case SmsManager.RESULT_ERROR_NULL_PDU:
			case SmsManager.RESULT_ERROR_RADIO_OFF:
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				// Hides the loading overlay before the failure dialog so the overlay does not
				// cover it.
				if (activity.popup.getVisibility() == View.VISIBLE) {
		    		activity.popup.setVisibility(View.GONE);
		    	}
				
				new AlertDialog.Builder(activity)
					.setTitle(R.string.confirm)
					.setMessage("请求发送失败！")
					.setPositiveButton(R.string.OK, new CommendReceiverDialogListener(this))
					.show();
				
				activity.unregisterReceiver(activity.smsReceiver);
				break;					
			}
		}
	}
}
