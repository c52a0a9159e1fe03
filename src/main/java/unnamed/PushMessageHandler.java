package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.igexin.sdk.GexinMainService;
import com.igexin.sdk.GexinSdkActivity;
import com.igexin.sdk.aidl.GexinMsgService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sdk.download.DownloadProvider;

/**
 * 推送协议的状态：登录应答、心跳计数、出错后的重新登录间隔，以及服务器发来的各种包。
 * <p>
 * 消息(24 的 content 或 7 的 contents)是 JSON：
 * {"msgid", "appid", "payload", "config": {"sound", "vibrate", "silent", "channel", "sender"},
 * "action_chains": [{"actionid", "type", "do", ...}]}，收到后从第一个动作做起。动作类别：
 * notification(title、text、logo，点击后做 do)、popup(title、text、img、buttons:[{text, do}]，关掉时做 do)、
 * popupweb(url)、startweb(url)、startapp(url 为 app://包名.任意)、transmit(payload 交给应用)、
 * download(url、name、icon、mimetype)、end(结束)。
 */
public final class PushMessageHandler {
	/** 发出后还没有应答的心跳数 */
	public static int heartbeatMissCount = 0;
	/** 下一次重新登录前等待的时间；网络变化时清零 */
	public static long reloginDelay = 0;
	/**
	 * Relogin waits grow by this step. Errors 1, 2, 3 wait 0, 10 and 20 s; from the 31st error on,
	 * the wait stays at 300 s.
	 */
	static final long RELOGIN_STEP = 10000;
	static final long MAX_RELOGIN_DELAY = 300000;

	public final GexinMainService service;
	/** 正在下载弹框图片的请求 → 消息的键和弹框的动作号 */
	private final Map<HttpRequest, String[]> popupImages = new HashMap<HttpRequest, String[]>();

	public PushMessageHandler(GexinMainService service) {
		this.service = service;
	}

	/** 连上服务器后登录 */
	public final void onConnected(PushConnection conn) {
		AppInfoPacket login = new AppInfoPacket();
		login.appId = service.appId;
		// Missing values are sent as empty strings.
		login.appKey = service.appKey == null ? "" : service.appKey;
		login.clientId = String.valueOf(GexinDataStore.sessionId);
		login.pushToken = GexinDataStore.registerId == null ? "" : GexinDataStore.registerId;
		login.payload = GexinDataStore.deviceId == null ? "" : GexinDataStore.deviceId;
		// Urgent, so the login goes ahead of queued packets. If sending fails, the callback starts
		// a reconnect.
		service.taskScheduler.sendPacket(PushConfig.socketServerUrl, conn, login, true,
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
			// Code 0 is only logged. Any other code stops the client, disconnects and reports UI
			// update 6.
			if (error.errorCode != 0) {
				GexinDataStore.running = false;
				// Turns the "socket…" URL into "disConnect…", which runJob treats as a close.
				service.taskScheduler.sendRequest(PushConfig.socketServerUrl.replaceFirst("socket", "disConnect"));
				Bundle bundle = new Bundle();
				bundle.putString("error", error.message);
				service.sendUiUpdate(6, bundle);
			}
		} else if (packet instanceof MessagePacket) {
			onMessage(((MessagePacket) packet).content);
		} else if (packet instanceof TopicPacket) {
			onMessage(((TopicPacket) packet).contents);
		}
	}

	/** 收到一条消息：保存它和透传内容，做第一个动作 */
	final void onMessage(String content) {
		// A malformed message is logged and dropped. Nothing is stored for it.
		TaskInfo task;
		try {
			task = parseMessage(content);
		} catch (JSONException e) {
			Logger.error("GexinSdk", "bad message: " + e.getMessage());
			return;
		}
		// Stored before any action runs, so later results from onActionResult and onHttpDone find
		// the task by its key.
		GexinMsgService.tasks.put(task.getKey(), task);
		if (task.getPayload() != null)
			saveExtra(task, task.getPayload());
		// Starts with the first action in list order. An empty chain does nothing further.
		if (!task.getActions().isEmpty())
			doAction(task, task.getActions().get(0).getTaskId());
	}

