package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The home pager. Touches on the gallery set with setGalleryId are left to the gallery, so its
 * banners can be swiped without turning the page.
 */
public class HomeViewPager extends ViewPager {
	private int galleryId = 0;

	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 0 means no gallery on the current page.
	 */
	public void setGalleryId(int galleryId) {
		this.galleryId = galleryId;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (galleryId != 0) {
			View gallery = findViewById(galleryId);
			Rect rect = new Rect();
			if (gallery != null && gallery.getGlobalVisibleRect(rect)
					&& rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
