/*
 * Finishes the FavoriteActivity when the back control it is attached to is tapped.
 */
package com.belvara.taofen8;

import android.view.View;

final class FavoriteBackListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoriteBackListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        this.activity.finish();
    }

}
