package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two sign-ins: the web login page and the sign-in library; both end with the server's user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignInTest {

	private Context app;
	private SharedPreferences taofen;

	@Before
	public void signedOut() {
		app = RuntimeEnvironment.getApplication();
		// The "taofen" preferences hold the token, ids and nick that both sign-ins write.
		taofen = app.getSharedPreferences("taofen", Context.MODE_PRIVATE);
		// Each test starts signed out, so any stored token comes from the sign-in under test.
		AccountTestSupport.signOut();
		// a WebView on a device makes the cookie sync manager available
		CookieSyncManager.createInstance(app);
	}

	@Test
	public void webLoginTakesTheTokenFromTheRedirectAndStoresTheServersUser() throws Exception {
		// MainActivity opens it for result 0 with no extras
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// The authorise URL asks for response_type=token, so the token comes back in the
		// redirect's fragment and not as a code.
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://oauth.taobao.com/authorize?response_type=token&client_id=" + MyApp.getAppKey()));

		// the login page redirects with the token in the fragment, where a field may be empty
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.shop-app.example/iphone/login.jsp?retain=an480"
				+ "#access_token=tok77&expires_in=86400&sub_taobao_user_id=&taobao_user_id=5550001&taobao_user_nick=%E5%B0%8F%E7%BA%A2");
		// The activity finishes only after the server's user has been fetched, which is not
		// immediate, so it is waited for.
		waitUntil(activity::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("tok77", MyApp.getTopSession());
		assertEquals("tok77", taofen.getString("access_token", null));
		// The nick arrives percent-encoded in the fragment and is stored decoded.
		assertEquals("小红", taofen.getString("userNick", null));
		// the server's user id is the Taobao id, the one the sign-in library refreshes
		assertEquals("5550001", taofen.getString("userId", ""));
		assertEquals(taofen.getString("userId", ""), MyApp.getUserId());
		// Any positive LOGIN value marks that a sign-in happened.
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("LOGIN", 0) > 0);
	}

	@Test
	public void librarySignInStoresTokenIdsAndNickThenTheServersUser() throws Exception {
		// buying while signed out asks for the sign-in first (MainActivity's label is the other starter)
		Robolectric.buildActivity(BuyActivity.class, new Intent(app, BuyActivity.class).putExtra("itemId", "10001")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The start is read from the application because the buy screen made it. The item id is
		// carried through so that buying can go on afterwards.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("10001", intent.getStringExtra("itemId"));
		TaobaoAuthActivity activity = Robolectric.buildActivity(TaobaoAuthActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("小明");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(activity::isFinishing);

		assertFalse(taofen.getString("access_token", "").isEmpty());
		assertEquals(taofen.getString("access_token", ""), MyApp.getTopSession());
		assertFalse(taofen.getString("mobile_token", "").isEmpty());
		assertEquals("小明", taofen.getString("userNick", null));
		// The Taobao id is all digits, and userId must equal it.
		assertTrue(taofen.getString("taobao_user_id", "").matches("[0-9]+"));
		assertEquals(taofen.getString("taobao_user_id", ""), taofen.getString("userId", ""));
		assertEquals(taofen.getString("userId", ""), MyApp.getUserId());
		assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("LOGIN", 0) > 0);
	}
}
