/*
 * Animation for PhonePage that shows bgView between 90 and 270 degrees and, while there, chooses
 * the call layout when callState is above 0 or the normal content otherwise. Outside that range it
 * hides bgView.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;

final class PhoneFlipAnimation extends Flip3dAnimation {
  final PhonePage owner;
  
  PhoneFlipAnimation(PhonePage owner, float fromDegrees, float toDegrees) {
    super(fromDegrees, toDegrees);
    this.owner = owner;
  }

  @Override
  protected void onDegreesChanged(float degrees) {
    // Compares the raw angle without folding, which works for turns that stay within 0 to 360 in
    // either direction.
    if (degrees > 90 && degrees < 270) {
      owner.bgView.setVisibility(View.VISIBLE);
      if(LockSettings.callState > 0){
        owner.contentLayout.setVisibility(View.GONE);
        owner.callLayout.setVisibility(View.VISIBLE);
      }else{
        owner.contentLayout.setVisibility(View.VISIBLE);
        owner.callLayout.setVisibility(View.GONE);
      }
      
    } else {
      owner.bgView.setVisibility(View.GONE);
    }
  }
}
