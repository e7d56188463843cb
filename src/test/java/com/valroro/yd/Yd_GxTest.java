/*
 * Robolectric tests for the sport rankings, leader lists, notices, follows and message screens
 * against a stub server. Organisations, departments, classes, runners and their distances or steps
 * are seeded through support helpers and direct SQL, a user signs in with an organisation, and
 * each screen's RefreshListView is waited on until its rows or names match. Two tests run the
 * app's Data_ request objects directly on the test thread, with a main-looper Handler, to create
 * requests and join records before the leader screens load them.
 */
package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.yd.Yd_PhTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.xcgl.TripsTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 1: the rankings of departments, classes and their members, a leader's lists, notices, and a message (飞信) to a ranked user. */
@RunWith(RobolectricTestRunner.class)
public class Yd_GxTest {
	@BeforeClass
	public static void server() {
		// Every test relies on this server answering both the screens and the SQL helpers.
		StubServer.start();
	}

	/**
	 * Most screens here share the same list id, so one cast covers them.
	 */
	private static RefreshListView list(android.app.Activity a) {
		return (RefreshListView) a.findViewById(R.id.Fx_Pl_LstView);
	}

	// a department's classes ranked by their members' distance over the term; a class opens its members' ranking
	@Test
	public void aDepartmentsRankingListsItsClassesAndOpensOne() throws Exception {
		// o[0] is used as the organisation (insid), o[1] as a department handed to cls and to
		// screens as id, and o[2] as a class passed to runner.
		int[] o = org();
		// c3 sits under a second department, 二处, so its runner's 9000 must stay out of this
		// department's ranking.
		int c2 = cls(o[0], o[1], "二科"), c3 = cls(o[0], (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), "三科");
		long a = runner("bj甲", o[2]), b = runner("bj乙", c2), c = runner("bj丙", c2), d = runner("bj丁", c3);
		// 二科 totals 5000 + 1000 = 6000 against 一科's 3000, which gives the expected order 二科, 一科.
		run(a, 3000, 8);
		run(b, 5000, 9);
		run(c, 1000, 10);
		run(d, 9000, 11);
		signIn(a, "bj甲", o[0]);
		final Yd_Gx_YxBjPhLst y = Robolectric.buildActivity(Yd_Gx_YxBjPhLst.class, new Intent().putExtra("id", o[1])).setup().get();
		final RefreshListView lv = list(y);
		assertTrue(waitFor(() -> listed(lv, "二科", "一科")));
		// Tapping the first row, 二科, must open its members' ranking.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.relativeLayout5).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(y).peekNextStartedActivity() != null);
		Intent next = org.robolectric.Shadows.shadowOf(y).getNextStartedActivity();
		assertEquals(Yd_Gx_BjXsPhLst.class.getName(), next.getComponent().getClassName());
		final Yd_Gx_BjXsPhLst x = Robolectric.buildActivity(Yd_Gx_BjXsPhLst.class, next).setup().get();
		final RefreshListView m = list(x);
		// Within 二科, bj乙's 5000 ranks above bj丙's 1000.
		assertTrue(waitFor(() -> listed(m, "bj乙", "bj丙")));
		// 5000 m reads as 5.0 km
		String gls = ((TextView) m.getAdapter().getView(m.getHeaderViewsCount(), null, m).findViewById(R.id.Yd_Px_Lst_Item_B_lblGls)).getText().toString();
		assertTrue(gls, gls.startsWith("5.0Km,"));
		// a student opens his month, day by day
		m.getAdapter().getView(m.getHeaderViewsCount(), null, m).findViewById(R.id.Yd_Px_Lst_Item_B_imgTx).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(x).peekNextStartedActivity() != null);
		final ListView days = (ListView) Robolectric.buildActivity(Yd_Stu_View.class, org.robolectric.Shadows.shadowOf(x).getNextStartedActivity()).setup().get()
				.findViewById(R.id.Yd_Lc_Lst_Ls_Lv);
		assertTrue(waitFor(() -> rows(days) == 1));
		// The student's single day carries his 5000, read as 5.0 from the item.
		assertEquals(5.0, ((Item_YdMy) days.getAdapter().getItem(days.getHeaderViewsCount())).getD_Gls(), 0.001);
	}

	@Test
	public void theNoticesOfTheOrganisationAreListed() throws Exception {
		signIn(703, "gx3", 73);
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (73, '运动会', '周五运动会', 1)");
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (73, '体测', '周一体测', 1)");
		// This notice belongs to organisation 74, so only the two of 73 are listed.
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (74, '别家', '不显示', 1)");
		final Yd_Gx_TzLst a = Robolectric.buildActivity(Yd_Gx_TzLst.class).setup().get();
		final RefreshListView lv = list(a);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aMessageIsSentToTheUser() throws Exception {
		signIn(704, "gx4", 74);
		// The recipient and context travel as extras; fxly 3 is passed with them.
		Intent it = new Intent().putExtra("jsrid", 7401).putExtra("jsrname", "王五").putExtra("jsrsex", "男")
				.putExtra("jsrtx", "").putExtra("jsrly", "排行").putExtra("fxly", 3);
		Yd_Fx_Add a = Robolectric.buildActivity(Yd_Fx_Add.class, it).setup().get();
		((EditText) a.findViewById(R.id.Yd_Fx_Add_txtNr)).setText("一起跑步");
		a.findViewById(R.id.Yd_Fx_Add_btnOk).performClick();
		assertTrue(waitFor(() -> "飞信已发送!".equals(ShadowToast.getTextOfLatestToast())));
		// Exactly one stored message from the sender to jsrid 7401, after which the screen closes.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM yd_fxmsg WHERE userid=704 AND jsrid=7401")).longValue());
		assertTrue(a.isFinishing());
	}

	@Test
	public void anEmptyMessageIsRefused() throws Exception {
		signIn(705, "gx5", 75);
		// No text is typed, so pressing send must show a toast and store nothing.
		Yd_Fx_Add a = Robolectric.buildActivity(Yd_Fx_Add.class, new Intent().putExtra("jsrid", 7501)).setup().get();
		a.findViewById(R.id.Yd_Fx_Add_btnOk).performClick();
		assertEquals("请输入飞信内容!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM yd_fxmsg WHERE userid=705")).longValue());
	}

	// the departments ranked by today's distance, the user's own above the list; a department's classes by their steps, a class opens its
	// members' ranking; a student's steps open from the steps ranking
	@Test
	public void theDepartmentsClassesAndStudentsAreRankedForTheLeaders() throws Exception {
		int[] o = org();
		int yx2 = (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), c2 = cls(o[0], o[1], "二科");
		// me and yx甲 share 一处's class; yx乙 is in 二处; steps go to yx甲 and yx丙 for the class
		// ranking.
		long a = runner("yx甲", o[2]), b = runner("yx乙", cls(o[0], yx2, "三科")), c = runner("yx丙", c2), me = runner("yx我", o[2]);
		run(a, 3000, 8);
		run(me, 4000, 9);
		run(b, 5000, 10);
		steps(a, 1000);
		steps(c, 5000);
		signIn(me, "yx我", o[0]);
		Yd_Lst_Ph_Ls l = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		final RefreshListView lv = (RefreshListView) l.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> listed(lv, "二处")));
		// The user's own department is shown in the label above the list, and the list must
		// contain 二处.
		assertEquals("一处", ((TextView) l.findViewById(R.id.Yd_Px_Lst_Ls_lblInfo)).getText().toString());
		Yd_Gx_YxBjPhLst_Jb j = Robolectric.buildActivity(Yd_Gx_YxBjPhLst_Jb.class, new Intent().putExtra("id", o[1]).putExtra("yxmc", "一处")).setup().get();
		final RefreshListView jl = list(j);
		// each class under its department's name, with its own name beside it
		assertTrue(waitFor(() -> listed(jl, "一处", "一处")));
		assertEquals("二科", ((Item_Gx_YxPm) jl.getAdapter().getItem(jl.getHeaderViewsCount())).getstrTmp());
		jl.getAdapter().getView(jl.getHeaderViewsCount(), null, jl).findViewById(R.id.relativeLayout5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(j).getNextStartedActivityForResult().intent;
		assertEquals(Yd_Gx_BjXsPhLst.class.getName(), next.getComponent().getClassName());
		// The first row's tap must open 二科's members, passing its id.
		assertEquals(c2, next.getIntExtra("id", 0));
		Yd_Lst_Ph_Ls_Jb s = Robolectric.buildActivity(Yd_Lst_Ph_Ls_Jb.class).setup().get();
		final ListView sl = (ListView) s.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> sl.getAdapter() != null));
		// Switches the steps ranking to students; rows are then found by name, not by position.
		s.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs).performClick();
		assertTrue(waitFor(() -> names(sl).contains("yx丙")));
		TripsTestSupport.tapRow(sl, names(sl).indexOf("yx丙"), R.id.relativeLayout2);
		shadowOf(Looper.getMainLooper()).idle();
		TripsTestSupport.tapMenu(s, "计步查阅");
		next = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(YdJb_My_Lst.class.getName(), next.getComponent().getClassName());
		// The 计步查阅 menu item opens the step list for yx丙's id.
		assertEquals(c, next.getIntExtra("id", 0));
	}

	// a leader's departments and temporary groups with their figures, the exam standards, and a leader's request approved
	@Test
	public void aLeadersDepartmentsGroupsStandardsAndRequestsAreListed() throws Exception {
		// A second organisation holds a standard that must not appear in the first one's list.
		int[] o = org(), other = org();
		cls(o[0], (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), "三科");
		// A unique group number keeps joins from matching groups left by other tests.
		String no = "L" + unique();
		long s = runner("zu甲", o[2]), r = runner("zu申", 0), lead = runner("zu长", 0);
		long grp = insertKey("id", "INSERT INTO t_institution_unofficial (iname, cusnumber, insid, wdid) VALUES ('晨跑组', ?, ?, ?)", no, o[0], lead);
		for (long u : new long[] {s, runner("zu乙", 0)})
			new Data_MyLsb_Add(u, no, 0, new Handler(Looper.getMainLooper()), 1).run();
		// the leader lets the first in
		insert("UPDATE t_member_ordinary SET unstate=1 WHERE wdid=?", s);
		// Only the approved member's run counts toward the group, giving the total 3000.
		run(s, 3000, 8);
		// The leader asks for department o[1]; once granted, his lists cover it.
		new Data_LsJr_Add(o[0], (int) lead, 2, "zu长", "男", "", "", "", o[1], new Handler(Looper.getMainLooper()), 5).run();
		// the organisation grants the department's leader
		insert("UPDATE t_institution_permission SET state=1 WHERE wdid=?", lead);
		// A second runner asks for class o[2]; this request is what the leader approves at the
		// end.
		new Data_LsJr_Add(o[0], (int) r, 3, "zu申", "女", "", "", "", o[2], new Handler(Looper.getMainLooper()), 5).run();
		insert("INSERT INTO t_examine_standard (insid, ename, etype, kmmale, kmfemale, pacemalemin, pacemalemax) VALUES (?, '长跑', '公里', 100, 80, 300, 600), (?, '别家', '公里', 1, 1, 0, 0)", o[0], other[0]);
		signIn(lead, "zu长", o[0]);
		final RefreshListView d = list(Robolectric.buildActivity(Yd_Gx_MyLst.class, new Intent().putExtra("itype", 0)).setup().get());
		assertTrue(waitFor(() -> listed(d, "一科")));
		final RefreshListView g = list(Robolectric.buildActivity(Yd_Gx_MyLst.class, new Intent().putExtra("itype", 1)).setup().get());
		assertTrue(waitFor(() -> listed(g, "晨跑组")));
		assertEquals("3000", ((Item_Gx_YxPm) g.getAdapter().getItem(g.getHeaderViewsCount())).getstrZgl());
		final RefreshListView w = list(Robolectric.buildActivity(Yd_Gx_BjXsPhLst_A.class, new Intent().putExtra("id", (int) grp).putExtra("type", 1)).setup().get());
		assertTrue(waitFor(() -> rows(w) == 1));
		final RefreshListView k = list(Robolectric.buildActivity(Yd_GxKhBzLst_A.class).setup().get());
		assertTrue(waitFor(() -> rows(k) == 1));
		// pacemalemin 300 and pacemalemax 600 seconds read as 5分0秒 到 10分0秒.
		assertTrue(((TextView) k.getAdapter().getView(k.getHeaderViewsCount(), null, k).findViewById(R.id.Qy_Gx_KhBzLst_Item_lblBoy)).getText().toString().endsWith("5分0秒 到 10分0秒"));
		Yd_Gx_MyLst_LsSh a = Robolectric.buildActivity(Yd_Gx_MyLst_LsSh.class).setup().get();
		final RefreshListView q = list(a);
		assertTrue(waitFor(() -> rows(q) == 1));
		q.getAdapter().getView(q.getHeaderViewsCount(), null, q).findViewById(R.id.Qy_Gx_MyLst_ShLsItem_imgXz).performClick();
		// Approving removes the request from the list and sets its permission state to 1.
		assertTrue(waitFor(() -> rows(q) == 0));
		assertEquals(1, ((Number) query("SELECT state FROM t_institution_permission WHERE wdid=?", r)).intValue());
	}

	@Test
	public void theUsersFollowsAreListed() throws Exception {
		signIn(707, "gx7", 77);
		// Two follows by user 707, so two rows.
		insert("INSERT INTO yd_ydgz (gzrid, userid, gzzt) VALUES (707, 7701, 0)");
		insert("INSERT INTO yd_ydgz (gzrid, userid, gzzt) VALUES (707, 7702, 0)");
		final Yd_Lst_GzMy a = Robolectric.buildActivity(Yd_Lst_GzMy.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void theFollowsComeOnAPullAfterAFailedFirstLoad() throws Exception {
		signIn(708, "gx8", 78);
		insert("INSERT INTO yd_ydgz (gzrid, userid, gzzt) VALUES (708, 7801, 0)");
		// The first load fails while the service is away; a pull must then still load the one
		// follow.
		Yd_Lst_GzMy a = openedWhileTheServiceIsAway(Yd_Lst_GzMy.class, new Intent(), "D_Gz");
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void aStudentsTabsTappedBeforeTheirRowsCameKeepTheScreen() throws Exception {
		signIn(709, "gx9", 79);
		// Built without postCreate and visible, then both loaders finish while their answers wait
		// on the main looper.
		Yd_Stu_View v = Robolectric.buildActivity(Yd_Stu_View.class, new Intent().putExtra("usertx", "").putExtra("userxb", "男")).create().start().resume().get();
		awaitLoads(v, "D_Month", "D_Year");
		// Both tabs are tapped before any rows are handled; the screen must still end up with its
		// list adapter set.
		v.findViewById(R.id.Yd_Lc_Lst_Ls_BtnYear).performClick();
		v.findViewById(R.id.Yd_Lc_Lst_Ls_BtnMonth).performClick();
		final ListView days = (ListView) v.findViewById(R.id.Yd_Lc_Lst_Ls_Lv);
		assertTrue(waitFor(() -> days.getAdapter() != null));
	}
}
