/*
 * WebView client for the account web page that keeps navigation inside the WebView and refuses
 * pages with certificate errors. Once per activity it runs a script on the account page that
 * passes a link's text to the page's Java bridge.
 */
package com.belvara.taofen8;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TaobaoWebViewClient extends WebViewClient {

    final MyFanliActivity activity;

    TaobaoWebViewClient(MyFanliActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // unusedFlag makes the script run only the first time this page finishes loading.
        if (url.startsWith("http://my.m.taobao.com/myTaobao.htm") && !activity.unusedFlag) {
            activity.unusedFlag = true;
            // The script finds the first link whose href contains the payment-account address,
            // passes its visible text to AliansBridge.out, then stops.
            view.loadUrl("javascript:function show()" +
                    "{var arr = document.getElementsByTagName('a');" +
                    "for(var i=0;i<arr.length;i++){var url = arr[i].getAttribute('href');" +
                    "if(url.indexOf('http://my.m.taobao.com/my_alipay.htm') >= 0){\tAliansBridge.out(arr[i].innerText);break;}}}" +
                    "show();");
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load on any certificate error instead of proceeding.
        handler.cancel();
    }
}
