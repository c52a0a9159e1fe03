package com.igexin.sdk.aidl;

/**
 * 长连接的状态：最近一次收发的时间和建立的时间(updateNetstat 时取自调度器)。
 */
public class GexinSdkNetstat {
	/**
	 * Static and unsynchronized, so the values are shared by the whole process.
	 */
	public static long lastUse;
	public static long createdAt;
}
