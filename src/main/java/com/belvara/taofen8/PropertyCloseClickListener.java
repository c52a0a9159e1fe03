/*
 * Click listener that closes the property screen by finishing PropertyActivity.
 */
package com.belvara.taofen8;

import android.view.View;

final class PropertyCloseClickListener implements View.OnClickListener {

    final PropertyActivity activity;

    PropertyCloseClickListener(PropertyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
