/*
 * Tests the Sys_Info_Lst list of messages for user 0. Messages are counted, one or two are added,
 * and the list's row count must follow. This also holds after a load that failed while the service
 * "D_Sys" was away, followed by a pull-down.
 */
package com.valroro.sys;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 系统消息: the messages sent to everyone (user 0). */
@RunWith(RobolectricTestRunner.class)
public class Sys_Info_LstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsTheSystemMessages() throws Exception {
		signIn("sys1", "13800000031", 0);
		// The count is taken before the insert, since other tests in the class add their own user
		// 0 messages.
		int before = ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=0")).intValue();
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr) VALUES (0, '升级', '新版本已发布')");
		final RefreshListView lv = (RefreshListView) Robolectric.buildActivity(Sys_Info_Lst.class).setup().get()
				.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == before + 1));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		signIn("sys" + unique(), "139" + unique(), 0);
		int before = ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=0")).intValue();
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr) VALUES (0, '维护', '今晚维护')");
		Sys_Info_Lst a = Robolectric.buildActivity(Sys_Info_Lst.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == before + 1));
		pulledWhileTheServiceIsAway(a, lv, "D_Sys", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr) VALUES (0, '维护完成', '已恢复')");
		pullDown(lv);
		// Both messages added in this test are listed, giving before + 2.
		assertTrue(waitFor(() -> rows(lv) == before + 2));
	}

	@Test
	public void aFirstLoadThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		signIn("sys" + unique(), "139" + unique(), 0);
		int before = ((Number) query("SELECT COUNT(*) FROM Note_Sys WHERE UserId=0")).intValue();
		insert("INSERT INTO Note_Sys (UserId, XxBt, XxNr) VALUES (0, '通知', '服务恢复')");
		// The screen is opened with a plain Intent while "D_Sys" is away, so its first load fails
		// and only the toast is checked.
		Sys_Info_Lst a = openedWhileTheServiceIsAway(Sys_Info_Lst.class, new Intent(), "D_Sys");
		assertTrue(waitFor(() -> ShadowToast.showedToast("可能由于网络问题,信息查询失败,请稍后再试!")));
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// The later pull must bring the message added before the screen opened.
		pullDown(lv);
		assertTrue(waitFor(() -> rows(lv) == before + 1));
	}
}
