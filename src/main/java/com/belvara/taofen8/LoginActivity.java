/*
 * Authorisation page. onCreate builds an OAuth token-flow authorise URL from the app key and a
 * redirect chosen by screen width. It loads that URL into a JavaScript-enabled WebView whose
 * LoginWebViewClient handles navigation. The back button and the overlay popup each get their own
 * listener.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvara.taofen8_mofashijia.R;

/**
 * 淘宝授权
 */
public class LoginActivity extends Activity {
	
	/**
	 * Built once when the class initialises, so the app key is read at that moment; the redirect
	 * URI is appended on each launch.
	 */
	private static final String loginUrlPrefix = 
		"https://oauth.taobao.com/authorize?response_type=token&client_id=" + 
		MyApp.getAppKey() + 
		"&state=1212&scope=item&view=wap&redirect_uri=";
	
	LinearLayout popup = null;
	Handler handler = new LoginHandler(this);
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		
		((Button) findViewById(R.id.back)).setOnClickListener(new LoginCloseListener(this));
		
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Overview mode with a wide viewport fits the mobile page to the screen width.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		webView.setWebViewClient(new LoginWebViewClient(this));
		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new LoginTouchListener(this));
		
		String loginUrl = loginUrlPrefix;
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Screens wider than 480 px get the an1280 variant; 480 and narrower get an480.
		if (width > 480) {
			loginUrl += "http://m.shop-app.example/iphone/login.jsp?retain=an1280";
		} else {
			loginUrl += "http://m.shop-app.example/iphone/login.jsp?retain=an480";
		}
		webView.loadUrl(loginUrl);
	}
}
