package com.belvara.taofen8;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The item's description and property pages, and the cart page with its hint, each opened from the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ItemPagesTest {

	static ItemDetailActivity detail() throws Exception {
		return ItemDetailActivityTest.open(new Intent().putExtra("itemId", "10001"));
	}

	/** Clicks the detail's row or button and starts the screen it asks for with the intent it built. */
	static <T extends Activity> T startFrom(ItemDetailActivity detail, int id, Class<T> screen) {
		detail.findViewById(id).performClick();
		// The detail's own intent is reused, so the screen gets the extras the detail built.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void descriptionOfTheItemIsShownInThePage() throws Exception {
		final ItemDesActivity activity = startFrom(detail(), R.id.des, ItemDesActivity.class);
		final ShadowWebView page = shadowOf(activity.webView);
		// The description comes asynchronously; waits until loadDataWithBaseURL has been called.
		AccountTestSupport.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>精梳纯棉，圆领短袖。</p>", page.getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
	}

	@Test
	public void eachPropertyOfTheItemIsARowOfNameAndValue() throws Exception {
		PropertyActivity activity = startFrom(detail(), R.id.props, PropertyActivity.class);

		ListView list = (ListView) activity.findViewById(R.id.list);
		Map<String, String> shown = new TreeMap<String, String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter, so rows off screen count too.
			View row = list.getAdapter().getView(i, null, list);
			// A TreeMap keyed by name, so the order of the rows doesn't matter.
			shown.put(((TextView) row.findViewById(R.id.item)).getText().toString(), ((TextView) row.findViewById(R.id.content)).getText().toString());
		}
		// the item's props_name from the server; the two colours share one row
		Map<String, String> props = new TreeMap<String, String>();
		props.put("品牌", "魔法世家");
		props.put("材质", "纯棉");
		props.put("颜色分类", "白色，黑色");
		assertEquals(props, shown);
	}

	@Test
	public void cartPageOpensWithTheTokenAndPlaysItsLoading() throws Exception {
		// The stored token becomes the cart page's sid.
		RuntimeEnvironment.getApplication().getSharedPreferences("taofen", Context.MODE_PRIVATE).edit().putString("mobile_token", "tok42").commit();
		TrolleyActivity activity = startFrom(detail(), R.id.trolley, TrolleyActivity.class);

		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://cart.m.taobao.com/my_cart.htm?sid=tok42", shadowOf(webView).getLastLoadedUrl());
		TrolleyWebViewClient client = (TrolleyWebViewClient) shadowOf(webView).getWebViewClient();
		// The page callbacks are called by hand, since the shadow WebView loads nothing.
		client.onPageStarted(webView, "https://cart.m.taobao.com/my_cart.htm?sid=tok42", null);
		assertEquals(View.VISIBLE, activity.progress.getVisibility());
		client.onPageFinished(webView, "https://cart.m.taobao.com/my_cart.htm?sid=tok42");
		assertEquals(View.GONE, activity.progress.getVisibility());
	}

	@Test
	public void cartHintComesBackAfterCancelAndNotAfterConfirm() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.setupActivity(TrolleyActivity.class);
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.item_trolley_hint), ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
		// Cancel leaves isShow false, so the hint comes back next time.
		hint.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShow", false));

		// Reset, so getLatestAlertDialog sees only dialogs from the next start.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(TrolleyActivity.class);
		hint = ShadowAlertDialog.getLatestAlertDialog();
		// Confirm stores isShow true and closes the hint.
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hint.isShowing());
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShow", false));

		ShadowAlertDialog.reset();
		Robolectric.setupActivity(TrolleyActivity.class);
		// With isShow stored, no hint is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
