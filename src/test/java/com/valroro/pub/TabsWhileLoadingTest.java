/*
 * Checks that on list screens with tabs, tapping a tab while another tab's rows are still on their
 * way lists only the tapped tab's rows, exactly once. Rows load on background threads and reach
 * the screen as Handler messages whose obj is the loading Thread. To force the bad timing, a test
 * either taps after awaitLoads has let a loader finish but before its message is handled
 * (tappedWhileLoading), or fetches a paging thread through reflection. In that second case it
 * joins the thread, removes its message from mHandler, taps the other tab, and re-sends the same
 * message so the stale answer lands after the new tab's list. Many tests then switch back to check
 * that the late answer was kept for its own tab. Unqualified helpers such as awaitLoads,
 * scrollToTheEnd, pullDown and myCity come from the wildcard static import.
 */
package com.valroro.pub;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xlgl.XlTest.me;
import static com.valroro.xlgl.XlTest.route;
import static com.valroro.yd.Yd_PhTest.cls;
import static com.valroro.yd.Yd_PhTest.org;
import static com.valroro.yd.Yd_PhTest.run;
import static com.valroro.yd.Yd_PhTest.runner;
import static com.valroro.zlfw.ZlTest.myCar;
import static com.valroro.zlfw.ZlTest.offer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.esc.Esc_Info_Lst_Pub;
import com.valroro.esc.Esc_Info_Lst_WdEsc;
import com.valroro.esc.Item_EscInfo;
import com.valroro.qj.Item_QjInfo;
import com.valroro.qj.Item_QjInfo_HyQj;
import com.valroro.qj.Qj_Lst;
import com.valroro.sys.Adp_Fw_Item;
import com.valroro.sys.Fw_Info_Lst;
import com.valroro.user.My_GzUser_InfoLst;
import com.valroro.user.My_JkDx_Lst;
import com.valroro.user.Item_Chb;
import com.valroro.user.Item_HbTx;
import com.valroro.user.User_Hb_Lst;
import com.valroro.xlgl.Adp_XlInfo_Item;
import com.valroro.xlgl.Xl_Info_Mg;
import com.valroro.yd.Item_Gx_YxPm;
import com.valroro.yd.Item_YdPx;
import com.valroro.yd.Yd_Lst_Ph;
import com.valroro.yd.Yd_Lst_Ph_Ls;
import com.valroro.zlfw.Item_ZlInfo;
import com.valroro.zlfw.Zl_Info_Lst_WdZl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A tab tapped while the other tab's list is still loading lists its own rows, on seven screens. */
@RunWith(RobolectricTestRunner.class)
public class TabsWhileLoadingTest {
	@BeforeClass
	public static void server() {
		// Every screen here loads its rows from the stub server.
		StubServer.start();
	}

	/** Opens screen as the app does; taps tab once the loader in field first has answered, before that answer is handled; waits for the loaders in then. */
	private static Activity tappedWhileLoading(Class<? extends Activity> screen, String first, int tab, String... then) throws Exception {
		// The same lifecycle steps as setup(), apart from the final visible() that setup() would
		// add.
		Activity a = Robolectric.buildActivity(screen).create().start().postCreate(null).resume().get();
		// Returns once the loader thread in field first has finished, so its answer is queued but
		// not yet handled.
		awaitLoads(a, first);
		// The tap lands before that queued answer is handled.
		a.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the first tab's answer is handled first
		// With no names given, nothing more is awaited and the callers poll with waitFor instead.
		awaitLoads(a, then);
		return a;
	}

	private static Object first(ListView lv) {
		// Header views come first in the adapter, so the first data row sits at the header count.
		return lv.getItemAtPosition(lv.getHeaderViewsCount());
	}

