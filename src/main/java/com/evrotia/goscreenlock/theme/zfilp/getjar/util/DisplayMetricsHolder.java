package com.evrotia.goscreenlock.theme.zfilp.getjar.util;

import android.content.Context;
import android.content.Intent;

/**
 * Display size and density, and the unlock request sent to the host.
 */
public final class DisplayMetricsHolder {

	/**
	 * init does not set these; they stay 0 until something assigns them.
	 */
	public static int width, height;
	/**
	 * 1 until init runs, so dp() gives one pixel per dp.
	 */
	public static float density = 1f;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static boolean isChineseLocale(Context context) {
		// Compares the language only, so every Chinese region matches alike.
		return context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh");
	}

	/**
	 * Asks the host to unlock and open the key's target: "home", "camera", "phone" or "sms".
	 */
	public static void recordClick(Context context, String key) {
		// The host's receiver filters on this action; both must match.
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.zfilp.getjar.unlock");
		intent.putExtra("target", key);
		context.sendBroadcast(intent);
	}
}
