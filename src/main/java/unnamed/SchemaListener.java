package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 在 gxsdkdb.db 里存取自己数据的部件：建表、读入(upgradeTables)、写回(dropTables)。
 */
public interface SchemaListener {
	void createTables(SQLiteDatabase db);

	void upgradeTables(SQLiteDatabase db);

	void dropTables(SQLiteDatabase db);
}
