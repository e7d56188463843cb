/*
 * Robolectric tests for the staff-management screens. A stub server is started once for the class,
 * and each test seeds rows through the statically imported support helpers. It then signs a user
 * in, builds an activity with intent extras, and polls its ListView through waitFor until the
 * expected rows or text appear. Several tests make the service unreachable during a first load or
 * a pull, then pull again to show that the list recovers. The private shows and has helpers search
 * each rendered row's view tree for text.
 */
package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.yd.Yd_PhTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit_D;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport staff lists: task groups and what they hold, online rates by department and class, members, alarms, health alarms. */
@RunWith(RobolectricTestRunner.class)
public class Yd_RyGlListsTest {
	@BeforeClass
	public static void server() {
		// A static BeforeClass method runs once, so every test in the class shares one stub server
		// and its data. Each test therefore builds fresh organisations with org() instead of
		// relying on an empty database.
		StubServer.start();
	}

	/** A member of class bj whose phone reported his place in a city just now, as LocationService_His writes it (x latitude, y longitude, usecs the city). */
	static long online(String name, int bj, String city) throws Exception {
		// The member is created first and returns an id, so the following update can target the
		// user_info row by UserId. The method returns that same id.
		long id = runner(name, bj);
		// The uptime is stamped with the current time, which is what later counts treat as online.
		// The fixed coordinates and usercq reappear in the map test: the marker titled 杭州西湖 is the
		// city followed by usercq, placed at 30.25, 120.15.
		new Data_GgEdit_D("user_info", "UserId=" + id, "x=30.25,y=120.15,uptime='" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
				+ "',usecs='" + city + "',usersf='浙江',usercq='西湖'").run();
		return id;
	}

