/*
 * Checks the epidemic history lists Yq_Main_QgMx and Yq_Main_CsMx against YqData rows seeded for
 * 2001 dates. day polls the adapter until an item with the requested date appears, then inflates
 * that row so the formatted TextViews can be read. The national list sums every city per day. The
 * city list shows one city's days along with its share of that day's total.
 */
package com.valroro.yq;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 疫情统计: the national and one city's day by day figures, computed from each city's daily rows. */
@RunWith(RobolectricTestRunner.class)
public class YqTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** The row of day rq once the list shows it. */
	private static View day(ListView lv, String rq) throws Exception {
		// A one-element array lets the lambda record the position it found.
		int[] at = { -1 };
		assertTrue(waitFor(() -> {
			for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
				if (((Item_Yq_QgTj) lv.getAdapter().getItem(i)).getstrZxRq().equals(rq))
					at[0] = i;
			return at[0] >= 0;
		}));
		return lv.getAdapter().getView(at[0], null, lv);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void nationalHistoryShowsEachDaysNewCasesAndRates() throws Exception {
		signIn("yq1", "13800001201", 0);
		insert("INSERT INTO YqData (sf, cs, gbrq, qzzsl, zzysl, zswsl) VALUES ('测试省', '测试市Y1', '2001-03-01', 60, 0, 0),"
				+ " ('测试省', '测试市Y1', '2001-03-02', 80, 10, 2), ('另一省', '测试市Y4', '2001-03-01', 40, 0, 0), ('另一省', '测试市Y4', '2001-03-02', 40, 20, 2)");
		ListView lv = (ListView) Robolectric.buildActivity(Yq_Main_QgMx.class).setup().get().findViewById(R.id.Yq_Main_Mx_Lv);
		View row = day(lv, "2001-03-02");
		// On 2001-03-02 the cities total 80 + 40 = 120. The day before they totalled 60 + 40 =
		// 100, hence +20 and the 100 in the last field.
		assertEquals("120", text(row, R.id.Yq_Main_QgItem_A_lblZqz));
		assertEquals("昨日:+20", text(row, R.id.Yq_Main_QgItem_A_lblQzXz));
		// Cured 10 + 20 = 30 of 120 gives 25.0%, and deaths 2 + 2 = 4 of 120 gives 3.33%.
		assertEquals("25.0%", text(row, R.id.Yq_Main_QgItem_A_lblZyb));
		assertEquals("3.33%", text(row, R.id.Yq_Main_QgItem_A_lblSwB));
		assertEquals("100", text(row, R.id.Yq_Main_QgItem_A_lblZqz_chb));
	}

	@Test
	public void cityHistoryShowsThatCitysNewCasesAndShare() throws Exception {
		signIn("yq2", "13800001202", 0);
		insert("INSERT INTO YqData (sf, cs, gbrq, qzzsl, zzysl) VALUES ('测试省', '测试市Y2', '2001-04-01', 5, 0), ('测试省', '测试市Y2', '2001-04-02', 8, 2),"
				+ " ('测试省', '测试市Y3', '2001-04-02', 12, 0)");
		Activity a = Robolectric.buildActivity(Yq_Main_CsMx.class, new Intent().putExtra("sf", "测试省").putExtra("cs", "测试市Y2")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Yq_Main_Mx_Lv);
		View row = day(lv, "2001-04-02");
		// Only Y2's two days are listed; Y3's row is left out.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("测试省  测试市Y2", ((TextView) a.findViewById(R.id.Yq_Main_Mx_lblCsMc)).getText().toString());
		// 8 − 5 = 3 new cases; 2 cured of 8 gives 25.0%; and 8 of that day's 8 + 12 = 20 cases
		// gives 40.0%.
		assertEquals("昨日:+3", text(row, R.id.Yq_Main_CsItem_A_lblQzXz));
		assertEquals("25.0%", text(row, R.id.Yq_Main_CsItem_A_lblZyb));
		assertEquals("40.0%", text(row, R.id.Yq_Main_CsItem_A_lblQgZb));
	}

	@Test
	public void aCityHistoryThatCouldNotBeReadSaysSo() throws Exception {
		openedWhileTheServiceIsAway(Yq_Main_CsMx.class, new Intent().putExtra("sf", "测试省").putExtra("cs", "测试市Y2"), "D_CsTj");
		// When the D_CsTj load fails on opening, the screen must show the read error as a toast.
		assertTrue(waitFor(() -> ShadowToast.showedToast("数据读取失败!")));
	}
}
