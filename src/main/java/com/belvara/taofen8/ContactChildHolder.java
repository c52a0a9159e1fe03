/*
 * Caches one contact row's checkbox and text view in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.belvara.taofen8;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactChildHolder {
	@SuppressWarnings("unused")
	final ContactAdapter adapter;
	
	CheckBox checkBox;
	TextView nameView;
	
	ContactChildHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
