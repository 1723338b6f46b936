package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost;
import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run flip sequences and the stage they store. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	private final Activity activity = LockScreenHost.activity();
	private RootView root;

	@After
	public void tearDown() {
		root.onDestroy();
		ScreenLayout.playMode = ScreenLayout.animating = false;
	}

	private ScreenLayout resume(int stage) {
		if (root != null) {
			root.onDestroy();
		}
		ThemeSetProvider.setFlipStage(activity, stage);
		root = LockScreenHost.show(activity, LockScreenHost.startBundle());
		root.onResume();
		return (ScreenLayout) root.getChildAt(0);
	}

	private List<Class<?>> animations(int id) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Animation a : shadowOf((View) root.findViewById(id)).getAnimations()) {
			classes.add(a.getClass());
		}
		return classes;
	}

	@Test
	public void sequenceOneFlipsSlidesAndStoresStageTwo() {
		ScreenLayout screen = resume(0);
		final List<Integer> lefts = new ArrayList<Integer>();
		screen.contentFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				lefts.add(l);
			}
		});
		for (int id : new int[] { 2009, 2010, 2011, 2012, 2004 }) {
			assertTrue(root.findViewById(id).getAnimation() instanceof FlipRotation);
		}
		LockScreenHost.frames(5000);
		assertEquals(2, animations(2004).size());
		assertTrue(lefts.contains(DensityUtil.dp(120)));
		assertEquals(0, ((FrameLayout.LayoutParams) screen.contentFrame.getLayoutParams()).leftMargin);
		assertFalse(ThemeSetProvider.isWidgetOneEnabled(activity));
		assertTrue(ThemeSetProvider.isWidgetTwoEnabled(activity));
	}

	@Test
	public void sequenceTwoFlipsAllFacesAndStoresStageThree() {
		resume(2);
		LockScreenHost.frames(6000);
		assertEquals(List.of(FrontFlipAnimation.class, FaceRotation.class, BackFlipAnimation.class), animations(2005));
		for (int id = 2001; id <= 2012; id++) {
			assertTrue("face " + id, animations(id).contains(FaceRotation.class));
		}
		assertFalse(ThemeSetProvider.isWidgetTwoEnabled(activity));
		assertFalse(ThemeSetProvider.isWidgetOneEnabled(activity));
		assertFalse(ScreenLayout.playMode);
	}

	@Test
	public void pausingStopsEitherSequenceWithoutMovingTheStage() {
		for (int stage = 0; stage <= 2; stage += 2) {
			resume(stage);
			root.onPause();
			LockScreenHost.frames(6000);
			assertEquals(stage == 0, ThemeSetProvider.isWidgetOneEnabled(activity));
			assertEquals(stage == 2, ThemeSetProvider.isWidgetTwoEnabled(activity));
			assertEquals(1, animations(stage == 0 ? 2004 : 2005).size());
		}
	}
}
