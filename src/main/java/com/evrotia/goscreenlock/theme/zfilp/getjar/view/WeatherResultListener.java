/*
 * One-method callback handing implementers a Bundle through onWeatherResult.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.os.Bundle;

public interface WeatherResultListener {
	void onWeatherResult(Bundle data);
}
