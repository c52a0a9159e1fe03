/*
 * When the service is running, marks a login as pending and sends a disconnect request; either way
 * it calls start, whose onStart does nothing.
 */
package unnamed;

import com.igexin.sdk.GexinMainService;

public final class DisconnectTask extends ServiceTask {
	public DisconnectTask(GexinMainService serviceRef) {
		super(serviceRef);
	}

	@Override
	public final void execute() {
		if (GexinDataStore.running) {
			this.service.pendingLogin = true;
			StringBuffer sb = new StringBuffer();
			sb.append(PushConfig.socketServerUrl.replaceFirst("socket", "disConnect"));
			this.service.taskScheduler.sendRequest(sb.toString());
		}
		this.start();
	}

	@Override
	public final void onStart() {
	}
}
