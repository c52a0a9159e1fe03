/*
 * Delivers a loaded image to the history row whose ImageView is tagged with that image's URL,
 * searching the activity's list view. Nothing happens if no row carries the tag or the drawable is
 * null.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class HistoryImageCallback implements ImageCallback {

    final HistoryAdapter adapter;

    HistoryImageCallback(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        ImageView imageView = (ImageView)adapter.activity.listView.findViewWithTag(url);
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
