package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.igexin.sdk.GexinSdkActivity;

/**
 * Returns false for every URL, so the WebView loads all links itself.
 */
public final class SdkWebViewClient extends WebViewClient {
	final GexinSdkActivity activity;

	public SdkWebViewClient(GexinSdkActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return false;
	}
}
