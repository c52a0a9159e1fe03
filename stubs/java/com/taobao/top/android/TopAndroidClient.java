/*
 * Stand-in for the Taobao TOP Android library, which no registry serves. Only the members the app
 * calls. Sign-in takes any user without an account check; a token is refreshed only when this client
 * holds it; tql queries go over HTTP, through the system proxy, to the server stand-in.
 */
package com.taobao.top.android;

import android.content.Context;

import com.taobao.top.android.api.TopTqlListener;
import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthorizeListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TopAndroidClient {

	/** Where tql queries go; the system proxy carries them to the server stand-in. */
	public static final String TQL_URL = "http://gw.api.example/tql?ql=";

	private static final Map<String, TopAndroidClient> clients = new HashMap<String, TopAndroidClient>();

	private final Map<Long, AccessToken> tokens = new HashMap<Long, AccessToken>();

	public static synchronized void registerAndroidClient(Context context, String appKey, String appSecret, String callbackUrl) {
		if (!clients.containsKey(appKey)) {
			clients.put(appKey, new TopAndroidClient());
		}
	}

	public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
		return clients.get(appKey);
	}

	public synchronized void addAccessToken(AccessToken token) {
		tokens.put(Long.valueOf(token.getAdditionalInformation().get(AccessToken.KEY_TAOBAO_USER_ID)), token);
	}

	public synchronized void refreshToken(Long userId, AuthorizeListener listener, boolean async) {
		AccessToken held = tokens.get(userId);
		if (held == null) {
			listener.onError(new AuthError());
			return;
		}
		AccessToken fresh = new AccessToken(Long.toHexString(System.nanoTime()), held.getAdditionalInformation());
		tokens.put(userId, fresh);
		listener.onComplete(fresh);
	}

	public Date getTime() {
		return new Date();
	}

	public void tql(String ql, Map<String, String> params, TopTqlListener listener, boolean async) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(TQL_URL + URLEncoder.encode(ql, "UTF-8")).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
				out.write(buffer, 0, read);
			}
			in.close();
			listener.onComplete(out.toString("UTF-8"));
		} catch (Exception e) {
			listener.onException(e);
		}
	}
}
