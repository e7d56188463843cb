/*
 * Robolectric tests for place management: my places, the search form, editing and deleting through
 * a row's menu, the shared places with their favourite toggle, and the path from a place to the
 * map and navigation. Helpers sign in with the place types set (me), seed a place (place), open my
 * places and wait for a row count (myPlaces), and read a row's name past the list's headers
 * (name). Searches start Wz_Info_Search from the intent the list started, fill one field, tap OK,
 * and hand its result and intent back to the list. Checks are made both on screen and in
 * User_LxGl_Tj and User_LxGl_UserFx.
 */
package com.valroro.wzgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.jyac.Dh_Main;
import com.example.jyac.Map_View;
import com.example.jyac.Map_main;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 位置管理: my places, search, edit, delete and favourites. */
@RunWith(RobolectricTestRunner.class)
public class WzTest {
	@BeforeClass
	public static void server() {
		// One server is shared by every test in the class, so each signs in with its own phone,
		// and some tests make place names unique.
		StubServer.start();
	}

	/** Signs in; the place types come from Map_main's load at the start. */
	static long me(String name, String phone) throws Exception {
		long id = signIn(name, phone, 0);
		((MyApplication) RuntimeEnvironment.getApplication()).setStr_AryWz(new String[] { "美食", "景点", "其它", "" });
		return id;
	}

