package com.belvara.taofen8;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Waiting on the app's HTTP, and a user the server stand-in knows, signed in as the app stores one. */
final class AccountTestSupport {

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10 s and runs the main looper each round, so handler replies
		// get delivered.
		for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a condition met in the last round still passes.
		assertTrue("condition not met in time", condition.call());
	}

	/**
	 * Lets time pass a frame at a time, as it does on a device. A Gallery's slide posts itself again
	 * without delay until its time is up, so a looper idled over a stretch in one step runs it forever.
	 */
	static void frames(long millis) {
		// Steps of 16 ms. For example, 5500 ms gives 344 steps, the last one reaching 5504 ms.
		for (long passed = 0; passed < millis; passed += 16) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// At most 10 tasks per frame, so a task that posts itself again cannot stop time from
			// moving on.
			for (int i = 0; i < 10 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
	}

	static void signOut() {
		MyApp.setTopSession(null);
		MyApp.setUserId(null);
		MyApp.setUserNick(null);
		MyApp.buildRequestJson();
	}

	/**
	 * The activity of a tab. Robolectric runs no embedded activities of a TabActivity, so the tab's
	 * activity is built here with the tab host as its parent, as the host's activity manager would.
	 */
	static <T extends Activity> T tabActivity(Activity host, Class<T> type) {
		T activity = Robolectric.buildActivity(type, new Intent(host, type)).setup().get();
		shadowOf(activity).setParent(host);
		return activity;
	}

	/** Looks the Taobao user up on the server, as every sign-in does, and stores the session. */
	static LoginResult signIn(String taobaoId, String nick) throws Exception {
		final Message[] reply = new Message[1];
		// The access token is "tok" + taobaoId, the same value stored below.
		MobileApi.loadExUserId(taobaoId, nick, "tok" + taobaoId, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the message once handleMessage returns.
				reply[0] = Message.obtain(msg);
			}
		});
		waitUntil(() -> reply[0] != null);
		LoginResult user = (LoginResult) reply[0].obj;
		// Stored under the same keys the app reads, so activities started later see this user.
		RuntimeEnvironment.getApplication().getSharedPreferences("taofen", Context.MODE_PRIVATE).edit()
				.putString("access_token", "tok" + taobaoId).putString("userId", user.userId).putString("userNick", nick)
				.putString("mobile_token", "sid" + taobaoId).commit();
		MyApp.setTopSession("tok" + taobaoId);
		MyApp.setUserId(user.userId);
		MyApp.setUserNick(nick);
		MyApp.buildRequestJson();
		return user;
	}
}
