/*
 * Drives the team screens under Robolectric against a stub server that is started once for the
 * class. Each test signs in a new user and draws a new team number. Tests seed rows straight into
 * the tables, build an activity, and poll with waitFor until the list adapter or row count
 * settles. They then tap views and dialog buttons and check the outcome through query and the
 * toasts shown. Each step reads ShadowAlertDialog.getLatestAlertDialog or the latest popup right
 * after the tap that opened it, so the steps must keep their order.
 */
package com.valroro.cltdgl;

import static com.valroro.user.UserTestSupport.awaitLoads;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static com.valroro.user.UserTestSupport.whileTheServiceIsAway;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 车辆团队: a team made and joined, team notices added, edited and deleted, my cars' settings, the route/trip picker. */
@RunWith(RobolectricTestRunner.class)
public class ClTdTest {
	/**
	 * Id of the user signed in for the current test; every seeded row and checking query keys on
	 * it.
	 */
	private long me;
	/**
	 * Team number unique to this test, so rows that other tests leave behind never match its
	 * queries.
	 */
	private int td;

	/**
	 * The stub server starts once before any test; signIn and every screen's loading depend on it.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void signIn() throws Exception {
		// The name is built from nanoTime and the phone from unique, so every test gets a new
		// account and starts with no teams.
		me = UserTestSupport.signIn("td" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		td = UserTestSupport.unique();
	}

	/** Cl_Td_Lst with its list loaded, after a tap on the entry i of its more-menu. */
	private static Cl_Td_Lst teams(int i) throws Exception {
		// The adapter is set only once the first load finishes, so waiting for it keeps that load
		// from racing the menu tap and the row counts checked later.
		Cl_Td_Lst a = Robolectric.buildActivity(Cl_Td_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		a.findViewById(R.id.Cl_td_imgMore).performClick();
		// The more-menu opens as a popup window, so its grid is fetched from the latest popup that
		// the application shadow recorded, right after the tap.
		GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		// The item click passes entry i's view with position and id both i; entry 0 leads to the
		// name dialog in createdTeamIsManagedByItsCreator, and entry 1 leads to the number search
		// in aJoinerWaitsForTheCreatorsApproval.
		menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
		return a;
	}

	@Test
	public void createdTeamIsManagedByItsCreator() throws Exception {
		Cl_Td_Lst a = teams(0);
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_Lv);
		// A new user has no teams, so the list is empty, and the latest dialog is the one that
		// menu entry 0 opened.
		assertEquals(0, rows(lv));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.Cl_Td_Add_txtMc)).setText("周末车队");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row appears only after the server round trip, so the count is polled and not
		// asserted at once.
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("周末车队", query("SELECT tdmc FROM ClTd_Info WHERE cjrid=?", me));
		// the creator is its first member and opens its members
		TextView cy = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_txtViewCy);
		assertEquals("成员(1)", cy.getText().toString());
		cy.performClick();
		// The member list is started for result; its recorded intent is reused to build
		// Cl_Td_CyLst, so the screen gets exactly the extras that the team list passes.
		Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
		ListView m = (ListView) Robolectric.buildActivity(Cl_Td_CyLst.class, it).setup().get().findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(m) == 1));
	}

	@Test
	public void aJoinerWaitsForTheCreatorsApproval() throws Exception {
		long creator = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('团长')");
		// The team number is td mod 10000000; for example, td 123456789 gives "3456789". The same
		// string seeds tdbh and is typed into the search.
		String no = String.valueOf(td % 10000000);
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", no, "车队", creator);
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid) VALUES (?,?)", no, creator);
		// the search by number, the team's details, the note: each confirmed
		teams(1);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText(no);
		// Two dialogs are confirmed in turn. Each pass waits until a different dialog is the
		// latest, so the next click lands on the new dialog and not on the one just confirmed.
		for (int step = 0; step < 2; step++) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != d));
		}
		// The third confirmation sends the join, after which the joiner's member row is expected
		// to reach zt 3.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> Integer.valueOf(3).equals(query("SELECT zt FROM ClTd_Info_Cy WHERE tdbh=? AND yhid=?", no, me))));
		// the joiner's waiting teams list it; the creator sees him among those asking to join
		Cl_Td_Lst b = Robolectric.buildActivity(Cl_Td_Lst.class).setup().get();
		ListView lv = (ListView) b.findViewById(R.id.Cl_Td_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		// Cl_Td_btnDtg switches the list to the teams still waiting, where the one just joined
		// must show.
		b.findViewById(R.id.Cl_Td_btnDtg).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Built with the creator's extras (TdNo parsed back to an int, CreateUid cast to an int),
		// this screen must list the one joiner.
		ListView o = (ListView) Robolectric.buildActivity(Cl_Td_CyLst_OptLst.class, new Intent().putExtra("TdMc", "车队")
				.putExtra("TdNo", Integer.parseInt(no)).putExtra("CreateUid", (int) creator)).setup().get().findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(o) == 1));
	}

	@Test
	public void cancelledWaitLeavesMyOwnTeam() throws Exception {
		// A second unique number for the other creator's team, next to td for my own team.
		int w = UserTestSupport.unique();
		long creator = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('团长')");
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", String.valueOf(td), "我的车队", me);
		// My own team's row has zt 0 and the other team's row has zt 3; both stay until the
		// cancel.
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,0)", String.valueOf(td), me);
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", String.valueOf(w), "别人的车队", creator);
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,3)", String.valueOf(w), me);
		Cl_Td_Lst a = Robolectric.buildActivity(Cl_Td_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_Lv);
		// Before the tap only one team is listed, the team with my zt 0 row.
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.Cl_Td_btnDtg).performClick();
		// The name is checked as well as the count because the list before the tap also had one
		// row.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_txtName)).getText().toString().startsWith("别人的车队")));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_imgMore).performClick();
		// Idling the main looper lets the row menu that the tap posted appear before tapMenu looks
		// for its entry.
		shadowOf(Looper.getMainLooper()).idle();
		com.valroro.xcgl.TripsTestSupport.tapMenu(a, "取消等待");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The cancel removes only the waiting row; the next line proves my own team's row kept zt
		// 0.
		assertTrue(waitFor(() -> query("SELECT id FROM ClTd_info_Cy WHERE tdbh=? AND yhid=?", String.valueOf(w), me) == null));
		assertEquals(Integer.valueOf(0), query("SELECT zt FROM ClTd_info_Cy WHERE tdbh=? AND yhid=?", String.valueOf(td), me));
	}

	/**
	 * Opens the notice list for team td and waits for its first load. A second call builds a new
	 * screen, so its rows come from what the server stored.
	 */
	private Cl_TdGg_Lst notices() throws Exception {
		Cl_TdGg_Lst a = Robolectric.buildActivity(Cl_TdGg_Lst.class, new Intent().putExtra("tdmc", "车队").putExtra("tdno", td)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		return a;
	}

	/**
	 * Builds row i's view from the adapter on each call, so the view reflects the adapter's data
	 * at that moment.
	 */
	private static View row(Cl_TdGg_Lst a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_GgLst_Lv);
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void addedNoticeShowsInTheList() throws Exception {
		Cl_TdGg_Lst a = notices();
		a.findViewById(R.id.Cl_Td_GgLst_imgAdd).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("明早八点出发");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("明早八点出发", query("SELECT ggnr FROM ClTd_TzGg WHERE tdno=? AND yhid=?", String.valueOf(td), me));
		// The reload proves that the notice was stored and not only added to the first screen's
		// list.
		assertEquals(1, rows((ListView) notices().findViewById(R.id.Cl_Td_GgLst_Lv)));
	}

	@Test
	public void editedAndDeletedNoticesChangeTheRows() throws Exception {
		// The generated id lets the later queries follow exactly this notice through the edit and
		// the delete.
		long id = insertKey("id", "INSERT INTO ClTd_TzGg (tdno, yhid, ggnr) VALUES (?,?,?)", String.valueOf(td), me, "旧公告");
		Cl_TdGg_Lst a = notices();
		row(a, 0).findViewById(R.id.Cl_Td_GgLst_Item_imgEdit).performClick();
		// The edit dialog is posted by the tap, so the looper is idled before the latest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("新公告");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "新公告".equals(query("SELECT ggnr FROM ClTd_TzGg WHERE id=?", id))));

		row(a, 0).findViewById(R.id.Cl_Td_GgLst_Item_imgDel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The delete is confirmed with the negative button, and the row is then expected to be
		// gone.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> query("SELECT id FROM ClTd_TzGg WHERE id=?", id) == null));
		assertEquals(0, rows((ListView) notices().findViewById(R.id.Cl_Td_GgLst_Lv)));
	}

	@Test
	public void emptyNoticeIsRefused() throws Exception {
		Cl_TdGg_Lst a = notices();
		a.findViewById(R.id.Cl_Td_GgLst_imgAdd).performClick();
		// Confirming with the text left empty must show the refusal toast once the looper runs,
		// and must store nothing for td.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("团公告内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(query("SELECT id FROM ClTd_TzGg WHERE tdno=?", String.valueOf(td)));
	}

	@Test
	public void aMembersDetailsThatCannotBeReadSaySo() throws Exception {
		long other = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('队员')");
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", String.valueOf(td), "车队", me);
		// Only the other user is seeded as a member, so the list has one row, and it is his.
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,0)", String.valueOf(td), other);
		Cl_Td_CyLst a = Robolectric.buildActivity(Cl_Td_CyLst.class,
				new Intent().putExtra("TdMc", "车队").putExtra("TdNo", td).putExtra("CreateUid", (int) me).putExtra("itype", 0)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		View name = lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_TdCy_Lst_Item_lblName);
		// The tap and the wait for the D_user load both run inside whileTheServiceIsAway, so the
		// details request cannot succeed and the failure toast below must show.
		whileTheServiceIsAway(() -> {
			name.performClick();
			shadowOf(Looper.getMainLooper()).idle(); // the tap asks for the member's details
			awaitLoads(a, "D_user");
			return null;
		});
		// showedToast is polled because the toast may come after the block returns, and other
		// toasts may follow it.
		assertTrue(waitFor(() -> ShadowToast.showedToast("可能由于网络问题,信息查询失败,请稍后再试!")));
	}

	@Test
	public void leaderKicksAMemberOut() throws Exception {
		long other = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('队员')");
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", String.valueOf(td), "车队", me);
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,0)", String.valueOf(td), me);
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,0)", String.valueOf(td), other);
		Cl_Td_CyLst a = Robolectric.buildActivity(Cl_Td_CyLst.class,
				new Intent().putExtra("TdMc", "车队").putExtra("TdNo", td).putExtra("CreateUid", (int) me).putExtra("itype", 0)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// The test does not fix the order of the two rows, so both are scanned and only the row
		// whose option reads 踢出 is tapped.
		for (int i = 0; i < 2; i++) {
			TextView opt = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.Cl_TdCy_Lst_Item_lblOpt);
			if (opt.getText().toString().equals("踢出"))
				opt.performClick();
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the confirmation the list drops to one row and the other user's member row is
		// gone.
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertNull(query("SELECT id FROM ClTd_info_Cy WHERE tdbh=? AND yhid=?", String.valueOf(td), other));
	}

	@Test
	public void myCarTrackSharingIsSaved() throws Exception {
		int car = UserTestSupport.unique();
		insert("INSERT INTO user_info_mycar (clid, userid, userch, jklx) VALUES (?,?,?,1)", car, me, "粤A12345");
		// The car starts with gjgxzt 0; cymxid is kept to read back exactly this row.
		long cy = insertKey("cymxid", "INSERT INTO ClTd_Info_Cy_Car (cph, dxid, tdbh, yhid, gjgxzt, yxclgz) VALUES (?,?,?,?,0,0)", "粤A12345", car, String.valueOf(td), me);
		Cl_Td_MyCar_Set a = Robolectric.buildActivity(Cl_Td_MyCar_Set.class, new Intent().putExtra("tdno", td).putExtra("tdmc", "车队")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_tdMycar_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The tap on ImgGj changes only the row on screen; the value reaches the table after
		// Cl_tdMycar_lblOk is tapped, and the test then waits for gjgxzt to become 1.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_TdMyCar_Lst_Item_ImgGj).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Cl_tdMycar_lblOk).performClick();
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(query("SELECT gjgxzt FROM ClTd_Info_Cy_Car WHERE cymxid=?", cy))));
	}

	/** Cl_Td_Lst's 设备共享 of my one car into my one team. */
	private static void share() throws Exception {
		// Expects exactly one team row, opens its row menu and taps 设备共享. The pick-and-confirm
		// step runs only when a dialog is showing; the first call in aCarSharedTwiceIsListedOnce
		// ends with a toast instead.
		Cl_Td_Lst a = Robolectric.buildActivity(Cl_Td_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Td_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Td_Lst_Item_imgMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		com.valroro.xcgl.TripsTestSupport.tapMenu(a, "设备共享");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			d.getListView().performItemClick(d.getListView().getAdapter().getView(0, null, d.getListView()), 0, 0);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	@Test
	public void aCarSharedTwiceIsListedOnce() throws Exception {
		insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?,?,?)", String.valueOf(td), "车队", me);
		insert("INSERT INTO ClTd_info_Cy (tdbh, yhid, zt) VALUES (?,?,0)", String.valueOf(td), me);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx) VALUES (?, '粤A54321', 1)", me);
		// the sign-in's cars and allowances (five friends, no team members), and 20 coins
		com.valroro.getdata.Data_GetUserCl cars = new com.valroro.getdata.Data_GetUserCl(RuntimeEnvironment.getApplication(), me, new android.os.Handler(), 1);
		cars.run();
		com.valroro.pub.MyApplication app = (com.valroro.pub.MyApplication) RuntimeEnvironment.getApplication();
		app.setP_MyCar(cars.getMyCarInfo());
		app.getP_MyInfo().get(0).setIFrindSl(5);
		app.getP_MyInfo().get(0).setIwdbsl(20);
		// The stored ZhYe matches the 20 set on the in-memory info, so the app and the server
		// agree on the balance.
		insert("UPDATE User_Info SET ZhYe=20 WHERE userid=?", me);
		share();
		// With the allowance set above, the first share is answered with a toast that reports 0
		// members online.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("此团的成员上线数量是:0人"));
		// 团队成员扩容 bought with coins counts at once
		UserTestSupport.payWithCoins(2003, 2, "20", "团队成员扩容");
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(query("SELECT tdrs FROM User_Info WHERE userid=?", me))));
		// The car is shared twice, each time waiting for a car row. The final list must still read
		// 监控对象(1), so the repeat adds no second car.
		for (int i = 0; i < 2; i++) {
			share();
			assertTrue(waitFor(() -> query("SELECT cymxid FROM ClTd_Info_Cy_Car WHERE tdbh=?", String.valueOf(td)) != null));
		}
		ListView lv = (ListView) Robolectric.buildActivity(Cl_Td_Lst.class).setup().get().findViewById(R.id.Cl_Td_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && "监控对象(1)".equals(((TextView) lv.getAdapter().getView(0, null, lv)
				.findViewById(R.id.Cl_Td_Lst_Item_txtViewCar)).getText().toString())));
	}

	@Test
	public void pickedTripAnswersTheTeamList() throws Exception {
		long xc = insertKey("xcid", "INSERT INTO User_XcGl (xcmc, yhid) VALUES (?,?)", "环岛游", me);
		// The picker is opened with index 10; after the pick the test expects result code 11.
		TdGl_Sel_XcLx a = Robolectric.buildActivity(TdGl_Sel_XcLx.class, new Intent().putExtra("index", 10)).setup().get();
		// Cl_TdGg_Lst is not involved here; the tap on TdGl_Sel_XcLx_lblXc switches the picker to
		// trips, and the one seeded trip must load.
		a.findViewById(R.id.TdGl_Sel_XcLx_lblXc).performClick();
		ListView lv = (ListView) a.findViewById(R.id.TdGl_Sel_XcLx_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_MyCar_Lst_Item_Rel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the row finishes the activity, and its result carries the trip's name, the id
		// (compared as an int with xc) and type 1.
		assertTrue(a.isFinishing());
		assertEquals(11, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("环岛游", r.getStringExtra("name"));
		assertEquals(xc, r.getIntExtra("id", 0));
		assertEquals(1, r.getIntExtra("type", 0));
	}
}
