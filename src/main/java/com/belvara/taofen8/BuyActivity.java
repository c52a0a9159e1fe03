package com.belvara.taofen8;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.belvara.taofen8.api.CachedValue;
import com.belvara.taofen8_mofashijia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 购买页面：在网页里打开宝贝的返利链接（没有返利时是宝贝页），进入支付宝时向服务器报告订单
 */
public class BuyActivity extends Activity {
	View loadingView;
	WebView webView;
	/** 已报告过订单 */
	boolean paid = false;
	/** 购买链接，报告订单时 Base64 后作为 clickUrl 发送 */
	String secret;
	/** 订单报告的回复（1301）不需要处理 */
	Handler orderHandler = new Handler();
	private boolean authStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buy);

		secret = getIntent().getStringExtra("buyUrl");
		loadingView = findViewById(R.id.popup);
		loadingView.setOnTouchListener(new BuyTouchListener(this));
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new BuyWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		// 没有淘宝会话时先授权，授权后回到本页再打开购买链接，取消授权则关闭本页
		if (MyApp.getTopSession() == null) {
			new Handler().post(new BuyAuthRunnable(this));
		} else {
			webView.loadUrl(secret);
		}
	}

	void onAuthStarted() {
		authStarted = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (authStarted) {
			authStarted = false;
			if (MyApp.getTopSession() == null) {
				finish();
			} else {
				webView.loadUrl(secret);
			}
		}
	}

	/**
	 * 已进入支付、订单已报告：记下订单（返利跟踪），提示用户，此后不再报告
	 */
	void showPopupDialog() {
		paid = true;
		saveOrder();
		new AlertDialog.Builder(this)
				.setTitle(R.string.item_confirm)
				.setMessage(R.string.item_paid)
				.setPositiveButton(R.string.item_ok, null)
				.show();
	}

	/**
	 * 把订单放到本用户订单缓存（OrderActivity 读取的 userId.obj）的最前面
	 */
	private void saveOrder() {
		Intent intent = getIntent();
		CachedValue order = new CachedValue();
		order.key = intent.getStringExtra("imageUrl");
		order.label = intent.getStringExtra("tkRate");
		order.value = intent.getStringExtra("title");
		order.time = System.currentTimeMillis();

		String fileName = getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("userId", "data") + ".obj";
		ArrayList orders = null;
		File file = getFileStreamPath(fileName);
		try {
			if (file.exists()) {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				orders = (ArrayList) in.readObject();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if (orders == null) {
			orders = new ArrayList();
		}
		orders.add(0, order);
		try {
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(orders);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
