/*
 * Lets the user recommend the app to friends by text message. A picker screen's result, read in
 * onActivityResult, fills idSet, numSet and the shown names, and the message text carries the user
 * id encoded by toBase32. When an "sms.send" broadcast arrives, SMSReceiver either sends the
 * joined numbers to MobileApi.shareFriend with this activity's handler or shows a failure dialog,
 * and then unregisters itself. smsSending records that the first result was handled; both the
 * receiver and onDestroy check it.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.HashSet;

/**
 * 给好友推荐的页面
 */
public class CommendActivity extends Activity {
	/**
	 * Phone numbers of the picked contacts; it stays null until the first picker result arrives.
	 */
	HashSet numSet;
	HashSet idSet = new HashSet();
	
	LinearLayout popup = null;
	TextView nameText;	
	boolean smsSending;	
	SMSReceiver smsReceiver;
	Handler handler = new CommendHandler(this);
	
	/**
	 * Packs num big-endian into 4 bytes and emits 5-bit groups from the alphabet A–Z then 2–7,
	 * followed by one '0'. Because bytes always has 4 entries, padding is always 1, and 32 bits
	 * give 7 digits, the last one filled out with 3 zero bits. Example: num = 1 gives bytes 00 00
	 * 00 01, digits 0,0,0,0,0,0,8, and so "AAAAAAI0".
	 */
	public static String toBase32(int num) {
		byte[] bytes = new byte[4];
		
		for (int i = 0; i < 4; i++) {
			bytes[3 - i] = (byte)(num >>> (i * 8));
		}
	
		//calculate # of pad bytes
		int padding;
		switch (bytes.length) {
		case 1:
			padding = 6; break;
		case 2:
			padding = 4; break;
		case 3:
			padding = 3; break;
		case 4:
			padding = 1; break;
		default:
			padding = 0;
		}
		
		StringBuffer sb = new StringBuffer(padding + ((bytes.length + 7) * 8)/5);
		int i = 0, index = 0, digit = 0;
	
		int currByte, nextByte;
		while (i < bytes.length) {
			currByte = (bytes[i] >= 0) ? bytes[i] : (bytes[i] + 256); // unsign
			
			// A group that starts after bit 3 of a byte runs into the next byte. The low bits of
			// this byte are taken and shifted up, and the rest is filled from the top of nextByte,
			// which is 0 past the end.
			if (index > 3) {
				nextByte = (i+1 < bytes.length) ? ((bytes[i+1] >= 0) ? bytes[i+1] : (bytes[i+1] + 256)) : 0; // unsign
				
				digit = (currByte & (0xFF >> index));
				index = (index + 5) % 8;
				digit <<= index;
				digit |= nextByte >> (8 - index);
				i++;
			} else {
				// The group fits inside the current byte, and the loop moves to the next byte only
				// when the group ends exactly on the byte boundary.
				digit = (currByte >> (8 - (index + 5))) & 0x1F;
				index = (index + 5) % 8;
				if (index == 0)
					i++;
			}
			
			sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(digit));
		}
	
		// append pad bytes
		switch (bytes.length) {
		case 1:
			sb.append("000000"); break;
		case 2:
			sb.append("0000"); break;
		case 3:
			sb.append("000"); break;
		case 4:
			sb.append("0");	
		}
		
		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with RESULT_OK is taken. Names are joined with commas and the trailing
		// comma is cut, so {a, b} shows "a,b" in HashSet order, and an empty set clears the text.
		if (requestCode == 0 &&
			resultCode == RESULT_OK) {
			idSet = (HashSet)data.getSerializableExtra("IDSet");
			HashSet nameSet = (HashSet)data.getSerializableExtra("nameSet");
			numSet = (HashSet)data.getSerializableExtra("numSet");
			
			if (nameSet.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (String name : (HashSet<String>)nameSet) {
					sb.append(name);
					sb.append(',');
				}				
				nameText.setText(sb.substring(0, sb.length() - 1));
			} else {
				nameText.setText("");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.commend);
		
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new CommendBackListener(this));
		
		nameText = (TextView)findViewById(R.id.name);
		
		TextView message = (TextView)findViewById(R.id.message);
		String messageText = "给你推荐个好应用，在淘宝上买东西还能额外返利，我返了不少钱了，你也试试吧！http://m.rebate-shop.example/iv/" + toBase32(Integer.valueOf(MyApp.getUserId()));
		message.setText(messageText);
		
		ImageView image = (ImageView)findViewById(R.id.add);
		image.setOnClickListener(new CommendContactClickListener(this));
		
		image = (ImageView)findViewById(R.id.send);
		image.setOnClickListener(new CommendSendClickListener(this));
		
		popup = (LinearLayout)findViewById(R.id.popup);
		popup.setOnTouchListener(new CommendTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		// A receiver still waiting for its first send result is registered yet.
		if (smsReceiver != null && !smsSending) {
			unregisterReceiver(smsReceiver);
		}
		super.onDestroy();
	}

	public static class SMSReceiver extends BroadcastReceiver {
	   final CommendActivity activity;

	   public SMSReceiver(CommendActivity commendactivity)
	   {
	       super();
	       activity = commendactivity;
	   }

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			int result = getResultCode();
		
			if (action.equals("sms.send") && !activity.smsSending) {
				activity.smsSending = true;
			
				switch (result) {
				case Activity.RESULT_OK:
					StringBuilder sb = new StringBuilder();
					for (String number : (HashSet<String>)activity.numSet) {
						sb.append(number);
						sb.append(',');
					}
				
					if (sb.length() > 0) {
						MobileApi.shareFriend(sb.substring(0, sb.length() - 1), activity.handler);
					}
				
					// The receiver unregisters after the outcome is known, so later broadcasts do not
					// reach it. Any result code other than OK counts as a failure.
					activity.unregisterReceiver(activity.smsReceiver);
					break;
				
				case SmsManager.RESULT_ERROR_NO_SERVICE:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				default:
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
}
