package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 1: the follow, friend, step, team, teacher step rankings, gifts and the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class Yd_PhTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static ListView lv(android.app.Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	// the first row of a ranking is the user's own place, shown above the list
	@Test
	public void theFollowsRankingListsTheFollowedUsers() throws Exception {
		signIn(1201, "ph1", 12);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO pro_ydns_sportranking_myydgz_all (gzrid, username, ranking, gls) VALUES (?, ?, ?, 3000)", 1201 + i, "gz" + i, i + 1);
		Yd_Lst_Ph_Gz a = Robolectric.buildActivity(Yd_Lst_Ph_Gz.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> rows(l) == 2));
	}

	@Test
	public void theFriendsRankingListsTheFriends() throws Exception {
		signIn(1202, "ph2", 12);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO pro_ydns_sportranking_myhy (hyid, hyname, ranking, gls) VALUES (?, ?, ?, 3000)", 1210 + i, "hy" + i, i + 1);
		Yd_Lst_Ph_Hy a = Robolectric.buildActivity(Yd_Lst_Ph_Hy.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Hy_Lv);
		assertTrue(waitFor(() -> rows(l) == 2));
	}

	@Test
	public void theStepsRankingListsTheUsers() throws Exception {
		signIn(1203, "ph3", 12);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO ifn_stepsranking_user (wdid, oname, ranking, snum, pageflag) VALUES (?, ?, ?, 8000, ?)", 1220 + i, "jb" + i, i + 1, String.valueOf(i));
		Yd_Lst_Ph_Jb a = Robolectric.buildActivity(Yd_Lst_Ph_Jb.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Lv);
		assertTrue(waitFor(() -> rows(l) == 2));
	}

	@Test
	public void theTeamRankingOpensATeamsMembers() throws Exception {
		signIn(1204, "ph4", 12);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO pro_ydns_sportranking_mytd (tdbh, tdmc, tdrs, ranking, gls) VALUES (?, ?, '5', ?, 3000)", "T12" + i, "队" + i, i + 1);
		final Yd_Lst_Ph_Td a = Robolectric.buildActivity(Yd_Lst_Ph_Td.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Td_Lv);
		assertTrue(waitFor(() -> rows(l) == 3));
		l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.Yd_Px_Lst_Td_Item_lblWdPm).performClick();
		assertTrue(waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Yd_Lst_Ph_TdCy.class.getName(), next.getComponent().getClassName());
		for (int i = 0; i < 2; i++)
			insert("INSERT INTO pro_ydns_sportranking_mytdry (yhid, username, ranking, gls) VALUES (?, ?, ?, 3000)", 1230 + i, "cy" + i, i + 1);
		Yd_Lst_Ph_TdCy c = Robolectric.buildActivity(Yd_Lst_Ph_TdCy.class, next).setup().get();
		final ListView m = lv(c, R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(m) == 2));
	}

	@Test
	public void theTeachersStepsRankingListsTheFacultiesAndAClassOpens() throws Exception {
		signIn(1205, "ph5", 12);
		for (int i = 0; i < 3; i++)
			insert("INSERT INTO ifn_stepsranking_ins2 (iname, ranking, snum, zrs) VALUES (?, ?, 90000, 30)", "院" + i, i + 1);
		Yd_Lst_Ph_Ls_Jb a = Robolectric.buildActivity(Yd_Lst_Ph_Ls_Jb.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> rows(l) == 3));
		long bj = insertKey("id", "INSERT INTO ifn_stepsranking_ins3 (iname, ins2name, ranking, snum, zrs) VALUES ('一班', '院0', 1, 9000, 30)");
		com.valroro.xcgl.TripsTestSupport.tapRow(l, 0, R.id.relativeLayout5);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Yd_Gx_YxBjPhLst_Jb c = Robolectric.buildActivity(Yd_Gx_YxBjPhLst_Jb.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		final ListView cl = lv(c, R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(cl) == 1));
		com.valroro.xcgl.TripsTestSupport.tapRow(cl, 0, R.id.relativeLayout5);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(c).getNextStartedActivityForResult().intent;
		assertEquals(Yd_Gx_BjXsPhLst.class.getName(), next.getComponent().getClassName());
		assertEquals(bj, next.getIntExtra("id", 0));
	}

	@Test
	public void aStudentsStepsOpenFromTheTeachersStepsRanking() throws Exception {
		signIn(1209, "ph9", 12);
		String name = "学生" + unique();
		insert("INSERT INTO ifn_stepsranking_user (wdid, oname, ranking, snum, pageflag) VALUES (1291, ?, 1, 8000, '0')", name);
		Yd_Lst_Ph_Ls_Jb a = Robolectric.buildActivity(Yd_Lst_Ph_Ls_Jb.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Px_Lst_Ls_Lv);
		assertTrue(waitFor(() -> l.getAdapter() != null));
		a.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs).performClick();
		assertTrue(waitFor(() -> rows(l) > 0));
		int p = 0;
		while (!name.equals(((Item_YdPx) l.getAdapter().getItem(l.getHeaderViewsCount() + p)).getstrUserName()))
			p++;
		com.valroro.xcgl.TripsTestSupport.tapRow(l, p, R.id.relativeLayout2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		com.valroro.xcgl.TripsTestSupport.tapMenu(a, "计步查阅");
		Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(YdJb_My_Lst.class.getName(), next.getComponent().getClassName());
		assertEquals(1291, next.getIntExtra("id", 0));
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

	@Test
	public void theUsersGiftsAndTheirGiversAreListed() throws Exception {
		signIn(1207, "ph7", 12);
		insert("INSERT INTO ifn_ydns_mygift (lwid, lwmc, lwno, lwjz, lwsl, newlwsl) VALUES (1271, '鲜花', 1, 1, 2, 1)");
		final Yd_Lst_MyLw a = Robolectric.buildActivity(Yd_Lst_MyLw.class).setup().get();
		final ListView l = lv(a, R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(l) == 1));
		a.findViewById(R.id.Yd_Lst_WdLw_btnZlw).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Yd_Lst_MyLw_Mx.class.getName(), next.getComponent().getClassName());
		insert("INSERT INTO tfn_ydns_mygiver (lwzsid, givername, lwmc, lwno, lwid, zsrid) VALUES (1272, '送礼人', '鲜花', 1, 1271, 1273)");
		Yd_Lst_MyLw_Mx m = Robolectric.buildActivity(Yd_Lst_MyLw_Mx.class, next).setup().get();
		final ListView ml = lv(m, R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(ml) == 1));
	}

	@Test
	public void theUsersGroupsAreListedAndAnEmptyCodeIsRefused() throws Exception {
		signIn(1208, "ph8", 12);
		insert("INSERT INTO ifn_minejoin_insun_statistic (insunname, ranking, zrs) VALUES ('临时一组', 1, 20)");
		Yd_My_LsbLst a = Robolectric.buildActivity(Yd_My_LsbLst.class).setup().get();
		final ListView l = lv(a, R.id.Yd_MyLsb_Lst_Lv);
		assertTrue(waitFor(() -> rows(l) == 1));
		a.findViewById(R.id.Yd_MyLsb_Lst_imgAdd).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入要加入的临时组编号!", ShadowToast.getTextOfLatestToast());
	}
}
