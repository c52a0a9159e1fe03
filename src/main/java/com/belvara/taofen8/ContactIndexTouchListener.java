package com.belvara.taofen8;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a finger on the index bar jump the contact list. A down event sets pending. Move and up
 * events find the touched child, show its letter in a toast and select the first section whose key
 * is at or after that letter. Up then clears pending, and because pending is returned, the gesture
 * is consumed while it lasts.
 */
final class ContactIndexTouchListener implements View.OnTouchListener {
	final ContactActivity activity;
	
	ContactIndexTouchListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: activity.pending = true; break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP: {
				if (activity.pending) {
					Rect hit = new Rect();
						
					int x = (int) event.getX();
					int y = (int) event.getY();
					ViewGroup ll = (ViewGroup) view;
					// Child i stands for the letter 'A' + i, for example child 2 is 'C', so the
					// bar's children must be in letter order.
					for (int i = ll.getChildCount() - 1; i >= 0; i--) {
						final View child = ll.getChildAt(i);
						child.getHitRect(hit);
						if (hit.contains(x, y)) {
							// child index maps to an upper-case letter
							String label = "" + (char) (i + 65);
							activity.toast.cancel();
							activity.positionText.setText(label);
							activity.toast.show();
							
							int groupIndex = 0;
							// The search stops at the last key, so a letter after every key
							// selects the last group. For example, keys [A, C, F] with 'D' stop at
							// F, index 2.
							final int END = activity.sectionKeys.length - 1;
							for (; groupIndex < END; groupIndex++) {
								if (label.compareTo(activity.sectionKeys[groupIndex]) <= 0) {
									break;
								}
							}
								
							activity.listView.setSelectedGroup(groupIndex);
						}
					}
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					activity.pending = false;
				}
			} break;
		}
		
		return activity.pending;
	}
}
