/*
 * Robolectric tests, against the stub server, of the health-record screens: the user's own records
 * with their tabs and height and weight dialog, and a member's records listed under an
 * organisation. Tests make users with `runner`, `org` and `signIn`, seed or check
 * `t_healthmonitor` and `user_info` with `insert` and `query`, then drive add buttons, tab buttons
 * and dialogs. Load threads kept in fields such as `D_R`, `D_Z` and `D_Y` are joined by
 * `awaitLoads` before results are checked. Several tests cover refused input, which must leave a
 * toast and no new row.
 */
package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.yd.Yd_PhTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;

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

/** Sport, part 2: the user's own health records (temperature tab), and a member's under the organisation. */
@RunWith(RobolectricTestRunner.class)
public class Yd_JkGlTest {
	/**
	 * Starts the stub server once before any test of the class, so every load and save goes to it.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	// a temperature added and listed; the height and weight edited and saved
	@Test
	public void aTemperatureIsAddedAndTheHeightAndWeightAreEdited() throws Exception {
		long me = runner("jk1", 0);
		// `mtype` 1 is the 体温 kind and appears as one row before anything is added.
		insert("INSERT INTO t_healthmonitor (bemid, mtype, mname, mvala) VALUES (?, 1, '体温', 36.5)", me);
		final Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_JkGl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.Yd_JkGl_Lst_ImgAdd).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_TwAdd_txtMc)).setText("38.2");
		// The negative button is the one that saves in these record dialogs.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		// After the add, exactly one of the user's two rows carries `mstate` 1.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=? AND mstate=1", me)).longValue());
		a.findViewById(R.id.Yd_JkGl_Lst_lblSgTzSet).performClick();
		d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtSg)).setText("175");
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtTz)).setText("68");
		// The new height and weight must reach `user_info` and show in the label as 身高:175cm
		// 体重:68.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM user_info WHERE userid=? AND usersg=175 AND userweight=68", me)).longValue() == 1));
		assertEquals("身高:175cm   体重:68", ((TextView) a.findViewById(R.id.Yd_JkGl_Lst_lblSgTz)).getText().toString());
	}

	// a record with no second value, as a temperature has
	@Test
	public void aRecordWithoutASecondValueIsListed() throws Exception {
		long me = runner("jk4", 0);
		// A NULL `mvalb` must not keep the record out of the list.
		insert("INSERT INTO t_healthmonitor (bemid, mtype, mname, mvala, mvalb) VALUES (?, 1, '体温', 36.5, NULL)", me);
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get().findViewById(R.id.Yd_JkGl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void anEmptyTemperatureIsRefused() throws Exception {
		// Signs in by a fixed id, 852, so the final count checks that id directly.
		signIn(852, "jk2", 85);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		a.findViewById(R.id.Yd_JkGl_Lst_ImgAdd).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请填写体温数据", ShadowToast.getTextOfLatestToast());
		// The refused add leaves no row for user 852.
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=852")).longValue());
	}

	// the member's own records of the organisation's kind, under the organisation
	@Test
	public void aMembersRecordsAreListedUnderTheOrganisation() throws Exception {
		int[] o = org();
		long me = runner("jk3", o[2]);
		// `run` is called directly, so each record is saved on the test thread before the screen
		// opens. The two calls differ in their second argument and their time.
		new Data_Yd_Add_JkGl((int) me, 2, 0, 1, "体温", 36.6f, 0, 0, "", "2026-03-05 08:00:00", (int) me, new Handler(Looper.getMainLooper()), 1).run();
		new Data_Yd_Add_JkGl((int) me, 1, 0, 1, "体温", 36.7f, 0, 0, "", "2026-03-05 09:00:00", (int) me, new Handler(Looper.getMainLooper()), 1).run();
		signIn(me, "jk3", o[0]);
		Yd_Lst_JkGl_A a = Robolectric.buildActivity(Yd_Lst_JkGl_A.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		// Under the organisation only one of the member's two records is listed.
		assertTrue(waitFor(() -> rows(lv) == 1));
		// Signed in again with 0 in place of the organisation, the same screen lists nothing.
		signIn(me, "jk3", 0);
		final RefreshListView none = (RefreshListView) Robolectric.buildActivity(Yd_Lst_JkGl_A.class).setup().get().findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		waitFor(() -> none.getAdapter() != null);
		assertEquals(0, rows(none));
	}

	// a pull on 血压 while the service is away keeps its row and says so
	@Test
	public void aFailedPullKeepsTheRows() throws Exception {
		int[] o = org();
		long me = runner("jk5", o[2]);
		// A 血压 record with two values, 80 and 120, of `mtype` 3.
		new Data_Yd_Add_JkGl((int) me, 2, 0, 3, "血压", 80f, 120f, 0, "", "2026-03-05 08:00:00", (int) me, new Handler(Looper.getMainLooper()), 1).run();
		signIn(me, "jk5", o[0]);
		Yd_Lst_JkGl_A a = Robolectric.buildActivity(Yd_Lst_JkGl_A.class).setup().get();
		a.findViewById(R.id.Yd_JkGl_Lst_Qy_BtnXy).performClick();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		// The 血压 tab's load thread is `D_Y`, and after a failed pull its single row must still be
		// shown.
		pulledWhileTheServiceIsAway(a, lv, "D_Y");
		assertEquals(1, rows(lv));
	}

	// 体温 (empty, so loaded again) tapped and 心率 tapped back before 体温's list came
	@Test
	public void aTabsFirstLoadStaysOnItsTab() throws Exception {
		long me = runner("jk6", 0);
		// Only a 心率 (`mtype` 2) record exists, so the 体温 tab comes up empty.
		insert("INSERT INTO t_healthmonitor (bemid, mtype, mname, mvala) VALUES (?, 2, '心率', 70)", me);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Yd_JkGl_Lst_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		a.findViewById(R.id.Yd_JkGl_Lst_BtnXl).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
		// 体温 then 心率 are tapped in a row. After `D_R` finishes, the list must still hold 心率's one
		// row, not 体温's empty answer.
		a.findViewById(R.id.Yd_JkGl_Lst_BtnTw).performClick();
		a.findViewById(R.id.Yd_JkGl_Lst_BtnXl).performClick();
		awaitLoads(a, "D_R");
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	/** Adds a reading on the shown tab, its time picker confirmed without touching the date, which must stay today's. */
	private static void addWithItsTimeConfirmedUntouched(Yd_Lst_JkGl a, String value) {
		a.findViewById(R.id.Yd_JkGl_Lst_ImgAdd).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TextView time = (TextView) d.findViewById(R.id.Yd_JkGl_TwAdd_txtJcSj);
		// Opens the time picker and confirms it at once. Idling the main looper lets the chosen
		// time reach the label.
		time.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The label must begin with today's ISO date and a space.
		assertTrue(time.getText().toString().startsWith(LocalDate.now() + " "));
		((EditText) d.findViewById(R.id.Yd_JkGl_TwAdd_txtMc)).setText(value);
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	// the time picker of a temperature confirmed without touching its date: the date stays today's, and so it is saved
	@Test
	public void aTemperaturesTimeConfirmedWithoutChangingTheDateKeepsTodaysDate() throws Exception {
		long me = runner("jk7", 0);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		awaitLoads(a, "D_R");
		addWithItsTimeConfirmedUntouched(a, "36.8");
		// The saved row's `jcsj` must fall on the database's current date.
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=? AND CAST(jcsj AS DATE)=CURRENT_DATE", me)).longValue() == 1));
	}

	// the same for a heart rate, on its tab
	@Test
	public void aHeartRatesTimeConfirmedWithoutChangingTheDateKeepsTodaysDate() throws Exception {
		long me = runner("jk8", 0);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		a.findViewById(R.id.Yd_JkGl_Lst_BtnXl).performClick();
		// Switching to 心率 starts a second load, `D_Z`, so both loads are waited for before adding.
		awaitLoads(a, "D_R", "D_Z");
		addWithItsTimeConfirmedUntouched(a, "72");
		assertTrue(waitFor(() -> ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=? AND mtype=2 AND CAST(jcsj AS DATE)=CURRENT_DATE", me)).longValue() == 1));
	}

	// a member found under the organisation, and a lone decimal point typed as the temperature
	@Test
	public void aTemperatureThatIsNotANumberIsRefusedForAMember() throws Exception {
		int[] o = org();
		long me = runner("jk9", o[2]);
		// The member's login account, used below as the search text for finding the member.
		String phone = (String) query("SELECT userdlzh FROM user_info WHERE userid=?", me);
		signIn(me, "jk9", o[0]);
		Yd_Lst_JkGl_A a = Robolectric.buildActivity(Yd_Lst_JkGl_A.class).setup().get();
		awaitLoads(a, "D_R");
		a.findViewById(R.id.Yd_JkGl_Lst_Qy_ImgAdd).performClick();
		AlertDialog search = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.Gg_SearChNr_txtNr)).setText(phone);
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the search has put up a new dialog, which is then confirmed to open the
		// temperature dialog.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != search));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_TwAdd_txtMc)).setText(".");
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的数字!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM t_healthmonitor WHERE bemid=?", me)).longValue());
	}

	// the height emptied in the height and weight dialog
	@Test
	public void anEmptyHeightIsRefused() throws Exception {
		long me = runner("jk10", 0);
		Yd_Lst_JkGl a = Robolectric.buildActivity(Yd_Lst_JkGl.class).setup().get();
		awaitLoads(a, "D_R");
		a.findViewById(R.id.Yd_JkGl_Lst_lblSgTzSet).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtSg)).setText("");
		((EditText) d.findViewById(R.id.Yd_JkGl_SgTz_txtTz)).setText("68");
		// An empty height is refused with the same toast, and the weight typed with it is not
		// saved either.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的数字!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM user_info WHERE userid=? AND userweight=68", me)).longValue());
	}
}
