/*
 * Checks the calendar tile against events served by a provider registered under
 * com.android.calendar. The provider is filled before the screen opens, the test waits on the main
 * looper until the view holds items, then compares the agenda line and the month grid with
 * java.util.Calendar. Later steps feed the view event lists directly and resume it. tearDown
 * destroys the root, empties the provider's static event list and resets ScreenLayout's static
 * flags, since all three outlive a test.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.calendar.CalendarEvent;
import com.evrotia.goscreenlock.theme.zfilp.getjar.stubs.CalendarProviderStub;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Tile 2008: this month's weekdays, today marked, and the next event that has not ended. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private static final long HOUR = 3600000L;
	private RootView root;

	@After
	public void tearDown() {
		root.onDestroy();
		CalendarProviderStub.clear();
		ScreenLayout.playMode = ScreenLayout.animating = false;
	}

	/**
	 * The expected agenda text: title, then the begin time as English month name, day and 24-hour
	 * time, ending in " |".
	 */
	private static String shown(String title, long begin) {
		return title + " " + new SimpleDateFormat("MMMM,dd, HH:mm", Locale.ENGLISH).format(begin) + " |";
	}

	/**
	 * sortKey is set equal to begin on these hand-made events.
	 */
	private static CalendarEvent event(String title, long begin, long end) {
		CalendarEvent e = new CalendarEvent();
		e.title = title;
		e.begin = e.sortKey = begin;
		e.end = end;
		return e;
	}

	/** The lock screen after its first run, as the host shows it; returns the calendar tile's view. */
	private CalendarView open() {
		Activity a = LockScreenHost.activity();
		ThemeSetProvider.setFlipStage(a, 3);
		root = LockScreenHost.show(a, LockScreenHost.startBundle());
		root.onResume();
		// The calendar view is the tile's second child, not the tile itself.
		return (CalendarView) ((ViewGroup) root.findViewById(2008)).getChildAt(1);
	}

	@Test
	public void showsMonthTodayAndNextEventNotEnded() throws Exception {
		long now = System.currentTimeMillis();
		// Standup ended an hour ago, so only Dentist may be shown.
		CalendarProviderStub.addEvent(1, "Standup", now - 2 * HOUR, now - HOUR, "", false);
		CalendarProviderStub.addEvent(2, "Dentist", now + 20 * HOUR, now + 21 * HOUR, "Main St", false);
		// Registered before open so the provider is in place when the screen loads events.
		Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar");
		CalendarView cal = open();
		View agenda = cal.getChildAt(7);
		// Each of up to 100 rounds sleeps 20 ms and runs the main looper's queued work, stopping
		// once items is not empty.
		for (int i = 0; i < 100 && cal.items.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(shown("Dentist", now + 20 * HOUR), LockScreenHost.describe(agenda));

		Calendar day = Calendar.getInstance();
		assertEquals(day.get(Calendar.DAY_OF_MONTH), cal.selectedDay);
		day.set(Calendar.DAY_OF_MONTH, 1);
		// lead counts the cells before the 1st in week row 0 (a Sunday start gives 0); last is the
		// month's length.
		int lead = day.get(Calendar.DAY_OF_WEEK) - 1, last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int y = 0; y < 6; y++) {
			// Cell ids are row * 10 + column and d is the day a cell should show; with lead 3,
			// cell 11 holds 7 + 1 - 3 + 1 = 6. Only columns 1 to 5 are checked.
			for (int x = 1; x < 6; x++) {
				int d = y * 7 + x - lead + 1;
				DayCell cell = (DayCell) cal.findViewById(y * 10 + x);
				if (d >= 1 && d <= last) {
					assertEquals("day " + d, String.valueOf(d), cell == null ? null : cell.getText().toString());
					assertEquals(View.VISIBLE, cell.getVisibility());
				} else if (cell != null) {
					assertEquals(View.INVISIBLE, cell.getVisibility());
				}
			}
		}

		// An event that ended since the load is passed over.
		ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
		events.add(event("Ended", now - HOUR, now - 60000));
		events.add(event("Lunch", now + HOUR, now + 2 * HOUR));
		// The list is handed to the view directly; Ended finished a minute ago, so the agenda
		// moves on to Lunch.
		cal.onEventsLoaded(events);
		assertEquals(shown("Lunch", now + HOUR), LockScreenHost.describe(agenda));

		// With no alarm set, once Lunch has ended too the next resume says no event is left.
		events.get(1).end = now - 60000;
		root.onPause();
		root.onResume();
		assertEquals("You have no events scheduled for tomorrow! |", LockScreenHost.describe(agenda));
	}

	/** August 2026 begins on a Saturday, so Monday the 31st falls in a sixth week row. */
	@Test
	@Config(instrumentedPackages = "com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip")
	public void sixthWeekShowsMondayThe31st() {
		Calendar noon = Calendar.getInstance();
		noon.set(2026, Calendar.AUGUST, 31, 12, 0, 0);
		// Robolectric instruments the flip package under this Config, so its reads of the current
		// time see this value.
		SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
		CalendarView cal = open();
		assertEquals(31, cal.selectedDay);
		// Id 51 is row 5, column 1: with lead 6 from a Saturday start, 5 * 7 + 1 - 6 + 1 = 31.
		DayCell cell = (DayCell) cal.findViewById(51);
		assertNotNull(cell);
		assertEquals(View.VISIBLE, cell.getVisibility());
		assertEquals("31", cell.getText().toString());
	}
}
