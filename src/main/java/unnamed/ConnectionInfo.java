/*
 * Snapshot of a ServerInfo taken at construction, plus a handler slot and a one-way consumed mark;
 * apart from setHandler and consume, no field changes after the constructor.
 */
package unnamed;

public final class ConnectionInfo {
	private String appId;
	private String appKey;
	private String host;
	private String pushUrl;
	private TaskInfo handler;
	private String extraFlag = "";
	private String title;
	private int type;
	private String sessionId;
	private boolean enabled = false;
	private boolean showAlert = true;
	private boolean consumed = false;

	public ConnectionInfo(ServerInfo serverInfo) {
		this.appId = serverInfo.getAppId();
		this.appKey = serverInfo.getAppKey();
		this.host = serverInfo.getHost();
		this.pushUrl = serverInfo.getPushUrl();
		// Only the exact lowercase "true" from isCacheable turns the alert on, while enabled,
		// below, accepts "true" in any case from getToken; a null value gives false in both.
		this.showAlert = "true".equals(serverInfo.isCacheable());
		this.extraFlag = serverInfo.isNeedAck();
		this.enabled = "true".equalsIgnoreCase(serverInfo.getToken());
		// type is 1 when the protocol starts with "http", so "https" too, and 0 otherwise,
		// including an empty or null protocol.
		int t = 0;
		if (serverInfo.getProtocol() != null) {
			if (serverInfo.getProtocol().startsWith("http")) {
				t = 1;
			}
		}
		this.type = t;
		this.title = serverInfo.getTaskId();
		this.sessionId = serverInfo.getSessionId();
	}

	public final String getPushUrl() {
		return this.pushUrl;
	}

	public final void setHandler(TaskInfo eh) {
		this.handler = eh;
	}

	public final String getExtraFlag() {
		return this.extraFlag;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isShowAlert() {
		return this.showAlert;
	}

	public final TaskInfo getHandler() {
		return this.handler;
	}

	public final String getAppKey() {
		return this.appKey;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final String getHost() {
		return this.host;
	}

	public final int getType() {
		return this.type;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final boolean isConsumed() {
		return this.consumed;
	}

	/**
	 * Only sets the flag; nothing here clears it again.
	 */
	public final void consume() {
		this.consumed = true;
	}
}
