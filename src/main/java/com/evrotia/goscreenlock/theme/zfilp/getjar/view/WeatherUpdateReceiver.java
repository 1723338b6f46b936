/*
 * Receives weather broadcasts for a RootView, accepting only one action string. It copies the
 * result extras into a new Bundle and converts the three temperatures when the unit setting calls
 * for it. It then adds a unit label and forwards the Bundle to rootView.dispatchWeather only when
 * the update succeeded.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.convert.TemperatureConverter;
import com.evrotia.goscreenlock.theme.zfilp.getjar.weather.util.WeatherPrefs;

import java.util.Locale;

final class WeatherUpdateReceiver extends BroadcastReceiver {
	final RootView rootView;

	WeatherUpdateReceiver(RootView parent) {
		this.rootView = parent;
	}

	public void onReceive(Context context, Intent intent) {
		String whichData = "com.evrotia.goscreenlock.theme.zfilp.getjar.weatherdfilter";
		// Other actions are ignored; the string is compared against the action, so a null action
		// also falls through.
		if (whichData.equals(intent.getAction())) {
			boolean issucced = intent.getExtras().getBoolean("issucced");
			String msg = intent.getExtras().getString("msg");
			String cityname = intent.getExtras().getString("cityname");
			int type = intent.getExtras().getInt("type");
			float curr = intent.getExtras().getFloat("curr");
			float high = intent.getExtras().getFloat("high");
			float low = intent.getExtras().getFloat("low");
			String unit = "\u00b0F";
			// The unit setting is read through the RootView's context, not the broadcast's. Mode 0
			// with language en, or any mode other than 0 or 2, keeps the original values and
			// label.
			int unitMode = WeatherPrefs.getTemperatureUnit(rootView.getContext());
			// Use Celsius when chosen, or by default for non-English locales
			if (unitMode == 2
					|| (unitMode == 0 && !Locale.getDefault().getLanguage()
							.equalsIgnoreCase("en"))) {
				curr = TemperatureConverter.toCelsius(curr);
				high = TemperatureConverter.toCelsius(high);
				low = TemperatureConverter.toCelsius(low);
				unit = "\u00b0C";
			}
			Log.e("iC--->>>", "curr =" + curr + "high = " + high + " low = "
					+ low + "unit : " + unit);
			Bundle bundle = new Bundle();
			bundle.putBoolean("issucced", issucced);
			bundle.putString("msg", msg);
			bundle.putString("cityname", cityname);
			bundle.putInt("type", type);
			bundle.putFloat("curr", curr);
			bundle.putFloat("high", high);
			bundle.putFloat("low", low);
			bundle.putString("unit", unit);
			// Failed updates are built but never dispatched, so listeners see only successful
			// results.
			if (issucced) {
				DebugLog.log("\u66f4\u65b0\u5929\u6c14\u6210\u529f\uff1a\t\u57ce\u5e02\uff1a"
						+ cityname
						+ "\t\u5929\u6c14\u7c7b\u578b\uff1a"
						+ type
						+ "\t\u6e29\u5ea6\uff1a" + curr);
				rootView.dispatchWeather(bundle);
			}
		}
	}
}
