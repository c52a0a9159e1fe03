/*
 * Shows the logistics activity's popup while any page loads. It hides the popup when the page
 * finishes or a load error is reported, so a failed load does not leave it showing. Because
 * shouldOverrideUrlLoading returns false, the WebView loads every link itself.
 */
package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LogisticsWebViewClient extends WebViewClient {
	LogisticsWebViewClient(LogisticsActivity activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView webView, String url) {
		if (this.activity.popup.getVisibility() == View.VISIBLE) {
			this.activity.popup.setVisibility(View.GONE);
		}

		super.onPageFinished(webView, url);
	}

	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		this.activity.popup.setVisibility(View.VISIBLE);

		super.onPageStarted(webView, url, favicon);
	}

	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		if (this.activity.popup.getVisibility() == View.VISIBLE) {
			this.activity.popup.setVisibility(View.GONE);
		}

		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return false;
	}

	final LogisticsActivity activity;
}
