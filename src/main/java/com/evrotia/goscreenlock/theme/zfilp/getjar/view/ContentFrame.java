package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Content container of ScreenLayout; feeds touches to the cell grid while play mode is on.
 */
final class ContentFrame extends FrameLayout {

	final ScreenLayout owner;

	ContentFrame(ScreenLayout screenLayout, Context context) {
		super(context);
		this.owner = screenLayout;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ScreenLayout.playMode) {
			if (owner.touchHandler != null) owner.touchHandler.dispatchTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Below API 14 the options menu is shown only while the content frame is laid out
		// shifted right of the left edge.
		if (owner.sdkVersion < 14) {
			// 状态栏不显示
			if (left > 0) {
				owner.optionsMenu.setVisibility(View.VISIBLE);
			} else {
				owner.optionsMenu.setVisibility(View.GONE);
			}
		}
	}
}
