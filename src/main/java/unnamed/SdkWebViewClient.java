package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.igexin.sdk.GexinSdkActivity;

/**
 * Keeps links to the popup page's own host in the WebView, which gives its pages the "sdk" bridge;
 * a link to another host opens in the browser instead.
 */
public final class SdkWebViewClient extends WebViewClient {
	final GexinSdkActivity activity;
	final String host;

	public SdkWebViewClient(GexinSdkActivity a, String page) {
		super();
		this.activity = a;
		this.host = Uri.parse(page).getHost();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost()))
			return false;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.error("GexinSdk", "no app for " + url);
		}
		return true;
	}
}
