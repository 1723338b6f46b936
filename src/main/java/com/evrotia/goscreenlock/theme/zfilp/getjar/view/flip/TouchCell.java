/*
 * One swipeable zone of a CellGrid. While a move stays inside its rect, it rotates its view to
 * follow the finger and tracks angular speed. On release, or when the finger leaves the rect, it
 * spins the view on through whole turns. downX and downY at 0 mean no swipe has started.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

final class TouchCell {

	private float downX;
	private float downY;
	private float swipeDegrees;
	private long lastMoveTime;
	private RectF rect;
	View cellView;
	
	private float velocity;
	final CellGrid grid;
	protected Flip3dAnimation animation;

	public TouchCell(CellGrid g, View c) {
	    grid = g;
		animation = new CellFlipAnimation(this);
		cellView = c;
	}
	
	public final void setRect(RectF r) {
		rect = r;
	}
	 
	private boolean contains(float x, float y) {
		return rect.contains(x, y);
	}

	public final void onTouch(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			// A press outside the rect leaves no start point, so the first move inside the rect
			// becomes the start; this lets a swipe enter from another cell.
			if (!contains(downX, downY)) {
				downX = 0;
				downY = 0;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			finishSwipe();
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (contains(e.getX(), e.getY())) {
				if (downX == 0 && downY == 0) {
					downX = e.getX();
					downY = e.getY();
					break;
				}
				float moveDiff = e.getX() - downX;

				float oldDegrees = swipeDegrees;

				swipeDegrees = moveDiff / (LockSettings.screenWidth / 3f) * 180;

				long moveTime = System.currentTimeMillis() - lastMoveTime;
				if (lastMoveTime > 0) {
					// Velocity is in degrees per millisecond; the first move of a swipe has
					// lastMoveTime 0 and leaves velocity unchanged.
					velocity = (swipeDegrees - oldDegrees) / (moveTime + 0f);
				}
				lastMoveTime = System.currentTimeMillis();

				animation.setDegrees(swipeDegrees, swipeDegrees);
				animation.setDuration(1);
				animation.setFillAfter(true);
				animation.setAnimationListener(null);
				grid.parent.bringChildToFront(cellView);
				cellView.startAnimation(animation);
			} else {
				finishSwipe();
			}
		}
	}

	private void finishSwipe() {
		if (swipeDegrees != 0) {
			// Example: 3 degrees per ms rounds to 3, so the view spins on to 1080 over 1500 ms;
			// speeds under 0.5 round to 0 and get one turn in 500 ms.
			int roundVelocity = Math.round(Math.abs(velocity));

			if (roundVelocity <= 0) {
				roundVelocity = 1;
			}

			if (swipeDegrees > 0) {
				animation.setDegrees(swipeDegrees, roundVelocity * 360);
			} else {
				animation.setDegrees(swipeDegrees, roundVelocity * -360);
			}

			int duration = 500 * roundVelocity;
			if (duration < 500) {
				duration = 500;
			}

			animation.setDuration(duration);

			cellView.startAnimation(animation);
			// Resetting the angle makes a second call do nothing, for example an ACTION_UP after
			// the finger has left the rect.
			swipeDegrees = 0;

			lastMoveTime = 0L;
		}
	}
}
