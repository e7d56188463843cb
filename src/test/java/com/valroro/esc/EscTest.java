/*
 * Robolectric tests for the used-car (二手车) screens, run against a stub server started once for the
 * class. Each test seeds rows through me and car, opens a screen, waits on the screen's background
 * loads with waitFor or awaitLoads, then clicks views and checks the text shown, the result codes,
 * or the rows in the stub database. A screen that another screen starts is built from the Intent
 * captured on the first screen's shadow, so data flows from list to details or form the same way
 * as in the app. The database keeps its rows between tests, so each test uses its own phone number
 * and plates, and the city-list tests each use a city of their own so they count only their own
 * cars.
 */
package com.valroro.esc;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.Item_BaseArr;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 二手车: my cars and the city's cars, search, add, edit, delete, share, pictures and certification. */
@RunWith(RobolectricTestRunner.class)
public class EscTest {
	/**
	 * The server starts once for the whole class, so rows written by one test are still there for
	 * the next.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Signs in, then sets the city on the first entry of the app's user info and replaces the
	 * app's base array with one fixed entry. The screens read both of these, so the city set here
	 * decides which cars a city list can show. Answers the new user's id.
	 */
	private static long me(String name, String phone, String city) throws Exception {
		long id = signIn(name, phone, 10);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.getP_MyInfo().get(0).strUserCs = city;
		app.getP_BaseArr().clear();
		app.getP_BaseArr().add(new Item_BaseArr(0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		return id;
	}

	/**
	 * Inserts one car owned by yhid and answers its generated escid. Only the state, city, plate
	 * and brand vary; all other columns are fixed. The purchase date 2019-05-01 drives the 车龄
	 * check, the price is 80000, and the mileage is the text '30000'. The tests treat zt 0 as on
	 * sale, 1 as off sale and 2 as sold.
	 */
	private static long car(long yhid, int zt, String city, String cph, String pp) throws Exception {
		return insertKey("escid", "INSERT INTO User_Serv_Esc (yhid, zt, szcs, cph, clmc, clpp, cllx, clxh, xsjg, lxdh, lxr, sprq,"
				+ " pl, bsx, csys, csjg, zws, xslc, syxz, qdfs, jqfs, njrq, jqxrq, syxrq, sfgz) VALUES (?,?,?,?,'轿车',?,'小型车','A1',80000,"
				+ "'13900000000','张三','2019-05-01','1.6','自动','白','三厢','5','30000','家用','前驱','自然吸气','2021-1-1','2021-1-1','2021-1-1','1')",
				yhid, zt, city, cph, pp);
	}

	/**
	 * Reads a TextView's text by id; it fails with a ClassCastException if the id is not a
	 * TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * One car on sale and one sold: the on-sale list shows one row, and both tab counts read 1.
	 */
	@Test
	public void myCarsListsTheCarsOnSaleAndCounts() throws Exception {
		long id = me("esc1", "13800000701", "乌鲁木齐市");
		car(id, 0, "乌鲁木齐市", "新A70101", "大众");
		car(id, 2, "乌鲁木齐市", "新A70102", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		// The list loads on a background thread, so the test polls until the row and the sold
		// count have both arrived.
		assertTrue(waitFor(() -> rows(lv) == 1 && text(a, R.id.Esc_Lst_Wfb_btnYsCl).equals("已售车辆(1)")));
		assertEquals("正在销售(1)", text(a, R.id.Esc_Lst_Wfb_btnDqFb));
		// its age in years since it was bought
		assertEquals("车龄:" + java.time.Period.between(java.time.LocalDate.of(2019, 5, 1), java.time.LocalDate.now()).getYears() + "年", ((TextView) lv.getAdapter()
				.getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblClNl)).getText().toString());
		// 详细信息 opens the car's details
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblSx).performClick();
		// Runs the click's posted work so the started activity has been recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The list starts the details screen for a result, so its Intent is taken from
		// getNextStartedActivityForResult.
		Activity v = Robolectric.buildActivity(Esc_ZlView.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("新A70101", text(v, R.id.Esc_LstView_txtCpH));
	}

	/**
	 * Same as the overload below, opening the screen with no Intent.
	 */
	public static ListView scrolledBeforeTheFirstPageCame(Class<? extends Activity> screen, String loader, int list) throws Exception {
		return scrolledBeforeTheFirstPageCame(screen, null, loader, list);
	}

	/** Opens screen with it as the app does and scrolls its list to the end before the first page, held back on the screen's handler, has come; answers the list. */
	public static ListView scrolledBeforeTheFirstPageCame(Class<? extends Activity> screen, Intent it, String loader, int list) throws Exception {
		// The lifecycle steps are run one by one instead of setup(), so the first load can be
		// caught before the window is visible and the list is laid out.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, it).create().start().postCreate(null).resume();
		// The screen's handler and loader thread are read by field name; loader names the Thread
		// field the screen starts for each page.
		android.os.Handler h = ReflectionHelpers.getField(c.get(), "mHandler");
		Thread first = ReflectionHelpers.getField(c.get(), loader);
		// Once the thread has ended, its page is already queued on the handler, so it can be taken
		// out.
		first.join();
		// The message is matched by what 1 and the thread as its object, the same pair that is
		// sent again below.
		h.removeMessages(1, first); // the first page answers after the scroll
		// visible() attaches the window so the list has a size and can be scrolled.
		ListView lv = (ListView) c.visible().get().findViewById(list);
		scrollToTheEnd(lv);
		// Running the looper delivers the scroll, which starts a new loader thread that replaces
		// the field.
		shadowOf(Looper.getMainLooper()).idle(); // the scroll asks for the next page
		// Waits for that second load, so the held first page arrives after it, out of order.
		awaitLoads(c.get(), loader);
		h.sendMessage(h.obtainMessage(1, first));
		return lv;
	}

	/**
	 * Six cars on sale: the first page shows five rows, and only a later scroll brings the sixth.
	 */
	@Test
	public void myCarsScrolledToTheEndBeforeTheyCameListTheFirstPageThenTheSixth() throws Exception {
		long id = me("esc11", "13800000711", "乌鲁木齐市");
		for (int i = 1; i <= 6; i++)
			car(id, 0, "乌鲁木齐市", "新A7110" + i, "大众");
		final ListView lv = scrolledBeforeTheFirstPageCame(Esc_Info_Lst_WdEsc.class, "D_Zl", R.id.Esc_Lst_Wfb_Lv);
		// A last visible position of at least 0 means the rows are laid out, so the next scroll
		// can reach the end.
		assertTrue(waitFor(() -> rows(lv) == 5 && lv.getLastVisiblePosition() >= 0));
		scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 6));
	}