	static TaskInfo parseMessage(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		TaskInfo task = new TaskInfo();
		// msgid, appid, action_chains, and each action's actionid and type are required; a missing
		// one throws. optString without a default yields "" for absent keys.
		task.setMsgId(json.getString("msgid"));
		task.setGroupId(json.getString("appid"));
		task.setPayload(json.optString("payload", null));
		JSONObject config = json.optJSONObject("config");
		if (config != null) {
			ConfigInfo info = new ConfigInfo();
			info.setSound(config.optString("sound", null));
			info.setRingtone(config.optString("ringtone", null));
			info.setVibrate(config.optBoolean("vibrate"));
			info.setSilent(config.optBoolean("silent"));
			info.setChannel(config.optString("channel", null));
			info.setSenderName(config.optString("sender", null));
			info.setMessageId(task.getMsgId());
			task.setConfig(info);
		}
		JSONArray actions = json.getJSONArray("action_chains");
		for (int i = 0; i < actions.length(); i++) {
			JSONObject a = actions.getJSONObject(i);
			String type = a.getString("type");
			BaseMessage action;
			if (type.equals("notification")) {
				PayloadInfo info = new PayloadInfo();
				info.setTitle(a.optString("title"));
				info.setBody(a.optString("text"));
				info.setTag(a.optString("logo", null));
				action = info;
			} else if (type.equals("popup")) {
				ListMessage popup = new ListMessage();
				popup.setTitle(a.optString("title"));
				popup.setAuthor(a.optString("text"));
				popup.setDescription(a.optString("img", ""));
				ArrayList<Credentials> buttons = new ArrayList<Credentials>();
				JSONArray b = a.optJSONArray("buttons");
				// At most three buttons are kept, one for each dialog listener. Each needs text
				// and do.
				for (int j = 0; b != null && j < b.length() && j < 3; j++) {
					Credentials button = new Credentials();
					button.setUsername(b.getJSONObject(j).getString("text"));
					button.setPassword(b.getJSONObject(j).getString("do"));
					buttons.add(button);
				}
				popup.setItems(buttons);
				action = popup;
			} else if (type.equals("popupweb")) {
				AppMessage web = new AppMessage();
				web.setValue(a.optString("url"));
				// Enabled only when "url" is present; otherwise the value is "".
				web.setEnabled(a.has("url"));
				web.setLabel(a.optString("title"));
				action = web;
			} else if (type.equals("startweb") || type.equals("startapp") || type.equals("download")) {
				ServerInfo target = new ServerInfo();
				target.setHost(a.optString("url"));
				target.setAppId(task.getGroupId());
				target.setPushUrl(a.optString("url"));
				action = target;
			} else if (type.equals("transmit")) {
				TextMessage text = new TextMessage();
				text.setContent(a.optString("payload"));
				action = text;
			} else {
				// Unrecognized types still get an object, so their actionid can be looked up and
				// "end" can be reached.
				action = new TokenMessage();
			}
			action.setTaskId(a.getString("actionid"));
			action.setMsgId(task.getMsgId());
			task.addAction(action, a);
		}
		return task;
	}

	/** 弹框、通知点击等的结果：做下一个动作 */
	public final void onActionResult(String msgId, String groupId, String actionId) {
		TaskInfo task = (TaskInfo) GexinMsgService.tasks.get(msgId + ":" + groupId);
		if (task != null)
			doAction(task, actionId);
	}

