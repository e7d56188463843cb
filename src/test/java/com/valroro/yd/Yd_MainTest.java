/*
 * Robolectric tests of the run and step screens, run against StubServer. Each test seeds rows with
 * insert and insertKey, or through the app's own data classes, which it calls with run() on the
 * test thread. It then builds the screens and polls with waitFor until their lists or labels show
 * the expected figures. Users, organisations and runs come from Yd_PhTest's org, runner and run
 * helpers. Several tests reach into a screen's private handler hd or its loader threads to replay
 * an answer late or to keep the service away. This pins down the order in which answers reach the
 * screen.
 */
package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.yd.Yd_PhTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.jyac.Item_PbCd;
import com.example.jyac.R;
import com.example.jyac.data_login;
import com.valroro.pub.MyApplication;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 2: the user's run pages, records, picks, team members and notices, and the run map. */
@RunWith(RobolectricTestRunner.class)
public class Yd_MainTest {
	/**
	 * StubServer is started once, before the class's first test, so the screens and the data
	 * classes the tests call have a service to answer them.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	// the user's month day by day, a day's runs and a run's laps, and the month's steps: only the user's own
	@Test
	public void theUsersDaysRunsLapsAndStepsAreListed() throws Exception {
		// the organisation's exam allows at most 10 minutes a kilometre
		int[] o = org();
		insert("INSERT INTO t_examine (insid, speedmax) VALUES (?, 600)", o[0]);
		// other is in no class (bj 0) and me is in class o[2], so only me's runs and steps may
		// appear on the screens that follow.
		long other = runner("ym他", 0), me = runner("ym1", o[2]);
		// The site's id is passed to both Data_Yd_Add and Data_Yd_Add_Loc below, which ties the
		// morning run and its laps to this 400 m site.
		int site = (int) insertKey("id", "INSERT INTO yd_cdsz (cdmc, cd, outcd) VALUES ('东操场', 400, 420)");
		Handler h = new Handler(Looper.getMainLooper());
		// run() is called directly rather than as a thread, so getIpbid already holds the new
		// run's id when the laps are added.
		Data_Yd_Add start = new Data_Yd_Add(me, 1, site, h, 1);
		start.run();
		String t = LocalDate.now() + " 08:";
		// the laps end 2 and 12 minutes into the run: 400 m in 2 minutes is running, the next in 10 walking
		for (int i = 0; i < 2; i++) {
			Data_YdQs_Add lap = new Data_YdQs_Add(start.getIpbid(), h, 3);
			lap.run();
			// Each lap's record time is overwritten with a fixed moment, so the pace does not
			// depend on when the insert ran. Per kilometre, 400 m in 120 s is 300 s, within
			// speedmax 600, and the next 400 m in 600 s is 1500 s.
			insert("UPDATE yd_cdpb_mx SET jlsj=? WHERE id=?", t + (i == 0 ? "02:00" : "12:00"), lap.getIpbqsid());
		}
		// The site run is closed for 08:00–08:30 today with 800 in both metre positions, the same
		// positions the run helper fills with metres.
		new Data_Yd_Add_Loc(me, site, t + "00:00", t + "30:00", t + "30:00", 800, 800, 1800, 1800, 1, 21.067010994873048, 21.067010994873048, 1, 0, 1.0, 0, h, 2).run();
		run(me, 2000, 19);
		// If other's 9000 m or 7000 steps leaked into me's screens, the day would read 11.8 km and
		// the steps 12000.
		run(other, 9000, 9);
		steps(me, 5000);
		steps(other, 7000);
		final Yd_My m = Robolectric.buildActivity(Yd_My.class).setup().get();
		final ListView days = (ListView) m.findViewById(R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(days) == 1));
		// Adapter positions include header rows, so the first day sits at getHeaderViewsCount().
		Item_YdMy day = (Item_YdMy) days.getAdapter().getItem(days.getHeaderViewsCount());
		// 800 m from the site run plus 2000 m from the evening run gives 2800 m, that is 2.8 km,
		// over two runs.
		assertEquals(2.8, day.getD_Gls(), 0.001);
		assertEquals(2, day.getIpbcs());
		days.getAdapter().getView(days.getHeaderViewsCount(), null, days).findViewById(R.id.Yd_Lst_LcItem_lblXx).performClick();
		// peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
		// can then take it to build the day's screen.
		assertTrue(waitFor(() -> Shadows.shadowOf(m).peekNextStartedActivity() != null));
		Intent next = Shadows.shadowOf(m).getNextStartedActivity();
		final Yd_Lst_MyMx x = Robolectric.buildActivity(Yd_Lst_MyMx.class, next).setup().get();
		final ListView runs = (ListView) x.findViewById(R.id.Yd_Lc_MxLst_Lv);
		assertTrue(waitFor(() -> rows(runs) == 2));
		// Row 1 is the morning site run; the evening run at 19 o'clock lists above it.
		assertEquals("消耗21Kcal", ((TextView) runs.getAdapter().getView(1, null, runs).findViewById(R.id.Yd_Lst_LcMxItem_lblKll)).getText().toString());
		// a tap on the morning's run at the site, under the evening's, opens its laps
		runs.performItemClick(runs.getAdapter().getView(1, null, runs), 1, 1);
		// Idling the main looper lets the click's posted work run, so the started-for-result
		// intent exists before it is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent open = Shadows.shadowOf(x).getNextStartedActivityForResult().intent;
		// The laps screen is opened with the id that Data_Yd_Add gave the morning run.
		assertEquals(start.getIpbid(), open.getIntExtra("id", 0));
		final Yd_Lst_MyMx_Cd c = Robolectric.buildActivity(Yd_Lst_MyMx_Cd.class, open).setup().get();
		final ListView laps = (ListView) c.findViewById(R.id.Yd_Lc_MxLst_Lv);
		assertTrue(waitFor(() -> rows(laps) == 2));
		// 400 is the site's cd, not its outcd of 420.
		assertEquals(400, ((Item_YdMyMx_Cd) laps.getAdapter().getItem(0)).getIms());
		// The later lap, which was walked, lists first.
		assertEquals("走路 跑步", lap(laps, 0) + " " + lap(laps, 1));
		final ListView st = (ListView) Robolectric.buildActivity(YdJb_My_Lst.class, new Intent().putExtra("id", (int) me).putExtra("username", "ym1")).setup().get()
				.findViewById(R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(st) == 1));
		// Only me's 5000 steps for today show, as a single row.
		assertEquals("5000", ((com.valroro.mycar.Item_ClLc) st.getAdapter().getItem(st.getHeaderViewsCount())).getStrLc());
	}

	/**
	 * Inflates row i afresh (no convertView) and reads its run-state label.
	 */
	private static String lap(ListView laps, int i) {
		return ((TextView) laps.getAdapter().getView(i, null, laps).findViewById(R.id.Yd_Lst_LcMxItemA_lblPbZt)).getText().toString();
	}

