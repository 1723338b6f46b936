package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost;
import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screen as the host starts it: the grid, the clock and the host's weather. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	private final Activity activity = LockScreenHost.activity();
	private RootView root;

	private RootView start(Bundle start) {
		ThemeSetProvider.setFlipStage(activity, 3);
		return root = LockScreenHost.show(activity, start);
	}

	@After
	public void destroy() {
		if (root != null) {
			root.onDestroy();
		}
		Locale.setDefault(Locale.US);
	}

	private FrameLayout.LayoutParams params(int id) {
		return (FrameLayout.LayoutParams) root.findViewById(id).getLayoutParams();
	}

	@Test
	public void lattice3HidesRowThreeAndDestroyReleasesReceivers() {
		start(LockScreenHost.startBundle());
		int width = LockSettings.screenWidth / 3, height = LockSettings.screenHeight / 4;
		for (int id = 2001; id <= 2012; id++) {
			int cell = id - 2001;
			assertEquals(cell % 3 * width, params(id).leftMargin);
			assertEquals(cell / 3 * height, params(id).topMargin);
			assertEquals(height, params(id).height);
		}
		root.onDestroy();

		ThemeSetProvider.setLatticeStyle(activity, 3);
		start(LockScreenHost.startBundle());
		height = LockSettings.screenHeight / 3;
		assertEquals(View.GONE, root.findViewById(2008).getVisibility());
		assertEquals(0, params(2008).height);
		assertEquals(2 * height, params(2011).topMargin);
		assertEquals(2, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
		root.onDestroy();
		root = null;
		assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void clockShowsTimeDateAndWeekdayAsTheHostAsks() {
		Bundle start = LockScreenHost.startBundle();
		start.putString("dateformat", "dd/MM/yyyy");
		start(start);
		root.onResume();
		String clock = LockScreenHost.describe(root.findViewById(2001));
		assertTrue(clock, clock.matches("\\d\\d:\\d\\d \\| \\d\\d/\\d\\d/\\d{4} \\| \\w+day \\|"));
		root.onDestroy();

		start.putInt("istime24", 0);
		start.putString("dateformat", "Default");
		start(start);
		clock = LockScreenHost.describe(root.findViewById(2001));
		assertTrue(clock, clock.matches("\\d\\d:\\d\\d [AP]M \\| \\d{4}-\\d\\d-\\d\\d \\| \\w+day \\|"));
		root.onDestroy();

		start.putBoolean("isdisplaydate", false);
		start(start);
		assertEquals("picture", LockScreenHost.describe(root.findViewById(2001)));

		// Turning the date back on shows all three labels again at the next start.
		start.putBoolean("isdisplaydate", true);
		root.onStart(start);
		clock = LockScreenHost.describe(root.findViewById(2001));
		assertTrue(clock, clock.matches("\\d\\d:\\d\\d [AP]M \\| \\d{4}-\\d\\d-\\d\\d \\| \\w+day \\|"));
	}

	@Test
	public void hostWeatherShowsInTheChosenUnit() {
		Bundle start = LockScreenHost.startBundle();
		start.putString("cityname", "Lisbon");
		start.putInt("weathertype", 7);
		start.putFloat("currtemperature", 71.6f);
		start(start);
		View weather = root.findViewById(2003);
		assertEquals("72°F | Lisbon |", LockScreenHost.describe(weather));
		View icon = ((android.view.ViewGroup) weather).getChildAt(2);
		assertEquals(R.drawable.rainy, shadowOf(icon.getBackground()).getCreatedFromResId());

		// Automatic unit: Celsius for any language but English; unit 1 keeps Fahrenheit.
		Locale.setDefault(Locale.GERMANY);
		start.putString("type", "weather");
		start.putInt("weathertype", 5);
		root.onMonitor(start);
		assertEquals("22°C | Lisbon |", LockScreenHost.describe(weather));
		assertEquals(R.drawable.snowy, shadowOf(icon.getBackground()).getCreatedFromResId());
		WeatherPrefs.setTemperatureUnit(activity, 1);
		root.onMonitor(start);
		assertEquals("72°F | Lisbon |", LockScreenHost.describe(weather));
	}

	@Test
	public void monitorStoresCallSmsAndBattery() {
		start(LockScreenHost.startBundle());
		LockScreenHost.monitor(root, "call", 4);
		LockScreenHost.monitor(root, "sms", 5);
		LockScreenHost.monitor(root, "batterystate", 2);
		LockScreenHost.monitor(root, "batterylevel", 33);
		assertEquals(4, LockSettings.callState);
		assertEquals(5, LockSettings.smsState);
		assertEquals(2, LockSettings.batteryState);
		assertEquals(33, LockSettings.batteryLevel);
	}
}
