package unnamed;

import android.util.Log;

/**
 * SDK 日志。debug/verbose/trace 只在 sdk.debug=true 时输出。
 */
public final class Logger {
	/**
	 * Gates debug, verbose and trace only. info, error, log and record always write.
	 */
	public static boolean debugEnabled = false;

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String msg) {
		Log.i("GexinSdk", msg);
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled)
			Log.d(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, msg);
	}

	public static void trace(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** 记一行事件：事件|键|地址|结果 */
	public static void record(String line) {
		// A separate tag, so record lines can be filtered apart from other output.
		Log.i("GexinSdkRecord", line);
	}
}
