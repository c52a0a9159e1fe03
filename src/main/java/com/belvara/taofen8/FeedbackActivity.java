/*
 * Collects feedback text. The content box takes focus at once, and a FeedbackTimerTask runs 100 ms
 * later on the new Timer's own thread rather than the UI thread. The back and send buttons get
 * listeners that hold this activity.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.belvara.taofen8_mofashijia.R;

import java.util.Timer;

/**
 * 意见反馈页面
 *
 */
public class FeedbackActivity extends Activity {
    EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		
		contentEdit = (EditText)findViewById(R.id.feed_content);
		contentEdit.requestFocus();
		new Timer().schedule(new FeedbackTimerTask(this), 100L);
		
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new FeedbackBackListener(this));
		
		Button sendButton = (Button)findViewById(R.id.send);
		sendButton.setOnClickListener(new FeedbackSendListener(this));
	}
}
