package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvara.taofen8.api.FocusItem;
import com.belvara.taofen8.api.ItemSummary;
import com.belvara.taofen8_mofashijia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding follows: topic street, hot shops, searching shops, following and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class AddFocusActivityTest {

	@Before
	public void signedIn() throws Exception {
		AccountTestSupport.signOut();
		// A new Taobao id on every run, so follows added by earlier tests do not belong to this
		// user.
		AccountTestSupport.signIn("77" + System.nanoTime() % 100000000, "buyer");
	}

	/** Searches shops for the keyword and presses the first result's follow button. */
	static View followFirstSearchResult(final AddFocusActivity activity, String keyword) throws Exception {
		activity.findViewById(R.id.search).performClick();
		// Search mode hides the header.
		assertEquals(View.GONE, activity.headerLayout.getVisibility());
		activity.searchEdit.setText(keyword);
		activity.findViewById(R.id.search_btn).performClick();
		// The search has answered only once the adapter exists and searching is cleared.
		waitUntil(() -> activity.secondTabAdapter != null && !activity.searching);
		assertEquals(View.GONE, activity.defaultView.getVisibility());
		View row = activity.secondTabAdapter.getView(0, null, activity.secondTabListView);
		// the add request's answer reaches the handler, which hides the overlay
		activity.loadingView.setVisibility(View.VISIBLE);
		row.findViewById(R.id.action).performClick();
		waitUntil(() -> activity.loadingView.getVisibility() == View.GONE);
		return row;
	}

	@Test
	public void showsTheStreetThenTheHotShops() throws Exception {
		final AddFocusActivity activity = Robolectric.buildActivity(AddFocusActivity.class, new Intent()).setup().get();
		waitUntil(() -> activity.focusAdapter != null);
		assertEquals(4, activity.focusAdapter.getCount());
		assertEquals("夏日清凉", ((FocusItem) activity.focusAdapter.getItems().get(0)).title);

		// after 搜索 the tabs are still there, so the user can go on to 热门店铺
		activity.findViewById(R.id.search).performClick();
		assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
		assertTrue(activity.findViewById(R.id.shop).isShown());
		activity.findViewById(R.id.shop).performClick();
		waitUntil(() -> activity.firstTabAdapter != null);
		assertEquals(View.GONE, activity.focusListView.getVisibility());
		assertEquals(View.VISIBLE, activity.firstTabListView.getVisibility());
		assertEquals(3, activity.firstTabAdapter.getCount());
		assertEquals("魔法世家旗舰店", ((ItemSummary) activity.firstTabAdapter.getItems().get(0)).title);
	}

	@Test
	public void signedOutTheAddButtonAsksForSignInFirst() throws Exception {
		AccountTestSupport.signOut();
		// The add button is on the attention tab, which checks for a session before opening
		// anything.
		AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class, new Intent()).setup().get();
		attention.findViewById(R.id.add).performClick();
		Intent intent = shadowOf(attention).getNextStartedActivity();
		assertEquals(TaobaoAuthActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("AUTH", false));
	}

	@Test
	public void followingAndUnfollowingASearchedShop() throws Exception {
		AddFocusActivity activity = Robolectric.buildActivity(AddFocusActivity.class, new Intent()).setup().get();
		// a search that failed leaves the button free to search again
		activity.currentTab = 2;
		activity.searching = true;
		// The handler must clear searching here, or followFirstSearchResult would wait for it
		// until the timeout.
		activity.handler.sendEmptyMessage(5);
		shadowOf(Looper.getMainLooper()).idle();
		View row = followFirstSearchResult(activity, "清风");
		assertEquals(1, activity.secondTabAdapter.getCount());
		assertEquals("qingfeng", activity.selectedIds.get(0));
		// Binding the same row again shows its new state: the follow button has become delete.
		row = activity.secondTabAdapter.getView(0, row, activity.secondTabListView);
		assertEquals(R.drawable.delete, shadowOf(row.findViewById(R.id.action).getBackground()).getCreatedFromResId());

		// A second press unfollows and removes the id.
		row.findViewById(R.id.action).performClick();
		assertTrue(activity.selectedIds.isEmpty());
		// back on 专题街 after a search, its list shows again
		activity.findViewById(R.id.street).performClick();
		assertTrue(activity.focusListView.isShown());
		activity.findViewById(R.id.done).performClick();
		assertTrue(activity.isFinishing());
		// The follow was added and then removed, so done reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
