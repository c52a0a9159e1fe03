package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHelper3 {
	// Fields
	private static SQLiteDatabase instance;
	public static String dbName = "gxsdkdb.db";

	public static SQLiteDatabase open(Context context) {
		if (instance == null || !instance.isOpen()) {
			SdkLog.debug("GexinSdk", "_______________________ db open.");
			SdkLog.debug("GexinSdk", "_______________________ " + dbName);
			instance = context.openOrCreateDatabase(dbName, 0, null);
		}

		return instance;
	}

	public static void close() {
		if (instance != null) {
			SdkLog.debug("GexinSdk", "_______________________ db close.");
			SdkLog.debug("GexinSdk", "_______________________ " + dbName);
			instance.close();
			instance = null;
		}
	}
}
