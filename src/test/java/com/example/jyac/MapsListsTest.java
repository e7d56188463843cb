/*
 * Robolectric tests that open Map_main, drive one of its list screens from a menu cell, and then
 * forward that screen's result back to Map_main by hand. Each then checks the markers, lines,
 * polygons, badge counts or Intents that follow. Rows are seeded straight into the server's
 * database with insert and insertKey before the screens load, and each test signs in under a
 * distinct name. Asynchronous loads are awaited through waitFor, and posted UI work is flushed by
 * idling the main looper.
 */
package com.example.jyac;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.positions;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.pub.MyApplication;
import com.valroro.user.UserTestSupport;
import com.valroro.yjgl.Yj_Info_Mg;

import java.sql.Connection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The hub's list screens (monitored objects, friends, route planning, routes, alert areas, rental search) opened from Map_main's menus, and what they hand back shown on its map, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MapsListsTest {
	@BeforeClass
	public static void up() {
		// Started once before any test in the class; the screens built here load their data from
		// it.
		StubServer.start();
	}

	/** Map_main, signed in, and the Intent its menu entry at pos starts. */
	private static Intent menu(Map_main m, int pos) {
		GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMenu);
		// A null view is passed, with position and id both pos. Robolectric records the launch
		// instead of starting it, so the caller builds the target activity from the returned
		// Intent.
		gv.performItemClick(null, pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	/** The Intent Map_main's second menu (places, routes, trips, cars, sport) starts at pos. */
	private static Intent more(Map_main m, int pos) {
		GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMore);
		gv.performItemClick(null, pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	private static List<Object> onMap(Map_main m) {
		// Everything currently drawn on the hub's map; tests pick out Marker, Polyline or Polygon
		// entries by type.
		return ((MapView) m.findViewById(R.id.Map_Main_Map)).getMap().snapshot();
	}

	/** A tap on Map_main's map at (x, y), as fractions of its size. */
	private static void tapMap(Map_main m, float x, float y) {
		View v = m.findViewById(R.id.Map_Main_Map);
		// Sends DOWN then UP at the same spot with times of zero; e.g. x 0.25 on a view 400 pixels
		// wide lands at 100.
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, v.getWidth() * x, v.getHeight() * y, 0));
	}

	@Test
	public void aRouteChosenInMyRoutesIsDrawnOnTheMap() throws Exception {
		// signIn returns the new user's id, used below as yhid in the seeded rows.
		long me = signIn("xlhub", 0, 0);
		long xl = insertKey("lxid", "INSERT INTO User_LxGl (yhid, lxmc, lxbz, sf, cs, zt, shzt) VALUES (?,'环湖','','北京','北京市',0,1)", me);
		// A route's line points hold longitude in jd and latitude in wd, which is why the expected
		// polyline starts at LatLng(39.90, 116.40).
		insert("INSERT INTO User_LxGl_Mx (xlid, jd, wd) VALUES (?,116.40,39.90), (?,116.45,39.95)", xl, xl);
		// a place added to the route through 途经
		long tj = insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'后海','北京市',39.94,116.38,0)", me);
		// Links the place 后海 to the route, so it should be drawn once the route is chosen.
		insert("INSERT INTO User_LxGl_TjWz (lxid, wzid) VALUES (?,?)", xl, tj);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		// a place on the route (a place holds its latitude in jd, a route's line its longitude)
		insert("INSERT INTO User_LxGl_Tj (yhid, xlid, tjmc, cs, jd, wd, zt) VALUES (?,?,'湖心亭','北京市',39.93,116.42,0)", me, xl);
		// the route types Map_main loads on start, which Xl_Info_Mg reads
		assertTrue(waitFor(() -> ((MyApplication) RuntimeEnvironment.getApplication()).getStr_AryXl().length > 0));
		// Cell 2 of the second menu opens the route list.
		Intent it = more(m, 2);
		Activity a = Robolectric.buildActivity(com.valroro.xlgl.Xl_Info_Mg.class, it).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The row view is built straight from the adapter at the first position after any headers,
		// and its button is clicked without the view being attached.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Xl_Info_Lst_Read_B_imgYy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The route list answers 1002. Robolectric does not pass results between activities, so
		// the test hands the result to Map_main with receiveResult.
		assertEquals(1002, shadowOf(a).getResultCode());
		shadowOf(m).receiveResult(it, 1002, shadowOf(a).getResultIntent());
		// The place's marker sits at (jd, wd) = (39.93, 116.42), read as latitude then longitude.
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Marker && "湖心亭".equals(((Marker) o).getTitle())
				&& ((Marker) o).getPosition().equals(new LatLng(39.93, 116.42)))));
		// Points are compared in insertion order, so a reversed line would not match.
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Polyline
				&& ((Polyline) o).getPoints().equals(Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.95, 116.45))))));
		// Only the title is checked for the place linked through User_LxGl_TjWz.
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Marker && "后海".equals(((Marker) o).getTitle()))));
	}

	@Test
	public void theRedPacketsNotYetDrawnShowOnMyRedPackets() throws Exception {
		long me = signIn("hbhub", 0, 0);
		// Two users name me in TjrId, and one record is added to User_HbJl for me.
		insert("INSERT INTO User_Info (UserName, TjrId) VALUES ('tj1', ?), ('tj2', ?)", me, me);
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 5)", me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		final ListView my = (ListView) m.findViewById(R.id.Map_Main_LvMy);
		// Row 11 of the hub's own list is the red packet entry; with these rows its badge must
		// settle on 1.
		assertEquals("我的红包", my.getAdapter().getItem(11));
		assertTrue(waitFor(() -> "1".equals(((TextView) my.getAdapter().getView(11, null, my).findViewById(R.id.Fx_Main_lblSl)).getText().toString())));
	}

	@Test
	public void aTeamChosenInTeamMonitoringShowsItsNoticesCountAtOnce() throws Exception {
		long me = signIn("tdhub", 0, 0);
		// unique keeps the team number distinct from other tests' teams in the shared database.
		String no = String.valueOf(UserTestSupport.unique());
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?, '自驾二队', ?)", no, me);
		insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, me);
		// Two notices for the team; the badge expected on menu cell 3 is their count, 2.
		insert("INSERT INTO ClTd_TzGg (tdno, ggnr) VALUES (?, '八点集合'), (?, '九点出发')", no, no);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		// Waits until the hub has run its D_note load before the menu is opened.
		UserTestSupport.awaitLoads(m, "D_note");
		Intent it = menu(m, 3);
		Map_Jkdx_Lst_Td td = Robolectric.buildActivity(Map_Jkdx_Lst_Td.class, it).setup().get();
		final ListView lv = (ListView) td.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Tapping the row's layout marks the team chosen; idling the main looper runs what the tap
		// posted.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout21).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		td.findViewById(R.id.Map_JkDx_Lst_A_btnOk).performClick();
		// The team list's result is forwarded with whatever code it set, so the hub can update the
		// count.
		shadowOf(m).receiveResult(it, shadowOf(td).getResultCode(), shadowOf(td).getResultIntent());
		final GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMenu);
		assertTrue(waitFor(() -> "2".equals(((TextView) gv.getAdapter().getView(3, null, gv).findViewById(R.id.Fx_Main_lblSl)).getText().toString())));
	}

	@Test
	public void aTripsPlacesAreMarkedOnTheMap() throws Exception {
		long me = signIn("xchub", 0, 0);
		long xc = insertKey("xcid", "INSERT INTO User_XcGl (yhid, xcmc, xclx, zt) VALUES (?,'天山之旅','自驾游',0)", me);
		// A place row holds latitude in jd, so the marker is expected at LatLng(43.88, 88.13).
		long tj = insertKey("tjid", "INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'天池','乌鲁木齐市',43.88,88.13,0)", me);
		insert("INSERT INTO User_XcGl_Mx (xcid, xclx, xcwzid) VALUES (?,0,?)", xc, tj);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent it = more(m, 3);
		Activity a = Robolectric.buildActivity(com.valroro.xcgl.XcGl_Info_Mg.class, it).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Opens the row's option menu; the plan management entry picked next starts the date list.
		com.valroro.xcgl.TripsTestSupport.tapRow(lv, 0, R.id.XcGl_Lst_Item_A_lblOpt);
		waitFor(() -> true);
		com.valroro.xcgl.TripsTestSupport.tapMenu(a, "行程计划管理");
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity p = Robolectric.buildActivity(com.valroro.xcgl.XcGl_Info_Lst_Rq.class, go).setup().get();
		waitFor(() -> true);
		p.findViewById(R.id.XcGl_Lst_Lx_imgMap).performClick();
		// Results go back one level at a time: the date list to the trip screen, then the trip
		// screen to the hub.
		shadowOf(a).receiveResult(go, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		shadowOf(m).receiveResult(it, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Marker && "天池".equals(((Marker) o).getTitle())
				&& ((Marker) o).getPosition().equals(new LatLng(43.88, 88.13)))));
	}

	@Test
	public void anAlertAreaMarkedOnTheMapIsSavedAndListed() throws Exception {
		long me = signIn("yjhub", 0, 0);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		// Cell 13 opens the alert area list; its add button answers the hub, which then takes map
		// taps as polygon corners.
		Intent it = menu(m, 13);
		Activity y = Robolectric.buildActivity(Yj_Info_Mg.class, it).setup().get();
		y.findViewById(R.id.Yj_Info_Mg_imgAdd).performClick();
		shadowOf(m).receiveResult(it, shadowOf(y).getResultCode(), shadowOf(y).getResultIntent());
		tapMap(m, 0.25f, 0.25f);
		tapMap(m, 0.75f, 0.25f);
		// Saving with two corners and no name is refused with a toast.
		m.findViewById(R.id.Map_Main_btnSave).performClick();
		assertEquals("请输入预警区域名称,并在地图上至少点选三个点!", ShadowToast.getTextOfLatestToast());
		// The third corner, at the bottom middle, meets the minimum of three.
		tapMap(m, 0.5f, 0.75f);
		((EditText) m.findViewById(R.id.Map_Main_txtYjName)).setText("学校周边");
		m.findViewById(R.id.Map_Main_btnSave).performClick();
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Polygon && ((Polygon) o).getPoints().size() == 3)));
		// One detail row per corner is saved under the area's name, so three are counted.
		assertEquals(3L, ((Number) query("SELECT COUNT(*) FROM User_YjSet_Mx x JOIN User_YjSet s ON s.yjid=x.yjid WHERE s.userid=? AND s.yjname='学校周边'", me)).longValue());
		// A fresh list screen built from the same Intent must show the saved area.
		final ListView lv = (ListView) Robolectric.buildActivity(Yj_Info_Mg.class, it).setup().get().findViewById(R.id.Yj_Info_Mg_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("学校周边", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblName)).getText().toString());
	}

	@Test
	public void aRentalSearchShowsTheMatchesAndATapOpensOne() throws Exception {
		long me = signIn("zlhub", 0, 0);
		// A city unique to this run, so the search can only match the two rentals added here.
		String city = "城" + UserTestSupport.unique();
		long id = 0;
		for (String pp : new String[] { "丰田", "本田" }) {
			long car = insertKey("clid", "INSERT INTO User_Info_MyCar (userid, userch, clpp, cllx, clmc) VALUES (?,?,?,'轿车','车')", me, "京Z" + pp, pp);
			// Data_ZlAdd runs on the test thread, so each rental exists before the next line
			// queries it.
			new com.valroro.zlfw.Data_ZlAdd((int) car, (int) me, 1, "", "王", "13900000031", 200, 1000, "2024-01-01", "2030-01-01", 1, "", city, "",
					39.90, 116.40, new Handler(Looper.getMainLooper()), 1).run();
			// Only the 丰田 pass stores its rental id; the 本田 pass keeps the earlier value.
			id = pp.equals("丰田") ? ((Number) query("SELECT MAX(clzlid) FROM User_Serv_ClZl WHERE clid=?", car)).longValue() : id;
		}
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent it = more(m, 8);
		Activity s = Robolectric.buildActivity(com.valroro.zlfw.Zl_Info_Search.class, it).setup().get();
		((EditText) s.findViewById(R.id.Zl_Lst_Search_txtClPp)).setText("丰田");
		((EditText) s.findViewById(R.id.Zl_Lst_Search_txtWzCs)).setText(city);
		// Searches brand 丰田 in that city; the result is then forwarded to the hub, which marks the
		// matches.
		s.findViewById(R.id.Zl_Lst_Search_BtnOk).performClick();
		shadowOf(m).receiveResult(it, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		// Marker titles are the plate followed by the car name in brackets, e.g. 京Z丰田 plus (车).
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Marker && "京Z丰田(车)".equals(((Marker) o).getTitle()))));
		// The 本田 rental, in the same city, must be left out by the brand filter.
		assertTrue(onMap(m).stream().noneMatch(o -> o instanceof Marker && "京Z本田(车)".equals(((Marker) o).getTitle())));
		assertTrue(onMap(m).stream().anyMatch(o -> o instanceof Marker && "京Z丰田(车)".equals(((Marker) o).getTitle())
				&& ((Marker) o).getPosition().equals(new LatLng(39.90, 116.40))));
		// A tap at the map's centre must open the 丰田 rental's detail screen with the id saved
		// above.
		tapMap(m, 0.5f, 0.5f);
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(com.valroro.zlfw.Zl_ZlView_A.class.getName(), view.getComponent().getClassName());
		assertEquals(id, view.getIntExtra("id", 0));
		// the search opens again with its filter
		assertEquals(city, more(m, 8).getStringExtra("cs"));
	}

	@Test
	public void monitoredObjectsListTheFriendsAndAnswerTheChosenOnes() throws Exception {
		// This signIn also takes a position, here 39.9, 116.4.
		long me = signIn("watcher", 39.9, 116.4);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老李', '13900000001')");
		// The relation row's flags are all 1, and the new user appears under the friends tab.
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		final Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
		final TextView hy = (TextView) a.findViewById(R.id.Map_JkDx_Lst_btnHy);
		// The tab label carries the friend count once the list has loaded.
		assertTrue(waitFor(() -> hy.getText().toString().equals("亲朋好友(1)")));
		hy.performClick();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		assertEquals(1, rows(lv));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_btnOk).performClick();
		// Result code 1, with the chosen friend's id as a string in jkmc_hy.
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("jkmc_hy"));
	}

	@Test
	public void friendsTabAndSelectAllTappedBeforeTheFriendsCameListAndSelectThemWhenTheyCome() throws Exception {
		long me = signIn("early", 39.9, 116.4);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老孙', '13900000003')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst a;
		Map_Jkdx_Lst_Hy h;
		// A second connection puts the server's database in exclusive mode. The screens' friend
		// queries therefore block until it is switched off after the taps below.
		try (Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the friends wait on the server
			// 监控对象: 亲朋好友, then 全选; 好友监控: 全选
			a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
			a.findViewById(R.id.Map_JkDx_Lst_btnHy).performClick();
			a.findViewById(R.id.Map_JkDx_Lst_ImgSel).performClick();
			h = Robolectric.buildActivity(Map_Jkdx_Lst_Hy.class, menu(m, 1)).setup().get();
			h.findViewById(R.id.Map_JkDx_Lst_Hy_ImgSel).performClick();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv), hl = (ListView) h.findViewById(R.id.Map_JkDx_Lst_Hy_Lv);
		// After release, both lists fill with the one friend.
		assertTrue(waitFor(() -> rows(lv) == 1 && rows(hl) == 1));
		a.findViewById(R.id.Map_JkDx_Lst_ImgSel).performClick();
		a.findViewById(R.id.Map_JkDx_Lst_btnOk).performClick();
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("jkmc_hy"));
		h.findViewById(R.id.Map_JkDx_Lst_Hy_ImgSel).performClick();
		h.findViewById(R.id.Map_JkDx_Lst_Hy_btnOk).performClick();
		assertEquals(String.valueOf(friend), shadowOf(h).getResultIntent().getStringExtra("jkmc_hy"));
	}

	@Test
	public void teamsTappedBeforeTheTeamsCameListNoneOfMyCarsThenTheTeams() throws Exception {
		long me = signIn("tdearly", 0, 0);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '新A30003', 1, 'G3', 0)", me);
		String no = String.valueOf(UserTestSupport.unique());
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?, '自驾三队', ?)", no, me);
		insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, me);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Loads the user's cars on the test thread and stores them in the application, where the
		// monitored objects screen reads its 我的 list.
		com.valroro.getdata.Data_GetUserCl cl = new com.valroro.getdata.Data_GetUserCl(app, me, new Handler(Looper.getMainLooper()), 4);
		cl.run();
		app.setP_MyCar(cl.getMyCarInfo());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst a;
		ListView lv;
		try (Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the teams wait on the server
			a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
			lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
			assertEquals(1, rows(lv)); // 我的: my car
			a.findViewById(R.id.Map_JkDx_Lst_lblTd).performClick();
			assertEquals(0, rows(lv)); // a car row here would be read as a team
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		// The team row's name must begin with the team name and an opening bracket; what follows
		// is not checked.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.Cl_Td_Lst_Item_A_txtName)).getText().toString().startsWith("自驾三队(")));
	}

	@Test
	public void aTeamChosenAfterAnotherTeamsMembersWereShownHandsBackItsMembers() throws Exception {
		long me = signIn("tdswaphub", 0, 0);
		// Seeds two teams for me; the helper picks one team after the other team's members were
		// shown.
		MapsTestSupport.twoTeams(me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		a.findViewById(R.id.Map_JkDx_Lst_lblTd).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		Intent back = MapsTestSupport.otherTeamChosenAfterTheFirstsMembersWereShown(a, lv, R.id.Map_JkDx_Lst_btnOk);
		// Members come back as ids each followed by a dash, here only mine, e.g. "42-" for id 42,
		// with a count of 1.
		assertEquals(me + "-", back.getStringExtra("jkmc_tdcy"));
		assertEquals(1, back.getIntExtra("jkmc_tdrs", -1));
	}

	@Test
	public void aOneTapSmsToATeamsLeaderFromMonitoredObjectsGivesTheMembersOwnPhone() throws Exception {
		// A unique phone, so the message text below can be matched exactly.
		String mine = "139" + UserTestSupport.unique();
		long me = UserTestSupport.signIn("tdsmshub", mine, 0);
		long leader = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('赵', '13800000078')");
		String no = String.valueOf(UserTestSupport.unique());
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid, lxr, lxdh) VALUES (?, '自驾七队', ?, '赵', '13800000078')", no, leader);
		insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		a.findViewById(R.id.Map_JkDx_Lst_lblTd).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
		MapsTestSupport.smsTheLeaderOfTheFirstTeam(a, lv, R.id.Cl_Td_Lst_Item_A_imgMore);
		// The help request is written as a system note to the leader and found by its title.
		assertTrue(waitFor(() -> query("SELECT XxNr FROM Note_Sys WHERE UserId=? AND XxBt='团队成员求救'", leader) != null));
		// The note names the team, my user name and my own phone, not the leader's.
		assertEquals("您的[自驾七队]团里成员:tdsmshub,联系电话:" + mine + ",遇到困难向您求救,请您尽快与对方联系!",
				query("SELECT XxNr FROM Note_Sys WHERE UserId=? AND XxBt='团队成员求救'", leader));
	}

	@Test
	public void aFriendWhoseAliasHoldsACommaIsListed() throws Exception {
		long me = signIn("comma", 39.9, 116.4);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老李', '13900000004')");
		// The alias holds an ASCII comma. Every list is expected to show it as a full-width comma,
		// e.g. 老李,同事 becomes 老李，同事.
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx, gxbz) VALUES (?,?,1,1,1,?)", me, friend, "老李,同事");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Data_GetUserGx gx = new Data_GetUserGx(app, me, 0, 5, new Handler(Looper.getMainLooper()));
		gx.run(); // the friends who share with me, loaded at sign-in as Login_main does
		app.setP_GxCar(gx.getUserGx());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
		TextView hy = (TextView) a.findViewById(R.id.Map_JkDx_Lst_btnHy);
		assertTrue(waitFor(() -> hy.getText().toString().equals("亲朋好友(1)")));
		hy.performClick();
		assertEquals("老李，同事", friendName((ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv)));
		Map_Jkdx_Lst_Hy h = Robolectric.buildActivity(Map_Jkdx_Lst_Hy.class, menu(m, 1)).setup().get();
		ListView hl = (ListView) h.findViewById(R.id.Map_JkDx_Lst_Hy_Lv);
		assertTrue(waitFor(() -> rows(hl) == 1));
		assertEquals("老李，同事", friendName(hl));
		Map_Hydx_Lst d = Robolectric.buildActivity(Map_Hydx_Lst.class, menu(m, 4)).setup().get();
		assertEquals("老李，同事", friendName((ListView) d.findViewById(R.id.Map_JkDx_Lst_Lv)));
	}

	private static String friendName(ListView lv) {
		// Name shown on the first row, built through the adapter.
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Map_HyJk_Item_lblName)).getText().toString();
	}

	@Test
	public void aDaysTrackPickedInACarsMileageIsDrawnOnTheMap() throws Exception {
		long me = signIn("gjhub", 0, 0);
		long car = insertKey("clid", "INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '新A30001', 1, 'G1', 0)", me);
		// One mileage row dated today, so the day list has exactly one entry.
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?, 4.4, CURRENT_DATE)", car);
		// the car's positions today, as its device reports them (GPS)
		String his = positions(me);
		for (int i = 0; i < 2; i++)
			insert("INSERT INTO " + his + " (wd, jd, sd, sj) VALUES (?, 87.60, 40, ?)", 43.80 + i * 0.04, java.time.LocalDate.now() + " 08:0" + i + ":00");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		com.valroro.getdata.Data_GetUserCl cl = new com.valroro.getdata.Data_GetUserCl(app, me, new Handler(Looper.getMainLooper()), 4);
		cl.run();
		app.setP_MyCar(cl.getMyCarInfo());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent it = menu(m, 0);
		Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, it).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		// The row's more button opens a popup menu, and its item 1 starts the mileage list.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Map_HyJk_Item_Sb_imgMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView gv = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1); // 里程统计
		Intent lc = shadowOf(a).getNextStartedActivity();
		com.valroro.mycar.Cl_Lc_Lst c = Robolectric.buildActivity(com.valroro.mycar.Cl_Lc_Lst.class, lc).setup().get();
		ListView days = (ListView) c.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(days) == 1));
		// Tapping the day's track link makes the mileage list answer with that day's track.
		days.getAdapter().getView(0, null, days).findViewById(R.id.Cl_Lc_Lst_Item_lblLsGj).performClick(); // 轨迹
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(a).receiveResult(lc, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		shadowOf(m).receiveResult(it, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Polyline && ((Polyline) o).getPoints().size() == 2)));
		// The first polyline found is taken as the track, and its second point must lie within
		// 0.01 of (43.84, 87.60).
		List<LatLng> gj = onMap(m).stream().filter(o -> o instanceof Polyline).map(o -> ((Polyline) o).getPoints()).findFirst().get();
		assertEquals(43.84, gj.get(1).latitude, 0.01); // GPS made map coordinates
		assertEquals(87.60, gj.get(1).longitude, 0.01);
	}

	@Test
	public void aDevicesRowMenuPopsUpAndOpensItsMileage() throws Exception {
		long me = signIn("sbhub", 0, 0);
		long car = insertKey("clid", "INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '新A30002', 1, 'G2', 0)", me);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		com.valroro.getdata.Data_GetUserCl cl = new com.valroro.getdata.Data_GetUserCl(app, me, new Handler(Looper.getMainLooper()), 4);
		cl.run();
		app.setP_MyCar(cl.getMyCarInfo());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Jkdx_Lst_Sb a = Robolectric.buildActivity(Map_Jkdx_Lst_Sb.class, menu(m, 2)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Sb_Lv);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Map_HyJk_Item_Sb_imgMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView gv = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		gv.performItemClick(gv.getAdapter().getView(1, null, gv), 1, 1); // 里程统计
		Intent lc = shadowOf(a).getNextStartedActivity();
		assertEquals(com.valroro.mycar.Cl_Lc_Lst.class.getName(), lc.getComponent().getClassName());
		// The mileage list is opened for this car's id.
		assertEquals(car, lc.getIntExtra("id", 0));
	}

	/** The hub of a company with car plate at (43.80, 87.60): 企业管理's 车辆查阅, a tap on control v of the car's row, and what follows handed back. */
	private static Map_main companyCar(String plate, int v) throws Exception {
		int qy = UserTestSupport.unique();
		((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).Iyhlx_qy_cldd_Qyid = qy;
		// The vehicle row stores longitude in jd and latitude in wd, matching the expected
		// LatLng(43.80, 87.60).
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt, jd, wd) VALUES (?,?,'正常',87.60,43.80)", qy, plate);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent it = menu(m, 9);
		com.valroro.cldd.Qy_MainMenu q = Robolectric.buildActivity(com.valroro.cldd.Qy_MainMenu.class, it).setup().get();
		GridView gv = (GridView) q.findViewById(R.id.Qy_Main_Gv_ClGl);
		// Cell 4 of the company's vehicle grid opens the vehicle list.
		gv.performItemClick(gv.getAdapter().getView(4, null, gv), 4, 4); // 车辆查阅
		Intent cy = shadowOf(q).getNextStartedActivity();
		com.valroro.cldd.ClDd_JkDxLst l = Robolectric.buildActivity(com.valroro.cldd.ClDd_JkDxLst.class, cy).setup().get();
		ListView lv = (ListView) l.findViewById(R.id.SearCh_JkDx_LvWd);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The caller picks which control on the row is tapped, and so what the hub is asked to
		// show.
		lv.getAdapter().getView(0, null, lv).findViewById(v).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Forwarded in two steps: the list to the company menu, then the company menu to the hub.
		shadowOf(q).receiveResult(cy, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		shadowOf(m).receiveResult(it, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
		return m;
	}

	@Test
	public void aCompanyCarChosenInItsListIsShownCentredOnTheHub() throws Exception {
		signIn("qyhub", 0, 0);
		String plate = "粤Q" + UserTestSupport.unique();
		Map_main m = companyCar(plate, R.id.Search_jkDx_Item_lblXzLx); // its person: 15, as the red packets' refresh is
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Marker && plate.equals(((Marker) o).getTitle())
				&& ((Marker) o).getPosition().equals(new LatLng(43.80, 87.60)))));
		// Besides the marker, the camera must be centred on the car.
		assertEquals(new LatLng(43.80, 87.60), ((MapView) m.findViewById(R.id.Map_Main_Map)).getMap().getCameraPosition().target);
	}

	@Test
	public void aCompanyCarsTrackChosenInItsListIsDrawnOnTheHub() throws Exception {
		signIn("qygj", 0, 0);
		String plate = "粤G" + UserTestSupport.unique();
		long driver = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('司机')");
		insert("INSERT INTO User_Info_MyCar (userid, userch) VALUES (?,?)", driver, plate);
		// its positions so far today, as its device reports them
		for (double wd : new double[] { 43.80, 43.84 })
			new Data_UserHisAdd(driver, wd, 87.60, 0, 0, 0, new Handler(Looper.getMainLooper()), 1).run();
		Map_main m = companyCar(plate, R.id.Search_jkDx_Item_lbllblXxFs); // 轨迹: 161
		assertTrue(waitFor(() -> onMap(m).stream().anyMatch(o -> o instanceof Polyline && ((Polyline) o).getPoints().size() == 2)));
	}

	@Test
	public void friendObjectsListTheSharingFriendsAndAnswerTheChosenOnes() throws Exception {
		long me = signIn("locator", 39.9, 116.4);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老王', '13900000002')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		// the friends who share with me, loaded at sign-in as Login_main does
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Run on the test thread and stored in the application, where the friend list reads it.
		Data_GetUserGx gx = new Data_GetUserGx(app, me, 0, 5, new Handler(Looper.getMainLooper()));
		gx.run();
		app.setP_GxCar(gx.getUserGx());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Hydx_Lst a = Robolectric.buildActivity(Map_Hydx_Lst.class, menu(m, 4)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		assertEquals(1, rows(lv));
		View row = lv.getAdapter().getView(0, null, lv);
		String phone = ((TextView) row.findViewById(R.id.Map_HyJk_Item_lblLxDh)).getText().toString();
		row.findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_btnOk).performClick();
		// Result code 41 carries the friend's id and phone.
		assertEquals(41, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("userid"));
		assertEquals(phone, shadowOf(a).getResultIntent().getStringExtra("userlxdh"));
		// Keeps the phone check from passing on two empty strings.
		assertTrue(!phone.isEmpty());
	}

	@Test
	public void aPlannedRouteOpensItsStepsAndItsSaving() throws Exception {
		long me = signIn("planner", 39.9, 116.4);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '家', '北京', 39.90, 116.40, 0)", me);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '公司', '北京', 39.95, 116.45, 0)", me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent plan = menu(m, 6);
		// Both of the user's places are picked as stops before confirming.
		final Map_LjGh_Lst a = bothPlacesPicked(plan);
		a.findViewById(R.id.Map_LjGh_Lst_btnOk).performClick();
		// The result is read only after the screen is finishing, which may follow asynchronous
		// work.
		assertTrue(waitFor(() -> a.isFinishing()));
		assertEquals(18, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		// One entry per stop, each starting with the place name and a comma.
		ArrayList<String> wz = r.getStringArrayListExtra("ljwz");
		assertEquals(2, wz.size());
		String both = String.join(";", wz);
		assertTrue(both.contains("家,") && both.contains("公司,"));
		// The route data and the step texts must both be non-empty.
		assertTrue(r.getStringArrayListExtra("lj").size() > 0);
		assertTrue(r.getStringArrayListExtra("ljxx").size() > 0);

		// Handing the plan to the hub makes it start two screens.
		shadowOf(m).receiveResult(plan, 18, r);
		// the most recent first: the steps, then the saving opened before them
		Intent steps = shadowOf(m).getNextStartedActivity();
		assertEquals(Map_Lj_Lst.class.getName(), steps.getComponent().getClassName());
		// The step screen gets the step texts as a String array, not a list.
		assertArrayEquals(r.getStringArrayListExtra("ljxx").toArray(new String[0]), steps.getStringArrayExtra("strNr"));
		Intent save = shadowOf(m).getNextStartedActivity();
		assertEquals(Map_LjGh_Save.class.getName(), save.getComponent().getClassName());
		// The saving screen gets the stops and the route data unchanged.
		assertEquals(wz, save.getStringArrayListExtra("wz"));
		assertEquals(r.getStringArrayListExtra("lj"), save.getStringArrayListExtra("lj"));
	}

	/** Route planning opened by plan, with both of the user's places picked as its stops. */
	private static Map_LjGh_Lst bothPlacesPicked(Intent plan) throws Exception {
		final Map_LjGh_Lst a = Robolectric.buildActivity(Map_LjGh_Lst.class, plan).setup().get();
		// my places arrive (until then the list asks to wait); pick both, as the popup's rows do
		assertTrue(waitFor(() -> {
			ShadowToast.reset();
			a.findViewById(R.id.Map_LjGh_Lst_lblWz).performClick();
			return ShadowToast.getLatestToast() == null;
		}));
		// Message 5 with arg1 0 and then 1 picks the first and the second place.
		a.mHandler.obtainMessage(5, 0, 0).sendToTarget();
		a.mHandler.obtainMessage(5, 1, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The stops' names in the order the list shows them. */
	private static List<String> stops(ListView lv) {
		List<String> names = new ArrayList<>();
		// Child views are read, so the names come in on-screen order.
		for (int i = 0; i < lv.getChildCount(); i++)
			names.add(((TextView) lv.getChildAt(i).findViewById(R.id.Map_LjGh_Lst_Item_lblMc)).getText().toString());
		return names;
	}

	@Test
	public void aStopDraggedUpOntoAnEarlierStopTakesItsPlace() throws Exception {
		long me = signIn("reorderer", 39.9, 116.4);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '家', '北京', 39.90, 116.40, 0)", me);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '公司', '北京', 39.95, 116.45, 0)", me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		ListView lv = (ListView) bothPlacesPicked(menu(m, 6)).findViewById(R.id.Map_LjGh_Lst_Lv);
		List<String> shown = stops(lv);
		assertEquals(2, shown.size());
		// a long press on the second stop's middle, dragged up onto the first's middle, and let go
		View first = lv.getChildAt(0), second = lv.getChildAt(1);
		// x is the list's middle; from and to are the vertical centres of the second and first
		// rows.
		float x = lv.getWidth() / 2f, from = (second.getTop() + second.getBottom()) / 2f, to = (first.getTop() + first.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		// Advances the clock past the long-press timeout so the drag starts before any move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));
		// Two moves to the first row's centre, then release there; with two stops this drops
		// position 1 onto 0.
		for (int a : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			lv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), a, x, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The two names must have swapped places.
		assertEquals(Arrays.asList(shown.get(1), shown.get(0)), stops(lv));
	}
}
