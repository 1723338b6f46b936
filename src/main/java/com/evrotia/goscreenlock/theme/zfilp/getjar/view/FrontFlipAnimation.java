/*
 * Drives a face's front flip. Once the angle passes edge-on it shows the face's "bg" child,
 * refreshes the battery layout, and sets ScreenLayout.playMode, so the next playFlipIn picks the
 * back flip.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.BatteryPage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Flip3dAnimation;

final class FrontFlipAnimation extends Flip3dAnimation { 
	final ChildFlipListener owner;
    public FrontFlipAnimation(ChildFlipListener parent) {
        super(360, 0);
        owner = parent;
    }  
    @Override                                                                                                            
    protected final void onDegreesChanged(float degrees){ 
        float verifiedDegrees = Math.abs(degrees%360);                                                                                             
        View view = owner.childView.findViewWithTag("bg");  
        view.bringToFront(); 
        // Bounds are exclusive: exactly 90 or 270 counts as front-facing, so bg hides and playMode
        // is left unchanged.
        if (verifiedDegrees > 90 && verifiedDegrees < 270){  
            view.setVisibility(View.VISIBLE); 
            BatteryPage pageView = (BatteryPage)owner.childView;
            ScreenLayout.playMode = true;
            pageView.updateBatteryLayout();
        }else { 
            view.setVisibility(View.GONE); 
        } 
    } 
}
