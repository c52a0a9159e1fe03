/*
 * An LRU cache that weighs each entry by the byte size of its bitmap, so maxSize acts as a byte
 * budget rather than an entry count.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BitmapCache extends android.support.v4.util.LruCache {
	final ImageLoader owner;

	BitmapCache(ImageLoader owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) value;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		int rowBytes = bitmap.getRowBytes();
		int height = bitmap.getHeight();
		// For example, 1600 bytes per row times 300 rows counts as 480000.
		return rowBytes * height;
	}
}
