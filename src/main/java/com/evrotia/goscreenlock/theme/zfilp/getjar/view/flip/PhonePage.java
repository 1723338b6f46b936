/*
 * A flip page with two stacked layouts: normal phone content and a missed-call panel that starts
 * hidden. A "call" result or dismissal with callState above 0 writes the count and runs a delayed
 * full turn. PhoneFlipAnimation swaps the panels during the back half of that turn, using the
 * package-visible contentLayout, callLayout and bgView. The arrow text follows FlipLayout's
 * direction, and narrow screens may hide the subtitle depending on lattice style.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DebugLog;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DismissCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ResultCallback;

public final class PhonePage extends FlipLayout implements ResultCallback, DismissCallback {
  /**
   * Package-visible so PhoneFlipAnimation can toggle it against callLayout.
   */
  RelativeLayout contentLayout;
  
  private View phoneIcon;
  
  private TextView titleView;
  
  private TextView subtitleView;

  RelativeLayout callLayout;
  
  private TextView callCountView;
  
  private TextView missedCallView;
  
  private TextView arrowView;

  public PhonePage(Context context) {
    super(context);
    
    contentLayout = new RelativeLayout(context);
    addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
    phoneIcon = new View(context);
    phoneIcon.setId(1);
    phoneIcon.setBackgroundResource(R.drawable.phone);
    int width = LockSettings.screenWidth/10;
    LayoutParams p = new LayoutParams(width, width);
    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    p.topMargin = DensityUtil.dp(30);
    contentLayout.addView(phoneIcon, p);
    
    titleView = new TextView(context);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));
    LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p1.addRule(RelativeLayout.BELOW, 1);
    titleView.setLayoutParams(p1);
    contentLayout.addView(titleView);
    titleView.setText("Phone");
    
    subtitleView = new TextView(context);
    subtitleView.setTextColor(Color.WHITE);
    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(20));
    LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    p2.bottomMargin = DensityUtil.dp(30);
    subtitleView.setLayoutParams(p2);
    contentLayout.addView(subtitleView);
    subtitleView.setText("Be in touch,\n  Always!");
    
    //call layout
    callLayout = new RelativeLayout(context);
    addView(callLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
    callCountView = new TextView(context);
    // Id 11 anchors the missed-call text's BELOW rule.
    callCountView.setId(11);
    callCountView.setTextColor(Color.WHITE);
    callCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(42));
    LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    lp0.topMargin = DensityUtil.dp(50);
    callLayout.addView(callCountView, lp0);
    
    missedCallView = new TextView(context);
    missedCallView.setTextColor(Color.WHITE);
    missedCallView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(20));
    LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp1.addRule(RelativeLayout.BELOW, 11);
    missedCallView.setLayoutParams(lp1);
    callLayout.addView(missedCallView);
    missedCallView.setText("         Missed Call.\nSliding to check details");
    
    arrowView = new TextView(context);
    arrowView.setTextColor(Color.WHITE);
    arrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(25));
    LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp2.bottomMargin = DensityUtil.dp(30);
    arrowView.setLayoutParams(lp2);
    callLayout.addView(arrowView);
    // ">>" for direction 1 and "<<" for any other value.
    if(direction == 1) {
      arrowView.setText(">>");
    } else {
      arrowView.setText("<<");
    }
    // Hidden until PhoneFlipAnimation shows it for an active call state.
    callLayout.setVisibility(View.GONE);
    updateSubtitleVisibility();
  }
  
  @Override
  public void onResult(Bundle data) {
    if(data.getString("type").equals("call")){
      // Only positive counts trigger the turn; 0 or less leaves the page as it is.
      if(LockSettings.callState > 0){
        callCountView.setText(""+LockSettings.callState);
        showCallAnimation();
      }
    }
  }
  
  @Override
  public void onDismiss() {
    if (LockSettings.callState > 0) {
      callCountView.setText("" + LockSettings.callState);
      showCallAnimation();
    }
  }
  
  private void showCallAnimation(){
    DebugLog.log("showCall");
    // Needs the page to be attached to a ViewGroup parent, since getParent is cast directly.
    ViewGroup parent = (ViewGroup)getParent();
    parent.bringChildToFront(this);
    float from, to;
    // Direction 1 turns 0 to 360 and any other direction 360 to 0; both pass through the 90 to 270
    // range.
    if(direction == 1) {
      from= 0;
      to = 360;
    } else {
      from= 360;
      to = 0;
    }
    // Raising bgView keeps the back face above both layouts while it is visible.
    bringChildToFront(bgView);
    Flip3dAnimation animation = new PhoneFlipAnimation(this, from, to);
    // Waits 1000 ms, then turns for 1000 ms.
    animation.setDuration(1000);
    animation.setStartOffset(1000);
    startAnimation(animation);
  }

  @Override
  public void applyTheme(int screenTheme) {
    super.applyTheme(screenTheme);
    switch (screenTheme) {
      case 1:
        changeBgColor(0xff612226);
        break;
      case 2:
        changeBgColor(0xff4A3C48);
        break;
      default:
        changeBgColor(0xff004E5E);
        break;
    }
    // The arrow text follows direction as in the constructor; the null check skips this while the
    // constructor has not yet created the views.
    if(subtitleView != null) {
      if(direction == 1) {
        arrowView.setText(">>");
      } else {
        arrowView.setText("<<");
      }
    }
  }
  
  @Override
  public void onRefresh() {
    super.onRefresh();
    updateSubtitleVisibility();
  }
  
  private void updateSubtitleVisibility(){
    // Only screens at most 240 px wide are affected: lattice style 4 hides the subtitle and any
    // other style shows it.
    if(LockSettings.screenWidth <= 240) {
      int style = ThemeSetProvider.getLatticeStyle(getContext());
      if(style == 4) {
        subtitleView.setVisibility(View.GONE);
      } else {
        subtitleView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public void onSwipeComplete() {
    super.onSwipeComplete();
    // Runs after FlipLayout's swipe handling and records a "phone" click.
    DisplayMetricsHolder.recordClick(getContext(), "phone");
  }
}
