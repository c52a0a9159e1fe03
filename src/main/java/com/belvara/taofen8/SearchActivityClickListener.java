package com.belvara.taofen8;

import android.view.View;

/**
 * A tap on the search box brings up the keyboard.
 */
final class SearchActivityClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchActivityClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tapped view, the search box, is passed on to showSoftInput.
		activity.showSoftInput(v);
	}
}
