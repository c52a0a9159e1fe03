package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lottery hub (LotteryActivity, started with no extras), taking coins (CoinActivity) and my lottery records (MyLotteryActivity). */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	@Test
	public void theHubOpensShakeAndTheCoinPage() {
		// The hub is built with an empty intent, so it must open with no extras at all.
		LotteryActivity hub = Robolectric.buildActivity(LotteryActivity.class, new Intent()).setup().get();
		hub.findViewById(R.id.shake).performClick();
		assertEquals(ShakeActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		hub.findViewById(R.id.coin).performClick();
		Intent coin = shadowOf(hub).getNextStartedActivity();
		CoinActivity page = Robolectric.buildActivity(CoinActivity.class, coin).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://i.m.taobao.com/coin/take_coin.htm", shadowOf(webView).getLastLoadedUrl());
		// the overlay is up while the page loads
		CoinWebViewClient client = (CoinWebViewClient) shadowOf(webView).getWebViewClient();
		// The client's callbacks are called by hand so the overlay can be checked both after the
		// load starts and after it finishes.
		client.onPageStarted(webView, "http://i.m.taobao.com/coin/take_coin.htm", null);
		assertEquals(View.VISIBLE, page.popup.getVisibility());
		client.onPageFinished(webView, "http://i.m.taobao.com/coin/take_coin.htm");
		assertEquals(View.GONE, page.popup.getVisibility());
	}

	@Test
	public void myRecordsPageByTens() throws Exception {
		RebatesSupport.signIn();
		// Eleven draws make one full page of ten and a second page of one, so noMore can only turn
		// true after the second load.
		RebatesSupport.draw(11);
		MyLotteryActivity activity = Robolectric.buildActivity(MyLotteryActivity.class, new Intent()).setup().get();
		// Both must hold before the first page is read: a list must exist and no load may still be
		// running.
		waitUntil(() -> activity.items != null && !activity.loading);

		assertEquals(10, activity.items.size());
		assertFalse(activity.noMore);
		assertEquals(View.GONE, activity.emptyView.getVisibility());
		View row = activity.adapter.getView(0, null, activity.listView);
		assertTrue(((TextView) row.findViewById(R.id.ernie_date)).getText().toString().startsWith("摇奖时间 20"));

		// a page the server refuses (a user it does not know) leaves the next scroll free to ask again
		String userId = MyApp.getUserId();
		// The request JSON is rebuilt after each id change so the next request carries the new id.
		MyApp.setUserId("0");
		MyApp.buildRequestJson();
		// The arguments are first visible 0, 10 visible and 10 in all, so the last row is on
		// screen and the next page is asked for.
		activity.onScroll(activity.listView, 0, 10, 10);
		waitUntil(() -> "服务异常！".equals(ShadowToast.getTextOfLatestToast()));
		MyApp.setUserId(userId);
		MyApp.buildRequestJson();
		activity.onScroll(activity.listView, 0, 10, 10);
		assertEquals(View.VISIBLE, activity.popup.getVisibility());
		waitUntil(() -> !activity.loading);
		assertEquals(11, activity.items.size());
		assertTrue(activity.noMore);
		// Once noMore is set, reaching the end again starts no load.
		activity.onScroll(activity.listView, 1, 10, 11);
		assertFalse(activity.loading);
	}
}
