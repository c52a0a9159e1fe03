package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.igexin.sdk.GexinSdkActivity;

/**
 * 弹框上按返回键关闭页面，onPause 时报告弹框的默认动作。
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
	final GexinSdkActivity activity;

	public DialogKeyListener(GexinSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Both down and up of Back are consumed, but only the up event closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				activity.finish();
			return true;
		}
		return false;
	}
}
