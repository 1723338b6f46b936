package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DismissCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ResultCallback;

/**
 * Messages tile: an icon, a title and the unread count, shown only while it is above 0.
 */
public final class MessageFlipView extends FlipLayout implements ResultCallback, DismissCallback {

  private View messageIcon;

  private TextView titleView;

  private TextView countView;

  public MessageFlipView(Context context) {
    super(context);

    messageIcon = new View(context);
    messageIcon.setId(1);
    messageIcon.setBackgroundResource(R.drawable.message);
    int width = LockSettings.screenWidth/10;
    LayoutParams p = new LayoutParams(width, width);
    p.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    p.topMargin = DensityUtil.dp(30);
    addView(messageIcon, p);

    titleView = new TextView(context);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(38));
    LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p1.addRule(RelativeLayout.BELOW, 1);
    titleView.setLayoutParams(p1);
    addView(titleView);
    titleView.setText("Message");

    countView = new TextView(context);
    countView.setTextColor(Color.WHITE);
    countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(20));
    LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    p2.bottomMargin = DensityUtil.dp(30);
    countView.setLayoutParams(p2);
    addView(countView);
    showUnread();
  }

  @Override
  public void onResult(Bundle data) {
    if ("sms".equals(data.getString("type"))) {
      showUnread();
    }
  }

  @Override
  public void onDismiss() {
    showUnread();
  }

  private void showUnread() {
    if (LockSettings.smsState > 0) {
      countView.setText(LockSettings.smsState + " unread");
      countView.setVisibility(View.VISIBLE);
    } else {
      countView.setVisibility(View.GONE);
    }
  }

  @Override
  public void applyTheme(int screenTheme) {
    super.applyTheme(screenTheme);
    switch (screenTheme) {
      case 1:
        changeBgColor(0xff2E4A62);
        break;
      case 2:
        changeBgColor(0xff5B6B2F);
        break;
      default:
        changeBgColor(0xffD35400);
        break;
    }
  }

  @Override
  public void onSwipeComplete() {
    super.onSwipeComplete();
    DisplayMetricsHolder.recordClick(getContext(), "sms");
  }
}
