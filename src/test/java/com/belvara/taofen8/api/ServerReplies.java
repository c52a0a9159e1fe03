package com.belvara.taofen8.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** A Handler on the main looper that keeps the messages an api call sends it, for the tests to wait for. */
final class ServerReplies extends Handler {

	private final List<Message> messages = new ArrayList<Message>();

	ServerReplies() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// The Looper recycles msg once handleMessage returns, so a copy is kept instead.
		Message copy = new Message();
		copy.copyFrom(msg);
		messages.add(copy);
	}

	/** Idles the main looper until a message with this code has come (at most 10 s) and takes it. */
	Message await(int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		List<Integer> seen = new ArrayList<Integer>();
		while (System.currentTimeMillis() < end) {
			// Replies are posted from worker threads. Each round delivers what has been posted so
			// far, and the sleep below gives those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : messages) {
				if (m.what == what) {
					// Removing inside the for-each is safe only because the loop returns at once.
					// The oldest matching message is taken first.
					messages.remove(m);
					return m;
				}
			}
			Thread.sleep(20);
		}
		for (Message m : messages) {
			seen.add(m.what);
		}
		// The codes that did come are listed so a wrong code is easy to spot.
		throw new AssertionError("no message " + what + " came; came: " + seen);
	}
}
