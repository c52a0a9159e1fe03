package com.belvara.taofen8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ApiServer;

/**
 * Starts the program in its host, Robolectric, with the server stand-in: `mvn -B test -Dtest=Start`.
 * Not a test (surefire's default includes skip the name). It does the host's part only: the server
 * on 127.0.0.1 with the proxy setting pointed at it, the app's own MyApp, the manifest's launcher
 * activity started as Android starts it, each activity it starts started in turn (a TabActivity's
 * current tab run inside it, as Android's LocalActivityManager does), and the main looper run a frame at a time until
 * the main screen is up. A first-run question is printed and answered with its positive button.
 * Prints the screen and its tabs and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApp.class, qualifiers = "w320dp-h480dp")
public class Start {

	@BeforeClass
	public static void startServer() {
		// ensureStarted returns the port that the proxy setting points at.
		System.out.println("server stand-in: proxy on 127.0.0.1:" + ApiServer.ensureStarted());
	}

	@Test
	public void start() throws Exception {
		// Robolectric's native graphics set up their file and buffer classes on the first thread that
		// decodes a file; from one of the app's image threads that aborts the JVM, so decode one here
		File warmUp = File.createTempFile("start", ".png");
		FileOutputStream warmUpOut = new FileOutputStream(warmUp);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, warmUpOut);
		warmUpOut.close();
		// The decode on this thread is what matters; the PNG only gives it a file to read.
		BitmapFactory.decodeFile(warmUp.getPath());

		Application app = RuntimeEnvironment.getApplication();
		// The launch intent is the manifest's launcher activity, as the device's home screen would
		// start it.
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The first screen is kept so the loop doesn't stop while that screen is still the one
		// showing.
		Activity launcher = screen;
		AlertDialog answered = null;
		// The loop has a 20 second limit. Each pass runs 20 ms of frames, then sleeps 20 ms of
		// real time so that the server and image threads make progress.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			AccountTestSupport.frames(20);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The latest dialog stays the latest after it is answered, so the one already clicked
			// is remembered and not clicked again.
			if (dialog != null && dialog != answered && dialog.isShowing()) {
				System.out.println("question: " + shadowOf(dialog).getMessage() + " -> " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				answered = dialog;
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				screen = launch(next);
			} else if (screen != launcher && !screen.isFinishing()) {
				break;
			}
		}
		// the tab's own requests
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			AccountTestSupport.frames(20);
		}

		System.out.println("screen: " + screen.getClass().getName());
		if (screen instanceof TabActivity) {
			TabHost tabHost = ((TabActivity) screen).getTabHost();
			// Tags are counted up from "0" until one has no spec.
			for (int i = 0; shadowOf(tabHost).getSpecByTag(String.valueOf(i)) != null; i++) {
				Intent content = shadowOf(shadowOf(tabHost).getSpecByTag(String.valueOf(i))).getContentAsIntent();
				System.out.println((i == tabHost.getCurrentTab() ? "  [tab " : "   tab ") + i + (i == tabHost.getCurrentTab() ? "] " : "  ") + content.getComponent().getClassName());
			}
		}
		print(screen.getWindow().getDecorView(), "  ");

		View decor = screen.getWindow().getDecorView();
		// The picture's size comes from the decor view, laid out for w320dp-h480dp.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/start.png");
	}

	/** Starts an activity as Android does; a TabActivity gets its current tab's activity inside it. */
	private static Activity launch(Intent intent) throws Exception {
		System.out.println("start: " + intent.getComponent().getClassName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		// setup runs create, start, postCreate, resume and visible.
		Activity activity = controller(intent, null).setup().get();
		if (activity instanceof TabActivity) {
			TabHost tabHost = ((TabActivity) activity).getTabHost();
			Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			// The tab activity is run up to resume, and its decor view is then placed in the
			// host's tabcontent, as LocalActivityManager would do.
			Activity tab = controller(content, activity).create().start().postCreate(null).resume().get();
			((FrameLayout) activity.findViewById(android.R.id.tabcontent)).addView(tab.getWindow().getDecorView());
		}
		return activity;
	}

	private static ActivityController<? extends Activity> controller(Intent intent, Activity parent) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		if (parent != null) {
			// The parent is set before create so the tab sees it during onCreate.
			shadowOf(controller.get()).setParent(parent);
		}
		return controller;
	}

	/** The visible views with an id or a text, one a line. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Ids made with View.generateViewId stay below 0x00FFFFFF, so a zero top byte means there
		// is no resource name to look up.
		if (view.getId() > 0 && (view.getId() >>> 24) != 0) {
			try {
				text = " " + view.getResources().getResourceEntryName(view.getId()) + text;
			} catch (RuntimeException e) {
				// an id made at run time
			}
		}
		// Views with no id and no text are not printed; their children keep the same indent.
		if (text.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + text);
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
