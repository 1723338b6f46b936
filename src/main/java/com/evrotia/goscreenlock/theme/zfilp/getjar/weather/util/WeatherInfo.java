package com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util;

/**
 * One city's weather: id and name, weather type (1 n/a, 2 sunny, 3/4 cloudy, 5 snowy, 6 fog,
 * 7/8 rainy) and the current, high and low temperatures in °F. Immutable.
 */
public final class WeatherInfo {

	private final String cityId;
	private final String cityName;
	private final int weatherType;
	private final float currentTemperature;
	private final float highTemperature;
	private final float lowTemperature;

	/**
	 * A city without weather, as WeatherPrefs keeps the chosen one; the type is 1 (n/a).
	 */
	public WeatherInfo(String cityId, String cityName) {
		this(cityId, cityName, 1, 0f, 0f, 0f);
	}

	public WeatherInfo(String cityId, String cityName, int weatherType, float currentTemperature,
			float highTemperature, float lowTemperature) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.weatherType = weatherType;
		this.currentTemperature = currentTemperature;
		this.highTemperature = highTemperature;
		this.lowTemperature = lowTemperature;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public int getWeatherType() {
		return weatherType;
	}

	/** °F */
	public float getCurrentTemperature() {
		return currentTemperature;
	}

	/** °F */
	public float getHighTemperature() {
		return highTemperature;
	}

	/** °F */
	public float getLowTemperature() {
		return lowTemperature;
	}
}
