package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.belvara.taofen8.api.FanliItem;
import com.belvara.taofen8.api.FanliShare;
import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying in the page: the item's link opens, reaching Alipay reports the order once; sign-in first without a session, and no page when it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	@Test
	public void payingReportsTheOrderToTheServerOnce() throws Exception {
		AccountTestSupport.signIn("3101", "buyer");
		ItemDetailActivity detail = ItemDetailActivityTest.open(new Intent().putExtra("itemId", "10001"));
		detail.findViewById(R.id.buy).performClick();
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

		WebView page = (WebView) buy.findViewById(R.id.webview);
		// The buy page loads the link the detail page gave it.
		assertEquals(detail.buyUrl, shadowOf(page).getLastLoadedUrl());
		BuyWebViewClient client = (BuyWebViewClient) shadowOf(page).getWebViewClient();
		client.onPageStarted(page, detail.buyUrl, null);
		client.onPageFinished(page, detail.buyUrl);
		assertEquals(View.GONE, buy.loadingView.getVisibility());
		// An ordinary item page raises no notice.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The first Alipay page shows the notice and sets paid.
		client.onPageStarted(page, "https://mclient.alipay.com/cashier/pay.htm?trade=1", null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertTrue(buy.paid);
		// a later Alipay page reports nothing more
		client.onPageStarted(page, "https://mclient.alipay.com/cashier/done.htm", null);
		// Still the same dialog, so no second report was made.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

		final List<?>[] orders = new List<?>[1];
		MobileApi.loadHadFanliOrders(1, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj instanceof FanliShare) {
					orders[0] = ((FanliShare) msg.obj).items;
				}
			}
		});
		AccountTestSupport.waitUntil(() -> orders[0] != null);
		assertEquals(1, orders[0].size());
		FanliItem order = (FanliItem) orders[0].get(0);
		assertEquals("10001", order.itemId);
		assertEquals("49.00", order.price);
		// 49.00 x tkRate 0.05 x rebate ratio 0.5
		assertEquals("1.23", order.fanli);
	}

	@Test
	public void withoutASessionSignInComesFirstAndThePageOpensOnReturn() throws Exception {
		MyApp.setTopSession(null);
		// the extras the detail's buy button gives
		Intent intent = new Intent().putExtra("buyUrl", "http://item.example/item.htm?id=10003").putExtra("imageUrl", "http://img.example/goods/10003-1.png")
				.putExtra("title", "印花T恤 男女同款").putExtra("price", "69.00").putExtra("tkRate", "0.03").putExtra("itemId", "10003");
		ActivityController<BuyActivity> controller = Robolectric.buildActivity(BuyActivity.class, intent).setup();
		BuyActivity buy = controller.get();
		// Drains the main looper before checking which activity was started.
		shadowOf(Looper.getMainLooper()).idle();

		Intent auth = shadowOf(buy).getNextStartedActivity();
		assertEquals(TaobaoAuthActivity.class.getName(), auth.getComponent().getClassName());
		assertEquals("10003", auth.getStringExtra("itemId"));
		assertTrue(auth.getBooleanExtra("AUTH", false));
		WebView page = (WebView) buy.findViewById(R.id.webview);
		// Nothing loads before a session exists.
		assertNull(shadowOf(page).getLastLoadedUrl());

		AccountTestSupport.signIn("3102", "returner");
		// Coming back from sign-in runs restart and resume; with a session now stored, the page
		// loads.
		controller.pause().stop().restart().start().resume();
		assertEquals("http://item.example/item.htm?id=10003", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aCancelledSignInClosesThePageUnopened() throws Exception {
		AccountTestSupport.signOut();
		ActivityController<BuyActivity> controller = Robolectric.buildActivity(BuyActivity.class,
				new Intent().putExtra("buyUrl", "http://item.example/item.htm?id=10003").putExtra("itemId", "10003")).setup();
		BuyActivity buy = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		TaobaoAuthActivity auth = Robolectric.buildActivity(TaobaoAuthActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		// The negative button of the sign-in dialog cancels the sign-in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(auth.isFinishing());

		// Back without a session, the buy page finishes instead of loading.
		controller.pause().stop().restart().start().resume();
		assertTrue(buy.isFinishing());
		assertNull(shadowOf((WebView) buy.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
