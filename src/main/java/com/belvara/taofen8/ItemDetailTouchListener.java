/*
 * Touch listener that returns true for every event, consuming it before the view's own handling
 * runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ItemDetailTouchListener
        implements View.OnTouchListener
{
    final ItemDetailActivity activity;

    ItemDetailTouchListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
