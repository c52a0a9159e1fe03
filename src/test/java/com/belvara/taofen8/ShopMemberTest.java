package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member goods grid, paged by scrolling. */
@RunWith(RobolectricTestRunner.class)
public class ShopMemberTest {

	/** The home pages' gallery reports its selection at its next layout, as on a device. */
	@BeforeClass
	public static void realGallerySelection() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void restoreGallerySelection() {
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void pagesToTheEndAndOpensAnItem() throws Exception {
		// opened by the member link of the home pages' goods module
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AccountTestSupport.waitUntil(() -> home.viewPager.getAdapter() != null);
		home.pages.get(0).getView().findViewById(com.belvara.taofen8_mofashijia.R.id.member_more).performClick();
		Intent start = shadowOf(home).getNextStartedActivity();
		final MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, start).setup().get();
		AccountTestSupport.waitUntil(() -> activity.memberAdapter != null);

		assertEquals(View.GONE, activity.popup.getVisibility());
		assertEquals(12, activity.gridView.getAdapter().getCount());
		assertFalse(activity.loaded);

		// each scroll to the end brings the next 12, until the short last page: 56 goods in all
		while (!activity.loaded) {
			int shown = activity.gridView.getAdapter().getCount();
			shadowOf(activity.gridView).getOnScrollListener().onScroll(activity.gridView, 0, shown, shown);
			assertTrue(activity.loading);
			AccountTestSupport.waitUntil(() -> !activity.loading);
			assertEquals(activity.loaded ? 56 : shown + 12, activity.gridView.getAdapter().getCount());
		}
		assertEquals(6, activity.page);
		shadowOf(activity.gridView).getOnScrollListener().onScroll(activity.gridView, 0, 56, 56);
		assertFalse(activity.loading);

		activity.gridView.performItemClick(null, 14, 14);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10015", item.getStringExtra("itemId"));
		assertEquals("109.00", item.getStringExtra("price"));
		assertEquals("159.00", item.getStringExtra("oldPrice"));

		activity.findViewById(com.belvara.taofen8_mofashijia.R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
