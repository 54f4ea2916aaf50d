/*
 * Prepares each Robolectric test against an in-process backend. Before each test it starts
 * BackendServer on a free port, points the HTTP config at it, and resets the app's static
 * singletons and the message framework's receiver map, so no state carries over from earlier
 * tests. The helpers start activities through their full lifecycle and remember the last one as
 * shown. waitFor polls by running the main looper, drawing the shown screen off-screen and
 * sleeping briefly, so replies from background HTTP threads get processed. nextStarted and started
 * read the intents an activity requested, and tests follow navigation by starting those intents
 * themselves.
 */
package com.cydetix.tou1717;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.cydetix.tou1717.utils.AGGlobalManager;
import com.cydetix.tou1717.utils.SharePreferenceUtil;
import com.quarira.framework.activity.VKListActivity;
import com.quarira.framework.httpclient.VKHttpConfig;
import com.quarira.framework.message.VKMessageFramework;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh backend replacement on a free port for each test, the app pointed at it, and the
 * app's process-wide statics (preferences, message receivers) reset as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Tests arrange server state by editing backend.store directly before or between screens.
	 */
	protected BackendServer backend;
	/** The screen on show: waitFor draws it, as the host draws a window's frames (lists start loading on their first draw). */
	protected Activity shown;
	/**
	 * A single bitmap is reused for every draw; its size matches the measure specs in draw.
	 */
	private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the system pick a free port, which port() then reports.
		backend = BackendServer.start(0);
		VKHttpConfig.HTTP_DOMAIN = "localhost";
		VKHttpConfig.HTTP_PORT = String.valueOf(backend.port());
		// The statics are cleared first so that doInit below builds them again for this test's
		// application.
		SharePreferenceUtil.mSharePreferenceUtil = null;
		AGGlobalManager.mGlobalManager = null;
		AGGlobalManager.ret = false;
		AGGlobalManager.doInit(RuntimeEnvironment.getApplication());
		// The receiver map is private and static, so only reflection reaches it. Clearing it drops
		// receivers registered during earlier tests.
		Field receivers = VKMessageFramework.class.getDeclaredField("mReciverList");
		receivers.setAccessible(true);
		((Map<?, ?>) receivers.get(null)).clear();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper, with short sleeps for the HTTP threads, until the condition holds (20 s at most). */
	protected void waitFor(BooleanSupplier condition) {
		// The deadline uses the wall clock because the HTTP replies come from real threads, which
		// the paused looper does not drive.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// idle() runs only the tasks due now. Callbacks posted later by HTTP threads are
			// picked up on a following pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (shown != null) {
				// The screen is measured, laid out and drawn on every pass, so views added since
				// the last pass get their first draw too.
				draw(shown.getWindow().getDecorView());
			}
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The 20 ms sleep gives the HTTP threads time between passes. An interrupt is
				// restored on the thread and polling goes on until the deadline.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Fails the test instead of hanging when the condition stays false for the full 20 s.
		fail("condition not met in time");
	}

	/** Starts an activity as the host would, through its whole start-up, and puts it on show. */
	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the activity's views
		// exist and are attached when it is returned.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Only the most recently started activity is drawn by waitFor.
		shown = activity;
		return activity;
	}

	/** Starts the activity that an intent names (as the host resolves it) and puts it on show. */
	protected Activity start(Intent intent) throws ClassNotFoundException {
		// The intent must name a component, because getComponent returns null for an intent that
		// names only an action or data.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	private void draw(View root) {
		// Exact specs give a fixed 480x800 layout that does not depend on Robolectric's display
		// size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(frame));
	}

	/** Waits until the given activity starts another, and gives that one's intent. */
	protected Intent started(Activity activity) {
		// A one-element array lets the lambda store the intent it found, since a lambda can only
		// capture effectively final locals.
		Intent[] i = new Intent[1];
		// Each poll takes one intent off the activity's queue, so an intent queued before this
		// call is returned first.
		waitFor(() -> (i[0] = nextStarted(activity)) != null);
		return i[0];
	}

	/** The list of a list screen. */
	protected static ListView list(Activity activity) {
		// Only works for VKListActivity screens; it gives the ListView returned by
		// getRefreshableView.
		return ((VKListActivity) activity).getListView().getRefreshableView();
	}

	/** The activity that the given one started last, as an intent (or null). */
	protected Intent nextStarted(Activity activity) {
		// Each call removes the intent it returns from Robolectric's queue, so a second call gives
		// the next intent or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** All the texts shown under a view, one line each. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not VISIBLE is skipped together with its children, so INVISIBLE and GONE
		// text never appears.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add no blank lines. Buttons and EditTexts are TextViews, so their text
		// counts too.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			// Depth-first in child order, so the lines follow the view tree order that the tests
			// match with contains and startsWith.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
