package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The item's description: asked from the server for the item and shown as HTML in the page view. */
@RunWith(RobolectricTestRunner.class)
public class ItemDesActivityTest {

	@Test
	public void descriptionOfTheItemIsShownInThePage() throws Exception {
		Intent intent = new Intent().putExtra("itemId", "10001");
		final ItemDesActivity activity = Robolectric.buildActivity(ItemDesActivity.class, intent).setup().get();

		final ShadowWebView page = shadowOf(activity.webView);
		ItemWait.until("the description", () -> page.getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>精梳纯棉，圆领短袖。</p>", page.getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", page.getLastLoadDataWithBaseURL().mimeType);
		assertEquals(View.GONE, activity.loadingView.getVisibility());

		activity.findViewById(R.id.back).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
