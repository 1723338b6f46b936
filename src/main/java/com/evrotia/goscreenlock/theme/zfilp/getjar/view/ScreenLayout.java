/*
 * Builds the lock screen's page grid and fans lifecycle events out to it. An options menu sits
 * underneath a black content frame. addChildViews fills the frame with fixed page types, showFront
 * sizes them for the current rowCount, and dispatchToChildren walks the view tree with task codes
 * 1 to 6 for show, back, lock, unlock, weather and monitor events. The static playMode and
 * animating flags, the animation fields and nextViewId are shared with ContentFrame,
 * ThemeChangeListener and AnimationHandler.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.BatteryPage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.CameraPage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.CellGrid;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.ClockView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.CustomPage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.FlipLayout;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.MessageFlipView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.PhonePage;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.SettingView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Style2Page;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.Style3Page;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.ThemeStyleView;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.UnlockSlideLayout;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.WeatherView;

/**
 * Holds twelve flip pages in a 4x3 grid with ids 2001 to 2012; rowCount is the number of visible
 * rows, 3 or 4.
 */
public final class ScreenLayout extends FrameLayout implements ThemeViewCallback {
	/**
	 * Read by ContentFrame: touches go to touchHandler only while this is true.
	 */
	public static boolean playMode = false;
	public static boolean animating = false;

	FrameLayout contentFrame;
	ThemeOptionsLayout optionsMenu;
	CellGrid touchHandler;

	View calendarPage, cameraPage, style3Page;

	/**
	 * Written by ThemeChangeListener before a row change and read on every AnimationHandler frame.
	 */
	long animStartTime;
	int animDistance;
	/**
	 * Scratch id counter. Each layout pass resets it to 2001 and advances it once per page, and
	 * AnimationHandler uses it the same way.
	 */
	int nextViewId = 2001;

	/**
	 * Running page index, 0 to 11, passed to ThemeSetProvider.setPageIndex; addChildViews never
	 * resets it.
	 */
	private int childIndex = 0;
	private WidgetController widgetController;
	private FlipGroupManager secondWidgetController;
	int rowCount = 4;

	public boolean widgetOneEnabled = false;
	public boolean widgetTwoEnabled = false;
	/**
	 * ContentFrame compares this with 14 to decide whether the options menu is visible.
	 */
	int sdkVersion = 10;

