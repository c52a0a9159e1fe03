/*
 * Base for tasks that work on the shared SQLite database. execute runs the parent step, stores the
 * shared handle in database, calls the subclass's executeOnDatabase, and then queues and flushes
 * callback when one is set. cleanup closes a cursor a subclass left open, and doWork closes the
 * shared database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public abstract class DatabaseTask extends Task {
	// Fields
	Context context;
	protected ContentValues values;
	protected Cursor cursor;
	protected SQLiteDatabase database;
	public ConfigMessage callback;

	// Constructors
	public DatabaseTask(Context context) {
		super(1);
		this.context = context;
	}

	public DatabaseTask(Context context, ContentValues values) {
		super(1);
		this.context = context;
		this.values = values;
	}

	// Methods
	public abstract void executeOnDatabase();

	@Override
	public final int getType() {
		return -2147483641;
	}

	@Override
	public final void execute() throws IOException, InterruptedException {
		super.execute();

		database = SdkDatabase.open(context);
		executeOnDatabase();
		Logger.debug("GexinSdk", "db task ok!");

		// The callback is queued only after executeOnDatabase returns normally, so an exception
		// there skips it.
		if (callback != null) {
			GexinTaskScheduler.getInstance().enqueue(callback);
			GexinTaskScheduler.getInstance().flush();
		}
	}

	@Override
	public final void markFinished() {
		interrupted = true;
		exclusive = true;
	}

	@Override
	public final void cleanup() {
		super.cleanup();

		// Only a cursor that is still open is closed, and a failure while closing is logged and
		// swallowed.
		if (cursor != null && !cursor.isClosed())
			try {
				cursor.close();
			} catch (Exception e) {
				Logger.debug("GexinSdk", "@@@ close cursor exception.");
				e.printStackTrace();
			}
	}

	@Override
	protected final void doWork() {
		SdkDatabase.close();
	}
}