	static long place(long yhid, String mc) throws Exception {
		// Seeds a place with zt 0 and shzt 1 at 43.79, 87.62, which the map tests expect back as
		// the marker position. It returns the new tjid.
		return insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,?,'好地方','乌鲁木齐市','新疆',43.79,87.62,0,1)", yhid, mc);
	}

	private static Activity myPlaces(int n) throws Exception {
		Activity a = Robolectric.buildActivity(Wz_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		// Fails the test unless the list reaches exactly n rows within the wait.
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

	private static String name(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		// getItemAtPosition counts header rows, so the header count is added to reach data row i.
		return ((Adp_Wz_Item) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).getStrMc();
	}

	@Test
	public void myPlacesListsWhatTheServerHolds() throws Exception {
		long id = me("wz1", "13800001001");
		place(id, "红山公园");
		assertEquals("红山公园", name(myPlaces(1), 0));
	}

	/** 位置搜索 from my places, with one field of its form filled in. */
	private static void search(Activity a, int field, String text) {
		// The title label opens the search form.
		a.findViewById(R.id.Wz_Info_Mg_My_lblTitle).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(Wz_Info_Search.class, go).setup().get();
		((EditText) s.findViewById(field)).setText(text);
		s.findViewById(R.id.Wz_Info_Mg_Search_BtnOk).performClick();
		// The form's result code and intent go back to the list as if the form had returned.
		shadowOf(a).receiveResult(go, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	@Test
	public void searchNarrowsMyPlacesToAName() throws Exception {
		long id = me("wz2", "13800001002");
		place(id, "红山公园");
		place(id, "大巴扎");
		Activity a = myPlaces(2);
		search(a, R.id.Wz_Info_Mg_Search_txtNr, "巴扎");
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		// Only 大巴扎 contains 巴扎, so one row is left.
		assertTrue(waitFor(() -> rows(lv) == 1 && name(a, 0).equals("大巴扎")));
	}

	@Test
	public void searchByNameAndCityCountsWhatItLists() throws Exception {
		long id = me("wz12", "13800001012");
		place(id, "红山公园");
		place(id, "大巴扎");
		Activity a = myPlaces(2);
		a.findViewById(R.id.Wz_Info_Mg_My_lblTitle).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(Wz_Info_Search.class, go).setup().get();
		((EditText) s.findViewById(R.id.Wz_Info_Mg_Search_txtNr)).setText("红山");
		((EditText) s.findViewById(R.id.Wz_Info_Mg_Search_txtWzCs)).setText("木齐");
		s.findViewById(R.id.Wz_Info_Mg_Search_BtnOk).performClick();
		shadowOf(a).receiveResult(go, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		TextView my = (TextView) a.findViewById(R.id.Wz_Info_Mg_Lst_My_btnMy);
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		// The 我的位置 count follows the filtered list, so it reads 1 rather than 2.
		assertTrue(waitFor(() -> rows(lv) == 1 && my.getText().toString().equals("我的位置(1)")));
	}

	// by type (the seed's 美食 and 景点, as the type picker saves them): the places of that type, named by it in the edit form and on the map
	@Test
	public void searchByTypeListsThePlacesOfThatTypeNamedByIt() throws Exception {
		long id = me("wz7", "13800001007");
		// Type code 32 goes on 红山公园 and 31 on 大巴扎; the search for 美食 below returns 红山公园.
		insert("UPDATE User_LxGl_Tj SET tjlx=32 WHERE tjid=?", place(id, "红山公园"));
		insert("UPDATE User_LxGl_Tj SET tjlx=31 WHERE tjid=?", place(id, "大巴扎"));
		Activity a = myPlaces(2);
		search(a, R.id.Wz_Info_Mg_Search_txtWzLx, "美食");
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && name(a, 0).equals("红山公园")));
		tapRow(lv, 0, R.id.Wz_Info_Mg_Item_D_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "位置修改");
		// The edit dialog names the type 美食 rather than showing its code.
		assertEquals("美食", ((EditText) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Wz_Info_Add_txtWzLx)).getText().toString());
		tapRow(lv, 0, R.id.Wz_Info_Mg_Item_D_imgDw);
		waitFor(() -> true);
		Activity v = Robolectric.buildActivity(Map_View.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The map marker's title is the type name and the place name joined by a colon.
		assertEquals("美食:红山公园", ((MapView) v.findViewById(R.id.Map_View_Map)).getMap().getMapScreenMarkers().get(0).getTitle());
	}

	@Test
	public void editRenamesThePlaceOnTheServer() throws Exception {
		long id = me("wz3", "13800001003");
		long tj = place(id, "红山公园");
		Activity a = myPlaces(1);
		tapRow((ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv), 0, R.id.Wz_Info_Mg_Item_D_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "位置修改");
		// The latest alert dialog is the edit form opened from the row menu.
		EditText mc = (EditText) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Wz_Info_Add_txtName);
		mc.setText("红山公园北门");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "红山公园北门".equals(query("SELECT tjmc FROM User_LxGl_Tj WHERE tjid=?", tj))));
		// Only the name changes; the note 好地方 stays as seeded.
		assertEquals("好地方", query("SELECT bz FROM User_LxGl_Tj WHERE tjid=?", tj));
		// A freshly opened list reads the new name from the server.
		assertEquals("红山公园北门", name(myPlaces(1), 0));
	}

	@Test
	public void deleteMarksThePlaceDeletedAndDropsIt() throws Exception {
		long id = me("wz4", "13800001004");
		long tj = place(id, "红山公园");
		Activity a = myPlaces(1);
		tapRow((ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv), 0, R.id.Wz_Info_Mg_Item_D_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "位置删除");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> rows((ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv)) == 0));
		// Delete keeps the row and sets zt to -1, and that is enough to drop it from the list.
		assertTrue(waitFor(() -> Integer.valueOf(-1).equals(query("SELECT zt FROM User_LxGl_Tj WHERE tjid=?", tj))));
		Activity again = myPlaces(0);
		// Reopened, the list is empty and its count label reads 0.
		assertTrue(waitFor(() -> ((TextView) again.findViewById(R.id.Wz_Info_Mg_Lst_My_btnMy)).getText().toString().equals("我的位置(0)")));
	}

	private static Marker marker(Activity a, int map, String title) {
		// Looks through the markers on screen and returns the first whose title matches.
		for (Marker k : ((MapView) a.findViewById(map)).getMap().getMapScreenMarkers())
			if (title.equals(k.getTitle()))
				return k;
		// With no marker of that title, the test fails here.
		throw new AssertionError("no marker " + title);
	}

	// a place of mine where it is: on the map (定位), on the hub (all ticked, 确定: result 91), and navigated to (去哪里: result 1003)
	@Test
	public void myPlaceShowsWhereItIsAndGoingThereStartsNavigation() throws Exception {
		place(me("wz6", "13800001006"), "红山公园");
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		((GridView) m.findViewById(R.id.Map_Main_GvMore)).performItemClick(null, 0, 0);
		Intent it = shadowOf(m).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Wz_Info_Mg.class, it).setup().get();
		assertTrue(waitFor(() -> rows((ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv)) == 1));
		// The 定位 image on the row starts Map_View for that place.
		tapRow((ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv), 0, R.id.Wz_Info_Mg_Item_D_imgDw);
		waitFor(() -> true);
		Activity v = Robolectric.buildActivity(Map_View.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals(new LatLng(43.79, 87.62), ((MapView) v.findViewById(R.id.Map_View_Map)).getMap().getMapScreenMarkers().get(0).getPosition());
		// Ticks every place before confirming, so the result carries them all to the hub.
		a.findViewById(R.id.Wz_Info_Mg_My_imgQx).performClick();
		a.findViewById(R.id.Wz_Info_Lst_My_btnOk).performClick();
		shadowOf(m).receiveResult(it, 91, shadowOf(a).getResultIntent());
		// The hub now has a marker titled with the place's name at its seeded position.
		assertEquals(new LatLng(43.79, 87.62), marker(m, R.id.Map_Main_Map, "红山公园").getPosition());
		// A second list built from the same intent stands for reopening my places from the hub.
		Activity b = Robolectric.buildActivity(Wz_Info_Mg.class, it).setup().get();
		assertTrue(waitFor(() -> rows((ListView) b.findViewById(R.id.Wz_Info_Lst_My_Lv)) == 1));
		// The 去哪里 image on the row ends the list with a result for the hub.
		tapRow((ListView) b.findViewById(R.id.Wz_Info_Lst_My_Lv), 0, R.id.Wz_Info_Mg_Item_D_imgQnl);
		waitFor(() -> true);
		shadowOf(m).receiveResult(it, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
		Intent go = shadowOf(m).getNextStartedActivity();
		assertEquals(Dh_Main.class.getName(), go.getComponent().getClassName());
		// The x and y extras of the navigation intent carry the place's seeded latitude and
		// longitude.
		assertEquals(new LatLng(43.79, 87.62), new LatLng(go.getDoubleExtra("x", 0), go.getDoubleExtra("y", 0)));
	}

	/** The shared places (位置分享) as Map_main opens them, waiting for the row named mc; answers its position. */
	private static int shared(Activity a, String mc) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_Lv);
		// A one-element array, because the lambda cannot assign a local variable.
		int[] at = { -1 };
		assertTrue(waitFor(() -> {
			// Scans every row on each poll and keeps the last index whose name matches.
			for (int i = 0; i < rows(lv); i++)
				if (((Adp_Wz_Item) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).getStrMc().equals(mc))
					at[0] = i;
			return at[0] >= 0;
		}));
		return at[0];
	}

	@Test
	public void aFavouriteShowsAfterReopening() throws Exception {
		long other = signIn("wz5b", "13800001015", 0);
		// Another user's place with zt 1, which the shared list shows to the signed-in user.
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,'天山天池','好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", other);
		long id = me("wz5", "13800001005");
		Activity fx = Robolectric.buildActivity(Wz_Info_Fx.class).setup().get();
		tapRow((ListView) fx.findViewById(R.id.Wz_Info_Lst_Lv), shared(fx, "天山天池"), R.id.Wz_Info_Mg_Item_C_lblFxZt);
		// The tap stores one favourite row for the signed-in user.
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE userid=?", id))));
		Activity again = Robolectric.buildActivity(Wz_Info_Fx.class).setup().get();
		int i = shared(again, "天山天池");
		ListView lv = (ListView) again.findViewById(R.id.Wz_Info_Lst_Lv);
		// The row view is built from the adapter so its label can be read whether or not it is on
		// screen.
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
		assertEquals("已收藏", ((TextView) row.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt)).getText().toString());
		Activity mine = myPlaces(0);
		// My places shows the favourite in its 收藏位置 count.
		assertTrue(waitFor(() -> ((TextView) mine.findViewById(R.id.Wz_Info_Mg_Lst_My_btnSc)).getText().toString().equals("收藏位置(1)")));
		// tapped again, the favourite goes
		tapRow(lv, i, R.id.Wz_Info_Mg_Item_C_lblFxZt);
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE userid=?", id))));
	}

	@Test
	public void aFavouriteDroppedWhileTheServiceIsAwaySaysItWasNotDeleted() throws Exception {
		long other = signIn("wz23b", "13800001033", 0);
		// A unique name keeps this test's row apart from places left by other tests on the shared
		// server.
		String mc = "天池" + unique();
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,?,'好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", other, mc);
		long id = me("wz23", "13800001023");
		Activity fx = Robolectric.buildActivity(Wz_Info_Fx.class).setup().get();
		ListView lv = (ListView) fx.findViewById(R.id.Wz_Info_Lst_Lv);
		int i = shared(fx, mc);
		tapRow(lv, i, R.id.Wz_Info_Mg_Item_C_lblFxZt);
		// The first tap, with the service up, stores the favourite.
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE userid=?", id))));
		whileTheServiceIsAway(() -> {
			tapRow(lv, i, R.id.Wz_Info_Mg_Item_C_lblFxZt);
			shadowOf(android.os.Looper.getMainLooper()).idle(); // the tap asks for the favourite to go
			// Waits for the D_QxSc removal load to finish while the service is still away.
			awaitLoads(fx, "D_QxSc");
			return null;
		});
		assertTrue(waitFor(() -> ShadowToast.showedToast("数据删除失败!")));
		// The failed removal leaves the favourite row on the server.
		assertEquals(Long.valueOf(1), query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE userid=?", id));
	}

	@Test
	public void myPlacesPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long id = me("wz21", "13800001021");
		place(id, "红山公园");
		Activity a = Robolectric.buildActivity(Wz_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_My_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Pulls while the service is away and expects the given failure message.
		pulledWhileTheServiceIsAway(a, lv, "D_WzLst", "数据修改失败!");
		place(id, "大巴扎");
		// Once the service is back, the pull is accepted and lists the second place.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void sharedPlacesPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long other = signIn("wz22b", "13800001032", 0);
		me("wz22", "13800001022");
		// A unique prefix lets the name search match only the places this test adds.
		String mc = "断网" + unique();
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,?,'好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", other, mc + "湖");
		Activity a = Robolectric.buildActivity(Wz_Info_Fx.class).setup().get();
		awaitLoads(a, "D_WzLst");
		// The title label opens the search form, here filled with the prefix.
		a.findViewById(R.id.Wz_Info_Mg_lblTitle).performClick(); // 位置搜索 by the name
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(Wz_Info_Search.class, go).setup().get();
		((EditText) s.findViewById(R.id.Wz_Info_Mg_Search_txtNr)).setText(mc);
		s.findViewById(R.id.Wz_Info_Mg_Search_BtnOk).performClick();
		shadowOf(a).receiveResult(go, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		awaitLoads(a, "D_WzLst");
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_Lv);
		// The list must be laid out, with a last visible position of at least 0, before it can be
		// pulled.
		assertTrue(waitFor(() -> lv.getLastVisiblePosition() >= 0));
		assertTrue(waitFor(() -> rows(lv) == 1));
		pulledWhileTheServiceIsAway(a, lv, "D_WzLst", "数据修改失败!");
		// A second place with the same prefix, which only a later pull can list.
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,?,'好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", other, mc + "山");
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}
}
