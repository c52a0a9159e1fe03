/*
 * Opens BuyActivity for the current item, passing the buy URL, title, price, tkRate and itemId
 * from ItemDetailActivity plus the URL of the first image in items, which therefore must hold at
 * least one entry.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

final class ItemDetailBuyAltListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBuyAltListener(ItemDetailActivity activity)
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
