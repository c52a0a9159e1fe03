package com.belvara.taofen8;

/**
 * Told when a tab page picks a keyword (a history entry, a category, a store).
 */
public interface KeywordSelectListener {
	void onKeywordSelected(String keyword);
}
