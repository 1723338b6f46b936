package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;

import com.evrotia.goscreenlock.theme.zfilp.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;

import java.io.File;

public final class Style3Page extends BitmapFlipLayout {

  public Style3Page(Context context) {
    super(context);
    String filePath = AppThemeSetActivity.style3File.getPath();
    // Decodes the user image only when the path is a regular file. A null result from the decode
    // falls back to the bundled drawables.
    if(new File(filePath).isFile()) {
      sourceBitmap = DensityUtil.decodeBitmap(filePath);
    }
    if(sourceBitmap == null) {
      backgrounds = new int[] { R.drawable.style1_3, R.drawable.style2_3, R.drawable.style3_3, };
    }
    // Runs after the image source is chosen, so the style uses the sourceBitmap or the resource ids.
    updateBackground(lastTheme);
  }

}
