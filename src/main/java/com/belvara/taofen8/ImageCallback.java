/*
 * Receives a loaded drawable together with the URL it was requested for.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

public abstract interface ImageCallback {
	public abstract void onDrawableLoaded(Drawable drawable,String url);
}
