package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GexinMainService;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Points the SDK at a push server stand-in on 127.0.0.1 and waits for its threads. */
public final class PushTestSupport {
	/**
	 * The package of the app's R class, also used in file names and broadcast actions.
	 */
	static final String PKG = "com.belvara.taofen8_mofashijia";

	/** Writes the SDK's properties file (<pkg>.properties in the app's files folder) with the stand-in's port. */
	public static void writeProperties(int port) throws Exception {
		FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), PKG + ".properties"));
		w.write("sdk.cm_address=socket://127.0.0.1:" + port + "\n");
		w.close();
	}

	/** Starts GexinMainService with the intent that MyApp's MessageManager.initialize started. */
	public static ServiceController<GexinMainService> startService(Application app) {
		// Application startup has already queued this intent. Anything else first means a
		// different start order, so the test fails.
		Intent intent = shadowOf(app).getNextStartedService();
		if (!GexinMainService.class.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("not the push service: " + intent);
		return Robolectric.buildService(GexinMainService.class, intent).create().startCommand(0, 1);
	}

	public static void cleanUp() {
		// These databases live on /sdcard, outside the app's folder, and would carry state into
		// the next test.
		new File("/sdcard/libs/" + PKG + ".db").delete();
		new File("/sdcard/libs/com.igexin.sdk.deviceId.db").delete();
	}

	/** Idles the main looper until the condition holds, at most 10 seconds. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each round runs what has been posted to the main thread. The sleep lets the SDK's
			// worker threads progress in real time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as not met.
				return false;
			}
		}
		// One last round after the deadline, so a condition met during the final sleep still
		// counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}
}
