/*
 * Drives the my-trips screens and the trip comment list under Robolectric against the stub server,
 * checking the rendered rows and the database rows behind them. trip() seeds a trip for a user and
 * returns its key, and XcPlanTest reuses it for its own fixtures. Tests build a screen, read the
 * next started intent to open a child screen, and hand results back with receiveResult. Other
 * tests cut the service off, either by changing the proxy port or through the support helpers, and
 * check the toasts and how a later pull or scroll recovers.
 */
package com.valroro.xcgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.vedio.VideoRecord;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 行程管理: my trips, add, edit, delete, share, and a trip's plans. */
@RunWith(RobolectricTestRunner.class)
public class XcTest {
	/**
	 * Runs once before any test in the class.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Inserts a trip for yhid with fixed xclx and xcsm values and zt 0, and returns its xcid. The
	 * edit test checks that this xcsm survives a rename.
	 */
	static long trip(long yhid, String mc) throws Exception {
		return insertKey("xcid", "INSERT INTO User_XcGl (yhid, xcmc, xclx, xcsm, zt) VALUES (?,?,'自驾游','天山一日',0)", yhid, mc);
	}

	/**
	 * Opens my trips and asserts that exactly n rows appear.
	 */
	private static Activity myTrips(int n) throws Exception {
		Activity a = Robolectric.buildActivity(XcGl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

	/**
	 * Row i counts from after the header views, because item positions include them.
	 */
	private static String name(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		return ((Item_XcGl) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).getStrXcMc();
	}

	/** A trip of a new user (name, phone) with n comments; answers what 更多评论 on my trips' row starts. */
	private static Intent commentsOfATrip(String name, String phone, int n) throws Exception {
		long id = signIn(name, phone, 0), xc = trip(id, "天山之旅");
		// SYSTEM_RANGE(1, n) yields n rows, so n identical comments are inserted. For example, n =
		// 25 gives 25 comments.
		insert("INSERT INTO User_XcGl_Pl (xcid, yhid, plnr) SELECT ?, ?, '好' FROM SYSTEM_RANGE(1, ?)", xc, id, n);
		Activity a = myTrips(1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv), 0, R.id.XcGl_Lst_Item_A_lblGdPl);
		waitFor(() -> true);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void myTripsListsWhatTheServerHolds() throws Exception {
		long id = signIn("xc1", "13800002001", 0);
		trip(id, "天山之旅");
		assertEquals("天山之旅", name(myTrips(1), 0));
	}

	@Test
	public void aTripShowsItsPlacesRoutesAndLatestCommentAndMyKeptTripsAreCounted() throws Exception {
		long other = signIn("xc9", "13800002009", 0), id = signIn("xc8", "13800002008", 0);
		long xc = trip(id, "天山之旅");
		// One place link (xclx 0) and two route links (xclx 1) give the counts 位置1个,路线2条.
		insert("INSERT INTO User_XcGl_Mx (xcid, xclx, xcwzid) VALUES (?,0,1), (?,1,2), (?,1,3)", xc, xc, xc);
		// Two comments, the second one by the other user. The row must show that second one, after
		// its author's name.
		insert("INSERT INTO User_XcGl_Pl (xcid, yhid, plnr) VALUES (?,?,'先到'), (?,?,'值得一去')", xc, id, xc, other);
		// The user keeps one trip of the other user, so the kept-trips button must show a count of
		// 1.
		insert("INSERT INTO XcGl_Sc (xcid, yhid) VALUES (?,?)", trip(other, "喀纳斯"), id);
		Activity a = myTrips(1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("位置1个,路线2条", ((TextView) row.findViewById(R.id.XcGl_Lst_Item_A_lblXcWz)).getText().toString());
		assertEquals("共有路线:2条,位置地点:1处", ((TextView) row.findViewById(R.id.XcGl_Lst_Item_A_lblXcTs)).getText().toString());
		assertEquals("xc9:值得一去", ((TextView) row.findViewById(R.id.XcGl_Lst_Item_A_lblPlNr)).getText().toString());
		TextView kept = (TextView) a.findViewById(R.id.XcGl_Lst_Mg_btnSc);
		assertTrue(waitFor(() -> kept.getText().toString().equals("收藏行程(1)")));
	}

	@Test
	public void routesTappedRightAfterPlacesAreAllListed() throws Exception {
		long id = signIn("xc10", "13800002010", 0), xc = trip(id, "天山之旅");
		placesAndRoutes(id);
		// Links all of the user's places and routes to the trip.
		insert("INSERT INTO User_XcGl_Mx (xcid, xclx, xcwzid) SELECT CAST(? AS INT), 0, tjid FROM User_LxGl_Tj WHERE yhid=? UNION ALL SELECT ?, 1, lxid FROM User_LxGl WHERE yhid=?", xc, id, xc, id);
		Activity a = myTrips(1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv), 0, R.id.XcGl_Lst_Item_A_lblXcWz);
		waitFor(() -> true);
		Activity f = Robolectric.buildActivity(XcGl_Info_Lst_Lx_Fx.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) f.findViewById(R.id.XcGl_Lst_Wz_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		placesThenRoutes(f);
		// After placesThenRoutes, the routes tab must hold two rows.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void addSavesATripThatTheListThenShows() throws Exception {
		long id = signIn("xc2", "13800002002", 0);
		Activity a = myTrips(0);
		a.findViewById(R.id.XcGl_Lst_Mg_imgAdd).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_Info_Add.class, go).setup().get();
		((EditText) add.findViewById(R.id.XcGl_Add_txtName)).setText("喀纳斯");
		((EditText) add.findViewById(R.id.XcGl_Add_txtWzLx)).setText("自驾游");
		add.findViewById(R.id.XcGl_Add_lblSave).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		// Checks the saved name in the database before the list is refreshed through the
		// handed-back result.
		assertEquals("喀纳斯", query("SELECT xcmc FROM User_XcGl WHERE yhid=?", id));
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && name(a, 0).equals("喀纳斯")));
	}

