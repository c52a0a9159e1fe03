/*
 * Stand-in for iFlytek's speech SDK (MSC), which no registry serves: receives what the recognizer
 * dialog recognized, then the end of the session.
 */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	/** error is null when the session ended without one. */
	void onEnd(SpeechError error);
}
