package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.belvara.taofen8_mofashijia.R;

/**
 * 网页浏览：打开 url 指定的网页
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web);

		WebView webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl, so the first page already goes through it.
		webView.setWebViewClient(new WebPageViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
