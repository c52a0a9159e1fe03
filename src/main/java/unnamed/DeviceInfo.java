package unnamed;

import android.os.Build;

public final class DeviceInfo {
	// Fields
	public String state = "open";
	public String sessionId = com.igexin.sdk.SdkApi.getClientId();

	public String appId = GexinDataStore.imsi;
	public String appSecret = GexinDataStore.imei;
	public String packageName = GexinDataStore.phoneNumber;
	public String clientName = GexinDataStore.deviceModel;
	public String osType = "ANDROID";

	public String osVersion = "android" + Build.VERSION.RELEASE;
	public String model = "MDP";
	public String sdkVersion = GexinDataStore.deviceId;
	public long timestamp = System.currentTimeMillis();
}
