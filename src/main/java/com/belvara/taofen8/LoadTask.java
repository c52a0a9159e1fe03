/*
 * Runs on the loader's pool. It fetches the image from disk or network, caches it under its URL
 * and posts a DeliverTask when a callback was given. On both success and failure it removes the
 * URL from loadingUrls, so the URL can be requested again.
 */
package com.belvara.taofen8;

import android.graphics.drawable.Drawable;

final class LoadTask implements Runnable {
	final ImageLoader owner;
	final String url;
	final ImageCallback callback;

	LoadTask(ImageLoader owner, String url, ImageCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Drawable drawable = ImageLoader.downloadDrawable(this.url);
		if (drawable == null) {
			synchronized (this.owner.loadingUrls) {
				this.owner.loadingUrls.remove(this.url);
			}
			return;
		}
		// The drawable is cached before delivery, so a getDrawable call made from the callback
		// finds it in memory.
		this.owner.memoryCache.put(this.url, drawable);
		if (this.callback != null) {
			this.owner.mainHandler.post(new DeliverTask(this, drawable));
		}
		synchronized (this.owner.loadingUrls) {
			this.owner.loadingUrls.remove(this.url);
		}
	}
}
