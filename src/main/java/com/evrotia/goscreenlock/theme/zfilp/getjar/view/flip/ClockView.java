/*
 * A flip tile showing the current time, date and weekday. The constructor registers a receiver for
 * date-change and per-minute tick broadcasts, then fills the texts once through updateTime.
 * onFinish removes that registration, so it belongs once to each constructed view. onReload places
 * the three texts and applies the showDate setting. applyTheme sets the tile colour, and
 * onSwipeComplete slides the parent container sideways.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.FinishListener;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ReloadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ClockView extends FlipLayout implements FinishListener, ReloadCallback {

    private TextView timeView;
    private TextView dateView;
    private TextView dayView;

    CustomPage calendarPage;
    private BroadcastReceiver timeReceiver;

    public ClockView(Context context, CustomPage calendarPage) {
        super(context);
        this.calendarPage = calendarPage;
        this.timeReceiver = new ClockReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute and can only be received through a runtime
        // registration like this one, not one declared in the manifest.
        this.getContext().registerReceiver(timeReceiver, filter);
        // create a clock view which contains time,date,day
        // time view
        timeView = new TextView(context);
        timeView.setTextColor(0xffffffff);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));
        timeView.getPaint().setFakeBoldText(true);
        addView(timeView);
        // date
        dateView = new TextView(context);
        dateView.setTextColor(0xffffffff);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(25));
        addView(dateView);
        // day view
        dayView = new TextView(context);
        dayView.setTextColor(0xffffffff);
        dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(25));
        addView(dayView);
        updateTime();
    }

    @Override
    public final void applyTheme(int style) {
        super.applyTheme(style);
        // Styles 1 and 2 have their own tile colours. Any other value, including 0, falls back to
        // the default colour.
        switch (style) {
        case 1:
            changeBgColor(0xff55b4b8);
            break;
        case 2:
            changeBgColor(0xffba4d0a);
            break;
        default:
            changeBgColor(0xff00aaaa);
            break;
        }
    }

    @Override
    public final void onSwipeComplete() {
        super.onSwipeComplete();
        View v = (View) this.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // Width is pinned to the full screen so the container keeps its size while its left margin
        // shifts it.
        params.width = LockSettings.screenWidth;
        if (params.leftMargin > 0) {
            params.leftMargin = 0;
            v.setLayoutParams(params);
            // Closing: the layout jumps back to margin 0 and the animation starts 120dp to the
            // right, so the container appears to slide left into place over 120 ms.
            final TranslateAnimation animation = new TranslateAnimation(DensityUtil.dp(120), 0,
                    0, 0);
            animation.setDuration(120);
            v.startAnimation(animation);
        } else {
            params.leftMargin = DensityUtil.dp(120);
            v.setLayoutParams(params);
            // Opening: the margin becomes 120dp and the animation starts at -120dp, which is the
            // old on-screen position, so the container slides right by 120dp.
            final TranslateAnimation animation = new TranslateAnimation(-params.leftMargin, 0, 0,
                    0);
            animation.setDuration(120);
            v.startAnimation(animation);
        }
    }

    @Override
    public final void onReload() {
        // update layout

        // time view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtil.dp(30);
        timeView.setLayoutParams(params);
        timeView.setId(1);
        // date view
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dateParams.bottomMargin = DensityUtil.dp(30);
        dateView.setLayoutParams(dateParams);
        dateView.setId(2);
        // day
        RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The date sits 30dp from the bottom, so this 80dp margin stacks the weekday above the
        // date line.
        dayParams.bottomMargin = DensityUtil.dp(80);
        dayView.setLayoutParams(dayParams);
        updateTime();
        int visibility = LockSettings.showDate ? VISIBLE : GONE;
        dateView.setVisibility(visibility);
        dayView.setVisibility(visibility);
        // LockSettings.showDate shows or hides all three texts together, the time included.
        timeView.setVisibility(visibility);
    }

    /**
     * <br>功能简述:更新显示面板的时间、日期、星期
     */
    void updateTime() {
        Date date = new Date();
        // Full weekday name in the default locale, for example "Monday".
        String day = new SimpleDateFormat("EEEE").format(date);
        // date display format, falls back to yyyy-MM-dd
        String dateFormat = "yyyy-MM-dd";
        // Any setting other than null, empty, "Default" or "default" is passed straight to
        // SimpleDateFormat as the pattern.
        if (LockSettings.dateFormat != null
                && !LockSettings.dateFormat.equals("")
                && !LockSettings.dateFormat.equals("Default")
                && !LockSettings.dateFormat.equals("default")) {
            dateFormat = LockSettings.dateFormat;
        }
        String timeFormat = "hh:mm a";
        // time24 == 1 switches to 24-hour time, so 21:05 is shown instead of "09:05 PM". Any other
        // value keeps the 12-hour form.
        if (LockSettings.time24 == 1) {
            timeFormat = "HH:mm";
        }
        String dateTran = new SimpleDateFormat(dateFormat).format(date);
        String timeTran = new SimpleDateFormat(timeFormat).format(date);
        dateView.setText(dateTran);
        dayView.setText(day);
        timeView.setText(timeTran);
    }

    @Override
    public final void onFinish() {
        // Undoes the registration made in the constructor. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is no longer registered, so this must not
        // run a second time.
        getContext().unregisterReceiver(timeReceiver);
    }

}
