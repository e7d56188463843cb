package com.valroro.xlgl;

import static com.valroro.user.UserTestSupport.*;
import static com.valroro.xcgl.TripsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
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

import stubserver.StubServer;

/** 路线管理: my routes, delete, and a route's comments. */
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
}
