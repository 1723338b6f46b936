/*
 * Drives the colour flip of a FlipLayout during a theme change: while the angle is between 90 and
 * 270 it shows the layout's bgView, and it applies the new colour once.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

final class BackgroundFlipAnimation extends Flip3dAnimation {

	final FlipLayout layout;
	
	BackgroundFlipAnimation(FlipLayout l, float f, float t) {
		super(f, t);
		layout = l;
	}
	
	@Override
	protected void onDegreesChanged(float degrees) {
		if (degrees > 90 && degrees < 270) {
			layout.bgView.setVisibility(View.VISIBLE);
			if(!layout.backgroundSet) {
				layout.setBackgroundColor(layout.bgColor);
				layout.backgroundSet = true;
			}
		} else {
			layout.bgView.setVisibility(View.GONE);
		}	
	}
}
