package com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches weather from the server at WeatherPrefs.getServerUrl and keeps the last answer.
 * The request is GET address?city=ID, or the bare address when auto location is on (the server
 * then answers the located city); the answer is a JSON object with id, name, type, curr, high
 * and low (°F).
 */
public final class WeatherFetcher {

	private static final String STORE_NAME = "weather_store";
	private static final String KEY_WEATHER = "weather";
	private static final String KEY_STORED_TIME = "stored_time";
	private static final int TIMEOUT_MILLIS = 10000;

	private final Context context;

	public WeatherFetcher(Context context) {
		this.context = context;
	}

	private SharedPreferences store() {
		return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The last stored weather, or null when none (or unreadable).
	 */
	public WeatherInfo loadWeatherInfo() {
		String json = store().getString(KEY_WEATHER, null);
		if (json == null) {
			return null;
		}
		try {
			return parse(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Time (ms) the stored weather was stored; 0 if none.
	 */
	public long getStoredTime() {
		return store().getLong(KEY_STORED_TIME, 0L);
	}

	/**
	 * Requests the chosen city's weather, or the located one when auto location is on (then
	 * records the located update time), stores it and returns it. Blocks: call off the main
	 * thread. Throws with a readable message on an unknown city, a server that cannot be
	 * reached or a bad answer; the stored weather is then left as it was.
	 */
	public WeatherInfo fetchWeatherInfo() throws IOException {
		boolean locate = WeatherPrefs.getAutoLocation(context) == 1;
		String address = WeatherPrefs.getServerUrl(context);
		if (!locate) {
			String cityId = WeatherPrefs.getCity(context).getCityId();
			if (cityId.length() == 0) {
				throw new IOException("no city chosen");
			}
			address += (address.indexOf('?') < 0 ? "?" : "&") + "city="
					+ URLEncoder.encode(cityId, "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		WeatherInfo info;
		try {
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			int code;
			try {
				code = conn.getResponseCode();
			} catch (IOException e) {
				throw new IOException("weather server unreachable: " + e.getMessage(), e);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("weather server answered " + code + ": "
						+ errorText(conn));
			}
			String body = read(conn.getInputStream());
			try {
				info = parse(body);
			} catch (JSONException e) {
				throw new IOException("bad weather answer: " + e.getMessage(), e);
			}
		} finally {
			conn.disconnect();
		}
		long now = System.currentTimeMillis();
		store().edit().putString(KEY_WEATHER, toJson(info)).putLong(KEY_STORED_TIME, now).commit();
		if (locate) {
			WeatherPrefs.setLocationUpdateTime(context, now);
		}
		return info;
	}

	/** The server's "error" text, else its raw error body. */
	private static String errorText(HttpURLConnection conn) {
		try {
			InputStream in = conn.getErrorStream();
			String body = in == null ? "" : read(in);
			try {
				return new JSONObject(body).getString("error");
			} catch (JSONException e) {
				return body;
			}
		} catch (IOException e) {
			return "";
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static WeatherInfo parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		return new WeatherInfo(o.getString("id"), o.getString("name"), o.getInt("type"),
				(float) o.getDouble("curr"), (float) o.getDouble("high"),
				(float) o.getDouble("low"));
	}

	private static String toJson(WeatherInfo info) {
		try {
			return new JSONObject().put("id", info.getCityId()).put("name", info.getCityName())
					.put("type", info.getWeatherType())
					.put("curr", (double) info.getCurrentTemperature())
					.put("high", (double) info.getHighTemperature())
					.put("low", (double) info.getLowTemperature()).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
