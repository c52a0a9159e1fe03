package com.belvara.taofen8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvara.taofen8.api.MobileApi;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a new user on the server stand-in, with bought orders and lottery draws. */
final class RebatesSupport {

	static void signIn() throws Exception {
		// Each call signs in a fresh user. The nanosecond clock is masked to 31 bits so the id has
		// no minus sign.
		AccountTestSupport.signIn(String.valueOf(System.nanoTime() & 0x7fffffff), "tester");
	}

	/** Reports orders of goods 10001, 10002, ... one after another, so the last one is the newest. */
	static void addOrders(int count) throws Exception {
		final List<Message> replies = replies();
		for (int i = 1; i <= count; i++) {
			MobileApi.updateUserOrder(String.valueOf(10000 + i), "59.00", "0.05", "2024-05-01 10:00:00", "http://click.example/" + i,
					"order" + i, handler(replies));
			// The lambda needs an effectively final copy of i. Waiting for reply i before the next
			// call keeps the orders in the same order as the calls.
			final int answered = i;
			AccountTestSupport.waitUntil(() -> replies.size() == answered);
		}
	}

	/** Draws in the lottery this many times. */
	static void draw(int count) throws Exception {
		final List<Message> replies = replies();
		for (int i = 1; i <= count; i++) {
			MobileApi.shakePrize(handler(replies));
			// This waits for each draw's reply before asking for the next one.
			final int answered = i;
			AccountTestSupport.waitUntil(() -> replies.size() == answered);
		}
	}

	private static List<Message> replies() {
		return new ArrayList<Message>();
	}

	private static Handler handler(final List<Message> replies) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns.
				replies.add(Message.obtain(msg));
			}
		};
	}
}
