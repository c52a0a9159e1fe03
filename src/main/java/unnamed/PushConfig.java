package unnamed;

/**
 * 服务器地址与设备参数。地址可由应用私有文件夹(getFilesDir())中的 <包名>.properties 覆盖(GexinDataStore.loadProperties)。
 */
public final class PushConfig {
	/** 屏幕高度(像素)，弹框图片按 480x800 缩放 */
	public static int screenHeight = 800;
	/** 屏幕宽度(像素) */
	public static int screenWidth = 480;

	/** 长连接地址，须含 "socket"：断开时换成 "disConnect" */
	public static String[] socketServerUrls = { "socket://sdk.push.example:5224" };
	/**
	 * Copied once at class load. Later changes to socketServerUrls do not reach it.
	 */
	public static String socketServerUrl = socketServerUrls[0];
	public static String[] socketServerList = { "socket://sdk2.push.example:5224" };
	public static String httpServerUrl = "http://sdk.push.example/api.htm";
	public static String httpServerUrlAlt = "http://sdk2.push.example/api.htm";
	/**
	 * Also a copy taken at load. Changing httpServerUrl later leaves it as it was.
	 */
	public static String primaryApiUrl = httpServerUrl;

	public static String imei;
	public static String androidId;
	public static String imsi;
}
