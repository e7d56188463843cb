/*
 * Drives the 圈警 screens under Robolectric against a stub server and a database that the tests
 * write and read directly through insert and query. Each test signs in its own user, seeds rows
 * and builds the activity. It then checks rows, dialogs, result codes or stored values through
 * waitFor conditions written as lambdas, so they can be checked again while the screens fill in
 * after their loads. A screen that one activity starts is built by hand from the Intent that
 * activity recorded, and results are passed back with receiveResult. Chains such as hub, settings,
 * call list and track must therefore be walked in that order.
 */
package com.valroro.qj;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.example.jyac.Map_main;
import com.example.jyac.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 圈警: my helpers (list, add, delete), calling for help, my calls with their helpers and tracks, one call. */
@RunWith(RobolectricTestRunner.class)
public class QjTest {
	@BeforeClass
	public static void server() {
		// StubServer is started once for the class, before any test signs in or builds a screen
		// that talks to the service.
		StubServer.start();
	}

	private static void tap(ListView lv, int id) {
		// This always acts on the first data row. The position skips the list's header views, and
		// getView with no view to reuse builds a fresh row whose child with the given id is
		// clicked.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, such as showing a dialog, before
		// the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		// The cast throws ClassCastException if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static int count(String sql, Object... a) throws Exception {
		// The single value the SQL returns is read as a Number, so count also serves for plain
		// columns such as qjzt. A null result would throw NullPointerException.
		return ((Number) query(sql, a)).intValue();
	}

