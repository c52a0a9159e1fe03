/*
 * Stand-in for iFlytek's speech SDK (MSC), which no registry serves: one recognized piece of text.
 * Only the member the app reads.
 */
package com.iflytek.speech;

public class RecognizerResult {
	public String text;

	public RecognizerResult(String text) {
		this.text = text;
	}
}
