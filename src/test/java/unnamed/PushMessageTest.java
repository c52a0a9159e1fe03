package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;
import com.igexin.messaging.MessageManager;
import com.igexin.sdk.GexinMainService;
import com.igexin.sdk.GexinSdkActivity;
import com.igexin.sdk.SdkJsInterface;
import com.igexin.sdk.aidl.AidlService;
import com.igexin.sdk.aidl.GexinMsgService;
import com.igexin.sdk.aidl.Tag;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import sdk.download.DownloadProvider;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	/**
	 * Used as the appid of every message sent and as the folder of the image cache.
	 */
	static final String APP = "taofen8appid0001";
	private PushServer server;
	private String files;
	private ServiceController<GexinMainService> controller;
	private Application app;
	private final List<Intent> started = new ArrayList<Intent>();
	private int messages;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new PushServer(0);
		files = server.startHttp();
		PushTestSupport.writeProperties(server.getPort());
		controller = PushTestSupport.startService(app);
		// Messages are sent only after the service reports running.
		assertTrue(PushTestSupport.waitFor(() -> GexinDataStore.running));
	}

	@After
	public void tearDown() throws Exception {
		controller.destroy();
		server.close();
		PushTestSupport.cleanUp();
		// These files sit at fixed paths outside the app's files folder, so they would otherwise
		// outlast the test.
		new File("/sdcard/Sdk/ImgCache/" + APP + "/1.png").delete();
		new File("/sdcard/Sdk/Download/app.apk").delete();
		// Clears the static singleton so the next test gets a new DownloadObserver.
		Field observer = DownloadObserver.class.getDeclaredField("instance");
		observer.setAccessible(true);
		observer.set(null, null);
		// The static database is dropped so the next test opens its own.
		GexinMsgService.messageDb = null;
	}

	private void send(String actions) throws Exception {
		// Message ids run m1, m2 and so on per test. messageWithUnknownActionDoesNothing relies on
		// its only message being m1.
		messages++;
		assertEquals(1, server.sendMessage("push", "{\"msgid\":\"m" + messages + "\",\"appid\":\"" + APP
				+ "\",\"config\":{\"vibrate\":true},\"action_chains\":[" + actions + "]}"));
	}

	/** Waits for the next activity the app starts that matches. */
	private Intent startedActivity(String classOrAction) {
		// getNextStartedActivity consumes each intent, so all of them are kept in started and a
		// later call can still match an earlier start.
		PushTestSupport.waitFor(() -> {
			Intent i;
			while ((i = shadowOf(app).getNextStartedActivity()) != null)
				started.add(i);
			for (Intent s : started)
				if (classOrAction.equals(s.getAction())
						|| (s.getComponent() != null && classOrAction.equals(s.getComponent().getClassName())))
					return true;
			return false;
		});
		for (Intent s : started)
			if (classOrAction.equals(s.getAction())
					|| (s.getComponent() != null && classOrAction.equals(s.getComponent().getClassName())))
				return s;
		// null when nothing matched within the 10 s wait.
		return null;
	}

	private Intent resultBroadcast() {
		// The popup's result broadcast uses the package name as its action.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (app.getPackageName().equals(i.getAction()))
				return i;
		return null;
	}

	private int downloadStatus() {
		Cursor c = app.getContentResolver().query(DownloadProvider.getContentUri(app), null, null, null, null);
		// 0 when the provider has no download row.
		int status = c.moveToFirst() ? c.getInt(c.getColumnIndex("status")) : 0;
		c.close();
		return status;
	}

	@Test
	public void popupWithDownloadedImageBroadcastsChosenButtonAndServiceActsOnIt() throws Exception {
		// Action 1 is a popup whose buttons lead to 2 and 3, with 3 as its own default. Action 2
		// opens a page and action 3 ends the chain.
		send("{\"actionid\":\"1\",\"type\":\"popup\",\"title\":\"新品\",\"text\":\"来看看\",\"img\":\"" + files
				+ "/push/popup.png\",\"buttons\":[{\"text\":\"去看看\",\"do\":\"2\"},{\"text\":\"算了\",\"do\":\"3\"}],\"do\":\"3\"},"
				+ "{\"actionid\":\"2\",\"type\":\"startweb\",\"url\":\"http://www.example.com/item\"},"
				+ "{\"actionid\":\"3\",\"type\":\"end\"}");
		Intent popup = startedActivity(GexinSdkActivity.class.getName());
		assertNotNull(popup);
		assertTrue(new File("/sdcard/Sdk/ImgCache/" + APP + "/1.png").exists());
		// The image is stored under the app's folder as 1.png, and only that name goes in the
		// extra.
		assertEquals("1.png", popup.getStringExtra("imgname"));

		Robolectric.buildActivity(GexinSdkActivity.class, popup).setup();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("新品", shadowOf(dialog).getTitle().toString());
		// The second button, "算了", shows as the neutral button.
		assertEquals("算了", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// The positive button is "去看看", so the broadcast names action 2 and the page is opened.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(PushTestSupport.waitFor(() -> resultBroadcast() != null));
		assertEquals(2, resultBroadcast().getIntExtra("nextActionId", 0));
		Intent web = startedActivity(Intent.ACTION_VIEW);
		assertEquals("http://www.example.com/item", web.getDataString());
	}

	@Test
	public void notificationUsesConfigAndOpensItsTargetWhenTapped() throws Exception {
		send("{\"actionid\":\"1\",\"type\":\"notification\",\"title\":\"降价提醒\",\"text\":\"宝贝降价了\",\"do\":\"2\"},"
				+ "{\"actionid\":\"2\",\"type\":\"startweb\",\"url\":\"http://www.example.com/sale\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(PushTestSupport.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("降价提醒", shadowOf(n).getContentTitle().toString());
		assertEquals("宝贝降价了", shadowOf(n).getContentText().toString());
		// "vibrate": true in the message config gives sound plus vibrate.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		n.contentIntent.send();
		assertEquals("http://www.example.com/sale", startedActivity(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void webPopupLoadsItsPageAndItsJsBridgeRunsAnAction() throws Exception {
		send("{\"actionid\":\"1\",\"type\":\"popupweb\",\"url\":\"http://www.example.com/page\"},"
				+ "{\"actionid\":\"2\",\"type\":\"transmit\",\"payload\":\"hello\"}");
		Intent popup = startedActivity(GexinSdkActivity.class.getName());
		GexinSdkActivity activity = Robolectric.buildActivity(GexinSdkActivity.class, popup).setup().get();
		WebView webView = GexinSdkActivity.getWebView(activity);
		assertEquals("http://www.example.com/page", shadowOf(webView).getLastLoadedUrl());
		// A link on the same host stays in the WebView. A link to another host is handed to a VIEW
		// intent.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example.com/next"));
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.example.org/other"));
		assertEquals("http://www.example.org/other", startedActivity(Intent.ACTION_VIEW).getDataString());

		((SdkJsInterface) shadowOf(webView).getJavascriptInterface("sdk")).doAction("2");
		assertTrue(PushTestSupport.waitFor(() -> {
			for (Intent i : shadowOf(app).getBroadcastIntents())
				if (i.getIntExtra("what", 0) == 3 && "hello".equals(i.getStringExtra("payload")))
					return true;
			return false;
		}));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fileDownloadAnsweredByStandInOpensTheFile() throws Exception {
		send("{\"actionid\":\"1\",\"type\":\"download\",\"url\":\"" + files + "/push/app.apk\",\"name\":\"淘粉吧\"}");
		Intent open = startedActivity(Intent.ACTION_VIEW);
		assertNotNull(open);
		assertEquals("file:///sdcard/Sdk/Download/app.apk", open.getDataString());
		assertEquals(20000, new File("/sdcard/Sdk/Download/app.apk").length());
		assertEquals(DownloadStatus.SUCCESS, downloadStatus());
	}

	@Test
	public void failedDownloadShowsProgressAndRetries() throws Exception {
		// Only the first request fails, so the retry makes 2 requests in all.
		server.failNext("/push/app.apk", 1);
		send("{\"actionid\":\"1\",\"type\":\"download\",\"url\":\"" + files + "/push/app.apk\",\"name\":\"淘粉吧\"}");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(PushTestSupport.waitFor(() -> downloadStatus() == DownloadStatus.WAITING_TO_RETRY));
		Notification progress = shadowOf(nm).getAllNotifications().get(0);
		assertNotNull(progress.contentView);
		assertTrue(PushTestSupport.waitFor(() -> downloadStatus() == DownloadStatus.SUCCESS));
		assertEquals(2, server.httpRequests);
		// The progress notification is removed once the download succeeds.
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void largeDownloadShowsItsPercentageAndSpeed() {
		// With 30000000 of 60000000 bytes done, the text reads 50%.
		DownloadTask task = new DownloadTask(1, files + "/push/app.apk", false, "淘粉吧", "/sdcard/Sdk/Download/app.apk", null,
				0, 0, 0, DownloadStatus.RUNNING, 0, 0, 0, 0, 0, null, null, null, null, 60000000, 30000000, null, null,
				null, null, null, null, null, null, null, null, 0, 0, true);
		Notification n = DownloadNotificationBuilder.buildNotification(app, null, task, null, null);
		View progress = n.contentView.apply(app, null).findViewById(R.id.update_notification_progresstext);
		assertEquals("50%", ((TextView) progress).getText().toString());
		task.lastUpdateTime = System.currentTimeMillis() - 1000;
		// 30000000 - 27000000 = 3000000 bytes over about 1 s. The range allows for a little more
		// than 1 s having passed.
		task.lastDownloadedBytes = 27000000;
		task.updateSpeed();
		assertTrue(task.speed > 2000000 && task.speed <= 3000000);
		// No time passes between these updates. The test only requires that none of them throws.
		for (int i = 0; i < 1000; i++) { // updates that come in the same millisecond
			task.downloadedBytes++;
			task.updateSpeed();
		}
	}

	@Test
	public void startAppAddressWithoutADotKeepsItsName() throws Exception {
		TaskInfo task = PushMessageHandler.parseMessage("{\"msgid\":\"m1\",\"appid\":\"" + APP
				+ "\",\"action_chains\":[{\"actionid\":\"1\",\"type\":\"startapp\",\"url\":\"app://taofen8\"}]}");
		// The host is taken whole even though it has no dot.
		assertEquals("taofen8", ((ServerInfo) task.getAction("1")).getHost());
	}

	@Test
	public void messageWithUnknownActionDoesNothing() throws Exception {
		send("{\"actionid\":\"1\",\"type\":\"bogus\",\"do\":\"2\"},"
				+ "{\"actionid\":\"2\",\"type\":\"startweb\",\"url\":\"http://www.example.com/x\"}");
		// A received task is kept under "msgid:appid".
		assertTrue(PushTestSupport.waitFor(() -> GexinMsgService.tasks.containsKey("m1:" + APP)));
		// The unknown type stops the chain, so action 2 never runs and the service keeps running.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(GexinDataStore.running);
	}

	@Test
	public void aidlSetsTagsAndReadsClientId() throws Exception {
		GexinMsgService msgService = Robolectric.buildService(GexinMsgService.class).create().get();
		// MessageManager binds with this per-package action. Robolectric answers it with
		// msgService's binder.
		Intent bind = new Intent("com.igexin.sdk.aidl.action." + app.getPackageName()).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, GexinMsgService.class), msgService.onBind(bind));
		// Cleared so the wait below can only succeed through the new bind.
		MessageManager.getInstance().service = null;
		MessageManager.getInstance().initialize(app);
		assertTrue(PushTestSupport.waitFor(() -> MessageManager.getInstance().service != null));
		AidlService aidl = MessageManager.getInstance().service;
		// The session id is encoded the same way as the clientID broadcast.
		assertEquals(AddressUtil.encode(String.valueOf(GexinDataStore.sessionId)), aidl.getSessionId());
		aidl.setTags(new Tag[] { new Tag("数码"), new Tag("女装") });
		// Tags reach the server comma-joined, in the order given.
		assertTrue(PushTestSupport.waitFor(() -> "数码,女装".equals(server.tags)));
	}
}
