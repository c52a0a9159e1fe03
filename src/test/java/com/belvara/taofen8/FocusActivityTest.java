package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's or topic's goods: categories, rebate conversion, opening an item, paging. */
@RunWith(RobolectricTestRunner.class)
public class FocusActivityTest {

	// as MainActivity's pageArgument link and the shop sections start it
	private FocusActivity start(String focusId, String cid) throws Exception {
		// The title extra is shown as given. cid is put only when non-null, so a null start
		// preselects no category.
		Intent intent = new Intent().putExtra("focusId", focusId).putExtra("title", "店铺详情");
		if (cid != null) {
			intent.putExtra("cid", cid);
		}
		final FocusActivity activity = Robolectric.buildActivity(FocusActivity.class, intent).setup().get();
		// The first page arrives asynchronously, so this polls until the adapter is set and the
		// empty view is hidden.
		waitUntil(() -> activity.gridAdapter != null && activity.emptyView.getVisibility() == View.GONE);
		return activity;
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at one point, 50 ms apart, make a tap rather than a scroll; idling 500 ms
		// lets the click run.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void showsAShopByCategoryAndOpensAnItem() throws Exception {
		final FocusActivity activity = start("mofashijia", null);
		assertEquals("店铺详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(8, activity.itemList.size());
		// the rebate of a converted item: round(59 * 500 * 0.5 / 100) / 100
		assertEquals("1.48", activity.itemList.get(0).fanli);
		// a shop's answer has vip "yes", which chooses the small grid item
		View cell = activity.gridAdapter.getView(0, null, activity.itemGrid);
		assertEquals(147, cell.findViewById(R.id.item_1).getLayoutParams().width);

		HorizontialListView strip = (HorizontialListView) activity.findViewById(R.id.list_category);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(4, strip.getAdapter().getCount());
		View second = strip.getChildAt(1);
		// Taps the middle of the second child; x is in the strip's own coordinates.
		tap(strip, second.getLeft() + second.getWidth() / 2f, second.getHeight() / 2f);
		assertEquals("c1", activity.selectedCategory);
		waitUntil(() -> activity.gridAdapter != null && !activity.loading);
		assertEquals(5, activity.itemList.size());
		// Choosing a category loads from the first page again, so page is back to 2, the next page
		// to ask for.
		assertEquals(2, activity.page);

		// Position 1 is the second item; its id and both prices go along as extras.
		activity.itemGrid.performItemClick(null, 1, 1);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10002", item.getStringExtra("itemId"));
		assertEquals("39.90", item.getStringExtra("price"));
		assertEquals("69.00", item.getStringExtra("oldPrice"));
	}

	@Test
	public void aPreselectedCategoryComesSecond() throws Exception {
		FocusActivity activity = start("mofashijia", "c2");
		HorizontialListView strip = (HorizontialListView) activity.findViewById(R.id.list_category);
		TextView second = (TextView) strip.getChildAt(1).findViewById(R.id.category);
		assertEquals("裙装", second.getText().toString());
		assertEquals(Color.WHITE, second.getCurrentTextColor());
		assertEquals(3, activity.itemList.size());
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		final FocusActivity activity = start("t-all", null);
		assertEquals(12, activity.itemList.size());
		assertFalse(activity.ended);
		// a page that failed leaves the next scroll free to ask again
		activity.loading = true;
		activity.messageHandler.sendEmptyMessage(3);
		// Runs the failure message now, so loading is clear before the scroll below.
		shadowOf(Looper.getMainLooper()).idle();
		// First visible 0, 12 visible of 12: the last row is in view, which asks for the next
		// page.
		activity.onScroll(activity.itemGrid, 0, 12, 12);
		waitUntil(() -> activity.itemList.size() == 14 && !activity.loading);
		// A short page of 2 items ends the list.
		assertEquals(true, activity.ended);
		// Once ended, reaching the bottom asks nothing, so page stays 3.
		activity.onScroll(activity.itemGrid, 2, 12, 14);
		assertFalse(activity.loading);
		assertEquals(3, activity.page);
	}
}
