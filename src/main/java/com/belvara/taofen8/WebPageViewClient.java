/*
 * Gives the web activity's WebView a client whose only override lets the WebView load each
 * requested URL itself.
 */
package com.belvara.taofen8;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 网页浏览 listener
final class WebPageViewClient extends WebViewClient {
	WebPageViewClient(final WebActivity activity) {
		this.activity = activity;
	}

	// 链接在当前 WebView 中打开
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
	
	final WebActivity activity;
}
