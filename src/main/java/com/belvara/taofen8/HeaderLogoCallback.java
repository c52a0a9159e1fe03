/*
 * Image-load callback for the shop header logo: it sets the loaded drawable on the logo view
 * captured at construction, or the default shop logo when the load failed or the image is too
 * small.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belvara.taofen8_mofashijia.R;

final class HeaderLogoCallback implements ImageCallback {
    final ShopHeaderPresenter header;
    final ImageView logoView;

    HeaderLogoCallback(ShopHeaderPresenter shopHeaderPresenter, ImageView logoView) {
        this.header = shopHeaderPresenter;
        this.logoView = logoView;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String s) {
        if (drawable != null) {
            // logos smaller than 40x40 fall back to the default shop logo
            if (drawable.getIntrinsicWidth() >= 40 && drawable.getIntrinsicHeight() >= 40) {
                logoView.setImageDrawable(drawable);
                return;
            } else {
                logoView.setImageResource(R.drawable.shoplogo);
                return;
            }
        }
        // Reached only when the drawable is null, meaning the load produced nothing.
        logoView.setImageResource(R.drawable.shoplogo);
    }
}