	public ScreenLayout(Context context) {
		super(context);
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		optionsMenu = new ThemeOptionsLayout(context);
		// Added first, so the content frame added next is drawn over it.
		addView(optionsMenu);

		contentFrame = new ContentFrame(this, context);
		contentFrame.setBackgroundColor(Color.BLACK);
		addView(contentFrame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The pages must exist before WidgetController is built, because it looks up ids 2004 and
		// 2009 to 2012 in contentFrame.
		addChildViews(context);
		touchHandler = new CellGrid(contentFrame);
		touchHandler.arrange(rowCount);
		// themeListener is already set at this point, because field initializers run before the
		// constructor body.
		ThemeSetProvider.setThemeListener(themeListener);

		// Each controller is created only if its widget is enabled at construction. Later
		// lockTheme calls refresh the flags but never create a missing controller.
		widgetOneEnabled = ThemeSetProvider.isWidgetOneEnabled(context);
		if (widgetOneEnabled) {
			widgetController = new WidgetController(contentFrame);
		}

		widgetTwoEnabled = ThemeSetProvider.isWidgetTwoEnabled(context);
		if (widgetTwoEnabled) {
			secondWidgetController = new FlipGroupManager(contentFrame);
		}
	}

	private void addChildViews(Context context) {
		// Created before the loop because the ClockView in the first cell takes it, and the page
		// itself is placed at row 2, column 1.
		calendarPage = new CustomPage(context);

		nextViewId = 2001;
		final int style = ThemeSetProvider.getLatticeStyle(context);
		// Any lattice style other than 3 gives four rows.
		if (style == 3)
			rowCount = 3;
		else
			rowCount = 4;
		for (int row = 0; row < 4; row++) {// 四行
			for (int column = 0; column < 3; column++) {// 三列
				FlipLayout child = null;
				switch (row) {
					case 0:
						switch (column) {
							case 0:
								child = new ClockView(context, (CustomPage) calendarPage);
								break;
							case 1:
								child = new ThemeStyleView(context);
								break;
							case 2:
								child = new WeatherView(context);
								break;
						}
						break;
					case 1:
						switch (column) {
							case 0:
								child = new SettingView(context);
								break;
							case 1:
								child = new BatteryPage(context);
								break;
							case 2:
								child = new Style2Page(context);
								break;
						}
						break;
					case 2:
						switch (column) {
							case 0:
								style3Page = new Style3Page(context);
								child = (FlipLayout) style3Page;
								break;
							case 1:
								child = (FlipLayout) calendarPage;
								break;
							case 2:
								cameraPage = new CameraPage(context);
								child = (FlipLayout) cameraPage;
								break;
						}
						break;
					case 3:
						switch (column) {
							case 0:
								child = new PhonePage(context);
								break;
							case 1:
								child = new MessageFlipView(context);
								break;
							case 2:
								child = new UnlockSlideLayout(context);
								break;
						}
						break;
				}
				// The id is 2001 + row*3 + column. For example, row 2, column 2 (CameraPage) gets
				// 2009, and row 1, column 0 (SettingView) gets 2004.
				child.setId(nextViewId);
				contentFrame.addView(child);
				ThemeSetProvider.setPageIndex(child.asThemeAware(), childIndex);
				nextViewId++;
				childIndex++;
			}
		}
	}

	@Override
	public final void showFront() {
		nextViewId = 2001;
		int width = LockSettings.screenWidth / 3;
		// With an 800 px height, 4 rows give 200 px cells. 3 rows give 266 px cells, with row 2
		// collapsed and hidden and row 3 moved up to 532.
		int height = LockSettings.screenHeight / rowCount;
		for (int row = 0; row < 4; row++) {// 四行
			for (int column = 0; column < 3; column++) {
				View child = contentFrame.findViewById(nextViewId);
				child.clearAnimation();
				LayoutParams clp = null;
				if (rowCount == 3 && row == 2) {
					clp = new LayoutParams(width, 0, Gravity.LEFT | Gravity.TOP);
					child.setVisibility(View.GONE);
				} else {
					clp = new LayoutParams(width, height, Gravity.LEFT | Gravity.TOP);
					child.setVisibility(View.VISIBLE);
				}
				clp.leftMargin = column * width;
				if (rowCount == 3 && row == 3) {
					clp.topMargin = (row - 1) * height;
				} else {
					clp.topMargin = row * height;
				}
				child.setLayoutParams(clp);
				nextViewId++;
			}
		}
		// Task 1 sends showFront or onReload to every page, after the layout has been set.
		dispatchToChildren(this, 1);
	}

	@Override
	public final void showBack() {
		dispatchToChildren(this, 2);
		clearAnimation();
		// Widget animations start only when both the flag and the controller exist; lockTheme may
		// have turned a flag off.
		if (widgetOneEnabled && widgetController != null) {
			widgetController.startShow();
		}
		if (widgetTwoEnabled && secondWidgetController != null) {
			secondWidgetController.startFirstFlip();
		}
	}

	@Override
	public final void lockTheme() {
		dispatchToChildren(this, 3);
		if (widgetController != null) {
			// The return values refresh the enabled flags from the current settings, so the next
			// showBack follows them.
			widgetOneEnabled = widgetController.startHide();
		}
		if (secondWidgetController != null) {
			widgetTwoEnabled = secondWidgetController.resetAndCheck();
		}
		contentFrame.clearAnimation();
		// Pins the content frame to the left edge at full width. Below API 14, ContentFrame's
		// onLayout then hides the options menu.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = LockSettings.screenWidth;
		params.leftMargin = 0;
		contentFrame.setLayoutParams(params);
	}

	@Override
	public final void unlockTheme() {
		// Releases ThemeSetProvider before task 4 sends unlockTheme or onFinish to the pages.
		ThemeSetProvider.release();
		dispatchToChildren(this, 4);
	}

	/**
	 * Hands a monitor bundle (call, sms, battery or weather) to the ResultCallback pages.
	 * 
	 * @param data
	 */
	public final void setMonitorInfo(Bundle data) {
		// Task 6 delivers only pendingMonitorBundle to ResultCallback children.
		pendingMonitorBundle = data;
		dispatchToChildren(this, 6);
	}

	private Bundle pendingWeatherBundle;
	private Bundle pendingMonitorBundle;

	public final void setWeatherInfo(Bundle data) {
		// Kept in a field because dispatchToChildren takes only a task code; the bundle stays here
		// until the next call replaces it.
		pendingWeatherBundle = data;
		dispatchToChildren(this, 5);
	}

	/**
	 * Walks the tree depth-first from parent. Under contentFrame, children are fetched by id
	 * 2001+i, so ids are visited in order regardless of child order. A child implementing
	 * ThemeViewCallback gets only that call, never the other interface's. An exception from one
	 * child is swallowed, and the recursion into that child still runs because it is outside the
	 * try.
	 */
	private void dispatchToChildren(ViewGroup parent, int task) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child;
			if (parent == contentFrame) {
				child = parent.findViewById(i + 2001);
			} else {
				child = parent.getChildAt(i);
			}
			try {
				switch (task) {
					case 1:
						if (child instanceof ThemeViewCallback) {
							((ThemeViewCallback) child).showFront();
						} else if (child instanceof ReloadCallback) {
							((ReloadCallback) child).onReload();
						}
						break;
					case 2:
						if (child instanceof ThemeViewCallback) {
							((ThemeViewCallback) child).showBack();
						} else if (child instanceof DismissCallback) {
							((DismissCallback) child).onDismiss();
						}
						break;
					case 3:
						if (child instanceof ThemeViewCallback) {
							((ThemeViewCallback) child).lockTheme();
						} else if (child instanceof RefreshCallback) {
							((RefreshCallback) child).onRefresh();
						}
						break;
					case 4:
						if (child instanceof ThemeViewCallback) {
							((ThemeViewCallback) child).unlockTheme();
						} else if (child instanceof FinishListener) {
							((FinishListener) child).onFinish();
						}
						break;
					// No break: task 5 also runs task 6, so ResultCallback children get the last
					// pendingMonitorBundle again.
					case 5:
						if (child instanceof WeatherResultListener) {
							WeatherResultListener changer = (WeatherResultListener) child;
							if (pendingWeatherBundle != null) {
								changer.onWeatherResult(pendingWeatherBundle);
							}
						}
						// task 5 continues with the task 6 dispatch
					case 6:
						if (child instanceof ResultCallback) {
							ResultCallback callback = (ResultCallback) child;
							if (pendingMonitorBundle != null) {
								callback.onResult(pendingMonitorBundle);
							}
						}
						break;
				}
			} catch (Exception ignored) {
			}
			if (child instanceof ViewGroup) {
				dispatchToChildren((ViewGroup) child, task);
			}
		}
	}

	/** 主题包风格改变监听 **/
	RefreshCallback themeListener = new ThemeChangeListener(this);

	/**
	 * Linear, so AnimationHandler's offset grows in step with elapsed time: at 80 ms of 160 it is
	 * half of animDistance.
	 */
	Interpolator interpolator = new LinearInterpolator();
	/**
	 * The implicit Handler() call binds this handler to the Looper of the thread that constructs
	 * the view.
	 */
	Handler animHandler = new AnimationHandler(this);
}
