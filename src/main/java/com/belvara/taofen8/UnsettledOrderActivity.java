package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.belvara.taofen8_mofashijia.R;

/**
 * 待结算订单：手机淘宝的已买到宝贝页面，交易完成前返利尚未结算
 */
public class UnsettledOrderActivity extends Activity {

	View progress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unsettled_order);

		progress = findViewById(R.id.progress);
		progress.setOnTouchListener(new UnsettledOrderTouchListener(this));
		((Button) findViewById(R.id.back)).setOnClickListener(new UnsettledOrderCloseListener(this));

		WebView webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl, so the first page already goes through it.
		webView.setWebViewClient(new UnsettledOrderWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// 以保存的 mobile_token 作为 sid，在用户的会话中打开页面
		String sid = getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("mobile_token", "");
		webView.loadUrl("https://m.taobao.com/trade/bought_item_lists.htm?sid=" + sid);
	}
}
