/*
 * Swipe flip for a FlipLayout; it shows the bgView only while the angle, taken modulo 360 and made
 * positive, lies between 90 and 270.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

final class FlipAnimation extends Flip3dAnimation {
	final FlipLayout layout;
	
	FlipAnimation(FlipLayout l) {
		super(0, 360);
		layout = l;
	}

	@Override
	protected void onDegreesChanged(float degrees) {
		final float absDegrees = Math.abs(degrees % 360);
		if (absDegrees > 90 && absDegrees < 270) {
			layout.bgView.setVisibility(View.VISIBLE);
		} else {
			layout.bgView.setVisibility(View.GONE);
		}
	}
}
