package com.belvara.taofen8;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.belvara.taofen8_mofashijia.R;
import com.taobao.top.android.TopAndroidClient;

/**
 * 淘宝授权页面：通过淘宝客户端授权，保存令牌和用户信息后关闭
 */
public class TaobaoAuthActivity extends Activity {

	View progress = null;
	Handler handler = new TaobaoAuthHandler(this);
	// 授权进行中，授权回调只在此时生效
	boolean authPending = false;
	// 淘宝客户端，给出授权开始的时间
	TopAndroidClient topClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taobao_auth);

		progress = findViewById(R.id.progress);
		progress.setOnTouchListener(new TaobaoAuthTouchListener(this));

		// The client is looked up by the app key that MyApp holds.
		topClient = TopAndroidClient.getAndroidClientByAppKey(MyApp.getAppKey());
		// Authorisation starts only when the activity is launched with AUTH set to true, as
		// ShopMainActivity does. Otherwise the screen opens without it.
		if (getIntent().getBooleanExtra("AUTH", false)) {
			// authPending is set before authorize, so onComplete acts on the result.
			authPending = true;
			topClient.authorize(this, new TaobaoAuthTimeCallable(this), new TaobaoSignInListener(this));
		}
	}
}
