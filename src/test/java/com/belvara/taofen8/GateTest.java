package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvara.taofen8_mofashijia.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** MainActivity's third label: signed out, it opens a sign-in first and switches once signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GateTest {

	private Application app;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void signedOut() {
		app = RuntimeEnvironment.getApplication();
		// No session, so the account label counts as signed out.
		MyApp.setTopSession(null);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	private Intent clickAccountLabel(String loginTime) {
		// loginTime chooses which sign-in page opens; a null value removes the key.
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("loginTime", loginTime).commit();
		main.findViewById(R.id.label_3).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theAccountLabelOpensASignInAndTheTabOnceSignedIn() {
		Intent auth = clickAccountLabel(null);
		// The tab stays on the first one until someone is signed in.
		assertEquals(0, main.getTabHost().getCurrentTab());

		assertTrue(auth.getBooleanExtra("AUTH", false));
		// the library sign-in (SignInTest) leaves a session behind; MainActivity resumes
		MyApp.setTopSession("tok");
		// The switch is looked for on resume; idling lets delayed main-looper work run.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, main.getTabHost().getCurrentTab());
	}

	@Test
	public void anUnexpiredLoginTimeChoosesTheWebLoginAndOthersTheLibrary() {
		String future = String.valueOf(System.currentTimeMillis() + 3600000);
		// Empty, non-numeric and past times all choose the library sign-in; the assert message
		// names the failing case.
		for (String loginTime : new String[] { "", "soon", String.valueOf(System.currentTimeMillis() - 1000) }) {
			Intent intent = clickAccountLabel(loginTime);
			assertEquals(loginTime, TaobaoAuthActivity.class.getName(), intent.getComponent().getClassName());
			assertTrue(intent.getBooleanExtra("AUTH", false));
		}

		// An hour ahead counts as unexpired, so the web login is started for a result.
		clickAccountLabel(future);
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(0, login.requestCode);
		// a closed login page leaves the first tab; a signed-in one switches
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, main.getTabHost().getCurrentTab());
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, main.getTabHost().getCurrentTab());
	}
}
