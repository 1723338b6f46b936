/*
 * Builds the vertical theme options menu: seven ThemeOptionView tiles for three background styles,
 * two flip directions and two lattice styles. It highlights one tile per group from the settings
 * held by ThemeSetProvider. Tiles write those settings when clicked and then call
 * refreshSelection, which reads them back.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.R;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

public final class ThemeOptionsLayout extends LinearLayout {

	ThemeOptionView bgOption3;
	ThemeOptionView bgOption2;
	ThemeOptionView bgOption1;
	ThemeOptionView leftOption;
	ThemeOptionView rightOption;
	ThemeOptionView lattice1Option;
	ThemeOptionView lattice2Option;
	
	public ThemeOptionsLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// The menu is 120dp wide, fills its parent's height and sits at the left of a FrameLayout
		// parent.
		setLayoutParams(new FrameLayout.LayoutParams(
				DensityUtil.dp(120), LayoutParams.FILL_PARENT, Gravity.LEFT));
		
		for (int i = 0; i < 7; i ++) {
			// Every tile gets the same weight of 1, so the seven share the height equally.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
			switch (i) {
			case 0:
				bgOption3 = new ThemeOptionView(this, context, R.drawable.bgselector3);
				this.addView(bgOption3, lp);
				break;
			case 1:
				bgOption2 = new ThemeOptionView(this, context, R.drawable.bgselector2);
				this.addView(bgOption2, lp);
				break;
			case 2:
				bgOption1 = new ThemeOptionView(this, context, R.drawable.bgselector1);
				this.addView(bgOption1, lp);
				break;
			case 3:
				leftOption = new ThemeOptionView(this, context, R.drawable.left);
				this.addView(leftOption, lp);
				break;
			case 4:
				rightOption = new ThemeOptionView(this, context, R.drawable.right);
				this.addView(rightOption, lp);
				break;
			case 5:
				lattice1Option = new ThemeOptionView(this, context, R.drawable.lattice1);
				this.addView(lattice1Option, lp);
				break;
			case 6:
				lattice2Option = new ThemeOptionView(this, context, R.drawable.lattice2);
				this.addView(lattice2Option, lp);
				break;
			default:
				break;
			}
			// A 1dp black divider follows every tile, including the last, so the menu holds 14
			// children.
			final View view = new View(context);
			view.setBackgroundColor(0xFF000000);
			view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(1)));
			this.addView(view);
		}
		// Runs only after the loop, since refreshSelection dereferences all seven tile fields.
		refreshSelection();
	}
	
	public void refreshSelection(){
		// Unknown stored values fall to the default case; for example, background style 2
		// highlights bgOption1, while 0 or any unlisted value highlights bgOption3.
		switch(ThemeSetProvider.getBackgroundStyle(getContext())) {
		case 1:
			bgOption3.setHighlighted(false);
			bgOption2.setHighlighted(true);
			bgOption1.setHighlighted(false);
			break;
		case 2:
			bgOption3.setHighlighted(false);
			bgOption2.setHighlighted(false);
			bgOption1.setHighlighted(true);
			break;
		case 0:
		default:
			bgOption3.setHighlighted(true);
			bgOption2.setHighlighted(false);
			bgOption1.setHighlighted(false);
			break;
		}
		// Direction 1 highlights rightOption; 0 or anything else highlights leftOption.
		switch(ThemeSetProvider.getFlipDirection(getContext())) {
		case 1:
			leftOption.setHighlighted(false);
			rightOption.setHighlighted(true);
			break;
		case 0:
		default:
			leftOption.setHighlighted(true);
			rightOption.setHighlighted(false);
			break;
		}
		// Lattice 4 highlights lattice2Option; 3 or anything else highlights lattice1Option.
		switch(ThemeSetProvider.getLatticeStyle(getContext())) {
		case 4:
			lattice1Option.setHighlighted(false);
			lattice2Option.setHighlighted(true);
			break;
		case 3:
		default:
			lattice1Option.setHighlighted(true);
			lattice2Option.setHighlighted(false);
			break;
		}
	}
	
}
