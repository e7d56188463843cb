/*
 * Drives screens by hand for Robolectric tests: it builds list rows and grid cells from their
 * adapters, clicks views inside them, reads a private grid field by reflection, presses dialog
 * buttons and runs the place picker end to end. Rows and cells come from adapter.getView with no
 * recycled view, so each call makes a fresh view whose listeners the adapter binds, and the click
 * lands on that view rather than on one already on screen. Helpers that read a started intent must
 * run right after the click that started it.
 */
package com.valroro.xcgl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Sel_Wz;
import com.valroro.user.UserTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Taps on list rows, popup menus, dialogs and the place picker, for the places, routes and trips tests. */
public final class TripsTestSupport {
	private TripsTestSupport() {
	}

	/** Clicks the view id inside the row at position (after the list's headers). */
	public static void tapRow(ListView lv, int position, int id) {
		// Header rows come before data rows in the list's adapter, so position counts data rows
		// only; with one header, position 0 becomes adapter index 1.
		int p = lv.getHeaderViewsCount() + position;
		View row = lv.getAdapter().getView(p, null, lv);
		row.findViewById(id).performClick();
	}

	/** Clicks the cell captioned text of the screen's more-menu grid (its field Gv). */
	public static void tapMenu(Activity a, String text) throws Exception {
		// getDeclaredField looks only at the activity's own class, so a Gv declared in a
		// superclass is not found and this throws NoSuchFieldException.
		java.lang.reflect.Field f = a.getClass().getDeclaredField("Gv");
		f.setAccessible(true);
		GridView gv = (GridView) f.get(a);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			if (((TextView) cell.findViewById(R.id.Fx_Main_Txt_Title)).getText().toString().equals(text)) {
				// Calls the grid's listener directly, with the cell's index as both position and
				// id, instead of clicking the cell view.
				gv.getOnItemClickListener().onItemClick(gv, cell, i, i);
				return;
			}
		}
		// Reached only when no cell title equals text exactly.
		throw new AssertionError("no menu cell " + text);
	}

	/** Taps a trip's 位置 tab and at once its 路线 tab (XcGl_Lst_Wz_Wz_lblXcWz, _lblXcLx) and waits for both loads (its fields D_WzLst, D_XlLst) to answer. */
	public static void placesThenRoutes(Activity a) throws Exception {
		a.findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcWz).performClick();
		// The second tab is clicked before the first tab's load is awaited, so both loads are in
		// flight at once.
		a.findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx).performClick();
		UserTestSupport.awaitLoads(a, "D_WzLst", "D_XlLst");
	}

	/** Two places (天池湖, 红山) and two routes (环湖路, 沿河路) of user id in 乌鲁木齐市. */
	public static void placesAndRoutes(long id) throws Exception {
		UserTestSupport.insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, zt) VALUES (?,'天池湖','乌鲁木齐市',0), (?,'红山','乌鲁木齐市',0)", id, id);
		UserTestSupport.insert("INSERT INTO User_LxGl (yhid, lxmc, cs, zt) VALUES (?,'环湖路','乌鲁木齐市',0), (?,'沿河路','乌鲁木齐市',0)", id, id);
	}

	/** Presses the latest dialog's button (AlertDialog.BUTTON_POSITIVE / _NEGATIVE); its listener runs once the main looper idles. */
	public static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
	}

	/** Opens the place picker (Sel_Wz) that a started, ticks the n places it lists and hands the pick back to a. */
	public static void pickPlaces(Activity a, int n) throws Exception {
		// Reads the intent that the last click on a started; called at any other time it gets
		// another intent, or null.
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(Sel_Wz.class, go).setup().get();
		ListView lv = (ListView) s.findViewById(R.id.Sel_Wz_lblLv);
		// Ticks nothing until the picker lists exactly n rows, so a list that never reaches n
		// fails here instead of ticking the wrong rows.
		if (!UserTestSupport.waitFor(() -> UserTestSupport.rows(lv) == n))
			throw new AssertionError("the picker lists " + UserTestSupport.rows(lv) + " places");
		for (int i = 0; i < n; i++)
			lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv).findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose).performClick();
		// Runs the main-looper work queued by the ticks before OK is tapped, so the picker's
		// choice is settled.
		shadowOf(Looper.getMainLooper()).idle();
		s.findViewById(R.id.Sel_Wz_lblOk).performClick();
		// Delivers the picker's result code and intent to a, keyed by the same intent that started
		// the picker.
		shadowOf(a).receiveResult(go, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}
}
