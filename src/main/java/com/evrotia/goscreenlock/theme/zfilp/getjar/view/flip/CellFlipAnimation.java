/*
 * Flip for one TouchCell's view. It brings the view's child tagged "bg" to the front and shows it
 * only while the angle, taken modulo 360 and made positive, lies between 90 and 270; FlipLayout
 * tags its bgView this way.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

final class CellFlipAnimation extends Flip3dAnimation {
	final TouchCell cell;
	
	CellFlipAnimation(TouchCell c) {
		super(0, 360);
		cell = c;
	}

	@Override
	protected void onDegreesChanged(float degrees) {
		final float absDegrees = Math.abs(degrees % 360);
		View bgView = cell.cellView.findViewWithTag("bg");
		bgView.bringToFront();
		if (absDegrees > 90 && absDegrees < 270) {
			bgView.setVisibility(View.VISIBLE);
		} else {
			bgView.setVisibility(View.GONE);
		}
	}
}
