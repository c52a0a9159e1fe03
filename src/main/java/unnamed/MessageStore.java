package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 消息附加数据表 table_message2：收到消息时写入，经 AIDL 的 getMessageExtra 按 key 与 appid 读取。
 */
public final class MessageStore implements SchemaListener {
	@Override
	public final void createTables(SQLiteDatabase db) {
		// msgextra holds the text's default-charset bytes. createtime holds milliseconds since the
		// epoch.
		db.execSQL("create table if not exists table_message2 (id integer primary key autoincrement,"
				+ "key text, appid text, msgextra blob, createtime integer)");
	}

	@Override
	public final void loadData(SQLiteDatabase db) {
		// 消息按需读取，启动时不读入
	}

	/**
	 * Rows are inserted as messages arrive, so there is nothing to write back.
	 */
	@Override
	public final void saveData(SQLiteDatabase db) {
	}
}
