package unnamed;

/**
 * 下载状态码(与 Android 下载管理的取值一致)。
 */
public final class DownloadStatus {
	/**
	 * Values are stored in the status column.
	 */
	public static final int PENDING = 190;
	public static final int RUNNING = 192;
	public static final int PAUSED = 193;
	public static final int WAITING_TO_RETRY = 194;
	public static final int WAITING_FOR_NETWORK = 195;
	public static final int SUCCESS = 200;
	public static final int FILE_ERROR = 492;
	public static final int TOO_MANY_RETRIES = 497;

	/** 已结束：成功(2xx)或失败(4xx、5xx) */
	public static boolean isCompleted(int status) {
		// 1xx states such as PENDING and RUNNING are not completed; HTTP codes stored as states,
		// such as 404, count as finished failures.
		return (status >= 200 && status < 300) || (status >= 400 && status < 600);
	}

	/** 等待重试或等待网络，到时可再下载 */
	public static boolean isRetryable(int status) {
		// PAUSED is not retryable.
		return status == WAITING_TO_RETRY || status == WAITING_FOR_NETWORK;
	}
}
