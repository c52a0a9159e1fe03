/*
 * Builds or refreshes the ongoing download notification from a DownloadTask's byte counts. It
 * normalizes the counts, picks alert settings, and sets the icon, ticker and flags. It then
 * inflates the app's own "app_download_notification" layout and sets its icon, name, progress bar
 * and percentage text; without that layout it returns null.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.widget.RemoteViews;

public final class DownloadNotificationBuilder {
	/**
	 * Looks up a resource by name in the host app's package; Resources.getIdentifier returns 0
	 * when none exists, which callers use as the missing test.
	 */
	private static int getResourceId(Context context, String name, String type) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		return context.getResources().getIdentifier(name, type, applicationInfo.packageName);
	}

	public static Notification buildNotification(Context context, Notification oldNotification, DownloadTask downloadTask, String prefix, String iconList) {
		// An unknown or zero total becomes 0 of 1 bytes, so the later percentage division can't
		// divide by zero and shows 0%.
		if (downloadTask.totalBytes <= 0) {
			downloadTask.downloadedBytes = 0;
			downloadTask.totalBytes = 1;
		}
		if (oldNotification == null)
			oldNotification = new Notification();
		// allowRoaming acts as a one-shot alert switch: it is cleared here, a fresh Notification
		// is made, and sound and vibration follow the ringer mode, with silent mode adding
		// neither; later calls clear defaults, sound and vibrate so updates stay quiet.
		if (downloadTask.allowRoaming) {
			int audioMode;
			downloadTask.allowRoaming = false;
			oldNotification = new Notification();
			audioMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
			if (audioMode == AudioManager.RINGER_MODE_VIBRATE) {
				oldNotification.sound = null;
				oldNotification.defaults |= Notification.DEFAULT_VIBRATE;
			} else if (audioMode == AudioManager.RINGER_MODE_NORMAL) {
				oldNotification.defaults |= Notification.DEFAULT_SOUND;
				oldNotification.defaults |= Notification.DEFAULT_VIBRATE;
			}
		} else {
			oldNotification.defaults = 0;
			oldNotification.sound = null;
			oldNotification.vibrate = null;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		oldNotification.icon = android.R.drawable.stat_sys_download;
		oldNotification.tickerText = "正在下载";
		oldNotification.flags |= Notification.FLAG_ONGOING_EVENT;
		oldNotification.flags |= Notification.FLAG_NO_CLEAR;
		oldNotification.contentIntent = pendingIntent;
		// Returns null when the host app lacks the layout, though the passed notification object
		// has already been changed above.
		int layoutId = getResourceId(context, "app_download_notification", "layout");
		if (layoutId == 0)
			return null;
		else {
			int resourceId;
			oldNotification.contentView = new RemoteViews(context.getPackageName(), layoutId);
			String customIcon = downloadTask.extraInfo6;
			// 1 when the icon names a drawable resource, 0 when it is an http address
			int isLocalIcon = 1;
			if (customIcon != null && customIcon.startsWith("http"))
				isLocalIcon = 0;
			// Icon choice: a drawable name that resolves is used directly. An http address uses a
			// cached PNG under /sdcard/Sdk/ImgCache/<prefix>/<iconList>.png, or the system default
			// app icon if that file doesn't decode. Anything else, including an unresolvable name,
			// uses the app's "push" drawable or the default icon.
			if (customIcon != null && !"".equals(customIcon) && isLocalIcon != 0 && getResourceId(context, customIcon, "drawable") != 0) {
				oldNotification.contentView.setImageViewResource(getResourceId(context, "download_icon", "id"), getResourceId(context, customIcon, "drawable"));
			} else if (customIcon != null && !"".equals(customIcon) && isLocalIcon == 0) {
				StringBuffer strBuf = new StringBuffer();
				strBuf.append("/sdcard/Sdk/ImgCache/");
				strBuf.append(prefix);
				strBuf.append("/");
				strBuf.append(iconList);
				strBuf.append(".png");
				Bitmap notBitmap = BitmapFactory.decodeFile(strBuf.toString());
				resourceId = context.getResources().getIdentifier("download_icon", "id", context.getPackageName());
				if (notBitmap != null)
					oldNotification.contentView.setImageViewBitmap(resourceId, notBitmap);
				else
					oldNotification.contentView.setImageViewResource(getResourceId(context, "download_icon", "id"), android.R.drawable.sym_def_app_icon);
			} else {
				int pushIconId = getResourceId(context, "push", "drawable");
				if (pushIconId != 0)
					oldNotification.contentView.setImageViewResource(getResourceId(context, "download_icon", "id"), pushIconId);
				else
					oldNotification.contentView.setImageViewResource(getResourceId(context, "download_icon", "id"), android.R.drawable.sym_def_app_icon);
			}
			if (downloadTask.totalBytes <= 0)
				downloadTask.totalBytes = 1;
			// Computed in long arithmetic; for example, 512 of 2048 bytes gives 51200 / 2048 = 25,
			// shown as "25%".
			int progress = (int) (downloadTask.downloadedBytes * 100L / downloadTask.totalBytes);
			oldNotification.contentView.setTextViewText(getResourceId(context, "download_name", "id"), downloadTask.directory);
			oldNotification.contentView.setProgressBar(getResourceId(context, "update_notification_progressbar", "id"), 100, progress, false);
			oldNotification.contentView.setTextViewText(getResourceId(context, "update_notification_progresstext", "id"), progress + "%");
			return oldNotification;
		}
	}
}
