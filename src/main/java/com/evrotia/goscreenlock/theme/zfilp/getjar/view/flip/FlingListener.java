/*
 * Turns a fling in the owning layout's flip direction into a number of full turns for FlipLayout.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.DensityUtil;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

	final FlipLayout owner;

	FlingListener(FlipLayout own) {
		owner = own;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float divisor = DensityUtil.dp(2000);
		if(owner.direction == 1) {
			if (velocityX > 0) {
				// Math.round rounds halves up: with a divisor of 2000, a speed of 5000 gives 3
				// turns and 800 gives 0, which is raised to 1. A fling the other way leaves turns
				// at the 1 set before the detector ran.
				owner.turns = Math.round(velocityX / divisor);
				owner.turns = owner.turns > 1 ? owner.turns : 1;
			}
		} else {
			if (velocityX < 0) {
				owner.turns = Math.round(-velocityX / divisor);
				owner.turns = owner.turns > 1 ? owner.turns : 1;
				
			}
			
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
