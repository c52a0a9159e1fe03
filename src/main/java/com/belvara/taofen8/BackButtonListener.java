/*
 * Click listener that closes the shop-detail screen by finishing the activity held by the given
 * ShopDetailHandler.
 */
package com.belvara.taofen8;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final ShopDetailHandler handler;

    BackButtonListener(ShopDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.activity.finish();
    }

}
