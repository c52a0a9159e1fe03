package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 在 gxsdkdb.db 上按列值查询与插入(值一律作为参数传入)。
 */
public final class MessageDatabase {
	private final Context context;
	private SQLiteDatabase db;

	public MessageDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Reopens if the handle was closed. createTables runs on every open, which its "if not exists"
	 * keeps harmless.
	 */
	private synchronized SQLiteDatabase open() {
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase(SdkDatabase.dbName, 0, null);
			new MessageStore().createTables(db);
		}
		return db;
	}

	/**
	 * columns[i] pairs with values[i], so both arrays must have the same length. Empty columns
	 * give no WHERE, which returns every row.
	 */
	public final Cursor queryRows(String table, String[] columns, String[] values) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0)
				where.append(" and ");
			where.append(columns[i]).append("=?");
		}
		return open().query(table, null, where.toString(), values, null, null, null);
	}

	public final long insert(String table, ContentValues values) {
		return open().insert(table, null, values);
	}
}
