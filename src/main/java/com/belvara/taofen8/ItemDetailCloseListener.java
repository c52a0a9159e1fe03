/*
 * Finishes the item detail screen when the close view is clicked.
 */
package com.belvara.taofen8;

import android.view.View;

final class ItemDetailCloseListener
        implements View.OnClickListener
{
    final ItemDetailActivity activity;

    ItemDetailCloseListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
