package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.auth.AccessToken;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher: the shortcut question, the stored login refreshed, the icons, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	private Application app;
	private SharedPreferences config;
	private SharedPreferences taofen;

	@Before
	public void signedOut() {
		app = RuntimeEnvironment.getApplication();
		config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		taofen = app.getSharedPreferences("taofen", Context.MODE_PRIVATE);
		// Each test starts with no session in memory.
		MyApp.setTopSession(null);
	}

	/** Starts the manifest's launcher activity as the home screen does, and waits until it hands over. */
	private Intent launch(String answer, String extra) throws Exception {
		// Reset, so a dialog from an earlier launch isn't taken for this one's.
		ShadowAlertDialog.reset();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (extra != null) {
			intent.putExtra("keyword", extra);
		}
		// The manifest's launcher has to be LoadActivity.
		assertEquals(LoadActivity.class.getName(), intent.getComponent().getClassName());
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null answer means the question must not be asked; "cancel" dismisses it without
		// pressing either button.
		if (answer == null) {
			assertNull(dialog);
		} else if (answer.equals("cancel")) {
			dialog.cancel();
		} else {
			assertEquals("要创建购物返利快捷方式吗？", shadowOf(dialog).getMessage().toString());
			dialog.getButton(answer.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		// Sleeps real time while advancing the looper 20 ms a step, for at most 8 s, until the
		// launcher finishes.
		for (long end = System.currentTimeMillis() + 8000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(activity.isFinishing());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	private List<Intent> shortcuts() {
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			// Only shortcut installs count; other broadcasts are skipped.
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
				shortcuts.add(broadcast);
			}
		}
		return shortcuts;
	}

	@Test
	public void firstRunMakesTheShortcutCopiesTheIconsAndOpensTheMainScreenWithTheLaunchExtras() throws Exception {
		Intent main = launch("yes", "连衣裙");

		assertEquals("连衣裙", main.getStringExtra("keyword"));
		assertTrue(config.getBoolean("isCreated", false));
		Intent shortcut = shortcuts().get(0);
		assertEquals("购物返利", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LoadActivity.class.getName(), opens.getComponent().getClassName());
		// the bundled icons sit in the image cache under their URLs' names
		InputStream asset = app.getAssets().open("gengduo.png");
		// The cached file is named by the md5 of the icon URL, under the save directory.
		assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Paths.get(MyApp.getSaveDir()
				+ MobileApi.md5("http://www.shop-app.example/images/master/default/more.png"))));
		// nobody signed in: skipped, nothing stored
		assertNull(MyApp.getTopSession());
		assertFalse(config.contains("LOGIN"));
	}

	@Test
	public void theShortcutQuestionIsAskedOnceAndEitherOtherAnswerMakesNone() throws Exception {
		launch("no", null);
		// A "no" still marks the question as answered, so the next launch asks nothing.
		assertTrue(config.getBoolean("isCreated", false));
		launch(null, null);

		// Clearing config brings the question back.
		config.edit().clear().commit();
		launch("cancel", null);
		assertTrue(config.getBoolean("isCreated", false));
		// Neither "no" nor cancel sent a shortcut broadcast.
		assertTrue(shortcuts().isEmpty());
	}

	@Test
	public void aStoredSignInIsRefreshedThroughTheSignInLibraryAtTheNextStartAndStaysSignedIn() throws Exception {
		Map<String, String> info = new HashMap<String, String>();
		info.put("taobao_user_id", "7001");
		info.put("taobao_user_nick", "小明");
		// The library holds a token for user 7001, so the refresh has one to work from.
		TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey()).addAccessToken(new AccessToken("tok7001", info));
		LoginResult user = signIn("7001", "小明");
		config.edit().putBoolean("isCreated", true).commit();
		// the program starts again: no session in memory, the sign-in library registered anew
		MyApp.setTopSession(null);
		// Registered again, as at a fresh start.
		TopAndroidClient.registerAndroidClient(app, MyApp.getAppKey(), MyApp.getAppSecret(), "http://api.example/callback.htm");

		launch(null, null);

		// The stored token is replaced; the default is "tok7001" so a missing key fails too.
		assertNotEquals("tok7001", taofen.getString("access_token", "tok7001"));
		assertEquals(taofen.getString("access_token", null), MyApp.getTopSession());
		assertEquals(user.userId, taofen.getString("userId", null));
		assertEquals(user.userId, MyApp.getUserId());
		assertEquals("小明", taofen.getString("userNick", null));
		// LOGIN holds a positive time once the sign-in is stored.
		assertTrue(config.getLong("LOGIN", 0) > 0);
	}

	@Test
	public void aLoginThatCannotBeRefreshedIsDroppedAndANonNumericIdIsLeftAlone() throws Exception {
		config.edit().putBoolean("isCreated", true).commit();
		// the sign-in library holds no token for this user
		taofen.edit().putString("userId", "7002").putString("userNick", "小红").commit();
		launch(null, null);
		// With no library token for 7002, the stored user is dropped.
		assertFalse(taofen.contains("userId"));
		assertNull(MyApp.getTopSession());

		// the token server can't be reached here (https, through the proxy that serves plain http)
		taofen.edit().putString("refresh_token", "r1").putString("access_token", "a1").commit();
		launch(null, null);
		// A failed refresh drops the refresh token as well.
		assertFalse(taofen.contains("refresh_token"));
		assertNull(MyApp.getTopSession());

		// A non-numeric id is not refreshed: it stays, and LOGIN is never written.
		taofen.edit().putString("userId", "web-login").commit();
		launch(null, null);
		assertEquals("web-login", taofen.getString("userId", null));
		assertFalse(config.contains("LOGIN"));
	}
}
