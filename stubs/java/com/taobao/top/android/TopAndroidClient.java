/*
 * Stand-in for the Taobao TOP Android library, which no registry serves. Only the members the app
 * calls. Sign-in takes any user without an account check: authorize asks for a Taobao nick in a
 * dialog and issues a token for it; a token is refreshed only for a user it holds, and it holds
 * them in the app's own preferences, so they stay across a restart of the program; tql queries go
 * over HTTP, through the system proxy, to the server stand-in.
 */
package com.taobao.top.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.taobao.top.android.api.TopTqlListener;
import com.taobao.top.android.auth.AccessToken;
import com.taobao.top.android.auth.AuthError;
import com.taobao.top.android.auth.AuthException;
import com.taobao.top.android.auth.AuthorizeListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopAndroidClient {

	/** Where tql queries go; the system proxy carries them to the server stand-in. */
	public static final String TQL_URL = "http://gw.api.example/tql?ql=";

	private static final Map<String, TopAndroidClient> clients = new HashMap<String, TopAndroidClient>();

	/** Each user's token information under the user id, in the app's storage. */
	private final SharedPreferences tokens;

	private TopAndroidClient(Context context) {
		tokens = context.getSharedPreferences("top_android_client", Context.MODE_PRIVATE);
	}

	public static synchronized void registerAndroidClient(Context context, String appKey, String appSecret, String callbackUrl) {
		clients.put(appKey, new TopAndroidClient(context));
	}

	public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
		return clients.get(appKey);
	}

	public synchronized void addAccessToken(AccessToken token) {
		Map<String, String> info = token.getAdditionalInformation();
		tokens.edit().putString(info.get(AccessToken.KEY_TAOBAO_USER_ID), new JSONObject(info).toString()).commit();
	}

	public synchronized void refreshToken(Long userId, AuthorizeListener listener, boolean async) {
		String held = tokens.getString(String.valueOf(userId), null);
		if (held == null) {
			listener.onError(new AuthError());
			return;
		}
		Map<String, String> info = new HashMap<String, String>();
		try {
			JSONObject stored = new JSONObject(held);
			for (Iterator<String> keys = stored.keys(); keys.hasNext();) {
				String key = keys.next();
				info.put(key, stored.getString(key));
			}
		} catch (JSONException e) {
			listener.onAuthException(new AuthException(String.valueOf(e)));
			return;
		}
		AccessToken fresh = new AccessToken(Long.toHexString(System.nanoTime()), info);
		addAccessToken(fresh);
		listener.onComplete(fresh);
	}

	/**
	 * Signs a user in on the given activity. Any nick is taken; its user id is derived from the nick,
	 * so the same nick is the same user. The token is stamped with the time the caller's clock gives,
	 * kept for refreshToken, and handed to the listener; a cancelled sign-in answers onError.
	 */
	public void authorize(Activity activity, final Callable<Date> clock, final AuthorizeListener listener) {
		final EditText nickView = new EditText(activity);
		nickView.setHint("淘宝账号");
		new AlertDialog.Builder(activity)
				.setTitle("登录淘宝")
				.setView(nickView)
				.setPositiveButton("授权", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String nick = nickView.getText().toString().trim();
						if (nick.length() == 0) {
							listener.onError(new AuthError());
							return;
						}
						Date start;
						try {
							start = clock.call();
						} catch (Exception e) {
							listener.onAuthException(new AuthException(String.valueOf(e)));
							return;
						}
						String userId = String.valueOf(nick.hashCode() & 0x7fffffff);
						Map<String, String> info = new HashMap<String, String>();
						info.put(AccessToken.KEY_TAOBAO_USER_ID, userId);
						info.put("taobao_user_nick", nick);
						info.put("mobile_token", Long.toHexString(System.nanoTime()));
						AccessToken token = new AccessToken(Long.toHexString(start.getTime()) + userId, info);
						addAccessToken(token);
						listener.onComplete(token);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onError(new AuthError());
					}
				})
				.setCancelable(false)
				.show();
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
