/*
 * Drives the theme flip of a BitmapFlipLayout: it shows the bgView while the angle is on the back
 * half, and swaps in the new theme background the first time it gets there, which also clears
 * flipping.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

final class BitmapFlipAnimation extends Flip3dAnimation {
	final BitmapFlipLayout layout;
	final int theme;
	
	BitmapFlipAnimation(BitmapFlipLayout l, float f, float t, int th) {
		super(f, t);
		layout = l;
		theme = th;
		
	}

	@Override
	protected void onDegreesChanged(float degrees) {
		final float absDegrees = Math.abs(degrees % 360);
		if (absDegrees > 90 && absDegrees < 270) {
			layout.bgView.setVisibility(View.VISIBLE);
			if(layout.flipping) {
				layout.updateBackground(theme);
				layout.flipping = false;
			}
		} else {
			layout.bgView.setVisibility(View.GONE);
		}			
	}
}
