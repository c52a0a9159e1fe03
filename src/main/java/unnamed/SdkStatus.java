package unnamed;

/**
 * SDK 的错误状态：0 正常，2 服务器回了错误(ErrorPacket)。
 */
public final class SdkStatus {
	/**
	 * Static and not volatile: one value shared by every thread of the process.
	 */
	public static int state = 0;
}
