/*
 * Writes the stored last backup time into the config table as row 19, run later by the task
 * scheduler.
 */
package unnamed;

import android.content.Context;

final class BackupTimeTask extends DatabaseTask {
	BackupTimeTask(Context context) {
		super(context);
	}

	@Override
	public final void executeOnDatabase() {
		GexinDataStore.getInstance();
		GexinDataStore.saveConfigValue(this.database, 19,
					 "lastChange2BackupTime", String.valueOf(GexinDataStore.lastChange2BackupTime));
	}
}
