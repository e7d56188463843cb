package com.valroro.cldd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 车辆调度: a car request added, edited and listed through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ClDdTest {
	private int qy;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void signInToACompany() throws Exception {
		signIn("dd" + System.nanoTime(), "139" + unique(), 0);
		Item_MyInfo me = ((MyApplication) RuntimeEnvironment.getApplication()).getP_MyInfo().get(0);
		qy = unique();
		me.Iyhlx_qy_cldd_Qyid = qy;
		me.Iyhlx_qy_cldd_Uid = (int) me.P_I_UserID;
	}

	private static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void companyMenuOpensTheDispatchScreens() throws Exception {
		Qy_MainMenu m = Robolectric.buildActivity(Qy_MainMenu.class).setup().get();
		GridView gv = (GridView) m.findViewById(R.id.Qy_Main_Gv_ClGl);
		Class<?>[] opens = { ClDd_MyLst_Sq.class, ClDd_MyLst_Sp.class, ClDd_MyLst_Gd.class, null, ClDd_JkDxLst.class, ClDd_ClBjInfo_Lst.class };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] == null)
				continue;
			gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
			assertEquals(opens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void addedRequestShowsInMyRequests() throws Exception {
		ClDd_MyLst_Sq lst = Robolectric.buildActivity(ClDd_MyLst_Sq.class).setup().get();
		ListView lv = (ListView) lst.findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		assertEquals(0, rows(lv));

		lst.findViewById(R.id.Qy_ClGl_Lst_Sq_imgAdd).performClick();
		Intent it = shadowOf(lst).getNextStartedActivity();
		ClSq_Add add = Robolectric.buildActivity(ClSq_Add.class, it).setup().get();
		type(add, R.id.Qy_ClGl_Lst_txtYcSy, "送客户");
		type(add, R.id.Qy_ClGl_Lst_txtQd, "公司");
		type(add, R.id.Qy_ClGl_Lst_txtZd, "机场");
		type(add, R.id.Qy_ClGl_Lst_txtCcRs, "3");
		add.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertTrue(waitFor(add::isFinishing));
		assertEquals(11, shadowOf(add).getResultCode());
		assertEquals("送客户", query("SELECT purposeofuse FROM SubSys_Company_Dispatch WHERE companyid=?", qy));

		shadowOf(lst).receiveResult(it, 11, null);
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void editedRequestIsSaved() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, startaddress, endaddress, passengernum, usetime) VALUES (?,?,?,?,?,?)",
				qy, "开会", "公司", "会场", 2, "2024-05-01 09:00:00");
		ClSq_Mody m = Robolectric.buildActivity(ClSq_Mody.class, new Intent().putExtra("id", (int) id)).setup().get();
		EditText yt = (EditText) m.findViewById(R.id.Qy_ClGl_Lst_txtYcSy);
		assertTrue(waitFor(() -> "开会".equals(yt.getText().toString())));
		yt.setText("培训");
		m.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertTrue(waitFor(m::isFinishing));
		assertEquals("培训", query("SELECT purposeofuse FROM SubSys_Company_Dispatch WHERE id=?", id));
	}

	@Test
	public void approvedRequestGetsItsCarAndDriver() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, startaddress, endaddress, passengernum, zt) VALUES (?,?,?,?,?,0)",
				qy, "出差", "公司", "车站", 1);
		// another company's car is not offered
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, name, isdisping) VALUES (?,'他司车',0)", qy + 1);
		long car = insertKey("id", "INSERT INTO SubSys_Company_CombData_Pro (companyid, name, isdisping) VALUES (?,?,0)", qy, "粤A-" + qy);
		ClDd_MyLst_Sp lst = Robolectric.buildActivity(ClDd_MyLst_Sp.class).setup().get();
		ListView lv = (ListView) lst.findViewById(R.id.Qy_ClGl_Lst_Sq_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));

		ClSq_Sp sp = Robolectric.buildActivity(ClSq_Sp.class, new Intent().putExtra("id", (int) id)).setup().get();
		for (int v : new int[] { R.id.Qy_ClGl_Lst_PzCl_txtClPz, R.id.Qy_ClGl_Lst_PzCl_txtSjPz }) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			sp.findViewById(v).performClick();
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		sp.findViewById(R.id.Qy_ClGl_Lst_PzCl_btnQdSp).performClick();
		assertTrue(waitFor(sp::isFinishing));
		assertTrue(waitFor(() -> Integer.valueOf(2).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
		assertEquals(car, ((Number) query("SELECT clid FROM SubSys_Company_Dispatch WHERE id=?", id)).longValue());
	}

	@Test
	public void alarmsAreChosenByACarOfTheCompany() throws Exception {
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, name, isdisping) VALUES (?,'他司车',0)", qy + 1);
		insert("INSERT INTO SubSys_Company_CombData_Pro (companyid, name, isdisping) VALUES (?,?,0)", qy, "粤B-" + qy);
		ClDd_ClBjInfo_Lst a = Robolectric.buildActivity(ClDd_ClBjInfo_Lst.class).setup().get();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.Cl_BjInfo_Lst_ImgSel).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("粤B-" + qy, ((android.widget.TextView) a.findViewById(R.id.Cl_BjInfo_Lst_lblTitle)).getText().toString());
	}

	private ClSq_Gc returning(long id, String km) throws Exception {
		ClSq_Gc gc = Robolectric.buildActivity(ClSq_Gc.class, new Intent().putExtra("id", (int) id).putExtra("mbds", 100).putExtra("ch", "粤A-1")
				.putExtra("ccsj", "2024-05-01 09:00:00")).setup().get();
		type(gc, R.id.Qy_ClGl_Lst_SjGd_txtMbDs, km);
		gc.findViewById(R.id.Qy_ClGl_Lst_SjGd_btnQdSq).performClick();
		return gc;
	}

	@Test
	public void returnedCarRecordsItsMileage() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, zt) VALUES (?,?,2)", qy, "出差");
		ClSq_Gc gc = returning(id, "150");
		assertTrue(waitFor(gc::isFinishing));
		assertEquals(50, ((Number) query("SELECT actualkm FROM SubSys_Company_Dispatch WHERE id=?", id)).intValue());
		assertTrue(waitFor(() -> Integer.valueOf(5).equals(query("SELECT zt FROM SubSys_Company_Dispatch WHERE id=?", id))));
	}

	@Test
	public void mileageBelowTheStartIsRefused() throws Exception {
		long id = insertKey("id", "INSERT INTO SubSys_Company_Dispatch (companyid, purposeofuse, zt) VALUES (?,?,2)", qy, "出差");
		returning(id, "90");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("可能码表里程填写有误"));
		assertEquals(0, ((Number) query("SELECT watchkm FROM SubSys_Company_Dispatch WHERE id=?", id)).intValue());
	}

	@Test
	public void requestWithoutPurposeIsRefused() throws Exception {
		ClSq_Add add = Robolectric.buildActivity(ClSq_Add.class).setup().get();
		type(add, R.id.Qy_ClGl_Lst_txtQd, "公司");
		add.findViewById(R.id.Qy_ClGl_Lst_btnQdSq).performClick();
		assertEquals("用车事由不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(0L, ((Number) query("SELECT COUNT(*) FROM SubSys_Company_Dispatch WHERE companyid=?", qy)).longValue());
	}
}
