/*
 * Covers the smaller pub screens under Robolectric: the city picker, content view, photo grid and
 * web view, each built from intent extras and checked through its views or result. The chat test
 * runs its own loopback ServerSocket as the talk server and points a TcpClient at it by setting
 * its port field. It writes two frames in one write and expects both rows in the local histalk
 * table. The step test feeds two step-counter events to LocationService_His and reads the day's
 * count from the "wdhl" shared preferences.
 */
package com.valroro.pub;

import static com.example.jyac.MapsTestSupport.signIn;
import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** pub's own screens: city picker, content view, photo list and web view, against stubs/server; the talk reader. */
@RunWith(RobolectricTestRunner.class)
public class PubTest {
	@BeforeClass
	public static void up() {
		StubServer.start();
	}

	@Test
	public void cityPickerListsTheProvincesCitiesAndAnswersThePick() throws Exception {
		signIn("picker", 39.9, 116.4);
		((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0).strUserSf = "浙江省";
		// The province set on the signed-in user's info is the one whose cities the picker lists;
		// here three rows come back, and row 1 is "杭州市".
		final Sel_City a = Robolectric.buildActivity(Sel_City.class,
				new Intent().putExtra("itype", 1).putExtra("ifh", 88).putExtra("title", "城市选择")).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Sel_City_lblLv);
		waitFor(() -> rows(lv) == 3);
		assertEquals(3, rows(lv));
		View row = lv.getAdapter().getView(1, null, lv);
		TextView city = (TextView) row.findViewById(R.id.Sel_City_Item_lblCs);
		assertEquals("杭州市", city.getText().toString());
		city.performClick();
		// The click posts the answer, so the looper is drained before the result is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(88, shadowOf(a).getResultCode());
		assertEquals("杭州市", shadowOf(a).getResultIntent().getStringExtra("csmc"));
	}

	@Test
	public void contentViewShowsWhatItsCallerPasses() {
		Gg_NrView a = Robolectric.buildActivity(Gg_NrView.class, new Intent().putExtra("nr", "景点介绍")).setup().get();
		assertEquals("景点介绍", ((TextView) a.findViewById(R.id.Gg_NrView_lblNr)).getText().toString());
		// Yj_Info_Mg opens it without any content
		Gg_NrView b = Robolectric.buildActivity(Gg_NrView.class).setup().get();
		// With no "nr" extra the label ends up empty rather than keeping any text from the layout.
		assertEquals("", ((TextView) b.findViewById(R.id.Gg_NrView_lblNr)).getText().toString());
	}

	@Test
	public void photoListShowsTheTripsPhotos() throws Exception {
		signIn("album", 39.9, 116.4);
		// Two photos share xcid 77, which the grid asks for; the count label reads "照片2张" once
		// both arrive.
		insert("INSERT INTO User_XcGl_Zp (xcid, jhid, zpdz, zpdz_lst, zpsm) VALUES (77, 1, 'upload/xcgl/p1.jpg', 'upload/xcgl/p1s.jpg', '湖')");
		insert("INSERT INTO User_XcGl_Zp (xcid, jhid, zpdz, zpdz_lst, zpsm) VALUES (77, 2, 'upload/xcgl/p2.jpg', 'upload/xcgl/p2s.jpg', '山')");
		final Gg_PhotoLst a = Robolectric.buildActivity(Gg_PhotoLst.class,
				new Intent().putExtra("xcid", 77).putExtra("fl", 0).putExtra("xcmc", "环湖")).setup().get();
		final TextView sl = (TextView) a.findViewById(R.id.Gg_Photo_Lst_lblSl);
		waitFor(() -> sl.getText().toString().equals("照片2张"));
		assertEquals("照片2张", sl.getText().toString());
		assertEquals(2, ((GridView) a.findViewById(R.id.Gg_Photo_Lst_Gv)).getAdapter().getCount());
	}

	@Test
	public void webViewShowsTheTitleAndLoadsTheAddress() {
		Gg_WebView a = Robolectric.buildActivity(Gg_WebView.class,
				new Intent().putExtra("title", "帮助").putExtra("url", "http://www.help.example/a.html")).setup().get();
		assertEquals("帮助", ((TextView) a.findViewById(R.id.Gg_WEb_lblTitle)).getText().toString());
		// The shadow records the last URL loaded, which shows the "url" extra was passed to the
		// WebView unchanged.
		assertEquals("http://www.help.example/a.html", shadowOf((WebView) a.findViewById(R.id.Gg_WEb_webView)).getLastLoadedUrl());
	}

	@Test
	public void twoChatMessagesThatArriveInOneReadAreBothKept() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 1 suffices for the single
		// client.
		try (ServerSocket talk = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Activity a = Robolectric.buildActivity(Activity.class).get();
			// Opening the "wdhl" database here gives the test a handle on the histalk table the
			// client writes to.
			SQLiteDatabase db = new DataBaseOpt(a, "wdhl", null, 1).getReadableDatabase();
			TcpClient tcp = new TcpClient("$login,5$", 0, "5", new Handler(Looper.getMainLooper()), a, a);
			// The field is set before start(), so the client's first connect goes to this socket.
			ReflectionHelpers.setField(tcp, "serverPort", talk.getLocalPort()); // this test is the talk server
			tcp.start();
			try (Socket s = talk.accept()) {
				// Both $chat frames go out in one write, so the client must split a single read
				// into two messages.
				s.getOutputStream().write(("$chat," + b64("7,9,T,,2024-01-01 09:00:00,0,0") + "," + b64("先到") + "$$chat,"
						+ b64("7,9,T,,2024-01-01 09:00:01,0,0") + "," + b64("后到") + "$").getBytes(StandardCharsets.UTF_8));
				// Polls until the client thread has stored both messages.
				assertTrue(waitFor(() -> DatabaseUtils.queryNumEntries(db, "histalk", "jsr='9'") == 2));
				assertEquals(1, DatabaseUtils.queryNumEntries(db, "histalk", "xxnr=?", new String[] { "先到" }));
				assertEquals(1, DatabaseUtils.queryNumEntries(db, "histalk", "xxnr=?", new String[] { "后到" }));
			} finally {
				// CloseSk runs even when an assertion fails, so the client's socket does not
				// outlive the test.
				tcp.CloseSk();
			}
		}
	}

	private static String b64(String s) {
		// NO_WRAP keeps line breaks out of the encoded text, which would otherwise end up inside
		// the frame.
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	@Test
	public void stepServiceCountsEveryStepOfACounterEvent() {
		// as Login_main starts it for a user who records no positions: the step counter only
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
		shadowOf(sm).addSensor(counter);
		// startCommand delivers the start with flags 0 and start id 1, as a normal start would.
		Robolectric.buildService(LocationService_His.class).create().startCommand(0, 1);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1000}).build());
		// Two counter readings, 1000 then 1150, add 1 and then 150, giving the stored 151.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1150}).build());
		// the first event counts one step, the next the 150 the counter moved on; the day's count is kept
		assertEquals("151", RuntimeEnvironment.getApplication().getSharedPreferences("wdhl", Context.MODE_PRIVATE).getString("dtcount", ""));
	}
}
