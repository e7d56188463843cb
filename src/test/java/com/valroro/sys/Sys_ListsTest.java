package com.valroro.sys;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertTrue;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Devices on offer and the service points, fixed and mobile. */
@RunWith(RobolectricTestRunner.class)
public class Sys_ListsTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static int count(String sql) throws Exception {
		return ((Number) query(sql)).intValue();
	}

	@Test
	public void listsTheDevices() throws Exception {
		signIn("sb3", "13800000081", 0);
		final int n = count("SELECT COUNT(*) FROM Sb_Info WHERE SbId>0");
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Sb_Lst.class).setup().get().findViewById(R.id.Pc_Lst_Pl_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
	}

	@Test
	public void listsFixedThenMobileServicePoints() throws Exception {
		signIn("fw1", "13800000082", 0);
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (1, '西湖服务站', 0, 1, 0, '杭州')");
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (2, '滨江服务站', 0, 1, 0, '杭州')");
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (3, '上门安装', 1, 1, 0, '杭州')");
		final int fixed = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=0 AND DlsDj=1");
		final int mobile = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=1 AND DlsDj=1");
		Fw_Info_Lst a = Robolectric.buildActivity(Fw_Info_Lst.class).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fw_XsFw_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == fixed));
		a.findViewById(R.id.Fw_XsFw_Lst_btnSmFw).performClick();
		assertTrue(waitFor(() -> rows(lv) == mobile));
	}

	@Test
	public void listsTheCompanyServicePointsOfTheCity() throws Exception {
		signIn("fw2", "13800000083", 0);
		insert("INSERT INTO Dls_Info (DlsId, DlsMc, DlsLx, DlsDj, Zt, Cs) VALUES (4, '天山服务站', 1, 1, 0, '乌鲁木齐')");
		final int n = count("SELECT COUNT(*) FROM Dls_Info WHERE Zt=0 AND DlsLx=1 AND DlsDj=1 AND Cs LIKE '%乌鲁木齐%'");
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Fw_Info_Lst_Qy.class).setup().get().findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == n));
	}
}
