/*
 * Shows a mobile web page for taking coins in a WebView with JavaScript turned on, in a window
 * without a title bar. The back button and the popup overlay each get a listener that holds this
 * activity, so their behaviour is defined in those listener classes.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvara.taofen8_mofashijia.R;

/**
 * 提取淘金币网页
 */
public class CoinActivity extends Activity {
	LinearLayout popup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coin);
		
		WebView webView = (WebView)findViewById(R.id.webview);
		webView.setWebViewClient(new CoinWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadUrl("http://i.m.taobao.com/coin/take_coin.htm");
		
		Button backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new CoinBackListener(this));
		
		popup = (LinearLayout)findViewById(R.id.popup);
		popup.setOnTouchListener(new CoinTouchListener(this));
	}
}
