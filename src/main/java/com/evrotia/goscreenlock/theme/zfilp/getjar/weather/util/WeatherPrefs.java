package com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's weather settings, kept in SharedPreferences.
 */
public final class WeatherPrefs {

	/** Default weather server: the stand-in on this machine (stubs/WeatherServerStub). */
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/weather";

	private static final String PREFS_NAME = "weather_settings";
	private static final String KEY_UNIT = "temperature_unit";
	private static final String KEY_AUTO_LOCATION = "auto_location";
	private static final String KEY_LOCATION_TIME = "location_update_time";
	private static final String KEY_CITY_ID = "city_id";
	private static final String KEY_CITY_NAME = "city_name";
	private static final String KEY_SERVER_URL = "server_url";

	private WeatherPrefs() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 温度单位: 0 automatic (°F for English locales, else °C), 1 °F, 2 °C; default 0.
	 */
	public static int getTemperatureUnit(Context context) {
		return prefs(context).getInt(KEY_UNIT, 0);
	}

	public static void setTemperatureUnit(Context context, int unit) {
		prefs(context).edit().putInt(KEY_UNIT, unit).commit();
	}

	/**
	 * 是否自动定位: 1 locate, 0 use the chosen city. Default 1, since no city is chosen at first.
	 */
	public static int getAutoLocation(Context context) {
		return prefs(context).getInt(KEY_AUTO_LOCATION, 1);
	}

	public static void setAutoLocation(Context context, int autoLocation) {
		prefs(context).edit().putInt(KEY_AUTO_LOCATION, autoLocation).commit();
	}

	/**
	 * Time (ms) of the last weather fetched for the located city; 0 if none.
	 */
	public static long getLocationUpdateTime(Context context) {
		return prefs(context).getLong(KEY_LOCATION_TIME, 0L);
	}

	static void setLocationUpdateTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_LOCATION_TIME, time).commit();
	}

	/**
	 * The chosen city (id and name only); the id is "" when none is chosen.
	 */
	public static WeatherInfo getCity(Context context) {
		SharedPreferences sp = prefs(context);
		return new WeatherInfo(sp.getString(KEY_CITY_ID, ""), sp.getString(KEY_CITY_NAME, ""));
	}

	public static void setCity(Context context, String cityId, String cityName) {
		prefs(context).edit().putString(KEY_CITY_ID, cityId).putString(KEY_CITY_NAME, cityName)
				.commit();
	}

	/**
	 * Weather server address; defaults to DEFAULT_SERVER_URL on the loopback address.
	 */
	public static String getServerUrl(Context context) {
		return prefs(context).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
	}

	public static void setServerUrl(Context context, String url) {
		prefs(context).edit().putString(KEY_SERVER_URL, url).commit();
	}
}
