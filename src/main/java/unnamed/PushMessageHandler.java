package unnamed;

import android.os.Bundle;

import com.igexin.sdk.GexinMainService;

/**
 * 推送协议的状态：登录应答、心跳计数、出错后的重新登录间隔，以及服务器发来的各种包。
 */
public final class PushMessageHandler {
	/** 发出后还没有应答的心跳数 */
	public static int heartbeatMissCount = 0;
	/** 下一次重新登录前等待的时间；网络变化时清零 */
	public static long reloginDelay = 0;
	static final long RELOGIN_STEP = 10000;
	static final long MAX_RELOGIN_DELAY = 300000;

	public final GexinMainService service;

	public PushMessageHandler(GexinMainService service) {
		this.service = service;
	}

	/** 连上服务器后登录 */
	public final void onConnected(PushConnection conn) {
		AppInfoPacket login = new AppInfoPacket();
		login.appId = service.appId;
		login.appKey = service.appKey == null ? "" : service.appKey;
		login.clientId = String.valueOf(GexinDataStore.sessionId);
		login.pushToken = GexinDataStore.registerId == null ? "" : GexinDataStore.registerId;
		login.payload = GexinDataStore.deviceId == null ? "" : GexinDataStore.deviceId;
		service.taskScheduler.getTypedEntryWithOptions(PushConfig.socketServerUrl, conn, login, true,
				new ServiceConnectTask(service));
	}

	public final void onPacket(ClearFrame packet) {
		if (packet instanceof CounterPacket) {
			onLogin(((CounterPacket) packet).counter);
		} else if (packet instanceof TimestampPacket) {
			Logger.debug("GexinSdk", "heartbeat answered");
			heartbeatMissCount = 0;
			HeartbeatManager.getInstance().onEvent(HeartbeatEvent.HEARTBEAT_OK);
		} else if (packet instanceof ErrorPacket) {
			ErrorPacket error = (ErrorPacket) packet;
			Logger.error("GexinSdk", "server error " + error.errorCode + ": " + error.message);
			if (error.errorCode != 0) {
				GexinDataStore.running = false;
				service.taskScheduler.sendRequest(PushConfig.socketServerUrl.replaceFirst("socket", "disConnect"));
				Bundle bundle = new Bundle();
				bundle.putString("error", error.message);
				service.sendUiUpdate(6, bundle);
			}
		}
	}

	/** 登录应答带回会话号 */
	private void onLogin(long sessionId) {
		boolean changed = GexinDataStore.sessionId != sessionId;
		GexinDataStore.sessionId = sessionId;
		GexinDataStore.running = true;
		GexinDataStore.hasLoginSuccess = true;
		SdkStatus.state = 0;
		heartbeatMissCount = 0;
		reloginDelay = 0;
		Logger.info("GexinSdk", "login ok, clientid " + GexinDataStore.getEncodedSession());
		GexinDataStore.getInstance().scheduleSave();
		if (changed || service.dataPending) {
			service.dataPending = false;
			Bundle bundle = new Bundle();
			bundle.putString("clientID", GexinDataStore.getEncodedSession());
			service.sendUiUpdate(2, bundle);
		}
	}

	/** 心跳已发出：上一次的还没有应答就算超时，连续三次没有应答按断网处理 */
	public final void heartbeatSent() {
		if (heartbeatMissCount > 0)
			HeartbeatManager.getInstance().onEvent(HeartbeatEvent.HEARTBEAT_TIMEOUT);
		heartbeatMissCount++;
		if (heartbeatMissCount > 3)
			service.post(new ServiceConnectTask(service));
	}

	/** 连接出错或断开：记下离线时间，稍后重新登录，每次多等一些 */
	public final void onNetworkError() {
		HeartbeatManager.getInstance().onEvent(HeartbeatEvent.NETWORK_ERROR);
		if (GexinDataStore.running) {
			GexinDataStore.running = false;
			GexinDataStore.setLastOfflineTime(System.currentTimeMillis());
		}
		service.taskScheduler.sendRequest(PushConfig.socketServerUrl.replaceFirst("socket", "disConnect"));
		scheduleRelogin(reloginDelay);
		reloginDelay = Math.min(reloginDelay + RELOGIN_STEP, MAX_RELOGIN_DELAY);
	}

	public final void scheduleRelogin(long delay) {
		service.taskScheduler.submit(new StatusCheckTask(this, delay), false, true);
	}
}
