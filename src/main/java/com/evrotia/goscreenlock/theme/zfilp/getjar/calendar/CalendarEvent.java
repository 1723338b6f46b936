/*
 * Mutable record of one calendar instance row; id starts at the placeholder -100, selected true,
 * hidden false.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

public final class CalendarEvent
{
  public int allDay;
  public long begin;
  public long end;
  public long eventId;
  public boolean hidden = false;
  public long id = -100L;
  public String location;
  public boolean selected = true;
  public long sortKey;
  public String title;
}
