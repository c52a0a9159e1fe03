package com.belvara.taofen8;

import android.widget.ImageView;

/**
 * Per-row holder caching the row's ImageView for GalleryAdapter.getView.
 */
final class GalleryViewHolder
{
    ImageView image;
    final GalleryAdapter adapter;

    GalleryViewHolder(GalleryAdapter adapter)
    {
        this.adapter = adapter;
    }
}
