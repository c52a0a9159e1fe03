package com.belvara.taofen8;

import android.view.View;

/**
 * The search button: keeps the typed keyword in the history and opens its results; an empty box
 * does nothing.
 */
final class SearchSubmitClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchSubmitClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Trimmed, so input of only spaces counts as empty and no stored keyword has outer spaces.
		String keyword = activity.searchInput.getText().toString().trim();
		if (keyword.length() > 0) {
			// The keyword goes into the history before the results open, so it is first in the
			// list.
			activity.hideSoftInput(v);
			((SearchTabModel) activity.tabContents.get(SearchTab.HISTORY)).addItem(keyword);
			activity.openResults(keyword);
		}
	}
}
