package unnamed;

import android.os.SystemClock;

import java.util.Random;

/**
 * 下载用的随机数(重试时间的抖动)。
 */
public final class DownloadUtils {
	/**
	 * Seeded with uptime; one shared instance for all workers.
	 */
	public static Random random = new Random(SystemClock.uptimeMillis());
}
