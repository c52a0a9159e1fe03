/*
 * Dialog button listener that dismisses the dialog and then finishes ShopMainActivity, closing
 * that screen.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class ShopMainExitListener implements DialogInterface.OnClickListener {
    final ShopMainActivity activity;

    ShopMainExitListener(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }

}
