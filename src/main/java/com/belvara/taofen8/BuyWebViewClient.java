package com.belvara.taofen8;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvara.taofen8.api.MobileApi;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Drives the buy page's WebView. The loading view is shown when a page starts and hidden when it
 * finishes or fails, and a failure toast appears on errors. When a page whose URL contains
 * "alipay" starts while the activity's paid flag is false, it reports the order to MobileApi and
 * shows the popup dialog. The report carries the item extras, the current time and the activity's
 * secret encoded as Base64, and its result goes to activity.orderHandler.
 */
final class BuyWebViewClient extends WebViewClient {
	final BuyActivity activity;
	
	BuyWebViewClient(BuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView borwser, String url) {
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		
		super.onPageFinished(borwser, url);
	}

	@Override
	public final void onPageStarted(WebView borwser, String url, final Bitmap favicon) {
		super.onPageStarted(borwser, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
		if (!borwser.hasFocus()) {
			borwser.requestFocus();
		}
		
		// This runs on every such page start while paid is false, so the report can be sent more
		// than once.
		if (!activity.paid && url.contains("alipay")) {
			final Intent i = activity.getIntent();
			String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
			
			activity.loadingView.setVisibility(View.VISIBLE);
			MobileApi.updateUserOrder(i.getStringExtra("itemId"), i.getStringExtra("price"), 
					i.getStringExtra("tkRate"), time, new String(Base64.encode(activity.secret.getBytes(), Base64.NO_WRAP)), "", activity.orderHandler);
				
			activity.showPopupDialog();
		}
	}

	@Override
	public final void onReceivedError(WebView borwser, int errorCode, final String description,
			final String failingUrl) {
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		Toast.makeText(activity, "加载失败！", Toast.LENGTH_SHORT).show();
		
		super.onReceivedError(borwser, errorCode, description, failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView borwser, final String url) {
		// Returning false lets the WebView load every URL itself instead of handing it to another
		// app.
		return false;
	}
}
