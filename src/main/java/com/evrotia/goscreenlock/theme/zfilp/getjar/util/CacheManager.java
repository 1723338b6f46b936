package com.evrotia.goscreenlock.theme.zfilp.getjar.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Keeps the decoded pictures by path until clear() recycles them.
 */
public final class CacheManager {

	/**
	 * One cache for the process, created when the class loads, so getInstance needs no lock.
	 */
	private static final CacheManager instance = new CacheManager();

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static CacheManager getInstance() {
		return instance;
	}

	/** The picture kept for the path, or null when none is kept or it was recycled. */
	public synchronized Bitmap get(String path) {
		// A recycled entry stays in the map until clear but reads as missing, so the caller
		// decodes again and put replaces it.
		Bitmap bitmap = bitmaps.get(path);
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	public synchronized void put(String path, Bitmap bitmap) {
		// Replacing a path's entry does not recycle the old bitmap.
		bitmaps.put(path, bitmap);
	}

	public synchronized void clear() {
		for (Bitmap bitmap : bitmaps.values()) {
			if (!bitmap.isRecycled()) {
				// Anyone still holding these bitmaps must not draw them afterwards.
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}
}
