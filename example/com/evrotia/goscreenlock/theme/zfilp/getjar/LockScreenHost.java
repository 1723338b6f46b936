package com.evrotia.goscreenlock.theme.zfilp.getjar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.stubs.CalendarProviderStub;
import com.evrotia.goscreenlock.theme.zfilp.getjar.stubs.WeatherServerStub;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherPrefs;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host: does the lock-screen host's part (an Activity holding a RootView, driven through
 * its life cycle) and prints what the twelve tiles show. Run with
 * mvn -q test -Dtest=LockScreenHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenHost {

	@Test
	public void run() throws Exception {
		// Stand-ins for what the device would have: a calendar with one event, a weather server.
		long hour = 3600000L;
		// The event starts 2 hours from now and lasts 1 hour, so it lies ahead of the current
		// time.
		CalendarProviderStub.addEvent(1, "Team meeting", System.currentTimeMillis() + 2 * hour,
				System.currentTimeMillis() + 3 * hour, "Room 4", false);
		// Registered under the calendar authority that the app's instances query uses.
		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
		WeatherServerStub weatherServer = new WeatherServerStub(new File("stubs/weather-cities.json"), 0);
		weatherServer.start();

		Activity activity = activity();
		// Weather fetches go to the local stub.
		WeatherPrefs.setServerUrl(activity, weatherServer.getUrl());
		// Hears the broadcast DisplayMetricsHolder.recordClick sends; the filter's action must
		// match it.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				System.out.println("unlock request: " + intent.getAction() + " target=" + intent.getStringExtra("target"));
			}
		}, new IntentFilter("com.evrotia.goscreenlock.theme.zfilp.getjar.unlock"));

		Bundle start = startBundle();
		// Overrides the true from startBundle; the service is then started by hand below.
		start.putBoolean("isweatherserviceopened", false);
		RootView root = show(activity, start);
		// RootView asked for its WeatherService; under Robolectric the host creates it.
		Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
		root.onResume();

		// Each update is a type/param bundle passed to onMonitor, the way the host sends them.
		monitor(root, "batterylevel", 87);
		monitor(root, "batterystate", 1);
		monitor(root, "call", 2);
		monitor(root, "sms", 3);
		Bundle weather = new Bundle();
		weather.putString("type", "weather");
		weather.putString("cityname", "Lisbon");
		weather.putInt("weathertype", 2);
		// The current temperature lies between the low and the high: 62 <= 75 <= 80.
		weather.putFloat("currtemperature", 75f);
		weather.putFloat("hightemperature", 80f);
		weather.putFloat("lowtemperature", 62f);
		root.onMonitor(weather);
		// Let the calendar query, the weather fetch and the first animations finish.
		for (int i = 0; i < 30; i++) {
			// 30 rounds give about 1.5 s of real time for worker threads and 6 s of looper time
			// for animations.
			Thread.sleep(50);
			frames(200);
		}

		// The tiles carry ids 2001 to 2012; 2012 is the Unlock tile swiped below.
		for (int id = 2001; id <= 2012; id++) {
			View tile = root.findViewById(id);
			System.out.println(id + " " + tile.getClass().getSimpleName() + ": " + describe(tile));
		}
		// The root must be laid out by now: createBitmap throws on a width or height of 0.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The target directory must exist, or FileOutputStream throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/lockscreen.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen picture: target/lockscreen.png");

		// Swipe the Unlock tile past half a turn, the way the flip direction turns it.
		View unlock = root.findViewById(2012);
		// A third of the screen width, signed by flip direction: 1 drags right, 0 drags left. On a
		// 1080 px screen that is 360 px.
		swipe(unlock, LockSettings.screenWidth / 3f * (ThemeSetProvider.getFlipDirection(activity) == 1 ? 1 : -1), 0);
		// Lets the release animation run to its end.
		frames(1000);

		// The host's life cycle in reverse, then the stub server is shut down.
		root.onPause();
		root.onStop();
		root.onDestroy();
		weatherServer.stop();
	}

	/** A full-screen Activity, as the host gives. */
	public static Activity activity() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
		// The theme is set before setup creates the window, or it would not apply.
		controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		return controller.setup().get();
	}

	/** Puts a new RootView into the Activity and starts it, as the host does. */
	public static RootView show(Activity activity, Bundle start) {
		RootView root = new RootView(activity);
		activity.setContentView(root);
		root.onStart(start);
		return root;
	}

	/** The keys RootView.onStart reads, with the host's weather service on. */
	public static Bundle startBundle() {
		Bundle start = new Bundle();
		start.putBoolean("isdisplaydate", true);
		start.putString("dateformat", "default");
		start.putBoolean("islocksound", false);
		start.putBoolean("isunlocksound", true);
		start.putBoolean("isquake", false);
		// An int, unlike the other switches; Bundle.getInt returns its default for a boolean
		// stored under the key.
		start.putInt("istime24", 1);
		start.putInt("call", 0);
		start.putInt("sms", 0);
		start.putInt("lockbg", 0);
		start.putBoolean("isfullscreen", true);
		start.putInt("batterystate", 0);
		start.putInt("batterylevel", 64);
		start.putBoolean("isweatherserviceopened", true);
		return start;
	}

	public static void monitor(RootView root, String type, int param) {
		Bundle data = new Bundle();
		data.putString("type", type);
		data.putInt("param", param);
		root.onMonitor(data);
	}

	/** Drags the view by dx, dy in two moves, 100 ms apart so that it is no fling, and lets go. */
	public static void swipe(View view, float dx, float dy) {
		// Every position is relative to the start at (200, 300).
		touch(view, MotionEvent.ACTION_DOWN, 200, 300);
		frames(100);
		touch(view, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300 + dy / 2);
		frames(100);
		touch(view, MotionEvent.ACTION_MOVE, 200 + dx, 300 + dy);
		frames(100);
		touch(view, MotionEvent.ACTION_UP, 200 + dx, 300 + dy);
	}

	/** Sends one touch event at x, y (the view's own and the raw coordinates alike). */
	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Meta state 0: no modifier keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the pool once it is dispatched, so views must not keep it.
		event.recycle();
	}

	/** Runs the main looper for that long; Robolectric runs the views' animations with it. */
	public static void frames(int millis) {
		// idleFor also advances SystemClock, which is what spaces the touch events' times apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The visible texts of a tile, or what it shows when it has none. */
	public static String describe(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		// A tile with no visible text is reported as "picture".
		return text.length() > 0 ? text.toString().trim() : "picture";
	}

	private static void collect(View view, StringBuilder text) {
		// Skipping a hidden group also skips all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Newlines are flattened so each tile prints on one line.
			text.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
