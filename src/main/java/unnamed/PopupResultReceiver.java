package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GexinMainService;

/**
 * 收弹框、网页弹框和通知点击的结果(action 为包名，data 为 package:)，让服务做下一个动作。
 */
public final class PopupResultReceiver extends BroadcastReceiver {
	final GexinMainService service;

	public PopupResultReceiver(GexinMainService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String msgId = intent.getStringExtra("msgId");
		String groupId = intent.getStringExtra("groupId");
		// A missing id gives 0. It is forwarded as the string "0".
		int nextActionId = intent.getIntExtra("nextActionId", 0);
		Logger.debug("GexinSdk", "action result " + msgId + ":" + groupId + " -> " + nextActionId);
		service.pushHandler.onActionResult(msgId, groupId, String.valueOf(nextActionId));
	}
}
