/*
 * Robolectric tests drive the map, point-selection, map-clear, team-talk, team-list, run-tracking
 * and navigation screens against a stub server started once for the class. Each test seeds rows
 * through the UserTestSupport helpers or the local SQLite store, then builds the activity with the
 * extras its callers send. Background loads are awaited with waitFor polling, and the main looper
 * is idled after clicks that post work. All tests share the application object and the server
 * database, so names and team numbers are made unique where rows could collide. The talk tests
 * also share the relay port.
 */
package com.example.jyac;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.DataBaseOpt;
import com.valroro.pub.MyApplication;
import com.valroro.user.UserTestSupport;

import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/** The map screens (Map_View, Map_Select_Wz, Map_Cls) and the team talk, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	/**
	 * Runs once before any test; sign-in, seeding and every screen's loads go through this server.
	 */
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	/**
	 * Returns the markers currently on the MapView with the given id; tests take index 0 as the
	 * first marker the screen drew.
	 */
	private static List<Marker> markers(android.app.Activity a, int id) {
		return ((MapView) a.findViewById(id)).getMap().getMapScreenMarkers();
	}

	@Test
	public void routeViewDrawsTheRouteTheServerHolds() throws Exception {
		signIn("route", 39.9, 116.4);
		// The route points are stored as (jd, wd) = (116.40, 39.90); the asserts below show that
		// jd comes back as the longitude and wd as the latitude.
		long xl = insertKey("lxid", "INSERT INTO User_LxGl (lxmc) VALUES ('r')");
		insertKey("xlmxid", "INSERT INTO User_LxGl_Mx (xlid, jd, wd) VALUES (?,?,?)", xl, 116.40, 39.90);
		insertKey("xlmxid", "INSERT INTO User_LxGl_Mx (xlid, jd, wd) VALUES (?,?,?)", xl, 116.45, 39.95);
		// Itype 3 opens the route view for route Iid; insertKey returns a long, so it is narrowed
		// to the int the extra is put as.
		final Map_View a = Robolectric.buildActivity(Map_View.class,
				new Intent().putExtra("Iid", (int) xl).putExtra("Itype", 3)).setup().get();
		final TextView info = (TextView) a.findViewById(R.id.Map_View_lblInfo);
		// The label only changes once the server's points have arrived, and 共2个轨迹点 matches the two
		// rows inserted above.
		assertTrue(waitFor(() -> info.getText().toString().equals("共2个轨迹点")));
		// Index 0 is expected to be the start marker, placed on the first inserted point (39.90,
		// 116.40).
		Marker start = markers(a, R.id.Map_View_Map).get(0);
		assertEquals("起点", start.getTitle());
		assertEquals(39.90, start.getPosition().latitude, 1e-9);
		assertEquals(116.40, start.getPosition().longitude, 1e-9);
	}

	@Test
	public void pointViewTakesTextExtrasAsCallersSendThem() {
		// Fw_Info_Lst_Qy sends X, Y and Itype as text; X is the latitude.
		Map_View a = Robolectric.buildActivity(Map_View.class, new Intent().putExtra("Itype", "1")
				.putExtra("X", "43.79").putExtra("Y", "87.62").putExtra("Name", "定点服务:A")).setup().get();
		// X (43.79) becomes the marker's latitude and Y (87.62) its longitude, even though both
		// arrive as strings.
		Marker m = markers(a, R.id.Map_View_Map).get(0);
		assertEquals("定点服务:A", m.getTitle());
		assertEquals(43.79, m.getPosition().latitude, 1e-9);
		assertEquals(87.62, m.getPosition().longitude, 1e-9);
	}

	@Test
	public void routePlanningNeedsBothEnds() {
		// Fw_Info_Lst_Qy and its neighbours pass the user's position as Xm and Xy/Ym; 0 means none yet
		Map_View a = Robolectric.buildActivity(Map_View.class, new Intent().putExtra("Itype", 2)
				.putExtra("X", 43.79).putExtra("Y", 87.62).putExtra("Xm", 0.0).putExtra("Xy", 0.0)).setup().get();
		// With Xm and Xy both 0.0 there is no start, so the screen toasts and draws no marker at
		// all, not even the end point.
		assertEquals("无法取得起点或终点的位置!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, markers(a, R.id.Map_View_Map).size());
	}

	@Test
	public void pointSelectionAnswersTheCallersCodeWithThePoint() {
		// the callers hand the user's position (x latitude) and read the answer's y as the latitude (Sel_Wz, Map_LjGh_Lst)
		Map_Select_Wz a = Robolectric.buildActivity(Map_Select_Wz.class,
				new Intent().putExtra("itype", 201).putExtra("x", 43.79).putExtra("y", 87.62)).setup().get();
		// OK posts its answer, so the looper is idled before the result is read.
		a.findViewById(R.id.Map_Select_Wz_lblOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The result code echoes the itype the caller passed, 201 here.
		assertEquals(201, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		// The answer swaps the axes: x carries the longitude 87.62 and y the latitude 43.79, which
		// is how the callers read it.
		assertEquals(87.62, r.getDoubleExtra("x", 0), 1e-9);
		assertEquals(43.79, r.getDoubleExtra("y", 0), 1e-9);
		assertTrue(a.isFinishing());
	}

	@Test
	public void pointSelectionNamesTheSearchedPlaceOnlyWhileTheMapStaysOnIt() {
		// the search's answer, handed over as the SDK does (the stand-in knows no places)
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem("1", new LatLonPoint(43.80, 87.61), "红山公园", "公园"));
		// PoiResult is built through ReflectionHelpers from a query and the one-item list, so the
		// test can feed a result straight into the search callback.
		PoiResult found = ReflectionHelpers.callConstructor(PoiResult.class,
				ClassParameter.from(PoiSearch.Query.class, new PoiSearch.Query("红山", "", "")), ClassParameter.from(ArrayList.class, pois));
		// The same screen runs twice: once the map stays on the found place, once it is panned
		// away before OK.
		for (boolean pan : new boolean[] { false, true }) {
			Map_Select_Wz a = Robolectric.buildActivity(Map_Select_Wz.class,
					new Intent().putExtra("itype", 201).putExtra("x", 43.79).putExtra("y", 87.62)).setup().get();
			// Delivers the found place as the search callback would, with 1000 as the result code.
			a.onPoiSearched(found, 1000);
			if (pan) // the user pans the map to another point
				((MapView) a.findViewById(R.id.Map_Select_Wz_Map)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(43.85, 87.55), 15));
			a.findViewById(R.id.Map_Select_Wz_lblOk).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent r = shadowOf(a).getResultIntent();
			// Unmoved, the title is the place's name 红山公园; after the pan it falls back to the same
			// text as the name extra.
			assertEquals(pan ? r.getStringExtra("name") : "红山公园", r.getStringExtra("title"));
		}
	}

	@Test
	public void pointSearchNeedsAName() {
		Map_Select_Wz a = Robolectric.buildActivity(Map_Select_Wz.class,
				new Intent().putExtra("x", 43.79).putExtra("y", 87.62)).setup().get();
		// The search box is empty, so the search is refused with a toast and the screen stays
		// open.
		a.findViewById(R.id.Map_Select_Wz_lblSearch).performClick();
		assertEquals("请输入位置名称!", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void mapClearAnswersOneFlagPerKind() {
		Map_Cls a = Robolectric.buildActivity(Map_Cls.class).setup().get();
		// ImgSel marks every kind, so each of the eight flags comes back as 1.
		a.findViewById(R.id.Map_Cls_ImgSel).performClick();
		a.findViewById(R.id.Map_Cls_btnOk).performClick();
		// 151 is the result code the clear screen answers with.
		assertEquals(151, shadowOf(a).getResultCode());
		assertEquals("1,1,1,1,1,1,1,1", shadowOf(a).getResultIntent().getStringExtra("qlnr"));
	}

	@Test
	public void teamTalkListsTheHistoryAndSendsThroughTheRelay() throws Exception {
		long uid = signIn("talker", 39.9, 116.4);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ContentValues v = new ContentValues();
		v.put("xxlx", 0);
		v.put("xxnr", "早上好");
		v.put("fsr", String.valueOf(uid));
		v.put("jsr", "9");
		v.put("tdno", "7");
		v.put("fslx", "1");
		v.put("fssj", "2024-01-01 08:00:00");
		v.put("xxzt", 0);
		v.put("dxmc", "");
		v.put("tmp", "");
		v.put("yysc", "0");
		// A history row for team 7 sent by this user goes straight into the local wdhl store,
		// which the talk screen lists from.
		new DataBaseOpt(app, "wdhl", null, 1).getWritableDatabase().insert("histalk", null, v);
		// Two relay connections: me is handed to the app as its send stream, and other receives
		// what the relay forwards.
		Socket me = new Socket("server.example", StubServer.TALK_PORT);
		Socket other = new Socket("server.example", StubServer.TALK_PORT);
		app.setP_TdSendOs(me.getOutputStream());

		ActivityController<Talk_Lst_His> c = Robolectric.buildActivity(Talk_Lst_His.class,
				new Intent().putExtra("tdno", "7").putExtra("title", "T"));
		// on a device the text box holds the focus (talk_lst_a asks for it); Robolectric keeps its own
		shadowOf(c.get()).setCurrentFocus(new View(app));
		// The focus must be set on the controller before setup, because setup runs the creation
		// code that asks for it.
		final Talk_Lst_His a = c.setup().get();
		final ListView lv = (RefreshListView) a.findViewById(R.id.Talk_Lst_A__Lv);
		// The one stored history message is listed before anything is sent.
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 1));

		((EditText) a.findViewById(R.id.Talk_Lst_A_txtNr)).setText("出发了");
		a.findViewById(R.id.Talk_Lst_A_lblSend).performClick();
		// Sending adds the row at once, so no wait is needed here.
		assertEquals(2, UserTestSupport.rows(lv));

		// The 10 s read timeout bounds the wait if the relay never forwards the frame.
		other.setSoTimeout(10000);
		InputStream in = other.getInputStream();
		StringBuilder got = new StringBuilder();
		byte[] b = new byte[4096];
		// Reads until a whole $chat,...$ frame is buffered, because one read may return only part
		// of it; n > 0 fails the test if the stream ends first.
		while (got.indexOf("$chat,") < 0 || got.indexOf("$", got.indexOf("$chat,") + 1) < 0) {
			int n = in.read(b);
			assertTrue(n > 0);
			got.append(new String(b, 0, n, StandardCharsets.UTF_8));
		}
		// The +1 skips the leading $, so the frame runs from chat up to the closing $; split then
		// gives p[0] = chat, p[1] the encoded header and p[2] the encoded text.
		String frame = got.substring(got.indexOf("$chat,") + 1, got.indexOf("$", got.indexOf("$chat,") + 1));
		String[] p = frame.split(",");
		assertEquals("出发了", new String(Base64.decode(p[2], Base64.DEFAULT), StandardCharsets.UTF_8));
		// The decoded header begins with the team number 7 and then the sender's id.
		assertTrue(new String(Base64.decode(p[1], Base64.DEFAULT), StandardCharsets.UTF_8).startsWith("7," + uid + ","));
		me.close();
		other.close();
	}

	@Test
	public void aMalformedChatFrameIsDroppedAndLaterMessagesStillArrive() throws Exception {
		signIn("listener", 39.9, 116.4);
		final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		final android.database.sqlite.SQLiteDatabase db = new DataBaseOpt(app, "wdhl", null, 1).getReadableDatabase();
		// Map_main opens the relay connection itself; a non-null send stream shows that it is
		// connected.
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		assertTrue(waitFor(() -> app.getP_TdSendOs() != null));
		Socket other = new Socket("server.example", StubServer.TALK_PORT);
		// The pauses let the relay register the new socket and keep the two frames from arriving
		// in one read.
		Thread.sleep(500);
		// The header 7,9 has two fields, against the seven of the valid frame that follows, so
		// this message should not be stored.
		other.getOutputStream().write(("$chat," + b64("7,9") + "," + b64("坏") + "$").getBytes(StandardCharsets.UTF_8));
		Thread.sleep(500);
		other.getOutputStream().write(("$chat," + b64("7,9,T,,2024-01-01 09:00:00,0,0") + "," + b64("到了") + "$").getBytes(StandardCharsets.UTF_8));
		// Only the later valid frame shows up as a histalk row with text 到了 and receiver 9, which
		// shows the bad frame did not stop the reader.
		assertTrue(waitFor(() -> android.database.DatabaseUtils.queryNumEntries(db, "histalk", "xxnr=? AND jsr='9'", new String[] { "到了" }) == 1));
		((com.valroro.pub.TcpClient) org.robolectric.util.ReflectionHelpers.getField(m, "Tcp")).CloseSk();
		other.close();
	}

	/**
	 * Base64 without line wrapping yields no commas or $ signs, so each encoded field splits
	 * cleanly out of a frame.
	 */
	private static String b64(String s) {
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	@Test
	public void teamsListTheUsersTeamsAndOpenTheirTalk() throws Exception {
		long uid = signIn("leader", 39.9, 116.4);
		UserTestSupport.insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid, lxr, lxdh) VALUES ('8801', '自驾一队', ?, '王', '13800000000')", uid);
		// The user is enrolled as a member with zt 3 in the team they created.
		UserTestSupport.insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES ('8801', ?, 3)", uid);
		final Map_Jkdx_Lst_Td a = Robolectric.buildActivity(Map_Jkdx_Lst_Td.class, new Intent().putExtra("jkmc_td", "")
				.putExtra("jkmc_tdmc", "").putExtra("jkmc_tdclid", "").putExtra("jkmc_tdcyid", "").putExtra("jkmc_xcrqid", ""))
				.setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 1));
		// The count label reads 团队1个 for the single team.
		assertEquals("团队1个", ((TextView) a.findViewById(R.id.Map_JkDx_Lst_A_lblTdSl)).getText().toString());
		// A row view is built fresh from the adapter and its talk button is clicked; the started
		// activity is checked after idling the looper.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_B_lblWdXx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent talk = shadowOf(a).getNextStartedActivity();
		assertEquals(Talk_Lst_His.class.getName(), talk.getComponent().getClassName());
		// The talk screen gets the team number as tdno and the team name as title.
		assertEquals("8801", talk.getStringExtra("tdno"));
		assertEquals("自驾一队", talk.getStringExtra("title"));
	}

	/**
	 * Builds the team list with every jkmc_* extra empty, as the first team test does inline.
	 */
	private static Map_Jkdx_Lst_Td teams() {
		return Robolectric.buildActivity(Map_Jkdx_Lst_Td.class, new Intent().putExtra("jkmc_td", "")
				.putExtra("jkmc_tdmc", "").putExtra("jkmc_tdclid", "").putExtra("jkmc_tdcyid", "").putExtra("jkmc_xcrqid", ""))
				.setup().get();
	}

	@Test
	public void teamsClosedWithBackStopCountingTheirUnreadTalk() throws Exception {
		long uid = signIn("tdback", 39.9, 116.4);
		String no = String.valueOf(UserTestSupport.unique());
		UserTestSupport.insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?, '自驾五队', ?)", no, uid);
		UserTestSupport.insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, uid);
		final Map_Jkdx_Lst_Td a = teams();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 1));
		// The back button closes the screen while the D_loc thread is counting unread talk.
		a.findViewById(R.id.Map_JkDx_Lst_A_ImgFh).performClick();
		Thread count = ReflectionHelpers.getField(a, "D_loc");
		// Joining waits for that count to finish; its answer is then delivered by the idle below.
		count.join();
		shadowOf(Looper.getMainLooper()).idle(); // its answer comes to the closed screen
		// The field still holds the joined thread, which shows no further count was started after
		// the close.
		assertSame(count, ReflectionHelpers.getField(a, "D_loc")); // no next count in 5 s
	}

	@Test
	public void aOneTapSmsToTheTeamLeaderGivesTheMembersOwnPhone() throws Exception {
		// The member's phone is made unique so the leader's notice can be matched against it
		// exactly.
		String mine = "139" + UserTestSupport.unique();
		long me = UserTestSupport.signIn("tdsms", mine, 0);
		long leader = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('王', '13800000077')");
		String no = String.valueOf(UserTestSupport.unique());
		// The leader creates the team, and the member joins it with zt 0.
		UserTestSupport.insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid, lxr, lxdh) VALUES (?, '自驾六队', ?, '王', '13800000077')", no, leader);
		UserTestSupport.insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, me);
		Map_Jkdx_Lst_Td a = teams();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 1));
		MapsTestSupport.smsTheLeaderOfTheFirstTeam(a, lv, R.id.Cl_Td_Lst_Item_B_imgMore);
		// The notice is written on the server for the leader, titled 团队成员求救; the wait covers the
		// call made off the main thread.
		assertTrue(waitFor(() -> query("SELECT XxNr FROM Note_Sys WHERE UserId=? AND XxBt='团队成员求救'", leader) != null));
		// The notice names the team, the member's user name and the member's own phone, not the
		// leader's.
		assertEquals("您的[自驾六队]团里成员:tdsms,联系电话:" + mine + ",遇到困难向您求救,请您尽快与对方联系!",
				query("SELECT XxNr FROM Note_Sys WHERE UserId=? AND XxBt='团队成员求救'", leader));
	}

	@Test
	public void callingTheLeaderFromATeamsMenuCallsTheLeadersPhone() throws Exception {
		long me = signIn("tdcall", 39.9, 116.4);
		String no = String.valueOf(UserTestSupport.unique());
		UserTestSupport.insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid, lxr, lxdh) VALUES (?, '自驾九队', ?, '王', '13800000099')", no, me);
		UserTestSupport.insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no, me);
		Map_Jkdx_Lst_Td a = teams();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 1));
		// The more button on the first row opens the team menu, in which the grid Gv holds the
		// 致电团长 cell.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_B_imgMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MapsTestSupport.tapCell(a, "Gv", "致电团长");
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		// The call is placed straight to the team's stored lxdh number.
		assertEquals("tel:13800000099", call.getDataString());
	}

	@Test
	public void aTeamChosenAfterAnotherTeamsMembersWereShownHandsBackItsMembers() throws Exception {
		long me = signIn("tdswap", 39.9, 116.4);
		// Seeds two teams for this user; the helper then picks one, shows its members, chooses the
		// other and confirms.
		MapsTestSupport.twoTeams(me);
		Map_Jkdx_Lst_Td a = teams();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_A_Lv);
		assertTrue(waitFor(() -> UserTestSupport.rows(lv) == 2));
		Intent back = MapsTestSupport.otherTeamChosenAfterTheFirstsMembersWereShown(a, lv, R.id.Map_JkDx_Lst_A_btnOk);
		// The result names the second team's members as id- strings, here only this user, and
		// counts them as 1.
		assertEquals(me + "-", back.getStringExtra("jkmc_tdcy"));
		assertEquals(1, back.getIntExtra("jkmc_tdrs", -1));
	}

	@Test
	public void aRunAtTheChosenSiteIsTrackedPausedAndStored() throws Exception {
		long me = signIn("pbhub", 0, 0);
		// The site is seeded with lengths 400 and 420; its generated id is used to find its row in
		// the site list.
		long cd = insertKey("id", "INSERT INTO yd_cdsz (cdmc, cd, outcd) VALUES ('北操场', 400, 420)");
		// Positions are fed through these system properties; the run test sets them before each
		// fix and clears them once the run has ended.
		System.setProperty("amap.location.lat", "39.900");
		System.setProperty("amap.location.lng", "116.400");
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		android.widget.GridView gv = (android.widget.GridView) m.findViewById(R.id.Map_Main_GvMore);
		// Grid item 14 of the more menu opens the site selection screen.
		gv.performItemClick(null, 14, 14);
		Intent it = shadowOf(m).getNextStartedActivity();
		final com.valroro.yd.Yd_Lst_CdSel s = Robolectric.buildActivity(com.valroro.yd.Yd_Lst_CdSel.class, it).setup().get();
		final ListView lv = (ListView) s.findViewById(R.id.Yd_Lst_Cd_Lv);
		final int[] row = { -1 };
		// Polls until the seeded site appears among the rows, because the list may hold sites from
		// other tests and arrives in the background.
		assertTrue(waitFor(() -> {
			for (int i = 0; i < UserTestSupport.rows(lv); i++)
				row[0] = ((Item_PbCd) lv.getAdapter().getItem(i)).getIid() == cd ? i : row[0];
			return row[0] >= 0;
		}));
		lv.getAdapter().getView(row[0], null, lv).findViewById(R.id.relativeLayout2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		s.findViewById(R.id.Yd_Lst_Cd_lblOk).performClick();
		assertTrue(waitFor(() -> s.isFinishing()));
		// 177 is the selection screen's result code; the result is handed back to Map_main by
		// hand, since the two activities run separately here.
		assertEquals(177, shadowOf(s).getResultCode());
		shadowOf(m).receiveResult(it, 177, shadowOf(s).getResultIntent());
		final View pause = m.findViewById(R.id.Map_Main_btnPause);
		// The pause button shows once the run has started.
		assertTrue(waitFor(() -> pause.isShown()));
		// a fix every 2 seconds: two 111 m apart, one while paused ("p"), where the run goes on, and one
		// 111 m on from there (the way across the pause is not run)
		for (String lat : new String[] { "39.900", "39.901", "p", "39.902", "p", "39.903" })
			if (lat.equals("p"))
				pause.performClick();
			else {
				// Each step of 0.001 degree of latitude is about 111 m, and each 2 s idle lets the
				// next fix be taken.
				System.setProperty("amap.location.lat", lat);
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
			}
		m.findViewById(R.id.Map_Main_btnEnd).performClick();
		System.clearProperty("amap.location.lat");
		System.clearProperty("amap.location.lng");
		assertTrue(waitFor(() -> query("SELECT gls FROM Yd_CdPb WHERE yhid=? AND cdid=? AND jssj IS NOT NULL", me, cd) != null));
		// Two legs of about 111 m are counted, 39.900 to 39.901 and 39.902 to 39.903, giving 222 m
		// within 5 m.
		assertEquals(222, ((Number) query("SELECT gls FROM Yd_CdPb WHERE yhid=? AND jssj IS NOT NULL", me)).doubleValue(), 5);
		// Pausing and resuming once leaves exactly one pause row.
		assertEquals(1L, ((Number) query("SELECT COUNT(*) FROM Yd_CdPb_Pause WHERE userid=?", me)).longValue());
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM HIS_USER_" + me)).intValue() == 3));
		// the run shows in the user's days and in the rankings
		final ListView days = (ListView) Robolectric.buildActivity(com.valroro.yd.Yd_My.class).setup().get().findViewById(R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> UserTestSupport.rows(days) == 1));
		// The day list shows the run as 0.222 km; the first item sits after any header views.
		assertEquals(0.222, ((com.valroro.yd.Item_YdMy) days.getAdapter().getItem(days.getHeaderViewsCount())).getD_Gls(), 0.005);
		final TextView pm = (TextView) Robolectric.buildActivity(com.valroro.yd.Yd_Lst_Ph_Gz.class).setup().get().findViewById(R.id.Yd_Px_Lst_Hy_lblPm);
		// With only this run, the ranking places the user first.
		assertTrue(waitFor(() -> pm.getText().toString().equals("第1名")));
	}

	@Test
	public void navigationPlansTheDriveBetweenTheGivenEnds() {
		// x and y give the destination, xm and ym the start.
		Robolectric.buildActivity(Dh_Main.class, new Intent().putExtra("x", 23.13).putExtra("y", 113.26)
				.putExtra("xm", 23.10).putExtra("ym", 113.20)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		com.amap.api.navi.model.AMapNaviPath path = com.amap.api.navi.AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getNaviPath();
		// The planned path starts at xm 23.10 and ends at y 113.26 as the longitude.
		assertEquals(23.10, path.getStartPoint().getLatitude(), 1e-9);
		assertEquals(113.26, path.getEndPoint().getLongitude(), 1e-9);
		assertTrue(path.getAllLength() > 0);
	}
}
