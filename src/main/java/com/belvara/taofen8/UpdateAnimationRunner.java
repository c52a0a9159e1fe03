/*
 * Starts the frame animation that is set as the image view's background. That background must be
 * an AnimationDrawable, or the cast throws. As a Runnable, it can be posted to run later.
 */
package com.belvara.taofen8;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

// 更新页面动画任务
final class UpdateAnimationRunner implements Runnable {
	UpdateAnimationRunner(final UpdateActivity activity, final ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		AnimationDrawable anim = (AnimationDrawable) view.getBackground();

		anim.start();
	}

	final UpdateActivity activity;
	final ImageView view;
}
