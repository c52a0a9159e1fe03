package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

/**
 * 宝贝描述：描述的 HTML 由 ItemDesHandler 放进网页视图
 */
public class ItemDesActivity extends Activity {
	View loadingView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_des);

		((Button) findViewById(R.id.back)).setOnClickListener(new ItemDesCloseListener(this));
		webView = (WebView) findViewById(R.id.webview);
		loadingView = findViewById(R.id.popup);
		loadingView.setOnTouchListener(new ItemDesTouchListener(this));

		loadingView.setVisibility(View.VISIBLE);
		MobileApi.loadItemDetailDescription(getIntent().getStringExtra("itemId"), new ItemDesHandler(this));
	}
}