	// the organisation's task groups (all, or only the leader's) with what each holds; a group's devices, attachments and logs
	@Test
	public void theTaskGroupsAndWhatTheyHoldAreListed() throws Exception {
		// A second organisation gets its own group, 别家组. It must not appear, which is why the
		// unfiltered list below expects 2 rows rather than 3.
		int[] o = org(), other = org();
		long a = runner("rw甲", o[2]), lead = runner("rw长", o[2]);
		long g1 = insertKey("id", "INSERT INTO t_groups (gname, insid, wdid) VALUES ('巡查组', ?, ?)", o[0], lead);
		insertKey("id", "INSERT INTO t_groups (gname, insid) VALUES ('保洁组', ?)", o[0]);
		insertKey("id", "INSERT INTO t_groups (gname, insid) VALUES ('别家组', ?)", other[0]);
		// With two members (the leader of type 1 and member a of type 0), the group's member count
		// is 2 in the 巡查组|2|1|1|1 check below.
		insert("INSERT INTO t_groups_member (gid, wdid, type) VALUES (?, ?, 1), (?, ?, 0)", g1, lead, g1, a);
		// The plate is derived from unique() so plates differ between tests that share the server;
		// a plate is at most five digits after 浙A.
		String car = "浙A" + unique() % 100000;
		long clid = insertKey("clid", "INSERT INTO user_info_mycar (userid, userch, jklx, sxsj) VALUES (?, ?, 1, CURRENT_TIMESTAMP)", a, car);
		insert("INSERT INTO t_groups_device (gid, clid) VALUES (?, ?)", g1, clid);
		String title = "路线图" + unique();
		insert("INSERT INTO t_groups_attach (gid, title, contents) VALUES (?, ?, '东门到西门')", g1, title);
		// This adds the group's single log entry, 东门巡查. It is the 1 in the log count and the row
		// expected in the log list at the end.
		new Data_RyGl_RzAdd((int) a, (int) g1, "东门巡查", new Handler(Looper.getMainLooper()), 1).run();
		signIn(lead, "rw长", o[0]);
		// Passing uid as the leader's id limits the list to groups whose wdid is that leader, so
		// only 巡查组 shows.
		final ListView mine = (ListView) Robolectric.buildActivity(Yd_RyGl_WdRwTdLst.class, new Intent().putExtra("uid", (int) lead)).setup().get().findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(mine) == 1));
		Item_RyGl_RwTd g = (Item_RyGl_RwTd) mine.getAdapter().getItem(0);
		// The joined string reads name|members|devices|attachments|logs. Each count follows from
		// one insert above: two member rows, one device, one attachment and one log.
		assertEquals("巡查组|2|1|1|1", g.getstrRwzMc() + "|" + g.getIcysl() + "|" + g.getIclsl() + "|" + g.getIfjsl() + "|" + g.getIrzsl());
		// Without a uid the list covers all of the signed-in organisation's groups: 巡查组 and 保洁组,
		// but not the other organisation's group.
		final ListView all = (ListView) Robolectric.buildActivity(Yd_RyGl_WdRwTdLst.class).setup().get().findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(all) == 2));
		Yd_RyGl_TdCarLst c = Robolectric.buildActivity(Yd_RyGl_TdCarLst.class, new Intent().putExtra("tdno", (int) g1)).setup().get();
		final ListView cl = (ListView) c.findViewById(R.id.Cl_tdcar_Lv);
		assertTrue(waitFor(() -> shows(cl, car + "[在线]")));
		Yd_RyGl_RwFj f = Robolectric.buildActivity(Yd_RyGl_RwFj.class, new Intent().putExtra("rwid", (int) g1)).setup().get();
		final ListView fl = (ListView) f.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> shows(fl, title)));
		Yd_RyGl_TdRzLst r = Robolectric.buildActivity(Yd_RyGl_TdRzLst.class, new Intent().putExtra("tdno", (int) g1).putExtra("tdmc", "巡查组")).setup().get();
		final ListView rl = (ListView) r.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> rows(rl) == 1 && shows(rl, "东门巡查")));
	}

	@Test
	public void attachmentsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		int[] o = org();
		long lead = runner("fj长", o[2]);
		long g = insertKey("id", "INSERT INTO t_groups (gname, insid, wdid) VALUES ('巡查组', ?, ?)", o[0], lead);
		insert("INSERT INTO t_groups_attach (gid, title, contents) VALUES (?, '路线图', '东门到西门')", g);
		signIn(lead, "fj长", o[0]);
		Yd_RyGl_RwFj f = Robolectric.buildActivity(Yd_RyGl_RwFj.class, new Intent().putExtra("rwid", (int) g)).setup().get();
		ListView lv = (ListView) f.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The failed pull happens while one attachment is listed. The second attachment is
		// inserted only afterwards, so reaching 2 rows proves that a later pull still reloads.
		pulledWhileTheServiceIsAway(f, lv, "D_Sys", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO t_groups_attach (gid, title, contents) VALUES (?, '值班表', '早班')", g);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void attachmentsFirstLoadedWhileTheServiceWasAwayComeWithAPull() throws Exception {
		int[] o = org();
		long lead = runner("fj二", o[2]);
		long g = insertKey("id", "INSERT INTO t_groups (gname, insid, wdid) VALUES ('巡查组', ?, ?)", o[0], lead);
		insert("INSERT INTO t_groups_attach (gid, title, contents) VALUES (?, '路线图', '东门到西门')", g);
		signIn(lead, "fj二", o[0]);
		// The first load fails, so the row can only arrive through the pull that follows.
		Yd_RyGl_RwFj f = openedWhileTheServiceIsAway(Yd_RyGl_RwFj.class, new Intent().putExtra("rwid", (int) g), "D_Sys");
		ListView lv = (ListView) f.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	// twenty attachments come at once: pulled up at their end, the list says there are no more and keeps them once each
	@Test
	public void twentyAttachmentsPulledUpAtTheirEndSayThereAreNoMore() throws Exception {
		int[] o = org();
		long lead = runner("fj满", o[2]);
		long g = insertKey("id", "INSERT INTO t_groups (gname, insid, wdid) VALUES ('巡查组', ?, ?)", o[0], lead);
		for (int i = 0; i < 20; i++)
			insert("INSERT INTO t_groups_attach (gid, title, contents) VALUES (?, ?, '东门到西门')", g, "路线图" + i);
		signIn(lead, "fj满", o[0]);
		Yd_RyGl_RwFj f = Robolectric.buildActivity(Yd_RyGl_RwFj.class, new Intent().putExtra("rwid", (int) g)).setup().get();
		ListView lv = (ListView) f.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// The check for a laid-out last row makes sure the list has measured its children before
		// scrolling. Without it, scrolling to the end could fire before any row exists.
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> ShadowToast.showedToast("没有数据可以加载!")));
		// After the load-more attempt finishes and the looper is idled, exactly 20 rows must
		// remain. This shows the end-of-data pull appended no duplicates.
		awaitLoads(f, "D_Sys");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, rows(lv));
	}

	// a member's alarms of the day, first loaded and then pulled while the service was away, come with the next pulls
	@Test
	public void aMembersAlarmsCanBePulledAfterFailedLoads() throws Exception {
		int[] o = org();
		long who = runner("yj甲", o[2]);
		// The same insert statement is reused so the second alarm differs only in its time.
		String alarm = "INSERT INTO t_alarms (alarmtime, alarmtype, insid, wdid, lat, lng) VALUES (?, 2, ?, ?, 30, 120)";
		insert(alarm, LocalDate.now() + " 08:10:00", o[0], who);
		signIn(who, "yj甲", o[0]);
		// The rq extra is today's date as an ISO string, matching the day on which the alarms were
		// inserted.
		Yd_RyGl_RyYjMxLst a = openedWhileTheServiceIsAway(Yd_RyGl_RyYjMxLst.class, new Intent().putExtra("uid", (int) who).putExtra("rq", LocalDate.now().toString()), "D_lw");
		ListView lv = (ListView) a.findViewById(R.id.Yd_Lst_RyYjMx_Lv);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		pulledWhileTheServiceIsAway(a, lv, "D_lw", "可能由于网络问题,信息查询失败,请稍后再试!");
		// The second alarm of the day is inserted after the failed pull, so 2 rows can only come
		// from a successful later pull.
		insert(alarm, LocalDate.now() + " 09:10:00", o[0], who);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	// a task group's members, one of whom has never reported a position
	@Test
	public void aMemberWithoutAPositionIsListed() throws Exception {
		int[] o = org();
		long a = runner("cy甲", o[2]);
		// Clearing x and y after runner() gives a member with no position. The member list must
		// still show that member by name.
		insert("UPDATE user_info SET x=NULL, y=NULL WHERE userid=?", a);
		long g = insertKey("id", "INSERT INTO t_groups (gname, insid) VALUES ('巡查组', ?)", o[0]);
		insert("INSERT INTO t_groups_member (gid, wdid, type) VALUES (?, ?, 0)", g, a);
		final ListView lv = (ListView) Robolectric.buildActivity(Yd_RyGl_TdCyLst.class, new Intent().putExtra("tdno", (int) g)).setup().get().findViewById(R.id.Cl_tdcy_Lv);
		assertTrue(waitFor(() -> shows(lv, "cy甲")));
	}

	// online rates by department and class, the members of a department, today's alarms and the members city by city
	@Test
	public void theOrganisationsMembersAreCountedAndListed() throws Exception {
		int[] o = org(), other = org();
		// c2 adds a second class under the department o[1], and c3 adds a new department 二处 with
		// its own class. The department row 一处 therefore holds sx甲 and sx乙, while sx丙 sits in 二处.
		int c2 = cls(o[0], o[1], "二科"), c3 = cls(o[0], (int) insertKey("id", "INSERT INTO t_institution_info_2 (iname, insid) VALUES ('二处', ?)", o[0]), "三科");
		long a = online("sx甲", o[2], "杭州");
		runner("sx乙", c2);
		online("sx丙", c3, "宁波");
		// An online member of the other organisation in the same city must count nowhere in this
		// organisation's figures.
		online("sx外", other[2], "杭州");
		// sx待 is created with class 0 and then joined through Data_xsJr_Add. The expected totals
		// below (2 in 一处, 3 on the map) leave this member out.
		new Data_xsJr_Add((int) runner("sx待", 0), o[2], "sx待", "女", "", new Handler(Looper.getMainLooper()), 1).run();
		insert("INSERT INTO t_alarms (alarmtime, alarmtype, insid, wdid, lat, lng) VALUES (?, 2, ?, ?, 30, 120)", LocalDate.now() + " 08:10:00", o[0], a);
		// the other organisation's alarm list: a member of it with alarms today, and its leader with one
		String one = "sx报" + unique();
		int bj1 = cls(other[0], 0, "报警班");
		long who = runner(one, bj1), boss = runner("sx管", bj1);
		insert("INSERT INTO t_alarms (alarmtime, alarmtype, insid, wdid, lat, lng) VALUES (?, 2, ?, ?, 30, 120), (?, 2, ?, ?, 30, 120), (?, 2, ?, ?, 30, 120)",
				LocalDate.now() + " 09:10:00", other[0], who, LocalDate.now() + " 09:20:00", other[0], who, LocalDate.now() + " 10:00:00", other[0], boss);
		signIn(a, "sx甲", o[0]);
		final ListView yx = (ListView) Robolectric.buildActivity(Yd_RyGl_YxSxLst.class, new Intent()).setup().get().findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(yx) == 2));
		// The two department rows come in no fixed order, so the 一处 row is picked by its name
		// rather than by its position.
		Item_RyGl_YxSx first = (Item_RyGl_YxSx) yx.getAdapter().getItem(((Item_RyGl_YxSx) yx.getAdapter().getItem(0)).getstrYxMc().equals("一处") ? 0 : 1);
		// In 一处, sx甲 and sx乙 are joined and only sx甲 reported a place, giving 2/1 and an online
		// rate of 1/2 = 50.0%.
		assertEquals("一处 2/1", first.getstrYxMc() + " " + first.getIjrrs() + "/" + first.getIzxrs());
		// the online rates, as percentages
		assertTrue(shows(yx, "50.0%"));
		final ListView bm = (ListView) Robolectric.buildActivity(Yd_RyGl_YxBmSxLst.class, new Intent().putExtra("fbid", o[1])).setup().get().findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(bm) == 2 && shows(bm, "一科") && shows(bm, "二科")));
		// In the one-department view, 一科 holds only sx甲, who is online, so its rate is 1/1 =
		// 100.0%.
		assertTrue(shows(bm, "100.0%"));
		// An empty bm with yx 一处 lists every member of that department across its classes.
		final ListView ry = (ListView) Robolectric.buildActivity(Yd_RyGl_RyWzMxLst.class, new Intent().putExtra("yx", "一处").putExtra("bm", "")).setup().get()
				.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(ry) == 2 && shows(ry, "sx甲") && shows(ry, "sx乙")));
		// the time of a member's last report, to the second as the app writes times
		for (int i = 0; i < ry.getAdapter().getCount(); i++)
			if (has(ry.getAdapter().getView(i, null, ry), "sx甲"))
				assertTrue(((TextView) ry.getAdapter().getView(i, null, ry).findViewById(R.id.Qy_RyGl_RyZxLst_Item_lblZxSj)).getText().toString()
						.matches("时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		final Map_RyGl_FbTj fb = Robolectric.buildActivity(Map_RyGl_FbTj.class, new Intent().putExtra("qyid", o[0])).setup().get();
		final TextView t = (TextView) fb.findViewById(R.id.Map_RyGl_FbTj_lblTitle);
		// The title counts sx甲 and sx丙 as online out of sx甲, sx乙 and sx丙, which gives 2/3.
		assertTrue(waitFor(() -> t.getText().toString().equals("人员分布 在线:2/3")));
		// by the city the phones report, where its members are
		assertTrue(((MapView) fb.findViewById(R.id.Map_RyGl_FbTj_Map)).getMap().getMapScreenMarkers().stream()
				.anyMatch(k -> k.getTitle().equals("杭州西湖") && k.getPosition().equals(new LatLng(30.25, 120.15))));
		// Signing in as the other organisation's leader switches the alarm list to that
		// organisation. sx甲's alarm belongs to the first organisation and must not show.
		signIn(boss, "sx管", other[0]);
		Yd_RyGl_DtYjBjLst l = Robolectric.buildActivity(Yd_RyGl_DtYjBjLst.class, new Intent()).setup().get();
		final ListView al = (ListView) l.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> shows(al, one)));
		assertTrue(!shows(al, "sx甲"));
		// a member's row opens the member's alarms of the day, not the signed-in user's
		for (int i = 0; i < al.getAdapter().getCount(); i++) {
			View row = al.getAdapter().getView(i, null, al);
			if (has(row, one))
				row.findViewById(R.id.relativeLayout2).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		final ListView dl = (ListView) Robolectric.buildActivity(Yd_RyGl_RyYjMxLst.class, shadowOf(l).getNextStartedActivityForResult().intent).setup().get()
				.findViewById(R.id.Yd_Lst_RyYjMx_Lv);
		// Two rows are the clicked member's two alarms. The leader, who is signed in, has one, so
		// 1 row would mean the wrong member was opened.
		assertTrue(waitFor(() -> rows(dl) == 2));
	}

	// today's health alarms of the organisation's members only
	@Test
	public void todaysHealthAlarmsAreListed() throws Exception {
		int[] o = org(), other = org();
		long who = runner("周" + unique(), o[2]), x = runner("吴" + unique(), other[2]);
		// The same health record is written for a member of each organisation, so the list's
		// filter by organisation is what the test checks.
		for (long u : new long[] {who, x})
			new Data_Yd_Add_JkGl((int) u, 1, 0, 1, "体温", 38.5f, 0, 1, "", "2099-01-01 08:00:00", 815, new Handler(Looper.getMainLooper()), 1).run();
		signIn(815, "rl5", o[0]);
		Yd_Lst_RyGl_DrJkBjMx a = Robolectric.buildActivity(Yd_Lst_RyGl_DrJkBjMx.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Adapter positions include header views, so the first data item sits at index
		// getHeaderViewsCount() rather than at 0.
		assertEquals("周", ((Item_JkGl) lv.getAdapter().getItem(lv.getHeaderViewsCount())).getstrJcR().substring(0, 1));
	}

	// another day chosen and the list pulled down: that day has no health alarms, so none show
	@Test
	public void aDayWithoutHealthAlarmsShowsNone() throws Exception {
		int[] o = org();
		new Data_Yd_Add_JkGl((int) runner("郑" + unique(), o[2]), 1, 0, 1, "体温", 38.5f, 0, 1, "", "2099-01-01 08:00:00", 815, new Handler(Looper.getMainLooper()), 1).run();
		signIn(815, "rl5", o[0]);
		Yd_Lst_RyGl_DrJkBjMx a = Robolectric.buildActivity(Yd_Lst_RyGl_DrJkBjMx.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.Yd_JkGl_Lst_Qy_ImgAdd).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 11 selects the twelfth month. The chosen day
		// differs from the day of the only record, so the pulled list empties.
		d.updateDate(2099, 11, 31);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 0));
	}

	// Whether a row of the list shows text in one of its TextViews.
	private static boolean shows(ListView lv, String text) {
		// When the list has no adapter yet, the loop never runs and the method answers false, so
		// waitFor simply keeps polling.
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (has(a.getView(i, null, lv), text))
				return true;
		return false;
	}

	/**
	 * The search is a depth-first walk of the view tree. It matches a substring of any TextView,
	 * so a row whose text is 浙A123[在线] matches a search for that whole text.
	 */
	private static boolean has(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (has(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
