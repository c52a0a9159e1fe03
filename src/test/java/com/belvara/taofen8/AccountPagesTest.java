package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvara.taofen8.api.CachedValue;
import com.belvara.taofen8_mofashijia.R;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account tab's entries that need no tab host: unsettled orders, logistics, the order cache. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountPagesTest {

	@Before
	public void signedIn() {
		// The pages read the session from these preferences; mobile_token becomes the sid
		// parameter of the loaded URLs.
		RuntimeEnvironment.getApplication().getSharedPreferences("taofen", Context.MODE_PRIVATE).edit()
				.putString("mobile_token", "sid42").putString("userId", "1001").commit();
	}

	@Test
	public void unsettledOrdersShowTheBoughtListInTheUsersSession() {
		UnsettledOrderActivity activity = Robolectric.buildActivity(UnsettledOrderActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://m.taobao.com/trade/bought_item_lists.htm?sid=sid42", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The progress overlay shows while the page loads and is hidden when it finishes.
		client.onPageStarted(webView, "https://m.taobao.com/trade/bought_item_lists.htm?sid=sid42", null);
		assertEquals(View.VISIBLE, activity.progress.getVisibility());
		client.onPageFinished(webView, "https://m.taobao.com/trade/bought_item_lists.htm?sid=sid42");
		assertEquals(View.GONE, activity.progress.getVisibility());

		activity.findViewById(R.id.back).performClick();
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void logisticsShowTheShippedOrdersAndHideTheOverlayOnError() {
		LogisticsActivity activity = Robolectric.buildActivity(LogisticsActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://m.taobao.com/trade/bought_item_lists.htm?statusId=5&sid=sid42", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, "https://m.taobao.com/trade/bought_item_lists.htm?statusId=5&sid=sid42", null);
		// An error after the page starts must still hide the overlay, or it stays over the failed
		// page.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://m.taobao.com/");
		assertEquals(View.GONE, activity.popup.getVisibility());
	}

	@Test
	public void ordersShowWhatWasBoughtThroughTheAppInTheLast15Days() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		CachedValue old = new CachedValue();
		old.value = "旧订单";
		// 16 days ago, one past the 15-day window: 16 x 86,400,000 = 1,382,400,000 ms. This entry
		// must not be listed.
		old.time = System.currentTimeMillis() - 16L * 24 * 3600 * 1000;
		// The cache file is named after the userId stored in @Before.
		ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("1001.obj", Context.MODE_PRIVATE));
		out.writeObject(new ArrayList<CachedValue>(Arrays.asList(old)));
		out.close();
		// buying: the item's buy button opens the buy page, which reaches Alipay
		MyApp.setTopSession("tok");
		Intent buy = new Intent(app, BuyActivity.class).putExtra("buyUrl", "http://item.example/10001").putExtra("itemId", "10001")
				.putExtra("imageUrl", "http://img.example/goods/10001.png").putExtra("title", "连衣裙").putExtra("price", "59.00").putExtra("tkRate", "0.05");
		BuyActivity buying = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
		WebView page = (WebView) buying.findViewById(R.id.webview);
		// Reaching the Alipay page records this purchase, the one order the list should then show.
		shadowOf(page).getWebViewClient().onPageStarted(page, "https://mclient.alipay.com/cashier/pay.htm", null);

		// the account tab's entry opens it with no extras
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListAdapter adapter = orders.listView.getAdapter();
		// Only the fresh purchase is listed; the 16-day-old entry is left out.
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, orders.listView);
		assertEquals("连衣裙", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().startsWith("返利跟踪时间:"));
	}
}
