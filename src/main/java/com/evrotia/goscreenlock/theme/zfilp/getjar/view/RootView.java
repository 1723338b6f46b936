/*
 * Root lock-screen view that builds the ScreenLayout, keeps LockSettings in step with incoming
 * bundles and forwards lifecycle calls. initViews registers a weather receiver, which onDestroy
 * unregisters. onStart loads the settings, lays out the grid with showFront, and supplies weather
 * either from stored WeatherFetcher data or from the start bundle. onResume runs showBack; onPause
 * asks for a weather refresh and locks; onDestroy clears caches, stops WeatherService, then locks
 * and unlocks the content.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.CacheManager;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherFetcher;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherInfo;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherPrefs;

import java.util.Locale;

public class RootView extends FrameLayout {

	private ScreenLayout contentView;

	public RootView(Context context) {
		super(context);
		initViews(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private BroadcastReceiver weatherReceiver;

	private void initViews(Context context) {
		// 取得屏幕宽高
		LockSettings.updateScreenSize(context);
		DisplayMetricsHolder.init(context);

		weatherReceiver = new WeatherUpdateReceiver(this);
		IntentFilter weatherFilter = new IntentFilter();
		weatherFilter.addAction("com.evrotia.goscreenlock.theme.zfilp.getjar.weatherdfilter");
		// This registration has to be balanced by the unregisterReceiver call in onDestroy.
		getContext().registerReceiver(weatherReceiver, weatherFilter);

		// 加载主布局
		contentView = new ScreenLayout(context);
		addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 更改界面背景(非锁屏风格)
	 * 
	 * @param id
	 */
	public void updateBG(int id) {
		// The id argument is not used; the background is set to black in every case.
		setBackgroundColor(Color.BLACK);
	}

	/**
	 * 锁屏接口
	 * 
	 * @param data
	 */
	public void onMonitor(Bundle data) {
		// data must carry a "type" string, because equals is called on it directly. An unknown
		// type changes no setting but is still forwarded below.
		String type = data.getString("type");
		if (type.equals("call")) {
			LockSettings.callState = data.getInt("param");
		} else if (type.equals("sms")) {
			LockSettings.smsState = data.getInt("param");
		} else if (type.equals("weather")) {
			applyWeatherBundle(data);
		} else if (type.equals("batterystate")) {
			LockSettings.batteryState = data.getInt("param");
		} else if (type.equals("batterylevel")) {
			LockSettings.batteryLevel = data.getInt("param");
		}
		// Every monitor bundle, weather included, is also passed on to the ResultCallback pages.
		contentView.setMonitorInfo(data);
	}

	/**
	 * 锁屏开始前
	 * 
	 * @param parameter
	 */
	public void onStart(Bundle parameter) {
		// A null bundle leaves every setting and the layout unchanged.
		if (parameter != null) {
			LockSettings.showDate = parameter.getBoolean("isdisplaydate");
			LockSettings.dateFormat = parameter.getString("dateformat");
			LockSettings.lockSound = parameter.getBoolean("islocksound");
			LockSettings.unlockSound = parameter.getBoolean("isunlocksound");
			LockSettings.quake = parameter.getBoolean("isquake");
			LockSettings.time24 = parameter.getInt("istime24");

			LockSettings.callState = parameter.getInt("call");
			LockSettings.smsState = parameter.getInt("sms");

			int lockbg = parameter.getInt("lockbg");
			// fullScreen is set before updateScreenSize below, because that method uses it to
			// decide whether to subtract the status bar height.
			LockSettings.fullScreen = parameter.getBoolean("isfullscreen");
			LockSettings.batteryState = parameter.getInt("batterystate");
			LockSettings.batteryLevel = parameter.getInt("batterylevel");

			LockSettings.updateScreenSize(getContext());

			boolean isWeatherServiceOpened = parameter.getBoolean("isweatherserviceopened");
			updateBG(lockbg);
			// showFront lays out the pages with the screen size refreshed just above.
			contentView.showFront();
			// When the weather service's data is not in the bundle, the last stored WeatherInfo is
			// shown, and WeatherService is started whether or not stored data exists.
			if (!isWeatherServiceOpened) {
				final WeatherFetcher weatherFetcher = new WeatherFetcher(getContext());
				final WeatherInfo finalInfo = weatherFetcher.loadWeatherInfo();
				if (finalInfo != null) {
					// 更新天气显示
					String cityName = finalInfo.getCityName();
					int weatherType = finalInfo.getWeatherType();
					float currtem = finalInfo.getCurrentTemperature();
					float hitem = finalInfo.getHighTemperature();
					float lowtem = finalInfo.getLowTemperature();
					String unit = "°F";
					// 温度单位设置：自动，摄氏，华氏
					int format = WeatherPrefs.getTemperatureUnit(getContext());
					// Values stay in Fahrenheit unless the unit setting is 2, or 0 with a
					// non-English default locale. For example, 0 with language "de" converts to
					// Celsius, 0 with "en" keeps °F, and any other value keeps °F.
					if (format == 2
							|| (format == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
						currtem = TemperatureConverter.toCelsius(currtem);
						hitem = TemperatureConverter.toCelsius(hitem);
						lowtem = TemperatureConverter.toCelsius(lowtem);
						unit = "°C";
					}
					Log.e("iC--->>>", "curr =" + currtem + "high = " + hitem + " low = " + lowtem + "unit : " + unit);
					Bundle bundle = new Bundle();
					bundle.putBoolean("issucced", true);
					bundle.putString("msg", "");
					bundle.putString("cityname", cityName);
					bundle.putInt("type", weatherType);
					bundle.putFloat("curr", currtem);
					bundle.putFloat("high", hitem);
					bundle.putFloat("low", lowtem);
					bundle.putString("unit", unit);
					// 是否是自动定位 是否有定位后更新的时间
					boolean isautolocated = WeatherPrefs.getAutoLocation(getContext()) == 1;
					boolean hasupdate = WeatherPrefs.getLocationUpdateTime(getContext()) > 0;
					// For a manually chosen city, stored data is shown only when its city id
					// matches, ignoring case. For auto-location, it is shown only while no
					// location update time has been recorded.
					if (!isautolocated) {
						String chosenCityId = WeatherPrefs.getCity(getContext()).getCityId();
						String storedCityId = finalInfo.getCityId();
						if (chosenCityId.equalsIgnoreCase(storedCityId)) {
							dispatchWeather(bundle);
						}
					} else {
						if (!hasupdate) {
							dispatchWeather(bundle);
						}
					}
				}
				Intent intent = new Intent();
				intent.setClass(getContext(), WeatherService.class);
				getContext().startService(intent);
			} else {
				// Otherwise the start bundle itself carries the weather fields, under the keys
				// that applyWeatherBundle reads.
				applyWeatherBundle(parameter);
			}

		}
	}

	/**
	 * onStart回调完成后执行
	 */
	public void onResume() {
		contentView.showBack();
	}

	/**
	 * 锁屏暂停时执行
	 */
	public void onPause() {
		// Broadcasts a non-forced refresh before the content is locked.
		reflushWeatherInfo(false);
		if (contentView != null) {
			contentView.lockTheme();
		}
	}

	/**
	 * 锁屏结束
	 */
	public void onStop() {
	}

	/**
	 * 主程序销毁时执行
	 */
	public void onDestroy() {
		// 清除缓存
		CacheManager.getInstance().clear();

		ThemeSetProvider.release();
		// Unregisters the receiver registered in initViews.
		getContext().unregisterReceiver(weatherReceiver);

		Intent intent = new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);
		if (contentView != null) {
			// lockTheme followed by unlockTheme runs dispatch tasks 3 and then 4 on the pages.
			contentView.lockTheme();
			contentView.unlockTheme();
		}
	}

	/**
	 * Reads weathertype, currtemperature, hightemperature and lowtemperature and maps them to the
	 * type, curr, high, low and unit keys the pages receive, using the same unit rule as onStart.
	 * Unlike onStart, it adds no issucced or msg entries.
	 */
	private void applyWeatherBundle(Bundle data) {
		String cityName = data.getString("cityname");
		int weatherType = data.getInt("weathertype");
		float currtem = data.getFloat("currtemperature");
		float hitem = data.getFloat("hightemperature");
		float lowtem = data.getFloat("lowtemperature");
		String unit = "°F";
		// 温度单位设置：自动，摄氏，华氏
		int format = WeatherPrefs.getTemperatureUnit(getContext());
		if (format == 2
				|| (format == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
			currtem = TemperatureConverter.toCelsius(currtem);
			hitem = TemperatureConverter.toCelsius(hitem);
			lowtem = TemperatureConverter.toCelsius(lowtem);
			unit = "°C";
		}
		Bundle bundle = new Bundle();
		bundle.putString("cityname", cityName);
		bundle.putInt("type", weatherType);
		bundle.putFloat("curr", currtem);
		bundle.putFloat("high", hitem);
		bundle.putFloat("low", lowtem);
		bundle.putString("unit", unit);
		dispatchWeather(bundle);
	}

	/**
	 * Weather bundles go through setWeatherInfo, which is the path reaching WeatherResultListener
	 * children (dispatch task 5).
	 */
	final void dispatchWeather(Bundle bundle) {
		if (contentView != null) {
			contentView.setWeatherInfo(bundle);
		}
	}

	public void reflushWeatherInfo(boolean isforce) {
		// 刷新天气服务
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.zfilp.getjar.weatherreflush");
		// The force flag is sent as the weather_isforce_reflush extra; onPause sends false.
		Bundle data = new Bundle();
		data.putBoolean("weather_isforce_reflush", isforce);
		intent.putExtras(data);
		getContext().sendBroadcast(intent);
	}
}
