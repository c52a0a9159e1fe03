package com.belvara.taofen8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belvara.taofen8.api.MobileApi;
import com.belvara.taofen8_mofashijia.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的返利：昵称、返利金额、返利页面，及订单、物流、收藏、抽奖、邀请等入口
 */
public class MyFanliActivity extends Activity implements View.OnClickListener {

	LinearLayout popup = null;
	Handler handler = new MyFanliHandler(this);
	// 自动登录进行中，出错时直接进入抽奖页面
	boolean loggedIn = false;
	// 返利页面已加载，刷新和注销时复位
	boolean webViewLoaded = false;
	// 注销后再次显示时重新加载
	boolean needRefresh = false;
	// "我的淘宝"页面脚本只执行一次
	boolean unusedFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myfanli);

		popup = (LinearLayout) findViewById(R.id.popup);
		popup.setOnTouchListener(new TouchConsumeListener(this));

		findViewById(R.id.refresh).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
		findViewById(R.id.lottery).setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.records).setOnClickListener(this);
		findViewById(R.id.orders).setOnClickListener(this);
		findViewById(R.id.unsettled).setOnClickListener(this);
		findViewById(R.id.logistics).setOnClickListener(this);
		findViewById(R.id.favorite).setOnClickListener(this);
		findViewById(R.id.my_lottery).setOnClickListener(this);
		findViewById(R.id.invite).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);

		// 后台打开"我的淘宝"，页面脚本把支付宝账号交给 AliansBridge
		WebView taobaoView = (WebView) findViewById(R.id.taobao_webview);
		taobaoView.getSettings().setJavaScriptEnabled(true);
		taobaoView.addJavascriptInterface(new AliansBridge(), "AliansBridge");
		taobaoView.setWebViewClient(new TaobaoWebViewClient(this));
		taobaoView.loadUrl("http://my.m.taobao.com/myTaobao.htm?sid="
				+ getSharedPreferences("taofen", Context.MODE_PRIVATE).getString("mobile_token", ""));

		load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			needRefresh = false;
			load();
		}
	}

	// 请求返利数据，并记下今天已刷新，主界面据此不再显示提醒图标
	private void load() {
		popup.setVisibility(View.VISIBLE);
		MobileApi.loadMyFanli(MyApp.getTopSession(), handler);
		getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString(MyApp.getUserId(), new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
	}

	@Override
	public void onClick(View v) {
		Class target = null;
		switch (v.getId()) {
		case R.id.records:
			target = FanliActivity.class;
			break;
		case R.id.orders:
			target = OrderActivity.class;
			break;
		case R.id.unsettled:
			target = UnsettledOrderActivity.class;
			break;
		case R.id.logistics:
			target = LogisticsActivity.class;
			break;
		case R.id.favorite:
			target = FavoriteActivity.class;
			break;
		case R.id.my_lottery:
			target = MyLotteryActivity.class;
			break;
		case R.id.invite:
			target = CommendActivity.class;
			break;
		case R.id.history:
			target = HistoryActivity.class;
			break;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}
}
