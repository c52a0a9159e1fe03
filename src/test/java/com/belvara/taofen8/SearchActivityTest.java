package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.belvara.taofen8.api.HomeBanner;
import com.belvara.taofen8.api.HomeData;
import com.belvara.taofen8_mofashijia.R;
import com.iflytek.ui.RecognizerDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The real tab shadows make tab clicks switch tab content. The history and store tests depend on
 * that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class })
public class SearchActivityTest {

	/** Started as MainActivity's tab 1 starts it; the category tab loads first. */
	private static ActivityController<SearchActivity> start() throws Exception {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
		final SearchActivity activity = controller.get();
		// The popup hides once the category tab has loaded. Until then, category clicks find no
		// groups.
		waitUntil(() -> activity.popup.getVisibility() == View.GONE);
		return controller;
	}

	private static String openedKeyword(SearchActivity activity) {
		// Each call takes one started intent off the queue, so a second call sees the next start
		// or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("keyword");
	}

	private static void search(SearchActivity activity, String typed) {
		activity.searchInput.setText(typed);
		activity.findViewById(R.id.searchlabel_btn).performClick();
	}

	private static String history(SearchActivity activity, int position) {
		// Position 0 is the newest entry.
		return (String) ((SearchTabModel) activity.tabContents.get(SearchTab.HISTORY)).getGroup(position);
	}

	/** Opens the history tab and lays its list out, so its rows can be tapped. */
	private static ListView historyList(SearchActivity activity) {
		activity.findViewById(R.id.searchtap_search_history).performClick();
		ListView list = (ListView) activity.findViewById(R.id.search_history_list);
		// Without measure and layout the list has no child views, and getChildAt returns null.
		layOut(list);
		return list;
	}

