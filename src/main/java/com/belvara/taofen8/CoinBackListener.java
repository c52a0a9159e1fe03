package com.belvara.taofen8;

import android.view.View;

/**
 * Back button handler that closes the screen by finishing CoinActivity.
 */
final class CoinBackListener implements View.OnClickListener {
	final CoinActivity activity;
	
	CoinBackListener(CoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
