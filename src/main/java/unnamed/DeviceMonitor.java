package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 登录后检查 SIM 卡是否更换：IMSI 变了就换用该卡记下的号码，并存下新的 lastImsi。
 */
public final class DeviceMonitor implements SchemaListener {
	@Override
	public final void createTables(SQLiteDatabase db) {
	}

	@Override
	public final void loadData(SQLiteDatabase db) {
		String imsi = GexinDataStore.imsi;
		// A null IMSI leaves lastImsi and the phone number untouched.
		if (imsi != null && !imsi.equals(GexinDataStore.lastImsi)) {
			Logger.debug("GexinSdk", "imsi changed");
			GexinDataStore.lastImsi = imsi;
			GexinDataStore.phoneNumber = (String) GexinDataStore.imsiNumbers.get(imsi);
			saveData(db);
		}
	}

	@Override
	public final void saveData(SQLiteDatabase db) {
		// String.valueOf stores a null lastImsi as the text "null".
		GexinDataStore.saveConfigValue(db, 9, "lastImsi", String.valueOf(GexinDataStore.lastImsi));
	}
}
