package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8.api.PageConfig;
import com.belvara.taofen8.api.PageDetail;
import com.belvara.taofen8_mofashijia.R;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home pages: the server's page list in a pager, a goods module first, then shop pages; and the member goods grid they open. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

	/** A gallery reports its selection at its next layout, as on a device, not at once. */
	@BeforeClass
	public static void realGallerySelection() {
		// This is set for the whole class, so the banner check after 5.5 seconds sees the
		// gallery's selection as a device would.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void restoreGallerySelection() {
		// Cleared so that later test classes get Robolectric's immediate selection again.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void showsTheGoodsModuleAndLoadsAShopPageWhenTurnedTo() throws Exception {
		final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The page list is parsed on another thread and the adapter is set only after that, so one
		// idle of the looper is not enough.
		AccountTestSupport.waitUntil(() -> activity.viewPager.getAdapter() != null);

		assertEquals(View.GONE, activity.loadingView.getVisibility());
		// Three pages (the goods module and two shop pages), each with one indicator dot.
		assertEquals(3, activity.viewPager.getAdapter().getCount());
		assertEquals(3, activity.indicators.length);
		// page 0 is the member list "hot" with its banners
		GridView grid = (GridView) activity.pages.get(0).getView().findViewById(R.id.grid);
		// The first page of the "hot" list holds 8 goods.
		assertEquals(8, grid.getAdapter().getCount());
		// Position 0 is item 10002 at 39.90, and both travel as extras.
		grid.performItemClick(null, 0, 0);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10002", item.getStringExtra("itemId"));
		assertEquals("39.90", item.getStringExtra("price"));
		// the banners move on by one every 5 seconds (and the slide)
		final ItemModuleView module = (ItemModuleView) activity.pages.get(0);
		assertEquals(0, module.gallery.getSelectedItemPosition());
		// 5500 ms covers the 5 second banner interval plus the slide.
		AccountTestSupport.frames(5500);
		assertEquals(1, module.gallery.getSelectedItemPosition());
		// a page the server refuses (a list it does not know) is asked for again by the next scroll
		module.moduleTitle = "none";
		shadowOf(grid).getOnScrollListener().onScroll(grid, 0, 8, 8);
		AccountTestSupport.waitUntil(() -> "服务异常！".equals(ShadowToast.getTextOfLatestToast()));
		module.moduleTitle = "hot";
		shadowOf(grid).getOnScrollListener().onScroll(grid, 0, 8, 8);
		AccountTestSupport.waitUntil(() -> module.noMoreData);
		// Only the retry succeeded, so page ends at 2. Had the failure also advanced it, page
		// would be 3.
		assertEquals(2, module.page);

		final ShopHeaderPresenter shop = (ShopHeaderPresenter) activity.pages.get(1);
		// A shop page loads its shop only when it is turned to.
		assertTrue(shop.hasNoShopInfo());
		activity.viewPager.setCurrentItem(1);
		AccountTestSupport.waitUntil(() -> !shop.hasNoShopInfo());
		assertEquals(1, activity.currentPage);
		// The selected page's dot is drawn with buttonwhite.
		assertEquals(R.drawable.buttonwhite, shadowOf(activity.indicators[1].getDrawable()).getCreatedFromResId());
		ListView list = (ListView) shop.getView().findViewById(R.id.shop_list);
		assertEquals("魔法世家旗舰店", ((TextView) list.findViewById(R.id.name)).getText().toString());
		// the header and one row per category
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void aPageListOfOneShopShowsThatShop() throws Exception {
		final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AccountTestSupport.waitUntil(() -> activity.viewPager.getAdapter() != null);
		// Message 101 carries a PageConfig. Sending it directly replaces the server's list with a
		// single shop page.
		activity.handler.obtainMessage(101, new PageConfig("NO", 0,
				Arrays.asList(new PageDetail(1, "shop", "qingfeng", "ShopViewController", true)))).sendToTarget();
		// The indicators are rebuilt, one per page.
		AccountTestSupport.waitUntil(() -> activity.indicators.length == 1);

		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals(1, activity.viewPager.getAdapter().getCount());
		ListView list = (ListView) activity.pages.get(0).getView().findViewById(R.id.shop_list);
		assertEquals("清风家居", ((TextView) list.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void pagesToTheEndAndOpensAnItem() throws Exception {
		// opened by the member link of the home pages' goods module
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AccountTestSupport.waitUntil(() -> home.viewPager.getAdapter() != null);
		home.pages.get(0).getView().findViewById(R.id.member_more).performClick();
		Intent start = shadowOf(home).getNextStartedActivity();
		final MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, start).setup().get();
		AccountTestSupport.waitUntil(() -> activity.memberAdapter != null);

		assertEquals(View.GONE, activity.popup.getVisibility());
		assertEquals(12, activity.gridView.getAdapter().getCount());
		assertFalse(activity.loaded);
		// a page that failed leaves the next scroll free to ask again
		activity.loading = true;
		// Setting loading to true first imitates a request in flight. Message 3 (a failed page)
		// must clear it, or no scroll would ask again.
		activity.handler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();

		// each scroll to the end brings the next 12, until the short last page: 56 goods in all
		while (!activity.loaded) {
			int shown = activity.gridView.getAdapter().getCount();
			// First visible 0 with visible count equal to the total puts the end in view.
			shadowOf(activity.gridView).getOnScrollListener().onScroll(activity.gridView, 0, shown, shown);
			assertTrue(activity.loading);
			AccountTestSupport.waitUntil(() -> !activity.loading);
			// 56 goods are four full pages of 12 plus a last page of 8, after which loaded is set.
			assertEquals(activity.loaded ? 56 : shown + 12, activity.gridView.getAdapter().getCount());
		}
		assertEquals(6, activity.page);
		// Once loaded is set, a scroll to the end starts no request.
		shadowOf(activity.gridView).getOnScrollListener().onScroll(activity.gridView, 0, 56, 56);
		assertFalse(activity.loading);

		// Position 14 is item 10015, a promotion with price 109.00 and old price 159.00.
		activity.gridView.performItemClick(null, 14, 14);
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10015", item.getStringExtra("itemId"));
		assertEquals("109.00", item.getStringExtra("price"));
		assertEquals("159.00", item.getStringExtra("oldPrice"));

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
