/*
 * Runs one view's flip-and-slide cycle for a WidgetController. startFlip plays the rotation, and
 * onAnimationEnd advances a state machine kept in flipBack and firstPending. From margin 0 with
 * both flags false, a finished flip slides the parent right by 120dp and flips again. It then
 * slides back to margin 0 and records flip stage 2 if the controller is still animating.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

final class FlipListener implements Animation.AnimationListener {
	final WidgetController owner;
	View flipView;
	
	public FlipListener(final WidgetController o, final View view){
		owner = o;
		flipBack = false;
		firstPending = false;
		rotation = new FlipRotation(this);
		flipView = view;
	}
	
	protected Flip3dAnimation rotation;
	/**
	 * Set when a slide right starts; the next end callback replays the rotation instead of
	 * sliding.
	 */
	private boolean flipBack;
	/**
	 * Set when a slide back starts; the next end callback reports the stage instead of sliding
	 * again.
	 */
	private boolean firstPending;
	
	public final void startFlip(boolean hasListener, int delay){
		rotation.setDuration(1000);
		rotation.setStartOffset(delay);
		// Without a listener, the end of the rotation advances none of the steps in
		// onAnimationEnd.
		rotation.setAnimationListener(hasListener ? this : null);
		owner.container.bringChildToFront(flipView);
		flipView.startAnimation(rotation);
	}
	
	public final void cancelFlip(){
		flipView.clearAnimation();
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (flipBack){
			rotation.setDegrees(360,0);
			startFlip(true, 0);
			flipBack = false;
		} else if (firstPending) {
			firstPending = false;
			if (owner.animating) {
				ThemeSetProvider.setFlipStage(flipView.getContext(), 2);
				DebugLog.log("first in end!");
			}
		} else {
			// Slide the parent horizontally; the next end callback either flips back or finishes
			View outTarget = (View)flipView.getParent();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)outTarget.getLayoutParams();
			lp.gravity = Gravity.TOP|Gravity.LEFT;
			lp.width = LockSettings.screenWidth;
			// Layout params change first and the translation starts at the old offset, so the view
			// moves visibly instead of jumping: here the margin goes from 120dp to 0 and the view
			// starts drawn 120dp to the right.
			if (lp.leftMargin > 0) {			
				lp.leftMargin = 0;		
				outTarget.setLayoutParams(lp);		
				TranslateAnimation bias = new TranslateAnimation(DensityUtil.dp(120), 0, 0, 0);
				bias.setDuration(120);
				outTarget.startAnimation(bias);
				bias.setAnimationListener(this);
				firstPending = true;
			} else {		
				lp.leftMargin = DensityUtil.dp(120);
				outTarget.setLayoutParams(lp);
				TranslateAnimation bias = new TranslateAnimation(-lp.leftMargin, 0, 0, 0);
				bias.setDuration(120);
				outTarget.startAnimation(bias);
				flipBack = true;
				bias.setAnimationListener(this);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
