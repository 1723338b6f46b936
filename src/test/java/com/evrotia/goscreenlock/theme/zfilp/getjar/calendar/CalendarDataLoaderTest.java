package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

import android.database.MatrixCursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loader's rules: order by sortKey, the all-day offset, and a null cursor. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDataLoaderTest {

	private static final long H = 3600000L, T = 1800000000000L;
	private final TimeZone zone = TimeZone.getDefault();
	private final List<String> titles = new ArrayList<String>();
	private final CalendarDataLoader loader = new CalendarDataLoader(
			RuntimeEnvironment.getApplication().getContentResolver(), new DataListener() {
				@Override
				public void onEventsLoaded(Object events) {
					titles.clear();
					for (Object e : (List<?>) events) {
						titles.add(((CalendarEvent) e).title);
					}
				}
			});

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static MatrixCursor cursor(Object[]... rows) {
		MatrixCursor cursor = new MatrixCursor(CalendarProjection.PROJECTION);
		for (Object[] r : rows) {
			cursor.addRow(new Object[] { 1L, r[0], r[1], (Long) r[1] + H, "", r[2], 1L });
		}
		return cursor;
	}

	@Test
	public void sortsByBeginKeepingTiesAndShiftsAllDayByZoneOffset() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
		MatrixCursor cursor = cursor(new Object[] { "late", T + H, 0 }, new Object[] { "tieB", T, 0 },
				new Object[] { "tieA", T, 0 }, new Object[] { "allDay", T, 1 },
				new Object[] { "hourBefore", T - H, 0 }, new Object[] { "threeBefore", T - 3 * H, 0 });
		loader.onQueryComplete(0, null, cursor);
		assertEquals(Arrays.asList("threeBefore", "allDay", "hourBefore", "tieB", "tieA", "late"), titles);
		assertTrue(cursor.isClosed());
	}

	@Test
	public void nullCursorGivesEmptyList() {
		loader.onQueryComplete(0, null, cursor(new Object[] { "old", T, 0 }));
		loader.onQueryComplete(0, null, null);
		assertEquals(Arrays.asList(), titles);
	}
}
