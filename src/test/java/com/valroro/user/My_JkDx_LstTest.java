/*
 * Drives the monitored-objects screen, which lists the signed-in user's User_Info_MyCar rows. Cars
 * (JkLx 1) fill the list, and people (JkLx 3) are counted on the 人员 tab. Each row's more button
 * opens a grid menu kept in the private field Gv. The tests read that menu only after the D_Cl
 * thread has ended and the main looper has run its answer.
 */
package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 我的监控对象: the user's cars and people, one deleted through the row's menu, and the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class My_JkDx_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsDeletesAndAddsMonitoredObjects() throws Exception {
		long uid = signIn("jk1", "13800000121", 0);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '浙A00001', 1, 'S1', 0)", uid);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '浙A00002', 1, 'S2', 0)", uid);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '小明', 3, 'S3', 0)", uid);
		final My_JkDx_Lst a = Robolectric.buildActivity(My_JkDx_Lst.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.My_JkDx_Lst_LvWd);
		// The two JkLx 1 rows give two list rows; the JkLx 3 row shows only in the 人员(1) label.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		assertEquals("人员(1)", ((TextView) a.findViewById(R.id.My_JkDx_Lst_btnRy)).getText().toString());

		// the row's menu: 注销删除
		View row = lv.getAdapter().getView(0, null, new FrameLayout(a));
		// The row view is built straight from the adapter, so its button can be clicked without
		// laying the list out.
		row.findViewById(R.id.Cl_DxGlLst_Item_imgMore).performClick();
		final java.lang.reflect.Field cl = My_JkDx_Lst.class.getDeclaredField("D_Cl");
		cl.setAccessible(true);
		// D_Cl is read by reflection and polled until it is set and its thread has ended.
		assertTrue(waitFor(() -> cl.get(a) != null && !((Thread) cl.get(a)).isAlive()));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView gv = findMenu(a);
		// Menu position 4 is taken as the delete entry, and its confirm dialog follows.
		View del = gv.getAdapter().getView(4, null, gv);
		gv.performItemClick(del, 4, 4);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));
		// Deleting marks the row ClZt -100 rather than removing it, and only one car row is
		// marked.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM User_Info_MyCar WHERE UserId=? AND ClZt=-100 AND JkLx=1", uid)).intValue());

		a.findViewById(R.id.My_JkDx_Lst_ImgSet).performClick();
		// The settings image opens My_SbZc, the device-binding screen, for a result.
		assertEquals(My_SbZc.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void transferToAnUnknownNumberSaysThePersonDoesNotExist() throws Exception {
		long uid = signIn("jk2", "13800000122", 0);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '浙A00003', 1, 'S4', 0)", uid);
		final My_JkDx_Lst a = Robolectric.buildActivity(My_JkDx_Lst.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.My_JkDx_Lst_LvWd);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, new FrameLayout(a)).findViewById(R.id.Cl_DxGlLst_Item_imgMore).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		awaitLoads(a, "D_Cl");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GridView gv = findMenu(a);
		// Position 3 opens a dialog asking for the number to transfer to, and an unregistered
		// number is typed into it.
		gv.performItemClick(gv.getAdapter().getView(3, null, gv), 3, 3);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Gg_SearChNr_txtNr)).setText("13800000999");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> "您要转让的人不存在!".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void typingASearchBeforeAnyListHasComeDoesNotEndTheScreen() throws Exception {
		signIn("jk3", "13800000123", 0);
		// The screen is opened while D_GetUserCl cannot reach the service, so no list has arrived.
		// Typing a search must leave the screen up with a car count of 0.
		My_JkDx_Lst a = openedWhileTheServiceIsAway(My_JkDx_Lst.class, new Intent(), "D_GetUserCl");
		((EditText) a.findViewById(R.id.My_JkDx_Lst_txtSearChNr)).setText("浙A");
		assertEquals("车辆(0)", ((TextView) a.findViewById(R.id.My_JkDx_Lst_btnCl)).getText().toString());
	}

	/**
	 * Reads the private Gv grid, which the row menu fills, by reflection.
	 */
	private static GridView findMenu(My_JkDx_Lst a) throws Exception {
		java.lang.reflect.Field f = My_JkDx_Lst.class.getDeclaredField("Gv");
		f.setAccessible(true);
		return (GridView) f.get(a);
	}
}
