package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.igexin.sdk.GexinMainService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushStoreTest {
	private ServiceController<GexinMainService> controller;
	private GexinMainService service;

	@Before
	public void setUp() throws Exception {
		PushTestSupport.writeProperties(0);
		controller = Robolectric.buildService(GexinMainService.class).create();
		service = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
		PushTestSupport.cleanUp();
	}

	/** Rows under the id; none while the worker thread has not yet made the table. */
	private int configRows(String id) {
		Cursor c;
		try {
			// queryRows throws SQLiteException until the worker thread has created the table.
			c = new MessageDatabase(service).queryRows("config", new String[] { "id" }, new String[] { id });
		} catch (SQLiteException e) {
			return 0;
		}
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void storeSavesAndReloadsConfigAndSession() {
		DbTaskChain first = new DbTaskChain(service);
		first.addTask(service.sdkConfig);
		service.taskScheduler.submit(first, false, true);
		GexinDataStore.sessionId = 1234567L;
		GexinDataStore.firstUse = false;
		GexinDataStore.hasLoginSuccess = true;
		GexinDataStore.registerId = "A-x-1";
		GexinDataStore.lastOfflineTime = 77L;
		((GexinDataStore) service.sdkConfig).scheduleSave();
		assertTrue(PushTestSupport.waitFor(() -> configRows("21") > 0));

		// Cleared so that only the load below can bring these values back.
		GexinDataStore.sessionId = 0;
		GexinDataStore.firstUse = true;
		GexinDataStore.hasLoginSuccess = false;
		GexinDataStore.registerId = null;
		GexinDataStore.lastOfflineTime = 0;
		DbTaskChain load = new DbTaskChain(service);
		load.addTask(service.sdkConfig);
		service.taskScheduler.submit(load, false, true);
		// registerId turns non-null only through the load, so it marks that the load has run.
		assertTrue(PushTestSupport.waitFor(() -> GexinDataStore.registerId != null));
		assertEquals(1234567L, GexinDataStore.sessionId);
		assertFalse(GexinDataStore.firstUse);
		assertTrue(GexinDataStore.hasLoginSuccess);
		assertEquals("A-x-1", GexinDataStore.registerId);
		assertEquals(77L, GexinDataStore.lastOfflineTime);
		// The store's database file is in the app's files folder.
		assertTrue(new File(service.getFilesDir(), "imsi.db").exists());
	}

	@Test
	public void taskChainRunsItsTasksInOrderOnTheScheduler() {
		final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
		DbTaskChain chain = new DbTaskChain(service);
		for (final String name : new String[] { "a", "b" }) {
			chain.addTask(new SchemaListener() {
				public void createTables(SQLiteDatabase db) {
					steps.add("create " + name);
				}

				public void loadData(SQLiteDatabase db) {
					steps.add("load " + name);
				}

				public void saveData(SQLiteDatabase db) {
				}
			});
		}
		service.taskScheduler.submit(chain, false, true);
		assertTrue(PushTestSupport.waitFor(() -> steps.size() == 4));
		// Each task is created and then loaded before the next task starts.
		assertEquals(Arrays.asList("create a", "load a", "create b", "load b"), steps);
	}
}
