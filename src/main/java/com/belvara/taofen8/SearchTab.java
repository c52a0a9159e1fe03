package com.belvara.taofen8;

/**
 * The three tabs of the search screen, in tab order; name() is the TabHost tag.
 */
public enum SearchTab {
	/**
	 * Renaming a constant renames its tab's tag too.
	 */
	HISTORY, CATEGORY, STORE
}
