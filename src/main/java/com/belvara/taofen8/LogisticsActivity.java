/*
 * Order-tracking page. onCreate reads "mobile_token" from the "taofen" preferences and passes it
 * as the sid parameter of the bought-items list URL. That page loads in a JavaScript-enabled
 * WebView, and the back button and overlay get their listeners.
 */
package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvara.taofen8_mofashijia.R;

/**
 * 物流订单查询
 */
public class LogisticsActivity extends Activity {

	LinearLayout popup = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics);
		
		WebView webView = (WebView) findViewById(R.id.webview);
		// Set before loadUrl, so the very first page already goes through LogisticsWebViewClient.
		webView.setWebViewClient(new LogisticsWebViewClient(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		SharedPreferences preferences = getSharedPreferences("taofen", Context.MODE_PRIVATE);
		// A missing token gives an empty sid, and the page is loaded anyway.
		String sid = preferences.getString("mobile_token", "");
		String logisticsUrl = "https://m.taobao.com/trade/bought_item_lists.htm?statusId=5&sid=" + sid;
		webView.loadUrl(logisticsUrl);
		
		((Button) findViewById(R.id.back)).setOnClickListener(new LogisticsCloseClickListener(this));
		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new LogisticsTouchListener(this));
	}
}
