package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A shop's outline and its category rows. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

	@Test
	public void showsTheShopAndItsCategoriesAndOpensAGood() throws Exception {
		// opened by the shop detail link of the shop home
		final ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
		// shopHolder is set once the home page has loaded, so the detail link exists.
		AccountTestSupport.waitUntil(() -> home.shopHolder != null);
		home.shopHolder.getView().findViewById(R.id.shop_detail).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("mofashijia", intent.getStringExtra("sellerNick"));
		final ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		// pageLoader is set once the detail page has loaded.
		AccountTestSupport.waitUntil(() -> activity.pageLoader != null);

		ListView list = (ListView) activity.findViewById(R.id.shop_list);
		// The shop's name and star are in the list header.
		assertEquals("魔法世家旗舰店", ((TextView) list.findViewById(R.id.name)).getText().toString());
		// credit level 14 is the fourth of the third rank
		ImageView star = (ImageView) list.findViewById(R.id.star);
		assertEquals(R.drawable.seller_3_4, shadowOf(star.getDrawable()).getCreatedFromResId());
		// the header and one row per category: 上装, 裙装, 配饰
		assertEquals(4, list.getAdapter().getCount());
		// populateItems builds the row views that getChildAt needs. Child 0 is the header, and
		// child 1 is the first category.
		shadowOf(list).populateItems();
		TextView firstRow = (TextView) list.getChildAt(1).findViewById(R.id.category);
		assertEquals("上装", firstRow.getText().toString());

		// The first good of the 上装 row opens its detail.
		list.getChildAt(1).findViewById(R.id.item_1).performClick();
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("10001", item.getStringExtra("itemId"));
	}
}
