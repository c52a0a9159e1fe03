package com.belvara.taofen8;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's popup view while a page loads and hides it when loading finishes or fails.
 * Every URL loads inside this WebView because shouldOverrideUrlLoading returns false.
 */
final class CoinWebViewClient extends WebViewClient {
	final CoinActivity activity;
	
	CoinWebViewClient(CoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView borwser, String url) {
		if (activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		
		super.onPageFinished(borwser, url);
	}

	@Override
	public final void onPageStarted(WebView borwser, String url, final Bitmap favicon) {
		activity.popup.setVisibility(View.VISIBLE);
		super.onPageStarted(borwser, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView borwser, int errorCode, final String description,
			final String failingUrl) {
		// Errors only hide the popup; no message is shown to the user.
		if (activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		
		super.onReceivedError(borwser, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView borwser, final String url) {
		return false;
	}
}
