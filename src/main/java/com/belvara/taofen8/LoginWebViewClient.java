/*
 * Runs the login WebView. It shows the activity's popup while a login page or the token step is in
 * progress and hides it when a page finishes. When a URL carries an access token, it stores every
 * fragment pair in the "taofen" preferences and copies the token, user id and nick into MyApp. It
 * then rebuilds the request JSON and asks MobileApi for the user's id, with the reply going to the
 * activity's handler. The WebView still loads each URL itself, because false is always returned.
 */
package com.belvara.taofen8;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvara.taofen8.api.MobileApi;

import java.net.URLDecoder;

final class LoginWebViewClient extends WebViewClient {
	LoginWebViewClient(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onPageFinished(WebView webView, String url) {
		if (this.activity.popup.getVisibility() == View.VISIBLE) {
			this.activity.popup.setVisibility(View.GONE);
		}

		super.onPageFinished(webView, url);
	}

	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		if (url.contains("login")) {
			this.activity.popup.setVisibility(View.VISIBLE);
		}

		if (url.startsWith("http://m.taofen8.com/")) {
			// Pages under this prefix get single-column layout; the setting stays in place for
			// later pages.
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		super.onPageStarted(webView, url, favicon);
	}

	public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		// Any certificate error stops the load instead of going on.
		handler.cancel();
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (url.contains("access_token")) {
			String userId;
			String topSession;
			String userNick;
			// The token data arrives in the URL fragment as key=value pairs
			String[] args = URLDecoder.decode(url).split("#")[1].split("&");
			topSession = "";
			userNick = "";
			userId = "";
			SharedPreferences.Editor editor = this.activity.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit();
			for (String s : args) {
				// The limit of 2 keeps any further '=' inside the value; for example, "a=b=c"
				// gives key "a" and value "b=c".
				String[] tmp = s.split("=", 2);
				editor.putString(tmp[0], tmp[1]);
				if (tmp[0].equals("access_token")) {
					topSession = tmp[1];
					MyApp.setTopSession(topSession);
				}
				if (tmp[0].equals("taobao_user_id")) {
					userId = tmp[1];
					MyApp.setUserId(userId);
				}
				if (tmp[0].equals("taobao_user_nick")) {
					userNick = tmp[1];
					MyApp.setUserNick(userNick);
				}
			}
			// The short keys are written only when present, so a login without these values keeps
			// the ones saved before.
			if (!TextUtils.isEmpty(userId))
				editor.putString("userId", userId);
			if (!TextUtils.isEmpty(userNick))
				editor.putString("userNick", userNick);
			editor.commit();
			MyApp.buildRequestJson();
			this.activity.popup.setVisibility(View.VISIBLE);
			MobileApi.loadExUserId(userId, userNick, topSession, this.activity.handler);
			// Writes the WebView's cookies to storage now, instead of waiting for the periodic
			// sync.
			CookieSyncManager.getInstance().sync();
		}
		return false;
	}

	final LoginActivity activity;
}
