/*
 * Caches a group header's letter view, so a recycled header is rebound without findViewById.
 */
package com.belvara.taofen8;

import android.widget.TextView;

final class ContactGroupHolder {

	@SuppressWarnings("unused")
	final ContactAdapter adapter;

	TextView letterView;
	
	ContactGroupHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
