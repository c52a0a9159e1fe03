/*
 * Ties the trolley activity's progress view to page loading. The view is shown when a page starts,
 * and hidden when the page finishes or an error is reported. Returning false from
 * shouldOverrideUrlLoading keeps clicked links loading inside the same WebView.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 购物车 web 页面 listener
final class TrolleyWebViewClient extends WebViewClient {
	TrolleyWebViewClient(final TrolleyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Either a finish or an error alone is enough to hide the progress view for a load.
		if (activity.progress.getVisibility() == View.VISIBLE) {
			activity.progress.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progress.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if (activity.progress.getVisibility() == View.VISIBLE) {
			activity.progress.setVisibility(View.GONE);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
	
	final TrolleyActivity activity;
}
