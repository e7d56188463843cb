package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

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

/** Sport, part 2: the user's own health records (temperature tab). */
@RunWith(RobolectricTestRunner.class)
public class Yd_JkGlTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void aTemperatureIsAddedAndListed() throws Exception {
		signIn(851, "jk1", 85);
		insert("INSERT INTO t_healthmonitor (bemid, mtype, mname, mvala) VALUES (851, 1, '体温', 36.5)");
		final Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_JkGl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.Yd_JkGl_Lst_ImgAdd).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_TwAdd_txtMc)).setText("38.2");
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=851 AND mstate=1")).longValue());
	}

	@Test
	public void anEmptyTemperatureIsRefused() throws Exception {
		signIn(852, "jk2", 85);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		a.findViewById(R.id.Yd_JkGl_Lst_ImgAdd).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请填写体温数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=852")).longValue());
	}

	@Test
	public void heightAndWeightAreEdited() throws Exception {
		final long me = signIn("jk3", "1390000" + unique() % 10000, 0);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		a.findViewById(R.id.Yd_JkGl_Lst_lblSgTzSet).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtSg)).setText("175");
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtTz)).setText("68");
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM user_info WHERE userid=? AND usersg=175 AND userweight=68", me)).longValue() == 1));
		assertEquals("身高:175cm   体重:68", ((android.widget.TextView) a.findViewById(R.id.Yd_JkGl_Lst_lblSgTz)).getText().toString());
	}
}
