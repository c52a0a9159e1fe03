/*
 * Stand-in for iFlytek's speech SDK (MSC), which no registry serves: the recognizer dialog. There is
 * no speech engine here, so the dialog takes the words as typed text in place of speech; "OK" hands
 * them to the listener as the one and last result and ends the session. Only the members the app
 * calls.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog implements View.OnClickListener {

	private RecognizerDialogListener listener;
	private final EditText words;

	/** initParams: "appid=..." as the SDK takes it; there is no service to sign in to here. */
	public RecognizerDialog(Context context, String initParams) {
		super(context);
		setTitle("\u8BF7\u8BF4\u8BDD");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		words = new EditText(context);
		words.setId(android.R.id.input);
		layout.addView(words);
		Button done = new Button(context);
		done.setId(android.R.id.button1);
		done.setText(android.R.string.ok);
		done.setOnClickListener(this);
		layout.addView(done);
		setContentView(layout);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** engine: e.g. "sms" for free dictation; typed text is the one engine here, for every choice. */
	public void setEngine(String engine, String params, String grammar) {
	}

	@Override
	public void show() {
		words.setText("");
		super.show();
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener == null) {
			return;
		}
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		String text = words.getText().toString();
		if (text.length() > 0) {
			results.add(new RecognizerResult(text));
		}
		listener.onResults(results, true);
		listener.onEnd(null);
	}
}
