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

/**
 * Supplies the detail gallery's images, loading each one asynchronously and showing a placeholder
 * until it arrives.
 */
final class GalleryAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<ItemImage> items;
    final ItemDetailActivity activity;
    Gallery gallery;
    private Drawable placeholder;

    public GalleryAdapter(ItemDetailActivity paramItemDetailActivity, Context paramContext, List<ItemImage> paramList, Gallery paramGallery)
    {
        this.activity = paramItemDetailActivity;
        this.inflater = LayoutInflater.from(paramContext);
        this.items = paramList;
        this.gallery = paramGallery;
        this.placeholder = paramContext.getResources().getDrawable(R.drawable.default_220);
    }

    @Override
    public final int getCount()
    {
        // A null list is treated as empty, so the gallery shows nothing instead of throwing.
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        // The item is just its position; callers index items themselves.
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        GalleryViewHolder localGalleryViewHolder;
        ItemImage localItemImage;
        String str;
        // A recycled view already carries its holder as its tag, so inflation and lookup are
        // skipped.
        if (paramView != null)
            localGalleryViewHolder = (GalleryViewHolder) paramView.getTag();
        else {
            localGalleryViewHolder = new GalleryViewHolder(this);
            // Inflated without a parent, so layout params from the gallery apply.
            paramView = this.inflater.inflate(R.layout.baobei_gallery_item, null);
            localGalleryViewHolder.image = ((ImageView) paramView.findViewById(R.id.item_1));
            paramView.setTag(localGalleryViewHolder);
        }
        localItemImage = this.items.get(paramInt);
        str =  localItemImage.url;
        // Tagging the ImageView with the URL lets the callback find the view that still shows this
        // image. A recycled view gets the new URL, so late loads for the old image find nothing.
        localGalleryViewHolder.image.setTag(str);
        // Returns null while the image is still loading, and the callback fills it in later.
        Drawable localDrawable = ImageLoader.getInstance().getDrawable(str, new GalleryImageCallback(this));
        if (localDrawable == null)
            localGalleryViewHolder.image.setImageDrawable(this.placeholder);
        else
            localGalleryViewHolder.image.setImageDrawable(localDrawable);
        return paramView;
    }
}
