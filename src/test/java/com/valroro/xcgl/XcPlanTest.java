package com.valroro.xcgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 行程计划: a trip's dated plans, their details, places and routes, and the read-only view of a shared trip. */
@RunWith(RobolectricTestRunner.class)
public class XcPlanTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static long plan(long xcid, String rq) throws Exception {
		return insertKey("xcrqid", "INSERT INTO User_XcGl_Rq (xcid, xcrq, jhtt, xcmxsm) VALUES (?,?,'出发','早上八点出发')", xcid, rq);
	}

	private static Activity plans(Class<? extends Activity> c, long xc, int n) throws Exception {
		Intent it = new Intent().putExtra("xcid", (int) xc).putExtra("xcmc", "天山之旅");
		Activity a = Robolectric.buildActivity(c, it).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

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
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getStrXcRq().startsWith("2026-12-20")));
	}

	@Test
	public void addDetailSavesTimesThatThePlanRowThenShows() throws Exception {
		long id = signIn("xp2", "13800003002", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'天池湖','乌鲁木齐市',43.9,88.1,0)", id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblAddMx);
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_Info_Rq_Mx_Add.class, go).setup().get();
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtQsSj)).setText("8:00");
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtJsSj)).setText("12:00");
		((EditText) add.findViewById(R.id.XcGl_Mx_Jt_Add_txtBz)).setText("天池");
		add.findViewById(R.id.XcGl_Mx_Jt_Add_imgWz).performClick();
		pickPlaces(add, 1);
		add.findViewById(R.id.XcGl_Mx_Jt_Add_lblSave).performClick();
		assertTrue(waitFor(() -> add.isFinishing()));
		assertEquals("天池", query("SELECT xcjhmxsm FROM User_XcGl_Mx_Xx WHERE xcjhid=?", rq));
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_XcGl_Mx_Xx_Wz WHERE jhid=?", rq))));
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx() != null
				&& ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx().size() == 1));
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("天池", ((TextView) row.findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblSm)).getText().toString().trim());
		assertTrue(waitFor(() -> ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblWz)).getText().toString().equals("天池湖")));
	}

	/** Taps add on a, picks the first entry of the choice dialog it opens (位置选择 / 路线选择) and confirms it. */
	private static void choose(Activity a) throws Exception {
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
		insert("INSERT INTO User_LxGl (yhid, lxmc, cs, zt) VALUES (?,'环湖路','乌鲁木齐市',0)", id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblWzSl);
		waitFor(() -> true);
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		choose(day);
		assertTrue(waitFor(() -> rows(lv) == 1 && ((Adp_Wz_Item) lv.getItemAtPosition(lv.getHeaderViewsCount())).getStrMc().equals("天池湖")));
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
		insert("INSERT INTO User_XcGl_Mx (xcid, xcrqid, xclx, xcwzid) SELECT CAST(? AS INT), CAST(? AS INT), 0, tjid FROM User_LxGl_Tj WHERE yhid=?"
				+ " UNION ALL SELECT ?, ?, 1, lxid FROM User_LxGl WHERE yhid=?", xc, rq, id, xc, rq, id);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblWzSl);
		waitFor(() -> true);
		Activity day = Robolectric.buildActivity(XcGl_Info_Lst_Lx.class, shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) day.findViewById(R.id.XcGl_Lst_Wz_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		placesThenRoutes(day);
		assertTrue(waitFor(() -> rows(lv) == 2 && lv.getItemAtPosition(lv.getHeaderViewsCount()) instanceof Adp_XlInfo_Item));
	}

	@Test
	public void addDetailWithoutAStartTimeIsRefused() throws Exception {
		signIn("xp3", "13800003003", 0);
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
		tapRow(lv, 0, R.id.XcGl_Lst_Rq_Item_lblDel);
		waitFor(() -> true);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> rows(lv) == 0));
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_XcGl_Rq WHERE xcid=?", xc))));
	}

	@Test
	public void editingAPlanAndItsDetailKeepsTheirNotes() throws Exception {
		long id = signIn("xp7", "13800003007", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		long mx = insertKey("id", "INSERT INTO User_XcGl_Mx_Xx (xcjhid, xcjhmxsjqs, xcjhmxsjjs, xcjhmxsm) VALUES (?, '8:00:00', '12:00:00', '天池')", rq);
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> ((Item_XcGl_Rq) lv.getItemAtPosition(0)).getArrJhMx().size() == 1));
		tapRow(lv, 0, R.id.XcGl_Lst_Rq_Item_lblEdit);
		waitFor(() -> true);
		Activity p = Robolectric.buildActivity(XcGl_Info_Rq_Mody.class, shadowOf(a).getNextStartedActivity()).setup().get();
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
		shadowOf(a).receiveResult(go, shadowOf(m).getResultCode(), null);
		assertTrue(waitFor(() -> {
			TextView sj = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Mx_Item_lblSj);
			return sj != null && sj.getText().toString().equals("8:00-13:00");
		}));
	}

	@Test
	public void photosPickedForAPlanAreUploadedAndCounted() throws Exception {
		long id = signIn("xp6", "13800003006", 0);
		long xc = XcTest.trip(id, "天山之旅");
		long rq = plan(xc, "2026-12-20");
		Activity a = plans(XcGl_Info_Lst_Rq.class, xc, 1);
		tapRow((ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv), 0, R.id.XcGl_Lst_Rq_Item_lblPicSl);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(XcGl_XcJh_PicAdd.class, go).setup().get();
		GridView gv = (GridView) add.findViewById(R.id.Wz_PicAdd_Gv);
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.Gg_ScZp_ImgZp).performClick();
		waitFor(() -> true);
		shadowOf(add.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		File f = File.createTempFile("plan", ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		ArrayList<Item> files = new ArrayList<Item>();
		files.add(new Item(1, f.getPath()));
		files.add(new Item(2, f.getPath()));
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("fileNames", files));
		add.findViewById(R.id.Wz_PicAdd_btnOk).performClick();
		assertTrue(waitFor(() -> Long.valueOf(2).equals(query("SELECT COUNT(*) FROM User_XcGl_Zp WHERE jhid=?", rq))));
		// handed back, the plan list counts its photos at once
		assertTrue(waitFor(add::isFinishing));
		shadowOf(a).receiveResult(go, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		assertTrue(waitFor(() -> "图2张".equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.XcGl_Lst_Rq_Item_lblPicSl)).getText().toString())));
	}

	@Test
	public void sharedTripShowsItsPlansWithoutEditing() throws Exception {
		long other = signIn("xp5b", "13800003015", 0);
		long xc = XcTest.trip(other, "天山之旅");
		plan(xc, "2026-12-20");
		signIn("xp5", "13800003005", 0);
		Activity a = plans(XcGl_Info_Lst_Rq_Fx.class, xc, 1);
		ListView lv = (ListView) a.findViewById(R.id.XcGl_Lst_Lx_Lv);
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals(android.view.View.GONE, row.findViewById(R.id.XcGl_Lst_Rq_Item_lblDel).getVisibility());
		assertEquals(android.view.View.GONE, a.findViewById(R.id.XcGl_Lst_Lx_imgAdd).getVisibility());
	}
}
