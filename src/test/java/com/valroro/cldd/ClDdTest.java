/*
 * Robolectric tests of the company car dispatch screens: a request is added, edited, submitted,
 * approved, dispatched and returned, alongside tests of the company menu, car list and alarm list,
 * all against StubServer. Before each test a fresh company number qy comes from unique(), and join
 * signs a new user in as its member by setting the company and user ids on the application's first
 * Item_MyInfo. Later join calls switch to another member, or back to the first. Tests seed
 * SubSys_Company_* rows and drive screens through list rows, pop-up menus and dialogs with tapRow,
 * tapMenu and press. They wait with waitFor or awaitLoads before checking views, toasts or rows
 * read back with query. Some tests hold an answer back, by locking the server database or
 * reordering handler messages, to check screens whose answers arrive late.
 */
package com.valroro.cldd;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.sql.Connection;

import org.junit.Before;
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

/** 车辆调度: a car request added, edited, approved by another member and dispatched, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ClDdTest {
	/**
	 * The current test's company id; it is unique for each test, so rows that other tests insert
	 * for their own companies are not listed.
	 */
	private int qy;
	/**
	 * The user signed in before each test; join(me) switches back to this user after another
	 * member has acted.
	 */
	private long me;

	@BeforeClass
	public static void server() {
		// StubServer must be up before any test signs in or inserts rows.
		StubServer.start();
	}

	@Before
	public void signInToACompany() throws Exception {
		qy = unique();
		// join(0) creates the member whose id every test uses as me.
		me = join(0);
	}

	/** Signs user id (a new one when 0) in as a member of the company qy. */
	private long join(long id) throws Exception {
		// An id of 0 creates a new user with a unique name and phone; any other id signs that
		// existing user in again. Both calls pass 0 as signIn's last argument.
		if (id == 0)
			id = signIn("dd" + System.nanoTime(), "139" + unique(), 0);
		else
			signIn(id, "dd", 0);
		// Once signed in, the first Item_MyInfo of the application gets company qy and the user id
		// narrowed to int.
		Item_MyInfo my = ((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0);
		my.Iyhlx_qy_cldd_Qyid = qy;
		my.Iyhlx_qy_cldd_Uid = (int) id;
		return id;
	}

	private static ListView list(android.app.Activity a, int n) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		// Fails the test unless the dispatch list reaches exactly n rows within waitFor's wait.
		assertTrue(waitFor(() -> rows(lv) == n));
		return lv;
	}

	/** Waits for the screen's one row and chooses item from that row's menu; answers the list. */
	private static ListView firstRowsMenu(android.app.Activity a, String item) throws Exception {
		ListView lv = list(a, 1);
		// The row's relativeLayout2 opens its menu, whose cells are laid out on the main looper
		// before tapMenu looks for item.
		tapRow(lv, 0, R.id.relativeLayout2);
		shadowOf(Looper.getMainLooper()).idle();
		tapMenu(a, item);
		return lv;
	}

	/** The items of the choice dialog a click on view v of ClSq_Sp opens, after choosing the first. */
	private static String choose(ClSq_Sp sp, int v) throws Exception {
		// The latest dialog is kept, so the wait below can tell when the click has opened a new
		// one, which may appear only after a background load.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		sp.findViewById(v).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		StringBuilder items = new StringBuilder();
		// Each item is followed by ';': one car 粤A-1 gives "粤A-1;", and an empty list gives "".
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			items.append(d.getListView().getAdapter().getItem(i)).append(';');
		// As in the other dialogs of these tests, the negative button confirms; the looper is then
		// idled so the field takes the choice.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return items.toString();
	}

	private static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void companyMenuOpensTheDispatchScreens() throws Exception {
		// One car belongs to qy and one to qy+1, so the total must read 总共1辆: only this company's
		// car is counted.
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt, clddzt) VALUES (?,'粤A-1','正常','待派'), (?,'粤A-2','正常','待派')", qy, qy + 1);
		Qy_MainMenu m = Robolectric.buildActivity(Qy_MainMenu.class).setup().get();
		assertTrue(waitFor(() -> "总共1辆".equals(((TextView) m.findViewById(R.id.Qy_Main_lblZcClSl)).getText().toString())));
		GridView gv = (GridView) m.findViewById(R.id.Qy_Main_Gv_ClGl);
		// The screen that each of grid cells 0 to 5 must start, in order; entry 3 is null and its
		// cell is skipped.
		Class<?>[] opens = { ClDd_MyLst_Sq.class, ClDd_MyLst_Sp.class, ClDd_MyLst_Gd.class, null, ClDd_JkDxLst.class, ClDd_ClBjInfo_Lst.class };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] == null)
				continue;
			gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
			assertEquals(opens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A leader's request waiting in the organisation shows its count on the tile that opens 领导加入审核. */
	@Test
	public void aPendingLeaderRequestCountsOnTheTileOfItsReview() throws Exception {
		// A new institution with one permission row in state 0 for some other user.
		int gx = (int) insertKey("id", "INSERT INTO t_institution_info (iname) VALUES ('企业')");
		insert("INSERT INTO t_institution_permission (insid, wdid, mname, state) VALUES (?, ?, '申请人', 0)", gx, unique());
		// me is signed in again, with gx as signIn's last argument.
		signIn(me, "dd", gx);
		Qy_MainMenu m = Robolectric.buildActivity(Qy_MainMenu.class).setup().get();
		GridView gv = (GridView) m.findViewById(R.id.Qy_Main_RyGl_Gv_Gy);
		int[] tile = { -1 };
		// Looks for the tile whose count badge is visible, keeping the last one found. That tile
		// must show 1 and open Yd_Gx_MyLst_LsSh.
		assertTrue(waitFor(() -> {
			for (int i = 0; i < gv.getAdapter().getCount(); i++)
				if (gv.getAdapter().getView(i, null, gv).findViewById(R.id.Fx_Main_lblSl).getVisibility() == View.VISIBLE)
					tile[0] = i;
			return tile[0] >= 0;
		}));
		View v = gv.getAdapter().getView(tile[0], null, gv);
		assertEquals("1", ((TextView) v.findViewById(R.id.Fx_Main_lblSl)).getText().toString());
		gv.performItemClick(v, tile[0], tile[0]);
		assertEquals(com.valroro.yd.Yd_Gx_MyLst_LsSh.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	/** 企业管理 opened while the service cannot be reached says so, and shows no car counts as if it had none. */
	@Test
	public void aCompanyMenuThatCannotReachTheServiceSaysSo() throws Exception {
		// whileTheServiceIsAway runs the block while the service cannot be reached. The three
		// loads are awaited inside it, so all of them fail before the service returns.
		Qy_MainMenu m = whileTheServiceIsAway(() -> {
			Qy_MainMenu q = Robolectric.buildActivity(Qy_MainMenu.class).setup().get();
			awaitLoads(q, "D_notesl", "D_gx", "D_qyry");
			return q;
		});
		assertTrue(waitFor(() -> ShadowToast.showedToast("数据加载失败!")));
		// The label must stay empty instead of showing a count of zero.
		assertEquals("", ((TextView) m.findViewById(R.id.Qy_Main_lblKpcSl)).getText().toString());
	}

	/** 企业管理 (its count of cars online waited for) opens 车辆查阅, whose list shows n cars. */
	private static ClDd_JkDxLst cars(String online, int n) throws Exception {
		Qy_MainMenu m = Robolectric.buildActivity(Qy_MainMenu.class).setup().get();
		// The online count is awaited first, so the menu's loads have answered before the car list
		// is opened.
		assertTrue(waitFor(() -> online.equals(((TextView) m.findViewById(R.id.Qy_Main_lblSxGpsSl)).getText().toString())));
		GridView gv = (GridView) m.findViewById(R.id.Qy_Main_Gv_ClGl);
		gv.performItemClick(gv.getAdapter().getView(4, null, gv), 4, 4); // 车辆查阅
		// The started intent is used to build ClDd_JkDxLst by hand, and the list is awaited until
		// it holds n rows.
		ClDd_JkDxLst l = Robolectric.buildActivity(ClDd_JkDxLst.class, shadowOf(m).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> rows((ListView) l.findViewById(R.id.SearCh_JkDx_LvWd)) == n));
		return l;
	}

	@Test
	public void aListedCarsMileageOpensForThatCar() throws Exception {
		// clid is set to qy, so the mileage screen's id extra can be checked against qy.
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, clid, userch, clzt) VALUES (?,?,'粤C-1','正常')", qy, qy);
		ClDd_JkDxLst l = cars("0辆", 1);
		ListView lv = (ListView) l.findViewById(R.id.SearCh_JkDx_LvWd);
		tapRow(lv, 0, R.id.Search_jkDx_Item_lblLcTj); // 里程统计
		shadowOf(Looper.getMainLooper()).idle();
		// The click's start of Cl_Lc_Lst must carry the car's id and plate.
		Intent it = shadowOf(l).getNextStartedActivity();
		assertEquals(com.valroro.mycar.Cl_Lc_Lst.class.getName(), it.getComponent().getClassName());
		assertEquals(qy, it.getIntExtra("id", 0));
		assertEquals("粤C-1", it.getStringExtra("cph"));
	}

	@Test
	public void searchingCarsKeepsAPlatesStartAndClearingShowsAll() throws Exception {
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt) VALUES (?,'京Q8-01','正常'), (?,'粤B-02','正常')", qy, qy);
		ClDd_JkDxLst l = cars("0辆", 2);
		ListView lv = (ListView) l.findViewById(R.id.SearCh_JkDx_LvWd);
		// Filtering follows each text change with no wait: 京Q8 leaves the one plate that starts
		// with it, and empty text brings both back.
		type(l, R.id.SearCh_JkDx_txtSearChNr, "京Q8");
		assertEquals(1, rows(lv));
		type(l, R.id.SearCh_JkDx_txtSearChNr, "");
		assertEquals(2, rows(lv));
	}

	@Test
	public void anOnlineCarIsCountedAndMarked() throws Exception {
		// Only 京A-1 is 上线, so the count reads 1辆 and the first row shows a visible 在线 mark.
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt, sxzt) VALUES (?,'京A-1','正常','上线'), (?,'京B-1','正常','下线')", qy, qy);
		ListView lv = (ListView) cars("1辆", 2).findViewById(R.id.SearCh_JkDx_LvWd);
		TextView sx = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Search_jkDx_Item_lblSx);
		assertEquals(View.VISIBLE, sx.getVisibility());
		assertEquals("在线", sx.getText().toString());
	}

	@Test
	public void addedRequestShowsInMyRequests() throws Exception {
		ClDd_MyLst_Sq lst = Robolectric.buildActivity(ClDd_MyLst_Sq.class).setup().get();
		ListView lv = (ListView) lst.findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		// Waiting for an adapter lets the first load finish; the list must then be empty.
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		assertEquals(0, rows(lv));

		lst.findViewById(R.id.Qy_ClGl_Lst_Sq_imgAdd).performClick();
		Intent it = shadowOf(lst).getNextStartedActivity();
		ClSq_Add add = Robolectric.buildActivity(ClSq_Add.class, it).setup().get();
		type(add, R.id.Qy_ClGl_Lst_txtYcSy, "送客户");
		type(add, R.id.Qy_ClGl_Lst_txtQd, "公司");
		type(add, R.id.Qy_ClGl_Lst_txtZd, "机场");
		type(add, R.id.Qy_ClGl_Lst_txtCcRs, "3");
		add.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertTrue(waitFor(add::isFinishing));
		// The add form closes with result 11, and the row is stored with its purpose under company
		// qy.
		assertEquals(11, shadowOf(add).getResultCode());
		assertEquals("送客户", query("SELECT purposeofuse FROM SubSys_Company_Dispatch WHERE companyid=?", qy));

		// The result is handed to the list by hand, and the list must reload and show the new row.
		shadowOf(lst).receiveResult(it, 11, null);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void editedRequestIsSaved() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, purposeofuse, startaddress, endaddress, passengernum, usetime) VALUES (?,?,?,?,?,?,?)",
				qy, me, "开会", "公司", "会场", 2, "2024-05-01 09:00:00");
		// The request id is passed as an int extra.
		ClSq_Mody m = Robolectric.buildActivity(ClSq_Mody.class, new Intent().putExtra("id", (int) id)).setup().get();
		EditText yt = (EditText) m.findViewById(R.id.Qy_ClGl_Lst_txtYcSy);
		// The form fills from a background load, so the purpose is awaited before it is edited;
		// otherwise a late load could overwrite the new text.
		assertTrue(waitFor(() -> "开会".equals(yt.getText().toString())));
		yt.setText("培训");
		m.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertTrue(waitFor(m::isFinishing));
		assertEquals("培训", query("SELECT purposeofuse FROM SubSys_Company_Dispatch WHERE id=?", id));
	}

	@Test
	public void requestIsApprovedByAnotherAndDispatched() throws Exception {
		long driver = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老张', ?)", "138" + unique());
		// lx 10 rows are cars and lx 2 rows are drivers, as the choice lists below show. The car
		// of company qy+1 must not be offered.
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, id, name) VALUES (?,10,?,?), (?,2,?,'老张'), (?,10,0,'他司车')", qy, qy, "粤A-" + qy, qy, driver, qy + 1);
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, purposeofuse, usetime) VALUES (?,?,'出差','2024-05-01 09:00:00')", qy, me);
		// The driver's own draft must stay out of the requester's list, which is checked to hold
		// one row.
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, purposeofuse) VALUES (?,?,'别人的草稿')", qy, driver);
		// the requester submits his draft
		ClDd_MyLst_Sq sq = Robolectric.buildActivity(ClDd_MyLst_Sq.class).setup().get();
		tapRow(list(sq, 1), 0, R.id.relativeLayout2);
		shadowOf(Looper.getMainLooper()).idle();
		tapMenu(sq, "申请提交");
		press(DialogInterface.BUTTON_NEGATIVE);
		// Submitting moves zt from 0 to 1.
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
		// another member approves it with a car and a driver, each from its own list
		join(0);
		ClDd_MyLst_Sp sp = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		tapRow(list(sp, 1), 0, R.id.relativeLayout2);
		shadowOf(Looper.getMainLooper()).idle();
		tapMenu(sp, "用车审批");
		// The approval form is built from the intent that the list started for a result.
		ClSq_Sp a = Robolectric.buildActivity(ClSq_Sp.class, shadowOf(sp).getNextStartedActivityForResult().intent).setup().get();
		// Each choice list holds only this company's single car or driver.
		assertEquals("粤A-" + qy + ";", choose(a, R.id.Qy_ClGl_Lst_PzCl_txtClPz));
		assertEquals("老张;", choose(a, R.id.Qy_ClGl_Lst_PzCl_txtSjPz));
		a.findViewById(R.id.Qy_ClGl_Lst_PzCl_btnQdSp).performClick();
		// Approval moves zt to 2.
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
		// dispatched: the requester sees the car and its driver, the driver his trip
		join(me);
		ListView lv = list(Robolectric.buildActivity(ClDd_MyLst_Sq.class).setup().get(), 1);
		// Rows are read past any header views of the list.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		// Back as the requester, the row must show the car number with the driver's phone, and the
		// driver's name.
		assertEquals("车号:粤A-" + qy + "  电话:" + query("SELECT UserLxDh FROM User_Info WHERE userid=?", driver),
				((TextView) row.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblLxDh)).getText().toString());
		assertEquals("请联系司机:老张", ((TextView) row.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblSjMc)).getText().toString());
		join(driver);
		// As the driver, the trip list must hold the one dispatched trip.
		list(Robolectric.buildActivity(ClDd_MyLst_Gd.class).setup().get(), 1);
	}

	/**
	 * Presses form's 确定 (button ok), opened by list with intent it; the state change its edit's answer starts waits on
	 * the server: the form stays open until the change has answered, then closes with 11, which the list gets.
	 */
	private static void confirmedWhileItsStateChangeWaits(Activity form, Handler h, int ok, Activity list, Intent it) throws Exception {
		form.findViewById(ok).performClick();
		// Polls up to 200 times at 50 ms, about ten seconds, until message 1 is queued on the
		// form's handler.
		for (int i = 0; i < 200 && !h.hasMessages(1); i++)
			Thread.sleep(50); // the edit's answer waits for the main looper
		// A second connection to the server database runs SET EXCLUSIVE 1, so the state change
		// begun on the next idle cannot finish until it is set back to 0.
		try (Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the state change waits on the server
			shadowOf(Looper.getMainLooper()).idle(); // the edit's answer: the state change starts
			// The form must stay open while the state change is held; it may close only after that
			// change answers.
			assertFalse(form.isFinishing());
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		assertTrue(waitFor(form::isFinishing));
		// The form's own result code is handed to the list as if the form had returned to it.
		shadowOf(list).receiveResult(it, shadowOf(form).getResultCode(), null);
	}

	@Test
	public void anApprovedRequestIsListedApprovedWhenItsFormCloses() throws Exception {
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, id, name) VALUES (?,10,1,'粤B-001'), (?,2,?,'老张')", qy, qy, me);
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, approverid, purposeofuse, zt) VALUES (?,?,'出差',1)", qy, me);
		ClDd_MyLst_Sp sp = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		ListView lv = firstRowsMenu(sp, "用车审批");
		Intent it = shadowOf(sp).getNextStartedActivityForResult().intent;
		ClSq_Sp a = Robolectric.buildActivity(ClSq_Sp.class, it).setup().get();
		choose(a, R.id.Qy_ClGl_Lst_PzCl_txtClPz);
		choose(a, R.id.Qy_ClGl_Lst_PzCl_txtSjPz);
		// The form's mHandler field is passed in so the helper can see when the edit's answer is
		// queued.
		confirmedWhileItsStateChangeWaits(a, a.mHandler, R.id.Qy_ClGl_Lst_PzCl_btnQdSp, sp, it);
		// The list's reload after the result runs in D_Sp; the looper is idled so its answer
		// reaches the adapter.
		awaitLoads(sp, "D_Sp");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((Item_ClSp) lv.getAdapter().getItem(lv.getHeaderViewsCount())).getIzt()); // not offered for approval again
	}

	@Test
	public void anApprovedRequestWithARouteShowsTheRoutesNameToItsApprover() throws Exception {
		// A route row with lx 3 and id 5, and an approved request (zt 2) with asslineid 5; the
		// row's route box must show that name as its first child.
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, id, name) VALUES (?,3,5,'一号线')", qy);
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, approverid, purposeofuse, asslineid, zt) VALUES (?,?,'出差',5,2)", qy, me);
		ListView lv = list(Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get(), 1);
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		android.view.ViewGroup route = (android.view.ViewGroup) row.findViewById(R.id.Qy_ClGl_MyLst_SpItem_RelLx);
		assertEquals(View.VISIBLE, route.getVisibility());
		assertTrue(route.getChildCount() > 0);
		assertEquals("一号线", ((TextView) route.getChildAt(0)).getText().toString());
	}

	@Test
	public void aReturnedTripLeavesTheCurrentTripsWhenItsFormCloses() throws Exception {
		// A trip of mine as driver in zt 2. After 我要归车 is confirmed and its state change answers,
		// the current trips list must be empty.
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, thedriverid, purposeofuse, actualusetime, zt) VALUES (?,?,'出差','2024-05-01 09:00:00',2)", qy, me);
		ClDd_MyLst_Gd gd = Robolectric.buildActivity(ClDd_MyLst_Gd.class).setup().get();
		ListView lv = firstRowsMenu(gd, "我要归车");
		Intent it = shadowOf(gd).getNextStartedActivityForResult().intent;
		ClSq_Gc a = Robolectric.buildActivity(ClSq_Gc.class, it).setup().get();
		confirmedWhileItsStateChangeWaits(a, a.mHandler, R.id.Qy_ClGl_Lst_SjGd_btnQdSq, gd, it);
		awaitLoads(gd, "D_Gd");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows(lv));
	}

	@Test
	public void theFirstCarDriverAndRouteChosenAfterTheSecondAreApplied() throws Exception {
		// Two cars, two drivers and two routes give each field two items to choose from.
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, id, name) VALUES (?,10,1,'粤B-001'), (?,10,2,'粤B-002'), (?,2,3,'老张'), (?,2,4,'老李'), (?,3,5,'一号线'), (?,3,6,'二号线')",
				qy, qy, qy, qy, qy, qy);
		ClSq_Sp a = Robolectric.buildActivity(ClSq_Sp.class).setup().get();
		int[] fields = { R.id.Qy_ClGl_Lst_PzCl_txtClPz, R.id.Qy_ClGl_Lst_PzCl_txtSjPz, R.id.Qy_ClGl_Lst_PzCl_txtLxPz };
		// Each field is picked twice: first item 1, then item 0. Each pick waits for a new dialog,
		// clicks the item and confirms, so each field must end on its first item.
		for (int v : fields)
			for (int item : new int[] { 1, 0 }) {
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				a.findViewById(v).performClick();
				assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
				press(DialogInterface.BUTTON_NEGATIVE);
				shadowOf(Looper.getMainLooper()).idle();
			}
		assertEquals("粤B-001", ((TextView) a.findViewById(fields[0])).getText().toString());
		assertEquals("老张", ((TextView) a.findViewById(fields[1])).getText().toString());
		assertEquals("一号线", ((TextView) a.findViewById(fields[2])).getText().toString());
	}

	@Test
	public void archivingKeepsItsRemarkApartFromTheApproval() throws Exception {
		// A returned trip in zt 5 whose approval remark is 同意.
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, approverid, purposeofuse, remark, zt) VALUES (?,?,?,'出差','同意',5)", qy, me, me);
		ClDd_MyLst_Sp sp = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		ListView lv = firstRowsMenu(sp, "归车审批");
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("已结清");
		press(DialogInterface.BUTTON_NEGATIVE);
		// The archive note goes into gdsm, and remark must keep 同意.
		assertTrue(waitFor(() -> "已结清".equals(query("SELECT gdsm FROM SubSys_Company_Dispatch WHERE id=?", id))));
		assertEquals("同意", query("SELECT remark FROM SubSys_Company_Dispatch WHERE id=?", id));
		// the row leaves 当前 for 历史
		TextView now = (TextView) sp.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq);
		// The current count falls to 申请(0) once the row leaves.
		assertTrue(waitFor(() -> "申请(0)".equals(now.getText().toString())));
		awaitLoads(sp, "D_Ls");
		shadowOf(Looper.getMainLooper()).idle();
		// After the history load D_Ls has answered, the history tab must list the archived row.
		sp.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick();
		assertEquals(1, rows(lv));
	}

	@Test
	public void aReturnSentBackKeepsTheTripsApproval() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, approverid, purposeofuse, remark, zt) VALUES (?,?,?,'出差','同意',5)", qy, me, me);
		ClDd_MyLst_Sp sp = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		ListView lv = firstRowsMenu(sp, "归车打回");
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("里程不对");
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
		assertEquals("同意", query("SELECT remark FROM SubSys_Company_Dispatch WHERE id=?", id));
	}

	@Test
	public void alarmsAreChosenByACarOfTheCompany() throws Exception {
		// The other company's car is inserted first. Confirming the first item must still put this
		// company's car in the title.
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, name) VALUES (?,10,'他司车'), (?,10,?)", qy + 1, qy, "粤B-" + qy);
		ClDd_ClBjInfo_Lst a = Robolectric.buildActivity(ClDd_ClBjInfo_Lst.class).setup().get();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.Cl_BjInfo_Lst_ImgSel).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("粤B-" + qy, ((android.widget.TextView) a.findViewById(R.id.Cl_BjInfo_Lst_lblTitle)).getText().toString());
	}

	@Test
	public void aCarWhoseNameHoldsAQuoteListsItsAlarms() throws Exception {
		// The car name holds a single quote; filtering by it must still leave exactly its one
		// alarm of the two.
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, lx, name) VALUES (?,10,?)", qy, "粤B'" + qy);
		insert("INSERT INTO subsys_company_vehiclealarm_ifn (companyid, typenote, userch) VALUES (?,'安全报警',?), (?,'安全报警','粤A-1')", qy, "粤B'" + qy, qy);
		ClDd_ClBjInfo_Lst a = Robolectric.buildActivity(ClDd_ClBjInfo_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.Cl_BjInfo_Lst_ImgSel).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void alarmsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		insert("INSERT INTO subsys_company_vehiclealarm_ifn (companyid, typenote, userch) VALUES (?,'安全报警','粤A-1')", qy);
		ClDd_ClBjInfo_Lst a = Robolectric.buildActivity(ClDd_ClBjInfo_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// pulledWhileTheServiceIsAway pulls the list while D_BjBj cannot reach the service and
		// expects that toast. A second alarm is then added, and a later pull must list both.
		pulledWhileTheServiceIsAway(a, lv, "D_BjBj", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO subsys_company_vehiclealarm_ifn (companyid, typenote, userch) VALUES (?,'安全报警','粤A-2')", qy);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void alarmsThatCouldNotLoadAtFirstComeWithAPull() throws Exception {
		insert("INSERT INTO subsys_company_vehiclealarm_ifn (companyid, typenote, userch) VALUES (?,'安全报警','粤A-1')", qy);
		// The screen opens while D_BjBj fails; a pull once the service is back must load the one
		// alarm.
		ClDd_ClBjInfo_Lst a = openedWhileTheServiceIsAway(ClDd_ClBjInfo_Lst.class, new Intent(), "D_BjBj");
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void aCarWithoutAPositionSearchedBeforeTheListCameIsListed() throws Exception {
		insert("INSERT INTO SubSys_Company_Vechile_Phone_IFN (companyid, userch, clzt, jd, wd) VALUES (?,'京Q8-01','正常',NULL,NULL)", qy);
		// The activity is only created, so the search is typed before the list has answered. The
		// car with NULL jd and wd must still be matched.
		ClDd_JkDxLst l = Robolectric.buildActivity(ClDd_JkDxLst.class).create().get();
		type(l, R.id.SearCh_JkDx_txtSearChNr, "京Q8");
		assertTrue(waitFor(() -> rows((ListView) l.findViewById(R.id.SearCh_JkDx_LvWd)) == 1));
	}

	@Test
	public void aRequestsTimeChangedAloneKeepsItsDate() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, purposeofuse, usetime) VALUES (?,?,'开会','2030-05-06 09:00:00')", qy, me);
		ClSq_Mody m = Robolectric.buildActivity(ClSq_Mody.class, new Intent().putExtra("id", (int) id)).setup().get();
		EditText sj = (EditText) m.findViewById(R.id.Qy_ClGl_Lst_txtYcSj);
		assertTrue(waitFor(() -> sj.getText().length() > 0));
		m.findViewById(R.id.Qy_ClGl_Lst_imgYcSj).performClick();
		// Confirming the time picker with the positive button changes only the time, so the text
		// must still begin with the row's date and a space.
		press(DialogInterface.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sj.getText().toString(), sj.getText().toString().startsWith("2030-05-06 "));
	}

	@Test
	public void aCompanyWithoutDriversLeavesTheDriverEmpty() throws Exception {
		ClSq_Sp a = Robolectric.buildActivity(ClSq_Sp.class).setup().get();
		// With no lx 2 rows for qy, the driver choice offers no items and the field stays empty.
		assertEquals("", choose(a, R.id.Qy_ClGl_Lst_PzCl_txtSjPz));
		assertEquals("", ((TextView) a.findViewById(R.id.Qy_ClGl_Lst_PzCl_txtSjPz)).getText().toString());
	}

	/**
	 * Opens the return form for request id with a starting meter of 100, types km as the reading
	 * and confirms; the form is answered for the test to check.
	 */
	private ClSq_Gc returning(long id, String km) throws Exception {
		ClSq_Gc gc = Robolectric.buildActivity(ClSq_Gc.class, new Intent().putExtra("id", (int) id).putExtra("mbds", 100).putExtra("ch", "粤A-1")
				.putExtra("ccsj", "2024-05-01 09:00:00")).setup().get();
		type(gc, R.id.Qy_ClGl_Lst_SjGd_txtMbDs, km);
		gc.findViewById(R.id.Qy_ClGl_Lst_SjGd_btnQdSq).performClick();
		return gc;
	}

	@Test
	public void returnedCarRecordsItsMileage() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, zt) VALUES (?,?,2)", qy, "出差");
		ClSq_Gc gc = returning(id, "150");
		assertTrue(waitFor(gc::isFinishing));
		// A reading of 150 against the start of 100 gives actualkm 50, and zt then becomes 5.
		assertEquals(50, ((Number) query("SELECT actualkm FROM SubSys_Company_Dispatch WHERE id=?", id)).intValue());
		assertTrue(waitFor(() -> Integer.valueOf(5).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
	}

	@Test
	public void mileageBelowTheStartIsRefused() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, zt) VALUES (?,?,2)", qy, "出差");
		// A reading of 90 is below the start of 100, so the form toasts and watchkm stays 0.
		returning(id, "90");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("可能码表里程填写有误"));
		assertEquals(0, ((Number) query("SELECT watchkm FROM SubSys_Company_Dispatch WHERE id=?", id)).intValue());
	}

	@Test
	public void aMileageWithAFractionAsksForANumber() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, zt) VALUES (?,?,2)", qy, "出差");
		// 150.5 is not a whole number, so the form toasts and stays open.
		ClSq_Gc gc = returning(id, "150.5");
		assertEquals("请输入正确的数字!", ShadowToast.getTextOfLatestToast());
		assertFalse(gc.isFinishing());
	}

	@Test
	public void requestWithoutPurposeIsRefused() throws Exception {
		ClSq_Add add = Robolectric.buildActivity(ClSq_Add.class).setup().get();
		// Only the start address is typed; without a purpose the form toasts, and no row is stored
		// for qy.
		type(add, R.id.Qy_ClGl_Lst_txtQd, "公司");
		add.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertEquals("用车事由不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(0L, ((Number) query("SELECT COUNT(*) FROM SubSys_Company_Dispatch WHERE companyid=?", qy)).longValue());
	}

	/**
	 * A dispatch list opened with one row of mine (column mine) in state now under 当前 and none under 历史:
	 * 历史 tapped at once, 当前's answer coming after 历史's; 历史 pulled down (a row in state past added) and
	 * 当前 tapped before its answer; 历史 (another row added) pulled down again.
	 */
	private void tabsTappedWhileLoading(Class<? extends Activity> screen, String loader, String mine, int now, int past) throws Exception {
		// Each row puts me in the column named by mine, with the state given as the last value.
		String row = "INSERT INTO SubSys_Company_Dispatch (companyid, " + mine + ", purposeofuse, zt) VALUES (?,?,'出差',?)";
		insert(row, qy, me, now);
		// The lifecycle is run up to resume without setup's final visible step.
		Activity a = Robolectric.buildActivity(screen).create().start().postCreate(null).resume().get();
		ListView lv = (ListView) a.findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		// History is tapped at once, while both the current and history loads are running.
		a.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick();
		awaitLoads(a, loader, "D_Ls");
		// Message 1 is the current load's answer. It is removed, history's answer is handled, and
		// then message 1 is sent again so it arrives last.
		Handler h = ReflectionHelpers.getField(a, "mHandler");
		h.removeMessages(1); // 当前's answer after 历史's
		shadowOf(Looper.getMainLooper()).idle();
		h.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.Qy_ClGl_Lst_Sq_lblLoad).getVisibility()); // 历史 has no row
		insert(row, qy, me, past);
		// A past row is added and history is pulled down.
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle();
		// Current is tapped before the pull answers, so the list must settle on current's one row.
		a.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq).performClick();
		awaitLoads(a, "D_Ls");
		assertTrue(waitFor(() -> rows(lv) == 1)); // 当前's row, 历史's answer handled
		insert(row, qy, me, past);
		a.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick();
		// A second past row is added, history is tapped and pulled again, and both past rows must
		// show.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void myRequestsListTheirOwnRowsWhenTheTabsAreTappedWhileLoading() throws Exception {
		// Requests are keyed by theuserid: current zt 0, history zt 4.
		tabsTappedWhileLoading(ClDd_MyLst_Sq.class, "D_Sq", "theuserid", 0, 4);
	}

	@Test
	public void approvalsListTheirOwnRowsWhenTheTabsAreTappedWhileLoading() throws Exception {
		// Approvals are keyed by approverid: current zt 1, history zt 4.
		tabsTappedWhileLoading(ClDd_MyLst_Sp.class, "D_Sp", "approverid", 1, 4);
	}

	@Test
	public void returnsListTheirOwnRowsWhenTheTabsAreTappedWhileLoading() throws Exception {
		// Trips are keyed by thedriverid: current zt 2, history zt 5.
		tabsTappedWhileLoading(ClDd_MyLst_Gd.class, "D_Gd", "thedriverid", 2, 5);
	}

	@Test
	public void aRequestSubmittedWhileHistoryIsTappedShowsAsSubmittedUnderCurrent() throws Exception {
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, theuserid, purposeofuse, zt) VALUES (?,?,'出差',0)", qy, me);
		ClDd_MyLst_Sq sq = Robolectric.buildActivity(ClDd_MyLst_Sq.class).setup().get();
		ListView lv = firstRowsMenu(sq, "申请提交");
		// The negative button confirms the submit in the menu's dialog.
		press(DialogInterface.BUTTON_NEGATIVE);
		sq.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick(); // 历史 before the submit's answer
		shadowOf(Looper.getMainLooper()).idle(); // 确定's click: the submit starts
		awaitLoads(sq, "D_SpAdd");
		shadowOf(Looper.getMainLooper()).idle(); // the answer: 当前 reloads
		// Both lists reload after the submit's answer, and the looper is idled so their answers
		// are shown.
		awaitLoads(sq, "D_Sq", "D_Ls");
		shadowOf(Looper.getMainLooper()).idle();
		sq.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq).performClick();
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		// Under current, the row's note must say that it has been submitted and is waiting for
		// approval.
		assertEquals("已提交,正在等待审批!", ((TextView) row.findViewById(R.id.Qy_ClGl_MyLst_SqItem_lblNote)).getText().toString());
	}

	@Test
	public void aRequestSentBackWhileHistoryIsTappedLeavesTheCurrentApprovals() throws Exception {
		insert("INSERT INTO SubSys_Company_Dispatch (companyid, approverid, purposeofuse, zt) VALUES (?,?,'出差',1)", qy, me);
		ClDd_MyLst_Sp sp = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		ListView lv = firstRowsMenu(sp, "申请打回");
		press(DialogInterface.BUTTON_NEGATIVE);
		// The send-back toasts at once; history is then tapped before the list's answer.
		assertTrue(waitFor(() -> ShadowToast.showedToast("您的此次用车申请已打回")));
		sp.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick(); // 历史 before the answer
		TextView now = (TextView) sp.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSq);
		// The current count must fall to 申请(0), and current must then list no rows.
		assertTrue(waitFor(() -> "申请(0)".equals(now.getText().toString())));
		now.performClick();
		assertEquals(0, rows(lv));
	}

	@Test
	public void historyTappedBeforeATripStartedCameKeepsListingHistory() throws Exception {
		String row = "INSERT INTO SubSys_Company_Dispatch (companyid, thedriverid, purposeofuse, zt) VALUES (?,?,'出差',?)";
		// One current trip in zt 2 and two history trips in zt 5.
		insert(row, qy, me, 2);
		insert(row, qy, me, 5);
		insert(row, qy, me, 5);
		ClDd_MyLst_Gd gd = Robolectric.buildActivity(ClDd_MyLst_Gd.class).setup().get();
		ListView lv = list(gd, 1);
		awaitLoads(gd, "D_Ls");
		tapRow(lv, 0, R.id.relativeLayout2);
		shadowOf(Looper.getMainLooper()).idle();
		// The trip is started with 现在出车 and confirmed, and history is tapped before the answer
		// comes.
		tapMenu(gd, "现在出车");
		press(DialogInterface.BUTTON_NEGATIVE);
		gd.findViewById(R.id.Qy_ClGl_Lst_Sq_btnWdSp).performClick(); // 历史 before the answer
		// The D_Gd field is replaced when the answer reloads current, so a new object shows that
		// the reload has begun.
		Object before = ReflectionHelpers.getField(gd, "D_Gd");
		assertTrue(waitFor(() -> ReflectionHelpers.getField(gd, "D_Gd") != before)); // the answer: 当前 reloads
		awaitLoads(gd, "D_Gd");
		shadowOf(Looper.getMainLooper()).idle();
		// The list must still show history's two rows, not current's one.
		assertEquals(2, rows(lv));
	}
}
