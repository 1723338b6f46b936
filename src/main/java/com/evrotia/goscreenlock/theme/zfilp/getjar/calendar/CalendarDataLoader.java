/*
 * Loads calendar instances from now until the DayStartTime time of day 30 days ahead, turns each
 * row into a CalendarEvent, sorts them by start and hands the list to the listener. loadEvents
 * only starts the asynchronous query. AsyncQueryHandler later delivers the cursor to
 * onQueryComplete, which, under the lock, clears and refills the same list and copies the first
 * upcoming visible event into nextEvent.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

public final class CalendarDataLoader
  extends AsyncQueryHandler
{
  private ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
  private DataListener listener;
  private CalendarEvent nextEvent = new CalendarEvent();
  private volatile ReentrantLock lock = new ReentrantLock();
  
  public CalendarDataLoader(ContentResolver resolver, DataListener listener)
  {
    super(resolver);
    this.listener = listener;
  }
  
  public final void loadEvents()
  {
    Calendar calendar = Calendar.getInstance();
    long now = System.currentTimeMillis();
    calendar.setTime(new Date(now));
    long rangeBegin = calendar.getTimeInMillis();
    // Days are added before the time of day is set, so a call at 15:20 on March 1 ends on March 31
    // at the DayStartTime time.
    calendar.add(Calendar.DATE, 30);
    calendar.set(Calendar.HOUR_OF_DAY, DayStartTime.hour);
    calendar.set(Calendar.MINUTE, DayStartTime.minute);
    calendar.set(Calendar.SECOND, DayStartTime.second);
    calendar.set(Calendar.MILLISECOND, DayStartTime.millisecond);
    long rangeEnd = calendar.getTimeInMillis();
    String selection;
    // Before level 14 the query filters on selected and on eventStatus, keeping null status but
    // not 2, and adds a deleted = 0 filter from level 8; from 14 on no filter is sent.
    if (Build.VERSION.SDK_INT >= 14) {
      selection = null;
    } else if (Build.VERSION.SDK_INT >= 8) {
      selection = "(deleted = 0) AND (selected = 1) AND ((eventStatus <> 2) or (eventStatus is null ))";
    } else {
      selection = "(selected = 1) AND ((eventStatus <> 2) or (eventStatus is null ))";
    }
    // Begin and end are appended as path segments, begin first.
    Uri uri = ContentUris.withAppendedId(ContentUris.withAppendedId(Uri.parse(CalendarProvider.INSTANCES_URI), rangeBegin), rangeEnd);
    // Results come ordered by begin then title; token and cookie are not read back.
    startQuery(0, null, uri, CalendarProjection.PROJECTION, selection, null, "begin ASC,title ASC");
  }
  
  @Override
  protected final void onQueryComplete(int token, Object cookie, Cursor cursor)
  {
    this.lock.lock();
    try
    {
      this.events.clear();
      if (cursor != null)
      {
        cursor.moveToFirst();
        Calendar calendar = Calendar.getInstance();
        while (!cursor.isAfterLast())
        {
          String[] columnNames = cursor.getColumnNames();
          CalendarEvent event = new CalendarEvent();
          // Columns are matched by name, so projection order does not matter and unknown names are
          // skipped.
          for (int column = 0; column < columnNames.length; column++)
          {
            String columnName = columnNames[column];
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnName.equals("_id")) {
              event.id = cursor.getLong(columnIndex);
            } else if (columnName.equals("title")) {
              event.title = cursor.getString(columnIndex);
            } else if (columnName.equals("begin")) {
              event.begin = cursor.getLong(columnIndex);
            } else if (columnName.equals("end")) {
              event.end = cursor.getLong(columnIndex);
            } else if (columnName.equals("allDay")) {
              event.allDay = cursor.getInt(columnIndex);
            } else if (columnName.equals("eventLocation")) {
              event.location = cursor.getString(columnIndex);
            } else if (columnName.equals("event_id")) {
              event.eventId = cursor.getLong(columnIndex);
            }
          }
          if (event.allDay == 1)
          {
            // shift all-day events by the local zone and DST offsets
            long dstOffset = calendar.get(Calendar.DST_OFFSET);
            long zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
            // E.g. with a zone offset of +2h and no DST, a begin of 00:00 UTC gives a key of 22:00
            // UTC the day before, which is local midnight.
            event.sortKey = (event.begin - zoneOffset - dstOffset);
          }
          else
          {
            event.sortKey = event.begin;
          }
          this.events.add(event);
          cursor.moveToNext();
        }
      }
      Collections.sort(this.events, new EventStartComparator(this));
      // nextEvent is reset first, so it keeps ID -100 and blank fields when no event qualifies.
      CalendarEvent next = this.nextEvent;
      next.selected = true;
      next.id = -100L;
      next.title = "";
      next.end = 0L;
      next.begin = 0L;
      next.allDay = 0;
      next.location = "";
      next.eventId = 0L;
      next.sortKey = 0L;
      long now = Calendar.getInstance().getTimeInMillis();
      for (CalendarEvent event : this.events)
      {
        // Events are sorted, so the first one not in the past and not hidden is the next upcoming
        // one.
        if ((event.sortKey < now) || (event.hidden)) {
          continue;
        }
        next.selected = event.selected;
        next.id = event.id;
        next.title = event.title;
        next.end = event.end;
        next.begin = event.begin;
        next.allDay = event.allDay;
        next.location = event.location;
        next.eventId = event.eventId;
        next.sortKey = event.sortKey;
        break;
      }
      if (this.listener != null) {
        this.listener.onEventsLoaded(this.events);
      }
    }
    finally
    {
      // Both run even if the listener throws; the cursor is closed only after the lock is
      // released.
      this.lock.unlock();
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
