package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives a finished image download and puts it into whichever gallery ImageView is still tagged
 * with that URL.
 */
final class GalleryImageCallback
        implements ImageCallback
{
    final GalleryAdapter adapter;

    GalleryImageCallback(GalleryAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url)
    {
        // The lookup is by tag, not position, so a view recycled for another image is not found
        // and keeps its own picture; a null view or a null drawable leaves everything unchanged.
        ImageView imageView = (ImageView) this.adapter.gallery.findViewWithTag(url);
        if (null != imageView)
            if (null != drawable)
                imageView.setImageDrawable(drawable);
    }
}
