package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belvara.taofen8.api.ItemImage;
import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The item detail: the server's item, the rebate from the TOP conversion, the ways on to buying. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

	/** Starts the detail as the item links do (only the item id) and waits for detail and conversion. */
	static ItemDetailActivity open(Intent intent) throws Exception {
		final ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
		// Both must hold: itemInfo means the detail came, and a hidden popup means the conversion
		// finished.
		AccountTestSupport.waitUntil(() -> activity.itemInfo != null && activity.popup.getVisibility() == View.GONE);
		return activity;
	}

	static String text(ItemDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int creditIcon(ItemDetailActivity activity) {
		Drawable icon = ((TextView) activity.findViewById(R.id.credit)).getCompoundDrawables()[2];
		// Index 2 of the compound drawables is the right one; 0 means no icon.
		return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
	}

	@Test
	public void detailShowsTheItemWithItsConvertedRebateAndLeadsToBuying() throws Exception {
		// Signed out.
		MyApp.setTopSession(null);
		ItemDetailActivity activity = open(new Intent().putExtra("itemId", "10001"));

		assertEquals("纯棉圆领短袖T恤", text(activity, R.id.tv_name));
		// a promotion: the promotion price is the price, the regular one struck through
		assertEquals("¥49.00", text(activity, R.id.price));
		assertEquals("59.00", text(activity, R.id.old_price));
		// 49.00 x commission 500/10000 x rebate ratio 0.5
		assertEquals("返 1.23", text(activity, R.id.fanli));
		assertEquals("mofashijia", text(activity, R.id.seller));
		assertEquals(R.drawable.seller_3_4, creditIcon(activity));
		assertEquals("浙江,杭州", text(activity, R.id.location));
		// two pictures, two page flags
		assertEquals(2, activity.gallery.getAdapter().getCount());
		// With two pictures the third page flag stays hidden.
		assertEquals(View.GONE, activity.flagViews[2].getVisibility());

		// the buy button and the two rows under the seller all open the buy page on the converted link
		for (int id : new int[] { R.id.buy, R.id.label, R.id.more }) {
			activity.findViewById(id).performClick();
			Intent buy = shadowOf(activity).getNextStartedActivity();
			assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
			// The converted click link, not the plain item page.
			assertTrue(buy.getStringExtra("buyUrl").startsWith("http://s.click.example/t?num_iid=10001"));
			// tkRate 0.05 is the commission 500/10000.
			assertEquals("http://img.example/goods/10001-1.png|49.00|0.05|10001", buy.getStringExtra("imageUrl") + "|"
					+ buy.getStringExtra("price") + "|" + buy.getStringExtra("tkRate") + "|" + buy.getStringExtra("itemId"));
		}
	}

	@Test
	public void conversionFindingNoRebateKeepsTheItemPageAndTheServerRate() throws Exception {
		ItemDetailActivity activity = open(new Intent().putExtra("itemId", "10004"));

		// no promotion and no old price from the caller: no struck-through price
		assertEquals("¥129.00", text(activity, R.id.price));
		// No old price is shown at all, not an empty one.
		assertEquals(View.GONE, activity.findViewById(R.id.old_price).getVisibility());
		// 129.00 x tkRate 0.06 x rebate ratio 0.5
		assertEquals("返 3.87", text(activity, R.id.fanli));
		activity.findViewById(R.id.buy).performClick();
		// With no converted link the buy page gets the plain item page.
		assertEquals("http://item.example/item.htm?id=10004", shadowOf(activity).getNextStartedActivity().getStringExtra("buyUrl"));
	}

	@Test
	public void tmallItemFromAGridKeepsTheCallersPricesAndTakesSmallPicturesOnASlowNetwork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// the More tab's small-picture setting
		Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.small_image).performClick();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile EDGE network, which counts as slow.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));

		// as GridItemClickListener starts it
		ItemDetailActivity activity = open(new Intent().putExtra("itemId", "10005").putExtra("price", "89.00")
				.putExtra("oldPrice", "159.00").putExtra("fanli", "2.00"));

		assertEquals("¥89.00", text(activity, R.id.price));
		assertEquals("159.00", text(activity, R.id.old_price));
		// the conversion replaces the caller's rebate: 89.00 x 700/10000 x Tmall ratio 0.6
		assertEquals("返 3.74", text(activity, R.id.fanli));
		assertEquals(R.drawable.tmall, creditIcon(activity));
		// All three pictures are asked at 400x400.
		assertEquals(3, activity.items.size());
		for (Object image : activity.items) {
			assertTrue(((ItemImage) image).url, ((ItemImage) image).url.endsWith(".png_400x400.jpg"));
		}
	}

	@Test
	public void detailTheServerRefusesLeavesThePlaceholderWithANotice() throws Exception {
		final ItemDetailActivity activity = Robolectric.buildActivity(ItemDetailActivity.class,
				new Intent().putExtra("itemId", "99999")).setup().get();
		// Waits for the toast, since itemInfo never arrives here.
		AccountTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("服务异常！", ShadowToast.getTextOfLatestToast());
		assertNull(activity.itemInfo);
		assertNull(activity.findViewById(R.id.gallery_item));
		assertEquals(View.GONE, activity.popup.getVisibility());
	}
}
