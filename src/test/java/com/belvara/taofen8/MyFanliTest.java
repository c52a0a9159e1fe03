package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.signIn;
import static com.belvara.taofen8.AccountTestSupport.tabActivity;
import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.auth.AccessToken;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account tab (MainActivity's third tab): rebate summary, entries, favourites, logout, lottery sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFanliTest {

	private Application app;
	private MainActivity main;
	private LoginResult user;

	@Before
	public void signedIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The returned LoginResult holds the userId and outerCode that later checks compare
		// against.
		user = signIn("6660001", "阿福");
	}

	private MyFanliActivity openTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.label_3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Index 2 is the account tab, the third label.
		assertEquals(2, main.getTabHost().getCurrentTab());
		final MyFanliActivity tab = tabActivity(main, MyFanliActivity.class);
		// The overlay hides once the summary has loaded.
		waitUntil(() -> tab.popup.getVisibility() == View.GONE);
		return tab;
	}

	private static String text(MyFanliActivity tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	@Test
	public void summaryShowsNickRebatesAndPageAndRefreshes() throws Exception {
		MyFanliActivity tab = openTab();
		assertEquals("阿福", text(tab, R.id.tv_nick));
		assertEquals("0.00", text(tab, R.id.total));
		assertEquals("http://api.example/service/fanli.htm?userId=" + user.userId, shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Opening the tab stores today's date under the user id. This is the date MainActivity
		// checks to drop the reminder icon.
		assertEquals(today, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString(user.userId, null));

		// an order bought through the app earns a rebate; refresh shows it
		final boolean[] reported = new boolean[1];
		// The handler only sets a flag, so the refresh starts after the server has recorded the
		// order.
		MobileApi.updateUserOrder("10001", "100.00", "0.05", today + " 10:00:00", "click", "", new Handler(Looper.getMainLooper(), m -> reported[0] = true));
		waitUntil(() -> reported[0]);
		tab.findViewById(R.id.refresh).performClick();
		waitUntil(() -> !"0.00".equals(text(tab, R.id.total)));
		// With this single order, the total and the rebate show the same amount.
		assertEquals(text(tab, R.id.total), text(tab, R.id.fanli));
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		MyFanliActivity tab = openTab();
		// Setting LOGIN to now keeps entries that need a fresh login from starting a sign-in
		// first.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("LOGIN", System.currentTimeMillis()).commit();
		int[] ids = { R.id.records, R.id.orders, R.id.unsettled, R.id.logistics, R.id.favorite, R.id.lottery, R.id.my_lottery, R.id.invite, R.id.history };
		Class<?>[] screens = { FanliActivity.class, OrderActivity.class, UnsettledOrderActivity.class, LogisticsActivity.class,
				FavoriteActivity.class, LotteryActivity.class, MyLotteryActivity.class, CommendActivity.class, HistoryActivity.class };
		for (int i = 0; i < ids.length; i++) {
			tab.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The offer the tab host starts for request 1001 on the message, or null. */
	private Intent prompt(MyFanliActivity tab, int what) {
		// The message carries the update URL; 501 asks for an optional offer and 502 for a forced
		// one.
		tab.handler.obtainMessage(what, "http://img.example/taofen.apk").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// The tab host, not the tab, starts the offer for request 1001, so its result can end the
		// app.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		if (started == null) {
			return null;
		}
		assertEquals(1001, started.requestCode);
		assertEquals(UpdateActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("http://img.example/taofen.apk", started.intent.getStringExtra("updateUrl"));
		return started.intent;
	}

	@Test
	public void optionalUpdatesPromptOnceIn72HoursAndForcedOnesEveryTime() throws Exception {
		MyFanliActivity tab = openTab();
		SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		long before = System.currentTimeMillis();
		assertEquals(201, prompt(tab, 501).getIntExtra("status", 0));
		long hit = config.getLong("updateHit", 0);
		assertTrue(hit >= before);
		assertNull(prompt(tab, 501));
		// 72 × 3600 × 1000 = 259,200,000 ms. One more millisecond puts the last prompt just
		// outside the window.
		config.edit().putLong("updateHit", hit - 72 * 3600 * 1000L - 1).commit();
		assertEquals(201, prompt(tab, 501).getIntExtra("status", 0));

		// Forced offers ignore updateHit and prompt every time.
		assertEquals(202, prompt(tab, 502).getIntExtra("status", 0));
		assertEquals(202, prompt(tab, 502).getIntExtra("status", 0));
	}

	@Test
	public void logoutWipesTheSessionAndIdentityAndShowsTheFirstTab() throws Exception {
		MyFanliActivity tab = openTab();
		tab.findViewById(R.id.logout).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(0, main.getTabHost().getCurrentTab());
		// Logout empties the whole "taofen" store, not just the token.
		assertTrue(app.getSharedPreferences("taofen", Context.MODE_PRIVATE).getAll().isEmpty());
		assertNull(MyApp.getTopSession());
		assertNull(MyApp.getUserId());
		assertFalse(MyApp.getRequestJson().contains(user.userId));
		// needRefresh makes the next open of the tab reload.
		assertTrue(tab.needRefresh);
	}

	@Test
	public void aStaleLoginIsRefreshedForAUserTheLibraryKnowsAndSignedOutOtherwiseAndTheLotteryOpens() throws Exception {
		MyFanliActivity tab = openTab();
		final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences taofen = app.getSharedPreferences("taofen", Context.MODE_PRIVATE);
		Map<String, String> info = new HashMap<String, String>();
		info.put("taobao_user_id", "6660001");
		info.put("taobao_user_nick", "阿福");
		// This puts a token for the user into the sign-in library, so a stale login can be
		// refreshed from it.
		TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey()).addAccessToken(new AccessToken("tok6660001", info));
		// LOGIN older than three days
		config.edit().putLong("LOGIN", 0).commit();
		tab.findViewById(R.id.lottery).performClick();
		// LOGIN is rewritten only when the refresh ends.
		waitUntil(() -> config.getLong("LOGIN", 0) > 0);
		shadowOf(Looper.getMainLooper()).idle();

		// The new session is the one written to "access_token", not the token placed in the
		// library.
		assertNotEquals("tok6660001", MyApp.getTopSession());
		assertEquals(taofen.getString("access_token", null), MyApp.getTopSession());
		assertEquals(user.userId, taofen.getString("userId", null));
		assertEquals(LotteryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// the sign-in library holds no token for this user
		taofen.edit().putString("userId", "6660002").commit();
		config.edit().putLong("LOGIN", 0).commit();
		tab.findViewById(R.id.lottery).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(MyApp.getTopSession());
		assertTrue(taofen.getAll().isEmpty());
		// The lottery opens even after the sign-out.
		assertEquals(LotteryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAutomaticLoginEndsWithItsReplySoALaterErrorIsShown() throws Exception {
		MyFanliActivity tab = openTab();
		// loggedIn marks an automatic login in progress. Its 1401 reply opens the lottery and ends
		// that login.
		tab.loggedIn = true;
		tab.handler.obtainMessage(1401, new LoginResult(1, "阿福", user.userId, user.outerCode)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LotteryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Because the login already ended, a later message 5 shows the error toast and starts
		// nothing.
		tab.handler.sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("服务异常！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void favouritesEntryOpensTheFavouritesPageWhoseItemLinksOpenTheItem() throws Exception {
		openTab().findViewById(R.id.favorite).performClick();
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		WebView webView = (WebView) favorites.findViewById(R.id.webview);
		assertEquals("https://fav.m.taobao.com/my_collect_list.htm?sid=sid6660001", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// List pages stay in the WebView.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://fav.m.taobao.com/my_collect_list.htm?page=2"));
		// Item links are taken over and open ItemDetailActivity with the id from the path.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://a.m.taobao.com/i10003.htm?sid=sid6660001"));
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10003", detail.getStringExtra("itemId"));
	}
}
