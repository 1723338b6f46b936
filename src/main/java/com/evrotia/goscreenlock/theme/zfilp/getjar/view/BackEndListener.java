/*
 * Handles the end of a face's back flip: if the group sequence is still running when the animation
 * finishes, it records flip stage 3 through ThemeSetProvider and logs it.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

final class BackEndListener extends FlipAnimationListener {

	final ChildFlipListener parent;
	public BackEndListener(ChildFlipListener p){
		super(p.owner);
		parent = p;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		if (parent.owner.sequenceRunning) {
			ThemeSetProvider.setFlipStage(parent.childView.getContext(), 3);
			DebugLog.log("second in end!");
		}
	}
}
