package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cart page with the user's token, its loading overlay, and the hint shown until confirmed. */
@RunWith(RobolectricTestRunner.class)
public class TrolleyActivityTest {

	@Test
	public void cartPageOpensWithTheTokenAndPlaysItsLoading() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit().putString("mobile_token", "tok42").commit();
		TrolleyActivity activity = Robolectric.setupActivity(TrolleyActivity.class);

		WebView webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://cart.m.taobao.com/my_cart.htm?sid=tok42", shadowOf(webView).getLastLoadedUrl());
		// the page, as the site loads it
		TrolleyWebViewClient client = (TrolleyWebViewClient) shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, "https://cart.m.taobao.com/my_cart.htm?sid=tok42", null);
		assertEquals(View.VISIBLE, activity.progress.getVisibility());
		client.onPageFinished(webView, "https://cart.m.taobao.com/my_cart.htm?sid=tok42");
		assertEquals(View.GONE, activity.progress.getVisibility());
		client.onPageStarted(webView, "https://cart.m.taobao.com/404.htm", null);
		client.onReceivedError(webView, -2, "offline", "https://cart.m.taobao.com/404.htm");
		assertEquals(View.GONE, activity.progress.getVisibility());

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hintComesBackAfterCancelAndNotAfterConfirm() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.setupActivity(TrolleyActivity.class);
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(hint.isShowing());
		assertEquals(app.getString(R.string.item_trolley_hint),
				((TextView) hint.findViewById(android.R.id.message)).getText().toString());
		hint.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hint.isShowing());
		assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShow", false));

		ShadowAlertDialog.reset();
		Robolectric.setupActivity(TrolleyActivity.class);
		hint = ShadowAlertDialog.getLatestAlertDialog();
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(hint.isShowing());
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShow", false));

		ShadowAlertDialog.reset();
		Robolectric.setupActivity(TrolleyActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
