package com.evrotia.goscreenlock.theme.zfilp.getjar.weather.convert;

/**
 * Temperature conversion; the weather server and the broadcasts give Fahrenheit.
 */
public final class TemperatureConverter {

	private TemperatureConverter() {
	}

	/**
	 * °F to °C: 212 gives 100, 32 gives 0.
	 */
	public static float toCelsius(float fahrenheit) {
		return (fahrenheit - 32f) * 5f / 9f;
	}
}
