/*
 * Carries a finished drawable back through ImageLoader's handler, so the callback runs on the
 * thread that created the loader.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

final class DeliverTask implements Runnable {
	final LoadTask task;
	final Drawable drawable;

	DeliverTask(LoadTask task, Drawable drawable) {
		this.task = task;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.task.callback.onDrawableLoaded(this.drawable, this.task.url);
	}
}
