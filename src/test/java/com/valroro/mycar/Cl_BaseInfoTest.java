/*
 * Robolectric tests for my car's info screen and the screens it opens, run against the stub
 * server. open seeds a car for a freshly signed-in user and waits until the server's data shows in
 * the form. The tests then save edits, fail a save, refuse an empty plate, change the tracking
 * device, delete a photo, leave before the load ends, and check a reused trip-history row. Every
 * user, plate and device code is made unique per run because the database keeps rows across tests.
 */
package com.valroro.mycar;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.insertKey;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.example.jyac.R;
import com.valroro.user.UserTestSupport;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** 车辆信息: my car's data shown from the server and edited. */
@RunWith(RobolectricTestRunner.class)
public class Cl_BaseInfoTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * The user name and phone are built from nanoTime and unique(), so each call gets a new user.
	 * The car starts named 旧车名 with device SB plus the plate. Waiting for that name means later
	 * edits go into a form that is already filled.
	 */
	private Cl_BaseInfo open(String ch) throws Exception {
		long me = UserTestSupport.signIn("car" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		insert("INSERT INTO User_Info_MyCar (userid, userch, clmc, clzt, sbbh) VALUES (?,?,?,0,?)", me, ch, "旧车名", "SB" + ch);
		Cl_BaseInfo a = Robolectric.buildActivity(Cl_BaseInfo.class, new Intent().putExtra("strCh", ch)).setup().get();
		EditText mc = (EditText) a.findViewById(R.id.cl_baseinfo_txtMc);
		assertTrue(waitFor(() -> "旧车名".equals(mc.getText().toString())));
		return a;
	}

	@Test
	public void editedCarIsSaved() throws Exception {
		String ch = "粤D" + UserTestSupport.unique();
		Cl_BaseInfo a = open(ch);
		((EditText) a.findViewById(R.id.cl_baseinfo_txtMc)).setText("新车名");
		a.findViewById(R.id.Cl_baseInfo_ImgSave).performClick();
		assertTrue(waitFor(a::isFinishing));
		// A successful save finishes the screen with result code 301.
		assertEquals(301, shadowOf(a).getResultCode());
		assertEquals("新车名", query("SELECT clmc FROM User_Info_MyCar WHERE userch=?", ch));
	}

	@Test
	public void aSaveWhileTheServiceIsAwayIsToldToHaveFailed() throws Exception {
		Cl_BaseInfo a = open("粤H" + UserTestSupport.unique());
		// The click and the wait for the D_Cledit thread both run inside the block, so the save
		// ends while the service is away; the toast is checked afterwards.
		UserTestSupport.whileTheServiceIsAway(() -> {
			a.findViewById(R.id.Cl_baseInfo_ImgSave).performClick();
			UserTestSupport.awaitLoads(a, "D_ClEdit");
			return null;
		});
		assertTrue(waitFor(() -> ShadowToast.showedToast("数据修改失败,请重新修改!")));
	}

	@Test
	public void emptyPlateIsRefused() throws Exception {
		String ch = "粤E" + UserTestSupport.unique();
		Cl_BaseInfo a = open(ch);
		((EditText) a.findViewById(R.id.cl_baseinfo_txtCph)).setText(" ");
		a.findViewById(R.id.Cl_baseInfo_ImgSave).performClick();
		assertEquals("车牌号不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(ch, query("SELECT userch FROM User_Info_MyCar WHERE userch=?", ch));
	}

	/**
	 * Three device codes are tried in turn: one nobody issued, one issued but already on my second
	 * car, and one issued and free. Only the last may replace the car's device.
	 */
	@Test
	public void theDeviceChangesOnlyToAnIssuedCodeNoOtherCarCarries() throws Exception {
		String ch = "粤F" + UserTestSupport.unique(), other = "GPS" + System.nanoTime(), free = "GPS" + System.nanoTime();
		Cl_BaseInfo a = open(ch);
		// Copies my user id onto a second car that carries the other code.
		insert("INSERT INTO User_Info_MyCar (userid, userch, sbbh, clzt) SELECT userid, ?, ?, 0 FROM User_Info_MyCar WHERE userch=?", ch + "G", other, ch);
		insert("INSERT INTO Sb_Info_SbBh (sbbh) VALUES (?), (?)", other, free); // issued by the devices' maker
		a.findViewById(R.id.cl_baseinfo_imgSbBh).performClick(); // 设备更换
		Cl_BaseInfo_SbGh g = Robolectric.buildActivity(Cl_BaseInfo_SbGh.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("SB" + ch, ((EditText) g.findViewById(R.id.cl_baseinfoSbGh_txtYsbm)).getText().toString());
		// Each row holds the code typed, the toast expected and the device code the car must hold
		// afterwards.
		String[][] tries = { { "GPS" + System.nanoTime(), "此设备不存在,请联系客服!", "SB" + ch }, { other, "设备更换失败,请联系客服!", "SB" + ch },
				{ free, "您的设备已经更换完成,新更换的设备将于24小时内开通!", free } };
		for (String[] t : tries) {
			((EditText) g.findViewById(R.id.cl_baseinfoSbGh_txtXsbm)).setText(t[0]);
			g.findViewById(R.id.cl_baseinfoSbGh_btnOk).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
			assertTrue(waitFor(() -> t[1].equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(t[2], query("SELECT sbbh FROM User_Info_MyCar WHERE userch=?", ch));
		}
		// The last try succeeded, so the device-change screen has closed itself.
		assertTrue(g.isFinishing());
	}

	@Test
	public void afterAPhotoIsDeletedATapOpensTheOneTapped() throws Exception {
		long me = UserTestSupport.signIn("car" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		String ch = "粤G" + UserTestSupport.unique();
		long cl = insertKey("clid", "INSERT INTO User_Info_MyCar (userid, userch, clzt) VALUES (?,?,0)", me, ch);
		// Two photos for the car; b.jpg is inserted after a.jpg.
		insert("INSERT INTO User_Info_MyCar_Zp (clid, zplx, zp, zplst) VALUES (?,0,'a.jpg','a_s.jpg'), (?,0,'b.jpg','b_s.jpg')", cl, cl);
		Cl_BaseInfo a = Robolectric.buildActivity(Cl_BaseInfo.class, new Intent().putExtra("strCh", ch)).setup().get();
		GridView gv = (GridView) a.findViewById(R.id.cl_baseinfo_Gv);
		assertTrue(waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 2));
		gv.getAdapter().getView(0, null, gv).findViewById(R.id.Gg_img_B_Del).performClick(); // b.jpg, the newest, shows first
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 删除
		shadowOf(Looper.getMainLooper()).idle();
		// After the delete, position 0 holds a.jpg, so the viewer must receive only that one full
		// URL.
		gv.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("http://photos.example:8803/a.jpg"),
				shadowOf(a).getNextStartedActivityForResult().intent.getStringArrayListExtra("image_urls"));
	}

	@Test
	public void backBeforeThePersonHasLoadedCloses() throws Exception {
		UserTestSupport.signIn("car" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		// Only create() runs, so the person's load has not finished when back is tapped.
		Cl_BaseInfoJr a = Robolectric.buildActivity(Cl_BaseInfoJr.class, new Intent().putExtra("strCh", "张三")).create().get(); // its load still on its way
		a.findViewById(R.id.Cl_baseInfoJr_ImgIco).performClick(); // 返回
		assertTrue(a.isFinishing());
	}

	@Test
	public void aStopsAddressArrivingAfterItsRowWasReusedLeavesTheNewRowsAddress() throws Exception {
		// Each jt entry is one stop as comma-separated text starting with latitude and longitude;
		// the row shows them with six decimals until an address arrives.
		Intent it = new Intent().putStringArrayListExtra("sd", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f")))
				.putStringArrayListExtra("jt", new ArrayList<>(Arrays.asList("22.5,113.9,135,800,08:00,10:15", "23.1,113.3,20,300,11:00,11:20")));
		Cl_MyCar_HisView v = Robolectric.buildActivity(Cl_MyCar_HisView.class, it).setup().get();
		ListView lv = (ListView) v.findViewById(R.id.Cl_GjInfo_View_Lv);
		View row = lv.getAdapter().getView(0, null, lv);
		// After row 0 is bound, the adapter's Gps_Wz field holds the first stop's geocode
		// listener.
		GPS_WzInfo first = ReflectionHelpers.getField(lv.getAdapter(), "Gps_Wz");
		lv.getAdapter().getView(1, row, lv); // the view scrolled to the second stop
		shadowOf(Looper.getMainLooper()).idle();
		TextView dz = (TextView) row.findViewById(R.id.Cl_GjInfo_View_JtItme_lblJtWz);
		assertEquals("23.100000,113.300000", dz.getText().toString());
		// Replays the first stop's address lookup after the row has been rebound, so a late answer
		// for the old stop must not overwrite the new stop's text.
		GeocodeSearch late = new GeocodeSearch(v); // the first stop's answer, arriving only now
		late.setOnGeocodeSearchListener(first);
		late.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(22.5, 113.9), 1000.0f, GeocodeSearch.AMAP));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("23.100000,113.300000", dz.getText().toString());
	}
}
