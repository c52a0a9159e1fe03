/*
 * Image-load callback for the category list: when a drawable arrives, it finds the view in the
 * adapter's list tagged with that URL and shows the image there.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class CategoryImageCallback implements ImageCallback {
    final CategoryGroupAdapter adapter;

    CategoryImageCallback(CategoryGroupAdapter categoryGroupAdapter) {
        this.adapter = categoryGroupAdapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String s) {
        // the image view is tagged with its image URL
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(s);
        // The result is dropped when no view in the list still carries that URL tag, or when the
        // load produced no drawable.
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            return;
        }
    }
}
