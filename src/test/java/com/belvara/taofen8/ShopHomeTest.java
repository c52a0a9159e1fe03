package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.belvara.taofen8.api.HomeViewData;
import com.belvara.taofen8_mofashijia.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop home: the built-in shop's ModelA page, and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

	private static ShopHomeActivity start() throws Exception {
		final ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
		// The holder exists once the ModelA page has been handled.
		AccountTestSupport.waitUntil(() -> activity.shopHolder != null);
		return activity;
	}

	@Test
	public void showsTheShopsBannersAndTilesAndOpensATile() throws Exception {
		ShopHomeActivity activity = start();

		assertEquals(View.GONE, activity.popupLayout.getVisibility());
		ViewGroup content = (ViewGroup) activity.scrollView.getChildAt(0);
		View page = activity.shopHolder.getView();
		// The shop page is the first child of the scroll view's content.
		assertSame(page, content.getChildAt(0));
		// the shop has two banners and eight goods: tiles four_1..four_4 and nine_1..nine_4
		assertEquals(View.VISIBLE, page.findViewById(R.id.gallery).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.nine_4).getVisibility());
		// There are only eight goods, so nine_5 stays hidden.
		assertEquals(View.GONE, page.findViewById(R.id.nine_5).getVisibility());
		// the banners move on by one every 5 seconds (and the slide)
		Gallery gallery = (Gallery) page.findViewById(R.id.gallery);
		assertEquals(0, gallery.getSelectedItemPosition());
		AccountTestSupport.frames(5500);
		assertEquals(1, gallery.getSelectedItemPosition());

		page.findViewById(R.id.four_2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10002", next.getStringExtra("itemId"));
	}

	@Test
	public void aPageOfAnotherTemplateAddsNoHeader() {
		// create() alone starts no loading, so the message below is the only page handled.
		ShopHomeActivity activity = Robolectric.buildActivity(ShopHomeActivity.class).create().get();
		// The handler is called directly, so the page is handled before the asserts.
		activity.handler.handleMessage(activity.handler.obtainMessage(201,
				new HomeViewData("ModelB", "06-01 10:00", "mofashijia", "1", 12, 1, null, "", new ArrayList(), new ArrayList())));
		// Another template builds no holder and adds no view, but its update time is still kept.
		assertNull(activity.shopHolder);
		assertEquals(0, ((ViewGroup) activity.scrollView.getChildAt(0)).getChildCount());
		assertEquals("06-01 10:00", activity.updateTime);
	}

	@Test
	public void pullingDownReloadsInPlaceAndTheRefreshEndsWithTheAnswer() throws Exception {
		ShopHomeActivity activity = start();
		final PullToRefreshScrollView pull = activity.refreshScrollView;
		View before = activity.shopHolder.getView();

		// a short drag is no pull
		drag(pull, 10);
		assertFalse(pull.isRefreshing());
		drag(pull, 400);
		assertTrue(pull.isRefreshing());
		AccountTestSupport.waitUntil(() -> !pull.isRefreshing());

		ViewGroup content = (ViewGroup) activity.scrollView.getChildAt(0);
		// There is exactly one child: the reload replaced the old page in place instead of adding
		// a second one.
		assertEquals(1, content.getChildCount());
		assertNotSame(before, content.getChildAt(0));
		assertSame(activity.shopHolder.getView(), content.getChildAt(0));
		// the label and the next reload carry the page's update time
		assertTrue(activity.updateTime.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// a failed reload ends the refresh too
		drag(pull, 400);
		// This posts the failure reply while the refresh is running.
		activity.handler.sendEmptyMessage(5);
		AccountTestSupport.waitUntil(() -> !pull.isRefreshing());
		assertEquals("服务异常！", ShadowToast.getTextOfLatestToast());
	}

	private static void drag(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		// Down, two moves and up share one down time and are 10 ms apart. The half-way move makes
		// the drag gradual.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + distance / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
	}
}
