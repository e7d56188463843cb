/*
 * Drives the trip-plan screens under Robolectric against the stub server and checks both what the
 * lists show and the rows the server's database holds. Most tests sign in a user, seed rows with
 * insert or insertKey, build a screen from an intent, click its views, and pass conditions to
 * waitFor, asserting its result. A child screen is opened by reading the parent's next started
 * intent and building that activity from it. Its result is then handed back with receiveResult,
 * because separately built activities do not pass results on their own. Some tests hold the
 * database in exclusive mode from a second connection so that a screen's load stays pending while
 * the test taps, and then release it to check how the late answer is handled.
 */
package com.valroro.xcgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.xlgl.Adp_XlInfo_Item;
import com.photo.choosephotos.photo.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 行程计划: a trip's dated plans, their details, places and routes, and the read-only view of a shared trip. */
@RunWith(RobolectricTestRunner.class)
public class XcPlanTest {
	/**
	 * Runs once before any test in the class; every test here reaches the stub server, either
	 * through the screens' loads or through insert and query.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Inserts one plan day for trip xcid on date rq with fixed jhtt and xcmxsm values and returns
	 * its generated xcrqid. Tests use that key in later queries, intents and detail rows, and the
	 * edit test checks that the fixed xcmxsm survives a save.
	 */
	static long plan(long xcid, String rq) throws Exception {
		return insertKey("xcrqid", "INSERT INTO User_XcGl_Rq (xcid, xcrq, jhtt, xcmxsm) VALUES (?,?,'出发','早上八点出发')", xcid, rq);
	}

