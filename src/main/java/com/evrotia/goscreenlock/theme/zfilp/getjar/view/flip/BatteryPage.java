/*
 * A flip page that shows the battery percentage under a cup icon and, in play mode, a "PLAY" label
 * with a warning hint. Vertical drags turn the page about the X axis through the shared
 * flipAnimation, following the finger. Releasing past 90 degrees completes a full turn and toggles
 * the shared ScreenLayout.playMode, while horizontal drags go to FlipLayout. BatteryFlipAnimation
 * calls updateBatteryLayout while the back half is showing, so the new mode appears mid-turn.
 * Battery results and reloads refresh the percentage only outside play mode, and dismissal leaves
 * play mode.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DismissCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ReloadCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ResultCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;

public final class BatteryPage extends FlipLayout implements
    ResultCallback, DismissCallback, ReloadCallback {
  
  /**
   * Raw screen X at ACTION_DOWN, the baseline for each move's horizontal distance.
   */
  float touchDownX;

  /**
   * Raw screen Y at ACTION_DOWN; moveY is measured upward from here.
   */
  float touchDownY;

  /**
   * Angle in degrees set by the last vertical move; the release step turns the page on from it and
   * then resets it to 0.
   */
  private float rotation;

  /**
   * Divisor of the screen width: a drag of screenWidth/swipeScale pixels gives 180 degrees. It is
   * re-read from the lattice style on each ACTION_DOWN.
   */
  private float swipeScale = 4.0F;

  private View cupView;

  private TextView percentView;

  private TextView hintView;

  public BatteryPage(Context context) {
    super(context);
    
    cupView = new View(context);
    // Id 1 is the anchor for the percentage's BELOW rule, here and in updateBatteryLayout.
    cupView.setId(1);
    cupView.setBackgroundResource(R.drawable.cup);
    // Icon side is a tenth of the screen width, e.g. 72 px on a 720 px screen.
    int width = LockSettings.screenWidth/10;
    LayoutParams p = new LayoutParams(width, width);
    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    p.topMargin = DensityUtil.dp(30);
    addView(cupView, p);
    
    percentView = new TextView(context);
    percentView.setTextColor(Color.WHITE);
    percentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));
    LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p1.addRule(RelativeLayout.BELOW, 1);
    percentView.setLayoutParams(p1);
    addView(percentView);
    percentView.setText("100%");
    
    hintView = new TextView(context);
    hintView.setTextColor(Color.WHITE);
    hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(23));
    LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    p2.bottomMargin = DensityUtil.dp(30);
    hintView.setLayoutParams(p2);
    addView(hintView);
    hintView.setText("Enjoy your life!\nWith your phone!");
    
    // On narrow screens this may hide the hint before the page is first shown.
    updateHintVisibility();
  }

  @Override
  public void onReload() {
    // In play mode the "PLAY" label is left unchanged, as in onResult.
    if (!ScreenLayout.playMode) {
      percentView.setText(LockSettings.batteryLevel + "%");
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While FlipLayout reports a flip in progress, touches are not consumed.
    if(flipping) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        swipeScale = ThemeSetProvider.getLatticeStyle(getContext());
        touchDownX = event.getRawX();
        touchDownY = event.getRawY();
        // The down event also reaches FlipLayout, so it has a start point if the gesture turns out
        // horizontal.
        super.onTouchEvent(event);
        break;

      case MotionEvent.ACTION_MOVE:
        float touchMoveX = event.getRawX();
        float touchMoveY = event.getRawY();
        float moveX = touchMoveX - touchDownX;
        // Inverted so an upward drag gives a positive moveY and a positive rotation.
        float moveY = touchDownY - touchMoveY;
        // Moves within 30 dp on both axes are ignored, and rotation keeps its previous value.
        if (Math.abs(moveX) > DensityUtil.dp(30) || Math.abs(moveY) > DensityUtil.dp(30)) {
          // 计算滑动方向的角度，0度为向上，±180度为向下
          int degrees = (int)(Math.atan2(moveX, moveY) / Math.PI * 180);
          // 偏离竖直方向不超过45度时翻转页面，否则视为水平滑动
          if ((degrees >= -45 && degrees <= 45) || (degrees >= 135 && degrees <= 180) || (degrees <= -135 && degrees >= -180)) {
            horizontalSwipe = false;

            // 将竖直移动距离转为旋转角度
            rotation = (moveY  / (LockSettings.screenWidth/swipeScale)) * 180;

            // A 1 ms animation with fill-after holds the page at the current angle between move
            // events. Clearing the listener means no completion callback fires for these steps.
            flipAnimation.useXAxis();
            flipAnimation.setDegrees(rotation, rotation);
            flipAnimation.setDuration(1);
            flipAnimation.setFillAfter(true);
            flipAnimation.setAnimationListener(null);
            startAnimation(flipAnimation);
          } else {
            // Horizontal drags are handed to FlipLayout, and the release is passed on as well.
            horizontalSwipe = true;
            super.onTouchEvent(event);
          }
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // horizontalSwipe is not reset here; it keeps the value from the last move that passed the
        // threshold.
        if (horizontalSwipe) {
          super.onTouchEvent(event);
        } else {
          // 未超过90度时转回原位，否则翻转整圈并切换模式
          if (Math.abs(rotation) < 90) {
            flipAnimation.setDegrees(rotation, 0);
          } else if (rotation > 0) {
            flipAnimation.setDegrees(rotation, 360);
            // Toggled before the turn starts, so the back half drawn past 90 degrees already shows
            // the new mode.
            ScreenLayout.playMode = !ScreenLayout.playMode;
          } else {
            flipAnimation.setDegrees(rotation, -360);
            ScreenLayout.playMode = !ScreenLayout.playMode;
          }

          // Positive angles always take 360 ms; negative ones take 360 + rotation, e.g. -120 gives
          // 240 ms and -30 gives 330 ms.
          flipAnimation.setDuration((long)Math.abs(rotation > 0 ? 360 : (360 + rotation)));
          startAnimation(flipAnimation);

          // Reset so a tap with no qualifying move releases from 0 and animates 0 to 0.
          rotation = 0;
        }
        break;

      default:
        break;
    }
    return true;
  }

  /**
   * Set by each move past the threshold; it decides whether the release is handed to FlipLayout or
   * finishes the vertical turn.
   */
  boolean horizontalSwipe = false;

  /**
   * A single instance is reused for the drag steps and the release turn.
   */
  protected Flip3dAnimation flipAnimation = new BatteryFlipAnimation(this);

  @Override
  public void onDismiss() {
    // Play mode is cleared and the battery view restored only if it was on.
    if (ScreenLayout.playMode) {
      ScreenLayout.playMode = false;
      updateBatteryLayout();
    }
  }

  /**
   * Normal mode puts the percentage below the cup (id 1). Play mode hides the cup while keeping
   * its space and moves the label to the top with the cup's 30 dp margin.
   */
  public void updateBatteryLayout() {
    if (!ScreenLayout.playMode) {
      cupView.setVisibility(View.VISIBLE);
      percentView.setText(LockSettings.batteryLevel + "%");
      hintView.setText("Enjoy your life!\nWith your phone!");
      LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      p.addRule(RelativeLayout.BELOW, 1);
      percentView.setLayoutParams(p);
    }else{
      cupView.setVisibility(View.INVISIBLE);
      percentView.setText("PLAY");
      hintView.setText("You have to enter \n  the game mode,\n  It can't unlock!");
      LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      p.topMargin = DensityUtil.dp(30);
      percentView.setLayoutParams(p);
    }
  }

  @Override
  public void onResult(Bundle data) {
    // Expects a non-null "type" string, since equals is called on it; other types are ignored.
    if(data.getString("type").equals("batterystate")){
      if (!ScreenLayout.playMode) {
        percentView.setText(LockSettings.batteryLevel + "%");
      }
    }
    
  }
  
  @Override
  public void applyTheme(int screenTheme) {
    super.applyTheme(screenTheme);
    // Theme 1 and any unknown theme share the same red.
    switch (screenTheme) {
      case 1:
        changeBgColor(0xffB71C1B);
        break;
      case 2:
        changeBgColor(0xff473946);
        break;
      default:
        changeBgColor(0xffB71C1B);
        break;
    }
  }
  
  @Override
  public void onRefresh() {
    super.onRefresh();
    updateHintVisibility();
  }
  
  private void updateHintVisibility(){
    // Only screens at most 240 px wide are affected: lattice style 4 hides the hint and any other
    // style shows it. Wider screens keep the hint as is.
    if(LockSettings.screenWidth <= 240) {
      int style = ThemeSetProvider.getLatticeStyle(getContext());
      if(style == 4) {
        hintView.setVisibility(View.GONE);
      } else {
        hintView.setVisibility(View.VISIBLE);
      }
    }
  }
  
}
