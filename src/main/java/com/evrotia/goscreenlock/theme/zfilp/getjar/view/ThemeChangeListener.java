package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

final class ThemeChangeListener implements RefreshCallback {

	final ScreenLayout owner;

	ThemeChangeListener(ScreenLayout screenLayout) {
		this.owner = screenLayout;
	}

	@Override
	public void onRefresh() {
		final int newStyle = ThemeSetProvider.getLatticeStyle(owner.getContext());
		// rowCount is compared directly with the style number, so only a change between 3 and
		// non-3 starts the animation.
		if (newStyle != owner.rowCount) {
			if (newStyle == 3)
				owner.rowCount = 3;
			else
				owner.rowCount = 4;
			// Row 2 grows to, or shrinks from, a quarter of the screen height.
			owner.animDistance = LockSettings.screenHeight / 4;
			owner.animStartTime = System.currentTimeMillis();
			owner.animHandler.sendEmptyMessage(0);
			ScreenLayout.animating = true;
		}
	}
}
