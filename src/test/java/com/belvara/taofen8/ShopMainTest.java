package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.belvara.taofen8_mofashijia.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shop edition's main screen. The start opens it when shop_name is set, which the default
 * build leaves blank, so it is started directly. Its launch extras and exit question follow
 * MainActivity's (MainActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMainTest {

	@Test
	public void showsTheShopTabsAndSwitchesBetweenThem() throws Exception {
		// With no session the rebate tab takes the authorisation path below instead of switching
		// tabs.
		MyApp.setTopSession(null);
		ShopMainActivity activity = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		assertEquals(Arrays.asList(ShopHomeActivity.class.getName(), HomeActivity.class.getName(),
				MyFanliActivity.class.getName(), MoreActivity.class.getName()), tabScreens(activity));
		assertEquals(0, activity.getTabHost().getCurrentTab());

		// the tab changes once the highlight has slid to the label
		activity.findViewById(R.id.label_2).performClick();
		// The click only starts the highlight's slide, so the tab is still 0 right after it;
		// idling 500 ms on the main looper lets the delayed tab change run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, activity.getTabHost().getCurrentTab());

		// as after a logout
		activity.selectTab(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, activity.getTabHost().getCurrentTab());

		// the rebate tab without a session asks for authorisation first
		activity.findViewById(R.id.label_3).performClick();
		// Instead of switching, the authorisation screen is started with AUTH true, and the
		// current tab stays at 0.
		Intent auth = shadowOf(activity).getNextStartedActivity();
		assertEquals(TaobaoAuthActivity.class.getName(), auth.getComponent().getClassName());
		assertTrue(auth.getBooleanExtra("AUTH", false));
		assertEquals(0, activity.getTabHost().getCurrentTab());
	}

	/** The screen each tab holds (Robolectric's tab host keeps the tabs and starts none of them). */
	private static List<String> tabScreens(ShopMainActivity activity) {
		List<String> screens = new ArrayList<String>();
		// Tags "0" to "3" are the four tab specs, in the order the list above expects.
		for (String tag : new String[] { "0", "1", "2", "3" }) {
			TabHost.TabSpec spec = shadowOf(activity.getTabHost()).getSpecByTag(tag);
			screens.add(shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		return screens;
	}
}
