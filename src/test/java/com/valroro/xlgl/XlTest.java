/*
 * Robolectric tests for the route screens, run against a stub server started once per class, whose
 * database the tests seed with `insert`/`insertKey` and check with `query`. Each test signs in
 * through `me` or `signIn`, builds an activity, waits on its list with `waitFor`/`rows`, drives
 * rows, menus and dialogs, and asserts on the screen and on the rows the app wrote. Loads run on
 * background threads kept in fields such as `D_XlLst`. `awaitLoads` joins them and idling the main
 * looper delivers their answers, so several tests hold an answer back to check what happens when a
 * tap or pull comes first. The type arrays that `me` and `picker` put into `MyApplication` are
 * shared by every screen built after them.
 */
package com.valroro.xlgl;

import static com.valroro.esc.EscTest.scrolledBeforeTheFirstPageCame;
import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_Wz;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 路线管理: my routes, delete, a route's comments, places and rating. */
@RunWith(RobolectricTestRunner.class)
public class XlTest {
	/**
	 * Runs once before any test in the class, so every activity's network load in these tests is
	 * answered by the stub server.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Signs in; the route types come from Map_main's load at the start. */
	public static long me(String name, String phone) throws Exception {
		// The session ends up with whoever signs in last, so tests that need a second user sign
		// that one in before calling `me`.
		long id = signIn(name, phone, 0);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The names and codes are parallel arrays: picking item 1 (徒步) in a type dialog stores
		// code 2, as the edit test checks through `lxlx`.
		app.setStr_AryXl(new String[] { "自驾", "徒步", "" });
		app.setI_AryXl(new int[] { 1, 2, 0 });
		return id;
	}

	public static long route(long yhid, String mc) throws Exception {
		// Puts in a route with note 沿河, province 新疆, city 乌鲁木齐市, `zt` 0 and `shzt` 1, and returns
		// its generated `lxid`. The delete test expects `zt` to become -1.
		return insertKey("lxid", "INSERT INTO User_LxGl (yhid, lxmc, lxbz, sf, cs, zt, shzt) VALUES (?,?,'沿河','新疆','乌鲁木齐市',0,1)", yhid, mc);
	}

