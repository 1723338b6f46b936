package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.util.Log;

public final class DebugLog {
	/**
	 * Disable this when releasing. Enable this for debugging.
	 */
	public static boolean enabled = true;

	/**
	 * msg must not be null when logging is enabled.
	 */
	public static void log(Object msg) {
		if (enabled)
			Log.d("bin", msg.toString());
	}

}
