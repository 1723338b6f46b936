package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;
import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

import java.util.Random;

/**
 * Runs one face's flips; the shared playMode flag picks front or back flip.
 */
final class ChildFlipListener implements Animation.AnimationListener {
	final FlipGroupManager owner;
	View childView;
	
	public ChildFlipListener(FlipGroupManager flipGroupManager, final View view){
		owner = flipGroupManager;
		animation = new FaceRotation(this);
		childView = view;
	}
	
	protected Flip3dAnimation animation;
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// While the sequence runs, the end of the random spin starts the next flip-in, so spins
		// chain into flips; after resetAndCheck a stopped spin starts nothing.
		if (owner.sequenceRunning) {
			playFlipIn();
		}
	}
	
	public final void playFlipIn() {
		animation.setAnimationListener(this);

		// playMode is toggled by the flip animations, so consecutive calls alternate front and
		// back.
		if (!ScreenLayout.playMode) {
			Flip3dAnimation front = new FrontFlipAnimation(this);
			front.useXAxis();
			front.setDuration(1000);
			owner.container.bringChildToFront(childView);
			childView.startAnimation(front);
			// The listener is set after start; it is still in place before the first end callback.
			front.setAnimationListener(new FrontEndListener(this));
		} else {
			Flip3dAnimation back = new BackFlipAnimation(this);
			back.useXAxis();
			back.setDuration(1000);
			owner.container.bringChildToFront(childView);
			childView.startAnimation(back);
			back.setAnimationListener(new BackEndListener(this));
		}
	}

	public final void randomFlip(){
		Random rand = new Random();
		// Picks a spin direction at random; 720 degrees is two full turns.
		int flag = rand.nextInt(2);
		if (flag == 1) {
			animation.setDegrees(0, 720);
		} else {
			animation.setDegrees(720, 0);
		}
		// Staggers faces by 0, 300, 600, 900 or 1200 ms.
		animation.setStartOffset(rand.nextInt(5)*300);
		animation.setDuration(2000);
		owner.container.bringChildToFront(childView);
		childView.startAnimation(animation);
	}
	
	public final void stop(){
		childView.clearAnimation();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
