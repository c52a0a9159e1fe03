/*
 * WebView client for the rebate page that keeps every link the page opens inside the same WebView.
 */
package com.belvara.taofen8;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FanliWebViewClient extends WebViewClient {

    final MyFanliHandler handler;

    FanliWebViewClient(MyFanliHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
