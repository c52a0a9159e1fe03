/*
 * Reacts to network broadcasts by resetting the heartbeat controller to its minimum interval and,
 * while the service runs, by sending a connect message at most once per 5000 ms.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GexinMainService;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (GexinTaskScheduler.getInstance() != null) {
			HeartbeatManager.getInstance().onEvent(HeartbeatEvent.NETWORK_SWITCH);

			if (!GexinDataStore.running) {
				PushMessageHandler.reloginDelay = 0;
			} else {
				if (System.currentTimeMillis() - GexinDataStore.lastSwitchHeartbeatTime > 5000) {
					// The timestamp is updated before the null checks, so a skipped send still
					// starts the 5000 ms window; switches at 0, 3000 and 6000 ms send only at 0
					// and 6000.
					GexinDataStore.lastSwitchHeartbeatTime = System.currentTimeMillis();
					if (GexinMainService.getInstance() != null
							&& GexinMainService.getInstance().taskScheduler != null
							&& GexinMainService.getConnection() != null) {
						GexinTaskScheduler.getInstance().sendPacket(
								PushConfig.socketServerUrl,
								GexinMainService.getConnection(),
								new ConnectMessage(), false,
								new ServiceConnectTask(GexinMainService.getInstance()));
					}
				}
			}
		}
	}
}
