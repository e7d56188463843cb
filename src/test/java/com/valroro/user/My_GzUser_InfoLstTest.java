/*
 * Tests the page of a followed user, whose trips (行程), routes (路线) and places (位置) come from three
 * loader threads held in the fields D_XcLst, D_XlLst and D_WzLst. The "xcsl", "lxsl" and "wzsl"
 * extras give each tab's count. A loader's answer reaches the activity as a message on mHandler
 * with the thread as its obj: 1 for a trips pull, 111 for routes, 112 for places and 26 for a next
 * page. Several tests remove such messages and send them again later to force a chosen order of
 * answers. With six items seeded, the first page shows 5 rows and scrolling to the end brings the
 * sixth.
 */
package com.valroro.user;

import static com.valroro.esc.EscTest.scrolledBeforeTheFirstPageCame;
import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A followed user's page: the trips and routes they published. */
@RunWith(RobolectricTestRunner.class)
public class My_GzUser_InfoLstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsTheFollowedUsersTripsAndRoutes() throws Exception {
		signIn("gzinfo1", "13800000141", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('驴友')");
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '千岛湖', 1, 1)", f);
		// ShZt 0 marks an unapproved trip, which is not listed, leaving 2 trip rows.
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '未审核', 0, 1)", f);
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "驴友").putExtra("xcsl", 2).putExtra("lxsl", 1).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		// The trips tab is shown first.
		assertTrue(waitFor(() -> rows(lv) == 2));
		assertEquals("驴友", ((TextView) a.findViewById(R.id.User_GzInfo_Lst_txtName)).getText().toString());
		// Switching to routes replaces the list with the single route.
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void routesTappedBeforeTheyCameAreListed() throws Exception {
		signIn("gzinfo2", "13800000142", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('骑友')");
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '运河骑行', 1, 1)", f);
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '湘湖环线', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "骑友").putExtra("xcsl", 0).putExtra("lxsl", 2).putExtra("wzsl", 0);
		// 路线 is tapped at once: before the main looper has handled the loaders' answers
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).create().start().postCreate(null).resume().get();
		// The tap lands before any loader answer is handled, since the looper has not been idled
		// since resume.
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		// Joins the trip and route loader threads so their answers are queued before the checks.
		awaitLoads(a, "D_XcLst", "D_XlLst");
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		// The tab label carries the count from "lxsl", here "路线(2)".
		assertEquals("路线(2)", ((TextView) a.findViewById(R.id.User_GzInfo_Lst_BtnLx)).getText().toString());
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void routesPageOnAfterEachTabWasPulledAndLeftBeforeItsAnswer() throws Exception {
		signIn("gzinfo3", "13800000143", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('游友')");
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "游友").putExtra("xcsl", 1).putExtra("lxsl", 6).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		// All three first loads are awaited so that each answer is queued before the looper runs.
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		shadowOf(Looper.getMainLooper()).idle(); // the trip listed, routes and places kept
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		// 路线, 位置, 行程 in turn pulled down, the next tab tapped before the pull's answer
		int[] next = { R.id.User_GzInfo_Lst_BtnWz, R.id.User_GzInfo_Lst_BtnXc, R.id.User_GzInfo_Lst_BtnLx };
		// The loader named at index i is the one started by the pull made on the tab that was
		// current at step i.
		String[] pulled = { "D_XlLst", "D_WzLst", "D_XcLst" };
		for (int i = 0; i < 3; i++) {
			pullDown(lv);
			shadowOf(Looper.getMainLooper()).idle();
			a.findViewById(next[i]).performClick();
			awaitLoads(a, pulled[i]);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Five rows and a laid-out list mean the first page is visible, so the scroll below can
		// reach its end.
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		// The sixth route arrives as the next page; a count above 6 would mean a page was listed
		// twice.
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	@Test
	public void tripsAndPlacesPageOnAfterTheRoutesTab() throws Exception {
		signIn("gzinfo4", "13800000144", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('行友')");
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		// Six trips and six places each need a second page, while the single route does not.
		for (int i = 0; i < 6; i++) {
			insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
			insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,'天山天池','好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", f);
		}
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "行友").putExtra("xcsl", 6).putExtra("lxsl", 1).putExtra("wzsl", 6);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		shadowOf(Looper.getMainLooper()).idle(); // the trips listed
		for (int tab : new int[] { R.id.User_GzInfo_Lst_BtnXc, R.id.User_GzInfo_Lst_BtnWz }) {
			// The one route means the routes tab has no next page, and visiting it must not stop
			// the other tabs from paging.
			a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick(); // the one route: no next page
			a.findViewById(tab).performClick();
			assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
			scrollToTheEnd(lv);
			assertTrue(waitFor(() -> rows(lv) == 6));
		}
	}

	@Test
	public void tripsScrolledToTheEndBeforeTheyCameListTheFirstPageThenTheSixth() throws Exception {
		signIn("gzinfo5", "13800000145", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('早友')");
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "早友").putExtra("xcsl", 6).putExtra("lxsl", 0).putExtra("wzsl", 0);
		// The helper scrolls the list before the first trips page is answered and returns it.
		ListView lv = scrolledBeforeTheFirstPageCame(My_GzUser_InfoLst.class, it, "D_XcLst", R.id.User_GzInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	// a pull on 行程 whose load the routes' answer ended, then a scroll to the end before the pull's answer came
	@Test
	public void tripsScrolledWhileTheirPullLoadsListEachTripOnce() throws Exception {
		signIn("gzinfo6", "13800000146", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('拉友')");
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "拉友").putExtra("xcsl", 6).putExtra("lxsl", 1).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).create().start().postCreate(null).resume().visible().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		// The routes thread is taken before the field can be replaced, so its answer message can
		// be found and removed.
		Thread routes = ReflectionHelpers.getField(a, "D_XlLst");
		awaitLoads(a, "D_XcLst", "D_XlLst");
		// Removing the routes answer lets the test deliver it after the pull has started.
		a.mHandler.removeMessages(111, routes); // the routes answer after the pull below
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle();
		Thread pull = ReflectionHelpers.getField(a, "D_XcLst");
		// Joining ensures the pull's answer has already been posted, so removing it cannot miss a
		// message still to come.
		pull.join();
		a.mHandler.removeMessages(1, pull); // the pull answers after the next page is asked for
		// The routes answer arrives while the trips pull is still unanswered.
		a.mHandler.sendMessage(a.mHandler.obtainMessage(111, routes));
		shadowOf(Looper.getMainLooper()).idle();
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle();
		Thread page = ReflectionHelpers.getField(a, "D_XcLst");
		page.join();
		// The page's answer is held back so that it arrives after the pull's answer, which is sent
		// first.
		a.mHandler.removeMessages(26, page);
		a.mHandler.sendMessage(a.mHandler.obtainMessage(1, pull));
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		// Exactly 6 rows show that neither the pull nor the page listed a trip twice.
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	@Test
	public void routesScrolledWhileTheirPullLoadsListEachRouteOnce() throws Exception {
		signIn("gzinfo7", "13800000147", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('拉友')");
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "拉友").putExtra("xcsl", 0).putExtra("lxsl", 6).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).create().start().postCreate(null).resume().visible().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		Thread places = ReflectionHelpers.getField(a, "D_WzLst");
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		// The places answer is held back so that it arrives after the routes pull below.
		a.mHandler.removeMessages(112, places); // the places answer after the pull below
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle();
		Thread pull = ReflectionHelpers.getField(a, "D_XlLst");
		pull.join();
		// The route pull's answer is held back until after the next page has been asked for.
		a.mHandler.removeMessages(111, pull); // the pull answers after the next page is asked for
		a.mHandler.sendMessage(a.mHandler.obtainMessage(112, places));
		shadowOf(Looper.getMainLooper()).idle();
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle();
		Thread page = ReflectionHelpers.getField(a, "D_XlLst");
		page.join();
		// The pull's answer is delivered first, then the page's, the same order the trips test
		// uses.
		a.mHandler.removeMessages(26, page);
		a.mHandler.sendMessage(a.mHandler.obtainMessage(111, pull));
		a.mHandler.sendMessage(a.mHandler.obtainMessage(26, page));
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		signIn("gzinfo8", "13800000148", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('断友')");
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "断友").putExtra("xcsl", 1).putExtra("lxsl", 0).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The helper pulls while the service cannot be reached and expects the "数据读取失败!" toast.
		pulledWhileTheServiceIsAway(a, lv, "D_XcLst", "数据读取失败!");
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '千岛湖', 1, 1)", f);
		pullDown(lv);
		// A second trip added on the server appears, so the failed pull did not stop the list from
		// being pulled again.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aPlacesDescriptionOpensThatDescription() throws Exception {
		signIn("gzinfo9", "13800000149", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('景友')");
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, bz, cs, sf, jd, wd, zt, shzt) VALUES (?,'天山天池','好地方','乌鲁木齐市','新疆',43.9,88.1,1,1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "景友").putExtra("xcsl", 0).putExtra("lxsl", 0).putExtra("wzsl", 1);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		a.findViewById(R.id.User_GzInfo_Lst_BtnWz).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		// The activity holds only one place row, so the first view with this id is that row's
		// description.
		TextView bz = (TextView) a.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
		bz.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The description's text is what the opened screen receives as "nr".
		assertEquals(bz.getText().toString(), shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("nr"));
	}

	@Test
	public void aCommentOnARouteIsShownOnItsRow() throws Exception {
		signIn("gzinfo10", "13800000150", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('评友')");
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "评友").putExtra("xcsl", 0).putExtra("lxsl", 1).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		awaitLoads(a, "D_XcLst", "D_XlLst", "D_WzLst");
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		a.findViewById(R.id.Xl_Info_Lst_Read_A_lblPl).performClick();
		// The route's comment dialog is the latest one, and its text field takes the comment.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Gg_SearChNr_txtNr)).setText("风景不错");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "评论完成!".equals(ShadowToast.getTextOfLatestToast())));
		// The comment appears on the route's row once the "评论完成!" toast has shown.
		assertEquals("风景不错", ((TextView) a.findViewById(R.id.Xl_Info_Lst_Read_A_lblPlNr)).getText().toString());
	}
}
