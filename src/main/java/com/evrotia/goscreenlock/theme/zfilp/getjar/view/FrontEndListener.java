package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.animation.Animation;

/**
 * After the front flip, spins every face.
 */
final class FrontEndListener extends FlipAnimationListener {

	final ChildFlipListener parent;
	public FrontEndListener(ChildFlipListener p) {
		super(p.owner);
		parent = p;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Skipped after resetAndCheck has cleared the mark, so a stopped front flip spins nothing.
		if (parent.owner.sequenceRunning) {
			// Includes the face that just flipped, which then chains into its next flip-in.
			parent.owner.flipAll();
		}
	}
}
