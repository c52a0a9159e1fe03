/*
 * Touch listener that returns true for every touch, so each touch counts as handled and goes no
 * further.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class AddFocusTouchListener
	implements android.view.View.OnTouchListener
{

	AddFocusTouchListener(AddFocusActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}

	private final AddFocusActivity activity;
}
