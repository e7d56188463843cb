/*
 * Seeds users, cars and rental offers directly into the stub server's database, then drives the
 * app's activities under Robolectric and checks both what the screens show and what the tables
 * hold afterwards. The server starts once for the class. Each test signs in with its own name and
 * phone and seeds rows under that user's id. A list activity opens child screens by Intent: the
 * test takes the next started Intent, builds the child from it, then passes the child's result
 * code back with receiveResult so the list reloads. Results that arrive later are polled with
 * waitFor, and every assertion checks its boolean.
 */
package com.valroro.zlfw;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 车辆租赁: my offers, add, edit, delete, publish again, view and search. */
@RunWith(RobolectricTestRunner.class)
public class ZlTest {
	/**
	 * Runs once before any test, because every test reads and writes the tables the stub server
	 * holds.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Inserts one car for the user with the given plate (userch) and a fixed make, type and model,
	 * and returns the generated clid that offers refer to; viewShowsOneOfferOrSaysThereIsNone
	 * expects those fixed values back as 新A80701(丰田/轿车/卡罗拉).
	 */
	public static long myCar(long uid, String ch) throws Exception {
		return insertKey("clid", "INSERT INTO User_Info_MyCar (userid, userch, clpp, cllx, clmc) VALUES (?,?,'丰田','轿车','卡罗拉')", uid, ch);
	}

	/**
	 * Inserts one offer of the car with status zt and daily price dj, and returns its clzlid;
	 * deposit, contact, dates, city, address and the point 43.8/87.6 are fixed. Tests use zt 0 for
	 * a current offer and 1 for a past one, which listShowsMyCurrentOffersAndCounts counts as
	 * 当前发布(1) and 历史发布(1).
	 */
	public static long offer(long uid, long clid, int zt, double dj) throws Exception {
		return insertKey("clzlid", "INSERT INTO User_Serv_ClZl (yhid, clid, zt, dj, yj, lxr, lxdh, qsrq, jsrq, szcs, lxdz, jd, wd)"
				+ " VALUES (?,?,?,?,2000,'李四','13900000001','2024-1-1','2024-1-31','乌鲁木齐市','人民广场',43.8,87.6)", uid, clid, zt, dj);
	}

