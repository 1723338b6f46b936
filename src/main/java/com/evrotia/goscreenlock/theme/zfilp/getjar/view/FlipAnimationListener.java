package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.animation.Animation;

/**
 * Listener of the second first-run sequence; subclasses give the end.
 */
abstract class FlipAnimationListener implements Animation.AnimationListener {

	final FlipGroupManager manager;

	FlipAnimationListener(FlipGroupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
