package com.belvara.taofen8;

import android.view.View;

/**
 * Back button handler that closes the category screen by finishing CategoryActivity.
 */
final class CategoryBackListener implements View.OnClickListener {
	final CategoryActivity activity;

	CategoryBackListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
