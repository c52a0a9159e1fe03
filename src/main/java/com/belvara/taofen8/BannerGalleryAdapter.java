/*
 * Feeds a Gallery with banner images that repeat without end, each locally saved image stretched
 * to the gallery's size. getView picks the banner at position modulo the list size and shows a
 * cached Bitmap if there is one. Otherwise it asks ImageLoader for the image; if the file is
 * already on disk, it decodes and scales it at once. BannerImageCallback does the same work later
 * for downloaded images. Both paths share bitmapCache, keyed by image URL, and
 * viewWidth/viewHeight, which are taken from the parent view.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belvara.taofen8.api.Banner;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.HashMap;
import java.util.List;

public final class BannerGalleryAdapter extends BaseAdapter {
	public BannerGalleryAdapter(Context context, List items, Gallery gallery) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.gallery = gallery;
		this.bitmapCache = new HashMap();
	}

	/**
	 * Decodes the file at localPath and stretches it to exactly width by height, ignoring aspect
	 * ratio. For example, a 640x200 file for a 320x100 view gets scale 0.5 on each axis. Returns
	 * null for an empty path, a zero size or a failed decode.
	 */
	static Bitmap decodeScaledBitmap(String localPath, int width, int height) {
		if (!TextUtils.isEmpty(localPath) && width != 0 && height != 0) {
			Bitmap bitmap = null;

			try {
				bitmap = BitmapFactory.decodeFile(localPath);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// After an out-of-memory error bitmap is still null, so the check below returns
				// null.
				System.gc();
			}

			if (bitmap == null) {
				return null;
			}
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale((float) width / bitmapWidth, (float) height / bitmapHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
		} else {
			return null;
		}
	}

	// Effectively endless so the banners wrap around; with no banners there is nothing to show
	public final int getCount() {
		return this.items.isEmpty() ? 0 : 2147483647;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// Read again on each call while still 0, so a parent that has no size yet makes every
		// decode return null until it is laid out.
		if (this.viewWidth == 0) {
			this.viewWidth = parent.getWidth();
			this.viewHeight = parent.getHeight();
		}
		ImageView iv;
		if (convertView != null) {
			iv = (ImageView) convertView;
		} else {
			iv = (ImageView) this.inflater.inflate(R.layout.banner_gallery_item, null);
		}
		// With 3 banners, position 7 maps to banner 1, so the gallery wraps around.
		String imageUrl = ((Banner) this.items.get(position % this.items.size())).imageUrl;
		Bitmap bitmap = (Bitmap) this.bitmapCache.get(imageUrl);
		// tagged either way, so a late download for an earlier URL finds no recycled view
		iv.setTag(imageUrl);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);

		} else {
			// A null or empty URL leaves fileName empty, so localPath is just the save directory.
			String fileName = "";
			if (imageUrl != null && imageUrl.length() != 0) {
				fileName = MobileApi.md5(imageUrl);
			}
			String localPath = MyApp.getSaveDir() + fileName;

			// A non-null drawable means the image file is already saved locally
			Drawable drawable = ImageLoader.getInstance().getDrawable(imageUrl, new BannerImageCallback(this));
			if (drawable != null) {
				Bitmap newBitmap = decodeScaledBitmap(localPath, this.viewWidth, this.viewHeight);
				if (newBitmap != null) {
					// Cached by URL, so later views of the same banner skip decoding.
					this.bitmapCache.put(imageUrl, newBitmap);
					iv.setImageBitmap(newBitmap);
				}
			}

		}

		return iv;
	}

	HashMap bitmapCache;
	int viewWidth;
	int viewHeight;
	private LayoutInflater inflater;
	private List items;
	Gallery gallery;
}
