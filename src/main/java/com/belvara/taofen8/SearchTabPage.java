package com.belvara.taofen8;

import android.app.Dialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

/**
 * The page of one search tab, as SearchActivity drives it.
 */
public interface SearchTabPage {
	void setModel(SearchTabModel controller);

	/**
	 * Receives the keyword the user picks on this page.
	 */
	void setKeywordSelectListener(KeywordSelectListener keywordListener);

	/** Builds the page's view; runs before getRootView. */
	void create();

	/** Shows the page's state again, when it starts and when its tab is selected. */
	void refresh();

	View getRootView();

	Dialog createDialog(int id);

	/**
	 * Called with the activity's context menu, for the page to fill.
	 */
	void onCreateContextMenu(ContextMenu menu);

	boolean onContextItemSelected(MenuItem item);

	void destroy();

	void stop();
}
