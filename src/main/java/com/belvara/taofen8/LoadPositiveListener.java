package com.belvara.taofen8;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belvara.taofen8_mofashijia.R;

/**
 * 首次启动时选择创建快捷方式：在桌面放一个打开本应用的图标，记下已回答，然后继续启动。
 */
final class LoadPositiveListener
        implements DialogInterface.OnClickListener
{
    final LoadActivity activity;

    LoadPositiveListener(LoadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The shortcut opens the launcher screen, as the app icon does.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(this.activity, LoadActivity.class);
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.activity.getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this.activity, R.drawable.icon));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        this.activity.sendBroadcast(shortcutIntent);
        this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isCreated", true).commit();
        this.activity.handler.sendEmptyMessage(-16777215);
    }
}
