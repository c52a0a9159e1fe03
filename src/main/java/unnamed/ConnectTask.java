/*
 * Connection-phase task for the service. execute finishes at once when the service is registered;
 * otherwise it submits a DbTaskChain of the config and message store. Each chain that returns
 * through acceptMessage(Task) is resent until the retry limit, and a ConfigMessage with code
 * -980948 also finishes the task. Finishing goes through start(), whose onStart runs once.
 */
package unnamed;

import com.igexin.sdk.GexinMainService;

public final class ConnectTask extends ServiceTask {
	private int retryCount = 0;
	public boolean finished = false;

	public ConnectTask(GexinMainService serviceRef) {
		super(serviceRef);
	}

	private void sendConnectRequest() {
		DbTaskChain chain = new DbTaskChain(this.service);
		chain.addTask(this.service.sdkConfig);
		chain.addTask(this.service.messageStore);
		this.service.taskScheduler.submit(chain, false, true);
	}

	@Override
	public final void execute() {
		if (this.service.registered) {
			this.finished = true;
			this.start();
		} else {
			this.sendConnectRequest();
		}
	}

	@Override
	public final boolean acceptMessage(Object message) {
		boolean shouldForward = true;
		if (message instanceof ConfigMessage) {
			ConfigMessage configMessage = (ConfigMessage) message;
			if (configMessage.code == -980948) {
				this.finished = true;
				this.start();
				// Returns false only for this message and true for every other.
				shouldForward = false;
			}
		}
		return shouldForward;
	}

	@Override
	public final boolean acceptMessage(Task task) {
		boolean shouldPassThrough = false;
		if (task instanceof DbTaskChain) {
			this.retryCount++;
			// Example: the chain sent by execute returns with count 1 and is resent; the sixth
			// return makes count 6 > 5, so six requests go out before the task finishes with
			// finished false.
			if (this.retryCount > 5) {
				this.finished = false;
				this.start();
			} else {
				this.sendConnectRequest();
			}
		} else {
			shouldPassThrough = true;
		}
		return shouldPassThrough;
	}

	@Override
	public final void onStart() {
		if (GexinDataStore.lastOfflineTime <= 1) {
			GexinDataStore.setLastOfflineTime(System.currentTimeMillis());
		}
		DbTaskChain chain = new DbTaskChain(this.service);
		chain.addTask(this.service.deviceMonitor);
		this.service.taskScheduler.submit(chain, false, true);
		if (GexinDataStore.running) {
			if (!GexinDataStore.hasLoginSuccess) {
				GexinDataStore.hasLoginSuccess = true;
			}
		} else {
			int loginStatus = this.service.loginDefault();
			if (loginStatus == 1) {
				PushMessageHandler.heartbeatMissCount = 0;
			} else if (loginStatus == 0) {
				GexinTaskScheduler taskScheduler = this.service.taskScheduler;
				taskScheduler.enqueue(new ConnectServerEvent());
				taskScheduler.flush();
			}
		}
	}
}
