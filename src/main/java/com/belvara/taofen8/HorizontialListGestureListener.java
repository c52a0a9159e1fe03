/*
 * Turns gestures on a HorizontialListView into list actions. Down and fling events are handed to
 * the list's own handlers, scrolls move the list's pending offset and ask for a new layout, and a
 * confirmed single tap is matched against the visible children to fire the item listeners.
 * Scrolling works only through nextX and requestLayout, so the list's layout pass must read nextX
 * to move.
 */
package com.belvara.taofen8;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontialListGestureListener extends
        GestureDetector.SimpleOnGestureListener {
	final HorizontialListView list;

	HorizontialListGestureListener(HorizontialListView listView) {
		list = listView;
	}

	/**
	 * Whatever handleDown returns becomes the detector's answer for the down event.
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		return this.list.handleDown();
	}

	/**
	 * Only the horizontal velocity is passed on; vertical motion is ignored.
	 */
	@Override
	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return this.list.handleFling(velocityX);
	}

	/**
	 * Scrolling accumulates distanceX into nextX under the list's lock, so layout code reading
	 * nextX under the same lock sees a whole update.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		synchronized (this.list) {
			this.list.nextX += (int) distanceX;
		}
		this.list.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Rect rect = new Rect();
		int i = 0;
		// find the child under the tap and notify the listeners
		while (i < this.list.getChildCount()) {
            View child = this.list.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            rect.set(left, top, right, bottom);
            if (!rect.contains((int) e.getX(), (int) e
                    .getY())) {
                i++;
                continue;
            }
            // Children are counted from the first visible one, so the adapter position is
            // leftViewIndex + 1 + i; with leftViewIndex 3, a tap on the second child (i = 1)
            // reports position 5. Only the first child containing the tap is reported, because the
            // loop breaks after it.
            if (this.list.itemClickListener != null)
                list.itemClickListener.onItemClick(this.list, child, this.list.leftViewIndex + 1 + i,
                        this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
            if (this.list.itemSelectedListener != null)
                this.list.itemSelectedListener.onItemSelected(this.list, child,
                        this.list.leftViewIndex + 1 + i, this.list.adapter
                        .getItemId(this.list.leftViewIndex + 1 + i));
			break;
		}
		return true;
	}
}
