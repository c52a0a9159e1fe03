package com.belvara.taofen8;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

/**
 * Opens the item's property table, its description or the cart from the detail screen.
 */
final class ItemDetailPageListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailPageListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent;
        if (view.getId() == R.id.props)
            intent = new Intent(activity, PropertyActivity.class).putExtra("propertys", activity.itemInfo.props);
        else if (view.getId() == R.id.des)
            intent = new Intent(activity, ItemDesActivity.class).putExtra("itemId", activity.itemId);
        else
            intent = new Intent(activity, TrolleyActivity.class);
        activity.startActivity(intent);
    }
}
