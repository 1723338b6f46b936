/*
 * Runs the flip animations of five fixed pages, ids 2009 to 2012 and 2004, wrapping each one in a
 * FlipListener. ScreenLayout calls startShow from showBack and startHide from lockTheme, and
 * stores startHide's result as its widgetOneEnabled flag.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

public final class WidgetController {

	ViewGroup container;
	private FlipListener[] widgets;

	public WidgetController(ViewGroup container) {
		this.container = container;
		widgets = new FlipListener[5];
		widgets[0] = new FlipListener(this, this.container.findViewById(2009));
		widgets[1] = new FlipListener(this, this.container.findViewById(2010));
		widgets[2] = new FlipListener(this, this.container.findViewById(2011));
		widgets[3] = new FlipListener(this, this.container.findViewById(2012));
		widgets[4] = new FlipListener(this, this.container.findViewById(2004));
	}

	boolean animating = false;

	public final void startShow() {
		animating = true;

		// The first four get 300*i, that is 0, 300, 600 and 900; the fifth is started separately
		// with true and 2200.
		for (int i = 0; i < widgets.length - 1; i++) {
			widgets[i].startFlip(false, 300 * i);
		}

		widgets[4].startFlip(true, 2200);

	}

	public final boolean startHide() {
		animating = false;
		for (int i = 0; i < widgets.length; i++) {
			widgets[i].cancelFlip();
		}
		// Returns the current setting, so a widget disabled in the meantime stays off on the next
		// showBack.
		return ThemeSetProvider.isWidgetOneEnabled(container.getContext());
	}
}
