/*
 * A flip tile that shows weather, with the temperature at the top, a condition icon in the centre
 * and the city name at the bottom. It starts with the not-available icon and empty texts. Each
 * onWeatherResult call fills all three from the bundle, and applyTheme sets the tile colour.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.WeatherResultListener;

public final class WeatherView extends FlipLayout implements WeatherResultListener {
    private TextView temperatureView;
    private TextView cityView;
    private View iconView;

    public WeatherView(Context context) {
        super(context);
        this.temperatureView = new TextView(context);
        temperatureView.setTextColor(0xffffffff);
        temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(30));
        LayoutParams temperatureParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        temperatureParams.topMargin = DensityUtil.dp(30);
        addView(temperatureView, temperatureParams);
        this.iconView = new View(context);
        iconView.setBackgroundResource(R.drawable.na);
        // The icon is square, one eighth of the screen width, for example 60px on a 480px screen.
        LayoutParams iconParams = new LayoutParams(LockSettings.screenWidth / 8,
                LockSettings.screenWidth / 8);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(iconView, iconParams);
        this.cityView = new TextView(context);
        cityView.setTextColor(0xffffffff);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(25));
        LayoutParams cityParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cityParams.bottomMargin = DensityUtil.dp(30);
        addView(cityView, cityParams);
    }

    @Override
    public final void applyTheme(int style) {
        super.applyTheme(style);
        // Styles 1 and 2 have their own colours; any other style uses the default colour.
        switch (style) {
        case 1:
            changeBgColor(0xff223d43);
            break;
        case 2:
            changeBgColor(0xff497892);
            break;
        default:
            changeBgColor(0xff1b5ab7);
            break;
        }
    }

    @Override
    public final void onWeatherResult(Bundle bundle) {
        String unit = bundle.getString("unit");
        // Math.round on a float gives an int rounded half up, so 21.6 becomes 22 and -0.5 becomes
        // 0. The unit string is appended as is, so 21.6 with unit "C" gives "22C".
        String temperature = Math.round(bundle.getFloat("curr")) + unit;
        temperatureView.setText(temperature);
        String cityName = bundle.getString("cityname");
        cityView.setText(cityName);
        // The icon is chosen by the integer "type". getInt returns 0 when the key is missing, and
        // 0 matches no case.
        changeWeatherIcon(iconView, bundle.getInt("type"));
        cityView.setText(cityName);
    }

    private void changeWeatherIcon(View view, int weatherType) {
        // Types 3 and 4 share the cloudy icon, and 7 and 8 share the rainy one. Any type outside
        // 1-8 leaves the current icon in place, so a new result can keep the previous icon.
        switch (weatherType) {
        case 1:
            view.setBackgroundResource(R.drawable.na);
            break;
        case 2:
            view.setBackgroundResource(R.drawable.sunny);
            break;
        case 3:
        case 4:
            view.setBackgroundResource(R.drawable.cloudy);
            break;
        case 5:
            view.setBackgroundResource(R.drawable.snowy);
            break;
        case 6:
            view.setBackgroundResource(R.drawable.fog);
            break;
        case 7:
        case 8:
            view.setBackgroundResource(R.drawable.rainy);
            break;
        default:
            break;
        }
    }
}
