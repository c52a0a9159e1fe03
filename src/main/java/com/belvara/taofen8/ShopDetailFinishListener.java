/*
 * Click listener that finishes the ShopDetailActivity it was built with, which closes that screen.
 */
package com.belvara.taofen8;

import android.view.View;

final class ShopDetailFinishListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailFinishListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
