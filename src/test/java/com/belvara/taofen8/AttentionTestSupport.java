package com.belvara.taofen8;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvara.taofen8.api.LoginResult;
import com.belvara.taofen8.api.MobileApi;

import java.util.concurrent.Callable;

/** Waiting for the server stand-in's answers, and signing a fresh user in or out. */
final class AttentionTestSupport {
	private static int users;

	private AttentionTestSupport() {
	}

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Signs a new Taobao user in through getExUserId, as the sign-in screen does. */
	static void signIn() throws Exception {
		final LoginResult[] result = new LoginResult[1];
		String taobaoId = "77" + System.nanoTime() % 100000000 + (users++);
		MobileApi.loadExUserId(taobaoId, "buyer" + taobaoId, "session-" + taobaoId, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result[0] = (LoginResult) msg.obj;
			}
		});
		waitFor(() -> result[0] != null);
		MyApp.setUserId(result[0].userId);
		MyApp.setUserNick(result[0].userNick);
		MyApp.setOuterCode(result[0].outerCode);
		MyApp.setTopSession("session-" + taobaoId);
		MyApp.buildRequestJson();
	}

	static void signOut() {
		MyApp.setTopSession(null);
		MyApp.buildRequestJson();
	}
}
