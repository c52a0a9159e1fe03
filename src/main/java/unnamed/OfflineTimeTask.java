/*
 * Writes the stored last offline time into the config table as row 18, run later by the task
 * scheduler.
 */
package unnamed;

import android.content.Context;

final class OfflineTimeTask extends DatabaseTask {
	OfflineTimeTask(Context context) {
		super(context);
	}

	@Override
	public final void executeOnDatabase() {
		GexinDataStore.getInstance();
		GexinDataStore.saveConfigValue( this.database, 18,
					"lastOfflineTime", String.valueOf(GexinDataStore.lastOfflineTime));
	}
}
