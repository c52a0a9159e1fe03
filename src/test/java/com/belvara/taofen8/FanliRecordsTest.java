package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rebate records (FanliActivity, started by MyFanliActivity with no extras) and sharing them (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class FanliRecordsTest {

	@Test
	public void recordsPageByTensOpenTheItemAndShare() throws Exception {
		RebatesSupport.signIn();
		// 12 orders: one full page of 10 and a last page of 2.
		RebatesSupport.addOrders(12);
		FanliActivity activity = Robolectric.buildActivity(FanliActivity.class, new Intent()).setup().get();
		waitUntil(() -> activity.items != null && !activity.loading);

		assertEquals(10, activity.items.size());
		// A full page of 10 leaves more to fetch.
		assertFalse(activity.ended);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.show).getVisibility());
		View row = activity.fetcher.getView(0, null, activity.listView);
		assertEquals("59.00", ((TextView) row.findViewById(R.id.price)).getText().toString());

		// the last row comes into view: the next page, shorter than ten, is the last one
		// a page that failed leaves the next scroll free to ask again
		activity.loading = true;
		activity.handler.sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		// First 0, 10 visible, 10 in total: the last row is in view, so the next page is
		// requested.
		activity.onScroll(activity.listView, 0, 10, 10);
		// The loading overlay shows while the page is fetched.
		assertEquals(View.VISIBLE, activity.popup.getVisibility());
		waitUntil(() -> !activity.loading);
		assertEquals(12, activity.items.size());
		// A page shorter than ten ends the list.
		assertTrue(activity.ended);
		// Once the list has ended, reaching the bottom starts no further load.
		activity.onScroll(activity.listView, 2, 10, 12);
		assertFalse(activity.loading);

		// newest first
		activity.listView.performItemClick(row, 0, 0);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		// Row 0 is order 10012, the last of the 12 added.
		assertEquals("10012", item.getStringExtra("itemId"));

		activity.findViewById(R.id.show).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share page receives a shot extra.
		assertTrue(share.hasExtra("shot"));
		ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		assertEquals("用淘粉吧购物拿返利 http://m.example/share.htm", shareActivity.contentEdit.getText().toString());
		assertEquals("好友通过你的链接下单，你可获得返利的10%", ((TextView) shareActivity.findViewById(R.id.rule)).getText().toString());

		shareActivity.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("用淘粉吧购物拿返利 http://m.example/share.htm", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noRecordsShowTheEmptyViewAndADialogThatCloses() throws Exception {
		RebatesSupport.signIn();
		FanliActivity activity = Robolectric.buildActivity(FanliActivity.class, new Intent()).setup().get();
		// With no orders the first page is empty and ends the list at once.
		waitUntil(() -> activity.ended);

		assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.show).getVisibility());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您还没有返利记录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog closes the records page as well.
		assertTrue(activity.isFinishing());
	}
}
