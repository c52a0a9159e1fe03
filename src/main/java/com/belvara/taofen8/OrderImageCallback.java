/*
 * Receives an image loaded for an order row and puts it into the row's image view. The view is
 * found in the list by the key the adapter stored as its tag.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class OrderImageCallback implements ImageCallback {

    final OrderListAdapter adapter;

    OrderImageCallback(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String key) {
        final ImageView imageView = (ImageView) adapter.activity.listView.findViewWithTag(key);
        // A row that was recycled carries another key, so no view is found and the image is
        // dropped.
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }
}
