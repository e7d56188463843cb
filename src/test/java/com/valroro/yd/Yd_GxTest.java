package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 1: class and student rankings, notices, and a message (飞信) to a ranked user. */
@RunWith(RobolectricTestRunner.class)
public class Yd_GxTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static RefreshListView list(android.app.Activity a) {
		return (RefreshListView) a.findViewById(R.id.Fx_Pl_LstView);
	}

	@Test
	public void aFacultyRankingListsItsClassesAndOpensOne() throws Exception {
		signIn(701, "gx1", 71);
		insert("INSERT INTO ifn_sportsstatistic_ins (id, ins2name, ranking, zrs, khrs, ydrs, khgls, dbrs) VALUES (7101, '一班', 1, 30, 30, 20, 90000, 10)");
		insert("INSERT INTO ifn_sportsstatistic_ins (id, ins2name, ranking, zrs, khrs, ydrs, khgls, dbrs) VALUES (7102, '二班', 2, 30, 30, 10, 50000, 5)");
		Intent it = new Intent().putExtra("id", 7);
		final Yd_Gx_YxBjPhLst a = Robolectric.buildActivity(Yd_Gx_YxBjPhLst.class, it).setup().get();
		final RefreshListView lv = list(a);
		assertTrue(waitFor(() -> rows(lv) >= 2));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.relativeLayout5).performClick();
		waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Yd_Gx_BjXsPhLst.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aClassRankingListsItsStudents() throws Exception {
		signIn(702, "gx2", 72);
		insert("INSERT INTO ifn_soprtsranking_term (oname, osex, ins2name, ins3name, khgls, ranking, khsc, wdid, onumber) VALUES ('张三', '男', '体育', '一班', 3000, 1, 20, 7201, '01')");
		insert("INSERT INTO ifn_soprtsranking_term (oname, osex, ins2name, ins3name, khgls, ranking, khsc, wdid, onumber) VALUES ('李四', '女', '体育', '一班', 2000, 2, 15, 7202, '02')");
		Intent it = new Intent().putExtra("id", 7).putExtra("type", 0);
		final Yd_Gx_BjXsPhLst a = Robolectric.buildActivity(Yd_Gx_BjXsPhLst.class, it).setup().get();
		final RefreshListView lv = list(a);
		assertTrue(waitFor(() -> rows(lv) >= 2));
		// 3000 m reads as 3.0 km
		int p = lv.getHeaderViewsCount();
		while (!"张三".equals(((Item_YdPx) lv.getAdapter().getItem(p)).getstrUserName()))
			p++;
		String gls = ((android.widget.TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.Yd_Px_Lst_Item_B_lblGls)).getText().toString();
		assertTrue(gls, gls.startsWith("3.0Km,"));
	}

	@Test
	public void theNoticesOfTheOrganisationAreListed() throws Exception {
		signIn(703, "gx3", 73);
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (73, '运动会', '周五运动会', 1)");
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (73, '体测', '周一体测', 1)");
		insert("INSERT INTO t_notice (insid, title, contents, isusing) VALUES (74, '别家', '不显示', 1)");
		final Yd_Gx_TzLst a = Robolectric.buildActivity(Yd_Gx_TzLst.class).setup().get();
		final RefreshListView lv = list(a);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aMessageIsSentToTheUser() throws Exception {
		signIn(704, "gx4", 74);
		Intent it = new Intent().putExtra("jsrid", 7401).putExtra("jsrname", "王五").putExtra("jsrsex", "男")
				.putExtra("jsrtx", "").putExtra("jsrly", "排行").putExtra("fxly", 3);
		Yd_Fx_Add a = Robolectric.buildActivity(Yd_Fx_Add.class, it).setup().get();
		((EditText) a.findViewById(R.id.Yd_Fx_Add_txtNr)).setText("一起跑步");
		a.findViewById(R.id.Yd_Fx_Add_btnOk).performClick();
		assertTrue(waitFor(() -> "飞信已发送!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM yd_fxmsg WHERE userid=704 AND jsrid=7401")).longValue());
		assertTrue(a.isFinishing());
	}

	@Test
	public void anEmptyMessageIsRefused() throws Exception {
		signIn(705, "gx5", 75);
		Yd_Fx_Add a = Robolectric.buildActivity(Yd_Fx_Add.class, new Intent().putExtra("jsrid", 7501)).setup().get();
		a.findViewById(R.id.Yd_Fx_Add_btnOk).performClick();
		assertEquals("请输入飞信内容!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM yd_fxmsg WHERE userid=705")).longValue());
	}

	@Test
	public void theTeachersRankingListsTheFaculties() throws Exception {
		signIn(706, "gx6", 76);
		insert("INSERT INTO ifn_sportsranking_ins2_session (iname, ranking, zrs, khrs, ydrs, khgls, istop, dbrs) VALUES ('体育学院', 1, 40, 40, 30, 120000, 0, 20)");
		insert("INSERT INTO ifn_sportsranking_ins2_session (iname, ranking, zrs, khrs, ydrs, khgls, istop, dbrs) VALUES ('文学院', 2, 40, 40, 10, 60000, 0, 8)");
		final Yd_Lst_Ph_Ls a = Robolectric.buildActivity(Yd_Lst_Ph_Ls.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> rows(lv) >= 2));
	}

	@Test
	public void theUsersFollowsAreListed() throws Exception {
		signIn(707, "gx7", 77);
		insert("INSERT INTO yd_ydgz (gzrid, userid, gzzt) VALUES (707, 7701, 0)");
		insert("INSERT INTO yd_ydgz (gzrid, userid, gzzt) VALUES (707, 7702, 0)");
		final Yd_Lst_GzMy a = Robolectric.buildActivity(Yd_Lst_GzMy.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void theRankingListsTheUsers() throws Exception {
		signIn(708, "gx8", 78);
		// the first row is the user's own place, shown above the list
		insert("INSERT INTO ifn_soprtsranking_user (oname, osex, ins2name, ins3name, khgls, wdid, ranking, khsc, termpercent, pageflag) VALUES ('gx8', '男', '体育', '一班', 3000, 708, 3, 20, '0.3', '0')");
		insert("INSERT INTO ifn_soprtsranking_user (oname, osex, ins2name, ins3name, khgls, wdid, ranking, khsc, termpercent, pageflag) VALUES ('赵六', '男', '体育', '一班', 5000, 7801, 1, 30, '0.5', '1')");
		insert("INSERT INTO ifn_soprtsranking_user (oname, osex, ins2name, ins3name, khgls, wdid, ranking, khsc, termpercent, pageflag) VALUES ('钱七', '女', '体育', '二班', 4000, 7802, 2, 25, '0.4', '2')");
		final Yd_Lst_Ph a = Robolectric.buildActivity(Yd_Lst_Ph.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}
}