	/**
	 * Only transmit and download go straight on to "do". Notifications, popups and web pages
	 * continue only when a result broadcast arrives.
	 */
	public final void doAction(TaskInfo task, String actionId) {
		BaseMessage action = task.getAction(actionId);
		if (action == null) {
			Logger.debug("GexinSdk", "no action " + actionId);
			return;
		}
		JSONObject json = task.getActionJson(actionId);
		String type = json.optString("type");
		Logger.debug("GexinSdk", "action " + task.getKey() + "/" + actionId + " " + type);
		if (type.equals("notification")) {
			showNotification(task, (PayloadInfo) action, json);
		} else if (type.equals("popup")) {
			ListMessage popup = (ListMessage) action;
			if (popup.getDescription().startsWith("http://")) {
				File dir = new File("/sdcard/Sdk/ImgCache/" + task.getGroupId() + "/");
				File old[] = dir.listFiles(new OldFileFilter(this));
				for (int i = 0; old != null && i < old.length; i++)
					old[i].delete();
				ImageDownloadRequest request = new ImageDownloadRequest(popup.getDescription(),
						task.getActions().indexOf(popup), task.getKey());
				// Lets onHttpDone find the task and this action again once the image request
				// returns.
				popupImages.put(request, new String[] { task.getKey(), actionId });
				service.taskScheduler.submit(request, false, true);
			} else {
				showPopup(task, popup, json);
			}
		} else if (type.equals("popupweb")) {
			AppMessage web = (AppMessage) action;
			Intent intent = activityIntent(task, "popupweb", json);
			intent.putExtra("popupWebBean", web);
			intent.putExtra("url", json.optString("url"));
			service.startActivity(intent);
		} else if (type.equals("startweb") || type.equals("startapp")) {
			ConnectionInfo target = new ConnectionInfo((ServerInfo) action);
			target.setHandler(task);
			open(target);
		} else if (type.equals("transmit")) {
			saveExtra(task, ((TextMessage) action).getContent());
			Bundle bundle = new Bundle();
			bundle.putString("msgId", task.getMsgId());
			bundle.putString("appid", task.getGroupId());
			bundle.putString("payload", ((TextMessage) action).getContent());
			service.sendUiUpdate(3, bundle);
			doNext(task, json);
		} else if (type.equals("download")) {
			startDownload(task, json);
			doNext(task, json);
		} else if (!type.equals("end")) {
			Logger.error("GexinSdk", "unknown action type " + type);
		}
	}

	private void doNext(TaskInfo task, JSONObject json) {
		if (json.has("do"))
			doAction(task, json.optString("do"));
	}

	/** 透传内容存入 table_message2，应用经 getMessageExtra 读取 */
	private void saveExtra(TaskInfo task, String extra) {
		if (GexinMsgService.messageDb == null)
			GexinMsgService.messageDb = new MessageDatabase(service);
		ContentValues values = new ContentValues();
		values.put("key", task.getMsgId());
		values.put("appid", task.getGroupId());
		values.put("msgextra", extra.getBytes());
		values.put("createtime", System.currentTimeMillis());
		GexinMsgService.messageDb.insert("table_message2", values);
	}

