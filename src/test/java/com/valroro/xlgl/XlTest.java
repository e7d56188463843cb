package com.valroro.xlgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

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

/** 路线管理: my routes, delete, a route's comments, places and rating. */
@RunWith(RobolectricTestRunner.class)
public class XlTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Signs in; the route types come from Map_main's load at the start. */
	static long me(String name, String phone) throws Exception {
		long id = signIn(name, phone, 0);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setStr_AryXl(new String[] { "自驾", "徒步", "" });
		app.setI_AryXl(new int[] { 1, 2, 0 });
		return id;
	}

	static long route(long yhid, String mc) throws Exception {
		return insertKey("lxid", "INSERT INTO User_LxGl (yhid, lxmc, lxbz, sf, cs, zt, shzt) VALUES (?,?,'沿河','新疆','乌鲁木齐市',0,1)", yhid, mc);
	}

	private static Activity myRoutes(int n) throws Exception {
		Activity a = Robolectric.buildActivity(Xl_Info_Mg.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
		return a;
	}

	@Test
	public void myRoutesListsWhatTheServerHolds() throws Exception {
		long id = me("xl1", "13800004001");
		route(id, "环城路");
		ListView lv = (ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv);
		android.view.View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("环城路", ((android.widget.TextView) row.findViewById(R.id.Xl_Info_Lst_Read_B_lblName)).getText().toString());
	}

	@Test
	public void deleteFromTheMenuDropsTheRoute() throws Exception {
		long id = me("xl2", "13800004002");
		long lx = route(id, "环城路");
		Activity a = myRoutes(1);
		ListView lv = (ListView) a.findViewById(R.id.Xl_Info_Lst_Lv);
		tapRow(lv, 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线删除");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> rows(lv) == 0));
		assertEquals(-1, query("SELECT zt FROM User_LxGl WHERE lxid=?", lx));
		myRoutes(0);
	}

	@Test
	public void editRenamesTheRouteAndKeepsItsNote() throws Exception {
		long id = me("xl6", "13800004006");
		long lx = route(id, "环城路");
		Activity a = myRoutes(1);
		tapRow((ListView) a.findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线修改");
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Xl_Info_Mg_Add_txtName)).setText("环城北路");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> "环城北路".equals(query("SELECT lxmc FROM User_LxGl WHERE lxid=?", lx))));
		assertEquals("沿河", query("SELECT lxbz FROM User_LxGl WHERE lxid=?", lx));
	}

	@Test
	public void commentAddedShowsInTheRouteComments() throws Exception {
		long id = me("xl3", "13800004003");
		long lx = route(id, "环城路");
		Activity a = Robolectric.buildActivity(Xl_Pl_Lst.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		a.findViewById(R.id.Fx_PlLst_PlAdd).performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Fx_Pl_Add_txtAdd)).setText("风景不错");
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> rows(lv) == 1));
		assertEquals("风景不错", ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Fx_Pl_Item_txtContent)).getText().toString());
		// the app sends the text URL-encoded (Data_Xl_Pl_Add)
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_Pl WHERE lxid=? AND yhid=?", lx, id))));
	}

	private static String text(ListView lv, int id) {
		return ((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void aPlaceAddedToARouteIsListedOnItAndCounted() throws Exception {
		long id = me("xl4", "13800004004");
		((MyApplication) RuntimeEnvironment.getApplication()).setStr_AryWz(new String[] { "美食", "景点", "" });
		long lx = route(id, "环城路");
		insert("INSERT INTO User_LxGl_Tj (yhid, tjmc, cs, jd, wd, zt) VALUES (?,'红山','乌鲁木齐市',43.8,87.6,0)", id);
		Activity a = myRoutes(1);
		tapRow((ListView) a.findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_lblTj);
		waitFor(() -> true);
		Intent go = shadowOf(a).getNextStartedActivity();
		Activity tj = Robolectric.buildActivity(Xl_Tj_Lst.class, go).setup().get();
		tj.findViewById(R.id.Wz_Info_Mg_lblTitle).performClick();
		pickPlaces(tj, 1);
		assertTrue(waitFor(() -> rows((ListView) tj.findViewById(R.id.Wz_Info_Lst_Lv)) == 1));
		assertEquals(1L, query("SELECT COUNT(*) FROM User_LxGl_TjWz WHERE lxid=?", lx));
		assertEquals("途经1处", text((ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv), R.id.Xl_Info_Lst_Read_B_lblTj));
	}

	@Test
	public void aRoutesPhotosLatestCommentAndTypeShow() throws Exception {
		long id = me("xl6", "13800004006");
		long lx = route(id, "环城路");
		insert("UPDATE User_LxGl SET lxlx=2 WHERE lxid=?", lx);
		insert("INSERT INTO User_LxGl_Zp (lxid, yhid, zpdz, zpdz_lst) VALUES (?,?,'a.jpg','a.jpg'), (?,?,'b.jpg','b.jpg')", lx, id, lx, id);
		insert("INSERT INTO User_LxGl_Pl (lxid, yhid, plnr) VALUES (?,?,'先到'), (?,?,'风景不错')", lx, id, lx, id);
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		TextView pl = (TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPlNr);
		assertTrue(waitFor(() -> "风景不错".equals(pl.getText().toString())));
		assertEquals("xl6", ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPlName)).getText().toString());
		assertEquals("图2张", ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblPicSl)).getText().toString());
		Activity a = myRoutes(1);
		tapRow((ListView) a.findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_lblOpt);
		waitFor(() -> true);
		tapMenu(a, "路线修改");
		assertEquals("徒步", ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Xl_Info_Add_txtLx)).getText().toString());
	}

	@Test
	public void aRatingShowsAfterReopeningAndIsNotTakenTwice() throws Exception {
		long id = me("xl5", "13800004005");
		long lx = route(id, "环城路");
		tapRow((ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv), 0, R.id.Xl_Info_Lst_Read_B_imgPf);
		waitFor(() -> true);
		((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Gg_Pf_SbDf)).setProgress(8);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_Pf WHERE ywlx='1' AND ywid=? AND yhid=?", lx, id))));
		ListView lv = (ListView) myRoutes(1).findViewById(R.id.Xl_Info_Lst_Lv);
		assertEquals("8.00分", text(lv, R.id.Xl_Info_Lst_Read_B_lblPf));
		assertEquals("1人", text(lv, R.id.Xl_Info_Lst_Read_B_lblPfRs));
		tapRow(lv, 0, R.id.Xl_Info_Lst_Read_B_imgPf);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已经评过分了"));
	}

	@Test
	public void aKeptRouteReadsCancelOnReopeningAndATapDropsIt() throws Exception {
		long lx = route(signIn("xl7", "13800004007", 0), "环城路");
		long id = me("xl8", "13800004008");
		Activity v = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		assertTrue(waitFor(() -> ((TextView) v.findViewById(R.id.Xl_Info_Lst_Read_C_lblZp)).getText().toString().startsWith("已有")));
		v.findViewById(R.id.Xl_Info_Lst_Read_C_lblSc).performClick();
		assertTrue(waitFor(() -> Long.valueOf(1).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE xlid=? AND userid=?", lx, id))));
		Activity again = Robolectric.buildActivity(Xl_Info_View.class, new Intent().putExtra("Ifxid", (int) lx)).setup().get();
		TextView sc = (TextView) again.findViewById(R.id.Xl_Info_Lst_Read_C_lblSc);
		assertTrue(waitFor(() -> "取消收藏".equals(sc.getText().toString())));
		sc.performClick();
		assertTrue(waitFor(() -> Long.valueOf(0).equals(query("SELECT COUNT(*) FROM User_LxGl_UserFx WHERE xlid=? AND userid=?", lx, id))));
	}
}