	@Test
	public void addWithoutANameIsRefused() throws Exception {
		signIn("xc3", "13800002003", 0);
		Activity add = Robolectric.buildActivity(XcGl_Info_Add.class).setup().get();
		add.findViewById(R.id.XcGl_Add_lblSave).performClick();
		assertEquals("行程名称不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editRenamesTheTripThatTheListThenShows() throws Exception {
		long id = signIn("xc4", "13800002004", 0);
		long xc = trip(id, "天山之旅");
		Activity a = myTrips(1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv), 0, R.id.XcGl_Lst_Item_A_lblEdit);
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity m = Robolectric.buildActivity(XcGl_Info_Mody.class, go).setup().get();
		((EditText) m.findViewById(R.id.XcGl_Add_txtName)).setText("天山北坡");
		m.findViewById(R.id.XcGl_Add_lblSave).performClick();
		assertTrue(waitFor(() -> m.isFinishing()));
		assertEquals("天山北坡", query("SELECT xcmc FROM User_XcGl WHERE xcid=?", xc));
		// The rename must keep the trip's xcsm, which the edit screen did not touch.
		assertEquals("天山一日", query("SELECT xcsm FROM User_XcGl WHERE xcid=?", xc));
		shadowOf(a).receiveResult(go, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		assertTrue(waitFor(() -> name(a, 0).equals("天山北坡")));
	}

	@Test
	public void deleteFromTheMenuMarksTheTripDeleted() throws Exception {
		long id = signIn("xc5", "13800002005", 0);
		long xc = trip(id, "天山之旅");
		Activity a = myTrips(1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv), 0, R.id.XcGl_Lst_Item_A_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "行程删除");
		press(AlertDialog.BUTTON_NEGATIVE);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		assertTrue(waitFor(() -> rows(lv) == 0));
		// The delete sets zt to -1, and a freshly opened my-trips screen then lists nothing.
		assertTrue(waitFor(() -> Integer.valueOf(-1).equals(query("SELECT zt FROM User_XcGl WHERE xcid=?", xc))));
		myTrips(0);
	}