	/**
	 * Opens plan-list screen c for trip xc and asserts that exactly n rows appear. Taking the
	 * class lets the same helper open both the editable list and the shared, read-only one. The
	 * trip key is put as an int extra.
	 */
	private static Activity plans(Class<? extends Activity> c, long xc, int n) throws Exception {
		Intent it = new Intent().putExtra("xcid", (int) xc).putExtra("xcmc", "天山之旅");
		Activity a = Robolectric.buildActivity(c, it).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

	/**
	 * The add screen is built from the intent the list started, so it gets the list's extras. The
	 * check uses startsWith, so the row's date text may carry more after the day.
	 */
	@Test
	public void addPlanSavesADayThatThePlanListThenShows() throws Exception {
		long id = signIn("xp1", "13800003001", 0);
		long xc = XcTest.trip(id, "天山之旅");
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 0);
		a.findViewById(R.id.XcGl_Lst_Lx_imgAdd).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_Info_Rq_Add.class, go).setup().get();
		((EditText) add.findViewById(R.id.XcGl_Mx_Add_txtXcRq)).setText("2026-12-20");
		((EditText) add.findViewById(R.id.XcGl_Mx_Add_txtXcBt)).setText("出发");
		((EditText) add.findViewById(R.id.XcGl_Mx_Add_txtBz)).setText("早上八点出发");
		add.findViewById(R.id.XcGl_Mx_Add_lblSave).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		// Hands the add screen's result code and intent back to the list. Without this, the list
		// never sees that the add screen finished.
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		// Waits for one row whose date begins with the day that was typed in.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getStrXcRq().startsWith("2026-12-20")));
	}

	@Test
	public void addDetailSavesTimesThatThePlanRowThenShows() throws Exception {
		long id = signIn("xp2", "13800003002", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		// Seeds one place of this user so that the place picker has something to offer.
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'天池湖','乌鲁木齐市',43.9,88.1,0)", id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblAddMx);
		// The condition holds at once and the result is not asserted, so this call only gives
		// waitFor a pass before the started intent is read.
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_Info_Rq_Mx_Add.class, go).setup().get();
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtQsSj)).setText("8:00");
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtJsSj)).setText("12:00");
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtBz)).setText("天池");
		add.findViewById(R.id.XcGl_Mx_Jt_Add_imgWz).performClick();
		// Picks one place in the picker that the click opened, so the saved detail carries one
		// place link.
		pickPlaces(add, 1);
		add.findViewById(R.id.XcGl_Mx_Jt_Add_lblSave).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		// The note typed into the detail is stored on the detail row of this plan day.
		assertEquals("天池", query("SELECT xcjhmxsm FROM User_XcGl_Mx_Xx WHERE xcjhid=?", rq));
		// The place link is stored in its own table, so its count is waited for rather than read
		// once.
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_XcGl_Mx_Xx_Wz WHERE jhid=?", rq))));
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		// After the result comes back, the day's row must hold exactly one detail in its detail
		// array.
		assertTrue(waitFor(() -> ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx() != null
				&& ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx().size() == 1));
		// Builds a fresh row view from the adapter to read the rendered text, not a view that may
		// still show older data.
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("天池", ((TextView) row.findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblSm)).getText().toString().trim());
		// The place name is checked inside waitFor because each pass renders a new row view.
		assertTrue(waitFor(() -> ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblWz)).getText().toString().equals("天池湖")));
	}

	/** Taps add on a, picks the first entry of the choice dialog it opens (位置选择 / 路线选择) and confirms it. */
	private static void choose(Activity a) throws Exception {
		// The dialog is awaited before clickOnItem(0) because the click may show it later. The
		// item is clicked first, then the negative button is pressed, which this screen uses as
		// the confirm.
		a.findViewById(R.id.XcGl_Lst_Wz_imgAdd).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		press(AlertDialog.BUTTON_NEGATIVE);
	}

	@Test
	public void aPlaceAndARouteAddedToADayAreListedOnIt() throws Exception {
		long id = signIn("xp6", "13800003006", 0);
		long xc = XcTest.trip(id, "天山之旅");
		plan(xc, "2026-12-20");
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'天池湖','乌鲁木齐市',43.9,88.1,0)", id);
		// Seeds one route next to the place, so the day can take one of each.
		insert("INSERT INTO User_LxGl (yhid, lxmc, cs, zt) VALUES (?,'环湖路','乌鲁木齐市',0)", id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblWzSl);
		waitFor(() -> true);
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		// On the places tab, adds the only offered place.
		choose(day);
		// Positions are offset by getHeaderViewsCount, because ListView item positions include
		// header views.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Adp_Wz_Item) lv.getItemAtPosition(lv.getHeaderViewsCount())).getStrMc().equals("天池湖")));
		// Switches to the routes tab. Choosing again adds the route, and the list then holds only
		// the route row, not the place.
		day.findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx).performClick();
		choose(day);
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getItemAtPosition(lv.getHeaderViewsCount()) instanceof Adp_XlInfo_Item
				&& ((Adp_XlInfo_Item) lv.getItemAtPosition(lv.getHeaderViewsCount())).getstrXlMc().equals("环湖路")));
	}

	@Test
	public void aDaysRoutesTappedRightAfterItsPlacesAreAllListed() throws Exception {
		long id = signIn("xp8", "13800003008", 0);
		long xc = XcTest.trip(id, "天山之旅"), rq = plan(xc, "2026-12-20");
		placesAndRoutes(id);
		// Links every place of the user (xclx 0) and every route (xclx 1) to this trip and day in
		// one statement.
		insert("INSERT INTO User_XcGl_Mx (xcid, xcrqid, xclx, xcwzid) SELECT CAST(? AS INT), CAST(? AS INT), 0, tjid FROM User_LxGl_Tj WHERE yhid=?"
				+ " UNION ALL SELECT ?, ?, 1, lxid FROM User_LxGl WHERE yhid=?", xc, rq, id, xc, rq, id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblWzSl);
		waitFor(() -> true);
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		// The places tab must show its two rows before the switch, so the switch starts from a
		// loaded list.
		assertTrue(waitFor(() -> rows(lv) == 2));
		placesThenRoutes(day);
		// After placesThenRoutes, the list must hold two route items, not a leftover list of
		// places.
		assertTrue(waitFor(() -> rows(lv) == 2 && lv.getItemAtPosition(lv.getHeaderViewsCount()) instanceof Adp_XlInfo_Item));
	}

	@Test
	public void aPlaceConfirmedAsFirstOfferedIsAddedToTheDay() throws Exception {
		long id = signIn("xp9", "13800003009", 0);
		long xc = XcTest.trip(id, "天山之旅"), rq = plan(xc, "2026-12-20");
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'天池湖','乌鲁木齐市',43.9,88.1,0)", id);
		// Opens the day screen straight from its Irqid and Ixcid extras, without the plan list.
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, new Intent().putExtra("Irqid", (int) rq).putExtra("Ixcid", (int) xc)).setup().get();
		day.findViewById(R.id.XcGl_Lst_Wz_imgAdd).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		// Presses confirm without clicking an item. The test expects the first offered place to be
		// added anyway.
		press(AlertDialog.BUTTON_NEGATIVE);
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Adp_Wz_Item) lv.getItemAtPosition(lv.getHeaderViewsCount())).getStrMc().equals("天池湖")));
	}

	@Test
	public void aPlaceRowTappedRightAfterTheRoutesTabOpensThatPlace() throws Exception {
		long id = signIn("xp10", "13800003010", 0), xc = XcTest.trip(id, "天山之旅");
		placesAndRoutes(id);
		// Links only the place named 红山 to the trip, without a day, and the shared route screen is
		// opened with Ixcid alone.
		insert("INSERT INTO User_XcGl_Mx (xcid, xclx, xcwzid) SELECT CAST(? AS INT), 0, tjid FROM User_LxGl_Tj WHERE yhid=? AND tjmc='红山'", xc, id);
		Activity f = Robolectric.buildActivity(XcGl_Info_Lst_Lx_Fx.class, new Intent().putExtra("Ixcid", (int) xc)).setup().get();
		ListView lv = (ListView) f.findViewById(R.id.XcGl_Lst_Wz_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The routes tab is clicked and the map icon of row 0 is tapped at once, before the routes
		// can arrive. The tap must still open the place that row showed, so the started intent's
		// Name ends with 红山.
		f.findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx).performClick();
		tapRow(lv, 0, R.id.XcGl_Lst_Wz_Item_imgMap);
		waitFor(() -> true);
		assertTrue(shadowOf(f).getNextStartedActivity().getStringExtra("Name").endsWith("红山"));
	}

	@Test
	public void aClearedPlanDateStillOpensTheDatePicker() throws Exception {
		// The modify screen gets only an empty xcmc. The date image must still open a
		// DatePickerDialog rather than trip over the missing date.
		Activity p = Robolectric.buildActivity(XcGl_Info_Rq_Mody.class, new Intent().putExtra("xcmc", "")).setup().get();
		p.findViewById(R.id.XcGl_Mx_Add_imgXcRq).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
	}

	@Test
	public void placesPickedBeforeADetailsPlacesCameAreKept() throws Exception {
		signIn("xp11", "13800003011", 0);
		ArrayList<String> sel = new ArrayList<String>();
		// One selection string, in the form the test hands back under wzsel.
		sel.add("7__天池湖__景点__湖__无__无__88.1__43.9");
		Activity m;
		try (java.sql.Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the detail's places wait on the server
			m = Robolectric.buildActivity(XcGl_Info_Rq_Mx_Mody.class, new Intent().putExtra("jhmxid", 1)).setup().get();
			m.findViewById(R.id.XcGl_Mx_Jt_Add_imgWz).performClick();
			// The picked place is handed back while the detail's own places are still held on the
			// server.
			shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), 12, new Intent().putStringArrayListExtra("wzsel", sel));
			// Releases the hold, so the detail's place load answers after the pick.
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		ListView lv = (ListView) m.findViewById(R.id.XcGl_Mx_Jt_Add_Lv);
		// Once the late load has come, the list must still hold the one place that was picked.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
	}

	@Test
	public void aTripLikedBeforeItCameIsNotCounted() throws Exception {
		long id = signIn("xp12", "13800003012", 0), xc = XcTest.trip(id, "天山之旅");
		Activity v;
		try (java.sql.Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the trip waits on the server
			v = Robolectric.buildActivity(XcGl_Info_View.class, new Intent().putExtra("xcid", (int) xc)).setup().get();
			// The like is tapped before the trip has loaded.
			v.findViewById(R.id.XcGl_Lst_Item_View_imgDz).performClick();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		// Waits until the trip's name is shown, which proves the held load came in, before the
		// like count is read.
		assertTrue(waitFor(() -> "天山之旅".equals(((TextView) v.findViewById(R.id.XcGl_Lst_Item_View_lblName)).getText().toString())));
		// The early like must leave dzsl at zero.
		assertEquals(0, query("SELECT dzsl FROM User_XcGl WHERE xcid=?", xc));
	}

	@Test
	public void aDeletedTripStaysGoneWhenTheNextPageComes() throws Exception {
		long id = signIn("xp13", "13800003013", 0);
		// Seven trips, each one minute later than the last, so their jlsj values are distinct and
		// ordered.
		for (int i = 0; i < 7; i++)
			insert("INSERT INTO User_XcGl (yhid, xcmc, jlsj) VALUES (?,?,DATEADD('MINUTE', ?, TIMESTAMP '2026-01-01 00:00:00'))", id, "天山" + i, i);
		Activity a = Robolectric.buildActivity(XcGl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		// The first page shows five of the seven. The last visible position of at least zero means
		// the rows are laid out, which scrolling needs.
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		tapRow(lv, 0, R.id.XcGl_Lst_Item_A_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "行程删除");
		press(AlertDialog.BUTTON_NEGATIVE);
		// The menu delete marks the trip with zt -1 instead of removing its row.
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_XcGl WHERE yhid=? AND zt=-1", id))));
		scrollToTheEnd(lv);
		// The delete leaves four rows. The next page must bring the list to five, without the
		// deleted trip coming back.
		assertTrue(waitFor(() -> rows(lv) == 5));
	}

	@Test
	public void keptTripsPulledDownShowATripKeptMeanwhile() throws Exception {
		// The second signIn is the one that stays signed in, so id keeps a trip that belongs to
		// the other user.
		long other = signIn("xp14b", "13800003024", 0), id = signIn("xp14", "13800003014", 0);
		insert("INSERT INTO XcGl_Sc (xcid, yhid) VALUES (?,?)", XcTest.trip(other, "喀纳斯"), id);
		Activity a = Robolectric.buildActivity(XcGl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		// Waits for the my-trips load to end first, so the kept-trips tab is not raced by it.
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true); // my trips came first
		a.findViewById(R.id.XcGl_Lst_Mg_btnSc).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		// A second kept trip is added after the kept list has shown one row. Only the pull-down
		// can bring it in.
		insert("INSERT INTO XcGl_Sc (xcid, yhid) VALUES (?,?)", XcTest.trip(other, "天山"), id);
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	// 行程管理: 收藏行程 tapped before 我的行程's answer was taken in lists the kept trip
	@Test
	public void keptTripsTappedBeforeMyTripsCameAreListed() throws Exception {
		long other = signIn("xp19b", "13800003029", 0), id = signIn("xp19", "13800003019", 0);
		insert("INSERT INTO XcGl_Sc (xcid, yhid) VALUES (?,?)", XcTest.trip(other, "喀纳斯"), id);
		XcTest.trip(id, "天山之旅");
		Activity a;
		Thread mine;
		try (java.sql.Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // my trips wait on the server
			a = Robolectric.buildActivity(XcGl_Info_Mg.class).setup().get();
			// Reads the my-trips load thread before the tab click, so the thread joined later is
			// that load.
			mine = org.robolectric.util.ReflectionHelpers.getField(a, "D_XlLst");
			a.findViewById(R.id.XcGl_Lst_Mg_btnSc).performClick();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Mg_Lv);
		// Joins the my-trips thread, so its late answer has been taken in before the list is
		// checked.
		mine.join();
		awaitLoads(a, "D_XlLst");
		// The one row must be the kept trip 喀纳斯, not this user's own 天山之旅 from the late my-trips
		// answer.
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_XcGl) lv.getItemAtPosition(lv.getHeaderViewsCount())).getStrXcMc().equals("喀纳斯")));
	}

	/** Searches a's trips for nr, as 搜索 hands it back. */
	private static void search(Activity a, String nr) {
		// Clicking the title starts the search screen. Its result is faked with request code 11,
		// text nr and lx 全部.
		a.findViewById(R.id.XcGl_Lst_lblTitle).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 11, new Intent().putExtra("nr", nr).putExtra("lx", "全部"));
	}

	@Test
	public void aSearchAfterAnEarlierListsEndStillPagesOn() throws Exception {
		long id = signIn("xp15", "13800003015", 0);
		// The unique suffix makes the search match only the trips seeded here, although the
		// database is shared across tests.
		String k = "寻" + unique();
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_XcGl (yhid, xcmc, zt, shzt) VALUES (?,?,1,1)", id, k + "路" + i);
		XcGl_Info_Fx a = Robolectric.buildActivity(XcGl_Info_Fx.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lv);
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true); // the first list came
		search(a, k + "路5");
		// The search for one trip name gives one row.
		assertTrue(waitFor(() -> rows(lv) == 1 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> a.B_Load)); // that list's end
		// A new search after the earlier list's end must page again. Six matches give five rows,
		// and the next scroll adds the sixth.
		search(a, k);
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	@Test
	public void aTripPhotoTappedAfterAnotherIsDeletedOpensInTheViewer() throws Exception {
		long id = signIn("xp16", "13800003016", 0), xc = XcTest.trip(id, "天山之旅");
		Activity add = Robolectric.buildActivity(XcGl_PicAdd.class, new Intent().putExtra("xcid", (int) xc)).setup().get();
		GridView gv = (GridView) add.findViewById(R.id.Wz_PicAdd_Gv);
		// Cell 0 opens the popup, and its pick-photo button starts the picker, whose result is
		// faked with two files.
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.Gg_ScZp_ImgZp).performClick();
		waitFor(() -> true);
		shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		ArrayList<Item> files = new ArrayList<Item>();
		files.add(new Item(1, "/sdcard/a.png"));
		files.add(new Item(2, "/sdcard/b.png"));
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileNames", files));
		// Deletes the cell at index 1. The viewer opened from cell 0 must then get only b.png
		// under files.
		gv.getAdapter().getView(1, null, gv).findViewById(R.id.Gg_ScZp_ImgDel).performClick();
		waitFor(() -> true);
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.Gg_ScZp_ImgZp).performClick();
		waitFor(() -> true);
		ArrayList<Item> shown = shadowOf(add).getNextStartedActivity().getParcelableArrayListExtra("files");
		assertEquals(1, shown.size());
		assertEquals("/sdcard/b.png", shown.get(0).getPhotoPath());
	}

	@Test
	public void aPlaceDeletedRightAfterTheRoutesTabLeavesTheRoutes() throws Exception {
		long id = signIn("xp17", "13800003017", 0);
		long xc = XcTest.trip(id, "天山之旅"), rq = plan(xc, "2026-12-20");
		placesAndRoutes(id);
		// Links the place 红山 and the route 环湖路 to the same day, so each tab has one row.
		insert("INSERT INTO User_XcGl_Mx (xcid, xcrqid, xclx, xcwzid) SELECT CAST(? AS INT), CAST(? AS INT), 0, tjid FROM User_LxGl_Tj WHERE yhid=? AND tjmc='红山'"
				+ " UNION ALL SELECT ?, ?, 1, lxid FROM User_LxGl WHERE yhid=? AND lxmc='环湖路'", xc, rq, id, xc, rq, id);
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, new Intent().putExtra("Irqid", (int) rq).putExtra("Ixcid", (int) xc)).setup().get();
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		try (java.sql.Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // the routes wait on the server till the tap is taken in
			day.findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx).performClick();
			// The delete of row 0 is tapped while the routes are still held, so it must act on the
			// place that row showed.
			tapRow(lv, 0, R.id.XcGl_Lst_Wz_Item_lblDel);
			waitFor(() -> true);
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		// Confirms the delete only after the hold is released.
		press(AlertDialog.BUTTON_NEGATIVE);
		// The place link is gone and the route link stays, which proves the delete did not hit the
		// route.
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_XcGl_Mx WHERE xcid=? AND xclx=0", xc))));
		assertEquals(Long.valueOf(1), query("SELECT COUNT(*) FROM User_XcGl_Mx WHERE xcid=? AND xclx=1", xc));
	}

	@Test
	public void sharedTripsStayWhenTheRecommendedTabIsLeftAtOnce() throws Exception {
		long id = signIn("xp18", "13800003018", 0);
		insert("INSERT INTO User_XcGl (yhid, xcmc, zt, shzt) VALUES (?,'天山之旅',1,1)", id);
		XcGl_Info_Fx a = Robolectric.buildActivity(XcGl_Info_Fx.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) > 0));
		int n = rows(lv);
		// Taps 推荐 and then 全部 straight away, before 推荐 can answer.
		a.findViewById(R.id.XcGl_Lst_btnTj).performClick();
		a.findViewById(R.id.XcGl_Lst_btnAll).performClick();
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true);
		// After the loads end, the 分享 list must keep the row count it had before the switch.
		assertEquals(n, rows(lv));
	}

	/** Runs ask (a load of 分享) while the server is held, taps 推荐 before its answer comes, and 分享 again once both have answered (ask's answer dropped). */
	private static void leftForTheRecommendedTab(XcGl_Info_Fx a, Runnable ask) throws Exception {
		Thread asked;
		try (java.sql.Connection slow = StubServer.db()) {
			slow.createStatement().execute("SET EXCLUSIVE 1"); // ask's answer waits on the server till 推荐 is tapped
			ask.run();
			// The load thread is read after ask starts it and before the tap, so the thread joined
			// is ask's load.
			asked = (Thread) ReflectionHelpers.getField(a, "D_XlLst");
			a.findViewById(R.id.XcGl_Lst_btnTj).performClick();
			slow.createStatement().execute("SET EXCLUSIVE 0");
		}
		// Joins ask's thread and then waits for the loads, so both late answers are in before 分享
		// is clicked again.
		asked.join();
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true); // 推荐 listed
		// The click starts a new 分享 load, and the callers wait for its rows.
		a.findViewById(R.id.XcGl_Lst_btnAll).performClick();
	}

	@Test
	public void sharedTripsNextPageLeftForTheRecommendedTabComesOnTheNextScroll() throws Exception {
		long id = signIn("xp19", "13800003019", 0);
		String k = "页" + unique();
		// Eleven trips with pages of five give 5, 10 and 11 rows.
		for (int i = 0; i < 11; i++)
			insert("INSERT INTO User_XcGl (yhid, xcmc, zt, shzt) VALUES (?,?,1,1)", id, k + "路" + i);
		XcGl_Info_Fx a = Robolectric.buildActivity(XcGl_Info_Fx.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lv);
		awaitLoads(a, "D_XlLst");
		waitFor(() -> true); // the first list came
		search(a, k);
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		leftForTheRecommendedTab(a, () -> {
			scrollToTheEnd(lv);
			shadowOf(Looper.getMainLooper()).idle(); // page 2 asked for
		});
		// Back on 分享, only the first page of five is shown.
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		// If the dropped page-2 request had still moved the page on, this scroll would fetch page
		// 3, which holds one trip, and stop at six rows.
		assertTrue(waitFor(() -> rows(lv) == 10)); // page 2, not page 3
	}

	@Test
	public void sharedTripsSearchedAndLeftForTheRecommendedTabAreFilteredOnReturn() throws Exception {
		long id = signIn("xp19", "13800003019", 0);
		String k = "筛" + unique();
		for (int i = 0; i < 6; i++)
			insert("INSERT INTO User_XcGl (yhid, xcmc, zt, shzt) VALUES (?,?,1,1)", id, k + "路" + i);
		XcGl_Info_Fx a = Robolectric.buildActivity(XcGl_Info_Fx.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lv);
		awaitLoads(a, "D_XlLst");
		assertTrue(waitFor(() -> rows(lv) == 5)); // 分享 unfiltered
		// The search runs while the server is held, and 推荐 is tapped before its answer comes.
		leftForTheRecommendedTab(a, () -> search(a, k + "路5"));
		assertTrue(waitFor(() -> rows(lv) == 1)); // the search's one trip, not the unfiltered five
	}

	@Test
	public void addDetailWithoutAStartTimeIsRefused() throws Exception {
		signIn("xp3", "13800003003", 0);
		// Opens the detail add screen with only jhid and rq. Saving with no start time must show
		// the toast below.
		Activity add = Robolectric.buildActivity(XcGl_Info_Rq_Mx_Add.class, new Intent().putExtra("jhid", 1).putExtra("rq", "2026-12-20")).setup().get();
		add.findViewById(R.id.XcGl_Mx_Jt_Add_lblSave).performClick();
		assertEquals("计划起始时间不能为空!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletePlanRemovesTheDay() throws Exception {
		long id = signIn("xp4", "13800003004", 0);
		long xc = XcTest.trip(id, "天山之旅");
		plan(xc, "2026-12-20");
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		// The delete button on the row asks first, and the negative button confirms.
		tapRow(lv, 0, R.id.XcGl_Lst_Rq_Item_lblDel);
		waitFor(() -> true);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> rows(lv) == 0));
		// Both the list and the plan-day table must end up empty for the trip.
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_XcGl_Rq WHERE xcid=?", xc))));
	}

	@Test
	public void editingAPlanAndItsDetailKeepsTheirNotes() throws Exception {
		long id = signIn("xp7", "13800003007", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		// Seeds one detail with start and end times in seconds form and returns its id.
		long mx = insertKey("id", "INSERT INTO User_XcGl_Mx_Xx (xcjhid, xcjhmxsjqs, xcjhmxsjjs, xcjhmxsm) VALUES (?, '8:00:00', '12:00:00', '天池')", rq);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx().size() == 1));
		tapRow(lv, 0, R.id.XcGl_Lst_Rq_Item_lblEdit);
		waitFor(() -> true);
		Activity p = Robolectric.buildActivity(XcGl_Info_Rq_Mody.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Saves the plan without changes, and its xcmxsm must stay as plan() set it.
		p.findViewById(R.id.XcGl_Mx_Add_lblSave).performClick();
		assertTrue(waitFor(() -> p.isFinishing()));
		assertEquals("早上八点出发", query("SELECT xcmxsm FROM User_XcGl_Rq WHERE xcrqid=?", rq));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblEdit).performClick();
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity m = Robolectric.buildActivity(XcGl_Info_Rq_Mx_Mody.class, go).setup().get();
		((EditText) m.findViewById(R.id.XcGl_Mx_Jt_Add_txtJsSj)).setText("13:00");
		m.findViewById(R.id.XcGl_Mx_Jt_Add_lblSave).performClick();
		assertTrue(waitFor(() -> "13:00".equals(query("SELECT xcjhmxsjjs FROM User_XcGl_Mx_Xx WHERE id=?", mx))));
		assertEquals("天池", query("SELECT xcjhmxsm FROM User_XcGl_Mx_Xx WHERE id=?", mx));
		// handed back, the list shows the edit
		assertTrue(waitFor(() -> m.isFinishing()));
		// The result is handed back with a null intent, so the list must refresh from the result
		// code alone.
		shadowOf(a).receiveResult(go, shadowOf(m).getResultCode(), null);
		assertTrue(waitFor(() -> {
			TextView sj = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblSj);
			// The stored start of 8:00:00 and the new end of 13:00 must render as 8:00-13:00 on
			// the detail row.
			return sj != null && sj.getText().toString().equals("8:00-13:00");
		}));
	}

	@Test
	public void photosPickedForAPlanAreUploadedAndCounted() throws Exception {
		long id = signIn("xp6", "13800003006", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		// The photo-count cell of the day row opens the plan's photo screen.
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblPicSl);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_XcJh_PicAdd.class, go).setup().get();
		GridView gv = (GridView) add.findViewById(R.id.Wz_PicAdd_Gv);
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.Gg_ScZp_ImgZp).performClick();
		waitFor(() -> true);
		shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		// Writes a real 40 by 30 PNG so that the upload has a file that decodes.
		File f = File.createTempFile("plan", ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		ArrayList<Item> files = new ArrayList<Item>();
		// Both items point at the same file, so one upload gives two photo rows for the plan.
		files.add(new Item(1, f.getPath()));
		files.add(new Item(2, f.getPath()));
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileNames", files));
		add.findViewById(R.id.Wz_PicAdd_btnOk).performClick();
		assertTrue(waitFor(() -> Long.valueOf(2).equals(query("SELECT COUNT(*) FROM User_XcGl_Zp WHERE jhid=?", rq))));
		// handed back, the plan list counts its photos at once
		assertTrue(waitFor(add::isFinishing));
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		// The day row must show the count of two as soon as the result is handed back.
		assertTrue(waitFor(() -> "图2张".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Item_lblPicSl)).getText().toString())));
	}

	@Test
	public void sharedTripShowsItsPlansWithoutEditing() throws Exception {
		// The trip belongs to another user, and a second sign-in makes the viewer someone else.
		long other = signIn("xp5b", "13800003015", 0);
		long xc = XcTest.trip(other, "天山之旅");
		plan(xc, "2026-12-20");
		signIn("xp5", "13800003005", 0);
		Activity a = plans(XcGl_Info_Lst_Rq_Fx.class, xc, 1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		// The shared list hides both the row's delete button and the add button.
		assertEquals(android.view.View.GONE, row.findViewById(R.id.XcGl_Lst_Rq_Item_lblDel).getVisibility());
		assertEquals(android.view.View.GONE, a.findViewById(R.id.XcGl_Lst_Lx_imgAdd).getVisibility());
	}
}
