/*
 * Finishes the FocusActivity when the back control it is attached to is tapped.
 */
package com.belvara.taofen8;

import android.view.View;

final class FocusBackClickListener implements View.OnClickListener {
    final FocusActivity activity;

    FocusBackClickListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        activity.finish();
    }

}
