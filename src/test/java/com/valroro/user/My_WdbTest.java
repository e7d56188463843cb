/*
 * Drives the coin screens My_WdbLst and My_Wdb_Cz against StubServer, seeding rows with
 * UserTestSupport.insert and checking both what the lists show and what the server keeps. Each
 * test signs in its own user with a distinct name and phone, so its rows are keyed by its own user
 * id. Loads run on background threads: waitFor idles the main looper until a condition holds,
 * while pullDown, scrollToTheEnd and awaitLoads stop a test where an answer is posted but not yet
 * handled, so a tab switch can come first.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 我的位动币: the top-up list, and a top-up that stays unpaid (the Alipay stand-in answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class My_WdbTest {
	/**
	 * The stub server is started once for the class, before any test inserts rows or opens a
	 * screen.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsTheUsersTopUps() throws Exception {
		// signIn makes a User_Info row with a balance (ZhYe) of 5 and sets it as the app's
		// signed-in user.
		long uid = signIn("wdb1", "13800000001", 5);
		// Two top-ups, of 10 and 20 coins at price 1, so the list should end with two rows.
		for (int i = 1; i <= 2; i++)
			insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,?,1,?,1,1,0)", uid, i * 10, i * 10);
		final My_WdbLst a = Robolectric.buildActivity(My_WdbLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_WdbLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// The title shows the balance of 5 given at sign-in, not a sum with the top-ups of 10 and
		// 20.
		assertEquals("剩余:5位动币", ((TextView) a.findViewById(R.id.My_WdbLst_lblTitle)).getText().toString());
	}

	@Test
	public void theRefreshBarsTakeNoHeightUntilPulled() throws Exception {
		long uid = signIn("wdb5", "13800000005", 0);
		insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,?,1,?,1,1,0)", uid, 10, 10);
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(My_WdbLst.class).setup().get().findViewById(R.id.My_WdbLst_Lv);
		// Three children: the header bar, the one row and the footer bar, so index 0 is the header
		// and index 2 the footer.
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getChildCount() == 3));
		final View header = lv.getChildAt(0);
		assertEquals(0, header.getHeight());
		assertEquals(0, lv.getChildAt(2).getHeight());
		// A press at y 10 dragged to y 200 pulls the list down by 190 pixels without letting go,
		// which must give the header a height.
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
		assertTrue(waitFor(() -> header.getHeight() > 0));
	}

	@Test
	public void anUnpaidTopUpRecordsNothing() throws Exception {
		long uid = signIn("wdb2", "13800000002", 5);
		// Writes Alipay settings into Ary_ZfInfo; My_Wdb_Cz reads them when it opens.
		payConfig();
		final My_Wdb_Cz a = Robolectric.buildActivity(My_Wdb_Cz.class).setup().get();
		final TextView lblDj = (TextView) a.findViewById(R.id.My_Wdb_Cz_lblDj);
		// strAppID is private, so it is read by reflection; the wait covers both it and the price
		// label, so the click does not race the screen's own loads.
		final java.lang.reflect.Field appId = My_Wdb_Cz.class.getDeclaredField("strAppID");
		appId.setAccessible(true);
		assertTrue(waitFor(() -> lblDj.getText().length() > 0 && appId.get(a) != null));
		((EditText) a.findViewById(R.id.My_Wdb_Cz_txtSl)).setText("20");
		a.findViewById(R.id.My_Wdb_Cz_btnOk).performClick();
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("支付失败"));
		// Unpaid: no top-up row is written and the balance stays at the 5 given at sign-in.
		assertEquals(0L, ((Number) query("SELECT COUNT(*) FROM User_Wdb_CzJl WHERE YhId=?", uid)).longValue());
		assertEquals(0L + 5, ((Number) query("SELECT ZhYe FROM User_Info WHERE UserId=?", uid)).longValue());
	}

	@Test
	public void aPaidTopUpIsRecordedAndListed() throws Exception {
		long uid = signIn("wdb4", "13800000004", 5);
		payConfig();
		// the Alipay stand-in answers unpaid; here, for this test alone, it answers paid
		java.lang.reflect.Field st = com.alipay.sdk.app.PayTask.class.getDeclaredField("testResultStatus");
		java.lang.reflect.Field rs = com.alipay.sdk.app.PayTask.class.getDeclaredField("testResult");
		st.setAccessible(true);
		rs.setAccessible(true);
		// These are static fields of PayTask, so they are set before the screen opens and put back
		// in the finally below, or later tests in the run would get a paid answer.
		st.set(null, "9000");
		rs.set(null, "{\"alipay_trade_app_pay_response\":{\"msg\":\"Success\",\"out_trade_no\":\"WDB001\",\"trade_no\":\"T1\","
				+ "\"seller_id\":\"S1\",\"timestamp\":\"2026-12-14 10:00:00\"},\"sign\":\"x\"}");
		try {
			final My_Wdb_Cz a = Robolectric.buildActivity(My_Wdb_Cz.class).setup().get();
			final TextView lblDj = (TextView) a.findViewById(R.id.My_Wdb_Cz_lblDj);
			final java.lang.reflect.Field appId = My_Wdb_Cz.class.getDeclaredField("strAppID");
			appId.setAccessible(true);
			assertTrue(waitFor(() -> lblDj.getText().length() > 0 && appId.get(a) != null));
			((EditText) a.findViewById(R.id.My_Wdb_Cz_txtSl)).setText("20");
			a.findViewById(R.id.My_Wdb_Cz_btnOk).performClick();
			// The screen finishes itself once the paid answer has been handled.
			assertTrue(waitFor(() -> a.isFinishing()));
		} finally {
			st.set(null, "6001");
			rs.set(null, "");
		}
		// The order number is the out_trade_no of the answer set above.
		assertEquals("WDB001", query("SELECT DdH FROM User_Wdb_CzJl WHERE YhId=?", uid));
		// Balance 5 from sign-in plus the 20 coins bought gives 25.
		assertEquals(25, ((Number) query("SELECT ZhYe FROM User_Info WHERE UserId=?", uid)).intValue());
		// A fresh list screen, opened after the payment, lists the recorded top-up.
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(My_WdbLst.class).setup().get().findViewById(R.id.My_WdbLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void anEmptyAmountIsRefused() throws Exception {
		signIn("wdb3", "13800000003", 0);
		My_Wdb_Cz a = Robolectric.buildActivity(My_Wdb_Cz.class).setup().get();
		a.findViewById(R.id.My_Wdb_Cz_btnOk).performClick();
		// The amount field is left empty, so the click is refused at once with this toast; no pay
		// settings are needed.
		assertEquals("请填写充值的位动币数量!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void topUpsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("wdb6", "13800000006", 0);
		insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,?,1,?,1,1,0)", uid, 10, 10);
		My_WdbLst a = Robolectric.buildActivity(My_WdbLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_WdbLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Pulls with the proxy port pointing nowhere, so the D_Cz loader fails and its toast
		// shows.
		pulledWhileTheServiceIsAway(a, lv, "D_Cz", "数据删除失败!");
		// A top-up added after the failure; the next pull, with the service back, must list both
		// rows.
		insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,?,1,?,1,1,0)", uid, 20, 20);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aShortFirstPageOfTopUpsIsNotListedAgainAtItsEnd() throws Exception {
		long uid = signIn("wdb7", "13800000007", 0);
		insert("INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,?,1,?,1,1,0)", uid, 10, 10);
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(My_WdbLst.class).setup().get().findViewById(R.id.My_WdbLst_Lv);
		// getLastVisiblePosition is -1 until the list is laid out, so scrolling also waits for
		// layout.
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> ShadowToast.showedToast("没有数据可以加载!")));
		// The one-row first page is short; reaching its end toasts that nothing more loads and
		// does not add that row a second time.
		assertEquals(1, rows(lv));
	}

	@Test
	public void topUpsPulledAndLeftForGainsBeforeTheyCameAreListedOnReturn() throws Exception {
		long uid = signIn("wdb9", "13800000009", 0);
		String topUp = "INSERT INTO User_Wdb_CzJl (YhId, GmSl, Dj, SjJe, ZfLx, HdLx, ZsSl) VALUES (?,10,1,10,1,1,0)";
		insert(topUp, uid);
		insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 5, '推荐奖励', '1'), (?, 3, '运动奖励', '2')", uid, uid);
		My_WdbLst a = Robolectric.buildActivity(My_WdbLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_WdbLst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// btnHq switches the same list to the gains from User_Info_Sr: two rows, of 5 and 3 coins.
		a.findViewById(R.id.My_WdbLst_btnHq).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		// Back to top-ups, then a second top-up is added on the server before the pull.
		a.findViewById(R.id.My_WdbLst_btnCz).performClick();
		insert(topUp, uid);
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the pull asks for the top-ups
		// Joining the D_Cz loader thread leaves its answer posted but not yet handled on the main
		// looper.
		awaitLoads(a, "D_Cz");
		a.findViewById(R.id.My_WdbLst_btnHq).performClick(); // before their answer is handled
		// The late top-up answer must not change the two gains shown.
		assertTrue(waitFor(() -> rows(lv) == 2));
		a.findViewById(R.id.My_WdbLst_btnCz).performClick();
		// Back on top-ups, both top-ups are listed on return.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void theNextPageOfGainsFollowsTheFirst() throws Exception {
		long uid = signIn("wdb10", "13800000010", 0);
		// 101 gains: one more than the 100 rows the first page must show.
		for (int i = 0; i < 101; i++)
			insert("INSERT INTO User_Info_Sr (YhId, SjJe, SrSm, SrLx) VALUES (?, 1, '运动奖励', '2')", uid);
		My_WdbLst a = Robolectric.buildActivity(My_WdbLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.My_WdbLst_Lv);
		a.findViewById(R.id.My_WdbLst_btnHq).performClick();
		assertTrue(waitFor(() -> rows(lv) == 100 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle(); // the next page is asked for
		awaitLoads(a, "D_Hq");
		// The next page, loaded through D_Hq, adds the last row.
		assertTrue(waitFor(() -> rows(lv) == 101));
	}

	@Test
	public void fleetServiceBoughtWithCoinsWhileItsTermRunsFollowsThatTerm() throws Exception {
		long uid = signIn("wdb8", "13800000008", 50);
		// The running fleet term is set from nine months ago to three months from now, written as
		// yyyy/MM/dd 0:00:00 by swapping the dashes of LocalDate.toString.
		String end = java.time.LocalDate.now().plusMonths(3).toString();
		com.valroro.pub.Item_MyInfo me = ((com.valroro.pub.MyApplication) org.robolectric.RuntimeEnvironment.getApplication()).getP_MyInfo().get(0);
		me.setStrClGlFwQsRq(java.time.LocalDate.now().minusMonths(9).toString().replace("-", "/") + " 0:00:00");
		me.setStrClGlFwJsRq(end.replace("-", "/") + " 0:00:00");
		// Buys one term of service 3002 for 10 coins out of the 50 given at sign-in.
		payWithCoins(3002, 1, "10", "车辆调度");
		// The expected new end is the old end with its year digits raised by one and month and day
		// kept.
		String next = (Integer.parseInt(end.substring(0, 4)) + 1) + end.substring(4);
		assertTrue(waitFor(() -> next.equals(query("SELECT QyClGlDd_JsRq FROM User_Info WHERE UserId=?", uid))));
		// The new term starts where the running one ends, not today.
		assertEquals(end, query("SELECT QyClGlDd_QsRq FROM User_Info WHERE UserId=?", uid));
	}
}
