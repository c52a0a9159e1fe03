/*
 * Closes the FanliActivity when the back control it is attached to is tapped.
 */
package com.belvara.taofen8;

import android.view.View;

final class FanliBackListener implements View.OnClickListener {
	final FanliActivity activity;

	FanliBackListener(FanliActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
