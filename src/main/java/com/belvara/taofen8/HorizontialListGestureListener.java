package com.belvara.taofen8;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns gestures on the horizontal list into scrolling, fling and item clicks by calling back into
 * the list it was built with.
 */
final class HorizontialListGestureListener extends
        GestureDetector.SimpleOnGestureListener {
	final HorizontialListView list;

	HorizontialListGestureListener(HorizontialListView paramHorizontialListView) {
		list = paramHorizontialListView;
	}

	@Override
	public final boolean onDown(MotionEvent paramMotionEvent) {
		return this.list.handleDown();
	}

	@Override
	public final boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Only the horizontal velocity is passed on, so a vertical fling has no effect on this
		// list.
		return this.list.handleFling(paramFloat1);
	}

	@Override
	public final boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// nextX is also read during layout, so the update is made under the list's lock.
		synchronized (this.list) {
			// The scroll distance is positive when the finger moves left, so nextX grows and the
			// content moves toward later items.
			this.list.nextX += (int) paramFloat1;
		}
		// The new offset only takes effect when the list lays out its children again.
		this.list.requestLayout();
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		Rect localRect = new Rect();
		int i = 0;
		// find the child under the tap and notify the listeners
		while (i < this.list.getChildCount()) {
            View localView = this.list.getChildAt(i);
            int j = localView.getLeft();
            int k = localView.getRight();
            int m = localView.getTop();
            int n = localView.getBottom();
            localRect.set(j, m, k, n);
            if (!localRect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent
                    .getY())) {
                i++;
                continue;
            }
            // Child i sits at adapter position leftViewIndex + 1 + i, because leftViewIndex is the
            // slot just before the first visible child.
            if (this.list.itemClickListener != null)
                list.itemClickListener.onItemClick(this.list, localView, this.list.leftViewIndex + 1 + i,
                        this.list.adapter.getItemId(this.list.leftViewIndex + 1 + i));
            if (this.list.itemSelectedListener != null)
                this.list.itemSelectedListener.onItemSelected(this.list, localView,
                        this.list.leftViewIndex + 1 + i, this.list.adapter
                        .getItemId(this.list.leftViewIndex + 1 + i));
			// Only the first child that contains the tap is reported.
			break;
		}
		// The tap counts as consumed even when no child was hit.
		return true;
	}
}
