package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An attention cell shows its placeholder, then flips its current URL's image in; a failed download leaves no cache file. */
@RunWith(RobolectricTestRunner.class)
public class FlipViewGroupTest {

	@Test
	public void theLoadedImageFlipsIn() throws Exception {
		final FlipViewGroup cell = new FlipViewGroup(RuntimeEnvironment.getApplication());
		// A URL unique to each run, so no image cached by an earlier test is found.
		cell.setImageUrl("http://img.example/goods/flip-" + System.nanoTime() + ".png");
		assertTrue(cell.waitingForImage);
		waitUntil(() -> !cell.waitingForImage);
		// The flip is a 3D rotation of the lower container.
		assertTrue(cell.findViewById(R.id.down_container).getAnimation() instanceof Rotate3dAnimation);
		assertTrue(cell.currentDrawable != null);
	}

	@Test
	public void anImageLoadedForTheCellsEarlierUrlIsNotShown() throws Exception {
		final FlipViewGroup cell = new FlipViewGroup(RuntimeEnvironment.getApplication());
		String earlier = "http://img.example/goods/flip-" + System.nanoTime() + ".png";
		String current = "http://img.example/goods/flip-" + System.nanoTime() + ".png";
		Drawable stale = ImageLoader.downloadDrawable(earlier);
		cell.setImageUrl(current);
		// the earlier URL's load is delivered while the current one still loads
		new FlipImageCallback(cell).onDrawableLoaded(stale, earlier);
		waitUntil(() -> !cell.waitingForImage);
		// The drawable shown is the one cached for the current URL, not the stale one.
		assertSame(ImageLoader.getInstance().memoryCache.get(current), cell.currentDrawable);
	}

	@Test
	public void aPictureTheServerDoesNotGiveLeavesNoFileToBeReadNextTime() {
		String url = "http://img.example/none/" + System.nanoTime() + ".png";
		assertNull(ImageLoader.downloadDrawable(url));
		// The cache file is the URL's MD5 under the save directory; a failed download must not
		// leave one.
		assertFalse(new File(MyApp.getSaveDir() + MobileApi.md5(url)).exists());
	}
}
