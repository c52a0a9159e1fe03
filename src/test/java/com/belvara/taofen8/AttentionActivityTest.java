package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.frames;
import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvara.taofen8.api.AttentionItem;
import com.belvara.taofen8.api.HomeFocusData;
import com.belvara.taofen8_mofashijia.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The attention tab: default list and banners, opening them, edit mode, adding follows. */
@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

	@Before
	public void signedOut() {
		// Each test starts signed out; the edit tests sign in themselves.
		AccountTestSupport.signOut();
	}

	// MainActivity's tab 0 is a plain intent for AttentionActivity.
	private AttentionActivity start() throws Exception {
		final AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class,
				new Intent()).setup().get();
		// The list is ready once the adapter exists and the loading overlay is gone.
		waitUntil(() -> activity.adapter != null && activity.loadingView.getVisibility() == View.GONE);
		return activity;
	}

	private String titleAt(AttentionActivity activity, int position) {
		return ((AttentionItem) activity.entries.get(position)).title;
	}

	@Test
	public void signedOutShowsBannersAndDefaultsAndOpensThem() throws Exception {
		AttentionActivity activity = start();
		assertEquals(View.VISIBLE, activity.gallery.getVisibility());
		// Signed out: 3 banners and 2 default entries.
		assertEquals(3, activity.banners.size());
		assertEquals(2, activity.listView.getAdapter().getCount());
		assertEquals("夏日清凉", titleAt(activity, 0));
		assertEquals("魔法世家旗舰店", titleAt(activity, 1));

		// the strip moves on by one banner every 5 seconds (and the slide)
		assertEquals(3, activity.gallery.getSelectedItemPosition());
		// 5500 ms covers one 5-second step plus its slide. Time runs frame by frame, because the
		// slide posts itself again.
		frames(5500);
		assertEquals(4, activity.gallery.getSelectedItemPosition());
		frames(5500);
		assertEquals(5, activity.gallery.getSelectedItemPosition());

		// the gallery repeats its banners: position 4 is banner 1, a shop
		activity.gallery.performItemClick(null, 4, 4);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(FocusActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("qingfeng", shop.getStringExtra("focusId"));
		activity.gallery.performItemClick(null, 3, 3);
		assertEquals("10006", shadowOf(activity).getNextStartedActivity().getStringExtra("itemId"));

		activity.listView.performItemClick(null, 1, 1);
		Intent entry = shadowOf(activity).getNextStartedActivity();
		assertEquals(FocusActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals("mofashijia", entry.getStringExtra("focusId"));
		assertEquals("魔法世家旗舰店", entry.getStringExtra("title"));
	}

	@Test
	public void anAnswerWithNoBannersShowsAnEmptyStrip() throws Exception {
		AttentionActivity activity = start();
		// An answer with no banners but the same entries: the strip must empty while the list
		// keeps its 2 entries.
		activity.handler.obtainMessage(802, new HomeFocusData("", "", new ArrayList(), activity.entries)).sendToTarget();
		frames(100);
		assertEquals(0, activity.gallery.getChildCount());
		assertEquals(2, activity.listView.getAdapter().getCount());
	}

	@Test
	public void editModeNeedsASession() throws Exception {
		AttentionActivity activity = start();
		// Signed out, a long press is not consumed and edit mode stays 0.
		assertFalse(activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 0, 0));
		assertEquals(0, activity.editMode);
	}

	@Test
	public void editModeRemovesAFollow() throws Exception {
		AccountTestSupport.signIn("77" + System.nanoTime() % 100000000, "buyer");
		AttentionActivity activity = start();
		// Signed in, the banner strip is hidden.
		assertEquals(View.GONE, activity.gallery.getVisibility());
		assertEquals(2, activity.entries.size());

		assertTrue(activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 0, 0));
		assertEquals(1, activity.editMode);
		FlipViewGroup fixed = (FlipViewGroup) activity.listView.getAdapter().getView(0, null, activity.listView);
		FlipViewGroup removable = (FlipViewGroup) activity.listView.getAdapter().getView(1, null, activity.listView);
		// The first entry has no close button; only the second can be removed.
		assertEquals(View.GONE, fixed.getClose().getVisibility());
		assertEquals(View.VISIBLE, removable.getClose().getVisibility());

		removable.getClose().performClick();
		// Close only marks the id; nothing is sent until the next tap.
		assertEquals("mofashijia", activity.selectedItems.get(0));
		// a tap in edit mode sends the deletion and leaves edit mode
		activity.listView.performItemClick(null, 0, 0);
		assertEquals(0, activity.editMode);
		// In edit mode the tap opens no page.
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
		waitUntil(() -> activity.entries.size() == 1);
		assertEquals("夏日清凉", titleAt(activity, 0));
	}

	@Test
	public void addingFollowsReloadsTheList() throws Exception {
		AccountTestSupport.signIn("77" + System.nanoTime() % 100000000, "buyer");
		AttentionActivity activity = start();
		activity.findViewById(R.id.add).performClick();
		// Started for a result, so the add page's answer can come back to this tab.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		ActivityController<AddFocusActivity> add = Robolectric.buildActivity(AddFocusActivity.class, intent).setup();
		AddFocusActivityTest.followFirstSearchResult(add.get(), "清风");
		add.get().findViewById(R.id.done).performClick();
		assertTrue(add.get().isFinishing());

		// The result the add page set is handed back to the attention tab, which then reloads its
		// list.
		shadowOf(activity).receiveResult(intent, shadowOf(add.get()).getResultCode(), null);
		// A follow that was kept makes done report RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(add.get()).getResultCode());
		waitUntil(() -> activity.entries.size() == 3);
		assertEquals("清风家居", titleAt(activity, 2));
		// the third follow starts a second row, under the first
		frames(100);
		View first = activity.listView.getChildAt(0);
		View third = activity.listView.getChildAt(2);
		// Cells are 150 px high. The third cell sits below the first, in the same column, so a row
		// holds two.
		assertEquals(150, first.getHeight());
		assertEquals(first.getLeft(), third.getLeft());
		assertTrue(third.getTop() >= first.getBottom());
	}

	@Test
	public void aWebBannerOpensTheTitledPage() throws Exception {
		AttentionActivity attention = start();
		attention.gallery.performItemClick(null, 5, 5);
		Intent intent = shadowOf(attention).getNextStartedActivity();
		assertEquals(TitleWebActivity.class.getName(), intent.getComponent().getClassName());
		TitleWebActivity activity = Robolectric.buildActivity(TitleWebActivity.class, intent).setup().get();
		assertEquals("返利说明", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// This banner's page is about:blank, which the web page loads as given.
		assertEquals("about:blank", shadowOf(activity.webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		client.onPageStarted(activity.webView, "about:blank", null);
		// Progress shows while loading and is hidden once the page finishes.
		assertEquals(View.VISIBLE, activity.progress.getVisibility());
		client.onPageFinished(activity.webView, "about:blank");
		assertEquals(View.GONE, activity.progress.getVisibility());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
