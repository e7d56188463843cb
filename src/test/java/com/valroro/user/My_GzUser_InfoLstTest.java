package com.valroro.user;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A followed user's page: the trips and routes they published. */
@RunWith(RobolectricTestRunner.class)
public class My_GzUser_InfoLstTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void listsTheFollowedUsersTripsAndRoutes() throws Exception {
		signIn("gzinfo1", "13800000141", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('驴友')");
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '西湖一日游', 1, 1)", f);
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '千岛湖', 1, 1)", f);
		insert("INSERT INTO User_XcGl (YhId, XcMc, ShZt, Zt) VALUES (?, '未审核', 0, 1)", f);
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '环湖骑行', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "驴友").putExtra("xcsl", 2).putExtra("lxsl", 1).putExtra("wzsl", 0);
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 2));
		assertEquals("驴友", ((TextView) a.findViewById(R.id.User_GzInfo_Lst_txtName)).getText().toString());
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		assertTrue(waitFor(() -> rows(lv) == 1));
	}

	@Test
	public void routesTappedBeforeTheyCameAreListed() throws Exception {
		signIn("gzinfo2", "13800000142", 0);
		long f = insertKey("userid", "INSERT INTO User_Info (UserName) VALUES ('骑友')");
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '运河骑行', 1, 1)", f);
		insert("INSERT INTO User_LxGl (YhId, LxMc, ShZt, Zt) VALUES (?, '湘湖环线', 1, 1)", f);
		Intent it = new Intent().putExtra("gzrid", (int) f).putExtra("name", "骑友").putExtra("xcsl", 0).putExtra("lxsl", 2).putExtra("wzsl", 0);
		// 路线 is tapped at once: before the main looper has handled the loaders' answers
		My_GzUser_InfoLst a = Robolectric.buildActivity(My_GzUser_InfoLst.class, it).create().start().postCreate(null).resume().get();
		a.findViewById(R.id.User_GzInfo_Lst_BtnLx).performClick();
		awaitLoads(a, "D_XcLst", "D_XlLst");
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.User_GzInfo_Lst_Lv);
		assertEquals("路线(2)", ((TextView) a.findViewById(R.id.User_GzInfo_Lst_BtnLx)).getText().toString());
		assertTrue(waitFor(() -> rows(lv) == 2));
	}
}
