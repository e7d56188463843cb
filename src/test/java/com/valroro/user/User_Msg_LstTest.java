/*
 * Exercises the message list and its detail screen against Note_Sys rows seeded in the stub
 * server. A list row is inflated straight from the adapter so its text, open and delete controls
 * can be clicked, and the main looper is idled after each click so that posted work and dialogs
 * appear. The later tests cover paging after a delete, and recovering by a pull after a failed
 * pull or a failed first load.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.sys.SysNr_Info;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 我的消息: the user's messages, one opened (SysNr_Info) and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class User_Msg_LstTest {
	/**
	 * Starts the stub server once for the class.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsOpensAndDeletesMessages() throws Exception {
		long uid = signIn("msg1", "13800000021", 0);
		// Both messages start with Zt 0; the one inserted second is expected as the first row.
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt) VALUES (?, '欢迎', '欢迎使用', 0)", uid);
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt) VALUES (?, '通知', '设备已开通', 0)", uid);
		User_Msg_Lst a = Robolectric.buildActivity(User_Msg_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		ListAdapter ad = lv.getAdapter();
		// getView at the header count returns the first data row; the FrameLayout serves only as a
		// parent to inflate it into.
		View row = ad.getView(lv.getHeaderViewsCount(), null, new FrameLayout(a));
		assertEquals("通知", ((TextView) row.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr)).getText().toString());
		// shown means read
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=? AND Zt=1", uid)).intValue() >= 1));
		row.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The message opens for a result, so the intent is read from the started-for-result
		// record.
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SysNr_Info.class.getName(), open.getComponent().getClassName());
		// SysNr_Info, built from that intent, loads the body of the opened message.
		SysNr_Info info = Robolectric.buildActivity(SysNr_Info.class, open).setup().get();
		final TextView lblNr = (TextView) info.findViewById(R.id.Cl_BjInfo_Sys_lblNr);
		assertTrue(waitFor(() -> "设备已开通".equals(lblNr.getText().toString())));
		row.findViewById(R.id.Cl_BjInfo_Lst_Item_lblDel).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Deleting removes the Note_Sys row itself; one remains, and the list drops to 1 row.
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=?", uid)).intValue() == 1));
		assertEquals(1, rows(lv));
		// The remaining message is the first one inserted, so the deleted one was the shown 通知.
		assertEquals("欢迎", query("SELECT XxBt FROM Note_Sys WHERE UserId=?", uid));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		long uid = signIn("msg2", "13800000022", 0);
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt) VALUES (?, '欢迎', '欢迎使用', 0)", uid);
		User_Msg_Lst a = Robolectric.buildActivity(User_Msg_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The failed pull reports this network toast; the list must still accept a later pull.
		pulledWhileTheServiceIsAway(a, lv, "D_Sys", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt) VALUES (?, '通知', '设备已开通', 0)", uid);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void aDeletedMessageStaysGoneWhenTheNextPageComes() throws Exception {
		long uid = signIn("msg3", "13800000023", 0);
		for (int i = 0; i < 22; i++)
			insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt, FbSj) VALUES (?, ?, '内容', 1, DATEADD('MINUTE', ?, TIMESTAMP '2024-01-01 00:00:00'))", uid, "消息" + i, i);
		User_Msg_Lst a = Robolectric.buildActivity(User_Msg_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, new FrameLayout(a));
		String gone = ((TextView) row.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr)).getText().toString();
		// Deletes the first shown row, leaving 21 on the server.
		row.findViewById(R.id.Cl_BjInfo_Lst_Item_lblDel).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=?", uid)).intValue() == 21));
		scrollToTheEnd(lv);
		// The next page must bring the list back to 20 rows without restoring the deleted message.
		assertTrue(waitFor(() -> rows(lv) == 20));
		// Every row is inflated and compared, so the deleted text showing up anywhere fails the
		// test.
		for (int i = 0; i < rows(lv); i++) {
			View r = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, new FrameLayout(a));
			assertNotEquals(gone, ((TextView) r.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr)).getText().toString());
		}
	}

	@Test
	public void aFirstLoadThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		long uid = signIn("msg4", "13800000024", 0);
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr, Zt) VALUES (?, '欢迎', '欢迎使用', 0)", uid);
		// The activity opens with its D_Sys loader unable to reach the service, so the first load
		// fails with the toast below.
		User_Msg_Lst a = openedWhileTheServiceIsAway(User_Msg_Lst.class, new Intent(), "D_Sys");
		assertTrue(waitFor(() -> ShadowToast.showedToast("可能由于网络问题,信息查询失败,请稍后再试!")));
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// A pull after that failure must still load the one message.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}
}
