package com.belvara.taofen8;

import android.view.View;

/**
 * The voice button: clears the search box and opens the speech recognizer.
 */
final class VoiceInputClickListener implements View.OnClickListener {
	final SearchActivity activity;

	VoiceInputClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Clearing the box and opening the recognizer both happen in
		// SearchActivity.startVoiceInput.
		activity.startVoiceInput();
	}
}
