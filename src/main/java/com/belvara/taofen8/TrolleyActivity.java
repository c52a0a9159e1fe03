package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.belvara.taofen8_mofashijia.R;

/**
 * 购物车，使用手机淘宝web页面作为显示
 */
public class TrolleyActivity extends Activity {
	View progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trolley);

		((Button) findViewById(R.id.back)).setOnClickListener(new TrolleyCloseListener(this));
		progress = findViewById(R.id.popup);
		progress.setOnTouchListener(new TrolleyTouchListener(this));

		WebView webView = (WebView) findViewById(R.id.webview);
		// The client is set before loadUrl, so the first page already goes through it.
		webView.setWebViewClient(new TrolleyWebViewClient(this));
		// JavaScript is enabled for the cart page.
		webView.getSettings().setJavaScriptEnabled(true);
		// 没有保存 token 时 sid 为空
		String sid = getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("mobile_token", "");
		// The token is sent as the sid query parameter.
		webView.loadUrl("https://cart.m.taobao.com/my_cart.htm?sid=" + sid);

		// 提示只显示到用户点“确定”为止
		if (!getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isShow", false)) {
			// The load has already started, so the cart page loads behind the hint.
			new AlertDialog.Builder(this)
					.setTitle(R.string.item_confirm)
					.setMessage(R.string.item_trolley_hint)
					.setPositiveButton(R.string.item_ok, new TrolleyConfirmListener(this))
					.setNegativeButton(R.string.item_cancel, new TrolleyCancelListener(this))
					.show();
		}
	}
}
