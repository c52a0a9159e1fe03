/*
 * Ties the favorites WebView to FavoriteActivity. The activity's popup is shown when a page starts
 * and hidden when it finishes or fails. A link matching urlPattern opens the item in
 * ItemDetailActivity instead of loading in the WebView.
 */
package com.belvara.taofen8;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;

final class FavoriteWebViewClient extends WebViewClient {

	final FavoriteActivity activity;
	
	FavoriteWebViewClient(FavoriteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		if(activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.popup.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if(activity.popup.getVisibility() == View.VISIBLE) {
			activity.popup.setVisibility(View.GONE);
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Matcher matcher = activity.urlPattern.matcher(url);
		if (matcher.find()) {
			// 收藏中的条目点击事件
			Intent intent = new Intent(activity, ItemDetailActivity.class);
			// The id is the matched text without its first two characters, and only the first
			// match in the URL is used.
			intent.putExtra("itemId", matcher.group().substring(2));
			activity.startActivity(intent);
			// Returning true stops the WebView from loading the link; false lets it load as usual.
			return true;
		} else {
			return false;
		}
	}
}
