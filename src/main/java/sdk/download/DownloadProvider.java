package sdk.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.DatabaseHelper;

/**
 * 下载任务表(content://<包名>.gexin.downloads/downloads[/id])。行由 DownloadObserver 读成 DownloadTask 并下载。
 */
public final class DownloadProvider extends ContentProvider {
	/**
	 * Also the last path segment of the content URI.
	 */
	static final String TABLE = "downloads";
	private DatabaseHelper helper;

	/**
	 * The authority is the package name plus ".gexin.downloads", so each host app has its own
	 * provider.
	 */
	public static Uri getContentUri(Context context) {
		return Uri.parse("content://" + context.getPackageName() + ".gexin.downloads/" + TABLE);
	}

	public static String getDatabaseName() {
		return "gexin_downloads.db";
	}

	/**
	 * DownloadObserver.readTask looks up every column by name with getColumnIndexOrThrow, so
	 * renaming one breaks reading.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, uri text, no_integrity integer,"
				+ " hint text, _data text, mimetype text, destination integer, visibility integer, control integer,"
				+ " status integer, numfailed integer, retry_after integer, reason integer, lastmod integer,"
				+ " total_size integer, etag text, last_modified text, cookiedata text, referer text,"
				+ " total_bytes integer, current_bytes integer, notificationpackage text, extra1 text, extra2 text,"
				+ " extra3 text, extra4 text, extra5 text, extra6 text, extra7 text, extra8 text, extra9 text,"
				+ " file_size integer, flags integer, is_visible integer)");
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + TABLE);
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(this, getContext());
		return true;
	}

	/**
	 * Two or more path segments ("downloads/<id>") address one row: "_id=?" comes first and the
	 * caller's selection is ANDed in parentheses. Example: downloads/7 with "status=?" gives
	 * "_id=? and (status=?)".
	 */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2)
			return selection;
		return "_id=?" + (selection == null ? "" : " and (" + selection + ")");
	}

	/**
	 * Must stay in step with where(): the id goes first because "_id=?" is the first placeholder.
	 * Example: downloads/7 with ["200"] gives ["7", "200"].
	 */
	private static String[] args(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() < 2)
			return selectionArgs;
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		// parseId reads the last segment; a non-numeric id throws NumberFormatException.
		args[0] = String.valueOf(ContentUris.parseId(uri));
		for (int i = 0; i < count; i++)
			args[i + 1] = selectionArgs[i];
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs), null,
				null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// Only insert notifies observers; update and delete just return the row count.
		getContext().getContentResolver().notifyChange(uri, null);
		// Built from this package's authority rather than the passed URI; the id is -1 when the
		// insert fails.
		return ContentUris.withAppendedId(getContentUri(getContext()), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
	}

	@Override
	public String getType(Uri uri) {
		// Same dir/item rule as where().
		return "vnd.android.cursor." + (uri.getPathSegments().size() < 2 ? "dir" : "item") + "/gexin-download";
	}
}
