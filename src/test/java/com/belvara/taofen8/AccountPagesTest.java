package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account tab's web pages: unsettled orders, logistics, favourites; and the order cache. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountPagesTest {

	@Before
	public void signedIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("taofen", Context.MODE_PRIVATE).edit()
				.putString("mobile_token", "sid42").putString("userId", "1001").commit();
	}

	@Test
	public void unsettledOrdersShowTheBoughtListInTheUsersSession() {
		UnsettledOrderActivity activity = Robolectric.buildActivity(UnsettledOrderActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://m.taobao.com/trade/bought_item_lists.htm?sid=sid42", shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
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
		assertEquals(View.VISIBLE, activity.popup.getVisibility());
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://m.taobao.com/");
		assertEquals(View.GONE, activity.popup.getVisibility());
	}
}
