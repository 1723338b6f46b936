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

/**
 * Settings tile. Its touch handling replaces the base flip logic so that it always flips
 * horizontally.
 */
public final class SettingView extends FlipLayout {
    
    private View gearIcon;
    private TextView titleView;
    private TextView hintView;

    public SettingView(Context context) {
        super(context);
        
        gearIcon = new View(context);
        // Id 1 is what the title's BELOW rule points to.
        gearIcon.setId(1);
        gearIcon.setBackgroundResource(R.drawable.setting);
        // The gear icon is one tenth of the screen width; for example, 480px gives 48px.
        int gearSize = (int) (LockSettings.screenWidth / 10);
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
            setBaseColor(0xff174e41);
            break;
        case 2:
            setBaseColor(0xff66a13e);
            break;
        default:
            setBaseColor(0xffd29e08);
            break;
        }
    }
    
    @Override
    public final void onRefresh() {
        super.onRefresh();
        updateHintVisibility();
    }
    
    private void updateHintVisibility() {
        // Only screens 240px wide or narrower change the hint. On wider screens it is never
        // changed here.
        if (LockSettings.screenWidth <= 240) {
            if (ThemeSetProvider.getMode(getContext()) == 4) {
                hintView.setVisibility(GONE);
            } else {
                hintView.setVisibility(VISIBLE);
            }
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed without action while locked or while touch logging is on.
        if (locked || ScreenLayout.touchLogging) return true;
        // bring this view to front
        ViewGroup parent = (ViewGroup) getParent();
        parent.bringChildToFront(this);
        bringChildToFront(frontView);
        
        // Forcing direction to 1 means only the first branch at ACTION_UP is taken.
        direction = 1;
        gestureDetector.onTouchEvent(event);
        // While a flip is running, the gesture detector still gets events but no new flip starts.
        if (animating) return true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = event.getRawX();
            flipped = false;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (direction == 1) {
                // A drag of under 90 degrees springs back to 0; anything larger completes a full
                // turn of ±360.
                if (Math.abs(horizontalSwipe) < 90) {
                    // not flip over
                    flipAnimation.setDegrees(horizontalSwipe, 0);
                    flipped = false;
                } else {
                    // flip over
                    float toDeg = horizontalSwipe > 0 ? 360 : -360;
                    flipAnimation.setDegrees(horizontalSwipe, toDeg);
                    flipped = true;
                }
                // Duration in ms: 360 for a rightward drag, otherwise 360 + swipe; for example, a
                // swipe of -120 gives 240ms.
                float duration = horizontalSwipe > 0 ? 360
                        : horizontalSwipe + 360;
                flipAnimation.setDuration((long) Math.abs(duration));
            } else {
                if (horizontalSwipe > 0) {
                    flipAnimation.setDegrees(horizontalSwipe, 360 * direction);
                } else {
                    flipAnimation.setDegrees(horizontalSwipe, -360 * direction);
                }
                flipped = true;
                flipAnimation.setDuration(1000);
            }
            // on SDK 19+ also bring the other flip views (ids 2001-2012) to front
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 19) {
                for (int i = 2001; i <= 2012; ++i) {
                    View v = parent.findViewById(i);
                    if (v != this) {
                        parent.bringChildToFront(v);
                    }
                }
            }
            flipAnimation.setAnimationListener(this);
            startAnimation(flipAnimation);
            // Cleared so the next gesture starts at zero degrees.
            horizontalSwipe = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // Dragging a third of the screen width equals 180 degrees; for example, on a 480px
            // screen 160px gives 180.
            horizontalSwipe = (event.getRawX() - touchDownX) / (LockSettings.screenWidth / 3f) * 180;
            onDegreesChanged(horizontalSwipe);
            break;
        default:
            break;
        }
        
        return true;
    }
    
    @Override
    public final void slideParent() {
        // Same slide toggle as ClockView.toggleSlide, but it also pins the parent to the top-left.
        View v = (View) getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = LockSettings.screenWidth;
        if (params.leftMargin > 0) {
            params.leftMargin = 0;
            v.setLayoutParams(params);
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
