/*
 * Starts BuyActivity for the shown item with its buy URL, title, price, tkRate, itemId and the URL
 * of the first image in items; items needs at least one entry, or get(0) throws.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

final class ItemDetailBuyListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBuyListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra("buyUrl", activity.buyUrl);
        intent.putExtra("imageUrl", ((ItemImage) activity.items.get(0)).url);
        intent.putExtra("title", activity.title);
        intent.putExtra("price", activity.price);
        intent.putExtra("tkRate", activity.tkRate);
        intent.putExtra("itemId", activity.itemId);
        activity.startActivity(intent);
    }
}
