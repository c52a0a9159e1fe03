/*
 * Repeating heartbeat task: it waits the controller's current interval. If the service is running,
 * it then sends a connect message over the service connection and calls heartbeatSent; otherwise
 * it just waits again. cleanup reschedules it unless it was cancelled.
 */
package unnamed;

import com.igexin.sdk.GexinMainService;

import java.util.concurrent.TimeUnit;

public final class HeartbeatTask extends DelayedTask {
	// Fields
	GexinMainService mainService;

	// Constructors
	public HeartbeatTask(GexinMainService mainService) {
		// The first delay is read here; later waits reread the interval, so changes from onEvent
		// apply from the next cycle.
		super(HeartbeatManager.getInstance().getInterval(), (byte) 0);
		this.mainService = mainService;
		prepared = true;
	}

	// Protected Methods
	@Override
	protected final void executeDelayed() {
		if (GexinDataStore.running) {
			mainService.taskScheduler.sendPacket(PushConfig.socketServerUrl,
					GexinMainService.getConnection(), new ConnectMessage(),
					false, new ServiceConnectTask(mainService));
			mainService.heartbeatSent();
		} else {
			scheduleNext();
		}
	}

	@Override
	public final int getType() {
		return -2147483642;
	}

	@Override
	public final void cleanup() {
		super.cleanup();
		if (!cancelled)
			scheduleNext();
	}

	public final void scheduleNext() {
		Logger.debug("GexinSdk", "--心跳 延时:" + HeartbeatManager.getInstance().getInterval());
		waitFor(HeartbeatManager.getInstance().getInterval(),
				TimeUnit.MILLISECONDS);
	}
}
