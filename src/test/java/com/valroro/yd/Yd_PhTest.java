package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.Map_main;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgEdit;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Sport, part 1: the rankings of users (organisation, follows, friends, teams), gifts and the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class Yd_PhTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static ListView lv(android.app.Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	/** A company with a department and a class in it: {company, department, class}. */
	public static int[] org() throws Exception {
		int gx = (int) insertKey("id", "INSERT INTO t_institution_info (iname) VALUES ('企业')");
		int yx = (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('一处', ?)", gx);
		return new int[] {gx, yx, cls(gx, yx, "一科")};
	}

	public static int cls(int gx, int yx, String name) throws Exception {
		return (int) insertKey("id", "INSERT INTO t_institution_info_3 (iname, ins2id, insid, cusnumber) VALUES (?, ?, ?, ?)", name, yx, gx, "B" + unique());
	}

	/** A user signed up (and signed in); with a class, one who asked to join it through the app and was let in. */
	public static long runner(String name, int bj) throws Exception {
		long id = signIn(name, "139" + unique() % 100000000, 0);
		if (bj > 0) {
			new Data_xsJr_Add((int) id, bj, name, "男", "S" + id, handler(), 1).run();
			// the class's leader lets him in
			insert("UPDATE t_member_ordinary SET state=1 WHERE wdid=? AND ins3id=?", id, bj);
		}
		return id;
	}

	/** A run of metres today from hour o'clock, begun and ended through the app's calls as the hub makes them; answers its id. */
	public static int run(long uid, int metres, int hour) throws Exception {
		Data_Yd_Add start = new Data_Yd_Add(uid, 1, 0, handler(), 1);
		start.run();
		String t = LocalDate.now() + String.format(" %02d:", hour);
		new Data_Yd_Add_Loc(uid, 0, t + "00:00", t + "30:00", t + "30:00", metres, metres, 1800, 1800, 1, 200, 200, 1, 0, 1.0, 0, handler(), 2).run();
		return start.getIpbid();
	}

	static void steps(long uid, int n) {
		new Data_Yd_JbAdd(uid, n, LocalDate.now().toString()).run();
	}

	/** The names a list shows, in order. */
	static List<String> names(ListView lv) {
		List<String> n = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
			Object o = a.getItem(i);
			n.add(o instanceof Item_YdPx ? ((Item_YdPx) o).getstrUserName() : o instanceof Item_Gx_YxPm ? ((Item_Gx_YxPm) o).getstrYxMc()
					: o instanceof Item_YdPm_Td ? ((Item_YdPm_Td) o).getstrTdMc() : String.valueOf(o));
		}
		return n;
	}

	static boolean listed(ListView lv, String... names) {
		return names(lv).equals(Arrays.asList(names));
	}

	/** The hub, signed in, once it has loaded the user's run page (Data_YdPb_Main). */
	static Map_main hub() throws Exception {
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Field f = Map_main.class.getDeclaredField("D_ydpb");
		f.setAccessible(true);
		assertTrue(waitFor(() -> !((Thread) f.get(m)).isAlive()));
		shadowOf(Looper.getMainLooper()).idle();
		return m;
	}

	/** The Intent the hub's second menu (places, routes, trips, cars, sport) starts at pos. */
	static Intent more(Map_main m, int pos) {
		GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMore);
		gv.performItemClick(null, pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	// the organisation's ranking: today's distance and steps of its members, best first, the user's own place above
	@Test
	public void theOrganisationsRankingsListItsMembersBestFirst() throws Exception {
		int[] o = org(), other = org();
		long a = runner("ph甲", o[2]), b = runner("ph乙", o[2]), x = runner("ph外", other[2]), me = runner("ph我", o[2]);
		run(a, 3000, 8);
		run(b, 5000, 9);
		run(me, 4000, 10);
		run(x, 9000, 11);
		steps(a, 8000);
		steps(b, 6000);
		steps(me, 7000);
		steps(x, 9900);
		signIn(me, "ph我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		ListView l = lv(p, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> listed(l, "ph乙", "ph甲")));
		assertEquals("第2名", ((TextView) p.findViewById(R.id.Yd_Px_Lst_lblPm)).getText().toString());
		Yd_Lst_Ph_Jb j = Robolectric.buildActivity(Yd_Lst_Ph_Jb.class).setup().get();
		ListView s = lv(j, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> listed(s, "ph甲", "ph乙")));
		assertEquals("第2名", ((TextView) j.findViewById(R.id.Yd_Px_Lst_lblPm)).getText().toString());
	}

	// 运动排行's period tabs: 本周, 今日, then 本周 again shows the user's place and distance in the week
	@Test
	public void aPeriodOpenedAgainShowsMyPlace() throws Exception {
		int[] o = org();
		long a = runner("zq甲", o[2]), b = runner("zq乙", o[2]), me = runner("zq我", o[2]);
		run(a, 3000, 8);
		run(b, 5000, 9);
		run(me, 4000, 10);
		signIn(me, "zq我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		TextView pm = (TextView) p.findViewById(R.id.Yd_Px_Lst_lblPm), gls = (TextView) p.findViewById(R.id.Yd_Px_Lst_lblGls);
		assertTrue(waitFor(() -> pm.getText().toString().equals("第2名")));
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick(); // 本周
		assertTrue(waitFor(() -> listed(lv(p, R.id.Yd_Px_Lst_Lv), "zq乙", "zq甲")));
		p.findViewById(R.id.Yd_Px_Lst_BtnR).performClick(); // 今日
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		assertEquals("第2名", pm.getText().toString());
		assertEquals("4.0公里", gls.getText().toString());
	}

	// from the hub, 部门 and 处室 narrow the organisation's ranking to the user's class and department
	@Test
	public void theClassAndDepartmentButtonsNarrowTheRanking() throws Exception {
		int[] o = org();
		int c2 = cls(o[0], o[1], "二科"), c3 = cls(o[0], (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), "三科");
		long a = runner("bm甲", o[2]), b = runner("bm乙", c2), d = runner("bm丁", c3), me = runner("bm我", o[2]);
		run(a, 3000, 8);
		run(b, 5000, 9);
		run(d, 9000, 10);
		run(me, 4000, 11);
		signIn(me, "bm我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class, more(hub(), 19)).setup().get();
		ListView l = lv(p, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> listed(l, "bm甲")));
		p.findViewById(R.id.Yd_Px_Lst_BtnYx).performClick(); // 处室
		assertTrue(waitFor(() -> listed(l, "bm乙", "bm甲")));
		p.findViewById(R.id.Yd_Px_Lst_BtnBj).performClick(); // 部门
		assertTrue(waitFor(() -> listed(l, "bm甲")));
	}

	// 老师排行: the departments ranked by today's distance, mine second; its name, place and figures stand above the list, which ranks the others
	@Test
	public void theDepartmentsRankingShowsMyDepartmentAboveTheList() throws Exception {
		int[] o = org();
		int y2 = (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]);
		int y3 = (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('三处', ?)", o[0]);
		long a = runner("ls甲", o[2]), b = runner("ls乙", cls(o[0], y2, "二科")), c = runner("ls丙", cls(o[0], y3, "三科")), me = runner("ls我", o[2]);
		run(a, 1000, 8);
		run(me, 3000, 9);
		run(b, 9000, 10);
		run(c, 2000, 11);
		signIn(me, "ls我", o[0]);
		Yd_Lst_Ph_Ls l = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		ListView lv = lv(l, R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> listed(lv, "二处", "三处")));
		assertEquals("一处", ((TextView) l.findViewById(R.id.Yd_Px_Lst_Ls_lblInfo)).getText().toString());
		assertEquals("2", ((TextView) l.findViewById(R.id.Yd_Px_Lst_Ls_lblPm)).getText().toString());
		assertEquals("人均:2.00Km/总共:4.00Km", ((TextView) l.findViewById(R.id.Yd_Px_Lst_Ls_lblGls)).getText().toString());
		assertEquals("考核:2人/总共:2人", ((TextView) l.findViewById(R.id.Yd_Px_Lst_Ls_lblRs)).getText().toString());
	}

	/** 102 members of a company's class, the last of them signed in: answers their ids, the user's last. */
	private static long[] members() throws Exception {
		return members(102);
	}

	private static long[] members(int n) throws Exception {
		int[] o = org();
		long[] m = new long[n];
		for (int i = 0; i < n - 1; i++)
			m[i] = runner("xy" + i, o[2]);
		m[n - 1] = runner("xy我", o[2]);
		signIn(m[n - 1], "xy我", o[0]);
		return m;
	}

	/** A ranking's first page of n rows pulled down, then scrolled to its end: it keeps its rows and brings the next page's two. */
	private static void nextPageAfterAPullDown(RefreshListView lv, int n) throws Exception {
		assertTrue(waitFor(() -> rows(lv) == n));
		pullDown(lv);
		// the header says 正在刷新... until the pull's answer closes it
		assertTrue(waitFor(() -> "下拉刷新".equals(((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString())));
		assertEquals(n, rows(lv));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == n + 2));
	}

	// 运动排行 and 级别排行, pulled down, still bring their next page when scrolled to its end; 处室 then lists the first page again, and its next page
	@Test
	@Config(qualifiers = "h1000dp") // the tests' legacy graphics make the screen's stacked labels fill 470dp, leaving the list no height to scroll
	public void theRankingsNextPageComesAfterAPullDown() throws Exception {
		members();
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		RefreshListView l = (RefreshListView) lv(p, R.id.Yd_Px_Lst_Lv);
		nextPageAfterAPullDown(l, 99);
		p.findViewById(R.id.Yd_Px_Lst_BtnYx).performClick(); // 处室
		assertTrue(waitFor(() -> rows(l) == 99));
		scrollToTheEnd(l);
		assertTrue(waitFor(() -> rows(l) == 101));
		Yd_Lst_Ph_Jb j = Robolectric.buildActivity(Yd_Lst_Ph_Jb.class).setup().get();
		RefreshListView s = (RefreshListView) lv(j, R.id.Yd_Px_Lst_Lv);
		nextPageAfterAPullDown(s, 99);
		j.findViewById(R.id.Yd_Px_Lst_BtnYx).performClick(); // 处室
		assertTrue(waitFor(() -> rows(s) == 99 && s.getLastVisiblePosition() >= 0));
		scrollToTheEnd(s);
		assertTrue(waitFor(() -> rows(s) == 101));
	}

	// 运动排行: 今日 scrolled to its end and 本周 tapped before the page came: 本周 lists each runner once, and 今日 its page when tapped back
	@Test
	@Config(qualifiers = "h1000dp")
	public void aWeekTappedWhileTodaysNextPageLoadsListsEachRunnerOnce() throws Exception {
		members();
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		RefreshListView l = (RefreshListView) lv(p, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> rows(l) == 99 && l.getLastVisiblePosition() >= 0));
		scrollToTheEnd(l);
		shadowOf(Looper.getMainLooper()).idle(); // 今日's next page asked for
		Thread page = ReflectionHelpers.getField(p, "D_R");
		Handler hd = ReflectionHelpers.getField(p, "hd");
		page.join();
		hd.removeMessages(28, page); // that page answers after 本周's list
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		awaitLoads(p, "D_Z");
		shadowOf(Looper.getMainLooper()).idle();
		hd.sendMessage(hd.obtainMessage(28, page));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(99, rows(l));
		p.findViewById(R.id.Yd_Px_Lst_BtnR).performClick();
		assertEquals(101, rows(l));
	}

	// 运动排行: 今日 pulled down and 本周 tapped before the pull's answer came: 本周 keeps its rows and my place, and the pull ends
	@Test
	public void aWeekTappedWhileTodayRefreshesKeepsItsRows() throws Exception {
		int[] o = org();
		long me = runner("xl我", o[2]);
		for (int i = 0; i < 5; i++)
			run(runner("xl" + i, o[2]), 1000 * (i + 1), 8 + i);
		signIn(me, "xl我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		RefreshListView l = (RefreshListView) lv(p, R.id.Yd_Px_Lst_Lv);
		TextView pm = (TextView) p.findViewById(R.id.Yd_Px_Lst_lblPm);
		assertTrue(waitFor(() -> rows(l) == 5));
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick(); // 本周
		assertTrue(waitFor(() -> rows(l) == 5));
		p.findViewById(R.id.Yd_Px_Lst_BtnR).performClick(); // 今日 again
		pullDown(l);
		shadowOf(Looper.getMainLooper()).idle(); // 今日 asked for again
		Thread pull = ReflectionHelpers.getField(p, "D_R");
		Handler hd = ReflectionHelpers.getField(p, "hd");
		pull.join();
		hd.removeMessages(27, pull); // the pull answers after 本周 is tapped
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		hd.sendMessage(hd.obtainMessage(27, pull));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, rows(l));
		assertEquals("第6名", pm.getText().toString());
		assertEquals("下拉刷新", ((TextView) l.getAdapter().getView(0, null, l)).getText().toString());
	}

	// 级别排行 with 202 members: 今日 scrolled to its second page, pulled down and left for 本周 before the pull came: back on 今日, its end brings the third page
	@Test
	@Config(qualifiers = "h1000dp")
	public void todayPulledAndLeftBeforeItCamePagesOnFromItsKeptRows() throws Exception {
		members(202);
		Yd_Lst_Ph_Jb j = Robolectric.buildActivity(Yd_Lst_Ph_Jb.class).setup().get();
		RefreshListView l = (RefreshListView) lv(j, R.id.Yd_Px_Lst_Lv);
		awaitLoads(j, "D_R");
		assertTrue(waitFor(() -> rows(l) == 99 && l.getLastVisiblePosition() >= 0));
		scrollToTheEnd(l);
		shadowOf(Looper.getMainLooper()).idle(); // its next page asked for
		awaitLoads(j, "D_R");
		assertTrue(waitFor(() -> rows(l) == 199));
		for (int i = 0; i < 100 && l.getFirstVisiblePosition() > 0; i++)
			l.scrollListBy(-l.getHeight());
		pullDown(l);
		shadowOf(Looper.getMainLooper()).idle(); // 今日 asked for again
		Thread pull = ReflectionHelpers.getField(j, "D_R");
		Handler hd = ReflectionHelpers.getField(j, "hd");
		pull.join();
		hd.removeMessages(27, pull); // the pull answers after 本周 is tapped
		j.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		hd.sendMessage(hd.obtainMessage(27, pull));
		awaitLoads(j, "D_Z");
		shadowOf(Looper.getMainLooper()).idle();
		j.findViewById(R.id.Yd_Px_Lst_BtnR).performClick(); // its kept rows
		assertTrue(waitFor(() -> rows(l) == 199 && l.getLastVisiblePosition() >= 0));
		scrollToTheEnd(l);
		shadowOf(Looper.getMainLooper()).idle();
		awaitLoads(j, "D_R");
		assertTrue(waitFor(() -> rows(l) == 201));
	}

	// 运动排行 scrolled to its end before its first page came lists that page, then the next when scrolled again
	@Test
	@Config(qualifiers = "h1000dp")
	public void theRankingScrolledToItsEndBeforeItCameListsItsFirstPageThenTheNext() throws Exception {
		members();
		ActivityController<Yd_Lst_Ph> c = Robolectric.buildActivity(Yd_Lst_Ph.class).create().start().postCreate(null).resume();
		Handler hd = ReflectionHelpers.getField(c.get(), "hd");
		Thread first = ReflectionHelpers.getField(c.get(), "D_R");
		first.join();
		hd.removeMessages(1, first); // the first page answers after the scroll
		RefreshListView l = (RefreshListView) lv(c.visible().get(), R.id.Yd_Px_Lst_Lv);
		scrollToTheEnd(l);
		shadowOf(Looper.getMainLooper()).idle();
		awaitLoads(c.get(), "D_R");
		hd.sendMessage(hd.obtainMessage(1, first));
		assertTrue(waitFor(() -> rows(l) == 99 && l.getLastVisiblePosition() >= 0));
		scrollToTheEnd(l);
		assertTrue(waitFor(() -> rows(l) == 101));
	}

	// 关注排行, pulled down, keeps the users the user follows and brings the next page when scrolled to its end
	@Test
	@Config(qualifiers = "h1000dp")
	public void theFollowsRankingKeepsItsRowsAfterAPullDown() throws Exception {
		long[] m = members();
		for (int i = 0; i < 101; i++)
			new Data_YdGz_Add(m[101], (int) m[i], handler(), 1).run();
		Yd_Lst_Ph_Gz g = Robolectric.buildActivity(Yd_Lst_Ph_Gz.class).setup().get();
		RefreshListView lv = (RefreshListView) lv(g, R.id.Yd_Px_Lst_Hy_Lv);
		nextPageAfterAPullDown(lv, 99);
		// 本周 then 今日 again: its next page still comes
		g.findViewById(R.id.Yd_Px_Lst_Hy_BtnZ).performClick();
		assertTrue(waitFor(() -> rows(lv) == 99));
		g.findViewById(R.id.Yd_Px_Lst_Hy_BtnR).performClick();
		assertTrue(waitFor(() -> rows(lv) == 99));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 101));
	}

	// 运动排行 from the hub: 本周 tapped, then 今日 again and 处室 before 本周's ranking came: 本周 lists 处室's runners, not 部门's
	@Test
	public void aWeekAnsweredAfterTheDepartmentWasTappedListsTheDepartment() throws Exception {
		int[] o = org();
		long me = runner("fw我", o[2]);
		runner("fw甲", o[2]);
		runner("fw乙", cls(o[0], o[1], "二科"));
		signIn(me, "fw我", o[0]);
		Yd_Lst_Ph p = Robolectric.buildActivity(Yd_Lst_Ph.class, more(hub(), 19)).setup().get();
		ListView lv = lv(p, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> listed(lv, "fw甲"))); // 部门
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		Thread week = ReflectionHelpers.getField(p, "D_Z");
		Handler hd = ReflectionHelpers.getField(p, "hd");
		week.join();
		hd.removeMessages(2, week); // 部门's 本周 answers after 处室 is tapped
		p.findViewById(R.id.Yd_Px_Lst_BtnR).performClick();
		p.findViewById(R.id.Yd_Px_Lst_BtnYx).performClick(); // 处室
		hd.sendMessage(hd.obtainMessage(2, week));
		assertTrue(waitFor(() -> rows(lv) == 2)); // 今日
		p.findViewById(R.id.Yd_Px_Lst_BtnZ).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	// 老师排行's 职工 ranking, pulled down, still brings its next page when scrolled to its end
	@Test
	public void theStaffRankingsNextPageComesAfterAPullDown() throws Exception {
		members();
		Yd_Lst_Ph_Ls l = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		l.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs).performClick(); // 职工
		RefreshListView lv = (RefreshListView) lv(l, R.id.Yd_Px_Lst_Ls_Lv);
		nextPageAfterAPullDown(lv, 100);
		// back at its top, pulled down again: its next page still comes
		for (int i = 0; i < 100 && lv.getFirstVisiblePosition() > 0; i++)
			lv.scrollListBy(-lv.getHeight());
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 100));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 102));
	}

	// 老师排行: 职工 tapped again on 本周 shows none of 今日's rows while 本周's loads, then 本周's
	@Test
	public void theStaffTappedOnAWeekShowNoneOfTodaysRowsWhileTheWeekLoads() throws Exception {
		int[] o = org();
		long me = runner("zg我", o[2]);
		run(runner("zg甲", o[2]), 3000, 8);
		run(me, 2000, 9);
		signIn(me, "zg我", o[0]);
		Yd_Lst_Ph_Ls l = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		ListView lv = lv(l, R.id.Yd_Px_Lst_Ls_Lv);
		l.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs).performClick(); // 职工, on 今日
		assertTrue(waitFor(() -> rows(lv) == 2));
		l.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ).performClick(); // 本周
		l.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs).performClick();
		assertEquals(0, rows(lv));
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	// 老师排行 and 老师级别排行: 部门 (the classes), and 处室 (the departments) on 本周, show none of the last view's rows while theirs load
	@Test
	public void theClassesAndDepartmentsTappedShowNoneOfTheLastViewsRowsWhileTheyLoad() throws Exception {
		int[] o = org();
		long me = runner("bj我", o[2]);
		runner("bj甲", cls(o[0], (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), "三科"));
		runner("bj乙", cls(o[0], o[1], "二科"));
		signIn(me, "bj我", o[0]);
		for (Class<? extends Activity> k : Arrays.asList(Yd_Lst_Ph_Ls.class, Yd_Lst_Ph_Ls_Jb.class)) {
			Activity l = Robolectric.buildActivity(k).setup().get();
			ListView lv = lv(l, R.id.Yd_Px_Lst_Ls_Lv);
			assertTrue(waitFor(() -> rows(lv) == 1)); // 处室 on 今日: 二处
			l.findViewById(R.id.Yd_Px_Lst_Ls_BtnBjPm).performClick(); // 部门
			assertEquals(0, rows(lv));
			assertTrue(waitFor(() -> rows(lv) == 2)); // 二科, 三科
			l.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ).performClick(); // 本周
			assertTrue(waitFor(() -> rows(lv) == 2));
			l.findViewById(R.id.Yd_Px_Lst_Ls_BtnYx).performClick(); // 处室
			assertEquals(0, rows(lv));
			assertTrue(waitFor(() -> rows(lv) == 1));
		}
	}

	// the follows' and the friends' rankings hold only those the user follows, or is a friend of
	@Test
	public void theFollowsAndFriendsRankingsListThoseUsers() throws Exception {
		long a = runner("gz甲", 0), b = runner("gz乙", 0), f = runner("hy丙", 0), x = runner("gz外", 0), me = runner("gz我", 0);
		run(a, 3000, 8);
		run(b, 5000, 9);
		run(f, 4000, 10);
		run(x, 9000, 11);
		run(me, 1000, 12);
		new Data_YdGz_Add(me, (int) a, handler(), 1).run();
		new Data_YdGz_Add(me, (int) b, handler(), 1).run();
		new Data_StuToHyAdd(me, "", (int) f, 0, 1, "", RuntimeEnvironment.getApplication(), handler(), 1).run();
		// the friend accepts
		new Data_GgEdit("User_Info_ClGx", "userid=" + me + " and gxclid=" + f, "GxClZt=1", handler(), RuntimeEnvironment.getApplication(), 1, 0).run();
		Yd_Lst_Ph_Gz g = Robolectric.buildActivity(Yd_Lst_Ph_Gz.class).setup().get();
		ListView gl = lv(g, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> listed(gl, "gz乙", "gz甲")));
		assertEquals("第3名", ((TextView) g.findViewById(R.id.Yd_Px_Lst_Hy_lblPm)).getText().toString());
		Yd_Lst_Ph_Hy h = Robolectric.buildActivity(Yd_Lst_Ph_Hy.class).setup().get();
		ListView hl = lv(h, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> listed(hl, "hy丙")));
	}

	// the user's teams, ranked among all teams by their members' distance; a team opens its members' ranking
	@Test
	public void theTeamRankingOpensATeamsMembers() throws Exception {
		long a = runner("td甲", 0), b = runner("td乙", 0), c = runner("td丙", 0), me = runner("td我", 0);
		run(me, 3000, 8);
		run(a, 5000, 9);
		run(b, 9000, 10);
		run(c, 1000, 11);
		// team numbers are digits, as the app makes them (Cl_Td_CyLst compares them as numbers)
		String t1 = String.valueOf(unique()), t2 = String.valueOf(unique() + 1), t3 = String.valueOf(unique() + 2);
		long[][] teams = {{me, a}, {b}, {me, c}};
		String[] no = {t1, t2, t3};
		for (int i = 0; i < 3; i++) {
			insert("INSERT INTO cltd_info (tdbh, tdmc) VALUES (?, ?)", no[i], "队" + no[i]);
			for (long u : teams[i])
				insert("INSERT INTO cltd_info_cy (tdbh, yhid, zt) VALUES (?, ?, 0)", no[i], u);
		}
		final Yd_Lst_Ph_Td a1 = Robolectric.buildActivity(Yd_Lst_Ph_Td.class).setup().get();
		final ListView l = lv(a1, R.id.Yd_Px_Lst_Td_Lv);
		assertTrue(waitFor(() -> names(l).containsAll(Arrays.asList("队" + t1, "队" + t3))));
		assertTrue(names(l).indexOf("队" + t1) < names(l).indexOf("队" + t3));
		assertTrue(!names(l).contains("队" + t2));
		int row = names(l).indexOf("队" + t1) + l.getHeaderViewsCount();
		l.getAdapter().getView(row, null, l).findViewById(R.id.Yd_Px_Lst_Td_Item_lblWdPm).performClick();
		assertTrue(waitFor(() -> shadowOf(a1).peekNextStartedActivity() != null));
		Intent next = shadowOf(a1).getNextStartedActivity();
		assertEquals(Yd_Lst_Ph_TdCy.class.getName(), next.getComponent().getClassName());
		Yd_Lst_Ph_TdCy m = Robolectric.buildActivity(Yd_Lst_Ph_TdCy.class, next).setup().get();
		ListView ml = lv(m, R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> listed(ml, "td甲", "td我")));
	}

	// 好友排行: 今日 tapped before its first ranking came shows the ranking
	@Test
	public void todayTappedBeforeTheFriendsRankingCameShowsIt() throws Exception {
		runner("hq我", 0);
		Yd_Lst_Ph_Hy h = Robolectric.buildActivity(Yd_Lst_Ph_Hy.class).create().get();
		awaitLoads(h, "D_R");
		ReflectionHelpers.<Handler>getField(h, "hd").removeMessages(1); // the first ranking has not come
		h.findViewById(R.id.Yd_Px_Lst_Hy_BtnR).performClick();
		assertTrue(waitFor(() -> ((TextView) h.findViewById(R.id.Yd_Px_Lst_Hy_lblPm)).getText().toString().equals("第1名")));
	}

	// 好友排行 pulled down lists a friend let in since it opened
	@Test
	public void theFriendsRankingPulledDownListsANewFriend() throws Exception {
		long a = runner("hx甲", 0), b = runner("hx乙", 0), me = runner("hx我", 0);
		run(a, 3000, 8);
		run(b, 5000, 9);
		for (long f : new long[] {a, b})
			new Data_StuToHyAdd(me, "", (int) f, 0, 1, "", RuntimeEnvironment.getApplication(), handler(), 1).run();
		insert("UPDATE User_Info_ClGx SET GxClZt=1 WHERE userid=? AND gxclid=?", me, a); // a lets him in
		Yd_Lst_Ph_Hy h = Robolectric.buildActivity(Yd_Lst_Ph_Hy.class).setup().get();
		ListView l = lv(h, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> listed(l, "hx甲")));
		insert("UPDATE User_Info_ClGx SET GxClZt=1 WHERE userid=? AND gxclid=?", me, b);
		pullDown(l);
		assertTrue(waitFor(() -> listed(l, "hx乙", "hx甲")));
	}

	// 好友排行: 今日 pulled down and 本周 tapped before the pull's answer came: 本周 keeps its rows
	@Test
	public void aWeekTappedWhileTheFriendsRankingRefreshesKeepsItsRows() throws Exception {
		long a = runner("hz甲", 0), b = runner("hz乙", 0), me = runner("hz我", 0);
		run(a, 3000, 8);
		run(b, 5000, 9);
		for (long f : new long[] {a, b})
			new Data_StuToHyAdd(me, "", (int) f, 0, 1, "", RuntimeEnvironment.getApplication(), handler(), 1).run();
		insert("UPDATE User_Info_ClGx SET GxClZt=1 WHERE userid=?", me); // both let him in
		Yd_Lst_Ph_Hy h = Robolectric.buildActivity(Yd_Lst_Ph_Hy.class).setup().get();
		ListView l = lv(h, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> listed(l, "hz乙", "hz甲")));
		pullDown(l);
		shadowOf(Looper.getMainLooper()).idle(); // 今日 asked for again
		Thread pull = ReflectionHelpers.getField(h, "D_R");
		Handler hd = ReflectionHelpers.getField(h, "hd");
		pull.join();
		hd.removeMessages(27); // the pull answers after 本周's list
		h.findViewById(R.id.Yd_Px_Lst_Hy_BtnZ).performClick();
		assertTrue(waitFor(() -> listed(l, "hz乙", "hz甲")));
		hd.sendMessage(hd.obtainMessage(27, pull));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(listed(l, "hz乙", "hz甲"));
	}

	/** A new team with me in it; answers its name. */
	private static String myTeam(long me) throws Exception {
		String t = String.valueOf(unique());
		insert("INSERT INTO cltd_info (tdbh, tdmc) VALUES (?, ?)", t, "队" + t);
		insert("INSERT INTO cltd_info_cy (tdbh, yhid, zt) VALUES (?, ?, 0)", t, me);
		return "队" + t;
	}

	// 团队排行: 排行 tapped on 本月 lists its teams again
	@Test
	public void theModeTappedOnTheThirdPeriodListsItsTeamsAgain() throws Exception {
		long me = runner("ty我", 0);
		String t = myTeam(me);
		Yd_Lst_Ph_Td a = Robolectric.buildActivity(Yd_Lst_Ph_Td.class).setup().get();
		ListView l = lv(a, R.id.Yd_Px_Lst_Td_Lv);
		a.findViewById(R.id.Yd_Px_Lst_Td_BtnY).performClick();
		assertTrue(waitFor(() -> listed(l, t)));
		a.findViewById(R.id.Yd_Px_Lst_Td_BtnPb).performClick(); // 排行
		assertTrue(waitFor(() -> listed(l, t)));
	}

	// 团队排行: 计步 tapped twice quickly on 本周 lists its team once both answers have come
	@Test
	public void stepsTappedTwiceOnAWeekListsItsTeam() throws Exception {
		long me = runner("tj我", 0);
		String t = myTeam(me);
		Yd_Lst_Ph_Td a = Robolectric.buildActivity(Yd_Lst_Ph_Td.class).setup().get();
		ListView l = lv(a, R.id.Yd_Px_Lst_Td_Lv);
		a.findViewById(R.id.Yd_Px_Lst_Td_BtnZ).performClick();
		assertTrue(waitFor(() -> listed(l, t)));
		a.findViewById(R.id.Yd_Px_Lst_Td_BtnJb).performClick(); // 计步
		awaitLoads(a, "D_Z"); // its answer waits while 计步 is tapped again
		a.findViewById(R.id.Yd_Px_Lst_Td_BtnJb).performClick();
		awaitLoads(a, "D_Z");
		assertTrue(waitFor(() -> listed(l, t)));
	}

	@Test
	public void theGiftsOnOfferAreListed() throws Exception {
		signIn(1206, "ph6", 12);
		insert("INSERT INTO ary_lwbaseinfo (lwid, lwlx, lwno, lwmc, lwjz, lwzt, px) VALUES (1263, 0, 3, '下架', 3, 0, '3')");
		final int n = ((Number) query("SELECT COUNT(*) FROM ary_lwbaseinfo WHERE lwzt=1")).intValue();
		Yd_Lst_Lw a = Robolectric.buildActivity(Yd_Lst_Lw.class, new Intent().putExtra("uid", 1260).putExtra("username", "收礼")).setup().get();
		final ListView l = lv(a, R.id.Yd_Lst_Lw_Lv);
		assertTrue(waitFor(() -> rows(l) == n));
	}

	// the gifts the user received, kind by kind, and who gave them
	@Test
	public void theUsersGiftsAndTheirGiversAreListed() throws Exception {
		// the seed's 鲜花 and 蛋糕
		int flower = 1, cake = 2;
		long other = runner("lw他", 0), me = runner("lw我", 0), giver = runner("lw送", 0);
		for (long[] g : new long[][] {{me, flower}, {me, flower}, {me, cake}, {other, cake}})
			new Data_YdLw_ZsAdd((int) giver, (int) g[0], (int) g[1], "加油", handler(), 1).run();
		signIn(me, "lw我", 0);
		final Yd_Lst_MyLw a = Robolectric.buildActivity(Yd_Lst_MyLw.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(l) == 2));
		Item_WdLw f = (Item_WdLw) l.getAdapter().getItem("鲜花".equals(((Item_WdLw) l.getAdapter().getItem(0)).getstrLwMc()) ? 0 : 1);
		assertEquals("2", f.getstrLwSl());
		a.findViewById(R.id.Yd_Lst_WdLw_btnZlw).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Yd_Lst_MyLw_Mx.class.getName(), next.getComponent().getClassName());
		Yd_Lst_MyLw_Mx m = Robolectric.buildActivity(Yd_Lst_MyLw_Mx.class, next).setup().get();
		final ListView ml = lv(m, R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(ml) == 3));
		assertEquals("lw送", ((Item_WdLw_Mx) ml.getAdapter().getItem(ml.getHeaderViewsCount())).getstrZsrName());
	}

	// 21 flowers received: the second page, pulled up while the service was away, comes with the next pull up
	@Test
	public void aSecondPageOfGiftsThatCouldNotLoadComesWithTheNextPullUp() throws Exception {
		long giver = runner("lw页送", 0), me = runner("lw页我", 0);
		for (int i = 0; i < 21; i++)
			insert("INSERT INTO yd_lwzs (jsrid, lwid, userid, zsly, zssj) VALUES (?, 1, ?, '加油', ?)", me, giver, "2024-05-01 08:" + (10 + i) + ":00");
		Yd_Lst_MyLw_Mx m = Robolectric.buildActivity(Yd_Lst_MyLw_Mx.class, new Intent().putExtra("lwno", "1")).setup().get();
		ListView lv = lv(m, R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		scrolledWhileTheServiceIsAway(m, lv, "D_lw", "可能由于网络问题,信息查询失败,请稍后再试!");
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 21));
	}

	// joining temporary groups by their numbers: each request waits for its leader; an empty or unknown number is refused
	@Test
	public void theUserJoinsATemporaryGroupByItsNumber() throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('晨跑组', ?)", no);
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('夜跑组', ?)", no + "9");
		long me = runner("ls我", 0);
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		TextView pending = (TextView) a.findViewById(R.id.Yd_MyLsb_Lst_btnDsh);
		assertTrue(waitFor(() -> pending.getText().toString().equals("待审核(0)")));
		for (String code : new String[] {"", "X" + no, no, no + "9"}) {
			a.findViewById(R.id.Yd_MyLsb_Lst_imgAdd).performClick();
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.Gg_SearChNr_txtNr)).setText(code);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		}
		assertTrue(waitFor(() -> pending.getText().toString().equals("待审核(2)")));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_member_ordinary WHERE wdid=? AND cusnumber=? AND unstate=0", me, no)).longValue());
	}

	// a request to join the user's temporary group, approved in the group's list of requests, makes a member
	@Test
	public void anApprovedRequestJoinsTheTemporaryGroup() throws Exception {
		long other = runner("sq他", 0);
		String no = asks(other, runner("sq我", 0));
		Yd_Gx_BjXsPhLst_A r = requests();
		assertEquals("成员加入审核", ((TextView) r.findViewById(R.id.Fx_PlLst_txtTitle)).getText().toString());
		ListView l = lv(r, R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(l) == 1));
		l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.Qy_Gx_MyLst_ShXsItem_imgXz).performClick();
		assertTrue(waitFor(() -> rows(l) == 0));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_member_ordinary WHERE wdid=? AND cusnumber=? AND unstate=1", other, no)).longValue());
	}

	// a request from one in no class shows his own sex
	@Test
	public void aRequestShowsTheAskersSex() throws Exception {
		long other = runner("xb她", 0);
		insert("UPDATE User_Info SET UserXb='女' WHERE userid=?", other);
		asks(other, runner("xb我", 0));
		ListView l = lv(requests(), R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(l) == 1));
		assertEquals("xb她(女)", ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l)
				.findViewById(R.id.Qy_Gx_MyLst_ShXsItem_lblName)).getText().toString());
	}

	/** A new temporary group that leader leads and other asks to join; answers its number. */
	private static String asks(long other, long leader) throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('晨跑组', ?)", no);
		new Data_MyLsb_Add(other, no, 0, handler(), 2).run();
		new Data_MyLsb_Add(leader, no, 0, handler(), 2).run();
		insert("UPDATE t_member_ordinary SET unstate=1 WHERE wdid=?", leader); // the group's leader
		return no;
	}

	/** 成员加入审核 of the signed-in user's one temporary group, opened from his groups. */
	private static Yd_Gx_BjXsPhLst_A requests() throws Exception {
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		ListView groups = lv(a, R.id.Yd_MyLsb_Lst_Lv);
		assertTrue(waitFor(() -> rows(groups) == 1));
		groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups).findViewById(R.id.relativeLayout5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(Yd_Gx_BjXsPhLst_A.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	// its 排行 ranks each of the group's members, those in no class too
	@Test
	public void theTemporaryGroupsRankingListsEachMember() throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('夜跑组', ?)", no);
		long[] m = {runner("pm甲", 0), runner("pm乙", 0), runner("pm丙", 0)};
		int[] metres = {3000, 5000, 4000};
		for (int i = 0; i < 3; i++) {
			new Data_MyLsb_Add(m[i], no, 0, handler(), 2).run();
			run(m[i], metres[i], 8 + i);
		}
		insert("UPDATE t_member_ordinary SET unstate=1 WHERE cusnumber=?", no); // the leader let them in
		Yd_Gx_BjXsPhLst_A r = requests();
		r.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		Yd_Gx_BjXsPhLst p = Robolectric.buildActivity(Yd_Gx_BjXsPhLst.class, shadowOf(r).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> listed(lv(p, R.id.Fx_Pl_LstView), "pm乙", "pm丙", "pm甲")));
	}

	// 待审核's answer (none) coming after 临时组's leaves 临时组's row without the no-data hint; a pull on 临时组 answered once
	// 待审核 was tapped lets 待审核 be pulled down
	@Test
	public void eachGroupTabKeepsItsHintAndPullsWhenTheOtherAnswersLate() throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('晨跑组', ?), ('夜跑组', ?)", no, no + "9");
		long me = runner("tab我", 0);
		insert("INSERT INTO t_member_ordinary (wdid, cusnumber, unstate) VALUES (?, ?, 1)", me, no);
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		ListView l = lv(a, R.id.Yd_MyLsb_Lst_Lv);
		awaitLoads(a, "D_Sh", "D_Ls");
		a.mHandler.removeMessages(1); // 待审核's answer after 临时组's
		shadowOf(Looper.getMainLooper()).idle();
		a.mHandler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(l));
		assertEquals(View.GONE, a.findViewById(R.id.Yd_MyLsb_Lst_lblLoad).getVisibility());
		pullDown(l);
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Yd_MyLsb_Lst_btnDsh).performClick(); // before 临时组's answer
		awaitLoads(a, "D_Ls");
		shadowOf(Looper.getMainLooper()).idle();
		insert("INSERT INTO t_member_ordinary (wdid, cusnumber, unstate) VALUES (?, ?, 0)", me, no + "9");
		pullDown(l);
		assertTrue(waitFor(() -> rows(l) == 1));
	}

	// 待审核 tapped lists the groups waiting as 体育班, as its answer does
	@Test
	public void pendingGroupsTappedReadTheirKind() throws Exception {
		String no = "L" + unique();
		insert("INSERT INTO t_institution_unofficial (iname, cusnumber) VALUES ('晨跑组', ?)", no);
		long me = runner("lx我", 0);
		insert("INSERT INTO t_member_ordinary (wdid, cusnumber, unstate) VALUES (?, ?, 0)", me, no);
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		ListView l = lv(a, R.id.Yd_MyLsb_Lst_Lv);
		awaitLoads(a, "D_Sh", "D_Ls");
		shadowOf(Looper.getMainLooper()).idle(); // both answered while 临时组 is shown
		a.findViewById(R.id.Yd_MyLsb_Lst_btnDsh).performClick();
		assertEquals(1, rows(l));
		assertEquals("体育班", ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.Qy_Gx_MyLst_ShItem_lblBjLx)).getText().toString());
	}
}
