/*
 * Drives a face's back flip. On each degree update it shows the face's "bg" child once the face is
 * turned past edge-on. At that point it also clears ScreenLayout.playMode, so the next playFlipIn
 * picks the front flip, and it refreshes the battery layout.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.BatteryPage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

final class BackFlipAnimation extends Flip3dAnimation { 
	
	final ChildFlipListener owner;
	public BackFlipAnimation(ChildFlipListener listener) {
        super(360, 0);
        owner = listener;

    }  
    @Override                                                                                                            
    protected final void onDegreesChanged(float degrees){ 
        float verifiedDegrees = Math.abs(degrees%360);                                                                                             
        View view = owner.childView.findViewWithTag("bg");   
        view.bringToFront();
        // Example: -180 % 360 is -180, abs 180, so bg shows; 450 % 360 is 90, which is not above
        // 90, so bg hides.
        if (verifiedDegrees > 90 && verifiedDegrees < 270){  
            view.setVisibility(View.VISIBLE); 
            // The cast requires the flipped child to be a BatteryPage, and updateBatteryLayout
            // runs again on every update inside the range.
            BatteryPage pageView = (BatteryPage)owner.childView;
            ScreenLayout.playMode = false;
            pageView.updateBatteryLayout();
        }else { 
            view.setVisibility(View.GONE); 
        } 
    } 
}
