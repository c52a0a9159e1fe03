/*
 * Closes the item description screen on click.
 */
package com.belvara.taofen8;

import android.view.View;

final class ItemDesCloseListener
        implements View.OnClickListener {
	final ItemDesActivity activity;

	ItemDesCloseListener(ItemDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
