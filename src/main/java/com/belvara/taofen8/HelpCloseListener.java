/*
 * Click handler that finishes HelpActivity, closing the help screen from whichever view it is
 * attached to.
 */
package com.belvara.taofen8;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
