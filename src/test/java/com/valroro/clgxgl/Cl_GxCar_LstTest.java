/*
 * Tests for the friend-sharing list screen, run against the stub server. Seeded User_Info_ClGx
 * rows link a userid to a gxclid, with gxclzt 1 counted as an accepted friend and 0 as a pending
 * request from userid to gxclid. The three tabs list friends, my requests and requests to me. Each
 * test signs in a fresh user with a unique name and phone, so rows left by other tests are never
 * counted. Some tests hold a database lock to keep a server call pending and check the screen in
 * the meantime.
 */
package com.valroro.clgxgl;

import static com.valroro.user.UserTestSupport.awaitLoads;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.jyac.StartTest;
import com.valroro.pub.MyApplication;
import com.valroro.user.My_Zf_GjCc;
import com.valroro.user.UserTestSupport;
import com.valroro.xcgl.TripsTestSupport;

import java.lang.reflect.Field;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 好友监控: the friends who share their position with me listed, each row showing the friend; a request accepted or refused; an alias and a label given; a tab tapped while its list loads. */
@RunWith(RobolectricTestRunner.class)
public class Cl_GxCar_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Builds the first row's view from the adapter without a recycled view, then reads one of its
	 * labels.
	 */
	private static String text(ListView lv, int id) {
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
	}

	private static String tab(Cl_GxCar_Lst a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void friendRowsShowTheFriend() throws Exception {
		long me = UserTestSupport.signIn("hy" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('小李', '小李', '13900002222')");
		long asker = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('小王', '小王', '13900003333')");
		// An accepted link from me to the friend is the only row the friends tab should list.
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me, friend);
		// A pending request from the asker to me is counted under the third tab.
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", asker, me);
		long asked = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小赵', '小赵')");
		// My own pending request is counted under the second tab.
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", me, asked);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// the tabs count my friends, my requests and the requests to me
		assertTrue(waitFor(() -> (tab(a, R.id.Cl_Gx_Lst_BtnWdHy) + tab(a, R.id.Cl_Gx_Lst_BtnDSh) + tab(a, R.id.Cl_Gx_Lst_BtnDtg))
				.equals("亲朋好友(1)申请消息(1)好友审核(1)")));
		assertEquals("小李", text(lv, R.id.Cl_Gx_List_Item_B_lblName));
		// The phone label carries the tel: prefix.
		assertEquals("tel:13900002222", text(lv, R.id.Cl_Gx_List_Item_B_DhHm));
		// a request to me, among those waiting for my approval, shows who asks
		a.findViewById(R.id.Cl_Gx_Lst_BtnDtg).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && "小王".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblName))));
	}

	@Test
	public void friendsBoughtWithCoinsLetTheNextSignInAcceptUpToTheLimit() throws Exception {
		String phone = "139" + UserTestSupport.unique();
		long me = UserTestSupport.signIn("kr" + System.nanoTime(), phone, 20);
		// The password is set so that StartTest.signIn can sign in again below.
		insert("UPDATE User_Info SET UserPwd='pw1' WHERE userid=?", me);
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me,
				insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小周', '小周')")); // one friend
		for (String asker : new String[] { "小钱", "小孙" }) // two requests waiting
			insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)",
					insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES (?, ?)", asker, asker), me);
		// 好友扩容: two more friends for 20 coins
		UserTestSupport.payWithCoins(2001, 2, "20", "好友扩容");
		// Waits until the purchase has raised the stored friend limit hysl to 2.
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(query("SELECT hysl FROM User_Info WHERE userid=?", me))));
		// The limit checks below run only after this fresh sign-in.
		StartTest.signIn(phone, "pw1"); // signed in again
		// 好友审核: the first request accepted (one friend, two allowed), the second refused in the same visit
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && tab(a, R.id.Cl_Gx_Lst_BtnWdHy).equals("亲朋好友(1)")));
		a.findViewById(R.id.Cl_Gx_Lst_BtnDtg).performClick();
		// With two requests left the friend tab reads (1); after one acceptance one request is
		// left and it reads (2), from 3 - left.
		for (int n = 2; n >= 1; n--) {
			final int left = n;
			assertTrue(waitFor(() -> rows(lv) == left && tab(a, R.id.Cl_Gx_Lst_BtnWdHy).equals("亲朋好友(" + (3 - left) + ")")));
			lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Gx_List_Item_B_imgMore).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			TripsTestSupport.tapMenu(a, "审核通过");
			TripsTestSupport.press(android.content.DialogInterface.BUTTON_POSITIVE);
		}
		// The second acceptance would exceed the limit of 2, so it is refused with this toast.
		assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您的好友上限数量是:2人")));
		// Only the first acceptance was stored as a friendship to me.
		assertEquals(1L, query("SELECT COUNT(*) FROM User_Info_ClGx WHERE gxclid=? AND gxclzt=1", me));
	}

	@Test
	public void anAliasGivenToAFriendIsListed() throws Exception {
		long me = UserTestSupport.signIn("bz" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小吴', '小吴')");
		long gx = insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me, friend);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Gx_List_Item_B_imgMore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TripsTestSupport.tapMenu(a, "备注别名");
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("吴老师");
		// A no-op update on the friend's link row holds its lock, so the alias update waits on the
		// server until commit.
		try (Connection held = UserTestSupport.held("UPDATE User_Info_ClGx SET gxbz=gxbz WHERE clgxid=?", gx)) {
			// the alias waits on the server for the friend's row
			TripsTestSupport.press(DialogInterface.BUTTON_POSITIVE);
			shadowOf(Looper.getMainLooper()).idle();
			// a re-read asked for with the alias answers the old one (the stand-in serves one call at a time: a re-read
			// that came after the alias waits until the alias gives up on the row)
			awaitLoads(a, "D_GetGx");
			held.commit();
		}
		// After the commit the alias is saved, and a later load lists 吴老师 as the name.
		assertTrue(waitFor(() -> "吴老师".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblName))));
	}

	@Test
	public void aLabelGivenToAFriendIsListed() throws Exception {
		long me = UserTestSupport.signIn("bq" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me,
				insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小郑', '小郑')"));
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		// A friend with no label shows the default 好友.
		assertTrue(waitFor(() -> rows(lv) == 1 && "好友".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblBq))));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Gx_List_Item_B_lblBq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_SearChNr_txtNr)).setText("同事");
		TripsTestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "同事".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblBq))));
	}

	@Test
	public void aTabTappedBeforeItsListCameShowsNoneOfTheLastTabsRows() throws Exception {
		long me = UserTestSupport.signIn("tb" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", me,
				insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小林', '小林')"));
		insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)",
				insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES ('小何', '小何')"), me);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		try (Connection slow = StubServer.db()) {
			// Exclusive mode keeps the tab's load from reaching the database, so the list can be
			// checked before it arrives.
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the requests wait on the server
			a.findViewById(R.id.Cl_Gx_Lst_BtnDtg).performClick();
			// 小林's row here offered 审核通过 and 同意 read the requests at its place
			assertEquals(0, rows(lv));
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		// Once exclusive mode is off, the requests arrive and show the asker 小何.
		assertTrue(waitFor(() -> rows(lv) == 1 && "小何".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblName))));
	}

	@Test
	public void aRefusedRequestNamesTheAskerAndAnAcceptedOneSharesBothWays() throws Exception {
		long me = UserTestSupport.signIn("sh" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		for (String asker : new String[] { "小冯", "小陈" }) // each asker shares his position with me
			insert("INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, dwgx, sqsj) VALUES (?,?,0,1,CURRENT_TIMESTAMP)",
					insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES (?, ?)", asker, asker), me);
		Cl_GxCar_Lst a = Robolectric.buildActivity(Cl_GxCar_Lst.class).setup().get();
		((MyApplication) a.getApplication()).getP_MyInfo().get(0).setIFrindSl(2);
		ListView lv = (ListView) a.findViewById(R.id.Cl_Gx_Lst_Lv);
		a.findViewById(R.id.Cl_Gx_Lst_BtnDtg).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		// The first pass refuses through a second confirm dialog and leaves one request; the
		// second pass accepts the remaining asker.
		for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) { // 拒绝, then 同意
			String asker = text(lv, R.id.Cl_Gx_List_Item_B_lblName);
			lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Gx_List_Item_B_imgMore).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			TripsTestSupport.tapMenu(a, "审核通过");
			TripsTestSupport.press(which);
			shadowOf(Looper.getMainLooper()).idle();
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				// The confirm dialog names the asker of the row being refused.
				assertEquals("确认取消共享的朋友:" + asker + "申请吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
				TripsTestSupport.press(DialogInterface.BUTTON_POSITIVE); // 拒绝申请
				assertTrue(waitFor(() -> rows(lv) == 1));
			}
		}
		assertTrue(waitFor(() -> tab(a, R.id.Cl_Gx_Lst_BtnWdHy).equals("亲朋好友(1)")));
		a.findViewById(R.id.Cl_Gx_Lst_BtnWdHy).performClick();
		// 监控对象 and 好友监控 let me choose a friend whose row shares his position with me
		assertTrue(waitFor(() -> rows(lv) == 1 && "彼此位置相互共享".equals(text(lv, R.id.Cl_Gx_List_Item_B_lblGxSm))));
	}
}
