/*
 * Drives the gallery's auto-advance. Each selection schedules message 10000001 five seconds later,
 * and AttentionHandler turns it into a right key press.
 */
package com.belvara.taofen8;

import android.view.View;
import android.widget.AdapterView;

final class SelectionListener implements AdapterView.OnItemSelectedListener {
	final AttentionHandler handler;

	SelectionListener(AttentionHandler attentionHandler) {
		this.handler = attentionHandler;
	}

	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		// Removing first restarts the five-second wait on every selection instead of stacking
		// advances. Nothing is rescheduled while the gallery is hidden.
		this.handler.activity.handler.removeMessages(10000001);
		if (parent.getVisibility() == View.VISIBLE)
			this.handler.activity.handler.sendEmptyMessageDelayed(10000001, 5000L);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
