package com.igexin.sdk.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * GexinMsgService 对应用提供的接口(绑定 com.igexin.sdk.aidl.action.<包名> 得到)。
 * 实现见 unnamed.SdkServiceBinder / SdkServiceAdapter。
 */
public interface AidlService extends IInterface {
	/**
	 * Copies the connection times into GexinSdkNetstat.
	 */
	void updateNetstat() throws RemoteException;

	byte[] getMessageExtra(String imei, String appKey, String appId, String msgKey) throws RemoteException;

	void setDeviceInfo(String imsi, String androidId, String imei) throws RemoteException;

	void refresh(boolean newPath) throws RemoteException;

	String getSessionId() throws RemoteException;

	void setSessionKey(String sessionKey) throws RemoteException;

	void setAppConfig(String appId, int offlineExpire, String medias) throws RemoteException;

	String getConfig() throws RemoteException;

	boolean isEnabled() throws RemoteException;

	void removeApp(String appId) throws RemoteException;

	/**
	 * Tag arrays cross the process boundary as Parcelables; setTags replaces the set, removeTags
	 * subtracts from it.
	 */
	void setTags(Tag[] tags) throws RemoteException;

	void removeTags(Tag[] tags) throws RemoteException;
}
