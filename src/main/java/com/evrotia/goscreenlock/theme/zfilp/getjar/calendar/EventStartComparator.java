/*
 * Orders CalendarEvents by ascending sortKey using comparisons rather than subtraction, so large
 * long differences cannot overflow an int; equal keys return 0.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

import java.util.Comparator;

final class EventStartComparator
  implements Comparator
{
  final CalendarDataLoader loader;
  
  EventStartComparator(CalendarDataLoader loader)
  {
    this.loader = loader;
  }
  
  @Override
  public final int compare(Object first, Object second)
  {
    CalendarEvent firstEvent = (CalendarEvent)first;
    CalendarEvent secondEvent = (CalendarEvent)second;
    return firstEvent.sortKey < secondEvent.sortKey ? -1 : firstEvent.sortKey == secondEvent.sortKey ? 0 : 1;
  }
}
