package com.valroro.mycar;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** 车辆里程: this month's daily mileage of a car listed with its total. */
@RunWith(RobolectricTestRunner.class)
public class Cl_Lc_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void monthMileageIsListedWithItsTotal() throws Exception {
		UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,12.5,CURRENT_TIMESTAMP)", cl);
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,7.5,CURRENT_TIMESTAMP)", cl);
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", cl).putExtra("cph", "粤C1")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		assertEquals("合计里程:20.00Km", ((TextView) a.findViewById(R.id.Cl_Lc_Lst_lblHj)).getText().toString());
	}
}
