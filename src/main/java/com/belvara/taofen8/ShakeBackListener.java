package com.belvara.taofen8;

import android.view.View;

/**
 * Closes the shake screen.
 */
final class ShakeBackListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeBackListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only this screen closes; the one under it shows again.
		activity.finish();
	}
}
