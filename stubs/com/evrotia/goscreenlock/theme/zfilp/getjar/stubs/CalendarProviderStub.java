/*
 * STAND-IN: this is not the system's calendar provider. Under Robolectric there is no calendar
 * provider, so this small one plays its part for the example and the tests; register it with
 * Robolectric.setupContentProvider(CalendarProviderStub.class, "com.android.calendar").
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers instances/when/BEGIN/END with the events that overlap that range, ordered by begin, then
 * title, in the columns asked for.
 */
public final class CalendarProviderStub extends ContentProvider {

	private static final List<Object[]> events = new ArrayList<Object[]>();

	/** Adds an event instance: its id, title, begin, end (ms), location and all-day flag. */
	public static synchronized void addEvent(long id, String title, long begin, long end, String location, boolean allDay) {
		events.add(new Object[] { id, title, begin, end, location, allDay ? 1 : 0, id });
	}

	public static synchronized void clear() {
		events.clear();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> segments = uri.getPathSegments();
		if (segments.size() != 4 || !"instances".equals(segments.get(0)) || !"when".equals(segments.get(1))) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long begin = Long.parseLong(segments.get(2));
		long end = Long.parseLong(segments.get(3));
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] event : events) {
			if ((Long) event[2] < end && (Long) event[3] > begin) {
				found.add(event);
			}
		}
		// Selection, its arguments and sortOrder are ignored here, while the system calendar
		// provider applies them.
		Collections.sort(found, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				int byBegin = ((Long) a[2]).compareTo((Long) b[2]);
				return byBegin != 0 ? byBegin : ((String) a[1]).compareTo((String) b[1]);
			}
		});
		List<String> columns = java.util.Arrays.asList("_id", "title", "begin", "end", "eventLocation", "allDay", "event_id");
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] event : found) {
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				int column = columns.indexOf(projection[i]);
				row[i] = column < 0 ? null : event[column];
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
