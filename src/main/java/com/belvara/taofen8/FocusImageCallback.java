/*
 * Delivers a loaded image to the grid cell whose ImageView is tagged with that image's URL. It
 * does nothing when no cell in the grid carries the tag or the drawable is null.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class FocusImageCallback implements ImageCallback {

    final FocusGridAdapter adapter;

    FocusImageCallback(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        ImageView imageView = (ImageView)adapter.gridView.findViewWithTag(url);

        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
