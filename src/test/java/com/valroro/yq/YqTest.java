package com.valroro.yq;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 疫情统计: the national and one city's day by day figures. */
@RunWith(RobolectricTestRunner.class)
public class YqTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void nationalHistoryListsEachDay() throws Exception {
		signIn("yq1", "13800001201", 0);
		int before = ((Number) query("SELECT COUNT(*) FROM Yq_Every_Data_Pro")).intValue();
		insert("INSERT INTO Yq_Every_Data_Pro (gbrq, qzzsl, xzqzsl) VALUES ('2020-02-01', 100, 10), ('2020-02-02', 120, 20)");
		final ListView lv = (ListView) Robolectric.buildActivity(Yq_Main_QgMx.class).setup().get().findViewById(R.id.Yq_Main_Mx_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == before + 2));
	}

	@Test
	public void cityHistoryListsThatCity() throws Exception {
		signIn("yq2", "13800001202", 0);
		insert("INSERT INTO YqData_City_IFN (sf, cs, gbrq, qzzsl) VALUES ('测试省', '测试市Y2', '2020-02-01', 5), ('测试省', '测试市Y2', '2020-02-02', 7),"
				+ " ('测试省', '测试市Y3', '2020-02-02', 9)");
		Activity a = Robolectric.buildActivity(Yq_Main_CsMx.class, new Intent().putExtra("sf", "测试省").putExtra("cs", "测试市Y2")).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yq_Main_Mx_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		assertEquals("测试省  测试市Y2", ((TextView) a.findViewById(R.id.Yq_Main_Mx_lblCsMc)).getText().toString());
	}
}
