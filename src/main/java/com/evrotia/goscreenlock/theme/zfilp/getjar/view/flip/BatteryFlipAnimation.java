/*
 * Animation for BatteryPage from 0 to 360 degrees: between 90 and 270 degrees it shows the owner's
 * bgView and refreshes its battery layout, otherwise it hides bgView.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

final class BatteryFlipAnimation extends Flip3dAnimation {
  final BatteryPage owner;
  
  BatteryFlipAnimation(BatteryPage owner) {
    super(0, 360);
    this.owner = owner;
  }

  @Override
  protected void onDegreesChanged(float degrees) {
    // Folds any angle into 0 to 360, so -200 gives 200 and counts as the back half.
    float d = Math.abs(degrees % 360);
    if (d > 90 && d < 270) {
      owner.bgView.setVisibility(View.VISIBLE);
      owner.updateBatteryLayout();
    } else {
      owner.bgView.setVisibility(View.GONE);
    }
  }
}
