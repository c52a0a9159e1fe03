package com.belvara.taofen8;

import android.widget.TextView;

/**
 * Caches a strip entry's label so recycled views skip findViewById.
 */
final class CategoryListViewHolder {
	final CategoryListAdapter adapter;
	TextView label;
	
	CategoryListViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