	@Test
	public void helpersListAndDeleteOne() throws Exception {
		long me = signIn("qj1", "13800000901", 0);
		// Two helpers are added for me, so the list should start at 2 rows and drop to 1 after one
		// is deleted.
		insert("INSERT INTO User_Qj_Hy (yhid, hyid, hyname, lxdh) VALUES (?, 0, '王五', '13900000011'), (?, 0, '赵六', '13900000012')", me, me);
		final ListView lv = (ListView) Robolectric.buildActivity(Qj_Lst_CySet.class).setup().get().findViewById(R.id.Qj_LstCy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		tap(lv, R.id.Cl_GxOut_Lst_Item_Opt);
		// The negative button confirms the delete. The table count is checked along with the row
		// count, so the removal is known to have reached User_Qj_Hy.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && count("SELECT COUNT(*) FROM User_Qj_Hy WHERE yhid=?", me) == 1));
	}

	@Test
	public void aFriendIsAddedAsHelper() throws Exception {
		long friend = signIn("qj2f", "13800000912", 0);
		// The friend is signed in first and me last. The link row below and the expected helper
		// row both use me's id.
		long me = signIn("qj2", "13800000902", 0);
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt) VALUES (?, ?, 1)", me, friend);
		// An empty arruid list is passed, so the friend should be the one row offered.
		final ListView lv = (ListView) Robolectric.buildActivity(Qj_Lst_CySel.class,
				new Intent().putStringArrayListExtra("arruid", new ArrayList<String>())).setup().get().findViewById(R.id.Qj_LstCySel_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		tap(lv, R.id.Qj_Lst_A_lblZt);
		assertTrue(waitFor(() -> count("SELECT COUNT(*) FROM User_Qj_Hy WHERE yhid=? AND hyid=?", me, friend) == 1));
		// The helper's hyname is the friend's user name as given to signIn.
		assertEquals("qj2f", query("SELECT hyname FROM User_Qj_Hy WHERE yhid=? AND hyid=?", me, friend));
	}

	@Test
	public void callingForHelpIsStoredAndListed() throws Exception {
		long me = signIn("qj3", "13800000903", 0);
		final Activity set = Robolectric.buildActivity(Qj_Lst_CySet.class).setup().get();
		set.findViewById(R.id.Qj_LstCy_imgHy).performClick();
		// Item 1 of the type dialog is picked, and the stored qjnr below must match its text.
		shadowOf(dialog()).clickOnItem(1);
		// The negative button sends the call, and the screen then finishes with result code 170.
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> set.isFinishing()));
		assertEquals(170, shadowOf(set).getResultCode());
		assertEquals("交通事故", query("SELECT qjnr FROM User_Qj WHERE yhid=? AND qjzt=0", me));
		// The new open call (qjzt 0) then appears as the single row of Qj_Lst.
		final ListView lv = (ListView) Robolectric.buildActivity(Qj_Lst.class).setup().get().findViewById(R.id.Qj_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	// the type dialog opens on 车辆故障 each time, and the call goes with the type it shows
	@Test
	public void aCallGoesWithTheTypeTheDialogShows() throws Exception {
		long me = signIn("qj7", "13800000907", 0);
		final Activity set = Robolectric.buildActivity(Qj_Lst_CySet.class).setup().get();
		set.findViewById(R.id.Qj_LstCy_imgHy).performClick();
		shadowOf(dialog()).clickOnItem(1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
		set.findViewById(R.id.Qj_LstCy_imgHy).performClick();
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 立刻求救
		assertTrue(waitFor(() -> set.isFinishing()));
		// The second dialog was sent without a pick. The stored type is therefore the one it
		// opened on, not item 1, which was chosen before the cancel.
		assertEquals("车辆故障", query("SELECT qjnr FROM User_Qj WHERE yhid=? AND qjzt=0", me));
	}

	@Test
	public void myCallShowsItsHelpers() throws Exception {
		long me = signIn("qj4", "13800000904", 0);
		insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr) VALUES (?, 1, 0, '车辆故障')", me);
		insert("INSERT INTO User_Qj_Hy (yhid, hyid, hyname, lxdh) VALUES (?, 0, '王五', '13900000013')", me);
		final Activity a = Robolectric.buildActivity(Qj_Lst.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Tapping lblRy on the call row starts Qj_Lst_Cy, and its recorded Intent is used to build
		// that screen.
		tap(lv, R.id.Qj_Lst_QjItem_lblRy);
		Intent go = shadowOf(a).getNextStartedActivity();
		final ListView cy = (ListView) Robolectric.buildActivity(Qj_Lst_Cy.class, go).setup().get().findViewById(R.id.Qj_LstCy_Lv);
		assertTrue(waitFor(() -> rows(cy) == 1));
		// The helper is shown by its stored hyname.
		assertEquals("王五", ((TextView) cy.getAdapter().getView(cy.getHeaderViewsCount(), null, cy)
				.findViewById(R.id.Cl_GxOut_Lst_Item_User)).getText().toString());
	}

	@Test
	public void myOpenCallShowsAndIsCancelled() throws Exception {
		long me = signIn("qj5", "13800000905", 0);
		insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr) VALUES (?, 1, 0, '迷路求助')", me);
		// The user id goes in the int extra "uid", so the long from signIn is narrowed by the
		// cast.
		final Activity v = Robolectric.buildActivity(Qj_View.class, new Intent().putExtra("uid", (int) me)).setup().get();
		final TextView nr = (TextView) v.findViewById(R.id.Qj_View_lblQjZtA);
		assertTrue(waitFor(() -> nr.getText().toString().equals("迷路求助")));
		v.findViewById(R.id.Qj_View_lblQxQj).performClick();
		// Here the positive button confirms the cancel, unlike the helper and call dialogs, where
		// the negative one acts.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> v.isFinishing()));
		assertEquals(174, shadowOf(v).getResultCode());
		// count reads qjzt itself: it is 0 before the cancel and 1 after.
		assertEquals(1, count("SELECT qjzt FROM User_Qj WHERE yhid=?", me));
	}

	@Test
	public void myCallsTrackIsDrawnOnTheHubAndACallWithNoneClearsIt() throws Exception {
		long me = signIn("qj6", "13800000906", 0);
		// This is a closed call (qjzt 1) with start and end times, and its track is the positions
		// that fall between them.
		insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr, qjsj, jssj) VALUES (?, 1, 1, '迷路求助', '2026-03-05 08:00:00', '2026-03-05 08:30:00')", me);
		// my positions during the call, and one after it ended
		insert("INSERT INTO " + positions(me) + " (cjh, wd, jd, sd, sj) VALUES (?, 30.20, 120.1, 10, '2026-03-05 08:10:00'),"
				+ " (?, 30.21, 120.1, 10, '2026-03-05 08:30:00'), (?, 30.22, 120.1, 10, '2026-03-05 08:50:00')", me, me, me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		callTrack(m, 1);
		// The expected line holds only the first two positions. So a position exactly at the end
		// time is kept, and the one after it is left out. LatLng(30.2, ...) equals the stored
		// 30.20.
		assertTrue(waitFor(() -> ((MapView) m.findViewById(R.id.Map_Main_Map)).getMap().snapshot().stream().anyMatch(o -> o instanceof Polyline
				&& ((Polyline) o).getPoints().equals(Arrays.asList(new LatLng(30.2, 120.1), new LatLng(30.21, 120.1))))));
		// a later call with no positions: the old line goes and the hub says so
		insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr, qjsj, jssj) VALUES (?, 1, 1, '又迷路', '2026-03-06 08:00:00', '2026-03-06 08:30:00')", me);
		// n is now 2. callTrack taps the first row, which must be this newer call with no
		// positions.
		callTrack(m, 2);
		assertTrue(waitFor(() -> "此次求助没有轨迹!".equals(ShadowToast.getTextOfLatestToast())));
		// This is checked without waiting, once the toast has been seen, so the old Polyline must
		// be gone by then.
		assertTrue(((MapView) m.findViewById(R.id.Map_Main_Map)).getMap().snapshot().stream().noneMatch(o -> o instanceof Polyline));
	}

	/** From the hub's 圈子设置, 求助记录, the newest of my n calls' 轨迹, handed back to the hub. */
	private static void callTrack(Map_main m, int n) throws Exception {
		((GridView) m.findViewById(R.id.Map_Main_GvMenu)).performItemClick(null, 11, 11); // 圈子设置
		// The settings screen is built from the Intent the hub recorded, so its result can later
		// be returned against that same Intent.
		Intent it = shadowOf(m).getNextStartedActivity();
		Activity set = Robolectric.buildActivity(Qj_Lst_CySet.class, it).setup().get();
		set.findViewById(R.id.Qj_LstCy_imgHis).performClick();
		Intent go = shadowOf(set).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Qj_Lst.class, go).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		// This waits until all n calls are listed, so the tap below is made on the full list.
		assertTrue(waitFor(() -> rows(lv) == n));
		// Tapping lblGj on the first row sets Qj_Lst's result.
		tap(lv, R.id.Qj_Lst_QjItem_lblGj);
		// Results are handed back by hand, innermost first. The settings screen gets Qj_Lst's
		// result, and only then is its own result read and passed to the hub, which draws or
		// clears the track.
		shadowOf(set).receiveResult(go, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		shadowOf(m).receiveResult(it, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
	}
}
