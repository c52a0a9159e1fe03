package unnamed;

import android.content.DialogInterface;

import com.igexin.sdk.GexinSdkActivity;

/**
 * 弹框的第一个按钮(确定位置)：广播它指向的下一个动作，关闭弹框。
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
	final GexinSdkActivity activity;
	final ListMessage popup;

	public PositiveClickListener(GexinSdkActivity activity, ListMessage popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// First button. An empty button list fails here.
		Credentials button = (Credentials) popup.getItems().get(0);
		GexinSdkActivity.disableBroadcastOnPause(activity);
		activity.sendBroadcast(GexinSdkActivity.createIntent(activity, GexinSdkActivity.getGroupId(activity),
				GexinSdkActivity.getMsgId(activity), button.getPassword()));
		activity.finish();
	}
}
