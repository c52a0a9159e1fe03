/*
 * Service-binder implementation backed by a message service. Most methods forward straight to
 * static calls on the SDK's API class. setDeviceInfo stores the ids in PushConfig, updateNetstat
 * copies the scheduler's lastUse and createdAt into the netstat fields, and getMessageExtra reads
 * a stored blob from the message database.
 */
package unnamed;

import android.database.Cursor;

import com.igexin.sdk.aidl.GexinMsgService;
import com.igexin.sdk.aidl.GexinSdkNetstat;
import com.igexin.sdk.aidl.Tag;

public final class SdkServiceAdapter extends SdkServiceBinder {
	// Fields
	final GexinMsgService service;

	// Constructors
	public SdkServiceAdapter(GexinMsgService service) {
		this.service = service;
	}

	@Override
	public final void updateNetstat() {
		GexinSdkNetstat.lastUse = GexinTaskScheduler.getInstance().lastUse;
		GexinSdkNetstat.createdAt = GexinTaskScheduler.getInstance().createdAt;
	}

	// Reads the extra data stored for a message, found by its key and app id
	@Override
	public final byte[] getMessageExtra(String imei, String appKey, String appId,
			final String mid) {
		byte[] result = null;
		// A null appId or mid returns null without touching the database.
		if (appId == null || mid == null)
			return result;
		// The message database is created lazily on first use and kept in a static field that
		// later calls share.
		if (GexinMsgService.messageDb == null)
			GexinMsgService.messageDb = new MessageDatabase(service);

		Cursor cursor;
		// Columns key and appid are matched to mid and appId; only the first matching row's
		// msgextra blob is returned, and null is returned when no row matches.
		cursor = GexinMsgService.messageDb.queryRows("table_message2", new String[] {
				"key", "appid" }, new String[] { mid, appId });
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			result = cursor
					.getBlob(cursor.getColumnIndex("msgextra"));
		}
		// The cursor is closed whether or not a row was found.
		cursor.close();
		return result;
	}

	@Override
	public final void setDeviceInfo(String imsi, String androidId, String imei) {
		PushConfig.imei = imei;
		PushConfig.androidId = androidId;
		PushConfig.imsi = imsi;
	}

	@Override
	public final void refresh(boolean newPath) {
		com.igexin.sdk.SdkApi.refresh();
	}

	@Override
	public final String getSessionId() {
		return com.igexin.sdk.SdkApi.getClientId();
	}

	@Override
	public final void setSessionKey(String sessionKey) {
		com.igexin.sdk.SdkApi.setSessionKey(sessionKey);
	}

	@Override
	public final void setAppConfig(String appId, int offlineExpire, String medias) {
		com.igexin.sdk.SdkApi.setAppConfig(appId, offlineExpire, medias);
	}

	@Override
	public final String getConfig() {
		return com.igexin.sdk.SdkApi.getConfig();
	}

	@Override
	public final boolean isEnabled() {
		return com.igexin.sdk.SdkApi.isEnabled();
	}

	@Override
	public final void removeApp(String appId) {
		com.igexin.sdk.SdkApi.removeApp(appId);
	}

	@Override
	public final void setTags(Tag[] tags) {
		com.igexin.sdk.SdkApi.setTags(tags);
	}

	@Override
	public final void removeTags(Tag[] tags) {
		com.igexin.sdk.SdkApi.removeTags(tags);
	}
}