	private Intent activityIntent(TaskInfo task, String action, JSONObject json) {
		Intent intent = new Intent(service, GexinSdkActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("msgid", task.getMsgId());
		intent.putExtra("groupid", task.getGroupId());
		intent.putExtra("action", action);
		// "0" when the action names no next step.
		intent.putExtra("doactionid", json.optString("do", "0"));
		intent.putExtra("jsonobjstr", json.toString());
		return intent;
	}

	private void showPopup(TaskInfo task, ListMessage popup, JSONObject json) {
		Intent intent = activityIntent(task, "popup", json);
		intent.putExtra("img", popup.getDescription());
		intent.putExtra("imgname", popup.getTaskId() + ".png");
		intent.putExtra("popupBean", popup);
		service.startActivity(intent);
	}

	/** http 请求回来了：弹框图片下好(或没下成)就显示弹框 */
	public final void onHttpDone(HttpRequest request) {
		// Removed so each request is handled once. Requests that are not popup images stop here.
		String popup[] = popupImages.remove(request);
		if (popup == null)
			return;
		TaskInfo task = (TaskInfo) GexinMsgService.tasks.get(popup[0]);
		if (task != null)
			showPopup(task, (ListMessage) task.getAction(popup[1]), task.getActionJson(popup[1]));
	}

	/** 按消息的通知设置显示通知，点击后做 do 指向的动作 */
	private void showNotification(TaskInfo task, PayloadInfo info, JSONObject json) {
		ConfigInfo config = task.getConfig() != null ? task.getConfig() : new ConfigInfo();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(service);
		// The logo names a drawable in this package. A missing or unknown name gives 0, and the
		// app icon is used.
		int icon = info.getTag() != null
				? service.getResources().getIdentifier(info.getTag(), "drawable", service.getPackageName()) : 0;
		builder.setSmallIcon(icon != 0 ? icon : service.getApplicationInfo().icon);
		builder.setContentTitle(info.getTitle());
		builder.setContentText(info.getBody());
		builder.setTicker(info.getTitle());
		builder.setAutoCancel(true);
		if (config.getSenderName() != null)
			builder.setSubText(config.getSenderName());
		int defaults = 0;
		// Silent turns off both sound and vibration. An empty sound means the system default.
		if (!config.isSilent()) {
			if (config.getSound().equals(""))
				defaults |= Notification.DEFAULT_SOUND;
			else
				builder.setSound(Uri.parse(config.getSound()));
			if (config.isVibrate())
				defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setDefaults(defaults);
		// The action is the package name, which PopupResultReceiver answers.
		Intent result = new Intent(service.getPackageName(), Uri.parse("package:"));
		result.putExtra("groupId", task.getGroupId());
		result.putExtra("msgId", task.getMsgId());
		result.putExtra("jsonobjstr", json.toString());
		result.putExtra("nextActionId", Integer.parseInt(json.optString("do", "0")));
		result.setPackage(service.getPackageName());
		// The same id serves as notification id and request code. Showing the same action again
		// replaces its notification, and FLAG_UPDATE_CURRENT refreshes the extras.
		int id = (task.getKey() + info.getTaskId()).hashCode();
		builder.setContentIntent(PendingIntent.getBroadcast(service, id, result,
				PendingIntent.FLAG_UPDATE_CURRENT));
		nm.notify(id, builder.build());
	}

	/** 打开网页(http)或启动应用(包名) */
	private void open(ConnectionInfo target) {
		Intent intent;
		// Type 1 is opened as a URL. Any other type treats the host as a package name.
		if (target.getType() == 1) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.getHost()));
		} else {
			intent = service.getPackageManager().getLaunchIntentForPackage(target.getHost());
			if (intent == null) {
				Logger.error("GexinSdk", "no app " + target.getHost());
				return;
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		// Reached only after an activity was started. The no-app path returns without consuming.
		target.consume();
	}

	/** 下载文件：http 图标先存进图片缓存，再把任务写入下载表 */
	private void startDownload(TaskInfo task, JSONObject json) {
		// An http icon is saved as <actionid>.png in the group's cache folder. The row is inserted
		// as pending and then started.
		String actionId = json.optString("actionid");
		String icon = json.optString("icon", null);
		if (icon != null && icon.startsWith("http")) {
			new File("/sdcard/Sdk/ImgCache/" + task.getGroupId() + "/").mkdirs();
			service.taskScheduler.submit(new FileSaveRequest(icon,
					"/sdcard/Sdk/ImgCache/" + task.getGroupId() + "/" + actionId + ".png", task.getKey(), 0), false, true);
		}
		String url = json.optString("url");
		ContentValues values = new ContentValues();
		values.put("uri", url);
		values.put("hint", json.optString("name", url));
		// The file is named after the last path segment of the URL.
		values.put("_data", "/sdcard/Sdk/Download/" + Uri.parse(url).getLastPathSegment());
		values.put("mimetype", json.optString("mimetype", null));
		values.put("status", DownloadStatus.PENDING);
		values.put("notificationpackage", service.getPackageName());
		values.put("extra1", task.getGroupId());
		values.put("extra2", actionId);
		values.put("extra6", icon);
		values.put("is_visible", 1);
		service.getContentResolver().insert(DownloadProvider.getContentUri(service), values);
		DownloadObserver.getInstance(service).startPending();
	}

	/** 登录应答带回会话号 */
	private void onLogin(long sessionId) {
		// The client only hears of the session when it changed or data was waiting. Counters and
		// relogin delay reset on every login.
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
		// First send: 0→1, no timeout. Each later send without an answer reports a timeout. The
		// fourth unanswered send makes 4 and forces a reconnect.
		if (heartbeatMissCount > 0)
			HeartbeatManager.getInstance().onEvent(HeartbeatEvent.HEARTBEAT_TIMEOUT);
		heartbeatMissCount++;
		if (heartbeatMissCount > 3)
			service.post(new ServiceConnectTask(service));
	}

	/** 连接出错或断开：记下离线时间，稍后重新登录，每次多等一些 */
	public final void onNetworkError() {
		// The offline time is recorded only on the first error after being online. The current
		// delay is used, then grown.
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
