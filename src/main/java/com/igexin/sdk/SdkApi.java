package com.igexin.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.igexin.sdk.aidl.Tag;

import unnamed.GexinDataStore;
import unnamed.KeyValuePacket;
import unnamed.PushConfig;

/**
 * SDK 对外的功能(经 AidlService 调用)：clientid、重新登录、会话标记、各应用的设置和用户标签。
 */
public final class SdkApi {
	/**
	 * Keyed by appId in insertion order; every access goes through the class lock because
	 * getConfig serializes the whole map.
	 */
	private static final Map<String, JSONObject> appConfigs = new LinkedHashMap<String, JSONObject>();
	/**
	 * Guarded by its own monitor, not the class lock; sendTags reads it under that same monitor.
	 */
	private static final Set<String> tags = new LinkedHashSet<String>();

	/** clientid，还没有会话时为 null */
	public static String getClientId() {
		// A session id of 0 means no session yet.
		return GexinDataStore.sessionId == 0 ? null : GexinDataStore.getEncodedSession();
	}

	/** 没登录时立刻重新登录 */
	public static void refresh() {
		GexinMainService service = GexinMainService.getInstance();
		if (service != null)
			service.pushHandler.scheduleRelogin(0);
	}

	public static void setSessionKey(String key) {
		GexinDataStore.sessionTag = key;
	}

	/**
	 * A swallowed JSONException leaves any earlier entry for appId unchanged.
	 */
	public static synchronized void setAppConfig(String appId, int offlineExpire, String medias) {
		try {
			JSONObject config = new JSONObject();
			config.put("offlineExpire", offlineExpire);
			config.put("medias", medias);
			appConfigs.put(appId, config);
		} catch (JSONException e) {
		}
	}

	/** 各应用的设置，JSON：{appid: {offlineExpire, medias}} */
	public static synchronized String getConfig() {
		return new JSONObject(appConfigs).toString();
	}

	public static boolean isEnabled() {
		return GexinDataStore.running;
	}

	public static synchronized void removeApp(String appId) {
		appConfigs.remove(appId);
	}

	public static void setTags(Tag[] newTags) {
		synchronized (tags) {
			// Replaces the whole set; an empty array clears every tag and still sends an empty
			// value.
			tags.clear();
			for (Tag tag : newTags)
				tags.add(tag.getName());
		}
		// Sent outside the lock. With no service or connection nothing is sent, and the tags are
		// kept only in memory.
		sendTags();
	}

	public static void removeTags(Tag[] oldTags) {
		synchronized (tags) {
			for (Tag tag : oldTags)
				tags.remove(tag.getName());
		}
		sendTags();
	}

	/** 把现有的标签(逗号分隔)发给推送服务器 */
	private static void sendTags() {
		GexinMainService service = GexinMainService.getInstance();
		if (service == null || GexinMainService.getConnection() == null)
			return;
		StringBuilder value = new StringBuilder();
		synchronized (tags) {
			for (String tag : tags) {
				if (value.length() > 0)
					value.append(',');
				value.append(tag);
			}
		}
		KeyValuePacket packet = new KeyValuePacket();
		packet.name = "tags";
		packet.value = value.toString();
		service.taskScheduler.sendPacket(PushConfig.socketServerUrl, GexinMainService.getConnection(),
				packet, false, null);
	}
}
