/*
 * Touch listener that consumes every touch on the view it is set on, so the view's own touch
 * handling never runs.
 */
package com.belvara.taofen8;

import android.view.MotionEvent;
import android.view.View;

final class ItemDetailOverlayTouchListener
        implements View.OnTouchListener
{
    final ItemDetailActivity activity;

    ItemDetailOverlayTouchListener(ItemDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
