/*
 * A flip page filled by a CalendarView, with a background color chosen by theme number. A refresh
 * also updates the agenda's visibility.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;

public final class CustomPage extends FlipLayout {
  
  private CalendarView content;

  public CustomPage(Context context) {
    super(context);
    content = new CalendarView(context);
    addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  public void applyTheme(int screenTheme) {
    super.applyTheme(screenTheme);
    switch (screenTheme) {
      case 1:
        changeBgColor(0xff1A3843);
        break;
      case 2:
        changeBgColor(0xff7C4F76);
        break;
      default:
        changeBgColor(0xff681CB7);
        break;
    }
  }


  @Override
  public void onRefresh() {
    super.onRefresh();
    content.updateAgendaVisibility();
  }
  
  /**
   * Reloads the calendar's agenda without FlipLayout's refresh.
   */
  public void refreshContent() {
    content.refreshAgenda();
  }
}