	/**
	 * The cars belong to another user but are in my city, so the city list shows them even though
	 * none are mine.
	 */
	@Test
	public void theCityListScrolledToItsEndBeforeItCameListsItsFirstPage() throws Exception {
		long other = signIn("esc12b", "13800000722", 0);
		me("esc12", "13800000721", "测试市E12");
		for (int i = 1; i <= 6; i++)
			car(other, 0, "测试市E12", "新A7120" + i, "大众");
		final ListView lv = scrolledBeforeTheFirstPageCame(Esc_Info_Lst_Pub.class, "D_Lst", R.id.Esc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 5));
	}

	/**
	 * After a pull that fails because the service is away, a second pull must still load; the row
	 * count of 2 proves it saw the car added in between.
	 */
	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		long other = signIn("esc13b", "13800000724", 0);
		me("esc13", "13800000723", "测试市E13");
		car(other, 0, "测试市E13", "新A71301", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_Pub.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Lv);
		pulledWhileTheServiceIsAway(a, lv, "D_Lst");
		car(other, 0, "测试市E13", "新A71302", "丰田");
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	/**
	 * The same check as the test above, but on my own list and its D_Zl loader.
	 */
	@Test
	public void myCarsPulledDownWhileTheServiceWasAwayCanBePulledAgain() throws Exception {
		long id = me("esc14", "13800000725", "乌鲁木齐市");
		car(id, 0, "乌鲁木齐市", "新A71401", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		pulledWhileTheServiceIsAway(a, lv, "D_Zl");
		car(id, 0, "乌鲁木齐市", "新A71402", "丰田");
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	/**
	 * One car on sale and two off sale. Selling the first car off sale must reload the off-sale
	 * tab with the other car, and must keep both tab buttons the same colour.
	 */
	@Test
	public void aCarSoldFromCarsOffSaleLeavesCarsOffSaleListed() throws Exception {
		long id = me("esc15", "13800000726", "乌鲁木齐市");
		car(id, 0, "乌鲁木齐市", "新A71501", "大众");
		car(id, 1, "乌鲁木齐市", "新A71502", "大众");
		car(id, 1, "乌鲁木齐市", "新A71503", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		// Switches to the off-sale tab; its two rows are the two zt 1 cars.
		a.findViewById(R.id.Esc_Lst_Wfb_btnLsFb).performClick();
		assertTrue(waitFor(() -> rows(lv) == 2));
		// Remembers the second row's plate, the one that should still be listed after the first is
		// sold.
		String kept = ((Item_EscInfo) lv.getItemAtPosition(lv.getHeaderViewsCount() + 1)).getstrCph();
		// 处理, then 已售 on the first car off sale
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblSc).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> text(a, R.id.Esc_Lst_Wfb_btnYsCl).equals("已售车辆(1)")));
		// The sold count can change before the off-sale list has reloaded, so the test waits for
		// the D_Zl thread and then runs its posted rows.
		awaitLoads(a, "D_Zl");
		shadowOf(Looper.getMainLooper()).idle(); // 下架车辆 listed again
		assertEquals(1, rows(lv));
		assertEquals(kept, ((Item_EscInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getstrCph());
		// 正在销售 keeps its colour
		assertEquals(((ColorDrawable) a.findViewById(R.id.Esc_Lst_Wfb_btnLsFb).getBackground()).getColor(), ((ColorDrawable) a.findViewById(R.id.Esc_Lst_Wfb_btnDqFb).getBackground()).getColor());
	}

	/**
	 * A car off sale is put back on sale through 上架 and its dialog's negative button; the on-sale
	 * count must become 1.
	 */
	@Test
	public void aCarOffSalePutOnSaleAgainIsListedOnSale() throws Exception {
		long id = me("esc16", "13800000727", "乌鲁木齐市");
		car(id, 1, "乌鲁木齐市", "新A71601", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		a.findViewById(R.id.Esc_Lst_Wfb_btnLsFb).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
		// 上架, then 确定 on 再次上架
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblSx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> text(a, R.id.Esc_Lst_Wfb_btnDqFb).equals("正在销售(1)") && rows(lv) == 1));
	}

	/**
	 * Two cars of different brands in my city. A search for 丰田 must narrow the list to that one
	 * car, and its row must open that car's details.
	 */
	@Test
	public void searchNarrowsTheCityListToABrand() throws Exception {
		long other = signIn("esc2b", "13800000712", 0);
		me("esc2", "13800000702", "测试市E2");
		car(other, 0, "测试市E2", "新A70201", "大众");
		car(other, 0, "测试市E2", "新A70202", "丰田");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_Pub.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// Tapping the title starts the search screen; its Intent is reused below so the result
		// matches the request.
		a.findViewById(R.id.Esc_Lst_lblTitle).performClick();
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity s = Robolectric.buildActivity(Escl_Info_Search.class, go).setup().get();
		((EditText) s.findViewById(R.id.Esc_Lst_Search_txtClPp)).setText("丰田");
		s.findViewById(R.id.Esc_Lst_Search_BtnOk).performClick();
		// OK finishes the search with result code 88, which the list is handed back unchanged
		// together with the result Intent.
		assertEquals(88, shadowOf(s).getResultCode());
		shadowOf(a).receiveResult(go, 88, shadowOf(s).getResultIntent());
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_EscInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getstrClPp().equals("丰田")));
		// Item A is the city list's row layout; its 修改 view opens the details with a plain start,
		// not for a result.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_A_lblXg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity v = Robolectric.buildActivity(Esc_ZlView.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("新A70202", text(v, R.id.Esc_LstView_txtCpH));
	}

	/**
	 * Fills every field of the add form and publishes it. The car must then be stored on sale for
	 * me, and my list must show it.
	 */
	@Test
	public void addPublishesACarThatMyListThenShows() throws Exception {
		long id = me("esc3", "13800000703", "乌鲁木齐市");
		Activity add = Robolectric.buildActivity(Esc_My_Add.class).setup().get();
		// ids and v pair up by index, so adding a field means adding its value at the same
		// position in both arrays.
		int[] ids = { R.id.Esc_Lst_Add_txtCpH, R.id.Esc_Lst_Add_txtClPp, R.id.Esc_Lst_Add_txtClLx, R.id.Esc_Lst_Add_txtClMc,
				R.id.Esc_Lst_Add_txtSzWz, R.id.Esc_Lst_Add_txtGmRq, R.id.Esc_Lst_Add_txtDj, R.id.Esc_Lst_Add_txtClPl,
				R.id.Esc_Lst_Add_txtClCsYs, R.id.Esc_Lst_Add_txtClCsJg, R.id.Esc_Lst_Add_txtClBsX, R.id.Esc_Lst_Add_txtClZwS,
				R.id.Esc_Lst_Add_txtClSyXz, R.id.Esc_Lst_Add_txtClXsLc, R.id.Esc_Lst_Add_txtClQdFs, R.id.Esc_Lst_Add_txtClJqFs,
				R.id.Esc_Lst_Add_txtClNjRq, R.id.Esc_Lst_Add_txtClJqXRq, R.id.Esc_Lst_Add_txtClSyxRq };
		String[] v = { "新A70301", "大众", "小型车", "朗逸", "人民广场", "2019-5-1", "76000", "1.6", "白", "三厢", "自动", "5", "家用",
				"30000", "前驱", "自然吸气", "2021-1-1", "2021-1-1", "2021-1-1" };
		for (int i = 0; i < ids.length; i++)
			((EditText) add.findViewById(ids[i])).setText(v[i]);
		add.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		// The add screen finishes with result code 3 once the server has stored the car.
		assertEquals(3, shadowOf(add).getResultCode());
		assertEquals("新A70301", query("SELECT cph FROM User_Serv_Esc WHERE yhid=? AND zt=0", id));
		final ListView lv = (ListView) Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get().findViewById(R.id.Esc_Lst_Wfb_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	/**
	 * A blank form is refused with a toast about the plate before anything is sent.
	 */
	@Test
	public void addWithoutAPlateIsRefused() throws Exception {
		me("esc4", "13800000704", "乌鲁木齐市");
		Activity add = Robolectric.buildActivity(Esc_My_Add.class).setup().get();
		add.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertEquals("车牌号不能为空!", ShadowToast.getTextOfLatestToast());
	}

	/** 修改 on the one row of 我的二手车 (Esc_Info_Lst_WdEsc): the edit form's Intent. */
	private static Intent edit(Activity a, ListView lv) throws Exception {
		// Waits for the single row, so the click lands on a loaded item.
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblXg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Changes the price in the edit form. The database must hold 66000, and once the result is
	 * passed back the list must show it.
	 */
	@Test
	public void editChangesThePriceTheListShows() throws Exception {
		long id = me("esc5", "13800000705", "乌鲁木齐市");
		long esc = car(id, 0, "乌鲁木齐市", "新A70501", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		Intent go = edit(a, lv);
		Activity xg = Robolectric.buildActivity(Esc_EscXg.class, go).setup().get();
		((EditText) xg.findViewById(R.id.Esc_Lst_Add_txtDj)).setText("66000");
		xg.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		assertEquals(66000, ((Number) query("SELECT xsjg FROM User_Serv_Esc WHERE escid=?", esc)).intValue());
		// The list reloads on the edit form's result code; the data Intent is not needed, so null
		// is passed.
		shadowOf(a).receiveResult(go, shadowOf(xg).getResultCode(), null);
		assertTrue(waitFor(() -> ((Item_EscInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getDsxjg() == 66000));
	}

	/**
	 * A car seeded without a seller type must show 个人 in the edit form and must be saved with clxz
	 * 0.
	 */
	@Test
	public void editKeepsAPrivateSellerPrivate() throws Exception {
		long id = me("esc31", "13800000731", "乌鲁木齐市");
		long esc = car(id, 0, "乌鲁木齐市", "新A71101", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		Activity xg = Robolectric.buildActivity(Esc_EscXg.class, edit(a, (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv))).setup().get();
		assertEquals("个人", text(xg, R.id.Esc_Lst_Add_txtClXz));
		((EditText) xg.findViewById(R.id.Esc_Lst_Add_txtDj)).setText("66000");
		xg.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		// Filtering on the new price makes the query answer only after the save has happened.
		assertEquals(0, ((Number) query("SELECT clxz FROM User_Serv_Esc WHERE escid=? AND xsjg=66000", esc)).intValue());
	}

	/**
	 * A certification row keyed by the car's plate makes the car certified. The form then locks
	 * the frame number but still saves a new mileage.
	 */
	@Test
	public void editOfACertifiedCarSavesTheNewMileage() throws Exception {
		long id = me("esc32", "13800000732", "乌鲁木齐市");
		long esc = car(id, 0, "乌鲁木齐市", "新A73201", "大众");
		insert("INSERT INTO V_User_Serv_Esc_RzXx_All (cph, rzbm, dwmc, rzrq) VALUES ('新A73201', 'RZ73201', '测试检测站E32', '2021-06-01')");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		Activity xg = Robolectric.buildActivity(Esc_EscXg.class, edit(a, (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv))).setup().get();
		assertTrue(!xg.findViewById(R.id.Esc_Lst_Add_txtCjh).isEnabled()); // certified: the frame number is locked
		((EditText) xg.findViewById(R.id.Esc_Lst_Add_txtClXsLc)).setText("45000");
		xg.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		// Mileage is stored as text, so the check compares against "45000".
		assertEquals("45000", query("SELECT xslc FROM User_Serv_Esc WHERE escid=?", esc));
	}

	/**
	 * Picking a place in the edit form must save it to the car, show it in the list and details,
	 * and hand it back to the map.
	 */
	@Test
	public void editMovesThePlaceTheDetailsShow() throws Exception {
		long id = me("esc10", "13800000710", "乌鲁木齐市");
		long esc = car(id, 0, "乌鲁木齐市", "新A71001", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		Intent go = edit(a, lv);
		Activity xg = Robolectric.buildActivity(Esc_EscXg.class, go).setup().get();
		// 联系地点: the map moved to the car's place, then 确定
		pickPlace(xg, R.id.Esc_Lst_Add_imgSzWz, new LatLng(43.85, 87.65));
		xg.findViewById(R.id.Esc_Lst_Add_ImgAdd).performClick();
		assertTrue(waitFor(() -> xg.isFinishing()));
		// a used car keeps the longitude in jd
		assertEquals("43.850000,87.650000", query("SELECT lxdz FROM User_Serv_Esc WHERE escid=? AND jd=87.65 AND wd=43.85", esc));
		shadowOf(a).receiveResult(go, shadowOf(xg).getResultCode(), null);
		assertTrue(waitFor(() -> ((Item_EscInfo) lv.getItemAtPosition(lv.getHeaderViewsCount())).getstrLxDz().equals("43.850000,87.650000")));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblSx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Activity v = Robolectric.buildActivity(Esc_ZlView.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("43.850000,87.650000", text(v, R.id.Esc_LstView_txtSzWz));
		v.findViewById(R.id.Esc_LstView_imgSzWz).performClick();
		Intent at = shadowOf(v).getNextStartedActivity();
		// The map screen gets the latitude in extra X and the longitude in Y, so the pair rebuilds
		// the same LatLng.
		assertEquals(new LatLng(43.85, 87.65), new LatLng(at.getDoubleExtra("X", 0), at.getDoubleExtra("Y", 0)));
	}

	/**
	 * Deleting a sold car through the neutral button of its dialog must drop the sold count to 0.
	 * The row stays in the table with zt set to -1.
	 */
	@Test
	public void deleteRemovesASoldCar() throws Exception {
		long id = me("esc6", "13800000706", "乌鲁木齐市");
		long esc = car(id, 2, "乌鲁木齐市", "新A70601", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Wfb_Lv);
		a.findViewById(R.id.Esc_Lst_Wfb_btnYsCl).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_B_lblSx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(waitFor(() -> text(a, R.id.Esc_Lst_Wfb_btnYsCl).equals("已售车辆(0)")));
		assertEquals(-1, ((Number) query("SELECT zt FROM User_Serv_Esc WHERE escid=?", esc)).intValue());
	}

	/**
	 * Sharing a car to WeChat Moments without the WeChat client installed must show a toast
	 * instead of sharing.
	 */
	@Test
	public void shareWithoutWeChatSaysSo() throws Exception {
		long other = signIn("esc7b", "13800000717", 0);
		me("esc7", "13800000707", "测试市E7");
		car(other, 0, "测试市E7", "新A70701", "大众");
		final Activity a = Robolectric.buildActivity(Esc_Info_Lst_Pub.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Esc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Esc_Lst_Item_A_lblClZf).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The share choices appear in a PopupWindow, which is read from the application shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.Gg_Zf_ImgPy).performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A certified car's details must show its certificate code, and the certifier's screen must
	 * show that unit's phone number and address.
	 */
	@Test
	public void oneCarAndItsCertifierShow() throws Exception {
		long id = me("esc8", "13800000708", "乌鲁木齐市");
		long esc = car(id, 0, "乌鲁木齐市", "新A70801", "大众");
		insert("INSERT INTO V_User_Serv_Esc_RzXx_All (cph, rzbm, dwmc, rzrq) VALUES ('新A70801', 'RZ70801', '测试检测站E8', '2021-06-01')");
		// The certifier row is linked to the certification by the unit name 测试检测站E8.
		insert("INSERT INTO V_User_Serv_Esc_RzDwXx_All (dwmc, lxr, lxdh, gsdz) VALUES ('测试检测站E8', '钱七', '0991-1234567', '北京路1号')");
		// The details screen takes the car id as an int extra, so the long escid is narrowed.
		final Activity v = Robolectric.buildActivity(Esc_ZlView_A.class, new Intent().putExtra("id", (int) esc)).setup().get();
		assertTrue(waitFor(() -> text(v, R.id.Esc_LstView_txtCpH).equals("新A70801")));
		assertEquals("RZ70801", text(v, R.id.Esc_LstView_txtRzBh));
		v.findViewById(R.id.Esc_LstView_imgRzJg).performClick();
		final Activity jg = Robolectric.buildActivity(Esc_RzJg_View.class, shadowOf(v).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> text(jg, R.id.Esc_RzJg_View_txtLxDh).equals("0991-1234567")));
		assertEquals("北京路1号", text(jg, R.id.Esc_RzJg_View_txtJgDz));
	}

	/**
	 * Uploading one picture for a car must store its thumbnail on the server, and both my list and
	 * the city list must then show 图1张.
	 */
	@Test
	public void picturesAreUploadedForTheCar() throws Exception {
		long id = me("esc9", "13800000709", "测试市E9");
		long esc = car(id, 0, "测试市E9", "新A70901", "大众");
		// ImageLoader is a process-wide singleton that throws if it is used before init, and init
		// must run only once across tests.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		File f = File.createTempFile("esc", ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			// Writes a 40 by 30 PNG as the picture to pick.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		// The car's id goes in as clid, an int, with picture type 0.
		Intent go = new Intent().putExtra("clid", (int) esc).putExtra("zplx", 0);
		final Activity add = Robolectric.buildActivity(Esc_PicAdd.class, go).setup().get();
		add.findViewById(R.id.Esc_PicAdd_imgAdd).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		// Answers the image picker with the temporary file, as a gallery would.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		add.findViewById(R.id.Esc_PicAdd_btnOk).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		assertEquals(1, shadowOf(add).getResultCode());
		// The picture row links to the car through ywid with ywlx 1, and zplst names the
		// thumbnail.
		String small = (String) query("SELECT zplst FROM User_Info_MyCar_Zp WHERE ywid=? AND ywlx=1", esc);
		// The stub server must hold a file under that name, which shows the thumbnail was uploaded
		// and not only recorded.
		assertTrue(small, stubserver.Files.get(small) != null);
		final ListView mine = (ListView) Robolectric.buildActivity(Esc_Info_Lst_WdEsc.class).setup().get().findViewById(R.id.Esc_Lst_Wfb_Lv);
		assertTrue(waitFor(() -> rows(mine) == 1 && picture(mine, R.id.Esc_Lst_Item_B_lblPIcSl).equals("图1张")));
		final ListView city = (ListView) Robolectric.buildActivity(Esc_Info_Lst_Pub.class).setup().get().findViewById(R.id.Esc_Lst_Lv);
		assertTrue(waitFor(() -> rows(city) == 1 && picture(city, R.id.Esc_Lst_Item_A_lblPIcSl).equals("图1张")));
	}

	/**
	 * Text of a view in the first data row; the header count is skipped so the position points at
	 * the first car.
	 */
	private static String picture(ListView lv, int id) {
		return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id)).getText().toString();
	}
}
