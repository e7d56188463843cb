/*
 * A Robolectric walk signs in by touch on a 360 by 740 dp screen, then opens every row of the
 * hub's three menu lists and checks each screen it reaches. tap() sends a real down and up at a
 * view's middle, so a control counts only if a touch reaches it. check() and walk() visit every
 * shown view with a click listener and every EditText. Within a scrolling container they check
 * only the size; elsewhere they also check that the middle is inside the window and that touched()
 * hits the view or one of its children there. All faults collect in one list and fail the test
 * together.
 */
package com.example.jyac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The way in from the start by touch, on a phone of 360 by 740 dp: the sign-in, the hub and each screen of its menus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TouchWalkTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void everyControlFromTheSignInToTheHubsScreensHasASizeAndTakesATouch() throws Exception {
		// phone(7) is also the number withRememberOffTheNextStartShowsEmptyFieldsAndWaits
		// registers, so both tests reuse the same account number.
		StartTest.sql("INSERT INTO User_Info (userdlzh, username, usernc, userpwd) VALUES (?, 'Walk', 'Walk', 'walk1')", StartTest.phone(7));
		Login_main l = StartTest.login();
		List<String> faults = new ArrayList<>();
		check(l, faults);
		tap(l.findViewById(R.id.Login_txtName));
		StartTest.type(l, R.id.Login_txtName, StartTest.phone(7));
		tap(l.findViewById(R.id.Login_txtPwd));
		StartTest.type(l, R.id.Login_txtPwd, "walk1");
		tap(l.findViewById(R.id.login_login));
		Intent[] next = new Intent[1];
		// waitFor's answer is ignored here; the assertNotNull on next[0] fails instead when
		// Map_main never starts.
		StartTest.waitFor(() -> (next[0] = StartTest.started(l, Map_main.class.getName())) != null);
		assertNotNull(next[0]);
		Map_main m = Robolectric.buildActivity(Map_main.class, next[0]).setup().get();
		check(m, faults);
		for (int list : new int[] { R.id.Map_Main_GvMenu, R.id.Map_Main_GvMore, R.id.Map_Main_LvMy }) {
			AbsListView lv = m.findViewById(list);
			for (int i = 0; i < lv.getCount(); i++) {
				// setSelection scrolls row i into the laid-out children; idling then lets the list
				// lay it out.
				lv.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				// The adapter position is turned into a child index: with first visible position
				// 3, row 5 is child 2.
				tap(lv.getChildAt(i - lv.getFirstVisiblePosition()));
				ShadowActivity.IntentForResult opened = shadowOf(m).getNextStartedActivityForResult();
				// A row whose touch starts no activity is noted as a fault and the walk goes on.
				if (opened == null) {
					faults.add("Map_main row " + i + ": not reached by a touch");
					continue;
				}
				Intent it = opened.intent;
				Activity a = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup().get();
				shadowOf(Looper.getMainLooper()).idle();
				check(a, faults);
				// Finishing the screen ends its use before the next row is tapped.
				a.finish();
			}
		}
		// Joining the faults shows every fault found in one failure message.
		assertEquals("", String.join("\n", faults));
	}

	/** Touches v at its middle, as a finger does: down, the tap's time, up. */
	static void tap(View v) {
		// Events go to the root so that dispatch itself chooses the view under the point, as on a
		// device.
		View root = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Window coordinates are used because the root view spans the window.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding the finger down past the tap timeout lets the view enter its pressed state, so
		// the up counts as a click.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
		// The up shares the down time t, which makes it part of the same gesture.
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// View posts its click, so the looper must run before the listener's effects can be seen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each control that shows (a view with a click listener, a field): it has a size, and out of a scrolling view it lies in the window and takes a touch at its middle. */
	static void check(Activity a, List<String> faults) {
		View root = a.getWindow().getDecorView();
		// The walk starts from the decor view, which is also the bounds checked against.
		walk(a.getClass().getSimpleName(), root, root, false, faults);
	}

	static void walk(String screen, View root, View v, boolean scrolled, List<String> faults) {
		// A view that does not show, together with all it contains, is skipped; a negative top
		// padding marks a hidden header.
		if (v.getVisibility() != View.VISIBLE || v.getPaddingTop() < 0) // (a pull-to-refresh header, hidden by its padding)
			return;
		if (v.hasOnClickListeners() || v instanceof EditText) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
			// The first fault wins: a zero size is a fault everywhere, a scrolled view gets no
			// other check, and otherwise the centre must lie in the root and the hit test must
			// land on v or inside it.
			String fault = v.getWidth() == 0 || v.getHeight() == 0 ? "0 px"
					: scrolled ? null
					: x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight() ? "off the screen"
					: !within(v, touched(root, x, y)) ? "covered" : null;
			if (fault != null)
				faults.add(screen + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName()) + ": " + fault);
		}
		if (v instanceof ViewGroup) {
			// Once inside a ScrollView, HorizontalScrollView or AbsListView, all descendants are
			// treated as scrolled.
			boolean s = scrolled || v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView;
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(screen, root, ((ViewGroup) v).getChildAt(i), s, faults);
		}
	}

	static boolean within(View v, View d) {
		// Climbs from d through its parents; a null d, or reaching a parent that is not a View,
		// answers false.
		for (Object p = d; p instanceof View; p = ((View) p).getParent())
			if (p == v)
				return true;
		return false;
	}

	/** The view that takes a touch at x, y: of the children drawn last first, the innermost that is clickable. */
	static View touched(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Coordinates are window coordinates like tap()'s; a hidden view or a point outside the
		// view answers null.
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight())
			return null;
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View c = touched(((ViewGroup) v).getChildAt(i), x, y);
				if (c != null)
					return c;
			}
		// A view with no clickable child at the point answers itself only if clickable, so a plain
		// container gives null.
		return v.isClickable() ? v : null;
	}
}
