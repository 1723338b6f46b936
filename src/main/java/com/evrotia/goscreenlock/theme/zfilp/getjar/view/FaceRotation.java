/*
 * Random-spin animation for one face, owned by a ChildFlipListener. On each degree update it
 * brings the face's "bg" child forward and shows it only while abs(degrees % 360) lies strictly
 * between 90 and 270.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

final class FaceRotation extends Flip3dAnimation {
	
	final ChildFlipListener owner;
	public FaceRotation(ChildFlipListener cfl) {
		super(360, 0);
		owner = cfl;
	}
	
	@Override
	protected final void onDegreesChanged(float degrees){
		float verifiedDegrees = Math.abs(degrees%360);     
		View bgView = owner.childView.findViewWithTag("bg");
        bgView.bringToFront();
		if (verifiedDegrees > 90 && verifiedDegrees < 270){
	        bgView.setVisibility(View.VISIBLE);
		} else {
	        bgView.setVisibility(View.GONE);
		}
    }
}
