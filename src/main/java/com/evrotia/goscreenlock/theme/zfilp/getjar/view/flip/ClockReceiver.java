package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each minute tick or date change refreshes the clock and the calendar tile.
 */
final class ClockReceiver extends BroadcastReceiver {

	final ClockView clock;

	ClockReceiver(ClockView clock) {
		this.clock = clock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clock.updateTime();
		clock.calendarPage.refreshContent();
	}
}
