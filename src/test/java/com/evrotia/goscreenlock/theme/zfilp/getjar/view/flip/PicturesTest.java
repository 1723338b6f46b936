/*
 * Checks that tiles 2002, 2006 and 2007 show the style's drawable when no picture file exists and
 * decode the file when it does. FILES, IDS and COLORS are parallel arrays, one entry per tile.
 * tearDown deletes the files and their directory and resets ScreenLayout's static flags so nothing
 * written here reaches another test.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.evrotia.goscreenlock.theme.zfilp.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost;
import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tiles 2002, 2006, 2007: the user's picture when its file exists, else the style's drawable. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

	private static final File[] FILES = { AppThemeSetActivity.customImage, AppThemeSetActivity.style2File,
			AppThemeSetActivity.style3File };
	private static final int[] IDS = { 2002, 2006, 2007 }, COLORS = { Color.RED, Color.GREEN, Color.BLUE };
	private final Activity activity = LockScreenHost.activity();
	private RootView root;

	@After
	public void tearDown() {
		if (root != null) {
			root.onDestroy();
		}
		for (File f : FILES) {
			f.delete();
		}
		// A directory deletes only once empty, hence after the files.
		FILES[0].getParentFile().delete();
		ScreenLayout.playMode = ScreenLayout.animating = false;
	}

	private BitmapFlipLayout tile(int i) {
		return (BitmapFlipLayout) root.findViewById(IDS[i]);
	}

	private void start() {
		root = LockScreenHost.show(activity, LockScreenHost.startBundle());
		root.onResume();
	}

	@Test
	public void styleDrawableUnlessUserPictureExists() throws Exception {
		ThemeSetProvider.setFlipStage(activity, 3);
		// Background style 1 selects the style2 drawables, as the expected resource ids show.
		ThemeSetProvider.setBackgroundStyle(activity, 1);
		start();
		int[] style2 = { R.drawable.style2_1, R.drawable.style2_2, R.drawable.style2_3 };
		for (int i = 0; i < 3; i++) {
			assertNull(tile(i).sourceBitmap);
			assertEquals(style2[i], shadowOf(tile(i).getBackground()).getCreatedFromResId());
		}
		// root is nulled so tearDown does not destroy it again if the test fails before the second
		// start.
		root.onDestroy();
		root = null;
		for (int i = 0; i < 3; i++) {
			FILES[i].getParentFile().mkdirs();
			// Each tile's file is a 4x4 PNG of one colour, so pixel (0, 0) shows which file a tile
			// decoded.
			Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			b.eraseColor(COLORS[i]);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.PNG, 100, png);
			Files.write(FILES[i].toPath(), png.toByteArray());
		}
		start();
		for (int i = 0; i < 3; i++) {
			assertEquals(COLORS[i], tile(i).sourceBitmap.getPixel(0, 0));
			// With a picture the tile keeps it as sourceBitmap and has no background drawable.
			assertNull(tile(i).getBackground());
		}
	}
}
