/*
 * Robolectric tests of Cl_BjInfo_Lst: each test signs in a fresh user and seeds a car, plus alarm
 * rows in User_info_MyCar_Cs or User_Info_MyCar_Bj. The screen is then opened for a speeding alarm
 * type, given by BjLx and Ilx, and the test checks the row count of its list. Rows arrive from the
 * server after setup, so counts are polled with UserTestSupport.waitFor. The tests cover opening
 * and marking an alarm read, paging, filters and type switches, and recovery by pulling down after
 * the service could not be reached.
 */
package com.valroro.bjgl;

import static com.valroro.user.UserTestSupport.insert;
import static com.valroro.user.UserTestSupport.query;
import static com.valroro.user.UserTestSupport.rows;
import static com.valroro.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.user.UserTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 报警管理: the speeding alarms of my cars listed, one shown where it happened and marked read. */
@RunWith(RobolectricTestRunner.class)
public class Cl_BjInfo_LstTest {
	@BeforeClass
	public static void server() {
		// Starts the shared stub server before any test; each test makes its own user and ids with
		// unique values.
		StubServer.start();
	}

	@Test
	public void unreadSpeedAlarmIsListedShownWhereItHappenedAndMarkedRead() throws Exception {
		// A nanoTime-based account name and a unique phone number keep each run's user apart on
		// the long-lived server.
		long me = UserTestSupport.signIn("bj" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cs = UserTestSupport.unique(), cl = UserTestSupport.unique();
		insert("INSERT INTO user_info_mycar (clid, userid, userch, jklx) VALUES (?,?,?,1)", cl, me, "粤B54321");
		// zt=0 is the unread state; the last assertion expects 1 once the alarm is marked read.
		insert("INSERT INTO User_info_MyCar_Cs (csid, clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,?,113.3,23.1,90,60,0)", cs, cl, me);
		Cl_BjInfo_Lst a = Robolectric.buildActivity(Cl_BjInfo_Lst.class, new Intent().putExtra("BjLx", "超速报警").putExtra("Ilx", "2")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The adapter counts header rows, so the first alarm row sits at getHeaderViewsCount().
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Cl_BjInfo_Lst_More_txtxxWz).performClick();
		Map_View v = Robolectric.buildActivity(Map_View.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The marker sits at wd as latitude and jd as longitude: wd=23.1 and jd=113.3 give
		// LatLng(23.1, 113.3).
		assertEquals(new LatLng(23.1, 113.3), ((MapView) v.findViewById(R.id.Map_View_Map)).getMap().getMapScreenMarkers().get(0).getPosition());
		// A fresh row view is asked for, since the earlier one is not reused.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.Cl_BjInfo_Lst_More_lblDel).performClick();
		// The row leaves the list at once, with no wait, while the server update is polled
		// afterwards.
		assertEquals(0, rows(lv));
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(query("SELECT zt FROM User_info_MyCar_Cs WHERE csid=?", cs))));
	}

	@Test
	public void aPullDownThatCouldNotReachTheServiceCanBePulledAgain() throws Exception {
		long me = UserTestSupport.signIn("bj" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO user_info_mycar (clid, userid, userch, jklx) VALUES (?,?,?,1)", cl, me, "粤B54322");
		insert("INSERT INTO User_info_MyCar_Cs (csid, clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,?,113.3,23.1,90,60,0)", UserTestSupport.unique(), cl, me);
		Cl_BjInfo_Lst a = Robolectric.buildActivity(Cl_BjInfo_Lst.class, new Intent().putExtra("BjLx", "超速报警").putExtra("Ilx", "2")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> rows(lv) == 1));
		// The pull runs while D_BjCs cannot reach the service and must show the given message.
		UserTestSupport.pulledWhileTheServiceIsAway(a, lv, "D_BjCs", "可能由于网络问题,信息查询失败,请稍后再试!");
		insert("INSERT INTO User_info_MyCar_Cs (csid, clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,?,113.4,23.2,95,60,0)", UserTestSupport.unique(), cl, me);
		UserTestSupport.pullDown(lv);
		// The second alarm, added after the failure, arrives with a normal pull, so a failed pull
		// does not stop later ones.
		assertTrue(waitFor(() -> rows(lv) == 2));
	}

	@Test
	public void eachFilterAndTypeStartsAtItsFirstPageAndLoadsMore() throws Exception {
		long me = UserTestSupport.signIn("bj" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO user_info_mycar (clid, userid, userch, jklx) VALUES (?,?,?,1)", cl, me, "粤B54323");
		// Eleven rows of each alarm kind make a first page of 10 with one more row loaded by
		// scrolling.
		for (int i = 0; i < 11; i++) {
			insert("INSERT INTO User_info_MyCar_Cs (clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,113.3,23.1,90,60,0)", cl, me);
			insert("INSERT INTO User_Info_MyCar_Bj (clid, userid, jd, wd, bjnr, zt) VALUES (?,?,113.3,23.1,'碰撞',1)", cl, me);
		}
		// One speeding row already in state 1 is the only one the 已读 filter shows.
		insert("INSERT INTO User_info_MyCar_Cs (clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,113.3,23.1,90,60,1)", cl, me);
		Cl_BjInfo_Lst a = Robolectric.buildActivity(Cl_BjInfo_Lst.class, new Intent().putExtra("BjLx", "超速报警").putExtra("Ilx", "2")).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// The last visible position being set means the list has been laid out, so scrolling can
		// reach its end.
		assertTrue(waitFor(() -> rows(lv) == 10 && lv.getLastVisiblePosition() >= 0));
		UserTestSupport.scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 11));
		a.findViewById(R.id.Cl_BjInfo_Lst_lblYd).performClick(); // 已读
		assertTrue(waitFor(() -> rows(lv) == 1));
		a.findViewById(R.id.Cl_BjInfo_Lst_ImgAq).performClick(); // 安全报警
		// Switching the type starts again at a first page of 10.
		assertTrue(waitFor(() -> rows(lv) == 10 && lv.getLastVisiblePosition() >= 0));
		UserTestSupport.scrollToTheEnd(lv);
		assertTrue(waitFor(() -> rows(lv) == 11));
	}

	@Test
	public void alarmsThatCouldNotLoadAtFirstComeWithAPull() throws Exception {
		long me = UserTestSupport.signIn("bj" + System.nanoTime(), "139" + UserTestSupport.unique(), 0);
		int cl = UserTestSupport.unique();
		insert("INSERT INTO user_info_mycar (clid, userid, userch, jklx) VALUES (?,?,?,1)", cl, me, "粤B54324");
		insert("INSERT INTO User_info_MyCar_Cs (clid, userid, jd, wd, sjsd, xzsd, zt) VALUES (?,?,113.3,23.1,90,60,0)", cl, me);
		// The screen is opened while D_BjCs cannot reach the service, so no row has come yet.
		Cl_BjInfo_Lst a = UserTestSupport.openedWhileTheServiceIsAway(Cl_BjInfo_Lst.class,
				new Intent().putExtra("BjLx", "超速报警").putExtra("Ilx", "2"), "D_BjCs");
		ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		UserTestSupport.pullDown(lv);
		// A single pull down brings the alarm once the service answers.
		assertTrue(waitFor(() -> rows(lv) == 1));
	}
}