	/**
	 * `setup` runs the activity through create, start, resume and visible. The assertion fails if
	 * the list does not reach exactly n rows within `waitFor`'s wait.
	 */
	private static Activity myRoutes(int n) throws Exception {
		Activity a = Robolectric.buildActivity(Xl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

	@Test
	public void myRoutesListsWhatTheServerHolds() throws Exception {
		long id = me("xl1", "13800004001");
		route(id, "环城路");
		ListView lv = (ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv);
		// Adapter positions count the list's header views, so position `getHeaderViewsCount()` is
		// the first data row.
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("环城路", ((android.widget.TextView) row.findViewById(R.id.Xl_Info_Lst_Read_B_lblName)).getText().toString());
	}

	@Test
	public void myRoutesScrolledToTheEndBeforeTheyCameListTheFirstPage() throws Exception {
		long id = me("xl20", "13800004020");
		for (int i = 1; i <= 6; i++)
			route(id, "环城路" + i);
		// Six routes are one more than the five-row first page, so exactly five rows means that
		// scrolling to the end before the first page arrived asked for nothing more.
		ListView lv = scrolledBeforeTheFirstPageCame(Xl_Info_Mg.class, "D_XlLst", R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 5));
	}

	@Test
	public void deleteFromTheMenuDropsTheRoute() throws Exception {
		long id = me("xl2", "13800004002");
		long lx = route(id, "环城路");
		Activity a = myRoutes(1);
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		// Row 0's option label opens the route menu that `tapMenu` picks from.
		tapRow(lv, 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线删除");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> rows(lv) == 0));
		// Deleting keeps the row in the table and sets its `zt` to -1; a fresh screen then lists
		// nothing.
		assertEquals(-1, query("SELECT zt FROM User_LxGl WHERE lxid=?", lx));
		myRoutes(0);
	}

	@Test
	public void aDeletedOrUnkeptRouteStaysGoneWhenTheNextPageComes() throws Exception {
		// The other user is signed in first so that the session belongs to xl21 once `me` returns.
		long other = signIn("xl21b", "13800004022", 0);
		long id = me("xl21", "13800004021");
		// Seven own routes and seven kept ones from the other user, so each tab has a second page
		// beyond its first five rows.
		for (int i = 1; i <= 7; i++) {
			route(id, "环城路" + i);
			insert("INSERT INTO User_LxGl_UserFx (userid, xlid) VALUES (?,?)", id, route(other, "天山路" + i));
		}
		Activity a = myRoutes(5);
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		// 我的路线: row 2 deleted from the menu; 收藏路线: row 2 un-kept
		for (boolean mine : new boolean[] { true, false }) {
			// The second pass switches to the 收藏 tab before removing anything.
			if (!mine)
				a.findViewById(R.id.Xl_Info_Lst_BtnSc).performClick();
			// Reads the activity's private row list by reflection, so the lambdas below can
			// inspect the rows behind the list.
			java.util.List<Adp_XlInfo_Item> shown = ReflectionHelpers.getField(a, "XlInfo");
			// The first row's name tells the tabs apart: own routes start with 环城路 and kept ones
			// with 天山路.
			assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0 && shown.get(0).getstrXlMc().startsWith(mine ? "环城路" : "天山路")));
			// Row 1's route id, which must not come back with the next page.
			int gone = shown.get(1).getIxlid();
			// An own route is deleted through its option menu, while a kept route is dropped
			// through its keep-state label. Either way a confirm dialog follows, answered by the
			// positive button.
			tapRow(lv, 1, mine ? R.id.Xl_Info_Lst_Read_B_lblOpt : R.id.Xl_Info_Lst_Read_A_lblFxZt);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			if (mine)
				tapMenu(a, "路线删除");
			press(AlertDialog.BUTTON_POSITIVE);
			assertTrue(waitFor(() -> rows(lv) == 4));
			if (!mine)
				awaitLoads(a, "D_QxSc"); // the keep is dropped on the server before the next page is asked for
			// With four rows left, scrolling to the end asks for the next page, and every row
			// listed afterwards is checked against the removed id.
			scrollToTheEnd(lv);
			assertTrue(waitFor(() -> rows(lv) > 4));
			for (Adp_XlInfo_Item r : shown)
				assertTrue(r.getIxlid() != gone);
		}
	}

