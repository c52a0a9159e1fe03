/*
 * Delayed check for the PushMessageHandler's service: when it fires and the data store isn't
 * running, it calls the default login and handles the status as noted below.
 */
package unnamed;

final class StatusCheckTask extends DelayedTask {
	final PushMessageHandler owner;

	StatusCheckTask(PushMessageHandler s, long d) {
		super(d, (byte) 0);
		owner = s;
	}

	@Override
	protected final void executeDelayed() {
		if (!GexinDataStore.running) {
			int loginStatus = this.owner.service.loginDefault();
			// Status 1 resets the missed-heartbeat count. Status 0 queues a ConnectServerEvent and
			// flushes it at once.
			if (loginStatus == 1)
				PushMessageHandler.heartbeatMissCount = 0;
			else if (loginStatus == 0) {
				GexinTaskScheduler taskScheduler = this.owner.service.taskScheduler;
				taskScheduler.enqueue(new ConnectServerEvent());
				taskScheduler.flush();
			}
		}
	}

	@Override
	public final int getPriority() {
		// Integer.MIN_VALUE, the smallest value an int can take.
		return Integer.MIN_VALUE;
	}
}
