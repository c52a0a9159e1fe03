/*
 * Keeps one shared SQLite handle for the file named by dbName. open reuses the handle while it is
 * open and otherwise opens or creates the file, and close closes it and clears the reference so
 * the next open starts fresh.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class SdkDatabase {
	// Fields
	private static SQLiteDatabase instance;
	public static String dbName = "gxsdkdb.db";

	public static SQLiteDatabase open(Context context) {
		if (instance == null || !instance.isOpen()) {
			Logger.debug("GexinSdk", "_______________________ db open.");
			Logger.debug("GexinSdk", "_______________________ " + dbName);
			// Mode 0 is Context.MODE_PRIVATE.
			instance = context.openOrCreateDatabase(dbName, 0, null);
		}

		return instance;
	}

	public static void close() {
		if (instance != null) {
			Logger.debug("GexinSdk", "_______________________ db close.");
			Logger.debug("GexinSdk", "_______________________ " + dbName);
			instance.close();
			instance = null;
		}
	}
}
