package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

/**
 * Opens the buy screen with the same extras as the other buy buttons.
 */
final class ItemDetailBuyNowListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBuyNowListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(this.activity, BuyActivity.class);
        localIntent.putExtra("buyUrl", activity.shopUrl);
        // items must hold at least one image, or get(0) throws.
        localIntent.putExtra("imageUrl", ((ItemImage) activity.items.get(0)).url);
        localIntent.putExtra("title", activity.title);
        localIntent.putExtra("price", activity.price);
        localIntent.putExtra("tkRate", activity.shopLogo);
        localIntent.putExtra("itemId", activity.itemId);
        activity.startActivity(localIntent);
    }
}
