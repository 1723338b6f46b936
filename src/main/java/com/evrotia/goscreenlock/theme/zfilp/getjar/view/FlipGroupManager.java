/*
 * Coordinates twelve face views in a container. startFirstFlip marks the sequence running and
 * flips face index 4 in, front or back by ScreenLayout.playMode. A front flip's end then spins
 * every face through flipAll. resetAndCheck clears the mark, stops every face, and returns the
 * isWidgetTwoEnabled setting.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

public final class FlipGroupManager {
    
	private ChildFlipListener flipFaces[];
	ViewGroup container;
    /**
     * Read by the end listeners; while false, finished flips and spins start nothing further.
     */
    boolean sequenceRunning = false;
	
	public FlipGroupManager(ViewGroup c) {
		container = c;
        flipFaces = new ChildFlipListener[12];
        
        // The face views carry consecutive ids starting at 2001
        int id = 2001;
        // i from 0 to 11 looks up ids 2001 to 2012.
        for (int i = 0; i < flipFaces.length; i ++) {
        	View viewToFlip = container.findViewById(id++);
        	flipFaces[i] = new ChildFlipListener(this, viewToFlip);
        }
	}
	
	public final void startFirstFlip(){
		sequenceRunning = true;
		flipFaces[4].playFlipIn();
	}
	
	public final void flipAll(){
		for (int i = 0; i < flipFaces.length; i ++) {
			flipFaces[i].randomFlip();
		}
	}
	
	public final boolean resetAndCheck() {
		sequenceRunning = false;
		for (int i = 0; i < flipFaces.length; i ++) {
        	flipFaces[i].stop();
        }
		return ThemeSetProvider.isWidgetTwoEnabled(container.getContext());
	}
}
