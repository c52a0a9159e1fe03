package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import sdk.download.DownloadProvider;

/**
 * 管理下载：为 DownloadProvider 中待下载的行起下载线程，把进度写回表并显示进度通知。
 * 一段时间(timeoutMillis)没有进展的通知由 NotificationExpiryTask 重新显示一次；下载完成后打开文件。
 */
public final class DownloadObserver {
	private static DownloadObserver instance;

	final Context context;
	private final NotificationManager notificationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Concurrent because workers remove entries from their own threads while startPending reads.
	 */
	private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();
	/**
	 * A plain map, guarded by its own monitor in buildNotification.
	 */
	private final Map<Integer, Notification> notifications = new HashMap<Integer, Notification>();
	/** 下载号 → 最近一次显示通知的时间 */
	Map notifyTimes = new ConcurrentHashMap();
	/**
	 * Guarded by this; null means no expiry timer is running.
	 */
	Timer timer;
	/**
	 * In milliseconds; also the timer period.
	 */
	long timeoutMillis = 5000;
	List expiredIds = new ArrayList();

	public static synchronized DownloadObserver getInstance(Context context) {
		// Holds the application context so the singleton keeps no activity alive.
		if (instance == null)
			instance = new DownloadObserver(context.getApplicationContext());
		return instance;
	}

	private DownloadObserver(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** 为能下载的行起下载线程 */
	public final void startPending() {
		Cursor cursor = context.getContentResolver().query(DownloadProvider.getContentUri(context), null, null, null,
				null);
		long now = System.currentTimeMillis();
		while (cursor.moveToNext()) {
			DownloadTask task = readTask(cursor);
			// Skips rows already running in this process; a row qualifies when it can start now or
			// its retry time has passed.
			if (!tasks.containsKey(task.id) && (task.canDownloadAt(now) || task.canRetryAt(now))) {
				// Registered before the thread starts so that finished() can remove it.
				tasks.put(task.id, task);
				new DownloadWorker(this, task).start();
			}
		}
		cursor.close();
	}

	private static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	private static int number(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(column));
	}

	private static long big(Cursor c, String column) {
		return c.getLong(c.getColumnIndexOrThrow(column));
	}

	static DownloadTask readTask(Cursor c) {
		// Every name must be a column from DownloadProvider.createTable; the argument order
		// follows DownloadTask's constructor.
		return new DownloadTask(number(c, "_id"), text(c, "uri"), number(c, "no_integrity") == 1, text(c, "hint"),
				text(c, "_data"), text(c, "mimetype"), number(c, "destination"), number(c, "visibility"),
				number(c, "control"), number(c, "status"), number(c, "numfailed"), number(c, "retry_after"),
				number(c, "reason"), big(c, "lastmod"), big(c, "total_size"), text(c, "etag"),
				text(c, "last_modified"), text(c, "cookiedata"), text(c, "referer"), number(c, "total_bytes"),
				number(c, "current_bytes"), text(c, "notificationpackage"), text(c, "extra1"), text(c, "extra2"),
				text(c, "extra3"), text(c, "extra4"), text(c, "extra5"), text(c, "extra6"), text(c, "extra7"),
				text(c, "extra8"), text(c, "extra9"), big(c, "file_size"), number(c, "flags"),
				number(c, "is_visible") == 1);
	}

	/**
	 * Only progress columns are written back; URI, file name and extras stay as inserted.
	 */
	private void save(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("status", task.state);
		values.put("numfailed", task.retryCount);
		values.put("retry_after", task.retryAfter);
		values.put("lastmod", task.lastTryTime);
		values.put("total_bytes", task.totalBytes);
		values.put("current_bytes", task.downloadedBytes);
		values.put("mimetype", task.mimeType);
		Uri uri = ContentUris.withAppendedId(DownloadProvider.getContentUri(context), task.id);
		context.getContentResolver().update(uri, values, null, null);
	}

	/** 进度或状态变了：写回表，更新通知 */
	final void progress(DownloadTask task) {
		save(task);
		if (!task.visible)
			return;
		notifyTimes.put(task.id, System.currentTimeMillis());
		Notification notification = buildNotification(notificationManager, task);
		if (notification != null)
			notificationManager.notify(task.id << 11, notification);
		synchronized (this) {
			// One daemon timer serves all downloads and starts on the first visible progress;
			// stopTimer only clears the field.
			if (timer == null) {
				timer = new Timer("GexinSdkDownloadNotification", true);
				// First run after timeoutMillis, then every timeoutMillis (5000 ms by default).
				timer.schedule(new NotificationExpiryTask(this, notificationManager), timeoutMillis, timeoutMillis);
			}
		}
	}

	/** 下载结束：写回表，去掉进度通知；成功时打开文件 */
	final void finished(final DownloadTask task) {
		save(task);
		// Once removed, startPending may pick the row up again if its status allows.
		tasks.remove(task.id);
		notifyTimes.remove(task.id);
		notificationManager.cancel(task.id << 11);
		Logger.record("download|" + task.id + "|" + task.name + "|" + task.state);
		// Opening runs on the main looper; FLAG_ACTIVITY_NEW_TASK is needed because context is the
		// application context.
		if (task.state == DownloadStatus.SUCCESS) {
			handler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(task.fileName)), task.mimeType);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
	}

	final synchronized void stopTimer() {
		timer = null;
	}

	final DownloadTask findTask(Integer id) {
		return tasks.get(id);
	}

	/** 图标放在 /sdcard/Sdk/ImgCache/<extra1>/<extra2>.png(消息所属应用与动作号) */
	final Notification buildNotification(NotificationManager nm, DownloadTask task) {
		// The previous notification for the task is passed in, and the result is stored for the
		// next update.
		synchronized (notifications) {
			Notification notification = DownloadNotificationBuilder.buildNotification(context,
					notifications.get(task.id), task, task.extraInfo1, task.extraInfo2);
			notifications.put(task.id, notification);
			return notification;
		}
	}
}
