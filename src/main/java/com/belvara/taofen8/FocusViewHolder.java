/*
 * Caches the five child views of one product grid cell so FocusGridAdapter can rebind a recycled
 * cell without looking them up again.
 */
package com.belvara.taofen8;

import android.widget.ImageView;
import android.widget.TextView;

final class FocusViewHolder {

    final FocusGridAdapter adapter;

    TextView titleView;

    ImageView imageView;

    TextView priceView;

    TextView oldPriceView;

    TextView fanliView;

    FocusViewHolder(FocusGridAdapter adapter) {
        this.adapter = adapter;
    }
}
