/*
 * On any dialog button, stores isCreated = true in the "config" preferences and sends -16777215 to
 * LoadActivity's handler so LoadHandler begins the login-refresh step, the same as the cancel
 * path.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.DialogInterface;

final class LoadDialogOkListener
        implements DialogInterface.OnClickListener
{
    final LoadActivity activity;

    LoadDialogOkListener(LoadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isCreated", true).commit();
        this.activity.handler.sendEmptyMessage(-16777215);
    }
}
