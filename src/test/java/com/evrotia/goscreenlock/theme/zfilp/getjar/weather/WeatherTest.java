/*
 * Runs the weather path end to end against a local HTTP server: prefs point at its URL and city
 * 1002 in unit 2, WeatherService fetches and broadcasts, and tile 2003 of each RootView shows the
 * result. A receiver collects every weather broadcast, and await idles the main looper until
 * enough have arrived, so each step waits for its own result. Later steps check that a second root
 * shows stored weather without a request, that forced refreshes reach the server, and that
 * failures leave the tile unchanged.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost;
import com.evrotia.goscreenlock.theme.zfilp.getjar.stubs.WeatherServerStub;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherPrefs;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void fahrenheitToCelsius() {
		// 212 °F is 100 °C; the delta absorbs float rounding.
		assertEquals(100f, TemperatureConverter.toCelsius(212f), 0.001f);
	}

	/** Stub city 1002 "Harbor City" is 50 °F; unit 2 shows it as 10 °C. */
	@Test
	public void themeFetchesStoresAndShowsItsOwnWeather() throws Exception {
		// Port 0 lets the server pick a free port, which getUrl reports.
		WeatherServerStub stub = new WeatherServerStub(new File("stubs/weather-cities.json"), 0);
		stub.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			WeatherPrefs.setServerUrl(activity, stub.getUrl());
			// Auto location is turned off and the city set by id and name.
			WeatherPrefs.setAutoLocation(activity, 0);
			WeatherPrefs.setCity(activity, "1002", "Harbor City");
			WeatherPrefs.setTemperatureUnit(activity, 2);
			final List<Intent> results = new ArrayList<Intent>();
			activity.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					results.add(intent);
				}
			}, new IntentFilter("com.evrotia.goscreenlock.theme.zfilp.getjar.weatherdfilter"));

			// Before the service runs, the first root shows nothing for the city.
			RootView first = new RootView(activity);
			first.onStart(startBundle());
			assertFalse(tileText(first).contains("Harbor City"));
			// Starting the service makes the first request; its broadcast is awaited, then the
			// already started root must show the result.
			ServiceController<WeatherService> service = Robolectric
					.buildService(WeatherService.class).create().startCommand(0, 1);
			await(results, 1);
			assertTile(first);

			// The request count checked below shows this root made no request, so it shows stored
			// weather.
			RootView second = new RootView(activity);
			second.onStart(startBundle());
			assertTile(second);

			first.onPause(); // not forced and recent: no request
			// A forced refresh requests again; the sleep and idle give any extra request time to
			// appear before both counts are checked at 2.
			first.reflushWeatherInfo(true);
			await(results, 2);
			Thread.sleep(300);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, stub.getRequestCount());
			assertEquals(2, results.size());

			// An unknown city gets a 404 and a stopped server cannot be reached; each must
			// broadcast a failure with a message.
			WeatherPrefs.setCity(activity, "9999", "Nowhere");
			first.reflushWeatherInfo(true);
			await(results, 3);
			// The city is restored before the server stops, so the fourth failure comes from the
			// connection alone.
			WeatherPrefs.setCity(activity, "1002", "Harbor City");
			stub.stop();
			first.reflushWeatherInfo(true);
			await(results, 4);
			for (Intent failed : results.subList(2, 4)) {
				assertFalse(failed.getBooleanExtra("issucced", true));
				assertFalse(failed.getStringExtra("msg").isEmpty());
			}
			// The failures left the earlier weather on the tile.
			assertTile(first);

			first.onDestroy();
			second.onDestroy();
			service.destroy();
		} finally {
			stub.stop();
		}
	}

	private static void assertTile(RootView root) {
		String text = tileText(root);
		assertTrue(text, text.contains("10\u00b0C | Harbor City |"));
	}

	private static String tileText(RootView root) {
		return LockScreenHost.describe(root.findViewById(2003));
	}

	/**
	 * Polls up to 1000 rounds of 10 ms, idling the main looper each round so posted broadcasts are
	 * delivered, and fails if count is not reached.
	 */
	private static void await(List<Intent> results, int count) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (results.size() >= count) {
				return;
			}
			Thread.sleep(10);
		}
		fail("no weather broadcast " + count);
	}

	private static Bundle startBundle() {
		Bundle start = LockScreenHost.startBundle();
		// Every root here starts with isweatherserviceopened false, while the test starts
		// WeatherService itself.
		start.putBoolean("isweatherserviceopened", false);
		return start;
	}
}
