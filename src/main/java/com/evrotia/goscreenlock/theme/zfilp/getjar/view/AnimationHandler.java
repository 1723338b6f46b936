/*
 * Drives the 160 ms row-count change animation for ScreenLayout. Each message recomputes progress
 * from owner.animStartTime, lays out all twelve pages with a growing or shrinking third row, and
 * posts itself again until the time is up. ThemeChangeListener sets rowCount, animDistance and
 * animStartTime before sending the first message. The final frame clears ScreenLayout.animating
 * and re-arranges the touch grid.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class AnimationHandler extends Handler {

	final ScreenLayout owner;

	AnimationHandler(ScreenLayout screenLayout) {
		this.owner = screenLayout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			float progress = (float) (System.currentTimeMillis() - owner.animStartTime) / 160;
			if (progress < 1f) {
				int now = (int) (owner.interpolator.getInterpolation(progress) * owner.animDistance);
				// Going to 4 rows, the third row opens from 0 to animDistance; going to 3 rows, it
				// closes from animDistance to 0.
				layoutFrames(owner.rowCount == 4 ? now : owner.animDistance - now);
				this.sendEmptyMessage(0);
			} else {
				layoutFrames(owner.rowCount == 3 ? 0 : owner.animDistance);
				ScreenLayout.animating = false;
				owner.touchHandler.arrange(owner.rowCount);
			}
		} catch (Exception ignored) {
		}
	}

	private void layoutFrames(int topMargin) {
		owner.nextViewId = 2001;
		int width = LockSettings.screenWidth / 3;
		// Example with screenHeight 800 and animDistance 200: a margin of 200 gives the other rows
		// 200 px and puts row 3 at 600; a margin of 0 gives 266 px rows and puts row 3 at 532,
		// with row 2 hidden.
		int height = (LockSettings.screenHeight - topMargin) / 3;
		for (int row = 0; row < 4; row++) {
			for (int column = 0; column < 3; column++) {
				View child = owner.contentFrame.findViewById(owner.nextViewId);
				child.clearAnimation();
				FrameLayout.LayoutParams clp;
				if (row == 2) {
					clp = new FrameLayout.LayoutParams(width, topMargin, Gravity.LEFT | Gravity.TOP);
					if (topMargin > 0)
						child.setVisibility(View.VISIBLE);
					else
						child.setVisibility(View.GONE);
				} else {
					clp = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
				}
				clp.leftMargin = column * width;
				if (row == 3) {
					clp.topMargin = (row - 1) * height + topMargin;
				} else {
					clp.topMargin = row * height;
				}
				child.setLayoutParams(clp);
				owner.nextViewId++;
			}
		}
	}

}
