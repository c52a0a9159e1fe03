/*
 * Launches BuyActivity with the detail screen's buyUrl, title, price, tkRate and itemId, plus the
 * first image's URL, so items must not be empty when this is clicked.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

final class ItemDetailBuyNowListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBuyNowListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(this.activity, BuyActivity.class);
        intent.putExtra("buyUrl", activity.buyUrl);
        intent.putExtra("imageUrl", ((ItemImage) activity.items.get(0)).url);
        intent.putExtra("title", activity.title);
        intent.putExtra("price", activity.price);
        intent.putExtra("tkRate", activity.tkRate);
        intent.putExtra("itemId", activity.itemId);
        activity.startActivity(intent);
    }
}
