package com.belvara.taofen8;

import android.view.View;

/**
 * Click handler that closes the member screen by finishing its activity.
 */
final class MemberCloseClickListener implements View.OnClickListener {
	MemberCloseClickListener(MemberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}

	final MemberActivity activity;
}
