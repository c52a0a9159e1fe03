package com.belvara.taofen8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The item's pictures full size: opened from the detail gallery, the picked one returned, buying from there. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

	@Test
	public void tappedPictureOpensFullSizeAndThePickedOneComesBack() throws Exception {
		// Item 10005 has a promotion: it sells at 89.00 and its regular price is 99.00.
		ItemDetailActivity detail = ItemDetailActivityTest.open(new Intent().putExtra("itemId", "10005"));
		detail.gallery.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
		// The detail screen matches the returned picture on request code 110.
		assertEquals(110, started.requestCode);
		assertEquals(SlideActivity.class.getName(), started.intent.getComponent().getClassName());

		SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, started.intent).setup().get();
		assertEquals(3, slide.gallery.getAdapter().getCount());
		// The full-size gallery opens on the tapped picture, 2 of 3.
		assertEquals(2, slide.gallery.getSelectedItemPosition());
		assertEquals("¥89.00", ((TextView) slide.findViewById(R.id.price)).getText().toString());
		// the promotion's regular price travels as oldPrice
		assertEquals("99.00", ((TextView) slide.findViewById(R.id.old_price)).getText().toString());
		// The rebate text is the detail screen's own fanli value with its prefix.
		assertEquals("返 " + detail.fanli, ((TextView) slide.findViewById(R.id.fanli)).getText().toString());

		slide.gallery.setSelection(1);
		// The picked position comes back as the "selection" extra.
		slide.gallery.performItemClick(null, 1, 1);
		assertTrue(slide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(slide).getResultCode());
		Intent picked = shadowOf(slide).getResultIntent();
		assertEquals(1, picked.getIntExtra("selection", -1));

		// Feeding the result back must move the detail gallery to the picked picture.
		shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, picked);
		assertEquals(1, detail.gallery.getSelectedItemPosition());
	}

	@Test
	public void buyingFromThePicturesTakesTheFirstPictureAndTheItemsLink() throws Exception {
		ItemDetailActivity detail = ItemDetailActivityTest.open(new Intent().putExtra("itemId", "10002"));
		detail.gallery.performItemClick(null, 0, 0);
		Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
		SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, started).setup().get();
		// no promotion and no old price from the caller
		assertEquals(View.GONE, slide.findViewById(R.id.old_price).getVisibility());

		slide.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(slide).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		// The image passed on is the item's first picture (the "-1" file).
		assertEquals("http://img.example/goods/10002-1.png", buy.getStringExtra("imageUrl"));
		assertTrue(buy.getStringExtra("buyUrl").startsWith("http://s.click.example/t?num_iid=10002"));
		// The four extras are joined so that a mismatch shows all of them at once.
		assertEquals("条纹宽松T恤|39.90|0.08|10002", buy.getStringExtra("title") + "|" + buy.getStringExtra("price") + "|"
				+ buy.getStringExtra("tkRate") + "|" + buy.getStringExtra("itemId"));
	}
}
