package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvara.taofen8.api.CategoryItem;
import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop category's goods, with its sub-category strip; a good opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryTest {

	@Test
	public void showsTheCategorysGoodsAndItsSubCategoryFromPageOne() throws Exception {
		// the extras CategoryMoreClickListener and SingleCategoryMoreListener give
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
		intent.putExtra("sellerNick", "mofashijia");
		intent.putExtra("shopCid1", "c1");
		final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		// The first page has arrived once the loading flag drops.
		AccountTestSupport.waitUntil(() -> !activity.loading);

		assertEquals(View.GONE, activity.progressView.getVisibility());
		assertEquals(5, activity.gridView.getAdapter().getCount());
		// five goods are a short page: the end of the list, and scrolling asks for no more
		assertTrue(activity.noMore);
		// The arguments are first visible 0, visible 5 and total 5: the last good is on screen.
		// noMore stops any request.
		activity.onScroll(activity.gridView, 0, 5, 5);
		assertFalse(activity.loading);
		// a failed page clears the flag, so a scroll may ask again
		activity.loading = true;
		activity.resultHandler.sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.loading);

		// the strip: "all" and the two sub-categories; 衬衫 lists its goods from page 1 again
		HorizontialListView strip = (HorizontialListView) activity.findViewById(R.id.list_category);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(3, strip.getAdapter().getCount());
		// Position 0 is "all", so position 2 is the second sub-category, 衬衫.
		strip.itemClickListener.onItemClick(strip, null, 2, 0);
		AccountTestSupport.waitUntil(() -> !activity.loading);
		assertEquals("c12", activity.categoryId);
		assertEquals(2, activity.gridItems.size());
		assertEquals("10004", ((CategoryItem) activity.gridItems.get(0)).itemId);
		// page holds the next page to ask for. After page 1 of 衬衫 it is 2.
		assertEquals(2, activity.page);

		// Position 1 is the second good. Its price and old price are passed on with its id.
		activity.gridView.performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10005", detail.getStringExtra("itemId"));
		assertEquals("99.00", detail.getStringExtra("price"));
		assertEquals("159.00", detail.getStringExtra("oldPrice"));
	}
}
