/*
 * Listener for theme colour flips: at the start it brings the cells above the layout on API 19 and
 * up, and at the end it clears flipping and calls onFlipEnd.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.animation.Animation;

final class FlipListener implements Animation.AnimationListener {

	final FlipLayout layout;
	
	FlipListener(FlipLayout l) {
		layout = l;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		layout.bringCellsToFront();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.flipping = false;
		layout.onFlipEnd();
	}

}
