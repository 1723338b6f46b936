/*
 * Layout that turns around its vertical axis. Drags rotate it through flipTo, and a release
 * finishes with a FlipAnimation whose end calls onSwipeComplete if the turn went all the way
 * round. Theme changes arrive through onRefresh and applyTheme. Subclasses call changeBgColor,
 * which sets the colour at once the first time and later runs a staggered BackgroundFlipAnimation
 * tracked by flipping and FlipListener. Touches are dropped while flipping or
 * ScreenLayout.playMode is set, and drag handling is skipped while animating.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.view.RefreshCallback;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.LockSettings;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.ScreenLayout;

/**
 * Base layout that flips around its vertical axis when swiped and when the theme changes.
 *
 */
public class FlipLayout extends RelativeLayout implements Animation.AnimationListener, RefreshCallback {
	protected Flip3dAnimation flipAnimation = new FlipAnimation(this);
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingListener(this);
	protected GestureDetector gestureDetector;
	/**
	 * Set only by this layout's own AnimationListener callbacks, so it covers release animations
	 * but not drag frames, which run without a listener.
	 */
	protected boolean animating;
	protected float touchStartX, swipeDegrees = 0;
	protected int turns;
	/**
	 * True when the running release animation should end in onSwipeComplete.
	 */
	protected boolean pendingFinish = true;
	protected int lastTheme = -1;
	public static int startCount = 0;
	/**
	 * 1 means a rightward swipe flips the layout and any other value a leftward one; onRefresh
	 * stores only 1 or 0.
	 */
	protected int direction;
	
	protected View bgView;
	protected int bgColor;
	
	/**
	 * Set while a theme flip runs and blocks touch handling until FlipListener or
	 * BitmapFlipAnimation clears it.
	 */
	protected boolean flipping = false;
	protected boolean backgroundSet = false;
	/**
	 * True until the first theme colour or background is applied; that first application skips the
	 * flip animation.
	 */
	protected boolean initialized = true;

