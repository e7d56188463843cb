package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.jyac.Item_PbCd;
import com.example.jyac.R;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 2: the user's run pages, records, picks, team members and notices, and the run map. */
@RunWith(RobolectricTestRunner.class)
public class Yd_MainTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void theDaysRunsAndTheirLapsAreListed() throws Exception {
		long me = signIn("ym1", "1390000" + unique() % 10000, 0);
		insert("INSERT INTO a_ifn_sportsrunning (yhid, qssj, jssj, gls, khgls, sc, khsc) VALUES (?, '2026-03-05 08:00:00', '2026-03-05 08:30:00', 3000, 3000, 1800, 1800)", me);
		long evening = insertKey("id", "INSERT INTO a_ifn_sportsrunning (yhid, qssj, jssj, gls, khgls, sc, khsc) VALUES (?, '2026-03-05 19:00:00', '2026-03-05 19:20:00', 2000, 2000, 1200, 1200)", me);
		insert("INSERT INTO a_ifn_sportsrunning (yhid, qssj, jssj, gls, khgls, sc, khsc) VALUES (?, '2026-03-06 08:00:00', '2026-03-06 08:30:00', 3000, 3000, 1800, 1800)", me);
		final Yd_Lst_MyMx a = Robolectric.buildActivity(Yd_Lst_MyMx.class, new Intent().putExtra("rq", "2026/03/05 00:00")).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_Lc_MxLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		insert("INSERT INTO fn_userrundata_everycircle (cdid, cdmc, isrun, qssj, jssj, sc, wcbs, wcgls) VALUES (3, '一号道', 1, '2026-03-05 19:00:00', '2026-03-05 19:10:00', 600, 1200, 1000)");
		// a tap on the latest run opens its laps
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent open = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(evening, open.getIntExtra("id", 0));
		final Yd_Lst_MyMx_Cd c = Robolectric.buildActivity(Yd_Lst_MyMx_Cd.class, open).setup().get();
		final ListView laps = (ListView) c.findViewById(R.id.Yd_Lc_MxLst_Lv);
		assertTrue(waitFor(() -> rows(laps) >= 1));
	}

	@Test
	public void aTeamsMembersAndNoticesAreListed() throws Exception {
		signIn(901, "ym2", 91);
		int td = unique();
		insert("INSERT INTO v_groups_members (gid, oname, osex, type, wdid, lat, lng, isonline) VALUES (?, '张三', '男', 0, 9011, 30.2, 120.1, 1)", td);
		insert("INSERT INTO v_groups_members (gid, oname, osex, type, wdid, lat, lng, isonline) VALUES (?, '李四', '女', 0, 9012, 30.3, 120.2, 0)", td);
		insert("INSERT INTO v_groups_members (gid, oname, osex, type, wdid, lat, lng, isonline) VALUES (?, '王五', '男', 1, 9013, 30.3, 120.2, 0)", td);
		final Yd_RyGl_TdCyLst a = Robolectric.buildActivity(Yd_RyGl_TdCyLst.class, new Intent().putExtra("tdno", td)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		insert("INSERT INTO t_groups_notice (gid, contents, recorder) VALUES (?, '周五集合', 'ym2')", td);
		final Yd_RyGl_TdTzLst n = Robolectric.buildActivity(Yd_RyGl_TdTzLst.class, new Intent().putExtra("tdno", td).putExtra("tdmc", "晨跑队")).setup().get();
		final ListView nl = (ListView) n.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> rows(nl) == 1));
	}

	// The run statistics row of PRO_GetUserRunInfo_step for user id (the service answers its counts as text).
	private static void runInfo(long id, String name) throws Exception {
		insert("INSERT INTO pro_getuserruninfo_step (userid, username, onumber, cusnumber, ins2name, ins3name, rankbj, glsday, yeart, examkm, termkm)"
				+ " VALUES (?, ?, '2026001', 'B1', '体育学院', '一班', '3', '3000', '12', '100000', '50000')", id, name);
		try (Connection db = StubServer.db(); ResultSet r = db.createStatement().executeQuery("SELECT * FROM pro_getuserruninfo_step WHERE 1=0")) {
			for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
				String c = r.getMetaData().getColumnName(i);
				if (r.getMetaData().getColumnType(i) == java.sql.Types.VARCHAR && !c.matches("(?i)user(name|tx|xb)|insname"))
					insert("UPDATE pro_getuserruninfo_step SET " + c + "='0' WHERE userid=? AND " + c + "=''", id);
			}
		}
	}

	@Test
	public void theRunPagesShowTheUsersFigures() throws Exception {
		// the statistics are asked for by organisation, then user: the user is his own organisation here
		int me = unique();
		signIn(me, "ym3", me);
		runInfo(me, "ym3");
		final Yd_Main_A a = Robolectric.buildActivity(Yd_Main_A.class).setup().get();
		final TextView bj = (TextView) a.findViewById(R.id.Yd_Main_A_lblBjPm);
		assertTrue(waitFor(() -> "3名".equals(bj.getText().toString())));
		assertTrue(((TextView) a.findViewById(R.id.Yd_Main_A_lblUserName)).getText().toString().contains("ym3 (工号:2026001)"));
		final TextView task = (TextView) a.findViewById(R.id.Yd_Main_A_lblRwGl);
		assertTrue(waitFor(() -> "100".equals(task.getText().toString())));
		assertEquals("考核任务还未完成,请继续努力!", ((TextView) a.findViewById(R.id.Yd_Main_A_lblRwWcSm)).getText().toString());
		final Yd_Main_B b = Robolectric.buildActivity(Yd_Main_B.class).setup().get();
		final TextView day = (TextView) b.findViewById(R.id.Yd_Main_B_lblDtPbGls);
		assertTrue(waitFor(() -> "3.00".equals(day.getText().toString())));
		assertEquals("运动12次", ((TextView) b.findViewById(R.id.Yd_Main_B_lblDnPbCs)).getText().toString());
	}

	@Test
	public void aStudentsMonthIsListed() throws Exception {
		signIn(931, "ym4", 93);
		insert("INSERT INTO ifn_statistic_everyday (yhid, rq, rqweek, gls, sc, khgls, khsc, totalnum, validnum) VALUES (9311, '2026-03-05', '星期四', 3000, 1800, 3000, 1800, 1, 1)");
		insert("INSERT INTO ifn_statistic_everyday (yhid, rq, rqweek, gls, sc, khgls, khsc, totalnum, validnum) VALUES (9311, '2026-03-06', '星期五', 2000, 1200, 2000, 1200, 1, 1)");
		Intent it = new Intent().putExtra("id", 9311).putExtra("username", "张三").putExtra("useryx", "体育学院").putExtra("userbj", "一班")
				.putExtra("usertx", "").putExtra("userxb", "男");
		final Yd_Stu_View a = Robolectric.buildActivity(Yd_Stu_View.class, it).setup().get();
		assertEquals("张三(男)", ((TextView) a.findViewById(R.id.Yd_Lc_Lst_Ls_txtName)).getText().toString());
		final ListView lv = (ListView) a.findViewById(R.id.Yd_Lc_Lst_Ls_Lv);
		assertTrue(waitFor(() -> rows(lv) >= 2));
	}

	@Test
	public void aUserAsksToJoinAUnitByItsNumber() throws Exception {
		long me = signIn("ym5", "1380000" + unique() % 10000, 0);
		String no = "B" + unique();
		long unit = insertKey("id", "INSERT INTO v_institution_info_3 (insname, ins2name, iname, autonumber, cusnumber, state) VALUES ('某企业', '一处', '一科', ?, ?, 0)", no, no);
		Yd_PbTeam_Add a = Robolectric.buildActivity(Yd_PbTeam_Add.class, new Intent().putExtra("xs", -1)).setup().get();
		// no number: asked for one
		a.findViewById(R.id.relativeLayout2).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入要加入的部门编号!", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.relativeLayout2).performClick();
		final AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.Gg_SearChNr_txtNr)).setText(no);
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != search));
		AlertDialog join = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("一科", ((EditText) join.findViewById(R.id.Yd_Bj_Add_txtBjMc)).getText().toString());
		((EditText) join.findViewById(R.id.Yd_Bj_Add_txtName)).setText("ym5");
		((EditText) join.findViewById(R.id.Yd_Bj_Add_txtXh)).setText("2026005");
		((TextView) join.findViewById(R.id.Yd_Bj_Add_txtSex)).setText("男");
		join.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "您已经加入完成,请耐心等待审核!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_member_ordinary WHERE wdid=? AND ins3id=? AND onumber='2026005'", me, unit)).longValue());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aRunsTrackIsDrawnOnTheMap() throws Exception {
		int me = unique();
		signIn(me, "ym6", 96);
		insert("CREATE TABLE IF NOT EXISTS HIS_USER_" + me + " (id INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, cjh INT DEFAULT 0,"
				+ " wd DOUBLE DEFAULT 0, jd DOUBLE DEFAULT 0, sd DOUBLE DEFAULT 0, fx INT DEFAULT 0, zt INT DEFAULT 0, sj DATETIME)");
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO HIS_USER_" + me + " (cjh, wd, jd, sd, sj) VALUES (?, ?, 120.1, 10, ?)", me, 30.2 + i * 0.001, "2026-03-05 08:0" + i + ":00");
		Intent it = new Intent().putExtra("Itype", 2).putExtra("Iid", 1).putExtra("qssj", "2026-03-05 08:00:00").putExtra("jssj", "2026-03-05 08:30:00")
				.putExtra("gls", 3.0).putExtra("uid", me);
		Yd_Map_View a = Robolectric.buildActivity(Yd_Map_View.class, it).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final MapView mv = (MapView) a.findViewById(R.id.Map_Main_A_Map);
		// the start and the end of the track
		assertTrue(waitFor(() -> mv.getMap().getMapScreenMarkers().size() >= 2));
	}

	@Test
	public void theRunnersSitesAreListedAndOneIsPicked() throws Exception {
		signIn("ym7", "1390000" + unique() % 10000, 0);
		insert("INSERT INTO fn_userrun_getcd (cdmc, cd, outcd) VALUES ('东操场', 400, 420), ('西操场', 300, 320)");
		Yd_Lst_CdSel a = Robolectric.buildActivity(Yd_Lst_CdSel.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Yd_Lst_Cd_Lv);
		assertTrue(waitFor(() -> rows(lv) >= 2));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.relativeLayout2).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((Item_PbCd) lv.getAdapter().getItem(1)).getIsel());
		assertEquals(0, ((Item_PbCd) lv.getAdapter().getItem(0)).getIsel());
	}
}
