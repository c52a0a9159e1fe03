package com.belvara.taofen8;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image slide screen at the tapped position and passes it the item's purchase data.
 */
final class ItemDetailSlideListener
        implements AdapterView.OnItemClickListener
{
    final ItemDetailActivity activity;

    ItemDetailSlideListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        Intent localIntent = new Intent(this.activity, SlideActivity.class);
        localIntent.putExtra("buyUrl", activity.shopUrl);
        localIntent.putExtra("title", activity.title);
        // The "tkRate" extra carries shopLogo, and the buy listeners use the same key the same
        // way.
        localIntent.putExtra("tkRate", activity.shopLogo);
        localIntent.putExtra("itemId", activity.itemId);
        localIntent.putExtra("selection", paramInt);
        localIntent.putExtra("price", activity.price);
        localIntent.putExtra("fanli", activity.fanli);
        // oldPrice is added only when it is present, so the receiver must handle a missing extra.
        if (!TextUtils.isEmpty(activity.oldPrice))
            localIntent.putExtra("oldPrice", activity.oldPrice);
        localIntent.putExtra("list", activity.items);
        // Request code 110 lets this activity recognise the result when the slide screen returns.
        activity.startActivityForResult(localIntent, 110);
    }
}
