package com.belvara.taofen8;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's height in pixels, read from the activity that calls init.
 */
public final class ScreenInfo {
	private static ScreenInfo instance = null;

	/**
	 * Stays 0 until init has run with an activity.
	 */
	private int height = 0;

	/**
	 * synchronized, so two threads racing here still get one instance.
	 */
	public static synchronized ScreenInfo getInstance() {
		if (instance == null) {
			instance = new ScreenInfo();
		}
		return instance;
	}

	public void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
