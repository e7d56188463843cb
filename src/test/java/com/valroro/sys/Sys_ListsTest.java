/*
 * Tests the device list Sb_Lst and the service point screens: Fw_Info_Lst with its two tabs,
 * Fw_Info_Lst_Qy listing points by city, and their map and navigation links from the Map_main hub.
 * Tests write Dls_Info rows and count the matching ones with the same filters the lists are
 * expected to apply. They then compare row counts after loads, paging, tab switches, city picks
 * and failed pulls. Rows a test adds under its own city are removed after it through the city
 * field, so later listings are not pushed past one page.
 */
package com.valroro.sys;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.jyac.Dh_Main;
import com.example.jyac.Map_View;
import com.example.jyac.Map_main;
import com.example.jyac.MapsTestSupport;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Devices on offer and the service points, fixed and mobile. */
@RunWith(RobolectricTestRunner.class)
public class Sys_ListsTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static int count(String sql) throws Exception {
		// This is a Number cast of the SQL's single value, with no parameters.
		return ((Number) query(sql)).intValue();
	}

	@Test
	public void listsTheDevices() throws Exception {
		signIn("sb3", "13800000081", 0);
		// Devices with SbId 0 are left out of the expected count.
		final int n = count("SELECT COUNT(*) FROM Sb_Info WHERE SbId>0");
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Sb_Lst.class).setup().get().findViewById(R.id.Pc_Lst_Pl_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
	}

	@Test
	public void listsFixedThenMobileServicePoints() throws Exception {
		signIn("fw1", "13800000082", 0);
		// Two points with DlsLx 0 and one with DlsLx 1 are added, all in 杭州. Both counts are read
		// after the inserts.
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (1, '西湖服务站', 0, 1, 0, '杭州')");
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (2, '滨江服务站', 0, 1, 0, '杭州')");
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (3, '上门安装', 1, 1, 0, '杭州')");
		final int fixed = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=0 AND DlsDj=1");
		final int mobile = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=1 AND DlsDj=1");
		Fw_Info_Lst a = Robolectric.buildActivity(Fw_Info_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == fixed));
		// btnSmFw switches the same list to the DlsLx 1 points.
		a.findViewById(R.id.Fw_XsFw_Lst_btnSmFw).performClick();
		assertTrue(waitFor(() -> rows(lv) == mobile));
	}

	private String city; // of this test's 24 fixed points

	@After
	public void dropFixedPoints() throws Exception { // listsFixedThenMobileServicePoints lists every city's fixed points on one page
		// JUnit makes a fresh instance for each test, so city is null unless that test set it, and
		// only that city's rows are deleted.
		if (city != null)
			insert("DELETE FROM Dls_Info WHERE Cs=?", city);
	}

	/** 24 fixed service points in the signed-in user's own city, 服务信息 opened on its first page of 20. */
	private Fw_Info_Lst twentyFourFixedPoints(String name, String phone) throws Exception {
		signIn(name, phone, 0);
		// Using the user's own city means the fixed list shows these points and the @After removes
		// them.
		city = myCity();
		for (int i = 0; i < 24; i++)
			insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (?, 0, 1, 0, ?)", "服务站" + i, city);
		Fw_Info_Lst a = Robolectric.buildActivity(Fw_Info_Lst.class).setup().get();
		// 24 points with a page of 20 means the first load shows 20, and the next page brings the
		// other 4.
		assertTrue(waitFor(() -> rows((ListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv)) == 20));
		return a;
	}

	// a full page of 20 after a pull-down still lets the next page come
	@Test
	public void theNextPageComesAfterAPullDown() throws Exception {
		Fw_Info_Lst a = twentyFourFixedPoints("fw5", "13800000085");
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		// The pull-down reload is allowed to finish first: idle, awaitLoads on "D_Fw", then idle
		// again, before scrolling for page two.
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle();
		awaitLoads(a, "D_Fw");
		shadowOf(Looper.getMainLooper()).idle();
		scrollToTheEnd(lv);
		// 20 + 4 rows.
		assertTrue(waitFor(() -> rows(lv) == 24));
	}

	// 定点服务's next page still comes after 上门服务 was tapped and 定点服务 tapped back
	@Test
	public void theNextPageComesAfterTheTabsAreSwitched() throws Exception {
		Fw_Info_Lst a = twentyFourFixedPoints("fw6", "13800000086");
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 24));
		a.findViewById(R.id.Fw_XsFw_Lst_btnSmFw).performClick();
		// The btnSmFw tab shows none of this city's points.
		assertTrue(waitFor(() -> rows(lv) == 0));
		a.findViewById(R.id.Fw_XsFw_Lst_btnDdFw).performClick();
		// Back on btnDdFw, the list starts again at page one with 20 rows, and the next page still
		// brings it to 24.
		assertTrue(waitFor(() -> rows(lv) == 20));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 24));
	}

	@Test
	public void listsTheCompanyServicePointsOfTheCity() throws Exception {
		signIn("fw2", "13800000083", 0);
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (4, '天山服务站', 1, 1, 0, '乌鲁木齐')");
		// LIKE matches any city whose name contains 乌鲁木齐.
		final int n = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=1 AND DlsDj=1 AND Cs LIKE '%乌鲁木齐%'");
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Fw_Info_Lst_Qy.class).setup().get().findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
	}

	// another city picked after a next page of 乌鲁木齐's company service points starts at its first page
	@Test
	public void anotherCityPickedAfterANextPageStartsAtItsFirstPage() throws Exception {
		signIn("fw" + unique(), "139" + unique(), 0);
		// A unique city name is kept in the field, so @After deletes its point even if the test
		// fails.
		city = "克拉玛依" + unique();
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('城东上门服务', 1, 1, 0, ?)", city);
		try {
			// 21 points go in a city whose name contains 乌鲁木齐. That is one more than a page, so a
			// next page can load.
			for (int i = 0; i < 21; i++)
				insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (?, 1, 1, 0, '乌鲁木齐北区')", "北区上门" + i);
			Fw_Info_Lst_Qy a = Robolectric.buildActivity(Fw_Info_Lst_Qy.class).setup().get();
			RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
			assertTrue(waitFor(() -> rows(lv) == 20));
			// The list is given a real size, so that scrolling to the end can reach the next page.
			lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			lv.layout(0, 0, 480, 800); // the screen's layout gives its list no height here
			scrollToTheEnd(lv);
			// More than 20 rows means the second page came.
			assertTrue(waitFor(() -> rows(lv) > 20));
			// Tapping the title opens the city picker, and the test's city is found by its index
			// in the dialog's adapter.
			a.findViewById(R.id.Cl_BjInfo_Lst_lblTitle).performClick();
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			int k = 0;
			while (!city.equals(d.getListView().getAdapter().getItem(k)))
				k++;
			shadowOf(d).clickOnItem(k);
			// The list must show the one point in the picked city, not page two of the previous
			// city.
			assertTrue(waitFor(() -> rows(lv) == 1));
		} finally {
			// The 乌鲁木齐北区 rows are removed here, whether or not the asserts passed.
			insert("DELETE FROM Dls_Info WHERE Cs='乌鲁木齐北区'");
		}
	}

	/** Map_main's entry pos of its second menu (服务信息 10, 企业服务 11) opened; answers the Intent. */
	private static Intent hub(Map_main m, int pos) {
		((GridView) m.findViewById(R.id.Map_Main_GvMore)).performItemClick(null, pos, pos);
		// The hub only records the started Intent. The caller builds the screen from it and can
		// return results against it.
		return shadowOf(m).getNextStartedActivity();
	}

	/** The row of service point mc, once list lv of screen a shows it. */
	private static View row(Activity a, int lv, String mc) throws Exception {
		ListView l = (ListView) a.findViewById(lv);
		// A one-element array lets the lambda store the row it found.
		View[] r = { null };
		assertTrue(waitFor(() -> {
			// Every check rescans the data rows past the headers. If the same name appears twice,
			// the last match wins, and the View returned is a fresh one from getView.
			for (int i = l.getHeaderViewsCount(); i < l.getHeaderViewsCount() + rows(l); i++)
				if (((Adp_Fw_Item) l.getItemAtPosition(i)).getstrMc().equals(mc))
					r[0] = l.getAdapter().getView(i, null, l);
			return r[0] != null;
		}));
		return r[0];
	}

	private static List<Marker> markers(Activity a) {
		// Returns the markers on the screen, in their order, read through the MapView's map.
		return ((MapView) a.findViewById(R.id.Map_View_Map)).getMap().getMapScreenMarkers();
	}

	// a service point (Dls_Info holds its latitude in y) shown on the map, and the hub navigating to it (result 17)
	@Test
	public void aServicePointShowsWhereItIsAndGoingThereStartsNavigation() throws Exception {
		signIn("fw3", "13800000084", 0);
		// x is 87.62 and y is 43.79.
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs, x, y) VALUES (5, '红山服务站', 0, 1, 0, '乌鲁木齐', 87.62, 43.79)");
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent it = hub(m, 10);
		Activity a = Robolectric.buildActivity(Fw_Info_Lst.class, it).setup().get();
		View r = row(a, R.id.Fw_XsFw_Lst_Lv, "红山服务站");
		r.findViewById(R.id.Fw_Lst_Item_Qy_lblYl).performClick();
		Activity v = Robolectric.buildActivity(Map_View.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The marker's LatLng is (y, x), latitude first.
		assertEquals(new LatLng(43.79, 87.62), markers(v).get(0).getPosition());
		r.findViewById(R.id.Fw_Lst_Item_Qy_lblQn).performClick();
		// lblQn sets result code 17 on the list screen.
		assertEquals(17, shadowOf(a).getResultCode());
		// The result is passed to the hub by hand, together with the Intent it started.
		shadowOf(m).receiveResult(it, 17, shadowOf(a).getResultIntent());
		Intent go = shadowOf(m).getNextStartedActivity();
		assertEquals(Dh_Main.class.getName(), go.getComponent().getClassName());
		// The navigation Intent's "x" extra carries 43.79, which is Dls_Info's y. Its "y" extra
		// carries 87.62, which is x.
		assertEquals(43.79, go.getDoubleExtra("x", 0), 1e-9);
		assertEquals(87.62, go.getDoubleExtra("y", 0), 1e-9);
	}

	// the route from my position (GPS on) to a company's service point
	@Test
	public void theRouteToACompanyServicePointRunsFromMyPosition() throws Exception {
		// The user is signed in at 43.82, 87.58 with GPS on.
		MapsTestSupport.signIn("fw4", 43.82, 87.58);
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs, x, y) VALUES (6, '红山上门服务', 1, 1, 0, '乌鲁木齐', 87.62, 43.79)");
		Activity a = Robolectric.buildActivity(Fw_Info_Lst_Qy.class, hub(Robolectric.buildActivity(Map_main.class).setup().get(), 11)).setup().get();
		// On the company list, lblQn opens Map_View directly instead of returning a result.
		row(a, R.id.Cl_BjInfo_Lst_Lv, "红山上门服务").findViewById(R.id.Fw_Lst_Item_Qy_lblQn).performClick();
		Activity v = Robolectric.buildActivity(Map_View.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The first marker is the start at my position, and the second is the service point.
		assertEquals("起点", markers(v).get(0).getTitle());
		assertEquals(new LatLng(43.82, 87.58), markers(v).get(0).getPosition());
		assertEquals(new LatLng(43.79, 87.62), markers(v).get(1).getPosition());
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		signIn("fw" + unique(), "139" + unique(), 0);
		// The points go in the user's own city, so @After removes them.
		city = myCity();
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('东门服务站', 0, 1, 0, ?)", city);
		Fw_Info_Lst a = Robolectric.buildActivity(Fw_Info_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		// Only the one inserted point in that city is listed.
		assertTrue(waitFor(() -> rows(lv) == 1));
		pulledWhileTheServiceIsAway(a, lv, "D_Fw", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('西门服务站', 0, 1, 0, ?)", city);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void theCompanyServicePointsPulledWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		signIn("fw" + unique(), "139" + unique(), 0);
		// n counts the DlsLx 1, DlsDj 1, Zt 0 points in any city containing 乌鲁木齐, the same rows
		// the company list is expected to show.
		int n = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=1 AND DlsDj=1 AND Cs LIKE '%乌鲁木齐%'");
		Fw_Info_Lst_Qy a = Robolectric.buildActivity(Fw_Info_Lst_Qy.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		pulledWhileTheServiceIsAway(a, lv, "D_Fw", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('米东上门服务', 1, 1, 0, '乌鲁木齐')");
		pullDown(lv);
		// The point added after the failed pull appears on the next pull, giving n + 1.
		assertTrue(waitFor(() -> rows(lv) == n + 1));
	}
}
