package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

public abstract interface DataListener
{
  /**
   * Called while the loader holds its lock, with the loader's live list.
   */
  public abstract void onEventsLoaded(Object events);
}
