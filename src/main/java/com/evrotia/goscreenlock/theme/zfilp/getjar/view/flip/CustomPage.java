package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;

/**
 * A flip page whose face is a full-size CalendarView. Showing and refreshing are passed on to that
 * view.
 */
public final class CustomPage extends FlipAnimationBase {
  
  private CalendarView content;

  public CustomPage(Context context) {
    super(context);
    content = new CalendarView(context);
    // -1 is MATCH_PARENT for both width and height.
    addView(content, -1, -1);
  }

  @Override
  public void onThemeChanged(int screenTheme) {
    super.onThemeChanged(screenTheme);
    switch (screenTheme) {
      case 1:
        setColor(0xff1A3843);
        break;
      case 2:
        setColor(0xff7C4F76);
        break;
      default:
        // Themes other than 1 and 2 get this colour.
        setColor(0xff681CB7);
        break;
    }
  }


  @Override
  public void onShow() {
    super.onShow();
    content.onShow();
  }
  
  public void refreshContent() {
    content.refresh();
  }
}
