package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 在 gxsdkdb.db 里存取自己数据的部件：建表、读入(loadData)、写回(saveData)。
 */
public interface SchemaListener {
	/**
	 * MessageDatabase calls this on every open, so it must be safe to repeat.
	 */
	void createTables(SQLiteDatabase db);

	void loadData(SQLiteDatabase db);

	void saveData(SQLiteDatabase db);
}
