/*
 * Supplies a Gallery with item images. Each row view is inflated once and recycled through a
 * GalleryViewHolder kept in its tag. The ImageView is tagged with its image URL before ImageLoader
 * is asked for the drawable. A drawable that comes back at once is shown directly; otherwise the
 * placeholder is shown, and a GalleryImageCallback later finds the view by that URL tag inside the
 * stored gallery and swaps the image in.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belvara.taofen8.api.ItemImage;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

final class GalleryAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<ItemImage> items;
    final ItemDetailActivity activity;
    Gallery gallery;
    private Drawable placeholder;

    /**
     * The placeholder drawable is loaded once here and shared by every row still waiting for its
     * image.
     */
    public GalleryAdapter(ItemDetailActivity activity, Context context, List<ItemImage> items, Gallery gallery)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.gallery = gallery;
        this.placeholder = context.getResources().getDrawable(R.drawable.default_220);
    }

    /**
     * A null list counts as empty, so getView is never asked for a position.
     */
    @Override
    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    /**
     * Returns the boxed position rather than the ItemImage; callers needing the image must read
     * the list themselves.
     */
    @Override
    public final Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        GalleryViewHolder holder;
        ItemImage image;
        String url;
        // A recycled view already carries its holder in the tag, so no inflate or findViewById is
        // needed.
        if (convertView != null)
            holder = (GalleryViewHolder) convertView.getTag();
        else {
            holder = new GalleryViewHolder(this);
            convertView = this.inflater.inflate(R.layout.baobei_gallery_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.item_1));
            convertView.setTag(holder);
        }
        image = this.items.get(position);
        url =  image.url;
        // The URL tag is set on every bind, so a recycled view re-tagged with another URL is no
        // longer matched by the earlier image's callback.
        holder.image.setTag(url);
        Drawable drawable = ImageLoader.getInstance().getDrawable(url, new GalleryImageCallback(this));
        if (drawable == null)
            holder.image.setImageDrawable(this.placeholder);
        else
            holder.image.setImageDrawable(drawable);
        return convertView;
    }
}
