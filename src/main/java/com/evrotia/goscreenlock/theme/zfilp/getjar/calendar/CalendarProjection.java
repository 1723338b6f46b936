/*
 * Columns requested from the instances query, matched by name on read.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

public final class CalendarProjection
{
  public static final String[] PROJECTION = { "_id", "title", "begin", "end", "eventLocation", "allDay", "event_id" };
}
