/*
 * Click handler that closes the logistics screen by finishing its activity.
 */
package com.belvara.taofen8;

import android.view.View;

final class LogisticsCloseClickListener implements View.OnClickListener {
	LogisticsCloseClickListener(LogisticsActivity logisticsactivity) {
		this.activity = logisticsactivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}

	final LogisticsActivity activity;
}
