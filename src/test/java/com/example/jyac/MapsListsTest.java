package com.example.jyac;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroro.getdata.Data_GetUserGx;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The hub's list screens (monitored objects, friends, route planning) opened from Map_main's menu, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MapsListsTest {
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	/** Map_main, signed in, and the Intent its menu entry at pos starts. */
	private static Intent menu(Map_main m, int pos) {
		GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMenu);
		gv.performItemClick(null, pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	@Test
	public void monitoredObjectsListTheFriendsAndAnswerTheChosenOnes() throws Exception {
		long me = signIn("watcher", 116.4, 39.9);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老李', '13900000001')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		final Map_Jkdx_Lst a = Robolectric.buildActivity(Map_Jkdx_Lst.class, menu(m, 0)).setup().get();
		final TextView hy = (TextView) a.findViewById(R.id.Map_JkDx_Lst_btnHy);
		assertTrue(waitFor(() -> hy.getText().toString().equals("亲朋好友(1)")));
		hy.performClick();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		assertEquals(1, rows(lv));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_btnOk).performClick();
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("jkmc_hy"));
	}

	@Test
	public void friendObjectsListTheSharingFriendsAndAnswerTheChosenOnes() throws Exception {
		long me = signIn("locator", 116.4, 39.9);
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老王', '13900000002')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		// the friends who share with me, loaded at sign-in as Login_main does
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Data_GetUserGx gx = new Data_GetUserGx(app, me, 0, 5, new Handler(Looper.getMainLooper()));
		gx.run();
		app.setP_GxCar(gx.getUserGx());
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Map_Hydx_Lst a = Robolectric.buildActivity(Map_Hydx_Lst.class, menu(m, 4)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Lv);
		assertEquals(1, rows(lv));
		View row = lv.getAdapter().getView(0, null, lv);
		String phone = ((TextView) row.findViewById(R.id.Map_HyJk_Item_lblLxDh)).getText().toString();
		row.findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_btnOk).performClick();
		assertEquals(41, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("userid"));
		assertEquals(phone, shadowOf(a).getResultIntent().getStringExtra("userlxdh"));
		assertTrue(!phone.isEmpty());
	}

	@Test
	public void aPlannedRouteOpensItsStepsAndItsSaving() throws Exception {
		long me = signIn("planner", 116.4, 39.9);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '家', '北京', 116.40, 39.90, 0)", me);
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?, '公司', '北京', 116.45, 39.95, 0)", me);
		Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();
		Intent plan = menu(m, 6);
		final Map_LjGh_Lst a = Robolectric.buildActivity(Map_LjGh_Lst.class, plan).setup().get();
		// my places arrive (until then the list asks to wait); pick both, as the popup's rows do
		assertTrue(waitFor(() -> {
			ShadowToast.reset();
			a.findViewById(R.id.Map_LjGh_Lst_lblWz).performClick();
			return ShadowToast.getLatestToast() == null;
		}));
		a.mHandler.obtainMessage(5, 0, 0).sendToTarget();
		a.mHandler.obtainMessage(5, 1, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_LjGh_Lst_btnOk).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		assertEquals(18, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		ArrayList<String> wz = r.getStringArrayListExtra("ljwz");
		assertEquals(2, wz.size());
		String both = String.join(";", wz);
		assertTrue(both.contains("家,") && both.contains("公司,"));
		assertTrue(r.getStringArrayListExtra("lj").size() > 0);
		assertTrue(r.getStringArrayListExtra("ljxx").size() > 0);

		shadowOf(m).receiveResult(plan, 18, r);
		// the most recent first: the steps, then the saving opened before them
		Intent steps = shadowOf(m).getNextStartedActivity();
		assertEquals(Map_Lj_Lst.class.getName(), steps.getComponent().getClassName());
		assertArrayEquals(r.getStringArrayListExtra("ljxx").toArray(new String[0]), steps.getStringArrayExtra("strNr"));
		Intent save = shadowOf(m).getNextStartedActivity();
		assertEquals(Map_LjGh_Save.class.getName(), save.getComponent().getClassName());
		assertEquals(wz, save.getStringArrayListExtra("wz"));
		assertEquals(r.getStringArrayListExtra("lj"), save.getStringArrayListExtra("lj"));
	}
}
