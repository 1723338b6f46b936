/*
 * A flip tile for the settings entry, with a gear icon at the top, a title under it and a two-line
 * hint at the bottom. It handles its own touches: a horizontal drag rotates the tile through
 * flipTo. On release it springs back or turns a full circle, and it records in pendingFinish
 * whether the turn completes. The hint may be hidden on small screens; this is checked at
 * construction and on each refresh.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;

public final class SettingView extends FlipLayout {
    
    private View gearIcon;
    private TextView titleView;
    private TextView hintView;

    public SettingView(Context context) {
        super(context);
        
        gearIcon = new View(context);
        // Id 1 is what the title's BELOW rule points at, so the title stays under the gear only
        // while this id is kept.
        gearIcon.setId(1);
        gearIcon.setBackgroundResource(R.drawable.setting);
        // The icon is a square one tenth of the screen width, for example 48px on a 480px-wide
        // screen.
        int gearSize = LockSettings.screenWidth / 10;
        LayoutParams iconParams = new LayoutParams(
                gearSize, gearSize);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconParams.topMargin = DensityUtil.dp(30);
        addView(gearIcon, iconParams);
        
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.BELOW, 1);
        titleView.setLayoutParams(titleParams);
        addView(titleView);
        titleView.setText("Setting");
        
        hintView = new TextView(context);
        hintView.setTextColor(0xffffffff);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(20));
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintParams.bottomMargin = DensityUtil.dp(30);
        hintView.setLayoutParams(hintParams);
        addView(hintView);
        hintView.setText("Change the color,\nchange the mood!");
        updateHintVisibility();
    }
    
    @Override
    public final void applyTheme(int style) {
        super.applyTheme(style);
        switch (style) {
        case 1:
            changeBgColor(0xff174e41);
            break;
        case 2:
            changeBgColor(0xff66a13e);
            break;
        default:
            changeBgColor(0xffd29e08);
            break;
        }
    }
    
    @Override
    public final void onRefresh() {
        super.onRefresh();
        updateHintVisibility();
    }
    
    private void updateHintVisibility() {
        // Only screens 240px wide or narrower are affected: there, lattice style 4 hides the hint
        // and any other style shows it. On wider screens the visibility is left as it is.
        if (LockSettings.screenWidth <= 240) {
            if (ThemeSetProvider.getLatticeStyle(getContext()) == 4) {
                hintView.setVisibility(GONE);
            } else {
                hintView.setVisibility(VISIBLE);
            }
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed without action while flipping or while play mode is on.
        if (flipping || ScreenLayout.playMode) return true;
        // bring this view to front
        ViewGroup parent = (ViewGroup) getParent();
        // Raises this tile above its siblings, then raises bgView to the top inside the tile
        // itself.
        parent.bringChildToFront(this);
        bringChildToFront(bgView);
        
        // direction is reset to 1 just before the gesture detector sees the event. The else branch
        // on release therefore runs only if something during that call sets another value.
        direction = 1;
        gestureDetector.onTouchEvent(event);
        if (animating) return true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStartX = event.getRawX();
            pendingFinish = false;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (direction == 1) {
                // A release before a quarter turn (90°) rotates back to 0 and leaves pendingFinish
                // false. At 90° or more, the tile turns on to ±360° in the direction of the drag.
                if (Math.abs(swipeDegrees) < 90) {
                    // not flip over
                    flipAnimation.setDegrees(swipeDegrees, 0);
                    pendingFinish = false;
                } else {
                    // flip over
                    float toDeg = swipeDegrees > 0 ? 360 : -360;
                    flipAnimation.setDegrees(swipeDegrees, toDeg);
                    pendingFinish = true;
                }
                // Duration in ms: a positive angle gets 360, and a negative one gets swipeDegrees
                // + 360. For example, -100° gives 260 ms and -30° gives 330 ms.
                float duration = swipeDegrees > 0 ? 360
                        : swipeDegrees + 360;
                flipAnimation.setDuration((long) Math.abs(duration));
            } else {
                if (swipeDegrees > 0) {
                    // In this branch the tile always completes a full turn in 1000 ms, whatever
                    // the angle. The signs of direction and of the current angle pick which way it
                    // turns.
                    flipAnimation.setDegrees(swipeDegrees, 360 * direction);
                } else {
                    flipAnimation.setDegrees(swipeDegrees, -360 * direction);
                }
                pendingFinish = true;
                flipAnimation.setDuration(1000);
            }
            // on SDK 19+ also bring the other flip views (ids 2001-2012) to front
            if (Integer.parseInt(Build.VERSION.SDK) >= 19) {
                for (int i = 2001; i <= 2012; ++i) {
                    View v = parent.findViewById(i);
                    if (v != this) {
                        parent.bringChildToFront(v);
                    }
                }
            }
            flipAnimation.setAnimationListener(this);
            startAnimation(flipAnimation);
            // Resetting here makes the next gesture start from 0°. The float start angle was
            // already passed to setDegrees by value.
            swipeDegrees = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag of one third of the screen width equals 180°. On a 480px screen, moving 80px
            // right gives 80 / 160 × 180 = 90°, just enough to flip.
            swipeDegrees = (event.getRawX() - touchStartX) / (LockSettings.screenWidth / 3f) * 180;
            flipTo(swipeDegrees);
            break;
        default:
            break;
        }
        
        return true;
    }
    
    @Override
    public final void onSwipeComplete() {
        // Same slide toggle as ClockView.onSwipeComplete, but it also pins the parent to the top-left.
        View v = (View) getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = LockSettings.screenWidth;
        if (params.leftMargin > 0) {
            params.leftMargin = 0;
            v.setLayoutParams(params);
            // Same slide as the clock tile: from margin 120dp back to 0, starting 120dp right; or
            // from 0 to 120dp, starting at the old spot.
            final TranslateAnimation animation = new TranslateAnimation(DensityUtil.dp(120), 0, 0, 0);
            animation.setDuration(120);
            v.startAnimation(animation);
        } else {
            params.leftMargin = DensityUtil.dp(120);
            v.setLayoutParams(params);
            final TranslateAnimation animation = new TranslateAnimation(-params.leftMargin, 0, 0, 0);
            animation.setDuration(120);
            v.startAnimation(animation);
        }
    }
}
