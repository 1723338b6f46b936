package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

/**
 * The calendar provider's instances, queried by begin and end time.
 */
final class CalendarProvider
{
  /**
   * Begin and end times, in milliseconds, follow as path segments.
   */
  static final String INSTANCES_URI = "content://com.android.calendar/instances/when";
}
