/*
 * Holds the lock screen's shared static settings and screen size, which other views read directly.
 * updateScreenSize stores the display size both in DisplayMetricsHolder and here. It subtracts the
 * status bar height unless fullScreen is set, so fullScreen must be assigned before it runs.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;

import java.lang.reflect.Field;

public final class LockSettings {

	/**
	 * The 480x800 defaults stay in use until updateScreenSize runs.
	 */
	public static int screenWidth = 480, screenHeight = 800, statusBarHeight = 0;

	public static boolean showDate = true;
	public static String dateFormat = "yyyy-MM-dd";

	public static boolean lockSound = false;
	public static boolean unlockSound = true;

	public static boolean quake = true;

	public static int time24 = 1;
	public static int callState = 0;
	public static int smsState = 0;

	public static boolean fullScreen = false;

	public static int batteryState = 0;
	public static int batteryLevel = 50;

	private static int getStatusBarHeight(Context context) {
		// Only a positive height is cached. A failed or zero lookup is retried on the next call
		// and returns 0, which leaves screenHeight as the full display height.
		if (statusBarHeight > 0) return statusBarHeight;
		try {
			// Reads the platform's internal status_bar_height resource id by reflection, then
			// resolves that id to pixels.
			Class<?> rClass = Class.forName("com.android.internal.R$dimen");
			Object r = rClass.newInstance();
			Field statusBarHeight = rClass.getField("status_bar_height");
			int x = Integer.parseInt(statusBarHeight.get(r).toString());
			LockSettings.statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return LockSettings.statusBarHeight;
	}

	public static void updateScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		DisplayMetricsHolder.width = dm.widthPixels;
		DisplayMetricsHolder.height = dm.heightPixels;
		LockSettings.screenWidth = DisplayMetricsHolder.width;
		if (fullScreen) {
			LockSettings.screenHeight = DisplayMetricsHolder.height;
		} else {
			LockSettings.screenHeight = DisplayMetricsHolder.height - getStatusBarHeight(context);
		}
	}
	
}
