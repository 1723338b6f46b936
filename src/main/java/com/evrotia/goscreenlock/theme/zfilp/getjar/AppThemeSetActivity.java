package com.evrotia.goscreenlock.theme.zfilp.getjar;

import android.os.Environment;

import java.io.File;

/**
 * The user's own pictures for the picture tiles, on external storage; a tile shows its file when
 * it exists.
 */
public final class AppThemeSetActivity {

	/**
	 * Resolved once when the class loads.
	 */
	private static final File DIR = new File(Environment.getExternalStorageDirectory(), "zfilp");

	/**
	 * Only a path; nothing here creates the file or its folder.
	 */
	public static final File customImage = new File(DIR, "custom.png");
	public static final File style2File = new File(DIR, "style2.png");
	public static final File style3File = new File(DIR, "style3.png");
}