	@Test
	public void mobileServicesTappedWhileFixedOnesLoadAreListed() throws Exception {
		signIn("tab1", "13800004401", 0);
		String cs = myCity();
		// One fixed service (DlsLx 0) and two mobile ones (DlsLx 1), all in the signed-in user's
		// city.
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('城东服务站', 0, 1, 0, ?), ('上门保养', 1, 1, 0, ?), ('上门洗车', 1, 1, 0, ?)", cs, cs, cs);
		// The same field D_Fw holds both the first tab's loader and the one the tap starts.
		Activity a = tappedWhileLoading(Fw_Info_Lst.class, "D_Fw", R.id.Fw_XsFw_Lst_btnSmFw, "D_Fw");
		ListView lv = (ListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		// Exactly the two mobile services, led by one named 上门…; the fixed tab's late answer must
		// not replace them.
		assertTrue(waitFor(() -> rows(lv) == 2 && ((Adp_Fw_Item) first(lv)).getstrMc().startsWith("上门")));
	}

	@Test
	public void petsTappedWhileTheObjectsLoadAreListed() throws Exception {
		long uid = signIn("tab2", "13800004402", 0);
		// Two objects with JkLx 1 and one with JkLx 2; the 宠物 tab must show only 旺财.
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '浙A44021', 1, 'S1', 0), (?, '浙A44022', 1, 'S2', 0), (?, '旺财', 2, 'S3', 0)", uid, uid, uid);
		// No loader is awaited after the tap, so the assertion below polls until the tab's row
		// appears.
		Activity a = tappedWhileLoading(My_JkDx_Lst.class, "D_GetUserCl", R.id.My_JkDx_Lst_btnCw);
		ListView lv = (ListView) a.findViewById(R.id.My_JkDx_Lst_LvWd);
		assertTrue(waitFor(() -> rows(lv) == 1 && first(lv).toString().startsWith("旺财,")));
	}

