/*
 * Saves the whole state in one task: database rows first, then the session file, the device id
 * file and the serialized IMSI-to-number map.
 */
package unnamed;

import android.content.Context;

final class SaveConfigTask extends DatabaseTask {
	final GexinDataStore owner;

	SaveConfigTask(GexinDataStore dataStore, Context context) {
		super(context);
		this.owner = dataStore;
	}

	@Override
	public final void executeOnDatabase() {
		owner.saveData(this.database);
		GexinDataStore.saveSession();
        owner.saveDeviceIdFile();
		GexinDataStore.saveImsiMap(GexinDataStore.imsiNumbers);

	}
}