	@Test
	public void myRoutesPageOnAfterAPullDownAndAFailedOne() throws Exception {
		// Seven routes: the first page shows five and the next page brings the list to seven.
		long id = me("xl22", "13800004023");
		for (int i = 1; i <= 7; i++)
			route(id, "环城路" + i);
		Activity a = myRoutes(5);
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> lv.getLastVisiblePosition() >= 0));
		// Leaves the list after a pull that failed, with the toast 数据读取失败!.
		pulledWhileTheServiceIsAway(a, lv, "D_XlLst", "数据读取失败!");
		// The pull after the failure must still work. After it is answered, scrolling to the end
		// must still fetch the rest: 5 + 2 = 7 rows.
		pullDown(lv);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		awaitLoads(a, "D_XlLst");
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the pull's first page
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 7));
	}

	@Test
	public void editRenamesTheRouteAndKeepsItsNote() throws Exception {
		long id = me("xl6", "13800004006");
		long lx = route(id, "环城路");
		Activity a = myRoutes(1);
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		tapRow(lv, 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线修改");
		// Kept in `edit` because the type list opened next becomes the latest dialog.
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.Xl_Info_Mg_Add_txtName)).setText("环城北路");
		edit.findViewById(R.id.Xl_Info_Add_imgLxXz).performClick(); // the route's type: 徒步
		// Item 1 of the route types set in `me` is 徒步, stored as `lxlx` 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
		assertEquals("徒步", ((EditText) edit.findViewById(R.id.Xl_Info_Add_txtLx)).getText().toString());
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "环城北路".equals(query("SELECT lxmc FROM User_LxGl WHERE lxid=?", lx))));
		assertEquals(2, ((Number) query("SELECT lxlx FROM User_LxGl WHERE lxid=?", lx)).intValue());
		// The note 沿河 that `route` put in survives an edit that changed only the name and type.
		assertEquals("沿河", query("SELECT lxbz FROM User_LxGl WHERE lxid=?", lx));
		assertTrue(waitFor(() -> "路线数据修改完成!".equals(ShadowToast.getTextOfLatestToast())));
		awaitLoads(a, "D_XlLst");
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the list loaded again
		assertEquals("环城北路", text(lv, R.id.Xl_Info_Lst_Read_B_lblName));
	}

	@Test
	public void commentAddedShowsInTheRouteComments() throws Exception {
		long id = me("xl3", "13800004003");
		long lx = route(id, "环城路");
		// The route id goes in as an int extra named `Ifxid`.
		Activity a = Robolectric.buildActivity(Xl_Pl_Lst.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Fx_Pl_LstView);
		// A non-null adapter shows that the first load of comments was handled before the add
		// button is pressed.
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		a.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("风景不错");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("风景不错", ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Fx_Pl_Item_txtContent)).getText().toString());
		// the app sends the text URL-encoded (Data_Xl_Pl_Add)
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_Pl WHERE lxid=? AND yhid=?", lx, id))));
	}

	/**
	 * Returns the text of view `id` in the first data row, skipping the header views.
	 */
	private static String text(ListView lv, int id) {
		return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void aPlaceAddedToARouteIsListedOnItAndCounted() throws Exception {
		long id = me("xl4", "13800004004");
		((MyApplication) RuntimeEnvironment.getApplication()).setStr_AryWz(new String[] { "美食", "景点", "" });
		long lx = route(id, "环城路");
		// A place belonging to the user, ready to be picked for the route.
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'红山','乌鲁木齐市',43.8,87.6,0)", id);
		Activity a = myRoutes(1);
		// Tapping the row's 途经 label starts the route's place list, whose intent is then used to
		// build `Xl_Tj_Lst`.
		tapRow((ListView) a.findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_lblTj);
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity tj = Robolectric.buildActivity(Xl_Tj_Lst.class, go).setup().get();
		tj.findViewById(R.id.Wz_Info_Mg_lblTitle).performClick();
		// `pickPlaces` picks one place through the picker that the title tap opened.
		pickPlaces(tj, 1);
		assertTrue(waitFor(() -> rows((ListView) tj.findViewById(R.id.Wz_Info_Lst_Lv)) == 1));
		assertEquals(1L, query("SELECT COUNT(*) FROM User_LxGl_TjWz WHERE lxid=?", lx));
		// A freshly built route list counts the linked place: one place gives 途经1处.
		assertEquals("途经1处", text((ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv), R.id.Xl_Info_Lst_Read_B_lblTj));
	}

	@Test
	public void aRoutesPhotosLatestCommentAndTypeShow() throws Exception {
		long id = me("xl6", "13800004006");
		long lx = route(id, "环城路");
		// `lxlx` 2 maps back through the codes set in `me` to index 1, so the edit dialog shows
		// 徒步.
		insert("UPDATE User_LxGl SET lxlx=2 WHERE lxid=?", lx);
		// Two photos give the count 图2张.
		insert("INSERT INTO User_LxGl_Zp (lxid, yhid, zpdz, zpdz_lst) VALUES (?,?,'a.jpg','a.jpg'), (?,?,'b.jpg','b.jpg')", lx, id, lx, id);
		// 风景不错 goes in after 先到, and it is the one the view must show as the latest comment.
		insert("INSERT INTO User_LxGl_Pl (lxid, yhid, plnr) VALUES (?,?,'先到'), (?,?,'风景不错')", lx, id, lx, id);
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		TextView pl = (TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPlNr);
		assertTrue(waitFor(() -> "风景不错".equals(pl.getText().toString())));
		assertEquals("xl6", ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPlName)).getText().toString());
		assertEquals("图2张", ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPicSl)).getText().toString());
		Activity a = myRoutes(1);
		tapRow((ListView) a.findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线修改");
		assertEquals("徒步", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Xl_Info_Add_txtLx)).getText().toString());
	}

	@Test
	public void aRatingShowsAfterReopeningAndIsNotTakenTwice() throws Exception {
		long id = me("xl5", "13800004005");
		long lx = route(id, "环城路");
		// Tapping row 0's rating image opens the rating dialog with a SeekBar.
		tapRow((ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_imgPf);
		waitFor(() -> true);
		((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_Pf_SbDf)).setProgress(8);
		// The negative button is the one that submits the rating here.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_Pf WHERE ywlx='1' AND ywid=? AND yhid=?", lx, id))));
		ListView lv = (ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv);
		// A single rating of 8 shows as 8.00分 with 1人.
		assertEquals("8.00分", text(lv, R.id.Xl_Info_Lst_Read_B_lblPf));
		assertEquals("1人", text(lv, R.id.Xl_Info_Lst_Read_B_lblPfRs));
		// A second tap shows the user's earlier score in a toast instead of the dialog.
		tapRow(lv, 0, R.id.Xl_Info_Lst_Read_B_imgPf);
		assertEquals("您已经评过分了,您的评分是:8分!", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the place picker (Sel_Wz) from a new route's 途经 list; the place types are 景点 (31) and 美食 (32). */
	private static Sel_Wz picker(long id) throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Place names and codes are parallel: 景点 is 31, 美食 is 32, and 无 is 0.
		app.setStr_AryWz(new String[] { "景点", "美食", "无" });
		app.setI_AryWz(new int[] { 31, 32, 0 });
		// The picker is reached the way a user reaches it: a new route's place list (`ind` 1), its
		// title tapped, then the started intent built as `Sel_Wz`.
		Activity tj = Robolectric.buildActivity(Xl_Tj_Lst.class, new Intent().putExtra("Ifxid", (int) route(id, "环城路")).putExtra("ind", 1)).setup().get();
		tj.findViewById(R.id.Wz_Info_Mg_lblTitle).performClick();
		return Robolectric.buildActivity(Sel_Wz.class, shadowOf(tj).getNextStartedActivity()).setup().get();
	}

	private static boolean lists(ListView lv, String name) throws Exception {
		// True once the list holds exactly one row whose name label reads `name`.
		return waitFor(() -> rows(lv) == 1 && text(lv, R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName).equals(name));
	}

	@Test
	public void thePlacePickersTypeCityAndSearchFilterItsList() throws Exception {
		long id = me("xl7", "13800004007");
		// Three places: 烤肉店 (32) and 红山 (31) in 乌鲁木齐市, and 拉面馆 (32) in 喀什市.
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, tjlx, zt) VALUES (?,'烤肉店','乌鲁木齐市',32,0), (?,'红山','乌鲁木齐市',31,0), (?,'拉面馆','喀什市',32,0)", id, id, id);
		Sel_Wz s = picker(id);
		ListView lv = (ListView) s.findViewById(R.id.Sel_Wz_lblLv);
		assertTrue(waitFor(() -> rows(lv) == 3));
		assertEquals("位置选择 全部类型▼ 全部城市▼", ((TextView) s.findViewById(R.id.Sel_Wz_lblTitle)).getText() + " " + ((TextView) s.findViewById(R.id.Sel_Wz_lblLx)).getText() + " " + ((TextView) s.findViewById(R.id.Sel_Wz_lblCs)).getText());
		s.findViewById(R.id.Sel_Wz_lblLx).performClick();
		// the app's types as the route's 途经 list found them, and the picker's own 全部类型
		assertEquals("[景点, 美食, 无, 全部类型]", java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		// Item 1 is 美食 (32), which leaves 烤肉店 and 拉面馆; the negative button applies the choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> rows(lv) == 2));
		s.findViewById(R.id.Sel_Wz_lblCs).performClick();
		// Answers the city picker the picker started with `csmc` 喀什. Together with 美食, only 拉面馆
		// remains.
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), 1, new Intent().putExtra("csmc", "喀什"));
		assertTrue(lists(lv, "拉面馆"));
		// A search for 红 finds 红山 even though it is neither 美食 nor in 喀什.
		s.findViewById(R.id.Sel_Wz_lblSs).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("红");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(lists(lv, "红山"));
		assertEquals("全部类型▼ 全部城市▼", ((TextView) s.findViewById(R.id.Sel_Wz_lblLx)).getText() + " " + ((TextView) s.findViewById(R.id.Sel_Wz_lblCs)).getText()); // the search lifts both filters
	}

	@Test
	public void aPlaceSavedFromThePickerKeepsTheTypeChosenInItsDialog() throws Exception {
		long id = me("xl8", "13800004008");
		Sel_Wz s = picker(id);
		// `pickPlace` chooses a spot on the map, after which the picker shows its save dialog.
		pickPlace(s, R.id.Sel_Wz_lblMap, new LatLng(43.8, 87.6));
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) save.findViewById(R.id.Wz_Info_Add_txtName)).setText("烤肉店");
		save.findViewById(R.id.Wz_Info_Add_imgWzLxXz).performClick();
		waitFor(() -> true);
		// Item 1 of the picker's types is 美食, so the saved `tjlx` must be 32.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("美食", ((EditText) save.findViewById(R.id.Wz_Info_Add_txtWzLx)).getText().toString());
		save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> s.isFinishing()));
		assertEquals(32, query("SELECT tjlx FROM User_LxGl_Tj WHERE yhid=? AND tjmc='烤肉店'", id));
	}

	@Test
	public void thePickersPlaceIsMarkedWhereItIsAndComesBackLatitudeFirst() throws Exception {
		long id = me("xl9", "13800004009");
		// `jd` holds 43.8 and `wd` 87.6, and the marker and the result must both put 43.8 first,
		// as the latitude.
		long tj = insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'红山','乌鲁木齐市',43.8,87.6,0)", id);
		Sel_Wz s = picker(id);
		ListView lv = (ListView) s.findViewById(R.id.Sel_Wz_lblLv);
		assertTrue(lists(lv, "红山"));
		// The row's location image opens `Map_View`, built from the intent the picker started.
		tapRow(lv, 0, R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgWz);
		Activity v = Robolectric.buildActivity(Map_View.class, shadowOf(s).getNextStartedActivity()).setup().get();
		LatLng at = ((MapView) v.findViewById(R.id.Map_View_Map)).getMap().getMapScreenMarkers().get(0).getPosition();
		assertEquals(43.8, at.latitude, 1e-6);
		assertEquals(87.6, at.longitude, 1e-6);
		// The close image on the row is tapped before confirming with OK.
		tapRow(lv, 0, R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose);
		waitFor(() -> true);
		s.findViewById(R.id.Sel_Wz_lblOk).performClick();
		// The result's first entry joins fields with `__`: the place id, its name, one more field,
		// then 43.8 and 87.6. An id of 5, say, gives an entry like `5__红山__…__43.8__87.6`.
		assertTrue(shadowOf(s).getResultIntent().getStringArrayListExtra("wzsel").get(0).matches(tj + "__红山__.*__43\\.8__87\\.6"));
	}

	@Test
	public void aKeptRouteReadsCancelOnReopeningAndATapDropsIt() throws Exception {
		// The route belongs to xl10, while xl11, signed in afterwards, views it and keeps it.
		long lx = route(signIn("xl10", "13800004010", 0), "环城路");
		long id = me("xl11", "13800004011");
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		// The photo label starting with 已有 shows the route's details have been loaded.
		assertTrue(waitFor(() -> ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblZp)).getText().toString().startsWith("已有")));
		v.findViewById(R.id.Xl_Info_Lst_Read_C_lblSc).performClick();
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE xlid=? AND userid=?", lx, id))));
		Activity again = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		TextView sc = (TextView) again.findViewById(R.id.Xl_Info_Lst_Read_C_lblSc);
		assertTrue(waitFor(() -> "取消收藏".equals(sc.getText().toString())));
		sc.performClick();
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE xlid=? AND userid=?", lx, id))));
		// For a route the signed-in user owns, the 收藏 label is hidden.
		Activity own = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) route(id, "沿河路"))).setup().get();
		assertTrue(waitFor(() -> ((TextView) own.findViewById(R.id.Xl_Info_Lst_Read_C_lblZp)).getText().toString().startsWith("已有")));
		assertEquals(android.view.View.GONE, own.findViewById(R.id.Xl_Info_Lst_Read_C_lblSc).getVisibility()); // my own route offers no 收藏
	}

	@Test
	public void aCommentWrittenOnARoutesViewShowsAsWritten() throws Exception {
		long lx = route(me("xl35", "13800004035"), "环城路");
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		assertTrue(waitFor(() -> ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblZp)).getText().toString().startsWith("已有")));
		// The comment dialog reuses the shared search-text layout, which is why its field is
		// `Gg_SearChNr_txtNr`.
		v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPl).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("风景不错");
		press(AlertDialog.BUTTON_POSITIVE);
		TextView pl = (TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPlNr);
		assertTrue(waitFor(() -> "风景不错".equals(pl.getText().toString())));
	}

	@Test
	public void keptRoutesTappedBeforeMyRoutesCameAreListed() throws Exception {
		long other = signIn("xl12", "13800004012", 0);
		long id = me("xl13", "13800004013");
		route(id, "环城路");
		for (String mc : new String[] { "天山路", "河滩路" })
			insert("INSERT INTO User_LxGl_UserFx (userid, xlid) VALUES (?,?)", id, route(other, mc));
		// The activity is built without `visible`, and the first list's answer is left unhandled
		// on the main looper.
		Activity a = Robolectric.buildActivity(Xl_Info_Mg.class).create().start().postCreate(null).resume().get();
		awaitLoads(a, "D_XlLst");
		// 收藏路线 tapped before 我的路线's answer is handled; that answer then comes first
		a.findViewById(R.id.Xl_Info_Lst_BtnSc).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		awaitLoads(a, "D_XlLst");
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void keptRoutesPulledBeforeTheyCameAreListedAsKeptAndTheTypesStayShared() throws Exception {
		long other = signIn("xl14", "13800004014", 0);
		long id = me("xl15", "13800004015");
		route(id, "环城路");
		insert("INSERT INTO User_LxGl_UserFx (userid, xlid) VALUES (?,?)", id, route(other, "天山路"));
		Xl_Info_Mg a = (Xl_Info_Mg) myRoutes(1);
		// `me` set the third route type to an empty string, and showing the list must not replace
		// it.
		assertEquals("", ((MyApplication) RuntimeEnvironment.getApplication()).getStr_AryXl()[2]); // not 全部
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> lv.getLastVisiblePosition() >= 0));
		// 收藏路线 tapped, then pulled before its list came; the tab's answer comes after the pull
		a.findViewById(R.id.Xl_Info_Lst_BtnSc).performClick();
		// Joins the 收藏 tab's load thread and removes its answer (message 1 carrying that thread),
		// so the answer can be delivered after the pull instead.
		Thread tab = (Thread) ReflectionHelpers.getField(a, "D_XlLst");
		tab.join();
		a.mHandler.removeMessages(1, tab);
		pullDown(lv);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		awaitLoads(a, "D_XlLst");
		// The held-back tab answer arrives last and must still leave the kept adapter `AdpSc`
		// showing its one route, 天山路.
		a.mHandler.sendMessage(a.mHandler.obtainMessage(1, tab));
		assertTrue(waitFor(() -> rows(lv) == 1 && ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() == ReflectionHelpers.getField(a, "AdpSc")));
		assertEquals("天山路", text(lv, R.id.Xl_Info_Lst_Read_A_lblName));
	}

	@Test
	public void aRoutesPlacesPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long id = me("xl31", "13800004031");
		((MyApplication) RuntimeEnvironment.getApplication()).setStr_AryWz(new String[] { "美食", "景点", "" });
		long lx = route(id, "环城路");
		// Links one new place to the route through `User_LxGl_TjWz`.
		insert("INSERT INTO User_LxGl_TjWz (lxid, wzid) VALUES (?,?)", lx, insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, zt) VALUES (?,'红山','乌鲁木齐市',0)", id));
		Activity a = Robolectric.buildActivity(Xl_Tj_Lst.class, new Intent().putExtra("Ifxid", (int) lx).putExtra("ind", 1)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wz_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// A failed pull on the place list, with the toast 数据修改失败!, must not stop the next pull
		// from listing the second place.
		pulledWhileTheServiceIsAway(a, lv, "D_WzLst", "数据修改失败!");
		insert("INSERT INTO User_LxGl_TjWz (lxid, wzid) VALUES (?,?)", lx, insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, zt) VALUES (?,'大巴扎','乌鲁木齐市',0)", id));
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aRoutesControlsTappedBeforeItCameDoNothing() throws Exception {
		long id = me("xl32", "13800004032");
		// Built without `visible`, the view's load answer is not yet handled when its controls are
		// tapped.
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) route(id, "环城路"))).create().start().postCreate(null).resume().get();
		awaitLoads(v, "D_XlLst"); // its answer waits for the main looper
		for (int c : new int[] { R.id.Xl_Info_Lst_Read_C_imgPf, R.id.Xl_Info_Lst_Read_C_imgZf, R.id.Xl_Info_Lst_Read_C_lblPl, R.id.Xl_Info_Lst_Read_C_lblSc, R.id.Xl_Info_Lst_Read_C_imgTj, R.id.Xl_Info_Lst_Read_C_imgPic })
			v.findViewById(c).performClick();
		// None of the taps on the unloaded view started another activity.
		assertEquals(null, shadowOf(v).getNextStartedActivity());
	}

	/** Opens screen on a route with 21 rows that sql (route, user) puts in, scrolls to the end, answers its list. */
	private static ListView pagedPastTwenty(Class<? extends Activity> screen, Intent it, long lx, long id, String sql) throws Exception {
		// H2's `SYSTEM_RANGE(1, 21)` yields 21 rows with `X` from 1 to 21, and the statement takes
		// the route and user ids as its two parameters.
		insert(sql + " FROM SYSTEM_RANGE(1, 21)", lx, id);
		ListView lv = (ListView) Robolectric.buildActivity(screen, it).setup().get().findViewById(R.id.Fx_Pl_LstView);
		// The first page is 20 rows. Scrolling to the end fetches the 21st.
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 21));
		return lv;
	}

	@Test
	public void aRoutesLikesPageOnPastTwentyAndAPullDownAddsOnlyTheNewOne() throws Exception {
		long id = me("xl33", "13800004033");
		long lx = route(id, "环城路");
		// Each like gets a distinct time, one second apart by `X`. This screen takes `Ifxid` as a
		// String, not an int.
		ListView lv = pagedPastTwenty(Xl_Dz_Lst.class, new Intent().putExtra("Ifxid", String.valueOf(lx)), lx, id, "INSERT INTO User_LxGl_Dz (lxid, yhid, jlsj) SELECT ?, ?, DATEADD('SECOND', X, TIMESTAMP '2020-01-01 00:00:00')");
		// Scrolls back to the top so that the pull-down gesture can start.
		while (lv.getFirstVisiblePosition() > 0)
			lv.scrollListBy(-lv.getHeight());
		insert("INSERT INTO User_LxGl_Dz (lxid, yhid) VALUES (?,?)", lx, id);
		pullDown(lv);
		// After the pull, only the like added since loading joins the 21 rows: 22.
		assertTrue(waitFor(() -> rows(lv) == 22));
	}

	@Test
	public void aRoutesCommentsPageOnPastTwentyAndAPullDownListsThemAgain() throws Exception {
		long id = me("xl34", "13800004034");
		long lx = route(id, "环城路");
		ListView lv = pagedPastTwenty(Xl_Pl_Lst.class, new Intent().putExtra("Ifxid", (int) lx), lx, id, "INSERT INTO User_LxGl_Pl (lxid, yhid, plnr) SELECT ?, ?, '风景不错'");
		// Unlike likes, a pull on comments reloads the list, leaving just the first 20.
		pullDown(lv); // the first page again
		assertTrue(waitFor(() -> rows(lv) == 20));
	}
}
