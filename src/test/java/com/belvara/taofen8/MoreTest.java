package com.belvara.taofen8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab: its entries, the update check and the update, clearing the cache, feedback and help. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private MoreActivity more;

	@Before
	public void openTheTab() {
		// MainActivity hosts the tab with a plain intent and no extras
		more = Robolectric.buildActivity(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup().get();
	}

	@Test
	public void entriesOpenFeedbackHelpAndTheInviteOnceSignedIn() {
		more.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.help).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		// the invite link carries the user id: nobody is signed in yet
		more.findViewById(R.id.commend).performClick();
		// Without a user id nothing is started, and a toast asks the user to sign in.
		assertNull(shadowOf(more).getNextStartedActivity());
		assertEquals("请先登录淘宝账号！", ShadowToast.getTextOfLatestToast());
		MyApp.setUserId("100001");
		more.findViewById(R.id.commend).performClick();
		Intent invite = shadowOf(more).getNextStartedActivity();
		assertEquals(CommendActivity.class.getName(), invite.getComponent().getClassName());
		// The invite screen is started with no extras.
		assertNull(invite.getExtras());
	}

	@Test
	public void anOlderVersionDownloadsTheReleaseFromTheStoredUrlForTheInstaller() throws Exception {
		// the attention tab stores the release's URL from the server's answer
		config().edit().putString("updateUrl", "http://api.example/apk/taofen8-1.1.apk").commit();
		more.findViewById(R.id.check_update).performClick();
		assertEquals(View.VISIBLE, more.popup.getVisibility());
		// the overlay takes the touches meant for the rows beneath it
		assertTrue(more.popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));

		// The overlay hides once the check answers, and only then is the offer started.
		await(() -> more.popup.getVisibility() == View.GONE);
		Intent offer = shadowOf(more).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), offer.getComponent().getClassName());
		// 201 is the optional offer: the installed version here is older than the released 1.1.
		assertEquals(201, offer.getIntExtra("status", 0));
		assertEquals("http://api.example/apk/taofen8-1.1.apk", offer.getStringExtra("updateUrl"));

		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, offer).setup().get();
		update.findViewById(R.id.update_ok).performClick();
		await(update::isFinishing);
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(MyApp.getSaveDir(), "taofen.apk");
		// The installer gets a file URI to the fixed name taofen.apk in the save directory, not
		// the release's own file name.
		assertEquals("file://" + apk.getPath(), install.getDataString());
		// The saved file must match the served bytes exactly, so a cut-off download fails.
		try (InputStream served = new URL("http://api.example/apk/taofen8-1.1.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void withNoStoredUrlTheDownloadFailsAndTheOfferCloses() {
		// No updateUrl is stored, yet the offer still opens. Only the download fails, with a toast
		// and no installer.
		more.findViewById(R.id.check_update).performClick();
		await(() -> more.popup.getVisibility() == View.GONE);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		update.findViewById(R.id.update_ok).performClick();
		await(update::isFinishing);
		assertEquals("下载异常！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(update).getNextStartedActivity());
	}

	@Test
	public void refusingAForcedUpdateEndsTheAppAndAnOptionalOneOnlyCloses() {
		// as the handlers of messages 502 and 501 start it, for request 1001
		UpdateActivity forced = offer(202);
		assertEquals(more.getString(R.string.update_forced), ((TextView) forced.findViewById(R.id.update_message)).getText().toString());
		Button exit = (Button) forced.findViewById(R.id.update_cancel);
		assertEquals(more.getString(R.string.update_exit), exit.getText().toString());
		exit.performClick();
		assertTrue(forced.isFinishing());
		// MainActivity finishes on RESULT_OK for request 1001
		assertEquals(Activity.RESULT_OK, shadowOf(forced).getResultCode());

		UpdateActivity optional = offer(201);
		assertEquals(more.getString(R.string.update_optional), ((TextView) optional.findViewById(R.id.update_message)).getText().toString());
		optional.findViewById(R.id.update_cancel).performClick();
		assertTrue(optional.isFinishing());
		// An optional offer returns RESULT_CANCELED, which leaves MainActivity running.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(optional).getResultCode());
	}

	@Test
	public void theReleasedVersionIsSaidToBeCurrent() {
		// Setting the installed version to the released one makes the check report no update.
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionName = "1.1";
		more.findViewById(R.id.check_update).performClick();

		await(() -> more.popup.getVisibility() == View.GONE);
		assertNull(shadowOf(more).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，您当前已经是最新版本！", shadowOf(dialog).getMessage());
	}

	@Test
	public void clearingEmptiesTheImageCache() throws Exception {
		// The file sits in the save directory, which clearing the cache empties.
		File image = new File(MyApp.getSaveDir(), "d41d8cd98f00b204e9800998ecf8427e");
		assertTrue(image.createNewFile());
		more.findViewById(R.id.clear_cache).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要清除缓存吗？", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Clearing runs off the main thread. The flag drops only when it ends.
		await(() -> !more.clearing);
		assertFalse(image.exists());
		assertEquals("缓存已清空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingKeepsTheCacheAndASecondClearWaitsForTheFirst() throws Exception {
		File image = new File(MyApp.getSaveDir(), "0cc175b9c0f1b6a831c399e269772661");
		assertTrue(image.createNewFile());
		more.findViewById(R.id.clear_cache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(image.exists());
		assertFalse(more.clearing);

		// With the flag set as if a clear were running, a second click only shows the wait message
		// and deletes nothing.
		more.clearing = true;
		more.findViewById(R.id.clear_cache).performClick();
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在清除缓存，请稍候！", shadowOf(wait).getMessage());
		wait.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(image.exists());
	}

	@Test
	public void feedbackGoesToTheServer() throws Exception {
		FeedbackActivity feedback = openFeedback();
		((EditText) feedback.findViewById(R.id.feed_content)).setText("希望增加更多店铺");
		feedback.findViewById(R.id.send).performClick();
		assertTrue(feedback.isFinishing());
		// Sending goes on after the screen has finished, so the test waits for the server to list
		// the quoted text.
		await(() -> serverFeedback().contains("\"希望增加更多店铺\""));
	}

	@Test
	public void anEmptyFeedbackOnlyClosesTheScreen() throws Exception {
		FeedbackActivity feedback = openFeedback();
		feedback.findViewById(R.id.send).performClick();
		assertTrue(feedback.isFinishing());
		// the server turns the empty text down and keeps nothing
		Thread.sleep(500);
		// Every kept entry must be non-empty; an empty send must add nothing.
		JSONArray kept = new JSONObject(serverFeedback()).getJSONArray("feedback");
		for (int i = 0; i < kept.length(); i++) {
			assertFalse(kept.getString(i).isEmpty());
		}
	}

	@Test
	public void helpClosesWithItsBackButton() {
		more.findViewById(R.id.help).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		help.findViewById(R.id.back).performClick();
		assertTrue(help.isFinishing());
	}

	/**
	 * Builds the offer directly: status 201 is optional and 202 is forced.
	 */
	private static UpdateActivity offer(int status) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("updateUrl", "http://api.example/apk/taofen8-1.1.apk");
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}

	private FeedbackActivity openFeedback() {
		more.findViewById(R.id.feedback).performClick();
		return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
	}

	private static android.content.SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** What the server stand-in has received as feedback, read through the same proxy. */
	private static String serverFeedback() {
		try (InputStream in = new URL("http://api.example/service/feedback.htm").openStream()) {
			// The "\\A" delimiter makes the whole body one token; next() throws on an empty body,
			// which becomes an IllegalStateException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Idles the main looper until the condition holds, for at most 10 s. */
	static void await(BooleanSupplier condition) {
		// The deadline is 10 s. Each pass runs the main looper first, then sleeps 20 ms so
		// background threads can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is turned into a test failure.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not met in 10 s");
	}
}
