/*
 * Finds the gallery view still tagged with the loaded URL and decodes the MD5-named saved file at
 * the adapter's item size. It then caches the bitmap in the adapter's map and shows it. Nothing
 * happens when no view has the tag or the drawable is null.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belvara.taofen8.api.MobileApi;

/**
 * Completes a banner load started by SectionBannerAdapter.getView.
 */
final class SectionBannerImageCallback implements ImageCallback {
	final SectionBannerAdapter owner;

	SectionBannerImageCallback(SectionBannerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {

		ImageView iv = (ImageView) owner.gallery.findViewWithTag(url);
		String name = MobileApi.md5(url);
		String path = MyApp.getSaveDir() + name;
		if (iv != null) {
			if (drawable != null) {
				// The drawable is not shown; a non-null drawable only gates the decode of the
				// saved file.
				Bitmap b = SectionBannerAdapter.decodeScaledBitmap(path,
						owner.itemWidth, owner.itemHeight);
				if (b != null) {
					owner.map.put(url, b);
					iv.setImageBitmap(b);
				}
			}
		}
	}
}
