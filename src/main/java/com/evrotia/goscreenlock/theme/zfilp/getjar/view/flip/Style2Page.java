package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;

import com.evrotia.goscreenlock.theme.zfilp.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;

import java.io.File;

public final class Style2Page extends BitmapFlipLayout {

  public Style2Page(Context context) {
    super(context);
    String filePath = AppThemeSetActivity.style2File.getPath();
    // The custom image is decoded only when the path is a regular file. A failed decode still
    // falls back to the built-in drawables.
    if(new File(filePath).isFile()) {
      sourceBitmap = DensityUtil.decodeBitmap(filePath);
    }
    if(sourceBitmap == null) {
      backgrounds = new int[] { R.drawable.style1_2, R.drawable.style2_2, R.drawable.style3_2, };
    }
    // Must run after sourceBitmap or backgrounds is set, since the style is applied from whichever source is
    // present.
    updateBackground(lastTheme);
  }

}
