/*
 * Click handler that finishes HistoryActivity, closing the history screen from whichever view it
 * is attached to.
 */
package com.belvara.taofen8;

import android.view.View;

final class HistoryCloseListener implements View.OnClickListener {

    final HistoryActivity activity;

    HistoryCloseListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
