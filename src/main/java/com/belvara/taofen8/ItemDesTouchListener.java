/*
 * Touch listener that returns true for every event, so the view it is attached to never handles
 * touches itself.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ItemDesTouchListener
        implements View.OnTouchListener {
	final ItemDesActivity activity;

	ItemDesTouchListener(ItemDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
