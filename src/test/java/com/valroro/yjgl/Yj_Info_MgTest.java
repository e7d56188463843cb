/*
 * Checks the alert-area management screen Yj_Info_Mg against the StubServer database. It covers
 * how names and remarks holding underscores open for editing, where each fence is drawn, renaming
 * and deleting, and a delete the server refuses. Each test signs in a fresh user through
 * UserTestSupport, which inserts a User_Info row and makes it the app's current user. It then
 * inserts User_YjSet rows for that user and waits until the list's adapter holds them.
 */
package com.valroro.yjgl;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.example.jyac.R;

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

/** 预警管理: my alert areas, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class Yj_Info_MgTest {
	/**
	 * Starts the server once for the whole class.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	// 预警管理: a fence named 东_门 with the remark 接_送 opens its edit form with both whole
	@Test
	public void aFenceWhoseNameAndRemarkHoldUnderscoresOpensThemWhole() throws Exception {
		// The distinct name and phone give each test its own user, so only its own fences are
		// listed.
		long me = signIn("yj9", "13800001009", 0);
		insertKey("yjid", "INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '东_门', '接_送')", me);
		final ListView lv = (ListView) Robolectric.buildActivity(Yj_Info_Mg.class).setup().get().findViewById(R.id.Yj_Info_Mg_Lv);
		// The adapter is null until the first load answers, so the count is checked only after
		// that.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblMody).performClick();
		// Runs the click's posted work so that the edit dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// An underscore in the name or remark must not cut the text short.
		assertEquals("东_门", ((EditText) d.findViewById(R.id.Yj_Info_Mg_Add_txtName)).getText().toString());
		assertEquals("接_送", ((EditText) d.findViewById(R.id.Yj_Info_Mg_Add_txtBz)).getText().toString());
	}

	// 预警管理: each fence is drawn on its row's map by the UI thread, not its loader's; one with no points yet leaves the camera where it was
	@Test
	public void eachFenceIsDrawnOnItsRowsMapByTheUiThread() throws Exception {
		// The first fence gets three points, and the second fence gets none.
		long me = signIn("yj10", "13800001010", 0);
		long id = insertKey("yjid", "INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '校门', '')", me);
		insert("INSERT INTO User_YjSet_Mx (yjid, yjx, yjy) VALUES (?, 39.9, 116.4), (?, 39.91, 116.4), (?, 39.9, 116.41)", id, id, id);
		insert("INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '新区', '')", me);
		final ListView lv = (ListView) Robolectric.buildActivity(Yj_Info_Mg.class).setup().get().findViewById(R.id.Yj_Info_Mg_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		// Checks both rows, the drawn fence and the empty one, in whatever order they come.
		for (int i = 0; i < 2; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			AMap map = ((MapView) row.findViewById(R.id.Yj_Info_Mg_Item_Map)).getMap();
			((Thread) ReflectionHelpers.getField(lv.getAdapter(), "D_GetYjGis")).join();
			// The loader thread has finished but its message has not run yet, so nothing can have
			// been drawn on this map.
			assertEquals(0, map.snapshot().size());
			shadowOf(Looper.getMainLooper()).idle();
			// Once the main looper runs, the map gets exactly one drawing.
			assertEquals(1, map.snapshot().size());
			boolean drawn = ((TextView) row.findViewById(R.id.Yj_Info_Mg_Item_lblName)).getText().toString().equals("校门");
			// The fence with points moves the camera to latitude 39.9. The fence without points
			// leaves it at 0, where it started.
			assertEquals(drawn ? 39.9 : 0, map.getCameraPosition().target.latitude, 1e-9);
		}
	}

	@Test
	public void alertsListRenameAndDelete() throws Exception {
		long me = signIn("yj1", "13800001001", 0);
		long id = insertKey("yjid", "INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '学校', '上学路线')", me);
		insert("INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '公司', '上班路线')", me);
		final ListView lv = (ListView) Robolectric.buildActivity(Yj_Info_Mg.class).setup().get().findViewById(R.id.Yj_Info_Mg_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		// The list order is not fixed, so the test finds the row of 学校 and uses that index for
		// both the rename and the delete.
		int row = ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblName)).getText().toString().equals("学校") ? 0 : 1;

		lv.getAdapter().getView(row, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblMody).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yj_Info_Mg_Add_txtName)).setText("新学校");
		// The positive button sends the new name to the server.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The rename is checked in the table, not on screen.
		assertTrue(waitFor(() -> "新学校".equals(query("SELECT yjname FROM User_YjSet WHERE yjid=?", id))));

		// The view is built again from the adapter so the click reaches the current row.
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblDel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the delete the adapter holds only the other fence.
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));
		// The table also keeps one fence for this user.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM User_YjSet WHERE userid=?", me)).intValue());
	}

	// 预警管理: a fence the server could not delete says so and stays
	@Test
	public void aFenceTheServerCouldNotDeleteStaysAndSaysSo() throws Exception {
		long me = signIn("yj11", "13800001011", 0);
		long id = insertKey("yjid", "INSERT INTO User_YjSet (userid, yjname, yjbz) VALUES (?, '医院', '')", me);
		final ListView lv = (ListView) Robolectric.buildActivity(Yj_Info_Mg.class).setup().get().findViewById(R.id.Yj_Info_Mg_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		// The transaction stays open until commit, so the server's delete of this row fails.
		try (Connection busy = held("UPDATE User_YjSet SET yjbz=yjbz WHERE yjid=?", id)) { // the fence's row is busy, so the server answers that the delete failed
			lv.getAdapter().getView(0, null, lv).findViewById(R.id.Yj_Info_Mg_Item_lblDel).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The delete's answer comes on another thread, so the test drives the looper until the
			// failure toast shows.
			assertTrue(waitFor(() -> ShadowToast.showedToast("数据删除失败!")));
			// Ends the transaction and frees the row before the connection closes.
			busy.commit();
		}
		// A failed delete must not also report success.
		assertFalse(ShadowToast.showedToast("越界信息处理完成!"));
		// The fence stays in the list.
		assertEquals(1, lv.getAdapter().getCount());
		// The fence's row is still in the table.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM User_YjSet WHERE yjid=?", id)).intValue());
	}
}
