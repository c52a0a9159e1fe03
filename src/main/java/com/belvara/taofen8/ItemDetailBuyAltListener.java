package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8.api.ItemImage;

/**
 * A third buy entry that starts the buy screen with the same extras.
 */
final class ItemDetailBuyAltListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBuyAltListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(activity, BuyActivity.class);
        localIntent.putExtra("buyUrl", activity.shopUrl);
        // Fails with an exception if items is empty.
        localIntent.putExtra("imageUrl", ((ItemImage) activity.items.get(0)).url);
        localIntent.putExtra("title", activity.title);
        localIntent.putExtra("price", activity.price);
        localIntent.putExtra("tkRate", activity.shopLogo);
        localIntent.putExtra("itemId", activity.itemId);
        activity.startActivity(localIntent);
    }
}
