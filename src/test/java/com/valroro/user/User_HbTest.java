/*
 * Robolectric tests that drive the red-packet list screen and the cash-out form against the stub
 * server and its database. Each test signs in its own user, seeds rows with SQL, builds the
 * activities and polls with waitFor until list rows, started intents or stored rows match. Several
 * tests reorder the background loads' answers. They read a load's thread from its field, join it,
 * remove the handler message that carries it (what 1, 26, 111 or 112), and later send that message
 * again, so a pull, a page and a cash-out reload can be made to answer in a chosen order.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_BaseArr;
import com.valroro.pub.MyApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 我的红包: the red packets received, and a cash-out request that then shows among those pending. */
@RunWith(RobolectricTestRunner.class)
public class User_HbTest {
	@BeforeClass
	public static void server() throws Exception {
		// One server serves every test in the class, so each test signs in with its own name and
		// phone to keep its rows apart from the others'.
		StubServer.start();
	}

	/**
	 * Adds one base-data item before each test; its 0.1 is the value the cash-out test later reads
	 * back as HbTxSl.
	 */
	@Before
	public void baseData() {
		((MyApplication) RuntimeEnvironment.getApplication()).getP_BaseArr()
				.add(new Item_BaseArr(0, 0, 0, 0, 0, 0, 0.1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
	}

	@Test
	public void cashesOutAndListsTheRequest() throws Exception {
		// signIn returns the new user's id, which the inserts and queries use as YhId.
		long uid = signIn("hb1", "13800000051", 0);
		// Two packets of 20 and 25 make the balance 45 that the cash-out form later shows as
		// "45.0".
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 20)", uid);
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 25)", uid);
		User_Hb_Lst l = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) l.findViewById(R.id.User_HbInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// Tapping 提现 only records the started intent; it is kept in asked so the form's result can
		// be handed back to this list later.
		l.findViewById(R.id.User_HbInfo_Lst_lblTx).performClick();
		Intent asked = shadowOf(l).getNextStartedActivity();
		assertEquals(User_HbTx_Add.class.getName(), asked.getComponent().getClassName());

		// Robolectric does not launch the started activity, so the form is built by hand.
		final User_HbTx_Add a = Robolectric.buildActivity(User_HbTx_Add.class).setup().get();
		assertTrue(waitFor(() -> ((android.widget.TextView) a.findViewById(R.id.User_HbInfo_TxAdd_lblKtJe)).getText().toString().contains("45.0")));
		// Picks the 30 option; the stored request amount below confirms it.
		a.findViewById(R.id.User_HbInfo_TxAdd_lbl_30).performClick();
		((EditText) a.findViewById(R.id.User_HbInfo_TxAdd_txtTxName)).setText("张三");
		((EditText) a.findViewById(R.id.User_HbInfo_TxAdd_txtLxDh)).setText("13800000051");
		((EditText) a.findViewById(R.id.User_HbInfo_TxAdd_txtTxQq)).setText("10001");
		a.findViewById(R.id.User_HbInfo_TxAdd_btnOk).performClick();
		// The form finishes once the request has gone through, so this wait also means the row
		// exists.
		assertTrue(waitFor(() -> a.isFinishing()));
		// The request holds the picked 30, the 0.1 from the base data, and a request time.
		assertEquals(30.0, ((Number) query("SELECT HbTxSqJe FROM User_HbTxJl WHERE YhId=?", uid)).doubleValue(), 0.001);
		assertEquals(0.1, ((Number) query("SELECT HbTxSl FROM User_HbTxJl WHERE YhId=?", uid)).doubleValue(), 0.001);
		assertTrue(query("SELECT HbTxSqSj FROM User_HbTxJl WHERE YhId=?", uid) != null);

		shadowOf(l).receiveResult(asked, shadowOf(a).getResultCode(), null); // back on the list, the request is under 审核
		// The 审核 tab lists the pending request just made, so it shows one row.
		l.findViewById(R.id.User_HbInfo_Lst_BtnTxSh).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	// a pull whose load the cash-outs' answer ended, then a scroll to the end before the pull's answer came
	@Test
	public void packetsScrolledWhileTheirPullLoadsListThePulledPageThenTheNext() throws Exception {
		long uid = signIn("hb6", "13800000056", 0);
		// 102 packets fill the first page of 100 and leave 2 for the next page.
		for (int i = 0; i < 102; i++)
			insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 1)", uid);
		User_Hb_Lst l = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) l.findViewById(R.id.User_HbInfo_Lst_Lv);
		// The cash-out thread is read before its answer is handled so that its message can be
		// picked out of the handler queue.
		Thread tx = ReflectionHelpers.getField(l, "D_HbTx");
		awaitLoads(l, "D_HbJl", "D_HbTx");
		l.mHandler.removeMessages(111, tx); // the cash-outs answer after the pull below
		// The list must be laid out, with a last visible position of at least 0, before a pull or
		// scroll can act on it.
		assertTrue(waitFor(() -> rows(lv) == 100 && lv.getLastVisiblePosition() >= 0));
		pullDown(lv);
		shadowOf(Looper.getMainLooper()).idle();
		// The pull replaces D_HbJl with a new thread; it is joined so its message is already
		// queued when it is removed.
		Thread pull = ReflectionHelpers.getField(l, "D_HbJl");
		pull.join();
		l.mHandler.removeMessages(1, pull); // the pull answers after the next page is asked for
		// The held cash-out answer comes now, while the pull is still loading.
		l.mHandler.sendMessage(l.mHandler.obtainMessage(111, tx));
		shadowOf(Looper.getMainLooper()).idle();
		// The scroll to the end asks for the next page while the pull's answer is still withheld.
		scrollToTheEnd(lv);
		shadowOf(Looper.getMainLooper()).idle();
		Thread page = ReflectionHelpers.getField(l, "D_HbJl");
		page.join();
		l.mHandler.removeMessages(26, page);
		// The pull answers first and the page second, so the expected 102 is the pulled 100 plus
		// the page's 2.
		l.mHandler.sendMessage(l.mHandler.obtainMessage(1, pull));
		l.mHandler.sendMessage(l.mHandler.obtainMessage(26, page));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(102, rows(lv));
	}

	@Test
	public void packetsPageOnAfterTheCashOutsPaged() throws Exception {
		long uid = signIn("hb3", "13800000053", 0);
		// 105 packets give a first page of 100 and a second page of 5.
		for (int i = 0; i < 105; i++)
			insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 1)", uid);
		// One finished cash-out (zt 3) gives the 提现记录 tab its single row.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 3)", uid);
		User_Hb_Lst l = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) l.findViewById(R.id.User_HbInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 100));
		l.findViewById(R.id.User_HbInfo_Lst_BtnTxJl).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv); // 提现 has no second page
		// After the 提现 tab's empty second page, the test waits for I_load to be 0 and B_Load to be
		// true before switching tabs.
		assertTrue(waitFor(() -> l.I_load == 0 && l.B_Load));
		l.findViewById(R.id.User_HbInfo_Lst_BtnCbJl).performClick();
		// Back on 红包记录, the first page of 100 shows again, and the next scroll must load the
		// remaining 5.
		assertTrue(waitFor(() -> rows(lv) == 100 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 105));
	}

	@Test
	public void confirmTappedTwiceBeforeTheQuotaCameAsksForOneCashOut() throws Exception {
		long uid = signIn("hb10", "13800000060", 0);
		// A balance of 45 is enough for the 30 option.
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 45)", uid);
		User_HbTx_Add a = Robolectric.buildActivity(User_HbTx_Add.class).setup().get();
		assertTrue(waitFor(() -> ((android.widget.TextView) a.findViewById(R.id.User_HbInfo_TxAdd_lblKtJe)).getText().toString().contains("45.0")));
		a.findViewById(R.id.User_HbInfo_TxAdd_lbl_30).performClick();
		((EditText) a.findViewById(R.id.User_HbInfo_TxAdd_txtTxQq)).setText("10001");
		a.findViewById(R.id.User_HbInfo_TxAdd_btnOk).performClick();
		awaitLoads(a, "D_Hbze1"); // its answer waits while confirm is tapped again
		a.findViewById(R.id.User_HbInfo_TxAdd_btnOk).performClick();
		awaitLoads(a, "D_Hbze1");
		// Every Data_HbTx_Add thread still running is joined, so the count below sees any request
		// either tap started.
		assertTrue(waitFor(() -> a.isFinishing()));
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof Data_HbTx_Add)
				t.join();
		// Two taps on confirm still store only one request.
		assertEquals(1L, ((Number) query("SELECT COUNT(*) FROM User_HbTxJl WHERE YhId=?", uid)).longValue());
	}

	@Test
	public void aCashOutNeedsAnAmount() throws Exception {
		signIn("hb2", "13800000052", 0);
		User_HbTx_Add a = Robolectric.buildActivity(User_HbTx_Add.class).setup().get();
		// Confirm with no amount picked only shows a toast.
		a.findViewById(R.id.User_HbInfo_TxAdd_btnOk).performClick();
		assertEquals("请选择您需要提现的金额!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCashOutLeftWithBackStopsAskingForTheQuotaAndTheBalance() throws Exception {
		signIn("hb9", "13800000059", 0);
		User_HbTx_Add a = Robolectric.buildActivity(User_HbTx_Add.class).setup().get();
		// The back image closes the form while its quota and balance loads run.
		a.findViewById(R.id.User_HbInfo_TxAdd_ImgFh).performClick();
		// Both threads are read right after the tap so the asserts can tell whether either field
		// was replaced later.
		Thread quota = ReflectionHelpers.getField(a, "D_Hbze"), balance = ReflectionHelpers.getField(a, "D_hbje");
		awaitLoads(a, "D_Hbze", "D_hbje");
		shadowOf(Looper.getMainLooper()).idle(); // their answers come to the closed screen
		assertSame(quota, ReflectionHelpers.getField(a, "D_Hbze")); // no next ask in 2 s
		assertSame(balance, ReflectionHelpers.getField(a, "D_hbje"));
	}

	@Test
	public void reviewPulledWhileItsReloadAfterACashOutRunsKeepsItsRows() throws Exception {
		long uid = signIn("hb7", "13800000057", 0);
		// Two pending requests (zt 0) give 审核 two rows.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 30, 0.1, 0), (?, 40, 0.1, 0)", uid, uid);
		User_Hb_Lst l = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) l.findViewById(R.id.User_HbInfo_Lst_Lv);
		l.findViewById(R.id.User_HbInfo_Lst_BtnTxSh).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2 && lv.getLastVisiblePosition() >= 0));
		l.findViewById(R.id.User_HbInfo_Lst_lblTx).performClick();
		shadowOf(l).receiveResult(shadowOf(l).getNextStartedActivity(), 15, null); // back from a cash-out: 审核 reloads
		// The reload started by the returned result is joined, so its answer is already queued
		// when it is removed.
		Thread reload = ReflectionHelpers.getField(l, "D_HbTxSh");
		reload.join();
		l.mHandler.removeMessages(112, reload); // the reload answers while the pull below runs
		// A third pending row that only the coming pull can find.
		insert("INSERT INTO User_HbTxJl (YhId, HbTxSqJe, HbTxSl, zt) VALUES (?, 50, 0.1, 0)", uid);
		try (java.sql.Connection slow = StubServer.db()) {
			// Puts the database in exclusive mode for this connection, so the pull's query blocks
			// until it is switched off.
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the pull waits on the server
			pullDown(lv);
			shadowOf(Looper.getMainLooper()).idle();
			l.mHandler.sendMessage(l.mHandler.obtainMessage(112, reload));
			shadowOf(Looper.getMainLooper()).idle();
			// The reload's answer, arriving while the pull is blocked, leaves the two rows in
			// place.
			assertEquals(2, rows(lv));
			// Releasing the database lets the pull finish and list all three requests.
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		assertTrue(waitFor(() -> rows(lv) == 3));
	}

	@Test
	public void packetsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("hb8", "13800000058", 0);
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 20)", uid);
		User_Hb_Lst l = Robolectric.buildActivity(User_Hb_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) l.findViewById(R.id.User_HbInfo_Lst_Lv);
		awaitLoads(l, "D_HbJl", "D_HbTx", "D_HbTxSh"); // the cash-outs' answers end no load of the pull's
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Pulls while the service is away and expects the given failure message.
		pulledWhileTheServiceIsAway(l, lv, "D_HbJl", "数据删除失败!");
		insert("INSERT INTO User_HbJl (YhId, HbJe) VALUES (?, 25)", uid);
		// Once the service is back, a second pull is accepted and picks up the new packet.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}
}
