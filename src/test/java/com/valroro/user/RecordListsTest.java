/*
 * Opens each of the account's record screens after inserting rows on StubServer for a freshly
 * signed-in user, and checks how many rows each list shows. Top-ups come from User_Wdb_CzJl, gains
 * and coin spending from User_Info_Sr, Alipay service payments from User_Info_ZzFwJf and bought
 * services from User_Info_ZzFw. The tab screen My_FwXfLst is also driven through its buttons,
 * including a pull whose answer is held back until after a tab switch. Several screens are pulled
 * while the service cannot be reached and then pulled again.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The account's record lists: each shows the rows the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
	/**
	 * Started once for the class, before any row is inserted.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Opens screen, finds its list by id and waits up to 10 s for exactly n rows, header and
	 * footer views not counted; false if the count never matches.
	 */
	private static boolean shows(Class<? extends Activity> screen, int list, int n) throws Exception {
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(screen).setup().get().findViewById(list);
		return waitFor(() -> rows(lv) == n);
	}

	@Test
	public void topUps() throws Exception {
		long uid = signIn("rec1", "13800000041", 0);
		insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?, 10, 1, 10, 1, 1, 0)", uid);
		assertTrue(shows(Lst_CzJl.class, R.id.My_CzJl_Lst_Lv, 1));
	}

	@Test
	public void coinsGained() throws Exception {
		long uid = signIn("rec2", "13800000042", 0);
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 5, '推荐奖励', '1')", uid);
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 3, '运动奖励', '2')", uid);
		assertTrue(shows(Lst_Wdb_HqJl.class, R.id.My_WdbHq_Lst_Lv, 2));
	}

	@Test
	public void spendingInCoinsAndByAlipay() throws Exception {
		long uid = signIn("rec3", "13800000043", 0);
		// One coin spending from User_Info_Sr and one Alipay payment of '20.0' from
		// User_Info_ZzFwJf; both belong in the spending list.
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx, SrFl) VALUES (?, 5, '二手车信息发布', '1', '3')", uid);
		insert("INSERT INTO User_Info_ZzFwJf (UserId, YhZzFwId, HjZj, ZfLx, ZfBh, JlSj) VALUES (?, 3, '20.0', 1, 'T1', '2020-01-01 10:00:00')", uid);
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Lst_XfJl.class).setup().get().findViewById(R.id.My_XfJl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// newest first: the coins spent, then the service paid by Alipay
		assertEquals("5 个", amount(lv, 0));
		// The stored '20.0' is shown without decimals, as 20 元.
		assertEquals("20 元", amount(lv, 1));
	}

	/**
	 * Builds the row view straight from the adapter; adapter positions include the header views,
	 * so row i sits at the header count plus i.
	 */
	private static String amount(RefreshListView lv, int i) {
		return ((android.widget.TextView) lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv)
				.findViewById(R.id.My_XfJl_Lst_Item_txtXfEd)).getText().toString();
	}

	@Test
	public void boughtServices() throws Exception {
		long uid = signIn("rec4", "13800000044", 0);
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 3, 10, '2026-01-01', '2027-01-01')", uid);
		assertTrue(shows(Lst_YgFw.class, R.id.My_YgFw_Lst_Lv, 1));
	}

	@Test
	public void servicesAndSpendingTabs() throws Exception {
		long uid = signIn("rec5", "13800000045", 0);
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 4, 5, '2026-01-01', '2027-01-01')", uid);
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 5, '二手车信息发布', '1'), (?, 5, '车辆租赁信息发布', '1')", uid, uid);
		My_FwXfLst a = Robolectric.buildActivity(My_FwXfLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_FwXfLst_Lv);
		// The screen opens on the bought-services tab: one row.
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.My_FwXfLst_btnXfJl).performClick();
		// The spending tab lists the two User_Info_Sr rows.
		assertTrue(waitFor(() -> rows(lv) == 2));
		a.findViewById(R.id.My_FwXfLst_imgAdd).performClick();
		// imgAdd starts Sale_Lst; only the started intent is checked, that screen is not run.
		assertEquals(com.valroro.sys.Sale_Lst.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void servicesPulledAndLeftForSpendingBeforeTheyCameAreListedOnReturn() throws Exception {
		long uid = signIn("rec8", "13800000048", 0);
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 4, 5, '2026-01-01', '2027-01-01')", uid);
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 5, '二手车信息发布', '1'), (?, 5, '车辆租赁信息发布', '1')", uid, uid);
		My_FwXfLst a = Robolectric.buildActivity(My_FwXfLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_FwXfLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.My_FwXfLst_btnXfJl).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		// Back to services, then a second service is added on the server before the pull.
		a.findViewById(R.id.My_FwXfLst_btnYgFw).performClick();
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 3, 10, '2026-01-01', '2027-01-01')", uid);
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the pull asks for the services
		// Joining the D_YgFw loader leaves its answer waiting, unhandled, on the main looper.
		awaitLoads(a, "D_YgFw");
		a.findViewById(R.id.My_FwXfLst_btnXfJl).performClick(); // before their answer is handled
		// The services answer must not fill the spending tab, which keeps its two rows.
		assertTrue(waitFor(() -> rows(lv) == 2));
		a.findViewById(R.id.My_FwXfLst_btnYgFw).performClick();
		// On return the services tab lists both services.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void servicesPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("rec6", "13800000046", 0);
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 4, 5, '2026-01-01', '2027-01-01')", uid);
		My_FwXfLst a = Robolectric.buildActivity(My_FwXfLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_FwXfLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Fails the D_YgFw pull with the proxy pointing nowhere; this screen's failure toast is
		// the one checked.
		pulledWhileTheServiceIsAway(a, lv, "D_YgFw", "数据删除失败!");
		insert("INSERT INTO User_Info_ZzFw (UserId, ZzFwId, ZzFwSl, QsRq, JsRq) VALUES (?, 3, 10, '2026-01-01', '2027-01-01')", uid);
		pullDown(lv);
		// With the service back, a new pull also lists the added service.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void recordsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("rec7", "13800000047", 0);
		String topUp = "INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?, 10, 1, 10, 1, 1, 0)";
		String gained = "INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 5, '推荐奖励', '1')";
		insert(topUp, uid);
		insert(gained, uid);
		// Each screen is pulled once while away, then gets a second row on the server and a normal
		// pull, which must show two rows.
		RefreshListView lv = pulledWhileAway(Lst_CzJl.class, R.id.My_CzJl_Lst_Lv);
		insert(topUp, uid);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		RefreshListView hq = pulledWhileAway(Lst_Wdb_HqJl.class, R.id.My_WdbHq_Lst_Lv);
		insert(gained, uid);
		pullDown(hq);
		assertTrue(waitFor(() -> rows(hq) == 2));
	}

	/** Opens the screen, waits for its one row and pulls it down while the service cannot be reached. */
	private static RefreshListView pulledWhileAway(Class<? extends Activity> screen, int list) throws Exception {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(list);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Clears earlier toasts, so the check below sees this pull's failure toast and not one
		// from the screen before it in the same test.
		ShadowToast.reset();
		// Both screens keep their loader thread in a field named D_Fw.
		UserTestSupport.pulledWhileTheServiceIsAway(a, lv, "D_Fw", "由于网络问题,数据加载失败!");
		return lv;
	}
}
