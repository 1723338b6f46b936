/*
 * Flipping panel with a home icon, an "Unlock" label and a "Slide" hint whose arrows point along
 * the flip direction. Each theme maps to a background colour passed to changeBgColor, so the first
 * theme is set at once and later ones flip in. A completed swipe reports a "home" click, and the
 * end of a theme flip clears ScreenLayout.animating.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.util.DisplayMetricsHolder;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

/**
 * Shows the animated slide to unlock message
 *
 */
public final class UnlockSlideLayout extends FlipLayout {

	private TextView unlockText;
	private TextView slideText;
	private View homeIcon;

	public UnlockSlideLayout(Context context) {
		super(context);
		homeIcon = new View(context);
		// Id 1 lets unlockText be placed BELOW the icon.
		homeIcon.setId(1);
		homeIcon.setBackgroundResource(R.drawable.home);
		// The icon is a square one tenth of the screen width, for example 48 pixels on a 480-pixel
		// screen.
		int homeSize = LockSettings.screenWidth / 10;
		LayoutParams iconpar = new RelativeLayout.LayoutParams(homeSize, homeSize);
		iconpar.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconpar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconpar.topMargin = DensityUtil.dp( 30);
		addView(homeIcon, iconpar);

		unlockText = new TextView(context);
		unlockText.setTextColor(0xffffffff);
		unlockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(45));

		LayoutParams unpar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		unpar.addRule(RelativeLayout.CENTER_HORIZONTAL);
		unpar.addRule(RelativeLayout.BELOW, 1);
		unlockText.setLayoutParams(unpar);
		addView(unlockText);
		unlockText.setText("Unlock");

		slideText = new TextView(context);
		slideText.setTextColor(0xffffffff);
		slideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp(25));

		LayoutParams slidepar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		slidepar.addRule(RelativeLayout.CENTER_HORIZONTAL);
		slidepar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		slidepar.bottomMargin = DensityUtil.dp(30);
		slideText.setLayoutParams(slidepar);
		addView(slideText);
		slideText.setText("Slide >>");
		
		// The FlipLayout constructor reads direction only after its applyTheme call, so the text
		// is set again here once direction is known.
		if(direction == 1) {
			slideText.setText("Slide >>");
		} else {
			slideText.setText("<< Slide");
		}
		
	}

	@Override
	public final void applyTheme(final int theme) {
		super.applyTheme(theme);

		switch (theme) {
		// Themes 1 and 2 have their own colours; any other value uses the default.
		case 1:
			changeBgColor(0xff174e41);
			break;
		case 2:
			changeBgColor(0xff497892);
			break;
		default:
			changeBgColor(0xff55c5ff);
			break;
		}
		
		// slideText is still null when the FlipLayout constructor calls this method.
		if(slideText != null) {
			if(direction == 1) {
				slideText.setText("Slide >>");
			} else {
				slideText.setText("<< Slide");
			}
		}
	}
	
	@Override
	public final void onFlipEnd() {
		ScreenLayout.animating = false;
	}

	@Override
	public final void onSwipeComplete() {
		super.onSwipeComplete();
		DisplayMetricsHolder.recordClick(getContext(), "home");
	}
}
