package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belvara.taofen8_mofashijia.R;

/**
 * 带标题栏的 web 页面，extra url 为页面地址，title 为标题
 */
public class TitleWebActivity extends Activity {
	View progress;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title_web);

		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((Button) findViewById(R.id.back)).setOnClickListener(new TitleWebCloseListener(this));
		progress = findViewById(R.id.popup);
		progress.setOnTouchListener(new TitleWebTouchListener(this));

		webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl, so the first page already goes through it.
		webView.setWebViewClient(new TitleWebViewClient(this));
		// The page address is the url extra, and the title above comes from the title extra.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
