package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** Taps on list rows, popup menus and dialogs, for the places, routes and trips tests. */
public final class TripsTestSupport {
	private TripsTestSupport() {
	}

	/** Clicks the view id inside the row at position (after the list's headers). */
	public static void tapRow(ListView lv, int position, int id) {
		int p = lv.getHeaderViewsCount() + position;
		View row = lv.getAdapter().getView(p, null, lv);
		row.findViewById(id).performClick();
	}

	/** Clicks the cell captioned text of the screen's more-menu grid (its field Gv). */
	public static void tapMenu(Activity a, String text) throws Exception {
		java.lang.reflect.Field f = a.getClass().getDeclaredField("Gv");
		f.setAccessible(true);
		GridView gv = (GridView) f.get(a);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			if (((TextView) cell.findViewById(R.id.Fx_Main_Txt_Title)).getText().toString().equals(text)) {
				gv.getOnItemClickListener().onItemClick(gv, cell, i, i);
				return;
			}
		}
		throw new AssertionError("no menu cell " + text);
	}

	/** Presses the latest dialog's button (AlertDialog.BUTTON_POSITIVE / _NEGATIVE); its listener runs once the main looper idles. */
	public static void press(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
	}
}
