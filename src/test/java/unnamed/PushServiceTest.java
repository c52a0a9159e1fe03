package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;


import com.igexin.sdk.GexinMainService;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	/**
	 * The UI broadcast action is specific to the package.
	 */
	static final String UI_ACTION = "com.igexin.sdk.action.ui." + PushTestSupport.PKG;
	private PushServer server;
	private ServiceController<GexinMainService> controller;
	private GexinMainService service;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new PushServer(0);
		PushTestSupport.writeProperties(server.getPort());
		// Clears the singleton so every test starts at the first interval, 235000.
		Field instance = HeartbeatManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() throws Exception {
		if (controller != null)
			controller.destroy();
		server.close();
		PushTestSupport.cleanUp();
	}

	private void startService() {
		controller = PushTestSupport.startService(app);
		service = controller.get();
	}

	private Intent uiUpdate(int what) {
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (UI_ACTION.equals(i.getAction()) && i.getIntExtra("what", 0) == what)
				return i;
		return null;
	}

	@Test
	public void serviceStartsFromInitializeLogsInAndReportsClientId() {
		startService();
		// Message what 2 carries the clientID.
		assertTrue(PushTestSupport.waitFor(() -> uiUpdate(2) != null));
		assertTrue(GexinDataStore.running);
		assertEquals(1, server.logins);
		assertEquals(AddressUtil.encode(String.valueOf(GexinDataStore.sessionId)),
				uiUpdate(2).getStringExtra("clientID"));
	}

	@Test
	public void heartbeatAnsweredAndUnansweredMoveTheInterval() throws Exception {
		startService();
		assertTrue(PushTestSupport.waitFor(() -> GexinDataStore.running));
		HeartbeatManager heartbeat = HeartbeatManager.getInstance();
		assertEquals(235000, heartbeat.getInterval());
		service.heartbeatTask.execute();
		// One answered heartbeat raises the interval by 120000, from 235000 to 355000.
		assertTrue(PushTestSupport.waitFor(() -> heartbeat.getInterval() == 355000));

		server.answerHeartbeats = false;
		for (int i = 0; i < 3; i++)
			service.heartbeatTask.execute();
		// One answered heartbeat plus the three unanswered ones makes 4.
		assertTrue(PushTestSupport.waitFor(() -> server.heartbeats == 4));
		// two timeouts in DETECT: one step down, then STABLE
		assertEquals(235000, heartbeat.getInterval());
	}

	@Test
	public void networkChangeSendsHeartbeatWhenLoggedInAndResetsReloginDelayWhenNot() {
		startService();
		assertTrue(PushTestSupport.waitFor(() -> GexinDataStore.running));
		// Reset so that the broadcast below is the change that sends the heartbeat.
		GexinDataStore.lastSwitchHeartbeatTime = 0;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(PushTestSupport.waitFor(() -> server.heartbeats == 1));

		// While not running, a network change resets reloginDelay to 0 instead of sending a
		// heartbeat.
		GexinDataStore.running = false;
		PushMessageHandler.reloginDelay = 50000;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(PushTestSupport.waitFor(() -> PushMessageHandler.reloginDelay == 0));
	}

	@Test
	public void refusedLoginSetsErrorState() {
		// The same appid PushMessageTest sends under, so this login is refused.
		server.refusedAppId = "taofen8appid0001";
		startService();
		assertTrue(PushTestSupport.waitFor(() -> SdkStatus.state == 2));
		assertTrue(PushTestSupport.waitFor(() -> uiUpdate(6) != null));
		assertFalse(GexinDataStore.running);
		assertNotNull(uiUpdate(6).getStringExtra("error"));
		// loginDefault gives -1 once the error state is set.
		assertEquals(-1, service.loginDefault());
	}
}
