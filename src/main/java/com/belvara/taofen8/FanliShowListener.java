package com.belvara.taofen8;

import android.view.View;

/**
 * Passes the click on to FanliActivity.showShare, which takes the screenshot and opens the share screen.
 */
final class FanliShowListener implements View.OnClickListener {
	final FanliActivity activity;

	FanliShowListener(FanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FanliActivity.showShare(activity);
	}

}
