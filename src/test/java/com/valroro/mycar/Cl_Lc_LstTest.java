package com.valroro.mycar;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 车辆里程: this month's daily mileage of a car listed with its total, a day's track opened. */
@RunWith(RobolectricTestRunner.class)
public class Cl_Lc_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void monthMileageIsListedWithItsTotal() throws Exception {
		long me = UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,12.5,CURRENT_DATE)", cl);
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,7.5,CURRENT_DATE)", cl);
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", cl).putExtra("cph", "粤C1")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		assertEquals("合计里程:20.00Km", ((TextView) a.findViewById(R.id.Cl_Lc_Lst_lblHj)).getText().toString());
		// a day's track opens from its day's midnight
		insert("CREATE TABLE IF NOT EXISTS HIS_USER_" + me + " (wd DOUBLE, jd DOUBLE, sd DOUBLE, zt INT, sj DATETIME DEFAULT CURRENT_TIMESTAMP)");
		insert("INSERT INTO HIS_USER_" + me + " (wd, jd, sd, zt) VALUES (43.80, 87.60, 30, 0), (43.81, 87.61, 30, 0)");
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Lc_Lst_Item_lblXcFx).performClick();
		final Intent[] his = new Intent[1];
		assertTrue(waitFor(() -> (his[0] = shadowOf(a).getNextStartedActivity()) != null));
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00:00", his[0].getStringExtra("qssj"));
	}
}
