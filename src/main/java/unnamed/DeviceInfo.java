/*
 * Snapshot of device and client identifiers taken when the object is built: each field initializer
 * reads the shared data store, the SDK client id, the OS release or the current time.
 */
package unnamed;

import android.os.Build;

public final class DeviceInfo {
	// Fields
	public String state = "open";
	public String sessionId = com.igexin.sdk.SdkApi.getClientId();

	public String imsi = GexinDataStore.imsi;
	public String imei = GexinDataStore.imei;
	public String phoneNumber = GexinDataStore.phoneNumber;
	public String deviceModel = GexinDataStore.deviceModel;
	public String osType = "ANDROID";

	/**
	 * The release is appended directly, so release "4.4" gives "android4.4".
	 */
	public String osVersion = "android" + Build.VERSION.RELEASE;
	public String model = "MDP";
	public String deviceId = GexinDataStore.deviceId;
	public long timestamp = System.currentTimeMillis();
}
