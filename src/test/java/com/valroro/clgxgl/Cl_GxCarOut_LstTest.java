package com.valroro.clgxgl;

import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 我共享的车: a friend's request to follow my car listed on refresh and accepted. */
@RunWith(RobolectricTestRunner.class)
public class Cl_GxCarOut_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void shareRequestIsListedAndAccepted() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老王', '老王', '13900001111')");
		long gx = insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		Cl_GxCarOut_Lst a = Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_GxOut_Lst_Lv);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		TextView opt = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt);
		assertEquals("接受", opt.getText().toString());
		assertEquals("老王", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_User)).getText().toString());
		opt.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(query("SELECT gxclzt FROM User_Info_ClGx WHERE clgxid=?", gx))));
		// the reload fills the list on its own thread: read the row once it is done
		assertTrue(waitFor(() -> !((Thread) org.robolectric.util.ReflectionHelpers.getField(a, "D_GetGxOut")).isAlive() && rows(lv) == 1 && "解除".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt)).getText().toString())));
	}

	@Test
	public void aShareAskedForSinceSignInIsListedOnOpening() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老张', '老张', '13900001113')");
		insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,0,CURRENT_TIMESTAMP)", friend, me);
		ListView lv = (ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aReleasedShareLeavesTheList() throws Exception {
		long me = UserTestSupport.signIn("gx" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, UserLxDh) VALUES ('老李', '老李', '13900001112')");
		long gx = insertKey("clgxid", "INSERT INTO User_Info_ClGx (userid, gxclid, gxclzt, sqsj) VALUES (?,?,1,CURRENT_TIMESTAMP)", friend, me);
		ListView lv = (ListView) Robolectric.buildActivity(Cl_GxCarOut_Lst.class).setup().get().findViewById(R.id.Cl_GxOut_Lst_Lv);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_GxOut_Lst_Item_Opt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 0));
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM User_Info_ClGx WHERE clgxid=?", gx)).intValue());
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
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("老赵", ((TextView) ad.findViewById(R.id.User_BaseInfo_Name)).getText().toString());
		assertEquals("13900001114", ((TextView) ad.findViewById(R.id.User_baseinfo_txtLxDh)).getText().toString());
	}
}
