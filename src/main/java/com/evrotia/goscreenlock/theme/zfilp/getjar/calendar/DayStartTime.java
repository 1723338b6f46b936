package com.evrotia.goscreenlock.theme.zfilp.getjar.calendar;

/**
 * Clock time at which a day starts.
 */
final class DayStartTime
{
  /**
   * All zero: a day starts at midnight, 00:00:00.000.
   */
  static final int hour = 0;
  static final int minute = 0;
  static final int second = 0;
  static final int millisecond = 0;
}
