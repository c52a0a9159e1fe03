/*
 * Dialog button listener whose click handler has an empty body, so pressing that button runs no
 * code of its own.
 */
package com.belvara.taofen8;

import android.content.DialogInterface;

final class ShopMainCancelListener implements DialogInterface.OnClickListener {
    final ShopMainActivity activity;

    ShopMainCancelListener(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

}
