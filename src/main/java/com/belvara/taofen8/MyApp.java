package com.belvara.taofen8;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.taobao.top.android.TopAndroidClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 全局状态：用户、会话、应用密钥、代理、缓存目录
 */
public class MyApp extends Application {

	private static final String DEFAULT_APP_KEY = "12012345";
	private static final String DEFAULT_APP_SECRET = "0a1b2c3d4e5f60718293a4b5c6d7e8f9";
	private static final String DEFAULT_TTID = "400000_12012345@taofen8_android";

	private static Context context;
	private static String appKey = DEFAULT_APP_KEY;
	private static String appSecret = DEFAULT_APP_SECRET;
	private static String ttid = DEFAULT_TTID;
	private static String userId;
	private static String userNick;
	private static String outerCode;
	private static String topSession;
	private static String requestJson = "{}";
	private static String proxyHost;
	private static int proxyPort;
	private static String saveDir;
	private static boolean initialized;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		// 走系统代理（如 CMWAP），没有代理时直连
		proxyHost = android.net.Proxy.getDefaultHost();
		proxyPort = android.net.Proxy.getDefaultPort();
		SharedPreferences taofen = getSharedPreferences("taofen", Context.MODE_PRIVATE);
		userId = taofen.getString("userId", null);
		userNick = taofen.getString("userNick", null);
		outerCode = taofen.getString("outerCode", null);
		// 注册 TOP 客户端，并用上面的身份生成请求 JSON
		SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
		setAppCredentials(config.getString("Appkey", DEFAULT_APP_KEY), config.getString("AppSecret", DEFAULT_APP_SECRET), config.getString("TTID", DEFAULT_TTID));
		File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "taofen8");
		dir.mkdirs();
		saveDir = dir.getAbsolutePath() + File.separator;
		com.igexin.messaging.MessageManager.getInstance().initialize(this);
	}

	public static void buildRequestJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("userId", userId == null ? "" : userId);
			json.put("userNick", userNick == null ? "" : userNick);
			json.put("topSession", topSession == null ? "" : topSession);
			json.put("outerCode", outerCode == null ? "" : outerCode);
			json.put("ttid", ttid);
			json.put("platform", getPlatform());
			requestJson = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static String getRequestJson() {
		return requestJson;
	}

	public static void setAppCredentials(String key, String secret, String channel) {
		appKey = key;
		appSecret = secret;
		ttid = channel;
		TopAndroidClient.registerAndroidClient(context, appKey, appSecret, "http://api.example/callback.htm");
		buildRequestJson();
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getAppKeyAlt() {
		return appKey;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String value) {
		userId = value;
		save("userId", value);
	}

	public static String getUserNick() {
		return userNick;
	}

	public static void setUserNick(String value) {
		userNick = value;
		save("userNick", value);
	}

	public static String getOuterCode() {
		return outerCode;
	}

	public static void setOuterCode(String value) {
		outerCode = value;
		save("outerCode", value);
	}

	public static String getTopSession() {
		return topSession;
	}

	public static void setTopSession(String value) {
		topSession = value;
	}

	private static void save(String key, String value) {
		if (context != null) {
			context.getSharedPreferences("taofen", Context.MODE_PRIVATE).edit().putString(key, value).commit();
		}
	}

	public static String getProxyHost() {
		return proxyHost;
	}

	public static int getProxyPort() {
		return proxyPort;
	}

	public static String getSaveDir() {
		return saveDir;
	}

	public static int getImageCacheSize() {
		return (int) (Runtime.getRuntime().maxMemory() / 8);
	}

	public static String getSmallImageSetting() {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("smallImage", "no");
	}

	public static String getPlatform() {
		return Build.MODEL;
	}

	public static String getCityName() {
		return "";
	}

	public static String getCellId() {
		return "";
	}

	public static void markInitialized() {
		initialized = true;
	}
}
