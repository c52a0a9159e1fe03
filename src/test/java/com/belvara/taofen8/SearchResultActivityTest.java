package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belvara.taofen8.api.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The real tab shadows let tapTab switch the sort tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class })
public class SearchResultActivityTest {

	/** Started as SearchActivity.openResults starts it. */
	private static SearchResultActivity open(String keyword) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		loaded(activity);
		return activity;
	}

	/** Waits for the page asked for, and for its rebate conversion when one was started. */
	private static void loaded(final SearchResultActivity activity) throws Exception {
		// Both conditions must hold before reading the results.
		waitUntil(() -> !activity.isLoading && activity.popup.getVisibility() == View.GONE);
	}

	private static List<String> prices(SearchResultActivity activity) {
		List<String> prices = new ArrayList<String>();
		for (Object item : activity.result.items) {
			prices.add(((SearchItem) item).price);
		}
		return prices;
	}

	private static void tapTab(SearchResultActivity activity, int index) throws Exception {
		activity.tabHost.getTabWidget().getChildAt(index).performClick();
		loaded(activity);
	}

	private static void scrollToEnd(ListView list) {
		int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		int h = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
		list.measure(w, h);
		// The first layout gives the list its size. The second, after setSelection, scrolls to the
		// end so the scroll listener sees the last row.
		list.layout(0, 0, 480, 800);
		// the last item: the footer below it takes no selection
		list.setSelection(list.getAdapter().getCount() - 2);
		list.measure(w, h);
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void resultsAreListedWithTheirRebatesConverted() throws Exception {
		SearchResultActivity activity = open("T恤");
		// the first load orders by number sold
		assertEquals(3, activity.resultList.getAdapter().getCount() - activity.resultList.getFooterViewsCount());
		SearchItem first = activity.result.items.get(0);
		assertEquals("10002", first.itemId);
		// the conversion's rate 800 (8%) x half of it: 39.90 gives 1.6 in place of the listed "1.60"
		assertEquals("1.6", first.fanli);
		// 10003 is no taoke item and keeps the rebate listed with it
		assertEquals("1.19", activity.result.items.get(2).fanli);
	}

	@Test
	public void sortTabsReorderTheResults() throws Exception {
		SearchResultActivity activity = open("裙");
		// by number sold (730, 215, 164), not by commission (149.00 x 0.05 < 189.00 x 0.04)
		assertEquals(Arrays.asList("149.00", "189.00", "89.00"), prices(activity));
		tapTab(activity, 1);
		assertEquals(Arrays.asList("89.00", "149.00", "189.00"), prices(activity));
		// the price tab again turns the order round
		tapTab(activity, 1);
		assertEquals(Arrays.asList("189.00", "149.00", "89.00"), prices(activity));
		// the third tab orders by the seller's credit, then by sales
		tapTab(activity, 2);
		assertEquals(Arrays.asList("149.00", "189.00", "89.00"), prices(activity));
	}

	@Test
	public void aKeywordThatMatchesNothingSaysSo() throws Exception {
		Robolectric.buildActivity(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "羽绒服")).setup();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有匹配数据项！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anItemOpensItsDetail() throws Exception {
		SearchResultActivity activity = open("T恤");
		ListView list = activity.resultList;
		// In sales order 10002 comes first, so position 1 is 10001.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10001", next.getStringExtra("itemId"));
		// the "loading" footer under the rows is no item and takes no taps
		assertFalse(list.getAdapter().isEnabled(3));
	}

	/** Paging adds page after page until a short one, a failed page too; another sort order starts paging over. */
	@Test
	public void pagingLoadsMoreAndASortStartsItOver() throws Exception {
		SearchResultActivity activity = open("数据线");
		// The first page is full at 40 items, so paging may go on.
		assertEquals(40, activity.result.items.size());
		// a page that failed leaves the end of the list free to ask again
		activity.isLoading = true;
		activity.handler.sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		scrollToEnd(activity.resultList);
		loaded(activity);
		// 40 + 1 = 41. Page two held one item, a short page.
		assertEquals(41, activity.result.items.size());
		// the last page was short: the end of the list asks for nothing more
		scrollToEnd(activity.resultList);
		// After a short page, reaching the end starts no request.
		assertFalse(activity.isLoading);

		tapTab(activity, 1);
		// Another sort starts again from page one: 40 items, cheapest first.
		assertEquals(40, activity.result.items.size());
		assertEquals("9.90", activity.result.items.get(0).price);
		scrollToEnd(activity.resultList);
		loaded(activity);
		assertEquals(41, activity.result.items.size());
		// The second page is appended after the first 40, at index 40.
		assertEquals("49.90", activity.result.items.get(40).price);
	}
}
