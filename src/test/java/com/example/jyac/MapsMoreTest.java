/*
 * Drives the map hub's friend and device monitoring lists, route saving and route steps through
 * Robolectric. Each test signs in first with signIn, seeds rows through UserTestSupport, then
 * builds the screen under test. Map_main's menu grid gives the Intent that starts each list
 * activity. The list's answer goes back to Map_main through receiveResult, which turns it into
 * markers on the map. State is shared through the database, the MyApplication singleton (its
 * signed-in user and device list) and one StubServer started for the whole class.
 */
package com.example.jyac;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valroro.getdata.Data_GetUserCl;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The hub's friend and device monitoring lists, a planned route's saving and its steps, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MapsMoreTest {
	/**
	 * Runs once before any test in the class, so every test reads and writes through the same
	 * running stub server.
	 */
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	/** Map_main, signed in, and the Intent its menu entry at pos starts. */
	private static Intent menu(int pos) {
		// Builds a fresh Map_main through setup (create, start, resume) and uses it only to get
		// the started Intent; every caller has already called signIn.
		return menu(Robolectric.buildActivity(Map_main.class).setup().get(), pos);
	}

	/**
	 * Clicks the grid entry at pos, with no view and an id equal to pos, then takes the Intent
	 * Map_main started from its shadow; the tests show entry 1 opening Map_Jkdx_Lst_Hy and entry 2
	 * opening Map_Jkdx_Lst_Sb.
	 */
	private static Intent menu(Map_main m, int pos) {
		GridView gv = (GridView) m.findViewById(R.id.Map_Main_GvMenu);
		gv.performItemClick(null, pos, pos);
		return shadowOf(m).getNextStartedActivity();
	}

	/** The monitored objects Map_main shows: its markers with a state, by title. */
	private static Map<String, Marker> monitored(Map_main m) {
		// Keeps only markers whose snippet contains "km/h", for example "在线,30km/h", keyed by
		// title; markers with no snippet are skipped, and two markers with the same title would
		// collapse into one entry.
		Map<String, Marker> r = new HashMap<String, Marker>();
		for (Marker k : ((MapView) m.findViewById(R.id.Map_Main_Map)).getMap().getMapScreenMarkers())
			if (k.getSnippet() != null && k.getSnippet().contains("km/h"))
				r.put(k.getTitle(), k);
		return r;
	}

	@Test
	public void theHubShowsTheDevicesAndFriendPickedInTheMonitoringLists() throws Exception {
		// Signs in at 0,0 so the user's own position is not mistaken for one of the monitored
		// objects at fixed coordinates.
		long me = signIn("jkhub", 0, 0);
		// The ImageLoader singleton outlives a single test, so it is initialised only when no
		// earlier test has done it.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		// two devices as they report (GPS), a friend where his app last wrote his position (x latitude, y longitude)
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, jd, wd, sd) VALUES (?, '京B20001', 1, 'M21', 116.40, 39.90, 30)", me);
		insert("INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, jd, wd) VALUES (?, '京B20002', 1, 'M22', 116.50, 39.95)", me);
		// insertKey answers the generated userid, which the link row below needs as gxclid.
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh, x, y, gpszt) VALUES ('老赵', '13900000021', 39.80, 116.30, 1)");
		// Links the signed-in user to the friend with all three flags set to 1, which is what
		// makes the friend appear as the single row of the friend list.
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Runs Data_GetUserCl on this thread and stores its device info in the application before
		// Map_main is built, so the device list opened from the menu already holds both devices.
		Data_GetUserCl cl = new Data_GetUserCl(app, me, new Handler(Looper.getMainLooper()), 4);
		cl.run();
		app.setP_MyCar(cl.getMyCarInfo());
		final Map_main m = Robolectric.buildActivity(Map_main.class).setup().get();

		Intent it = menu(m, 2);
		Map_Jkdx_Lst_Sb sb = Robolectric.buildActivity(Map_Jkdx_Lst_Sb.class, it).setup().get();
		// One tap on ImgSel followed by OK is enough for both devices to be answered, as the count
		// of two markers below shows.
		sb.findViewById(R.id.Map_JkDx_Lst_Sb_ImgSel).performClick();
		sb.findViewById(R.id.Map_JkDx_Lst_Sb_btnOk).performClick();
		// Hands the device list's result code and Intent back to Map_main as an activity result,
		// using the same Intent as the request.
		shadowOf(m).receiveResult(it, shadowOf(sb).getResultCode(), shadowOf(sb).getResultIntent());
		// The markers appear some time after the result arrives, so the count is polled through
		// waitFor rather than asserted directly.
		assertTrue(waitFor(() -> monitored(m).size() == 2));
		Marker car = monitored(m).get("京B20001");
		assertEquals("在线,30km/h", car.getSnippet());
		assertEquals(39.90, car.getPosition().latitude, 0.01); // GPS made map coordinates
		assertEquals(116.40, car.getPosition().longitude, 0.01);

		// The friend list is opened only after the devices were picked, so the Intent it gets can
		// be compared with the device list's answer.
		it = menu(m, 1);
		// the kept devices go back with the friend list
		assertEquals(shadowOf(sb).getResultIntent().getStringExtra("jkmc"), it.getStringExtra("jkmc"));
		Map_Jkdx_Lst_Hy hy = Robolectric.buildActivity(Map_Jkdx_Lst_Hy.class, it).setup().get();
		final ListView lv = (ListView) hy.findViewById(R.id.Map_JkDx_Lst_Hy_Lv);
		// The friend row arrives later, so the row count is polled.
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The click listener sits on relativeLayout3 of a row view made by the adapter, and idling
		// the main looper lets the posted work finish before OK is tapped.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		hy.findViewById(R.id.Map_JkDx_Lst_Hy_btnOk).performClick();
		shadowOf(m).receiveResult(it, shadowOf(hy).getResultCode(), shadowOf(hy).getResultIntent());
		// Three markers in total: the two devices plus the friend.
		assertTrue(waitFor(() -> monitored(m).size() == 3));
		// Exact LatLng equality: the friend's x and y become latitude and longitude unchanged,
		// unlike the devices, which needed a tolerance.
		assertEquals(new LatLng(39.80, 116.30), monitored(m).get("老赵").getPosition());
	}

	@Test
	public void friendMonitoringListsTheFriendsAndAnswersThePicked() throws Exception {
		// The friend below gets no position, so only the list and its answer are checked.
		long me = signIn("hywatcher", 39.9, 116.4);
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老张', '13900000011')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		// menu(1) gives the Intent Map_main starts for its friend list.
		Map_Jkdx_Lst_Hy a = Robolectric.buildActivity(Map_Jkdx_Lst_Hy.class, menu(1)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Hy_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_Hy_btnOk).performClick();
		// The list answers with code 171 and puts the picked friend's userid, as text, in jkmc_hy.
		assertEquals(171, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("jkmc_hy"));
	}

	@Test
	public void friendMonitoringConfirmedBeforeTheFriendsCameKeepsTheMonitoredOnes() throws Exception {
		long me = signIn("hyearly", 39.9, 116.4);
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		long friend = insertKey("userid", "INSERT INTO User_Info (UserName, UserLxDh) VALUES ('老钱', '13900000012')");
		insert("INSERT INTO User_Info_Clgx (userid, gxclid, gxclzt, dwgx, wggx) VALUES (?,?,1,1,1)", me, friend);
		// created only: the looper does not run before the tap, so the friends' reply is still on its way
		Map_Jkdx_Lst_Hy a = Robolectric.buildActivity(Map_Jkdx_Lst_Hy.class, menu(1).putExtra("jkmc_hy", String.valueOf(friend))).create().get();
		a.findViewById(R.id.Map_JkDx_Lst_Hy_btnOk).performClick();
		assertEquals(171, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(friend), shadowOf(a).getResultIntent().getStringExtra("jkmc_hy"));
	}

	@Test
	public void deviceMonitoringListsMyDevicesAndAnswersThePicked() throws Exception {
		long me = signIn("sbwatcher", 39.9, 116.4);
		// The device is inserted with ClZt 0, and insertKey answers its clid, which the answer
		// must carry.
		long car = insertKey("clid", "INSERT INTO User_Info_MyCar (UserId, UserCh, JkLx, SbBh, ClZt) VALUES (?, '京A10001', 1, 'M1', 0)", me);
		// my devices, loaded at sign-in as Login_main does
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Same loading step as the hub test; without it the device list would have no row.
		Data_GetUserCl cl = new Data_GetUserCl(app, me, new Handler(Looper.getMainLooper()), 4);
		cl.run();
		app.setP_MyCar(cl.getMyCarInfo());
		Map_Jkdx_Lst_Sb a = Robolectric.buildActivity(Map_Jkdx_Lst_Sb.class, menu(2)).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_JkDx_Lst_Sb_Lv);
		// Asserted directly, without waitFor, because the device rows come from the application
		// state set just above.
		assertEquals(1, rows(lv));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.relativeLayout3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.Map_JkDx_Lst_Sb_btnOk).performClick();
		// The device list answers with code 172 and puts the picked device's clid, as text, in
		// jkmc.
		assertEquals(172, shadowOf(a).getResultCode());
		assertEquals(String.valueOf(car), shadowOf(a).getResultIntent().getStringExtra("jkmc"));
	}

	@Test
	public void savingAPlannedRouteWritesItsRoute() throws Exception {
		long me = signIn("ljsaver", 39.9, 116.4);
		// the lists Map_main hands on from a planned route: places "name,lat,lng,city,kind" and points "lat,lng"
		Intent it = new Intent().putStringArrayListExtra("wz", new ArrayList<String>(Arrays.asList("家,39.90,116.40,北京,0", "公司,39.95,116.45,北京,0")))
				.putStringArrayListExtra("lj", new ArrayList<String>(Arrays.asList("39.90,116.40", "39.95,116.45")));
		// No server data is read before building: the places and points come only from the Intent.
		final Map_LjGh_Save a = Robolectric.buildActivity(Map_LjGh_Save.class, it).setup().get();
		// Two rows, matching the two entries handed in.
		assertEquals(2, rows((ListView) a.findViewById(R.id.Map_LjGh_Save_Lv)));
		a.findViewById(R.id.Map_LjGh_Save_btnOk).performClick();
		// Saving goes on only after the neutral button of the confirmation dialog is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(waitFor(() -> a.isFinishing()));
		// Counts the detail rows joined to this user's route named '自定义路线规划': two, matching the
		// two entries handed in.
		assertEquals(2L, ((Number) query("SELECT COUNT(*) FROM User_LxGl_Mx x JOIN User_LxGl l ON x.xlid=l.lxid WHERE l.yhid=? AND l.lxmc='自定义路线规划'", me)).longValue());
	}

	@Test
	public void routeStepsShowTheGivenSteps() {
		// The steps come in as a String[] extra named strNr, and each becomes one list row.
		Map_Lj_Lst a = Robolectric.buildActivity(Map_Lj_Lst.class, new Intent().putExtra("strNr", new String[] { "向东行驶100米", "右转进入长安街" })).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Map_Lj_Lst_Lv);
		assertEquals(2, rows(lv));
		// Row 1 shows the second step's text, so the rows keep the order of the array.
		assertEquals("右转进入长安街", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.Map_Lj_Lst_Item_lblNr)).getText().toString());
	}
}
