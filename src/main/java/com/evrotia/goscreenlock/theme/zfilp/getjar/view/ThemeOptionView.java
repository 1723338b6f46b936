/*
 * A tappable tile in the theme options menu: a white frame holding a centered highlight drawable
 * under a centered icon, each sized by DensityUtil.drawableSize. A click writes the setting that
 * matches which menu field this tile is. It then asks the menu to re-highlight from the stored
 * settings.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.FlipLayout;

final class ThemeOptionView extends FrameLayout implements View.OnClickListener{ 
	
	final ThemeOptionsLayout parentMenu;
	private View image;
	private View buttonView;
	
    public ThemeOptionView(ThemeOptionsLayout menu, Context context, final int resId) {
		super(context);		
		parentMenu = menu;
		setBackgroundColor(0xFFFFFFFF);
		image = new View(context);
		image.setBackgroundResource(resId);
		SizePair sp = DensityUtil.drawableSize(context, resId);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sp.width, sp.height, Gravity.CENTER);
		
		buttonView = new View(context);
		sp = DensityUtil.drawableSize(context, R.drawable.button_selector);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(sp.width, sp.height, Gravity.CENTER);
		buttonView.setBackgroundResource(R.drawable.button_selector);
		// The button view is added first, so it sits beneath the icon in drawing order.
		this.addView(buttonView, lp2);
		this.addView(image, lp);
		setOnClickListener(this);
	} 
    
    public void setHighlighted(boolean highlighted) {
    	if (highlighted) {
        	buttonView.setVisibility(VISIBLE);
        } else {
        	buttonView.setVisibility(GONE);
        }
    }
    
	@Override
	public void onClick(View button) {
		// Clicks are ignored while ScreenLayout.animating is set, so settings do not change
		// mid-animation.
		if (!ScreenLayout.animating) {
			FlipLayout.startCount = 0;
			// The click listener is this view, so button is this tile, compared by identity with
			// the menu's fields. The stored numbers match the cases read by refreshSelection; for
			// example, bgOption1 stores background style 2.
			if (button == parentMenu.leftOption) {
				ThemeSetProvider.setFlipDirection(getContext(), 0);
			} else if (button == parentMenu.rightOption) {
				ThemeSetProvider.setFlipDirection(getContext(), 1);
			}
			if (button == parentMenu.bgOption3) {
				ThemeSetProvider.setBackgroundStyle(getContext(), 0);
			} else if (button == parentMenu.bgOption2) {
				ThemeSetProvider.setBackgroundStyle(getContext(), 1);
			} else if (button == parentMenu.bgOption1) {
				ThemeSetProvider.setBackgroundStyle(getContext(), 2);
			} else if (button == parentMenu.lattice1Option) {
				ThemeSetProvider.setLatticeStyle(getContext(), 3);
			} else if (button == parentMenu.lattice2Option) {
				ThemeSetProvider.setLatticeStyle(getContext(), 4);
			}
			parentMenu.refreshSelection();
		}
	}
   
}