	@Test
	public void certifiedCarsTappedWhileAllCarsLoadAreListed() throws Exception {
		// The car owner signs in first; the later signIn makes tab3 the signed-in user.
		long other = signIn("tab3b", "13800004413", 0);
		signIn("tab3", "13800004403", 0);
		String cs = myCity(), cph = "新D" + unique();
		// Two cars on sale (zt 0) in that city, and only the one with the unique plate gets a
		// certification row.
		insert("INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clpp, xsjg, sprq) VALUES (?, 0, ?, '新D00001', '大众', 60000, '2019-05-01'),"
				+ " (?, 0, ?, ?, '丰田', 80000, '2019-05-01')", other, cs, other, cs, cph);
		insert("INSERT INTO V_User_Serv_Esc_RzXx_All (cph, rzbm, dwmc, rzrq) VALUES (?, 'RZ4403', '测试检测站D', '2021-06-01')", cph);
		Activity a = tappedWhileLoading(Esc_Info_Lst_Pub.class, "D_Lst", R.id.Esc_Lst_btnRzCl, "D_Lst");
		ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Lv);
		// One certified car, identified by its plate.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_EscInfo) first(lv)).getstrCph().equals(cph)));
	}

	@Test
	public void certifiedCarsTappedWhileTheNextPageOfAllCarsLoadsAreListedOnce() throws Exception {
		long other = signIn("tab21b", "13800004421", 0);
		signIn("tab21", "13800004422", 0);
		String cs = myCity();
		// One uncertified car plus five certified ones below: six cars in 所有车辆, more than its
		// first page, so scrolling asks for another page.
		insert("INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clpp, xsjg, sprq) VALUES (?, 0, ?, '新D00002', '大众', 60000, '2019-05-01')", other, cs);
		for (int i = 0; i < 5; i++) {
			String cph = "新D" + unique();
			insert("INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clpp, xsjg, sprq) VALUES (?, 0, ?, ?, '丰田', 80000, '2019-05-01')", other, cs, cph);
			insert("INSERT INTO V_User_Serv_Esc_RzXx_All (cph, rzbm, dwmc, rzrq) VALUES (?, 'RZ4421', '测试检测站D', '2021-06-01')", cph);
		}
		Esc_Info_Lst_Pub a = Robolectric.buildActivity(Esc_Info_Lst_Pub.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Lv);
		awaitLoads(a, "D_Lst");
		shadowOf(Looper.getMainLooper()).idle(); // 所有车辆's first page listed
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // its next page asked for
		// The paging thread is read from the private field D_Lst before the tap replaces it.
		Thread page = (Thread) ReflectionHelpers.getField(a, "D_Lst");
		// Joining makes sure its what-26 message is already posted, so the removal below catches
		// it.
		page.join();
		a.mHandler.removeMessages(26, page); // that page answers after 认证车辆's list
		a.findViewById(R.id.Esc_Lst_btnRzCl).performClick();
		awaitLoads(a, "D_Lst");
		// Re-sends the same what and obj, so the stale page reaches the handler after 认证车辆 was
		// listed.
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		shadowOf(Looper.getMainLooper()).idle(); // 认证车辆 listed, then the page's answer
		// Five certified rows led by 丰田; the stale page must neither be appended nor replace them.
		assertTrue(waitFor(() -> rows(lv) == 5 && ((Item_EscInfo) first(lv)).getstrClPp().equals("丰田")));
	}

	@Test
	public void soldCarsTappedWhileCarsOnSaleLoadAreListed() throws Exception {
		long uid = signIn("tab28", "13800004429", 0);
		String cs = myCity();
		insert("INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clpp, xsjg, sprq) VALUES (?, 0, ?, '新E00001', '大众', 60000, '2019-05-01'),"
				+ " (?, 2, ?, '新E00002', '丰田', 80000, '2019-05-01')", uid, cs, uid, cs);
		Activity a = tappedWhileLoading(Esc_Info_Lst_WdEsc.class, "D_Zl", R.id.Esc_Lst_Wfb_btnYsCl, "D_Zl");
		ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_EscInfo) first(lv)).getstrClPp().equals("丰田")));
	}

	@Test
	public void carsOffSaleTappedWhileTheNextPageOfCarsOnSaleLoadsAreListedOnce() throws Exception {
		long uid = signIn("tab26", "13800004426", 0);
		String cs = myCity();
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clpp, xsjg, sprq) VALUES (?, 0, ?, ?, '大众', 60000, '2019-05-01'),"
					+ " (?, 1, ?, ?, '丰田', 80000, '2019-05-01')", uid, cs, "新E" + unique(), uid, cs, "新E" + unique());
		Esc_Info_Lst_WdEsc a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		// Five rows and a laid-out list, so scrolling to the end has a last row to reach.
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0)); // 正在销售's first page listed
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // its next page asked for
		Thread page = (Thread) ReflectionHelpers.getField(a, "D_Zl");
		page.join();
		a.mHandler.removeMessages(26, page); // that page answers after 下架车辆's list
		// 下架车辆's tab, whose six rows are all 丰田.
		a.findViewById(R.id.Esc_Lst_Wfb_btnLsFb).performClick();
		awaitLoads(a, "D_Zl");
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		shadowOf(Looper.getMainLooper()).idle(); // 下架车辆 listed, then the page's answer
		// Only the first page of 下架车辆, five rows; the stale 正在销售 page was not added to them.
		assertTrue(waitFor(() -> rows(lv) == 5 && ((Item_EscInfo) first(lv)).getstrClPp().equals("丰田")));
	}

	@Test
	public void keptRoutesTappedWhileMyNextPageLoadsAreListedOnceAndTheOtherWayRound() throws Exception {
		long other = signIn("tab27b", "13800004427", 0);
		// me comes from XlTest and signs this user in.
		long uid = me("tab27", "13800004428");
		for (int i = 0; i < 6; i++) {
			// Each pass adds one of my routes and one of the other user's routes kept through
			// User_LxGl_UserFx, six of each.
			route(uid, "环城路");
			insert("INSERT INTO User_LxGl_UserFx (userid, xlid) VALUES (?,?)", uid, route(other, "天山路"));
		}
		Xl_Info_Mg a = Robolectric.buildActivity(Xl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		// 我的路线's next page (26) answers after 收藏路线's list, then 收藏路线's (28) after 我的路线's
		for (Object[] t : new Object[][] { { 26, R.id.Xl_Info_Lst_BtnSc, "天山路" }, { 28, R.id.Xl_Info_Lst_BtnMy, "环城路" } }) {
			assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
			scrollToTheEnd(lv);
			shadowOf(Looper.getMainLooper()).idle(); // the next page asked for
			// Both tabs page through the same field D_XlLst.
			Thread page = (Thread) ReflectionHelpers.getField(a, "D_XlLst");
			page.join();
			a.mHandler.removeMessages((int) t[0], page);
			a.findViewById((int) t[1]).performClick();
			awaitLoads(a, "D_XlLst");
			a.mHandler.sendMessage(a.mHandler.obtainMessage((int) t[0], page));
			shadowOf(Looper.getMainLooper()).idle(); // the tab listed, then the page's answer
			// Checks the private XlInfo list directly, so the data behind the adapter must hold
			// only the tapped tab's routes.
			assertTrue(waitFor(() -> rows(lv) == 5 && ReflectionHelpers.<java.util.List<Adp_XlInfo_Item>>getField(a, "XlInfo").get(0).getstrXlMc().equals(t[2])));
		}
	}

	@Test
	public void routesTappedWhileTheNextTripPageLoadsAreListedOnceAndTheOtherWayRound() throws Exception {
		signIn("tab30", "13800004430", 0);
		// A user who is followed, with six approved trips and six approved routes below.
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('游友')");
		for (int i = 0; i < 6; i++) {
			insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
			insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		}
		// gzrid must be an int; the counts passed are the six trips, six routes and no places.
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "游友").putExtra("xcsl", 6).putExtra("lxsl", 6).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		// 行程's next page answers after 路线 is tapped (5 routes), then 路线's after 行程 is tapped (6 trips)
		for (Object[] t : new Object[][] { { "D_XcLst", R.id.User_GzInfo_Lst_BtnLx, 5 }, { "D_XlLst", R.id.User_GzInfo_Lst_BtnXc, 6 } }) {
			assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
			scrollToTheEnd(lv);
			shadowOf(Looper.getMainLooper()).idle(); // the next page asked for
			Thread page = (Thread) ReflectionHelpers.getField(a, (String) t[0]);
			page.join();
			a.mHandler.removeMessages(26, page);
			a.findViewById((int) t[1]).performClick();
			// No loader is awaited after the tap, and the row count is asserted straight after
			// idle.
			a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
			shadowOf(Looper.getMainLooper()).idle(); // the tab listed, then the page's answer
			assertEquals(t[2], rows(lv));
		}
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		// Routes now show six, because the late second route page was kept for the routes tab and
		// not dropped or shown under trips.
		assertEquals(6, rows(lv));
	}

	@Test
	public void pastRentalsTappedWhileCurrentOnesLoadAreListed() throws Exception {
		long uid = signIn("tab4", "13800004404", 0);
		long car = myCar(uid, "新A44041");
		// offer's third argument is 0 for the two offers priced 300 and 320, and 1 for the one
		// priced 200, the only row expected under 历史发布.
		offer(uid, car, 0, 300);
		offer(uid, car, 0, 320);
		offer(uid, car, 1, 200);
		Activity a = tappedWhileLoading(Zl_Info_Lst_WdZl.class, "D_Zl", R.id.Zl_Lst_Wfb_btnLsFb, "D_Zl");
		ListView lv = (ListView) a.findViewById(R.id.Zl_Lst_Wfb_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_ZlInfo) first(lv)).getDdj() == 200));
	}

	@Test
	public void pastRentalsTappedWhileTheNextCurrentPageLoadsAreListedOnce() throws Exception {
		long uid = signIn("tab20", "13800004420", 0);
		long car = myCar(uid, "新A44201");
		for (int i = 0; i < 6; i++) {
			// Six offers of each kind, so both tabs need a second page.
			offer(uid, car, 0, 300);
			offer(uid, car, 1, 200);
		}
		Zl_Info_Lst_WdZl a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Zl_Lst_Wfb_Lv);
		awaitLoads(a, "D_Zl");
		shadowOf(Looper.getMainLooper()).idle(); // 当前发布's first page listed
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // its next page asked for
		Thread page = (Thread) ReflectionHelpers.getField(a, "D_Zl");
		page.join();
		a.mHandler.removeMessages(26, page); // that page answers after 历史发布's list
		a.findViewById(R.id.Zl_Lst_Wfb_btnLsFb).performClick();
		awaitLoads(a, "D_Zl");
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		shadowOf(Looper.getMainLooper()).idle(); // 历史发布 listed, then the page's answer
		// Loads 历史发布's own next page, so that all six of its rows show.
		scrollToTheEnd(lv);
		// Six rows, led by a 200 offer; the stale 当前发布 page added nothing.
		assertTrue(waitFor(() -> rows(lv) == 6 && ((Item_ZlInfo) first(lv)).getDdj() == 200));
	}

	@Test
	public void friendsCallsTappedWhileMyCallsLoadAreListed() throws Exception {
		calls("tab5", "13800004405", "13900004405");
		// The loader of my calls is D_Lst_Dq and the friends' one is D_Lst_Tr.
		Activity a = tappedWhileLoading(Qj_Lst.class, "D_Lst_Dq", R.id.Qj_Lst_btnHyQj, "D_Lst_Tr");
		ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		// The friend's single call, shown under 老张.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_QjInfo_HyQj) first(lv)).getstrName().equals("老张")));
	}

	/** Two calls of mine and one of a friend who counts me among his helpers, me signed in. */
	private static void calls(String name, String phone, String friendPhone) throws Exception {
		// Inserted before signIn so that signIn's user is the one treated as me.
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老张', ?)", friendPhone);
		long me = signIn(name, phone, 0);
		// Two calls of mine (qjzt 1 and 0) and one of the friend's.
		insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr) VALUES (?, 1, 1, '车辆故障'), (?, 1, 0, '迷路求助'), (?, 1, 0, '交通事故')", me, me, friend);
		// A User_Qj_Hy row with the friend as yhid and me as hyid, which makes me one of the
		// friend's helpers.
		insert("INSERT INTO User_Qj_Hy (yhid, hyid, hyname, lxdh) VALUES (?, ?, ?, ?)", friend, me, name, phone);
	}

	/** The calls above, the screen opened as the app does. */
	private static Activity callsOpened(String name, String phone, String friendPhone) throws Exception {
		calls(name, phone, friendPhone);
		// Opened without visible(), as in tappedWhileLoading.
		return Robolectric.buildActivity(Qj_Lst.class).create().start().postCreate(null).resume().get();
	}

	@Test
	public void myCallsTappedBackWhileFriendsCallsLoadAreListed() throws Exception {
		Activity a = callsOpened("tab6", "13800004406", "13900004406");
		awaitLoads(a, "D_Lst_Dq");
		shadowOf(Looper.getMainLooper()).idle(); // 当前求救 listed
		// Both taps come before the friends' load answers.
		a.findViewById(R.id.Qj_Lst_btnHyQj).performClick();
		a.findViewById(R.id.Qj_Lst_btnDqQj).performClick();
		// The friends' answer arrives after 当前求救 was tapped back.
		awaitLoads(a, "D_Lst_Tr");
		ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		// My two calls, typed Item_QjInfo, with nothing of the friend's left in the list.
		assertTrue(waitFor(() -> rows(lv) == 2 && first(lv) instanceof Item_QjInfo));
	}

	@Test
	public void myCallsTappedBackBeforeTheyCameAreListed() throws Exception {
		Activity a = callsOpened("tab7", "13800004407", "13900004407");
		awaitLoads(a, "D_Lst_Dq");
		// Both taps come before my calls' first answer has been handled.
		a.findViewById(R.id.Qj_Lst_btnHyQj).performClick();
		a.findViewById(R.id.Qj_Lst_btnDqQj).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the first load's answer is handled first
		// Waits for both loaders, so each has answered before the list is checked.
		awaitLoads(a, "D_Lst_Dq", "D_Lst_Tr");
		ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2 && first(lv) instanceof Item_QjInfo));
	}

	@Test
	public void friendsCallsTappedWhileMyNextPageLoadsAreListedOnce() throws Exception {
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老张', '13900004409')");
		long me = signIn("tab9", "13800004409", 0);
		for (int i = 1; i <= 12; i++) {
			// Eleven calls of mine on Feb 11–21 and twelve of the friend's on Mar 11–22, so both
			// lists have a second page.
			if (i <= 11)
				insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr, qjsj) VALUES (?, 1, 0, '迷路求助', ?)", me, "2024-02-" + (10 + i) + " 08:00:00");
			insert("INSERT INTO User_Qj (yhid, qjlx, qjzt, qjnr, qjsj) VALUES (?, 1, 0, '车辆故障', ?)", friend, "2024-03-" + (10 + i) + " 08:00:00");
		}
		insert("INSERT INTO User_Qj_Hy (yhid, hyid, hyname, lxdh) VALUES (?, ?, 'tab9', '13800004409')", friend, me);
		Activity a = Robolectric.buildActivity(Qj_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Qj_Lst_Lv);
		// The first page holds ten calls.
		assertTrue(waitFor(() -> rows(lv) == 10));
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the scroll asks for 当前求救's next page
		awaitLoads(a, "D_Lst_Dq");
		a.findViewById(R.id.Qj_Lst_btnHyQj).performClick();
		awaitLoads(a, "D_Lst_Tr"); // the next page's answer is handled first
		// The friends' first page of ten, typed Item_QjInfo_HyQj, not my late page.
		assertTrue(waitFor(() -> rows(lv) == 10 && first(lv) instanceof Item_QjInfo_HyQj));
		scrollToTheEnd(lv); // 好友求救's next page shows its calls' elapsed time as the first page does
		// All twelve friend calls, and the twelfth has an elapsed time formatted like the first
		// page's rows.
		assertTrue(waitFor(() -> rows(lv) == 12 && ((Item_QjInfo_HyQj) lv.getItemAtPosition(lv.getHeaderViewsCount() + 11)).getStrSc().matches("\\d+天\\d+时\\d+分")));
		a.findViewById(R.id.Qj_Lst_btnDqQj).performClick();
		// Eleven of my calls: my next page was kept for my tab while the friends' list was
		// showing.
		assertTrue(waitFor(() -> rows(lv) == 11 && first(lv) instanceof Item_QjInfo));
	}

	@Test
	public void cashOutsUnderReviewTappedBeforeTheyCameAreListed() throws Exception {
		long uid = signIn("tab10", "13800004410", 0);
		// A single cash-out with zt 0, the one row the 提现审核 tab must list.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 0)", uid);
		Activity a = tappedWhileLoading(User_Hb_Lst.class, "D_HbJl", R.id.User_HbInfo_Lst_BtnTxSh, "D_HbTxSh");
		ListView lv = (ListView) a.findViewById(R.id.User_HbInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void cashOutsTappedBeforeThePacketsCameAreListedAndThePacketsAfter() throws Exception {
		long uid = signIn("tab22", "13800004423", 0);
		// Two red packets, listed by the 红包 tab.
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 20), (?, 25)", uid, uid);
		// A cash-out with zt 3, the one row 提现记录 must list.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 3)", uid);
		User_Hb_Lst a = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.User_HbInfo_Lst_Lv);
		awaitLoads(a, "D_HbJl");
		// Removes every pending what-1 message, so the packets' answer waits until after the tap.
		a.mHandler.removeMessages(1); // the packets answer after 提现's list
		a.findViewById(R.id.User_HbInfo_Lst_BtnTxJl).performClick();
		awaitLoads(a, "D_HbTx");
		shadowOf(Looper.getMainLooper()).idle();
		// Re-delivers the packets' answer with its thread as obj, after 提现记录 was listed.
		a.mHandler.sendMessage(a.mHandler.obtainMessage(1, ReflectionHelpers.getField(a, "D_HbJl")));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the cash-out row remains; the packets' late answer did not take the list over.
		assertTrue(waitFor(() -> rows(lv) == 1 && first(lv) instanceof Item_HbTx));
		a.findViewById(R.id.User_HbInfo_Lst_BtnCbJl).performClick();
		// Both packets show without a new load, so the late answer was kept for their tab.
		assertTrue(waitFor(() -> rows(lv) == 2 && first(lv) instanceof Item_Chb));
	}

	@Test
	public void cashOutsTappedWhileThePacketsRefreshCanBePulledDown() throws Exception {
		long uid = signIn("tab24", "13800004424", 0);
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 20)", uid);
		User_Hb_Lst a = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.User_HbInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The pull starts a new packets load.
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the packets asked for again
		a.findViewById(R.id.User_HbInfo_Lst_BtnTxJl).performClick();
		awaitLoads(a, "D_HbJl");
		shadowOf(Looper.getMainLooper()).idle(); // their answer comes while 提现 is chosen
		// Added only after the packets' answer, so the pull below must fetch it.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 3)", uid);
		pullDown(lv);
		// The pull under 提现 refreshes cash-outs and lists the new one.
		assertTrue(waitFor(() -> rows(lv) == 1 && first(lv) instanceof Item_HbTx));
	}

	@Test
	public void cashOutsTappedWhileThePacketsNextPageLoadsKeepThatPageForThePackets() throws Exception {
		long uid = signIn("tab34", "13800004434", 0);
		// 102 packets, so the first page holds 100 and page 2 holds two.
		for (int i = 0; i < 102; i++)
			insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 1)", uid);
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 3)", uid);
		User_Hb_Lst a = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.User_HbInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 100 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // page 2 asked for
		Thread page = (Thread) ReflectionHelpers.getField(a, "D_HbJl");
		page.join();
		a.mHandler.removeMessages(26, page); // it answers after 提现 is tapped
		a.findViewById(R.id.User_HbInfo_Lst_BtnTxJl).performClick();
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the single cash-out shows after the late page.
		assertEquals(1, rows(lv));
		a.findViewById(R.id.User_HbInfo_Lst_BtnCbJl).performClick();
		// All 102 packets show without a new load, so page 2 was appended to the packets' list.
		assertEquals(102, rows(lv));
	}

	@Test
	public void mobileServicesTappedWhileFixedOnesRefreshAreListed() throws Exception {
		signIn("tab8", "13800004408", 0);
		String cs = myCity();
		insert("INSERT INTO Dls_Info (DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES ('城东服务站', 0, 1, 0, ?), ('上门保养', 1, 1, 0, ?), ('上门洗车', 1, 1, 0, ?)", cs, cs, cs);
		// Opened without visible(), as in tappedWhileLoading.
		Activity a = Robolectric.buildActivity(Fw_Info_Lst.class).create().start().postCreate(null).resume().get();
		ListView lv = (ListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		awaitLoads(a, "D_Fw");
		shadowOf(Looper.getMainLooper()).idle(); // 定点服务 listed
		// The pull starts a second D_Fw load on the fixed tab.
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the pull starts the refresh
		awaitLoads(a, "D_Fw");
		a.findViewById(R.id.Fw_XsFw_Lst_btnSmFw).performClick();
		awaitLoads(a, "D_Fw"); // the refresh's answer is handled first, once 上门服务's rows are in
		// Both mobile services are listed; the refresh's fixed rows did not replace them.
		assertTrue(waitFor(() -> rows(lv) == 2 && ((Adp_Fw_Item) first(lv)).getstrMc().startsWith("上门")));
	}

	@Test
	public void aWeekTappedTwiceBeforeItsRankingCameListsItAndMyDepartment() throws Exception {
		int[] o = org();
		// A second department under the organisation org() returned, for runner b.
		int y2 = (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]);
		// b is placed in 二处 and me in o[2].
		long b = runner("wk乙", cls(o[0], y2, "二科")), me = runner("wk我", o[2]);
		run(b, 5000, 8);
		run(me, 3000, 9);
		signIn(me, "wk我", o[0]);
		Yd_Lst_Ph_Ls a = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		// The 今日 ranking loads first.
		awaitLoads(a, "D_R_Yx");
		shadowOf(Looper.getMainLooper()).idle(); // 今日 listed
		a.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ).performClick();
		// The first tap's thread is read before the second tap replaces the field.
		Thread firstTap = (Thread) ReflectionHelpers.getField(a, "D_Z_Yx");
		a.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ).performClick();
		// Both week loads must finish, the first one through join and the second through
		// awaitLoads.
		firstTap.join();
		awaitLoads(a, "D_Z_Yx");
		ListView lv = (ListView) a.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		// One row for 二处, so the second answer did not add a duplicate.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_Gx_YxPm) first(lv)).getstrYxMc().equals("二处")));
		// Both the Re3 panel and the lblInfo label are filled along with the list.
		assertEquals(View.VISIBLE, a.findViewById(R.id.Yd_Px_Lst_Ls_Re3).getVisibility());
		assertEquals("一处", ((TextView) a.findViewById(R.id.Yd_Px_Lst_Ls_lblInfo)).getText().toString());
	}

	@Test
	public void todayTappedBackBeforeTheYearsRankingCameKeepsItsRowsAndMyPlace() throws Exception {
		int[] o = org();
		// Three runners in the same group; only a and me run before 今日 loads.
		long a = runner("nd甲", o[2]), b = runner("nd乙", o[2]), me = runner("nd我", o[2]);
		run(a, 5000, 8);
		run(me, 3000, 9);
		signIn(me, "nd我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		ListView lv = (ListView) p.findViewById(R.id.Yd_Px_Lst_Lv);
		TextView pm = (TextView) p.findViewById(R.id.Yd_Px_Lst_lblPm);
		// Two rows, with me ranked second.
		assertTrue(waitFor(() -> rows(lv) == 2 && pm.getText().toString().equals("第2名")));
		// b's run comes after 今日 was loaded, so it shows only in the year's ranking.
		run(b, 9000, 10); // after 今日's ranking came
		p.findViewById(R.id.Yd_Px_Lst_BtnXq).performClick();
		// The year's loader and its handler are private fields read by reflection.
		Thread year = ReflectionHelpers.getField(p, "D_Xq");
		Handler hd = ReflectionHelpers.getField(p, "hd");
		year.join();
		hd.removeMessages(4, year); // 本年度 answers after 今日 is tapped again
		p.findViewById(R.id.Yd_Px_Lst_BtnR).performClick();
		// Delivers the year's answer after 今日 was tapped again.
		hd.sendMessage(hd.obtainMessage(4, year));
		shadowOf(Looper.getMainLooper()).idle();
		// 今日 still shows its own rows and rank.
		assertEquals("nd甲", ((Item_YdPx) first(lv)).getstrUserName());
		assertEquals("第2名", pm.getText().toString());
		p.findViewById(R.id.Yd_Px_Lst_BtnXq).performClick(); // its kept list
		assertEquals("nd乙", ((Item_YdPx) first(lv)).getstrUserName());
		assertEquals("第3名", pm.getText().toString());
	}
}
