/*
 * Checks a task team's route list and log form on the stub server. The route test links two
 * planned lines to a team id from unique() and clicks the first route. It then seeds two way
 * points under the Iid that the started Intent carries, before building Yd_Map_View from that
 * Intent, so the map finds them when it loads. The log tests submit through Yd_RyGl_RwRzAdd and
 * check both the toast and the rows in v_groups_task.
 */
package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sport, part 2: a task team's routes and logs. */
@RunWith(RobolectricTestRunner.class)
public class Yd_RyGlTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void aTeamsRoutesAreListedAndOneOpensOnTheMap() throws Exception {
		signIn(801, "rg1", 81);
		int g = unique();
		for (String l : new String[] {"东线", "西线"})
			insert("INSERT INTO t_groups_line (gid, lineid) VALUES (?, ?)", g, insertKey("id", "INSERT INTO t_planline (lname, insid) VALUES (?, 81)", l));
		final Yd_RyGl_RwLx a = Robolectric.buildActivity(Yd_RyGl_RwLx.class, new Intent().putExtra("rwid", g)).setup().get();
		final RefreshListView lv = (RefreshListView) a.findViewById(R.id.Fx_Pl_LstView);
		assertTrue(waitFor(() -> rows(lv) == 2));
		// the route's way points show as markers on Yd_Map_View
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent it = shadowOf(a).getNextStartedActivity();
		for (int i = 0; i < 2; i++)
			insert("INSERT INTO t_planline_pathway (plid, pname, lat, lng) VALUES (?, ?, 30.2, ?)", it.getIntExtra("Iid", 0), "点" + i, 120.1 + i * 0.01);
		Yd_Map_View m = Robolectric.buildActivity(Yd_Map_View.class, it).setup().get();
		// Advancing the main looper by 300 ms lets delayed map work run before the markers are
		// polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		final MapView mv = (MapView) m.findViewById(R.id.Map_Main_A_Map);
		assertTrue(waitFor(() -> mv.getMap().getMapScreenMarkers().size() == 2));
	}

	@Test
	public void aLogIsWrittenToTheTeam() throws Exception {
		signIn(802, "rg2", 82);
		Yd_RyGl_RwRzAdd a = Robolectric.buildActivity(Yd_RyGl_RwRzAdd.class, new Intent().putExtra("tdno", 8201)).setup().get();
		((EditText) a.findViewById(R.id.Yd_RyGl_RwRzAdd_txtNr)).setText("巡查完毕");
		a.findViewById(R.id.Yd_RyGl_RwRzAdd_btnOk).performClick();
		assertTrue(waitFor(() -> "日志已保存!".equals(ShadowToast.getTextOfLatestToast())));
		// Exactly one row with this team, writer and text shows the log was stored once.
		assertEquals(1, ((Number) query("SELECT COUNT(*) FROM v_groups_task WHERE gid=8201 AND wdid=802 AND contents='巡查完毕'")).longValue());
	}

	@Test
	public void anEmptyLogIsRefused() throws Exception {
		signIn(803, "rg3", 83);
		Yd_RyGl_RwRzAdd a = Robolectric.buildActivity(Yd_RyGl_RwRzAdd.class, new Intent().putExtra("tdno", 8301)).setup().get();
		a.findViewById(R.id.Yd_RyGl_RwRzAdd_btnOk).performClick();
		assertEquals("请输入日志内容!", ShadowToast.getTextOfLatestToast());
		// Nothing was typed, so besides the toast, team 8301 must have no rows.
		assertEquals(0, ((Number) query("SELECT COUNT(*) FROM v_groups_task WHERE gid=8301")).longValue());
	}
}