	private static void layOut(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private static int rows(ListView list) {
		// The footer under the rows is not a history entry.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Long-presses a row and picks an entry of the dialog it opens. */
	private static void longPressAndPick(ListView list, int row, int entry) {
		// This lays the list out again, because earlier deletions leave the children stale.
		layOut(list);
		list.getChildAt(row).performLongClick();
		// Entry 0 is "delete this one" and entry 1 is "clear all".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
	}

	@Test
	public void typedKeywordSearchesAndAnEmptyBoxDoesNothing() throws Exception {
		SearchActivity activity = start().get();
		// Blank input trims to nothing, so no search starts and nothing is added to history.
		search(activity, "   ");
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Spaces around the word are trimmed, both in the keyword sent on and in the stored
		// history.
		search(activity, " 连衣裙 ");
		assertEquals("连衣裙", openedKeyword(activity));
		assertEquals("连衣裙", history(activity, 0));
	}

	@Test
	public void historyIsListedSearchedAgainAndDeleted() throws Exception {
		SearchActivity activity = start().get();
		search(activity, "T恤");
		search(activity, "衬衫");
		search(activity, "耳机");
		// This drops the three result starts, so openedKeyword sees only the start caused by the
		// tap.
		shadowOf(activity).clearNextStartedActivities();

		ListView list = historyList(activity);
		assertEquals(SearchTab.HISTORY.name(), activity.tabHost.getCurrentTabTag());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, rows(list));
		// a tap on the oldest searches it again and brings it to the top
		list.getChildAt(2).performClick();
		assertEquals("T恤", openedKeyword(activity));
		assertEquals("T恤", history(activity, 0));

		// "delete this one" on the second row
		longPressAndPick(list, 1, 0);
		assertEquals(2, rows(list));
		assertEquals("衬衫", history(activity, 1));

		// "clear all": the empty picture replaces the list
		longPressAndPick(list, 0, 1);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_empty).getVisibility());
	}

	/** The rules of keeping history: one entry per keyword, newest first, kept when the screen closes. */
	@Test
	public void historyKeepsOneEntryPerKeywordNewestFirstAcrossVisits() throws Exception {
		ActivityController<SearchActivity> first = start();
		search(first.get(), "T恤");
		search(first.get(), "衬衫");
		search(first.get(), "T恤");
		// The first screen is destroyed before the second starts, so the second can only get its
		// history from what was kept.
		first.pause().stop().destroy();

		SearchActivity activity = start().get();
		ListView list = historyList(activity);
		// T恤 was searched twice but is listed once. The repeat moved it above 衬衫.
		assertEquals(2, rows(list));
		assertEquals("T恤", history(activity, 0));
		assertEquals("衬衫", history(activity, 1));

		// "delete this one" on the blank footer under the rows deletes nothing
		longPressAndPick(list, 2, 0);
		assertEquals(2, rows(list));
	}

	@Test
	public void categoriesLoadAndAKeywordSearches() throws Exception {
		SearchActivity activity = start().get();
		assertEquals(SearchTab.CATEGORY.name(), activity.tabHost.getCurrentTabTag());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.search_category_list);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// the first category opens to its keywords; the first keyword searches
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 0);

		assertEquals("T恤", openedKeyword(activity));
		assertEquals("T恤", history(activity, 0));
	}

	@Test
	public void kingShopsListShopsAndOpenThem() throws Exception {
		final SearchActivity activity = start().get();
		activity.findViewById(R.id.searchtap_search_store).performClick();
		final SearchStoreModel model = (SearchStoreModel) activity.tabContents.get(SearchTab.STORE);
		// The store tab loads when it is first opened. The test waits until the popup is gone and
		// the groups have arrived.
		waitUntil(() -> activity.popup.getVisibility() == View.GONE && model.getGroupCount() > 0);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.search_store_list);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));

		// a shop's picture on the second floor
		View shop = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
		shop.findViewById(R.id.img).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FocusActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("qingfeng", next.getStringExtra("focusId"));
		assertEquals("店铺详情", next.getStringExtra("title"));

		// the first banner
		activity.findViewById(R.id.search_store_banner_1).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FocusActivity.class.getName(), next.getComponent().getClassName());
		// A banner passes its keyword on as focusId.
		assertEquals(((HomeData) model.getSelected()).banners.get(0).keyword,
				next.getStringExtra("focusId"));
	}

	@Test
	public void eachBannerFillsTheSlotItNames() throws Exception {
		final SearchActivity activity = start().get();
		List<HomeBanner> banners = new ArrayList<HomeBanner>();
		// Banners are given in reverse slot order, so their list position never matches their
		// slot. Only the slot field can place shop4 on banner_4.
		for (String slot : new String[] { "5", "4", "3", "2", "1" }) {
			banners.add(new HomeBanner(0, "shop" + slot, "http://img.example/banner/" + slot + ".png", 1, "", slot));
		}
		SearchStoreModel model = (SearchStoreModel) activity.tabContents.get(SearchTab.STORE);
		// This is posted to the model's handler as if it were the loaded reply. Idling the main
		// looper runs it before the tab opens.
		model.handler.obtainMessage(701, new HomeData(banners, new ArrayList())).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.searchtap_search_store).performClick();

		activity.findViewById(R.id.search_store_banner_4).performClick();
		assertEquals("shop4", shadowOf(activity).getNextStartedActivity().getStringExtra("focusId"));
	}

	@Test
	public void voiceInputFillsTheBoxWithTheWordsSaid() throws Exception {
		SearchActivity activity = start().get();
		activity.searchInput.setText("旧词");
		activity.findViewById(R.id.voice_btn).performClick();

		RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
		// Opening the voice dialog empties the box, and "旧词" is gone.
		assertEquals("", activity.searchInput.getText().toString());
		((EditText) dialog.findViewById(android.R.id.input)).setText("蓝牙耳机。");
		dialog.findViewById(android.R.id.button1).performClick();
		// The trailing full stop of the spoken text is dropped.
		assertEquals("蓝牙耳机", activity.searchInput.getText().toString());

		activity.findViewById(R.id.searchlabel_btn).performClick();
		assertEquals("蓝牙耳机", openedKeyword(activity));
	}
}
