package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.igexin.sdk.GexinSdkActivity;

/**
 * 网页弹框上按返回键：能后退就后退，否则关闭页面。
 */
public final class BackKeyListener implements View.OnKeyListener {
	final GexinSdkActivity activity;

	public BackKeyListener(GexinSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, so one press navigates once.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		WebView webView = GexinSdkActivity.getWebView(activity);
		if (webView.canGoBack())
			webView.goBack();
		else
			activity.finish();
		// Consumed in both branches, so the activity's own Back handling does not also run.
		return true;
	}
}
