/*
 * A flip page showing a camera icon, a "Camera" title and a subtitle, stacked top to bottom with
 * RelativeLayout rules. applyTheme picks its background color from the theme number. A completed
 * swipe runs FlipLayout's handling first and then records a "camera" click.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

public final class CameraPage extends FlipLayout {

  private View icon;
  
  private TextView titleView;
  
  private TextView subtitleView;

  public CameraPage(Context context) {
    super(context);
    
    icon = new View(context);
    // Id 1 anchors the title's BELOW rule.
    icon.setId(1);
    icon.setBackgroundResource(R.drawable.camera);
    // Icon side is a tenth of the screen width, e.g. 72 px on a 720 px screen.
    int width = LockSettings.screenWidth/10;
    LayoutParams p = new LayoutParams(width, width);
    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    p.topMargin = DensityUtil.dp(30);
    addView(icon, p);
    
    titleView = new TextView(context);
    // Id 2 is set on the title, though no rule in this class refers to it.
    titleView.setId(2);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));
    LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p1.addRule(RelativeLayout.BELOW, 1);
    titleView.setLayoutParams(p1);
    addView(titleView);
    titleView.setText("Camera");
    
    subtitleView = new TextView(context);
    subtitleView.setTextColor(Color.WHITE);
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(20));
    LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    p2.bottomMargin = DensityUtil.dp(30);
    subtitleView.setLayoutParams(p2);
    addView(subtitleView);
    subtitleView.setText("Capture a monent!");
  }

  @Override
  public void applyTheme(int screenTheme) {
    super.applyTheme(screenTheme);
    // Themes 1 and 2 have their own colors; any other value gets the green default.
    switch (screenTheme) {
      case 1:
        changeBgColor(0xff198870);
        break;
      case 2:
        changeBgColor(0xff878535);
        break;
      default:
        changeBgColor(0xff159A2A);
        break;
    }
  }
  
  @Override
  public void onSwipeComplete() {
    super.onSwipeComplete();
    // Runs after FlipLayout's swipe handling, so the click is recorded once that handling returns.
    DisplayMetricsHolder.recordClick(getContext(), "camera");
  }
}
