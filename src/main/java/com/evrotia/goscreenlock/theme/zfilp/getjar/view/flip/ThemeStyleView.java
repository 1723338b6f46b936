/*
 * A bitmap flip tile that shows the user's custom image when its path names a file that decodes.
 * Otherwise it falls back to three built-in style drawables, then draws the background for the
 * last theme.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;

import com.evrotia.goscreenlock.theme.zfilp.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;

import java.io.File;

/**
 * <br>类描述:theme style view
 */
public final class ThemeStyleView extends BitmapFlipLayout {
	
	public ThemeStyleView(Context context) {
		super(context);
		String path = AppThemeSetActivity.customImage.getPath();
		File f = new File(path);
		if(f.isFile()) {
			sourceBitmap = DensityUtil.decodeBitmap(path);
		}
		if(sourceBitmap == null)	backgrounds = new int[]{R.drawable.style1_1,R.drawable.style2_1,R.drawable.style3_1};
		updateBackground(lastTheme);
	}
}
