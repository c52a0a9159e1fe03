/*
 * Shows a shop section's banners as an endless carousel: the reported count is Integer.MAX_VALUE
 * and each position wraps modulo the list size. A banner image is read from the save-directory
 * file named by the MD5 of its URL, stretched to the gallery's size and cached by URL in map. When
 * ImageLoader has no drawable yet, SectionBannerImageCallback later decodes the same file, fills
 * map and updates the view still tagged with that URL.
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

import com.belvara.taofen8.api.HomeViewItem;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺页banner轮播
 * 
 * 
 */
final class SectionBannerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Gallery gallery;
	private List list;
	/**
	 * Maps banner URL to scaled Bitmap. It is shared with SectionBannerImageCallback, and the
	 * shown code only adds entries.
	 */
	HashMap map;
	/**
	 * Both stay 0 until a getView call sees a laid-out parent. While they are 0,
	 * decodeScaledBitmap returns null and nothing is cached.
	 */
	int itemWidth;
	int itemHeight;

	public SectionBannerAdapter(Context context, List items, Gallery g) {
		inflater = LayoutInflater.from(context);
		list = items;
		gallery = g;
		map = new HashMap();
	}

	@Override
	public final int getCount() {
		// The gallery can scroll right practically without end; getView maps each position back to
		// a real banner.
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int i) {
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		// A parent not yet laid out reports 0, so the size is read again on the next call.
		if (itemWidth == 0) {
			itemWidth = parent.getWidth();
			itemHeight = parent.getHeight();
		}
		ImageView iv = null;
		if (view != null) {
			iv = (ImageView) view;
		} else {
			iv = (ImageView) inflater
					.inflate(R.layout.banner_gallery_item, null);

		}

		// For example, with 3 banners position 10 shows banner 1.
		HomeViewItem bg1 = (HomeViewItem) list.get(i % list.size());
		String url = bg1.imageUrl;

		Bitmap bitmap = (Bitmap) map.get(url);

		// The URL tag lets SectionBannerImageCallback find the recycled view once the download
		// completes, and keeps a late download for an earlier URL off this view.
		iv.setTag(url);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			String name = "";
			if (url != null && url.length() != 0) {
				name = MobileApi.md5(url);
			}
			String path = MyApp.getSaveDir() + name;

			// The saved file is decoded here only when getDrawable returns a drawable right away.
			// Otherwise the view waits for the callback.
			Drawable d = ImageLoader.getInstance().getDrawable(url,
					new SectionBannerImageCallback(this));
			if (d != null) {
				bitmap = decodeScaledBitmap(path, itemWidth, itemHeight);
				if (bitmap != null) {
					map.put(url, bitmap);
					iv.setImageBitmap(bitmap);
				}
			}
		}
		return iv;
	}

	/**
	 * Decodes the file and stretches it to exactly width by height, ignoring aspect ratio; for
	 * example, a 480x240 file for a 720x300 gallery scales by 1.5 and 1.25. It returns null for an
	 * empty path, a zero size, a failed decode or an OutOfMemoryError, which is caught before a GC
	 * request.
	 */
	static Bitmap decodeScaledBitmap(String path, int width, int height) {
		Bitmap b = null;
		if (!TextUtils.isEmpty(path) && width != 0 && height != 0) {
			try {
				b = BitmapFactory.decodeFile(path);
			} catch (OutOfMemoryError e) {
				b = null;
				e.printStackTrace();
				System.gc();
			}
			if (b == null) {
				return null;
			} else {
				int bw = b.getWidth();
				int bh = b.getHeight();
				Matrix matrix = new Matrix();
				float scaleWidth = 0.0F;
				float scaleHeight = 0.0F;
				scaleWidth = (float) width / bw;
				scaleHeight = (float) height / bh;
				matrix.postScale(scaleWidth, scaleHeight);
				// The matrix makes a scaled copy; the false filter flag skips bilinear smoothing.
				b = Bitmap.createBitmap(b, 0, 0, bw, bh, matrix, false);
				return b;
			}
		} else {
			return null;
		}
	}
}
