/*
 * Touch listener for the login screen; it holds the activity without using it, and no touch on the
 * view it is attached to reaches that view's own handling.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	// Consumes every touch
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	final LoginActivity activity;
}
