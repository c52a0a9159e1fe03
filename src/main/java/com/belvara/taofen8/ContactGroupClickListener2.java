package com.belvara.taofen8;

import android.view.View;

/**
 * Ignores every click. ContactAdapter installs it on group headers.
 */
final class ContactGroupClickListener2 implements View.OnClickListener {
	final ContactAdapter adapter;

	ContactGroupClickListener2(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	final public void onClick(View v) {
		// do nothing
	}

}