	// 月: the user's steps of this year month by month
	@Test
	public void theUsersStepsAreListedMonthByMonth() throws Exception {
		long me = runner("ym7", 0);
		LocalDate d = LocalDate.now();
		for (int day = 1; day <= 2; day++)
			new Data_Yd_JbAdd(me, 1000 * day, d.withDayOfMonth(day).toString()).run();
		YdJb_My_Lst j = Robolectric.buildActivity(YdJb_My_Lst.class, new Intent().putExtra("id", (int) me).putExtra("username", "ym7")).setup().get();
		final ListView st = (ListView) j.findViewById(R.id.Fx_Pl_LstView);
		// The screen opens with one row per day: 2 rows.
		assertTrue(waitFor(() -> rows(st) == 2));
		j.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		// After the tap the two days fold into one row, 1000 + 2000 = 3000.
		assertTrue(waitFor(() -> rows(st) == 1));
		com.valroro.mycar.Item_ClLc m = (com.valroro.mycar.Item_ClLc) st.getAdapter().getItem(st.getHeaderViewsCount());
		// The month is not zero-padded, so March reads "-3", not "-03".
		assertEquals(d.getYear() + "-" + d.getMonthValue() + " 3000", m.getStrRq() + " " + m.getStrLc());
	}

	// 年 then 月 tapped quickly: the year's reply, come last, is not shown under 月
	@Test
	public void aLateYearReplyIsNotShownUnderTheMonth() throws Exception {
		long me = runner("ym9", 0);
		for (int day = 1; day <= 2; day++)
			new Data_Yd_JbAdd(me, 1000 * day, LocalDate.now().withDayOfMonth(day).toString()).run();
		YdJb_My_Lst j = Robolectric.buildActivity(YdJb_My_Lst.class, new Intent().putExtra("id", (int) me).putExtra("username", "ym9")).setup().get();
		final ListView st = (ListView) j.findViewById(R.id.Fx_Pl_LstView);
		j.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		j.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		// Both loader threads must have answered before the rows are checked. Otherwise either
		// answer could still arrive after the assertion.
		awaitLoads(j, "D_Year", "D_Month");
		assertTrue(waitFor(() -> rows(st) == 2));
		((Handler) org.robolectric.util.ReflectionHelpers.getField(j, "hd")).sendEmptyMessage(2);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(st));
	}

	// the month's steps opened while the service is away: the screen says so
	@Test
	public void aMonthsStepsThatCouldNotLoadSaySo() throws Exception {
		long me = runner("ym10", 0);
		// The screen opens with the service away and waits for its D_Month loader, so the failure
		// toast is the only outcome.
		openedWhileTheServiceIsAway(YdJb_My_Lst.class, new Intent().putExtra("id", (int) me).putExtra("username", "ym10"), "D_Month");
		assertTrue(waitFor(() -> ShadowToast.showedToast("数据读取失败!")));
	}

	@Test
	public void aTeamsMembersAndNoticesAreListed() throws Exception {
		int td = unique();
		for (String[] u : new String[][] {{"张三", "0"}, {"李四", "0"}, {"王五", "1"}})
			insert("INSERT INTO t_groups_member (gid, wdid, type) VALUES (?, ?, ?)", td, runner(u[0], 0), Integer.valueOf(u[1]));
		signIn(901, "ym2", 91);
		final Yd_RyGl_TdCyLst a = Robolectric.buildActivity(Yd_RyGl_TdCyLst.class, new Intent().putExtra("tdno", td)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// The notice is inserted before the notices screen is built, so that screen's first load
		// finds it.
		insert("INSERT INTO t_groups_notice (gid, contents, recorder) VALUES (?, '周五集合', 'ym2')", td);
		final Yd_RyGl_TdTzLst n = Robolectric.buildActivity(Yd_RyGl_TdTzLst.class, new Intent().putExtra("tdno", td).putExtra("tdmc", "晨跑队")).setup().get();
		final ListView nl = (ListView) n.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> rows(nl) == 1));
	}

	// the run pages: the user's place in the class, the exam and what is done of it, today's and this year's figures
	@Test
	public void theRunPagesShowTheUsersFigures() throws Exception {
		int[] o = org();
		insert("INSERT INTO t_examine (insid, ename, etmindismale, etmindisfemale, maxkmday) VALUES (?, '学期考核', 100000, 80000, 10000)", o[0]);
		long a = runner("ym甲", o[2]), b = runner("ym乙", o[2]), me = runner("ym3", o[2]);
		run(a, 5000, 8);
		run(b, 1000, 9);
		// The class ranks a (5000 m), then me (3000 m), then b (1000 m), which puts me 2nd of 3
		// below.
		run(me, 3000, 10);
		// signed in through the app: the organisation comes with the member
		insert("UPDATE user_info SET userpwd='pw1234' WHERE userid=?", me);
		data_login d = new data_login(RuntimeEnvironment.getApplication(), (String) query("SELECT userdlzh FROM user_info WHERE userid=?", me), "pw1234",
				new Handler(Looper.getMainLooper()));
		d.run();
		assertEquals(o[0], d.getMyInfo().get(0).getIGxId());
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(d.getMyInfo());
		final Yd_Main_A m = Robolectric.buildActivity(Yd_Main_A.class).setup().get();
		final TextView bj = (TextView) m.findViewById(R.id.Yd_Main_A_lblBjPm);
		assertTrue(waitFor(() -> "2名".equals(bj.getText().toString())));
		assertEquals("3人", ((TextView) m.findViewById(R.id.Yd_Main_A_lblBjRs)).getText().toString());
		// S plus the user id is the number runner passed to Data_xsJr_Add.
		assertTrue(((TextView) m.findViewById(R.id.Yd_Main_A_lblUserName)).getText().toString().contains("ym3 (工号:S" + me + ")"));
		final TextView task = (TextView) m.findViewById(R.id.Yd_Main_A_lblRwGl);
		assertTrue(waitFor(() -> "100".equals(task.getText().toString())));
		assertEquals("考核任务还未完成,请继续努力!", ((TextView) m.findViewById(R.id.Yd_Main_A_lblRwWcSm)).getText().toString());
		final Yd_Main_B b2 = Robolectric.buildActivity(Yd_Main_B.class).setup().get();
		final TextView day = (TextView) b2.findViewById(R.id.Yd_Main_B_lblDtPbGls);
		// One run of 3000 m today reads 3.00 with two decimals.
		assertTrue(waitFor(() -> "3.00".equals(day.getText().toString())));
		assertEquals("运动1次", ((TextView) b2.findViewById(R.id.Yd_Main_B_lblDnPbCs)).getText().toString());
	}

	@Test
	public void aUserAsksToJoinAUnitByItsNumber() throws Exception {
		long me = signIn("ym5", "1380000" + unique() % 10000, 0);
		String no = "B" + unique();
		// The unit's autonumber and cusnumber are both set to no, the number typed below.
		long unit = insertKey("id", "INSERT INTO t_institution_info_3 (iname, autonumber, cusnumber, state) VALUES ('一科', ?, ?, 0)", no, no);
		Yd_PbTeam_Add a = Robolectric.buildActivity(Yd_PbTeam_Add.class, new Intent().putExtra("xs", -1)).setup().get();
		assertEquals("职工加入部门", ((TextView) a.findViewById(R.id.relativeLayout2).findViewById(R.id.Yd_PbTeam_Add_lblXs)).getText().toString());
		// no number: asked for one
		a.findViewById(R.id.relativeLayout2).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入要加入的部门编号!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.relativeLayout2).performClick();
		final AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.Gg_SearChNr_txtNr)).setText(no);
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The join dialog replaces the search dialog once the unit is found, so the test waits for
		// a different latest dialog.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != search));
		AlertDialog join = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The join dialog comes prefilled with the found unit's name.
		assertEquals("一科", ((EditText) join.findViewById(R.id.Yd_Bj_Add_txtBjMc)).getText().toString());
		((EditText) join.findViewById(R.id.Yd_Bj_Add_txtName)).setText("ym5");
		((EditText) join.findViewById(R.id.Yd_Bj_Add_txtXh)).setText("2026005");
		((TextView) join.findViewById(R.id.Yd_Bj_Add_txtSex)).setText("男");
		join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "您已经加入完成,请耐心等待审核!".equals(ShadowToast.getTextOfLatestToast())));
		// Exactly one request row links me, the unit and the typed number.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_member_ordinary WHERE wdid=? AND ins3id=? AND onumber='2026005'", me, unit)).longValue());
		assertTrue(a.isFinishing());
	}

	// from the hub, leaving the class (退出部门) deletes the user's membership and tells the hub
	@Test
	public void leavingTheClassDeletesTheMembership() throws Exception {
		int[] o = org();
		long me = runner("ym退", o[2]);
		signIn(me, "ym退", o[0]);
		// The screen is built from the intent the hub's second menu starts at position 12.
		Yd_Main_A a = Robolectric.buildActivity(Yd_Main_A.class, more(hub(), 12)).setup().get();
		a.findViewById(R.id.Yd_Main_A_lblWjrBs).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定退出
		assertTrue(waitFor(() -> a.isFinishing()));
		// 255 is the result the hub receives from this screen after leaving.
		assertEquals(255, Shadows.shadowOf(a).getResultCode());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM t_member_ordinary WHERE wdid=?", me)).longValue());
	}

	@Test
	public void aRunsTrackIsDrawnOnTheMap() throws Exception {
		int me = unique();
		signIn(me, "ym6", 96);
		// positions returns the name of the user's position table, which the three track points
		// are written to.
		String his = positions(me);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO " + his + " (cjh, wd, jd, sd, sj) VALUES (?, ?, 120.1, 10, ?)", me, 30.2 + i * 0.001, "2026-03-05 08:0" + i + ":00");
		Intent it = new Intent().putExtra("Itype", 2).putExtra("Iid", 1).putExtra("qssj", "2026-03-05 08:00:00").putExtra("jssj", "2026-03-05 08:30:00")
				.putExtra("gls", 3.0).putExtra("uid", me);
		Yd_Map_View a = Robolectric.buildActivity(Yd_Map_View.class, it).setup().get();
		// Gives the map screen 300 ms of posted work to load and draw the track.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final MapView mv = (MapView) a.findViewById(R.id.Map_Main_A_Map);
		// the start and the end of the track
		assertTrue(waitFor(() -> mv.getMap().getMapScreenMarkers().size() >= 2));
	}

	@Test
	public void theRunnersSitesAreListedAndOneIsPicked() throws Exception {
		signIn("ym7", "1390000" + unique() % 10000, 0);
		insert("INSERT INTO yd_cdsz (cdmc, cd, outcd) VALUES ('东操场', 400, 420), ('西操场', 300, 320)");
		Yd_Lst_CdSel a = Robolectric.buildActivity(Yd_Lst_CdSel.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Yd_Lst_Cd_Lv);
		// The condition is at least 2 rather than exactly 2, since other tests of the class also
		// insert sites.
		assertTrue(waitFor(() -> rows(lv) >= 2));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.relativeLayout2).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Picking row 1 marks it selected and leaves row 0 unmarked.
		assertEquals(1, ((Item_PbCd) lv.getAdapter().getItem(1)).getIsel());
		assertEquals(0, ((Item_PbCd) lv.getAdapter().getItem(0)).getIsel());
	}

	// one whose request to join the class waits taps 正在审核: he is not offered to quit (which deleted his request)
	@Test
	public void aRequestUnderReviewIsNotOfferedToQuit() throws Exception {
		int[] o = org();
		long me = runner("ym审", 0);
		// Unlike runner, the request is never approved, so it stays under review.
		new Data_xsJr_Add((int) me, o[2], "ym审", "男", "S" + me, new Handler(Looper.getMainLooper()), 1).run();
		signIn(me, "ym审", o[0]);
		Yd_Main_A a = Robolectric.buildActivity(Yd_Main_A.class).setup().get();
		final TextView l = (TextView) a.findViewById(R.id.Yd_Main_A_lblWjrBs);
		assertTrue(waitFor(() -> "正在审核".equals(l.getText().toString())));
		l.performClick();
		// No dialog at all means the quit prompt was not offered.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	// a month pulled down while the service is away can be pulled again
	@Test
	public void aMonthPulledWhileTheServiceIsAwayCanBePulledAgain() throws Exception {
		long me = runner("ym8", 0);
		Yd_My m = Robolectric.buildActivity(Yd_My.class).setup().get();
		final ListView days = (ListView) m.findViewById(R.id.Fx_Pl_LstView);
		// The month is pulled while the service is away, before me has any run.
		pulledAway(m, days, "D_Month");
		run(me, 2000, 9);
		pullDown(days);
		// With the service back, a fresh pull lists the run added since as one day.
		assertTrue(waitFor(() -> rows(days) == 1));
	}

	// the user's groups pulled down while the service is away can be pulled again
	@Test
	public void theGroupsPulledWhileTheServiceIsAwayCanBePulledAgain() throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('晨跑组', ?)", no);
		long me = runner("ym组", 0);
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		final ListView l = (ListView) a.findViewById(R.id.Yd_MyLsb_Lst_Lv);
		// The pending tab's first load must answer first, so it cannot land during the failed
		// pull.
		awaitLoads(a, "D_Sh");
		pulledAway(a, l, "D_Ls");
		// The membership is inserted only after the failed pull, so the 1 row can only come from
		// the second pull.
		insert("INSERT INTO t_member_ordinary (wdid, cusnumber, unstate) VALUES (?, ?, 1)", me, no);
		pullDown(l);
		assertTrue(waitFor(() -> rows(l) == 1));
	}

	/** Once the screen's first load has answered, pulls lv down while the service is away until its loader (field loader) has answered. */
	private static void pulledAway(Activity a, ListView lv, String loader) throws Exception {
		awaitLoads(a, loader);
		// Idling delivers the first answer to the list before the pull, so it cannot arrive during
		// the outage.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		whileTheServiceIsAway(() -> {
			// The idle lets the pull start its loader thread, and awaitLoads holds until that
			// loader has failed, all while the service is still away. The lambda returns null
			// because its type needs a value.
			pullDown(lv);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			awaitLoads(a, loader);
			return null;
		});
		// Delivers the failed answer to the screen before the caller goes on.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
