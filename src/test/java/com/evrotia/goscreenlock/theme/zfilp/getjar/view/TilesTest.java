/*
 * Drives the lock screen through the host helpers and checks tiles by id, reading each back as
 * text through describe. Every test calls open first, which stores flip stage 3, shows the root
 * from the start bundle and resumes it. Swipes are followed by frames so their animations can
 * finish before checks. tearDown destroys the root and resets ScreenLayout's static playMode and
 * animating flags, since both outlive any one root. Unlock results are read from the application's
 * sent broadcasts.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.view;

import static com.evrotia.goscreenlock.theme.zfilp.getjar.LockScreenHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.zfilp.getjar.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.zfilp.getjar.view.flip.CellGrid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Battery, phone, message and unlock tiles, the touch grid and the options menu, driven as the host does. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {
	Activity a;
	RootView root;

	/**
	 * Flip stage 3 is stored before show so the screen is built with it; the root is kept in the
	 * field so tearDown can destroy it.
	 */
	RootView open() {
		a = activity();
		ThemeSetProvider.setFlipStage(a, 3);
		root = show(a, startBundle());
		root.onResume();
		return root;
	}

	/**
	 * The tests treat the root's first child as the ScreenLayout that holds contentFrame,
	 * touchHandler and optionsMenu.
	 */
	ScreenLayout screen() {
		return (ScreenLayout) root.getChildAt(0);
	}

	String tile(int id) {
		return describe(root.findViewById(id));
	}

	/**
	 * Resetting the static flags here keeps one test's game mode or folding animation from leaking
	 * into the next.
	 */
	@After
	public void tearDown() {
		if (root != null) root.onDestroy();
		ScreenLayout.playMode = false;
		ScreenLayout.animating = false;
	}

	/**
	 * Returns the target extra of every unlock broadcast sent so far, in send order; the swipe
	 * test clears the list after each tile so each call sees only new ones.
	 */
	List<String> unlocks() {
		List<String> targets = new ArrayList<String>();
		for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents())
			if (i.getAction().equals("com.evrotia.goscreenlock.theme.zfilp.getjar.unlock"))
				targets.add(i.getStringExtra("target"));
		return targets;
	}

	/** Clears the tiles' animations, sends down and move at x, y (then up) and returns the tiles that got one. */
	static List<Integer> spun(View target, CellGrid grid, float x, float y) {
		List<Integer> ids = new ArrayList<Integer>();
		// Clearing first means any animation found before up was started by this down and move
		// alone.
		for (int id = 2001; id <= 2012; id++) target.findViewById(id).clearAnimation();
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// Tiles are sampled before up is dispatched, so only the down and move decide the
			// result.
			if (action == MotionEvent.ACTION_UP)
				for (int id = 2001; id <= 2012; id++) if (target.findViewById(id).getAnimation() != null) ids.add(id);
			// Down lands at x and move and up at x + 20, a short horizontal drag along row y, all
			// stamped with the same time t.
			MotionEvent e = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? x : x + 20, y, 0);
			// With a grid the event goes straight to its dispatchTouch; without one it goes
			// through target's normal view dispatch.
			if (grid != null) grid.dispatchTouch(e); else target.dispatchTouchEvent(e);
			e.recycle();
		}
		return ids;
	}

	@Test
	public void batteryShowsLevelAndSwipesIntoTheGameAndBack() {
		open();
		View battery = root.findViewById(2005);
		assertTrue(tile(2005), tile(2005).startsWith("64% |"));
		// A level report alone does not change the tile: it stays at 64% until the state report
		// below, after which it shows 87%.
		monitor(root, "batterylevel", 87);
		assertTrue(tile(2005).startsWith("64% |"));
		monitor(root, "batterystate", 1);
		assertTrue(tile(2005), tile(2005).startsWith("87% |"));

		swipe(battery, 0, -LockSettings.screenWidth / 8f * 0.9f); // 81 degrees: springs back
		frames(500);
		assertFalse(ScreenLayout.playMode);
		assertTrue(tile(2005).startsWith("87% |"));

		swipe(battery, 0, -LockSettings.screenWidth / 8f * 1.5f); // 135 degrees
		frames(500);
		assertTrue(ScreenLayout.playMode);
		assertTrue(tile(2005), tile(2005).startsWith("PLAY |"));
		// The grid now spins the cell under a move: the clock's.
		assertEquals(List.of(2001), spun(root, null, 40, 40));

		// A resume leaves play mode, and the tile shows the level again instead of PLAY.
		root.onResume();
		assertFalse(ScreenLayout.playMode);
		assertTrue(tile(2005), tile(2005).startsWith("87% |"));
	}

	@Test
	public void missedCallsFlipThePhoneTile() {
		open();
		monitor(root, "call", 2);
		assertTrue(tile(2010).startsWith("Phone |"));
		// Right after the report the tile still reads Phone; after 2200 ms of frames the
		// missed-call face shows the count 2.
		frames(2200);
		assertTrue(tile(2010), tile(2010).matches("2 \\| +Missed Call\\..*"));
	}

	@Test
	public void messageTileShowsUnreadCount() {
		open();
		monitor(root, "sms", 3);
		assertTrue(tile(2011), tile(2011).endsWith("| 3 unread |"));
		// A count of 0 drops the unread line, leaving only the tile's title.
		monitor(root, "sms", 0);
		assertEquals("Message |", tile(2011));
	}

	@Test
	public void fullSwipesUnlockToTheirTargetAndShortOnesDoNot() {
		open();
		float turn = -LockSettings.screenWidth / 3f; // -180 degrees with direction 0
		int[] ids = {2009, 2010, 2011, 2012};
		String[] targets = {"camera", "phone", "sms", "home"};
		for (int i = 0; i < 4; i++) {
			View t = root.findViewById(ids[i]);
			swipe(t, turn * 0.45f, 0); // -81 degrees
			frames(1000);
			assertEquals(List.of(), unlocks());
			// A full turn does not broadcast at once: the unlock is sent only after the frames
			// that finish the flip, while the 45% turn above sends none.
			swipe(t, turn, 0);
			assertEquals(List.of(), unlocks());
			frames(1000);
			assertEquals(List.of(targets[i]), unlocks());
			// Cleared after each tile so the next check expects only that tile's target.
			shadowOf(a.getApplication()).clearBroadcastIntents();
		}
	}

	/** With 3 rows the third band belongs to row 4 (row 3 has no height); with 4 rows to row 3. */
	@Test
	public void touchGridRowsFollowTheLattice() {
		open();
		ScreenLayout s = screen();
		int y = LockSettings.screenHeight * 7 / 10; // in band 3 of 3 and of 4
		// The point goes straight to the grid, so the result depends only on how arrange splits
		// the height.
		s.touchHandler.arrange(3);
		assertEquals(List.of(2011), spun(s.contentFrame, s.touchHandler, 200, y));
		s.touchHandler.arrange(4);
		assertEquals(List.of(2008), spun(s.contentFrame, s.touchHandler, 200, y));
	}

	/** Selection marks of bg3, bg2, bg1, left, right, lattice1, lattice2: "1" where VISIBLE. */
	static String marks(ThemeOptionsLayout m) {
		String r = "";
		for (View o : new View[] {m.bgOption3, m.bgOption2, m.bgOption1, m.leftOption, m.rightOption, m.lattice1Option, m.lattice2Option})
			r += ((ViewGroup) o).getChildAt(0).getVisibility() == View.VISIBLE ? "1" : "0";
		return r;
	}

	/**
	 * The clock tile's background is expected to be a plain ColorDrawable.
	 */
	int clockColor() {
		return ((ColorDrawable) root.findViewById(2001).getBackground()).getColor();
	}

	@Test
	public void settingSwipeOpensMenuWhoseOptionsAreStoredMarkedAndApplied() {
		open();
		// A rightward swipe of a third of the width on tile 2004 opens the menu and pushes the
		// content frame right by 120 dp.
		swipe(root.findViewById(2004), LockSettings.screenWidth / 3f, 0);
		frames(1000);
		ScreenLayout s = screen();
		assertEquals(DensityUtil.dp(120), ((FrameLayout.LayoutParams) s.contentFrame.getLayoutParams()).leftMargin);
		ThemeOptionsLayout m = s.optionsMenu;
		// At the start bg3, left and lattice2 are marked, in marks' order.
		assertEquals("1001001", marks(m));

		View[] bg = {m.bgOption3, m.bgOption2, m.bgOption1};
		String[] bgMarks = {"1001001", "0101001", "0011001"};
		// bg[style] maps style 0 to bgOption3 and 2 to bgOption1; clicks go 2, 0, 1, so bgOption2
		// ends selected and each click moves the one background mark.
		for (int style : new int[] {2, 0, 1}) {
			bg[style].performClick();
			assertEquals(style, ThemeSetProvider.getBackgroundStyle(a));
			assertEquals(bgMarks[style], marks(m));
		}
		assertEquals(0xff00aaaa, clockColor()); // turns to the new colour half way through its flip
		// After 1500 ms of frames the flip is over and the clock shows style 1's final colour.
		frames(1500);
		assertEquals(0xff55b4b8, clockColor());

		// Direction 1 is right: it moves the direction mark and turns the unlock tile's arrows to
		// point right.
		m.rightOption.performClick();
		assertEquals(1, ThemeSetProvider.getFlipDirection(a));
		assertEquals("0100101", marks(m));
		assertEquals("Unlock | Slide >> |", tile(2012));
		m.leftOption.performClick();
		assertEquals(0, ThemeSetProvider.getFlipDirection(a));
		assertEquals("0101001", marks(m));
		assertEquals("Unlock | << Slide |", tile(2012));
	}

	@Test
	public void clockSwipeOpensMenuThatStillTakesClicks() {
		open();
		// A leftward swipe of a third of the width on the clock tile also opens the menu.
		swipe(root.findViewById(2001), -LockSettings.screenWidth / 3f, 0);
		frames(1000);
		ThemeOptionsLayout m = screen().optionsMenu;
		m.bgOption2.performClick();
		assertEquals(1, ThemeSetProvider.getBackgroundStyle(a));
		assertEquals("0101001", marks(m));
	}

	@Test
	public void threeRowsHideRowThreeIgnoreClicksMeanwhileAndPersist() {
		open();
		ScreenLayout s = screen();
		ThemeOptionsLayout m = s.optionsMenu;
		// Lattice 1 stores 3 rows and starts the fold at once, setting the static animating flag.
		m.lattice1Option.performClick();
		assertEquals(3, ThemeSetProvider.getLatticeStyle(a));
		assertEquals("1001010", marks(m));
		assertTrue(ScreenLayout.animating);
		m.bgOption2.performClick(); // while row 3 folds away: ignored
		m.lattice2Option.performClick();
		// Neither click took effect while animating, so style 0 and lattice 3 remain.
		assertEquals(0, ThemeSetProvider.getBackgroundStyle(a));
		assertEquals(3, ThemeSetProvider.getLatticeStyle(a));
		assertEquals("1001010", marks(m));
		frames(500);
		assertFalse(ScreenLayout.animating);
		// After the fold, tiles 2007 to 2009 are gone and 2010 to 2012 stay visible.
		for (int id = 2007; id <= 2012; id++) assertEquals(id < 2010 ? View.GONE : View.VISIBLE, root.findViewById(id).getVisibility());
		// Stored before the destroy, so the reopened menu shows it as well.
		m.rightOption.performClick();

		root.onDestroy();
		open();
		// Reopening reads the stored options: bg3, right and lattice1 marked, and tile 2008 starts
		// hidden.
		assertEquals("1000110", marks(screen().optionsMenu));
		assertEquals(View.GONE, root.findViewById(2008).getVisibility());
	}
}
