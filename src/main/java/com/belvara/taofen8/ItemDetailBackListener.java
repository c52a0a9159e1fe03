/*
 * Finishes the item detail screen when the back view is clicked.
 */
package com.belvara.taofen8;

import android.view.View;

final class ItemDetailBackListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailBackListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
