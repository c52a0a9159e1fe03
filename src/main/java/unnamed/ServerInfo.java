/*
 * BaseMessage with server connection settings; setHost also derives the protocol from the URL and,
 * for non-http schemes, trims the host.
 */
package unnamed;

public final class ServerInfo extends BaseMessage {
	private String host;
	private String sessionId;
	private String appId;
	private String appKey;
	private String secret;
	private String token;
	private String protocol = "";
	private String pushUrl;

	public final String getPushUrl() {
		return this.pushUrl;
	}

	public final void setPushUrl(String address) {
		this.pushUrl = address;
	}

	public final String getProtocol() {
		return this.protocol;
	}

	public final void setAppId(String setupId) {
		this.appId = setupId;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final void setAppKey(String key) {
		this.appKey = key;
	}

	public final String getAppKey() {
		return this.appKey;
	}

	/**
	 * protocol is reset first, so it reflects the latest setHost call; a null, empty or
	 * scheme-less URL leaves it "" and stores the URL unchanged.
	 */
	public final void setHost(String url) {
		this.protocol = "";
		if (url != null && !"".equals(url)) {
			int colonIdx = url.indexOf("://");
			// A colon followed by two backslashes is accepted too; both separators are three
			// characters long, which the +3 below relies on.
			if (colonIdx == -1)
				colonIdx = url.indexOf(":\\\\");
			if (colonIdx != -1) {
				this.protocol = url.substring(0, colonIdx);
				// for non-http schemes keep only the part between the scheme and the last dot (all of it without a dot)
				if (!this.protocol.startsWith("http")) {
					String afterScheme = url.substring(colonIdx + 3);
					int dotIdx = afterScheme.lastIndexOf(".");
					url = dotIdx == -1 ? afterScheme : afterScheme.substring(0, dotIdx);
				}
			}
		}
		this.host = url;
	}

	public final String getHost() {
		return this.host;
	}

	public final void setSecret(String secretKey) {
		this.secret = secretKey;
	}

	public final String getSecret() {
		return this.secret;
	}

	public final void setToken(String tok) {
		this.token = tok;
	}

	public final String getToken() {
		return this.token;
	}

	public final void setSessionId(String sessId) {
		this.sessionId = sessId;
	}

	public final String getSessionId() {
		return this.sessionId;
	}
}
