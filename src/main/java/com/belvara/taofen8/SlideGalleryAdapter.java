/*
 * Supplies a Gallery with one ImageView per ItemImage. It reuses a recycled view when one is
 * passed in, and otherwise creates a fit-center view with fill-parent size. Each view is tagged
 * with its image URL before the loader is called, so SlideImageCallback can find the view through
 * gallery when the image arrives later.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belvara.taofen8.api.ItemImage;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

// 轮换图适配器
final class SlideGalleryAdapter extends BaseAdapter {
	public SlideGalleryAdapter(final SlideActivity activity, Context context, List images,
		Gallery gallery) {
		this.activity = activity;
		this.context = context;
		this.items = images;
		this.gallery = gallery;
		// Loaded once here and shown whenever getDrawable does not return an image at once.
		placeholder = context.getResources().getDrawable(R.drawable.default_220);
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed, as the item.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		
		if (convertView != null) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setMaxWidth(400);
			imageView.setMaxHeight(400);
		}
		// A recycled view takes the new URL as its tag, so a late callback for the image it showed
		// before no longer matches it.
		imageView.setTag(((ItemImage)items.get(position)).url);
		Drawable drawable = ImageLoader.getInstance().getDrawable(((ItemImage) this.items.get(position)).url,
			new SlideImageCallback(this));
		// A null result leaves the placeholder in place until the callback sets the loaded
		// drawable.
		if (drawable == null){
			imageView.setImageDrawable(placeholder);
		}else{
			imageView.setImageDrawable(drawable);
		}
		return imageView;
	}

	final SlideActivity activity;
	private Context context;
	Gallery gallery;
	private List items;
	private Drawable placeholder;
}
