/*
 * Shows the mobile favourites page in a WebView and passes the token saved under "mobile_token" in
 * the "taofen" preferences as the sid parameter. With no saved token, sid is empty.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvara.taofen8_mofashijia.R;

import java.util.regex.Pattern;

/**
 * 收藏页面，使用手机淘宝web页面作为显示
 */
public class FavoriteActivity extends Activity {
	private WebView webView;
	Pattern urlPattern;
	LinearLayout popup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite);
		
		// Matches a slash, the letter i and one or more digits, as in /i123. It is compiled once
		// per activity.
		urlPattern = Pattern.compile("/i[0-9]+");
		
		webView = (WebView)findViewById(R.id.webview);
		webView.setWebViewClient(new FavoriteWebViewClient(this));
		
		String tokenID = getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("mobile_token", "");
		webView.loadUrl("https://fav.m.taobao.com/my_collect_list.htm?sid=" + tokenID);
		
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new FavoriteBackListener(this));
		
		popup = (LinearLayout)findViewById(R.id.popup);
		popup.setOnTouchListener(new FavoriteTouchListener(this));
	}
}