	@Test
	public void shareWithoutWeChatSaysItIsNotInstalled() throws Exception {
		long id = signIn("xc6", "13800002006", 0);
		trip(id, "天山之旅");
		Activity a = myTrips(1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv), 0, R.id.XcGl_Lst_Item_A_imgXcZf);
		waitFor(() -> true);
		// Reflection reaches the popup's private view, because the test cannot find it by id.
		java.lang.reflect.Field f = XcGl_Info_Mg.class.getDeclaredField("Img_Pop_R_FxView_WxPy");
		f.setAccessible(true);
		((android.view.View) f.get(a)).performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoadThatCannotReachTheServiceSaysSo() throws Exception {
		signIn("xc7", "13800002007", 0);
		String port = System.getProperty("http.proxyPort");
		// Swaps the proxy port for the duration of the load, and the finally block puts it back so
		// that later tests reach the stub server.
		System.setProperty("http.proxyPort", "9");
		try {
			Robolectric.buildActivity(XcGl_Info_Mg.class).setup();
			assertTrue(waitFor(() -> ShadowToast.showedToast("数据读取失败!"))); // other screens' late threads may toast after it
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void myTripsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long id = signIn("xc31", "13800002031", 0);
		trip(id, "天山之旅");
		Activity a = Robolectric.buildActivity(XcGl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		pulledWhileTheServiceIsAway(a, lv, "D_XlLst");
		trip(id, "喀纳斯之旅");
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void myPlannedTripsListMineNotAnotherUsers() throws Exception {
		long id = signIn("xc32", "13800002032", 0);
		// Sets shzt and zt to 1 on the user's own trip, so it is one of the user's shared trips.
		insert("UPDATE User_XcGl SET shzt=1, zt=1 WHERE xcid=?", trip(id, "天山之旅"));
		Activity a = Robolectric.buildActivity(XcGl_Info_Fx_YxLy.class).setup().get();
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true);
		// Switches to the planned tab, which must list this user's one trip.
		a.findViewById(R.id.XcGl_Lst_HyYx_btnJhYx).performClick();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_HyYx_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void aTripClipThatCannotBeUploadedSaysSo() throws Exception {
		signIn("xc33", "13800002033", 0);
		// Extras ywlx and id are passed as they stand. The clip is an empty temporary .mp4 file.
		VideoRecord a = Robolectric.buildActivity(VideoRecord.class, new Intent().putExtra("ywlx", 2).putExtra("id", 41)).setup().get();
		Uri clip = Uri.fromFile(java.io.File.createTempFile("clip", ".mp4"));
		assertTrue(whileTheServiceIsAway(() -> {
			// Hands back the recorded clip while the service is away, so the upload cannot reach
			// it.
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(clip));
			return waitFor(a::isFinishing);
		}));
		assertTrue(ShadowToast.showedToast("视频上传失败!")); // another screen's late thread may toast after it
	}

	@Test
	public void aTripsCommentsScrolledToTheEndListTheSecondPage() throws Exception {
		ListView lv = (ListView) Robolectric.buildActivity(XcGl_Pl_Lst.class, commentsOfATrip("xc34", "13800002034", 25)).setup().get().findViewById(R.id.XcGl_Pl_LstView);
		// With 25 comments the first page shows 20, and scrolling to the end adds the last 5.
		assertTrue(waitFor(() -> rows(lv) == 20));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 25));
	}

	@Test
	public void aTripsCommentsScrolledToTheEndBeforeTheyCameAreListed() throws Exception {
		// The screen is built step by step, so its Handler can be read and emptied before it
		// becomes visible.
		ActivityController<XcGl_Pl_Lst> c = Robolectric.buildActivity(XcGl_Pl_Lst.class, commentsOfATrip("xc35", "13800002035", 3)).create().start().postCreate(null).resume();
		Handler hd = ReflectionHelpers.getField(c.get(), "hd");
		awaitLoads(c.get(), "D_XlLst");
		hd.removeMessages(1); // the first page answers after the scroll
		ListView lv = (ListView) c.visible().get().findViewById(R.id.XcGl_Pl_LstView);
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the scroll asks for the next page
		awaitLoads(c.get(), "D_XlLst");
		// Delivers message 1 by hand, after the scroll's request has already gone out.
		hd.sendMessage(hd.obtainMessage(1, 10, 0));
		// All three comments must be listed, even though the first page answered after the scroll.
		assertTrue(waitFor(() -> rows(lv) == 3));
	}

	@Test
	public void aTripsNextCommentsThatCouldNotBeLoadedComeOnTheNextScroll() throws Exception {
		XcGl_Pl_Lst a = Robolectric.buildActivity(XcGl_Pl_Lst.class, commentsOfATrip("xc36", "13800002036", 25)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Pl_LstView);
		assertTrue(waitFor(() -> rows(lv) == 20));
		// The next page is requested while the service is away, and the given toast text must be
		// shown.
		scrolledWhileTheServiceIsAway(a, lv, "D_XlLst", "由于网络问题,数据加载失败!");
		scrollToTheEnd(lv);
		// The next scroll must fetch the page that could not be loaded, which brings the list from
		// 20 to 25.
		assertTrue(waitFor(() -> rows(lv) == 25));
	}
}
