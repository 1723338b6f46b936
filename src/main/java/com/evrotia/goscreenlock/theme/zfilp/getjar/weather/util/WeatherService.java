package com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The theme's own weather, used when the host's weather service is off. On start and on each
 * weatherreflush broadcast it fetches the weather off the main thread, unless the refresh is not
 * forced and the stored weather is recent, then broadcasts weatherdfilter (issucced, msg,
 * cityname, type, curr, high, low in °F).
 */
public class WeatherService extends Service {

	public static final String ACTION_REFLUSH = "com.evrotia.goscreenlock.theme.zfilp.getjar.weatherreflush";
	public static final String ACTION_RESULT = "com.evrotia.goscreenlock.theme.zfilp.getjar.weatherdfilter";
	public static final String EXTRA_FORCE = "weather_isforce_reflush";
	/** Stored weather younger than this is not fetched again unless forced. */
	static final long RECENT_MILLIS = 60L * 60L * 1000L;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executor;
	private volatile boolean destroyed;

	private final BroadcastReceiver reflushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh(intent.getBooleanExtra(EXTRA_FORCE, false));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		executor = Executors.newSingleThreadExecutor();
		registerReceiver(reflushReceiver, new IntentFilter(ACTION_REFLUSH));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		refresh(false);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		unregisterReceiver(reflushReceiver);
		executor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Decided on the calling (main) thread; the request runs on the service's single worker, so
	 * refreshes are answered in the order asked.
	 */
	void refresh(boolean force) {
		final WeatherFetcher fetcher = new WeatherFetcher(this);
		if (!force && isRecent(fetcher)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Intent result = new Intent(ACTION_RESULT);
				try {
					WeatherInfo info = fetcher.fetchWeatherInfo();
					result.putExtra("issucced", true);
					result.putExtra("msg", "");
					result.putExtra("cityname", info.getCityName());
					result.putExtra("type", info.getWeatherType());
					result.putExtra("curr", info.getCurrentTemperature());
					result.putExtra("high", info.getHighTemperature());
					result.putExtra("low", info.getLowTemperature());
				} catch (Exception e) {
					String why = e.getMessage();
					result.putExtra("issucced", false);
					result.putExtra("msg", why != null ? why : e.toString());
				}
				publish(result);
			}
		});
	}

	private void publish(final Intent result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) {
					sendBroadcast(result);
				}
			}
		});
	}

	/**
	 * Stored weather is recent when under an hour old and for the city now wanted (any city
	 * when auto location is on).
	 */
	private boolean isRecent(WeatherFetcher fetcher) {
		WeatherInfo stored = fetcher.loadWeatherInfo();
		if (stored == null) {
			return false;
		}
		if (WeatherPrefs.getAutoLocation(this) != 1
				&& !WeatherPrefs.getCity(this).getCityId().equalsIgnoreCase(stored.getCityId())) {
			return false;
		}
		long age = System.currentTimeMillis() - fetcher.getStoredTime();
		return age >= 0 && age < RECENT_MILLIS;
	}
}