	/** Seven current offers of a signed-in user's car, 我的租赁 opened on its first page of five. */
	private static Activity sevenOffersListed(String name, String phone, String plate) throws Exception {
		long me = signIn(name, phone, 5);
		long car = myCar(me, plate);
		for (int i = 0; i < 7; i++)
			offer(me, car, 0, 300 + i);
		Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		// Exactly 5 proves the list pages: with seven seeded, a single load of all of them would
		// never satisfy this.
		assertTrue(waitFor(() -> rows(list(a)) == 5));
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.Zl_Lst_Wfb_Lv);
	}

	/**
	 * Builds the first data row's view fresh from the adapter (header views shift the position)
	 * and clicks its child with the given id, then idles the main looper so work the click posted
	 * runs before the caller looks for a started Intent or a dialog.
	 */
	private static void tap(ListView lv, int id) {
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The item behind the first data row; getHeaderViewsCount is the offset because headers come
	 * first in the ListView's positions.
	 */
	private static Item_ZlInfo first(ListView lv) {
		return (Item_ZlInfo) lv.getItemAtPosition(lv.getHeaderViewsCount());
	}

	@Test
	public void listShowsMyCurrentOffersAndCounts() throws Exception {
		long me = signIn("zl1", "13800000801", 5);
		long car = myCar(me, "新A80101");
		offer(me, car, 0, 300);
		// A past offer (zt 1) must stay out of the rows but still be counted on the 历史发布 button.
		offer(me, car, 1, 200);
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		final TextView ls = (TextView) a.findViewById(R.id.Zl_Lst_Wfb_btnLsFb);
		// Rows and count sit in one waitFor, so neither is checked before its load has landed.
		assertTrue(waitFor(() -> rows(list(a)) == 1 && ls.getText().toString().equals("历史发布(1)")));
		assertEquals("新A80101", first(list(a)).getstrCph());
		assertEquals("当前发布(1)", ((TextView) a.findViewById(R.id.Zl_Lst_Wfb_btnDqFb)).getText().toString());
		tap(list(a), R.id.Zl_Lst_Item_B_lblXx);
		// The detail label started Zl_ZlView; the seeded dj of 300 must reach it as a double with
		// 元, that is 300.0元.
		Activity v = Robolectric.buildActivity(Zl_ZlView.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("300.0元", ((EditText) v.findViewById(R.id.Zl_Lst_View_txtDj)).getText().toString());
	}

	@Test
	public void scrollingToTheEndListsTheNextPage() throws Exception {
		final Activity a = sevenOffersListed("zl10", "13800000810", "新A81001");
		final ListView lv = list(a);
		// Seven seeded and five shown, so reaching the end must load the remaining two, for 7
		// rows.
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 7));
	}

	@Test
	public void aDeletedOfferStaysGoneWhenTheNextPageComes() throws Exception {
		final Activity a = sevenOffersListed("zl11", "13800000811", "新A81101");
		final ListView lv = list(a);
		// The id of the second data row, which the next line deletes and which must never come
		// back.
		int gone = ((Item_ZlInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + 1)).getIid();
		// The delete label only opens a confirm dialog; the delete itself starts when the positive
		// button is clicked below.
		lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv).findViewById(R.id.Zl_Lst_Item_B_lblSc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		try (java.sql.Connection slow = StubServer.db()) { // the delete waits on a slow line
			slow.setAutoCommit(false);
			// Holding this row lock in an open transaction keeps the delete waiting until commit,
			// so the list's state is checked after a delayed delete and not an immediate one.
			slow.createStatement().execute("SELECT * FROM User_Serv_ClZl WHERE ClZlId=" + gone + " FOR UPDATE");
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Thread.sleep(300);
			slow.commit();
		}
		// Once the delete lands, four rows remain on screen and the current count drops from 7 to
		// 6.
		assertTrue(waitFor(() -> rows(lv) == 4 && "当前发布(6)".equals(((TextView) a.findViewById(R.id.Zl_Lst_Wfb_btnDqFb)).getText().toString())));
		scrollToTheEnd(lv);
		// waitFor only proves something arrived; the exact count is checked next.
		assertTrue(waitFor(() -> rows(lv) > 4));
		// Six offers remain, so the second page of five holds one row: 4 on screen plus 1 makes 5.
		assertEquals(5, rows(lv)); // the server's page 2 now starts one row later
		// No row, whether old or newly loaded, may carry the deleted id.
		for (int i = 0; i < rows(lv); i++)
			assertTrue(((Item_ZlInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + i)).getIid() != gone);
	}

	@Test
	public void addPublishesMyCarAndTheListShowsIt() throws Exception {
		long me = signIn("zl2", "13800000802", 5);
		long car = myCar(me, "新A80201");
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		// Nothing is seeded yet, so a non-null adapter means the first, empty load has finished
		// before add is tapped.
		assertTrue(waitFor(() -> list(a).getAdapter() != null));
		a.findViewById(R.id.Zl_Lst_Wfb_imgAdd).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		final Activity add = Robolectric.buildActivity(Zl_My_Add.class, go).setup().get();
		add.findViewById(R.id.Zl_Lst_Add_imgClXz).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()));
		// Item 0 of the car picker is the one car seeded for this user.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		((EditText) add.findViewById(R.id.Zl_Lst_Add_txtLxDh)).setText("13900000002");
		((EditText) add.findViewById(R.id.Zl_Lst_Add_txtDj)).setText("350");
		((EditText) add.findViewById(R.id.Zl_Lst_Add_txtYj)).setText("3000");
		// where the car is: picked on the map, which opens at my position (latitude x, longitude y, as the sign-in reads them)
		((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).P_D_X = 43.8;
		((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).P_D_Y = 87.6;
		// The jd and wd checks below expect exactly the position written into P_D_X and P_D_Y just
		// above.
		pickPlace(add, R.id.Zl_Lst_Add_imgSzWz, null);
		add.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		// The add screen finishes only after the save, so the rows are queried only after that.
		assertTrue(waitFor(() -> add.isFinishing()));
		assertEquals(350, ((Number) query("SELECT dj FROM User_Serv_ClZl WHERE yhid=? AND clid=? AND zt=0", me, car)).intValue());
		assertEquals(43.8, ((Number) query("SELECT jd FROM User_Serv_ClZl WHERE yhid=? AND clid=?", me, car)).doubleValue(), 1e-9);
		assertEquals(87.6, ((Number) query("SELECT wd FROM User_Serv_ClZl WHERE yhid=? AND clid=?", me, car)).doubleValue(), 1e-9);
		// Robolectric does not pass results between separately built activities, so the add
		// screen's result code is handed to the list to make it reload.
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), null);
		assertTrue(waitFor(() -> rows(list(a)) == 1 && first(list(a)).getDdj() == 350));
		// Publishing also sets the car's zlfbzt to 1; it is polled rather than read once.
		assertTrue(waitFor(() -> ((Number) query("SELECT zlfbzt FROM User_Info_MyCar WHERE clid=?", car)).intValue() == 1));
	}

	@Test
	public void addWithoutACarIsRefused() throws Exception {
		signIn("zl3", "13800000803", 5);
		Activity add = Robolectric.buildActivity(Zl_My_Add.class).setup().get();
		add.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		// No car was chosen, so the plate is empty and the add is refused with this toast.
		assertEquals("车牌号不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editChangesThePriceTheListShows() throws Exception {
		long me = signIn("zl4", "13800000804", 5);
		long id = offer(me, myCar(me, "新A80401"), 0, 300);
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		assertTrue(waitFor(() -> rows(list(a)) == 1));
		tap(list(a), R.id.Zl_Lst_Item_B_lblXg);
		Intent go = shadowOf(a).getNextStartedActivity();
		final Activity xg = Robolectric.buildActivity(Zl_ZlXg.class, go).setup().get();
		EditText dj = (EditText) xg.findViewById(R.id.Zl_Lst_Add_txtDj);
		// An empty price is refused with a toast and the screen stays open, so the same screen is
		// reused for the valid save of 420.
		dj.setText("");
		xg.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		assertEquals("日租单价不能为空!", ShadowToast.getTextOfLatestToast());
		dj.setText("420");
		xg.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		assertEquals(420, ((Number) query("SELECT dj FROM User_Serv_ClZl WHERE clzlid=?", id)).intValue());
		shadowOf(a).receiveResult(go, shadowOf(xg).getResultCode(), null);
		assertTrue(waitFor(() -> rows(list(a)) == 1 && first(list(a)).getDdj() == 420));
	}

	@Test
	public void editMovesThePlaceTheViewShows() throws Exception {
		long me = signIn("zl9", "13800000809", 5);
		long id = offer(me, myCar(me, "新A80901"), 0, 300);
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		assertTrue(waitFor(() -> rows(list(a)) == 1));
		tap(list(a), R.id.Zl_Lst_Item_B_lblXg);
		Intent go = shadowOf(a).getNextStartedActivity();
		final Activity xg = Robolectric.buildActivity(Zl_ZlXg.class, go).setup().get();
		// 所在位置: the map opens at the offer's place (latitude x), is moved, then 确定
		assertEquals(43.8, pickPlace(xg, R.id.Zl_Lst_Add_imgSzWz, new LatLng(43.85, 87.65)).getDoubleExtra("x", 0), 1e-9);
		xg.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		// a rental keeps the latitude in jd
		assertEquals("43.850000,87.650000", query("SELECT lxdz FROM User_Serv_ClZl WHERE clzlid=? AND jd=43.85 AND wd=87.65", id));
		shadowOf(a).receiveResult(go, shadowOf(xg).getResultCode(), null);
		// The list item's getX holds the latitude, 43.85 after the move.
		assertTrue(waitFor(() -> rows(list(a)) == 1 && first(list(a)).getX() == 43.85));
		tap(list(a), R.id.Zl_Lst_Item_B_lblXx);
		Activity v = Robolectric.buildActivity(Zl_ZlView.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The view shows the place as latitude,longitude with six decimals, the same string saved
		// in lxdz.
		assertEquals("43.850000,87.650000", ((EditText) v.findViewById(R.id.Zl_Lst_View_txtSzWz)).getText().toString());
		v.findViewById(R.id.Zl_Lst_View_imgSzWz).performClick();
		Intent at = shadowOf(v).getNextStartedActivity();
		// The view's place button passes latitude and longitude as upper-case X and Y extras,
		// unlike the lower-case x that the edit screen's map gets.
		assertEquals(new LatLng(43.85, 87.65), new LatLng(at.getDoubleExtra("X", 0), at.getDoubleExtra("Y", 0)));
	}

	@Test
	public void deleteRemovesTheOfferAndFreesTheCar() throws Exception {
		long me = signIn("zl5", "13800000805", 5);
		long car = myCar(me, "新A80501");
		// The car starts marked as published (zlfbzt 1), so the test can see the delete reset it
		// to 0.
		insert("UPDATE User_Info_MyCar SET zlfbzt=1 WHERE clid=?", car);
		long id = offer(me, car, 0, 300);
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		assertTrue(waitFor(() -> rows(list(a)) == 1));
		tap(list(a), R.id.Zl_Lst_Item_B_lblSc);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> rows(list(a)) == 0));
		// query gives null when no row matches, so the offer row itself is gone.
		assertNull(query("SELECT clzlid FROM User_Serv_ClZl WHERE clzlid=?", id));
		assertTrue(waitFor(() -> ((Number) query("SELECT zlfbzt FROM User_Info_MyCar WHERE clid=?", car)).intValue() == 0));
	}

	@Test
	public void publishAgainMovesAPastOfferBack() throws Exception {
		long me = signIn("zl6", "13800000806", 5);
		long id = offer(me, myCar(me, "新A80601"), 1, 300);
		final Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		assertTrue(waitFor(() -> list(a).getAdapter() != null)); // the current offers loaded, as a user sees them before a tap
		// Switching to 历史发布 lists the seeded zt 1 offer.
		a.findViewById(R.id.Zl_Lst_Wfb_btnLsFb).performClick();
		assertTrue(waitFor(() -> rows(list(a)) == 1));
		// On a past offer the edit label starts Zl_ZcFb, the publish-again screen, not Zl_ZlXg.
		tap(list(a), R.id.Zl_Lst_Item_B_lblXg);
		Intent go = shadowOf(a).getNextStartedActivity();
		final Activity fb = Robolectric.buildActivity(Zl_ZcFb.class, go).setup().get();
		((EditText) fb.findViewById(R.id.Zl_Lst_Add_txtJsRq)).setText("2025-12-31");
		fb.findViewById(R.id.Zl_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> fb.isFinishing()));
		// Publishing again turns zt from 1 back to 0 for the same clzlid instead of inserting a
		// new offer.
		assertEquals(0, ((Number) query("SELECT zt FROM User_Serv_ClZl WHERE clzlid=?", id)).intValue());
		shadowOf(a).receiveResult(go, shadowOf(fb).getResultCode(), null);
		assertTrue(waitFor(() -> rows(list(a)) == 1 && first(list(a)).getstrJsRq().equals("2025-12-31")));
	}

	@Test
	public void viewShowsOneOfferOrSaysThereIsNone() throws Exception {
		long me = signIn("zl7", "13800000807", 5);
		long id = offer(me, myCar(me, "新A80701"), 0, 300);
		// The offer is looked up by the int extra id, and the car field joins the plate with make,
		// type and model.
		final Activity v = Robolectric.buildActivity(Zl_ZlView_A.class, new Intent().putExtra("id", (int) id)).setup().get();
		final EditText ch = (EditText) v.findViewById(R.id.Zl_Lst_View_txtClXz);
		assertTrue(waitFor(() -> ch.getText().toString().equals("新A80701(丰田/轿车/卡罗拉)")));
		// No offer has id -1, so this screen shows 没有信息可以查阅! and finishes.
		final Activity none = Robolectric.buildActivity(Zl_ZlView_A.class, new Intent().putExtra("id", -1)).setup().get();
		assertTrue(waitFor(() -> none.isFinishing()));
		assertEquals("没有信息可以查阅!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchAnswersTheChosenFilters() throws Exception {
		signIn("zl8", "13800000808", 5);
		// The city arrives as extra cs and must come back unchanged next to the chosen brand pp,
		// under result code 88.
		Activity s = Robolectric.buildActivity(Zl_Info_Search.class, new Intent().putExtra("cs", "乌鲁木齐市")).setup().get();
		((EditText) s.findViewById(R.id.Zl_Lst_Search_txtClPp)).setText("丰田");
		s.findViewById(R.id.Zl_Lst_Search_BtnOk).performClick();
		assertEquals(88, shadowOf(s).getResultCode());
		assertEquals("丰田", shadowOf(s).getResultIntent().getStringExtra("pp"));
		assertEquals("乌鲁木齐市", shadowOf(s).getResultIntent().getStringExtra("cs"));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		// Name and phone come from unique(), not fixed strings like the other tests use.
		long me = signIn("zl" + unique(), "139" + unique(), 5);
		long car = myCar(me, "新A81201");
		offer(me, car, 0, 300);
		Activity a = Robolectric.buildActivity(Zl_Info_Lst_WdZl.class).setup().get();
		// The first pull is made while service D_Zl is unreachable.
		pulledWhileTheServiceIsAway(a, list(a), "D_Zl");
		offer(me, car, 0, 320);
		pullDown(list(a));
		// An offer added after the failed pull can only appear if the list fetches again, so 2
		// rows prove the second pull worked.
		assertTrue(waitFor(() -> rows(list(a)) == 2));
	}
}
