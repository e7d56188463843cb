/*
 * Tests the followed-people screen User_GzLst against StubServer, where each User_Gz row links the
 * signed-in user (YhId) to a followed User_Info row (GzrId). The tests open the list and search it
 * through the title's dialog. They open and unfollow a row whose view is built from the adapter,
 * cut the service off during a pull, and page past the first twenty rows. After each step they
 * check both the list and the User_Gz table.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** 我的关注: the people followed, searched by name, one opened and one unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class User_GzLstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsSearchesOpensAndUnfollows() throws Exception {
		long uid = signIn("gz1", "13800000131", 0);
		long f = 0;
		// f keeps the last id inserted, the one for 关注乙, which the other user's follow and the
		// final count use.
		for (String n : new String[] { "关注甲", "关注乙" }) {
			f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES (?)", n);
			insert("INSERT INTO User_Gz (YhId, GzrId) VALUES (?, ?)", uid, f);
		}
		// another user's follow of 关注乙 stays when this user unfollows
		insert("INSERT INTO User_Gz (YhId, GzrId) VALUES (?, ?)", uid + 1, f);
		User_GzLst a = Robolectric.buildActivity(User_GzLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Gz_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));

		a.findViewById(R.id.User_Gz_Lst_lblTitle).performClick();
		// Tapping the title opens the search dialog; its positive button runs the search for the
		// typed text.
		AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.Gg_SearChNr_txtNr)).setText("乙");
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));

		// The row view is built straight from the adapter past the header views, with a throwaway
		// parent, so its buttons can be clicked without scrolling.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, new FrameLayout(a));
		row.findViewById(R.id.User_Gz_Lst_Item_lblXc).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The row's button starts My_GzUser_InfoLst for a result and passes the followed user's
		// name.
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(My_GzUser_InfoLst.class.getName(), open.getComponent().getClassName());
		assertEquals("关注乙", open.getStringExtra("name"));

		row.findViewById(R.id.User_Gz_Lst_Item_lblQxGz).performClick();
		// The idle lets the confirm dialog show; here its negative button is the one that carries
		// out the unfollow.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One follow is left for this user (关注甲), the list is empty because the search had
		// narrowed it to the removed row, and the other user's follow of f stays.
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM User_Gz WHERE YhId=?", uid)).intValue() == 1));
		assertEquals(0, rows(lv));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM User_Gz WHERE GzrId=?", f)).intValue());
	}

	@Test
	public void followedPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("gz2", "13800000132", 0);
		insert("INSERT INTO User_Gz (YhId, GzrId) VALUES (?, ?)", uid, insertKey("userid", "INSERT INTO User_Info (UserName) VALUES (?)", "关注丙"));
		User_GzLst a = Robolectric.buildActivity(User_GzLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Gz_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		pulledWhileTheServiceIsAway(a, lv, "D_Lst", "数据删除失败!");
		insert("INSERT INTO User_Gz (YhId, GzrId) VALUES (?, ?)", uid, insertKey("userid", "INSERT INTO User_Info (UserName) VALUES (?)", "关注丁"));
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void theNextPageComesWithoutTheUnfollowedAndAnUnmatchedSearchEmptiesTheList() throws Exception {
		long uid = signIn("gz3", "13800000133", 0);
		// 22 follows with GzSj one minute apart, so their order is fixed and two rows fall past a
		// first page of 20.
		for (int i = 0; i < 22; i++)
			insert("INSERT INTO User_Gz (YhId, GzrId, GzSj) VALUES (?, ?, DATEADD('MINUTE', ?, TIMESTAMP '2024-01-01 00:00:00'))", uid,
					insertKey("userid", "INSERT INTO User_Info (UserName) VALUES (?)", "页友" + i), i);
		User_GzLst a = Robolectric.buildActivity(User_GzLst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Gz_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, new FrameLayout(a));
		String gone = ((TextView) row.findViewById(R.id.User_Gz_Lst_Item_lblname)).getText().toString();
		row.findViewById(R.id.User_Gz_Lst_Item_lblQxGz).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The table holds 21 once the unfollow has reached the server.
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM User_Gz WHERE YhId=?", uid)).intValue() == 21));
		// the next page is added, and the unfollowed user does not come back with it
		scrollToTheEnd(lv);
		// After the next page the list again holds 20 rows, and none of them may carry the removed
		// name.
		assertTrue(waitFor(() -> rows(lv) == 20));
		for (int i = 0; i < rows(lv); i++) {
			View r = lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, new FrameLayout(a));
			assertNotEquals(gone, ((TextView) r.findViewById(R.id.User_Gz_Lst_Item_lblname)).getText().toString());
		}

		a.findViewById(R.id.User_Gz_Lst_lblTitle).performClick();
		AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.Gg_SearChNr_txtNr)).setText("无此人");
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A search with no match must clear the list rather than keep the earlier rows.
		assertTrue(waitFor(() -> rows(lv) == 0));
	}
}
