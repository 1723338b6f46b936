/*
 * Receives the loader's sorted event list, passed as a plain Object.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

public interface DataListener
{
  public void onEventsLoaded(Object events);
}
