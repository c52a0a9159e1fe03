/*
 * Timer step for FlipViewGroup's automatic flips: each run may flip to a random image from
 * currentUrls, then posts the view's flipRunnable again after 30 seconds.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;
import android.view.View;

final class FlipRunnable implements Runnable {

	final FlipViewGroup flipViewGroup;

	FlipRunnable(FlipViewGroup flipViewGroup) {
		this.flipViewGroup = flipViewGroup;
	}

	@Override
	final public void run() {
		// A flip needs the close view GONE, a 1 from nextInt(2), which happens in about half the
		// runs, and at least one URL.
		if (flipViewGroup.close.getVisibility() == View.GONE &&
				FlipViewGroup.random.nextInt(2) == 1 && 
				flipViewGroup.currentUrls != null && flipViewGroup.currentUrls.size() > 0) {
			int size = flipViewGroup.currentUrls.size();
			int position = FlipViewGroup.random.nextInt(size);
			String currentUrl = (String) flipViewGroup.currentUrls.get(position);
			// A cached image flips at once; otherwise FlipAutoImageCallback flips it when the
			// download ends.
			Drawable cached = ImageLoader.getInstance().getDrawable(currentUrl, new FlipAutoImageCallback(this));
			if (cached != null) {
				flipViewGroup.showImage(cached, true);
			}
		}
		// Reposted whether or not a flip happened, so the cycle keeps running.
		flipViewGroup.postDelayed(flipViewGroup.flipRunnable,
				30000L);
	}

}
