package com.evrotia.goscreenlock.theme.zfilp.getjar;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RefreshCallback;

import java.util.TreeMap;

/**
 * The theme's settings, kept in SharedPreferences. Every setter stores its value, then refreshes
 * the screen's listener and every registered tile, in tile order.
 */
public final class ThemeSetProvider {

	private static final String PREFS = "theme_settings";

	private static RefreshCallback themeListener;
	/**
	 * Keyed by tile index. TreeMap refreshes tiles in ascending index order, and a second page put
	 * under the same index replaces the first.
	 */
	private static final TreeMap<Integer, RefreshCallback> pages = new TreeMap<Integer, RefreshCallback>();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Background style 0, 1 or 2. */
	public static int getBackgroundStyle(Context context) {
		// 0 when never set.
		return prefs(context).getInt("background_style", 0);
	}

	public static void setBackgroundStyle(Context context, int style) {
		store(context, "background_style", style);
	}

	/** Flip direction: 1 turns left to right, 0 right to left. */
	public static int getFlipDirection(Context context) {
		return prefs(context).getInt("flip_direction", 0);
	}

	public static void setFlipDirection(Context context, int direction) {
		store(context, "flip_direction", direction);
	}

	/** Lattice style: the number of visible rows, 3 or 4. */
	public static int getLatticeStyle(Context context) {
		// 4 rows when never set.
		return prefs(context).getInt("lattice_style", 4);
	}

	public static void setLatticeStyle(Context context, int rows) {
		store(context, "lattice_style", rows);
	}

	private static void store(Context context, String key, int value) {
		// commit writes to disk before the refreshes below run.
		prefs(context).edit().putInt(key, value).commit();
		// The screen's listener is refreshed before any tile.
		if (themeListener != null) {
			themeListener.onRefresh();
		}
		for (RefreshCallback page : pages.values()) {
			page.onRefresh();
		}
	}

	public static void setThemeListener(RefreshCallback listener) {
		themeListener = listener;
	}

	public static void setPageIndex(RefreshCallback page, int index) {
		pages.put(index, page);
	}

	/**
	 * Drops every callback; setters called afterwards only store their value.
	 */
	public static void release() {
		themeListener = null;
		pages.clear();
	}

	/**
	 * Stage of the first-run flip sequences: below 2 the first one runs, at 2 the second; the
	 * first ends by storing 2, the second by storing 3.
	 */
	public static void setFlipStage(Context context, int stage) {
		// Stores without refreshing anyone, unlike the other setters.
		prefs(context).edit().putInt("flip_stage", stage).commit();
	}

	public static boolean isWidgetOneEnabled(Context context) {
		// An unset stage reads as 0, so the first sequence runs. Stages 0–1 run sequence one, 2
		// runs sequence two, and 3 runs neither.
		return prefs(context).getInt("flip_stage", 0) < 2;
	}

	public static boolean isWidgetTwoEnabled(Context context) {
		return prefs(context).getInt("flip_stage", 0) == 2;
	}
}
