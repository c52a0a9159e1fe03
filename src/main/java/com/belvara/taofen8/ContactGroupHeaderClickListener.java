package com.belvara.taofen8;

import android.view.View;

/**
 * Ignores every click. ContactAdapter installs it on group headers.
 */
final class ContactGroupHeaderClickListener implements View.OnClickListener {
	final ContactAdapter adapter;

	ContactGroupHeaderClickListener(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	final public void onClick(View v) {
		// do nothing
	}

}
