package com.valroro.yjglview;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** 预警查看: the published travel notes, and commenting on one. */
@RunWith(RobolectricTestRunner.class)
public class YjView_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void notesListAndACommentIsAdded() throws Exception {
		long me = signIn("yjv1", "13800001101", 0);
		int before = ((Number) query("SELECT COUNT(*) FROM fn_cy_gl_one WHERE zt=1 AND shzt=1 AND cylb='出行游记'")).intValue();
		long id = insertKey("id", "INSERT INTO fn_cy_gl_one (cymc, cylb, zt, shzt, yhid, username) VALUES ('天山一日游', '出行游记', 1, 1, ?, 'yjv1')", me);
		final Activity a = Robolectric.buildActivity(YjView_Lst.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.CxYjGl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == Math.min(before + 1, 10)));
		assertEquals("天山一日游", ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)
				.findViewById(R.id.CxYjGl_Lst_Item_lblName)).getText().toString());

		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.CxYjGl_Lst_Item_lblGdPl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity pl = Robolectric.buildActivity(YjPl_Lst.class, go).setup().get();
		final ListView plv = (ListView) pl.findViewById(R.id.XcGl_Pl_LstView);
		pl.findViewById(R.id.XcGl_PlLst_PlAdd).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("风景很好");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> rows(plv) == 1));
		assertEquals("风景很好", query("SELECT plnr FROM Cy_Pl WHERE cyid=? AND yhid=?", id, me));
	}
}
