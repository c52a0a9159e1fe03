package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.belvara.taofen8_mofashijia.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen as the launcher opens it: four tabs, the exit question, and the launch extras' pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@Before
	public void signedOut() {
		app = RuntimeEnvironment.getApplication();
		// Every test starts signed out; the account label test depends on that.
		MyApp.setTopSession(null);
	}

	/** As LoadHandler opens it, with the launch extras copied on. */
	private MainActivity open(String... extras) {
		Intent intent = new Intent(app, MainActivity.class);
		// Extras come as key, value pairs; an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Idling the looper lets the work the activity posts at launch run, such as starting the
		// page the extras choose.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return main;
	}

	private int icon(MainActivity main, int label) {
		// Selected and plain icons differ only by their resource, so the resource each drawable
		// was created from is compared.
		return shadowOf(((ImageView) main.findViewById(label)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void fourTabsSwitchedByTheBarAndBackAsksBeforeLeaving() {
		MainActivity main = open();
		TabHost tabs = main.getTabHost();
		String[] screens = { "AttentionActivity", "SearchActivity", "MyFanliActivity", "MoreActivity" };
		for (int i = 0; i < 4; i++) {
			// Tab tags run from "0" to "3" in bar order.
			Intent content = shadowOf(shadowOf(tabs).getSpecByTag(String.valueOf(i))).getContentAsIntent();
			assertEquals("com.belvara.taofen8." + screens[i], content.getComponent().getClassName());
		}
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(R.drawable.favselected, icon(main, R.id.label_1));

		main.findViewById(R.id.label_4).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, tabs.getCurrentTab());
		assertEquals(R.drawable.moreselected, icon(main, R.id.label_4));
		assertEquals(R.drawable.fav, icon(main, R.id.label_1));
		main.findViewById(R.id.label_2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, tabs.getCurrentTab());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出购物返利客户端吗？", shadowOf(dialog).getMessage().toString());
		// The negative button keeps the app open; only the positive one finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theAccountLabelRemindsUnlessSignedInAndRefreshedToday() {
		// Signed out shows the reminder icon. A signed-in user without a date in "config" shows it
		// too.
		assertEquals(R.drawable.myfanlipri, icon(open(), R.id.label_3));

		MyApp.setTopSession("tok");
		MyApp.setUserId("100001");
		assertEquals(R.drawable.myfanlipri, icon(open(), R.id.label_3));
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("100001", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
		assertEquals(R.drawable.myfanli, icon(open(), R.id.label_3));
	}

	@Test
	public void aUrlExtraOpensTheWebPageWhoseLinksStayInIt() {
		open("url", "http://m.shop-app.example/topic/summer.htm");
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://m.shop-app.example/topic/summer.htm", shadowOf(webView).getLastLoadedUrl());
		// Returning false lets the WebView load the link itself, so links stay on this page.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.shop-app.example/topic/2.htm"));
	}

	@Test
	public void theFirstOfItemTopicKeywordAndUrlChoosesThePage() {
		// itemId wins over keyword and url, and exactly one screen is started.
		open("url", "http://m.shop-app.example/", "keyword", "凉鞋", "itemId", "10001");
		Intent item = shadowOf(app).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10001", item.getStringExtra("itemId"));
		assertNull(shadowOf(app).getNextStartedActivity());

		// pageArgument wins over url. It becomes focusId, and the page gets a fixed title.
		open("url", "http://m.shop-app.example/", "pageArgument", "2");
		Intent topic = shadowOf(app).getNextStartedActivity();
		assertEquals(FocusActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("2", topic.getStringExtra("focusId"));
		assertEquals("店铺详情", topic.getStringExtra("title"));

		open("url", "http://m.shop-app.example/", "keyword", "凉鞋");
		Intent search = shadowOf(app).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("凉鞋", search.getStringExtra("keyword"));

		// With no extras, nothing is started.
		open();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
