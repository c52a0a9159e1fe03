package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.belvara.taofen8.api.MobileApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browse history: viewed items under their day, opening one, an empty history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Before
	public void signedIn() throws Exception {
		AccountTestSupport.signOut();
		// A user id unique to this run, so no other test's history shows; "77" plus at most 8
		// digits.
		AccountTestSupport.signIn("77" + System.nanoTime() % 100000000, "buyer");
	}

	private static void view(String itemId) throws Exception {
		final boolean[] answered = new boolean[1];
		// Loading an item's detail records it in the history; the handler only notes that an
		// answer came.
		MobileApi.loadItemDetail(itemId, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answered[0] = true;
			}
		});
		waitUntil(() -> answered[0]);
	}

	private HistoryActivity start() throws Exception {
		final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, new Intent()).setup().get();
		waitUntil(() -> !activity.loading);
		return activity;
	}

	@Test
	public void showsViewedItemsUnderTheirDayAndOpensOne() throws Exception {
		view("10002");
		view("10006");
		HistoryActivity activity = start();
		// One day header and two items make 3 rows.
		assertEquals(3, activity.listView.getAdapter().getCount());
		assertEquals(HistoryEntry.TIME, ((HistoryEntry) activity.entries.get(0)).type);
		// The day header row can't be clicked.
		assertFalse(activity.listView.getAdapter().isEnabled(0));
		// The item viewed last comes first.
		assertEquals("10006", ((HistoryEntry) activity.entries.get(1)).item.itemId);
		assertEquals("10002", ((HistoryEntry) activity.entries.get(2)).item.itemId);
		assertTrue(activity.loadedAll);
		// a failed page clears the flag, so a scroll may ask again
		activity.loading = true;
		// 5 is the message a failed page sends.
		new HistoryHandler(activity).sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.loading);

		// Position 2 is the older item.
		activity.listView.performItemClick(null, 2, 2);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10002", item.getStringExtra("itemId"));
	}

	@Test
	public void anEmptyHistoryShowsItsNotice() throws Exception {
		HistoryActivity activity = start();
		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		// An empty history leaves entries null, not an empty list.
		assertEquals(null, activity.entries);
	}
}