	public FlipLayout(Context context) {
		super(context);

		bgView = new View(context);
		bgView.setTag("bg");
		addView(bgView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bgView.setVisibility(View.GONE);
		
		int theme = ThemeSetProvider.getBackgroundStyle(context);
		// applyTheme runs here before subclass fields are assigned and before direction is read,
		// so overrides must cope with null fields and a direction of 0.
		applyTheme(theme);
		
		flipAnimation.setAnimationListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		direction = ThemeSetProvider.getFlipDirection(getContext());
	}
	
	public final RefreshCallback asThemeAware() {
		return this;
	}
	
	public final void changeBgColor(int color) {
		clearAnimation();
		bgColor = color;
		bgView.setBackgroundColor(bgColor);
		if(!initialized && getVisibility() != View.GONE) {
			bgView.setVisibility(View.GONE);
			flipping = true;
			pendingFinish = false;
			// Resetting backgroundSet lets BackgroundFlipAnimation apply the new colour once, at
			// the first back-facing frame.
			backgroundSet = false;
			((ViewGroup) getParent()).bringChildToFront(this);
			
			float start = 0, end = 0;
			if(direction != 1) {
				start = 360;
				end = 0;
			} else {
				start = 0;
				end = 360;
			}
			
			
			bringChildToFront(bgView);	
			Flip3dAnimation bgticker = new BackgroundFlipAnimation(this, start, end);
			bgticker.setDuration(1000);
			bgticker.setAnimationListener(new FlipListener(this));
			bgticker.setStartOffset(startCount++ * 200);
			startAnimation(bgticker);
		} else {
			initialized = false;
			setBackgroundColor(bgColor);
		}
	}	
	
	public void bringCellsToFront() {
		// on API 19 and above the cells (ids 2001-2012) are moved above this layout manually
		if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 19) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int id = 2001; id <= 2012; id++) {
				View cell = parent.findViewById(id);
				if (cell != this) {
					parent.bringChildToFront(cell);
	            }
			}
		}
	}

	public void onFlipEnd() {
	}

	/**
	 * Rotates the layout while it is dragged and flips it around when released.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		
		// Touches are ignored during a theme flip or while ScreenLayout.playMode is set; the
		// event is still consumed.
		if (!flipping && !ScreenLayout.playMode) {
			ViewGroup parent = (ViewGroup) getParent();
			parent.bringChildToFront(this);
			bringChildToFront(bgView);
			// turns is reset before the detector runs, so only a fling in this event can raise it
			// above 1 by the time ACTION_UP is handled below.
			turns = 1;
			gestureDetector.onTouchEvent(event);

			if (!animating) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStartX = event.getRawX();
					swipeDegrees = 0;
					pendingFinish = false;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// only short rotations for a single turn
					if (turns == 1) {
						if (Math.abs(swipeDegrees) < 90) {
							flipAnimation.setDegrees(swipeDegrees, 0);
							pendingFinish = false;
						} else {
							flipAnimation.setDegrees(swipeDegrees, swipeDegrees > 0 ? 360 : -360);
							pendingFinish = true;
						}
						// The duration in ms is 360 for positive angles and 360 plus the angle
						// otherwise; for example, -100 degrees gives 260 ms.
						flipAnimation.setDuration((long) Math.abs(swipeDegrees > 0 ? 360 : 360 + swipeDegrees));

						// multiple turns
					} else {
						if (swipeDegrees > 0) {
							flipAnimation.setDegrees(swipeDegrees, turns * 360);
						} else {
							flipAnimation.setDegrees(swipeDegrees, turns * -360);
						}
						pendingFinish = true;
						flipAnimation.setDuration(1000);
					}
					
					if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 19) {

					    for (int id = 2001; id <= 2012; id++) {
		                    final View cell = parent.findViewById(id);
		                    if (cell != this) {
		                        parent.bringChildToFront(cell);
		                    }
					    }
					}
					
					// The listener is set again because flipTo clears it for drag frames.
					flipAnimation.setAnimationListener(this);
					startAnimation(flipAnimation);
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getRawX() - touchStartX;
					
					if(direction == 1) {
						if(dx < 0) {
							dx = 0;
						}
					} else {
						if(dx > 0) {
							dx = 0;
						}
					}
					
					// A third of the screen width equals half a turn: on a 480-pixel screen, 80
					// pixels give 90 degrees. Drags against the direction were clamped to 0 above.
					swipeDegrees = dx / (LockSettings.screenWidth / 3f) * 180;
					flipTo(swipeDegrees);
				}
			}
		}

		return true;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animating = false;

		if (pendingFinish) {
			onSwipeComplete();
			pendingFinish = false;
		}
	}

	/**
	 * Flip to a specific angle.
	 * 
	 * @param degrees
	 *            Angle to flip to.
	 */
	public final void flipTo(final float degrees) {
		// Equal start and end angles with fillAfter hold the view at this angle; with no listener,
		// neither animating nor onSwipeComplete is touched.
		flipAnimation.setDegrees(degrees, degrees);
		flipAnimation.setDuration(1);
		flipAnimation.setFillAfter(true);
		flipAnimation.setAnimationListener(null);
		startAnimation(flipAnimation);
	}

	public final void cancelFinish() {
		pendingFinish = false;
	}

	public void onSwipeComplete() {

	}
	
	
    @Override
	public void onRefresh() {
    	int theme = ThemeSetProvider.getBackgroundStyle(getContext());
		if(lastTheme != theme) {
			applyTheme(theme);
		}
		
		int dir = ThemeSetProvider.getFlipDirection(getContext());
		if(dir != direction) {
			// A direction change reapplies the current theme so subclasses refresh state that
			// depends on direction; if both the theme and the direction changed, applyTheme runs
			// twice.
			direction = dir == 1 ? 1 : 0;
			applyTheme(theme);
		}
	}

    
	public void applyTheme(final int theme) {
		lastTheme = theme;
	}
}
