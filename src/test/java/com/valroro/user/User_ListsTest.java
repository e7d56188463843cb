/*
 * Checks the followers grid, the referrals list and the suggestion form against rows seeded in the
 * stub server. Each test inserts rows linked to the signed-in user's id, builds the activity, and
 * polls until the adapter count, list rows, title or toast shows the expected result.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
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

import stubserver.StubServer;

/** Followers, referrals and a suggestion sent. */
@RunWith(RobolectricTestRunner.class)
public class User_ListsTest {
	/**
	 * Starts the stub server once; every screen here loads from it.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsFollowers() throws Exception {
		long uid = signIn("fs1", "13800000061", 0);
		for (String n : new String[] { "粉丝甲", "粉丝乙" }) {
			// Each follower is a new User_Info row whose User_Gz entry points GzrId at the
			// signed-in user, so the grid must hold exactly these 2.
			long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES (?)", n);
			insert("INSERT INTO User_Gz (YhId, GzrId) VALUES (?, ?)", f, uid);
		}
		final GridView gv = (GridView) Robolectric.buildActivity(User_FsLst.class).setup().get().findViewById(R.id.Gg_Photo_Lst_Gv);
		// The adapter stays null until the first answer arrives, hence the null check before the
		// count.
		assertTrue(waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 2));
	}

	@Test
	public void noFollowersIsSaid() throws Exception {
		signIn("fs2", "13800000062", 0);
		Robolectric.buildActivity(User_FsLst.class).setup();
		// With no User_Gz rows the screen reports the empty case by this toast instead.
		assertTrue(waitFor(() -> "您还没有一个粉丝!".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void listsReferredUsers() throws Exception {
		long uid = signIn("tj1", "13800000063", 0);
		// Both referred users carry TjrId = uid and no JlRq; the month step below expects them
		// within the current month.
		insert("INSERT INTO User_Info (UserName, TjrId) VALUES ('新用户甲', ?)", uid);
		insert("INSERT INTO User_Info (UserName, TjrId) VALUES ('新用户乙', ?)", uid);
		User_TjrLst a = Robolectric.buildActivity(User_TjrLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Tj_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// this month, chosen in the year-month dialog, lists them again
		a.findViewById(R.id.User_Tj_Lst_lblRq).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The title ends with the count the server returned, 2 here.
		assertTrue(waitFor(() -> rows(lv) == 2 && ((TextView) a.findViewById(R.id.User_Tj_Lst_lblTitle)).getText().toString().endsWith(",共推荐2人")));
	}

	@Test
	public void moreReferredUsersThanAPageComeOnScrolling() throws Exception {
		long uid = signIn("tj3", "13800000067", 0);
		for (int i = 0; i < 21; i++)
			insert("INSERT INTO User_Info (UserName, TjrId, JlRq) VALUES (?, ?, DATEADD('MINUTE', ?, TIMESTAMP '2024-01-01 00:00:00'))", "新用户" + i, uid, i);
		User_TjrLst a = Robolectric.buildActivity(User_TjrLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Tj_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 20 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 21));
	}

	@Test
	public void referralsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long uid = signIn("tj2", "13800000066", 0);
		insert("INSERT INTO User_Info (UserName, TjrId) VALUES ('新用户丙', ?)", uid);
		User_TjrLst a = Robolectric.buildActivity(User_TjrLst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_Tj_Lst_Lv);
		// Only the loader field is passed here, with no failure toast to check.
		pulledWhileTheServiceIsAway(a, lv, "D_Lst");
		insert("INSERT INTO User_Info (UserName, TjrId) VALUES ('新用户丁', ?)", uid);
		// A pull after the failed one brings the second referral.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void sendsASuggestion() throws Exception {
		long uid = signIn("ts1", "13800000064", 0);
		User_TsJy_Add a = Robolectric.buildActivity(User_TsJy_Add.class).setup().get();
		((EditText) a.findViewById(R.id.User_Jy_txtType)).setText("建议");
		((EditText) a.findViewById(R.id.User_Jy_txtNr)).setText("希望增加夜间模式");
		// ImgAdd submits the form, and the activity finishing marks that the server stored it.
		a.findViewById(R.id.User_Jy_ImgAdd).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// The stored suggestion is found by DxId equal to the sender's user id.
		assertEquals("希望增加夜间模式", query("SELECT TsNr FROM TsGl WHERE DxId=?", uid));
	}

	@Test
	public void anEmptySuggestionIsRefused() throws Exception {
		signIn("ts2", "13800000065", 0);
		User_TsJy_Add a = Robolectric.buildActivity(User_TsJy_Add.class).setup().get();
		// Submitting with both fields empty ends in this toast.
		a.findViewById(R.id.User_Jy_ImgAdd).performClick();
		assertEquals("提交内容不能够为空!", ShadowToast.getTextOfLatestToast());
	}
}
