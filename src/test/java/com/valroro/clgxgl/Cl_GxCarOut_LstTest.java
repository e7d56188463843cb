/*
 * Exercises the 我共享的车 list under Robolectric against the stub server: each test signs in a new
 * user and seeds a friend plus a User_Info_ClGx row whose gxclid is that user. The list and a
 * friend's details load on threads kept in the fields D_GetGxOut and D_user, and their answers
 * reach the screen through handler messages, so tests poll with waitFor or awaitLoads and idle the
 * main looper. The last two tests lock the server or hold back a message on the handler hd, so
 * that one answer lands after a later pull or tap.
 */
package com.valroro.clgxgl;

import static com.valroro.user.UserTestSupport.awaitLoads;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valroro.user.UserTestSupport;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 我共享的车: a friend's request to follow my car listed on refresh and accepted. */
@RunWith(RobolectricTestRunner.class)
public class Cl_GxCarOut_LstTest {
	/**
	 * Starts the stub server once for the class.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void shareRequestIsListedAndAccepted() throws Exception {
		// A new user each time, so the only share rows seen are this test's.
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老王', '老王', '13900001111')");
		// gxclzt 0 is a pending request, which the row offers as 接受.
		long gx = insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		Cl_GxCarOut_Lst a = Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_GxOut_Lst_Lv);
		// An idle scroll state makes the list refresh, the same path a pull takes.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		TextView opt = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
		assertEquals("接受", opt.getText().toString());
		assertEquals("老王", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_User)).getText().toString());
		opt.performClick();
		// The positive button confirms accepting; the request's gxclzt must then become 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(query("SELECT gxclzt FROM User_Info_ClGx WHERE clgxid=?", gx))));
		// the reload fills the list on its own thread: read the row once it is done
		assertTrue(waitFor(() -> !((Thread) org.robolectric.util.ReflectionHelpers.getField(a, "D_GetGxOut")).isAlive() && rows(lv) == 1 && "解除".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt)).getText().toString())));
	}

	@Test
	public void aShareAskedForSinceSignInIsListedOnOpening() throws Exception {
		// The list opens straight after a fresh sign-in and the seeding.
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老张', '老张', '13900001113')");
		insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		ListView lv = (ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The rows must appear with no toast at all, such as one about a failed load.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aReleasedShareLeavesTheList() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老李', '老李', '13900001112')");
		// gxclzt 1 is an accepted share, so the row's action releases it.
		long gx = insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", friend, me);
		ListView lv = (ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Releasing removes the row from the list and deletes it from the table.
		assertTrue(waitFor(() -> rows(lv) == 0));
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM User_Info_ClGx WHERE clgxid=?", gx)).intValue());
		// A freshly opened list must not bring the released share back.
		assertEquals(0, rows((ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv)));
	}

	@Test
	public void aFriendsNameShowsThatFriendsDetails() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老赵', '老赵', '13900001114')");
		insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		ListView lv = (ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_User).performClick();
		// The details dialog opens only after the friend's data has loaded.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("老赵", ((TextView) ad.findViewById(R.id.User_BaseInfo_Name)).getText().toString());
		assertEquals("13900001114", ((TextView) ad.findViewById(R.id.User_baseinfo_txtLxDh)).getText().toString());
	}

	@Test
	public void aPullKeepsTheFriendListedWhileItsSecondLoadAnswers() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		// The stored birth text is not zero-padded, and the avatar is a path relative to the
		// server.
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh, UserTx, UserCsNy) VALUES ('老钱', '老钱', '13900001115', 'upload/tx/lq.jpg', '1985-3-9')");
		insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		Cl_GxCarOut_Lst a = Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_GxOut_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		View row = lv.getAdapter().getView(0, null, lv);
		// The avatar URI is the service base followed by the stored path and a '_' suffix.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.Cl_GxOut_Lst_Item_imgT)).startsWith("http://service.example:8803/upload/tx/lq.jpg_"));
		AbsListView.OnScrollListener pull = shadowOf(lv).getOnScrollListener();
		// The touch state starts a reload, which is allowed to answer before the lock is taken.
		pull.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		awaitLoads(a, "D_GetGxOut"); // the touch's reload has answered
		try (Connection slow = StubServer.db()) {
			// With the server locked, the reload started by the idle state cannot answer, while
			// the touch's answer is applied.
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the idle's reload waits on the server
			pull.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			shadowOf(Looper.getMainLooper()).idle(); // the touch's answer
			// The touch's answer must not empty the list while the second reload is still pending.
			assertEquals(1, rows(lv));
			// The row view read before the pull still opens the friend's details while loading is
			// in progress.
			row.findViewById(R.id.Cl_GxOut_Lst_Item_User).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		awaitLoads(a, "D_GetGxOut", "D_user");
		shadowOf(Looper.getMainLooper()).idle(); // the idle's answer and the friend's details
		// Once both answers are in, the list still holds the one friend, and the dialog shows the
		// padded birth date and the avatar.
		assertEquals(1, rows(lv));
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1985-03-09", ((TextView) ad.findViewById(R.id.User_baseinfo_txtCsNy)).getText().toString());
		assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView((ImageView) ad.findViewById(R.id.User_BaseInfo_imgTx))).startsWith("http://service.example:8803/upload/tx/lq.jpg_"));
	}

	@Test
	public void aSecondFriendTappedBeforeTheFirstsDetailsCameShowsTheSecond() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		for (String name : new String[] { "老孙", "老周" }) {
			long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES (?, ?, '13900001116')", name, name);
			insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		}
		Cl_GxCarOut_Lst a = Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_GxOut_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// hd is the handler that the details load answers on with message 1.
		Handler hd = ReflectionHelpers.getField(a, "hd");
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_User).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitLoads(a, "D_user");
		// Keeps the first friend's loaded details so they can be delivered late below.
		Object first = ReflectionHelpers.getField(a, "D_user");
		// Holds back the first friend's details until the second friend has been tapped.
		hd.removeMessages(1); // the first friend's details, held until the second is asked for
		TextView second = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_User);
		try (Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the second's details wait on the server
			second.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The first friend's details arrive after the second tap; the later answer, for the
			// second friend, must be what the dialog finally shows.
			hd.sendMessage(hd.obtainMessage(1, first));
			shadowOf(Looper.getMainLooper()).idle();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		awaitLoads(a, "D_user");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must name the second friend.
		assertEquals(second.getText().toString(), ((TextView) ad.findViewById(R.id.User_BaseInfo_Name)).getText().toString());
	}
}
