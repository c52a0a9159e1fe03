package com.belvara.taofen8;

import android.webkit.JavascriptInterface;

import com.belvara.taofen8.api.MobileApi;

/**
 * "我的淘宝"页面脚本以 AliansBridge 之名调用的对象，把取到的支付宝账号文字交给服务器
 */
final class AliansBridge {

	@JavascriptInterface
	public void out(String text) {
		MobileApi.updateMyTaobao(text);
	}
}
