/*
 * Rotation used by FlipListener. On each degree update it brings the flip view's "bg" child
 * forward and shows it only while abs(degrees % 360) is strictly between 90 and 270, hiding it
 * otherwise.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

final class FlipRotation extends Flip3dAnimation {
	
	final FlipListener owner;
	public FlipRotation(FlipListener listener) {
		super(360, 0);
		owner = listener;
	}
	
	@Override
	protected final void onDegreesChanged(float degrees){
		float verifiedDegrees = Math.abs(degrees%360);     
		View bgView = owner.flipView.findViewWithTag("bg");
        bgView.bringToFront();
		if (verifiedDegrees > 90 && verifiedDegrees < 270){
	        bgView.setVisibility(View.VISIBLE);
		} else {
	        bgView.setVisibility(View.GONE);
		}
    }
}
