/*
 * Drives YjView_Lst, the list of published notes, and YjPl_Lst, a note's comments, on the stub
 * server. newest waits until the first row after the headers names a given note; since the newest
 * note comes first, this shows a load has finished. The tests add a comment through its dialog and
 * read the note's row in a fresh list, recover from a failed pull, and check that a late answer
 * does not replace the tab the user switched to. The last test pages through comments in steps of
 * 20.
 */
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
import android.view.View;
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
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 预警查看: the published travel notes, and commenting on one. */
@RunWith(RobolectricTestRunner.class)
public class YjView_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** The notes list as Map_main opens it, once its newest note is mc; answers that note's row. */
	private static View newest(Activity a, String mc) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.CxYjGl_Lst_Lv);
		// rows > 0 keeps the row from being read before data arrives, and the header count skips
		// the header views.
		assertTrue(waitFor(() -> rows(lv) > 0 && text(lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv), R.id.CxYjGl_Lst_Item_lblName).equals(mc)));
		return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aNotesCommentCountFollowsItsComments() throws Exception {
		long me = signIn("yjv1", "13800001101", 0);
		long id = insertKey("id", "INSERT INTO Cy_Gl (cymc, cylb, zt, shzt, yhid) VALUES ('天山一日游', '出行游记', 1, 1, ?)", me);
		final Activity a = Robolectric.buildActivity(YjView_Lst.class).setup().get();
		View row = newest(a, "天山一日游");
		// With no comments, the label carries no count.
		assertEquals("更多评论", text(row, R.id.CxYjGl_Lst_Item_lblGdPl));

		row.findViewById(R.id.CxYjGl_Lst_Item_lblGdPl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The more-comments click started YjPl_Lst, and its Intent opens the comment list for this
		// note.
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity pl = Robolectric.buildActivity(YjPl_Lst.class, go).setup().get();
		final ListView plv = (ListView) pl.findViewById(R.id.XcGl_Pl_LstView);
		pl.findViewById(R.id.XcGl_PlLst_PlAdd).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("风景很好");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> rows(plv) == 1));
		assertEquals("风景很好", query("SELECT plnr FROM Cy_Pl WHERE cyid=? AND yhid=?", id, me));

		// A new list activity reloads the note. The label now shows the count 1, and the row shows
		// the latest comment and its writer.
		View again = newest(Robolectric.buildActivity(YjView_Lst.class).setup().get(), "天山一日游");
		assertEquals("更多评论查阅(1)", text(again, R.id.CxYjGl_Lst_Item_lblGdPl));
		assertEquals("风景很好", text(again, R.id.CxYjGl_Lst_Item_lblPlNr));
		assertEquals("yjv1", text(again, R.id.CxYjGl_Lst_Item_lblPlUserName));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		long me = signIn("yjv" + unique(), "139" + unique(), 0);
		insert("INSERT INTO Cy_Gl (cymc, cylb, zt, shzt, yhid) VALUES ('喀纳斯游记', '出行游记', 1, 1, ?)", me);
		Activity a = Robolectric.buildActivity(YjView_Lst.class).setup().get();
		newest(a, "喀纳斯游记");
		ListView lv = (ListView) a.findViewById(R.id.CxYjGl_Lst_Lv);
		// The failed pull works on field D_Lst and must show the given error text.
		pulledWhileTheServiceIsAway(a, lv, "D_Lst", "数据读取失败!");
		insert("INSERT INTO Cy_Gl (cymc, cylb, zt, shzt, yhid) VALUES ('禾木游记', '出行游记', 1, 1, ?)", me);
		pullDown(lv);
		// The pull after the failure brings the newly inserted note to the top.
		newest(a, "禾木游记");
	}

	@Test
	public void aPullAnsweredAfterAnotherTabIsTappedLeavesThatTabsNotes() throws Exception {
		long me = signIn("yjv" + unique(), "139" + unique(), 0);
		insert("INSERT INTO Cy_Gl (cymc, cylb, zt, shzt, yhid) VALUES ('吐鲁番游记', '出行游记', 1, 1, ?), ('伊犁攻略', '旅游攻略', 1, 1, ?)", me, me);
		Activity a = Robolectric.buildActivity(YjView_Lst.class).setup().get();
		newest(a, "吐鲁番游记");
		a.findViewById(R.id.CxYjGl_Lst_btnCxGl).performClick();
		newest(a, "伊犁攻略");
		a.findViewById(R.id.CxYjGl_Lst_btnCxYj).performClick();
		// The current load object is kept so the loop below can tell when the pull has replaced
		// it.
		Object first = ReflectionHelpers.getField(a, "D_Lst");
		pullDown((ListView) a.findViewById(R.id.CxYjGl_Lst_Lv));
		while (ReflectionHelpers.getField(a, "D_Lst") == first)
			shadowOf(Looper.getMainLooper()).runOneTask(); // until 出行游记 is asked for again, and no further
		awaitLoads(a, "D_Lst");
		a.findViewById(R.id.CxYjGl_Lst_btnCxGl).performClick(); // before that answer is handled
		// The list must show 伊犁攻略 from the tab tapped last, not the late 出行游记 answer.
		newest(a, "伊犁攻略");
	}

	@Test
	public void moreCommentsComePageByPage() throws Exception {
		long me = signIn("yjv" + unique(), "139" + unique(), 0);
		long id = insertKey("id", "INSERT INTO Cy_Gl (cymc, cylb, zt, shzt, yhid) VALUES ('博格达游记', '出行游记', 1, 1, ?)", me);
		// SYSTEM_RANGE(1, 45) yields 45 rows, so 45 identical comments are written for the note.
		insert("INSERT INTO Cy_Pl (cyid, yhid, plnr) SELECT ?, ?, '好' FROM SYSTEM_RANGE(1, 45)", id, me);
		ListView plv = (ListView) Robolectric.buildActivity(YjPl_Lst.class, new Intent().putExtra("yjid", (int) id)).setup().get().findViewById(R.id.XcGl_Pl_LstView);
		// Pages come in 20s: 20 after opening, 40 after the first scroll to the end, then the last
		// 5 make 45.
		for (int n : new int[] { 20, 40 }) {
			assertTrue(waitFor(() -> rows(plv) == n));
			scrollToTheEnd(plv);
		}
		assertTrue(waitFor(() -> rows(plv) == 45));
	}
}
