/*
 * When the startup dialog is cancelled, records in the "config" preferences that isCreated is
 * true, then sends -16777215 to LoadActivity's handler, which LoadHandler treats as the step that
 * refreshes the stored login.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.DialogInterface;

final class LoadDialogCancelListener
        implements DialogInterface.OnCancelListener
{
    final LoadActivity activity;

    LoadDialogCancelListener(LoadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isCreated", true).commit();
        this.activity.handler.sendEmptyMessage(-16777215);
    }
}
