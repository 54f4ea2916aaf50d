/*
 * Runs the app the way a launch on a device would, against the loopback backend. HTTP_PORT is set
 * before any activity is built. Then the splash, the activity it starts and the current tab's
 * activity are each built from the intent of the step before. Polling loops idle the main looper
 * between steps, so queued main-thread work runs before each check or picture.
 */
package com.cydetix.tou1717;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.quarira.framework.httpclient.VKHttpConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the backend's replacement on this machine, then the app from the manifest's launcher,
 * with the manifest's Application; the splash hands over, the screen is saved to target/start.png and its texts are
 * printed, and so is the current tab's screen (target/start-tab.png). -Dstart.tab=N taps tab N (0-4) first. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Property vkhttp.port fixes the port; the default 0 lets the server bind any free one.
		BackendServer backend = BackendServer.start(Integer.getInteger("vkhttp.port", 0));
		// port() reads the bound port back, so HTTP_PORT never holds 0.
		VKHttpConfig.HTTP_PORT = String.valueOf(backend.port());
		System.out.println("backend replacement on " + VKHttpConfig.HTTP_DOMAIN + ":" + VKHttpConfig.HTTP_PORT);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Intent next = null;
		// Polls every 50 ms for up to 10 s; if the splash starts nothing in time, next stays null
		// and building main throws a NullPointerException.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		String tab = System.getProperty("start.tab");
		if (tab != null) {
			// Only 0-4 index the button array; other numbers throw.
			main.findViewById(new int[] { R.id.ll_button0, R.id.ll_button1, R.id.ll_button2, R.id.ll_button3, R.id.ll_button4 }[Integer.parseInt(tab)]).performClick();
		}
		// Robolectric's TabHost does not start the tab's activity inside the window: it is started here from the
		// current tab's intent and saved as a second picture.
		Intent content = shadowOf(shadowOf(((TabActivity) main).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Built from the tab that is current after any click; main must be a TabActivity for the
		// cast above.
		Activity tabScreen = Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
		// Idling the looper and drawing without saving for 3 s lets queued work and layout settle
		// before the saved pictures.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			draw(tabScreen, null);
		}
		draw(main, "start.png");
		draw(tabScreen, "start-tab.png");
		backend.stop();
	}

	/**
	 * Forces the window to exactly 480x800, lays it out and draws it into a bitmap of that size. A
	 * null name only renders; otherwise the PNG goes under build.dir (default target) and the
	 * texts are printed.
	 */
	private static void draw(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		if (name != null) {
			File png = new File(System.getProperty("build.dir", "target"), name);
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen " + activity.getClass().getSimpleName() + " saved to " + png + "; texts on it:");
			System.out.print(AppTestCase.texts(root));
		}
	}
}
