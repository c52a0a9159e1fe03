package unnamed;

import com.igexin.sdk.GexinMainService;

import java.util.ArrayList;

/**
 * 依次为加入的部件建表并读入数据，完成后发出 ConfigMessage(-980948)。
 */
public final class DbTaskChain extends DatabaseTask {
	/** 从版本 3 起会话以加密的 blob 存放，GexinDataStore 按版本读取 */
	static final int DB_VERSION = 3;

	private final ArrayList<SchemaListener> listeners = new ArrayList<SchemaListener>();

	public DbTaskChain(GexinMainService service) {
		super(service);
		// -980948 is sent once executeOnDatabase finishes.
		callback = new ConfigMessage(-980948);
	}

	public final void addTask(SchemaListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void executeOnDatabase() {
		// Listeners run in the order added, each creating its tables before loading, so a listener
		// can rely on tables made by earlier ones.
		for (SchemaListener listener : listeners) {
			listener.createTables(database);
			listener.loadData(database);
		}
		// The version only moves up; a newer version on disk is left as is.
		if (database.getVersion() < DB_VERSION)
			database.setVersion(DB_VERSION);
	}
}
