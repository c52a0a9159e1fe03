/*
 * Finishes a banner download that BannerGalleryAdapter.getView started. It finds the view in the
 * gallery that still carries the URL as its tag, decodes the saved file at the adapter's size,
 * then caches and shows the result. If no view has that tag or the drawable is null, nothing is
 * decoded.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belvara.taofen8.api.MobileApi;

final class BannerImageCallback implements ImageCallback {
	BannerImageCallback(BannerGalleryAdapter galleryadapter) {
		this.adapter = galleryadapter;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawableByUrl, String imageUrl) {
		ImageView imageView = (ImageView) this.adapter.gallery.findViewWithTag(imageUrl);
		String fileName = MyApp.getSaveDir() + MobileApi.md5(imageUrl);
		if (imageView != null && drawableByUrl != null) {
			Bitmap newBitmap = BannerGalleryAdapter.decodeScaledBitmap(fileName, this.adapter.viewWidth,
					this.adapter.viewHeight);
			if (newBitmap != null) {
				this.adapter.bitmapCache.put(imageUrl, newBitmap);
				imageView.setImageBitmap(newBitmap);
			}
		}
	}

	final BannerGalleryAdapter adapter;
}
