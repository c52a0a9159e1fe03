package com.belvara.taofen8;

import static com.belvara.taofen8.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import com.belvara.taofen8_mofashijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An attention cell shows its placeholder, then flips the loaded image in. */
@RunWith(RobolectricTestRunner.class)
public class FlipViewGroupTest {

	@Test
	public void theLoadedImageFlipsIn() throws Exception {
		final FlipViewGroup cell = new FlipViewGroup(RuntimeEnvironment.getApplication());
		cell.setImageUrl("http://img.example/goods/flip-" + System.nanoTime() + ".png");
		assertTrue(cell.waitingForImage);
		waitUntil(() -> !cell.waitingForImage);
		assertTrue(cell.findViewById(R.id.down_container).getAnimation() instanceof Rotate3dAnimation);
		assertTrue(cell.currentDrawable != null);
	}
}
