/* Stand-in for the TOP library's access token: its value and the user it belongs to. */
package com.taobao.top.android.auth;

import java.util.Map;

public class AccessToken {

	public static final String KEY_TAOBAO_USER_ID = "taobao_user_id";

	private final String value;
	private final Map<String, String> additionalInformation;

	public AccessToken(String value, Map<String, String> additionalInformation) {
		this.value = value;
		this.additionalInformation = additionalInformation;
	}

	public String getValue() {
		return value;
	}

	public Map<String, String> getAdditionalInformation() {
		return additionalInformation;
	}
}
