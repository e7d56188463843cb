/*
 * Checks the Cl_Lc_Lst mileage screen under Robolectric against the database that StubServer
 * serves. Each test signs in a fresh user and picks a fresh car id. It seeds User_Dx_LcTj mileage
 * rows, and sometimes track points in that user's positions table, then builds the activity with
 * the car's "id" and "cph" extras. Loads answer off the main thread, so every check polls with
 * waitFor before reading the list, the total label, or the intent that tapping a row's lblXcFx
 * starts.
 */
package com.valroro.mycar;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.positions;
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
import org.robolectric.Shadows;

import stubserver.StubServer;

/** 车辆里程: this month's daily mileage of a car listed with its total, a day's track opened. */
@RunWith(RobolectricTestRunner.class)
public class Cl_Lc_LstTest {
	@BeforeClass
	public static void server() {
		// Started once before any test in the class, because every screen here loads its data from
		// this server.
		StubServer.start();
	}

	@Test
	public void monthMileageIsListedWithItsTotal() throws Exception {
		// The nanoTime suffix and unique() phone give each run an unused account, and its id (me)
		// names the positions table filled later.
		long me = UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		// A fresh car id keeps mileage rows left by other tests out of this car's list and total.
		int cl = UserTestSupport.unique();
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,12.5,CURRENT_DATE)", cl);
		// Two rows on the same day for one car give a total of 12.5 + 7.5 = 20.
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,7.5,CURRENT_DATE)", cl);
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", cl).putExtra("cph", "粤C1")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// The total is printed with two decimals, so 20 becomes "20.00Km".
		assertEquals("合计里程:20.00Km", ((TextView) a.findViewById(R.id.Cl_Lc_Lst_lblHj)).getText().toString());
		// a day's track opens from its day's midnight
		insert("INSERT INTO " + positions(me) + " (wd, jd, sd, zt) VALUES (43.80, 87.60, 30, 0), (43.81, 87.61, 30, 0)");
		// getView builds the first row's view directly, so its button can be clicked without
		// scrolling or laying out the list.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.Cl_Lc_Lst_Item_lblXcFx).performClick();
		final Intent[] his = new Intent[1];
		// The lambda stores what it finds because getNextStartedActivity removes the intent it
		// returns, so the intent could not be read a second time.
		assertTrue(waitFor(() -> (his[0] = shadowOf(a).getNextStartedActivity()) != null));
		// The start time passed on is today's date as yyyy-MM-dd followed by " 00:00:00", the
		// midnight that begins the row's day.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00:00", his[0].getStringExtra("qssj"));
	}

	@Test
	public void aDaysTripIsAnalysedInKmWithItsLowestAndHighestReadings() throws Exception {
		long me = UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,4.4,CURRENT_TIMESTAMP)", cl);
		String his = positions(me);
		// Two points a minute apart: i = 0 gives latitude 30.2, zt 20 at 08:00:00, and i = 1 gives
		// 30.24, zt 30 at 08:01:00.
		for (int i = 0; i < 2; i++)
			insert("INSERT INTO " + his + " (cjh, wd, jd, sd, zt, sj) VALUES (?, ?, 120.1, 40, ?, ?)", me, 30.2 + i * 0.04, 20 + i * 10, java.time.LocalDate.now() + " 08:0" + i + ":00");
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", cl).putExtra("cph", "粤C2")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		com.valroro.xcgl.TripsTestSupport.tapRow(lv, 0, R.id.Cl_Lc_Lst_Item_lblXcFx);
		// peek leaves the intent queued, so the get on the next line can still take it.
		assertTrue(waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null));
		Intent it = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		// The day's distance is passed on as stored, "4.4Km", without the two-decimal padding the
		// total label uses.
		assertEquals("4.4Km", it.getStringExtra("gls"));
		// The -1 defaults make a missing extra fail; 20 and 30 are the two zt values seeded above.
		assertEquals(20, it.getIntExtra("zdhb", -1)); // the day's lowest and highest readings
		assertEquals(30, it.getIntExtra("zghb", -1));
	}

	@Test
	public void theAnalysisShowsEveryMinuteDriven() throws Exception {
		long me = UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO User_Dx_LcTj (clid, distance, rq) VALUES (?,0.3,CURRENT_TIMESTAMP)", cl);
		// four points 90 s apart at 30 km/h: 4.5 minutes of driving
		String his = positions(me);
		// The points are 90 s apart at 08:00, 08:01:30, 08:03:00 and 08:04:30, which span 270 s.
		for (int i = 0; i < 4; i++)
			insert("INSERT INTO " + his + " (cjh, wd, jd, sd, sj) VALUES (?, ?, 120.1, 30, ?)", me, 30.2 + i * 0.001,
					java.sql.Timestamp.valueOf(java.time.LocalDate.now().atTime(8, 0).plusSeconds(90 * i)));
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", cl).putExtra("cph", "粤C3")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_Lc_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		com.valroro.xcgl.TripsTestSupport.tapRow(lv, 0, R.id.Cl_Lc_Lst_Item_lblXcFx);
		assertTrue(waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null));
		// The intent the list started is replayed into Cl_MyCar_HisView, so that screen is built
		// exactly as the tap would open it.
		Cl_MyCar_HisView v = Robolectric.buildActivity(Cl_MyCar_HisView.class, Shadows.shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		// 270 s is shown as 0 hours and 4 minutes, so the half minute is dropped rather than
		// rounded up.
		assertEquals("行驶:0小时4分钟,共:0Km", ((TextView) v.findViewById(R.id.Cl_GjInfo_View_lbl40)).getText().toString());
	}

	@Test
	public void theTabsOpenBeforeTheirMileageHasCome() throws Exception {
		UserTestSupport.signIn("lc" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		// Only create() runs, so the tabs below are clicked while the activity's loads are still
		// unanswered.
		Cl_Lc_Lst a = Robolectric.buildActivity(Cl_Lc_Lst.class, new Intent().putExtra("id", UserTestSupport.unique()).putExtra("cph", "粤C4")).create().get(); // its loads still on their way
		a.findViewById(R.id.Cl_Lc_Lst_BtnYear).performClick();
		a.findViewById(R.id.Cl_Lc_Lst_BtnMonth).performClick();
		// With no mileage loaded, both tab switches leave the total at its zero value, and neither
		// click throws.
		assertEquals("合计里程:0.00Km", ((TextView) a.findViewById(R.id.Cl_Lc_Lst_lblHj)).getText().toString());
	}
}
