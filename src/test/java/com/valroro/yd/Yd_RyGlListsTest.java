package com.valroro.yd;

import static com.valroro.user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jyac.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Sport staff lists: a team's devices and logs, online rates by college and class, members, alarms. */
@RunWith(RobolectricTestRunner.class)
public class Yd_RyGlListsTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void aTeamsDevicesAndLogsAreListed() throws Exception {
		signIn(811, "rl1", 85);
		int td = unique();
		insert("INSERT INTO ifn_groups_device (clid, userch, isonline, jklx, assstate) VALUES (?, '浙A1234', 1, 1, 0)", td);
		Yd_RyGl_TdCarLst a = Robolectric.buildActivity(Yd_RyGl_TdCarLst.class, new Intent().putExtra("tdno", td)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Cl_tdcar_Lv);
		assertTrue(waitFor(() -> shows(lv, "浙A1234[在线]")));
		insert("INSERT INTO v_groups_task (gid, wdid, oname, contents) VALUES (?, 811, 'rl1', '东门巡查')", td);
		Yd_RyGl_TdRzLst r = Robolectric.buildActivity(Yd_RyGl_TdRzLst.class, new Intent().putExtra("tdno", td).putExtra("tdmc", "巡查队")).setup().get();
		final ListView rl = (ListView) r.findViewById(R.id.Cl_Td_GgLst_Lv);
		assertTrue(waitFor(() -> rows(rl) == 1));
	}

	@Test
	public void onlineRatesAndMembersAreListed() throws Exception {
		signIn(812, "rl2", 86);
		String yx = "学院" + unique();
		insert("INSERT INTO ifn_ins2_online (ins2id, ins2name, insid, zrs, joinnum, onlinenum, peronline) VALUES (12, ?, 86, 10, 8, 4, 0.5)", yx);
		Yd_RyGl_YxSxLst a = Robolectric.buildActivity(Yd_RyGl_YxSxLst.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> shows(lv, yx)));
		String bj = "班" + unique();
		insert("INSERT INTO ifn_ins3_online (ins2id, ins2name, ins3id, ins3name, insid, zrs, joinnum, onlinenum, peronline) VALUES (12, ?, 13, ?, 86, 5, 4, 2, 0.5)", yx, bj);
		Yd_RyGl_YxBmSxLst b = Robolectric.buildActivity(Yd_RyGl_YxBmSxLst.class, new Intent()).setup().get();
		final ListView bl = (ListView) b.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> shows(bl, bj)));
		insert("INSERT INTO ifn_member_ordinary (wdid, oname, osex, ins2name, ins3name, isonline) VALUES (8121, '赵六', '男', ?, ?, 1)", yx, bj);
		insert("INSERT INTO ifn_member_ordinary (wdid, oname, osex, ins2name, ins3name, isonline) VALUES (8122, '钱七', '女', ?, ?, 0)", yx, bj);
		Yd_RyGl_RyWzMxLst m = Robolectric.buildActivity(Yd_RyGl_RyWzMxLst.class, new Intent().putExtra("yx", yx).putExtra("bm", "")).setup().get();
		final ListView ml = (ListView) m.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> rows(ml) == 2));
	}

	@Test
	public void todaysAlarmsAreListed() throws Exception {
		signIn(813, "rl3", 87);
		String name = "孙" + unique();
		insert("INSERT INTO ifn_alarms (wdid, oname, osex, ins2name, ins3name, alarmnum, alarmnumday) VALUES (8131, ?, '男', '体育学院', '一班', 3, 2)", name);
		Yd_RyGl_DtYjBjLst a = Robolectric.buildActivity(Yd_RyGl_DtYjBjLst.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_Lst_WdLw_Lv);
		assertTrue(waitFor(() -> shows(lv, name)));
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (has(row, name))
				row.findViewById(R.id.relativeLayout2).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
		// the member's alarms of the day, not the signed-in user's
		for (String t : new String[] { " 08:10:00", " 09:20:00" })
			insert("INSERT INTO t_alarms (alarmtime, alarmtype, insid, wdid, lat, lng) VALUES (?, 2, 87, 8131, 30, 120)", it.getStringExtra("rq") + t);
		insert("INSERT INTO t_alarms (alarmtime, alarmtype, insid, wdid, lat, lng) VALUES (?, 2, 87, 813, 30, 120)", it.getStringExtra("rq") + " 10:00:00");
		Yd_RyGl_RyYjMxLst d = Robolectric.buildActivity(Yd_RyGl_RyYjMxLst.class, it).setup().get();
		final ListView dl = (ListView) d.findViewById(R.id.Yd_Lst_RyYjMx_Lv);
		assertTrue(waitFor(() -> rows(dl) == 2));
	}

	@Test
	public void aTeamsAttachmentsAreListed() throws Exception {
		signIn(814, "rl4", 88);
		String title = "路线图" + unique();
		insert("INSERT INTO ifn_groups_attach (gid, title, contents, assstate) VALUES (8141, ?, '东门到西门', 0)", title);
		Yd_RyGl_RwFj a = Robolectric.buildActivity(Yd_RyGl_RwFj.class, new Intent().putExtra("rwid", 8141)).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Cl_BjInfo_Lst_Lv);
		assertTrue(waitFor(() -> shows(lv, title)));
	}

	@Test
	public void todaysHealthAlarmsAreListed() throws Exception {
		signIn(815, "rl5", 89);
		String name = "周" + unique();
		long who = insertKey("userid", "INSERT INTO User_Info (UserName, UserNc) VALUES (?, ?)", name, name);
		insert("INSERT INTO t_healthmonitor (bemid, mtype, mname, mvala, mstate, jcsj, recorderid) VALUES (?, 1, '体温', 38.5, 1, '2099-01-01 08:00:00', 815)", who);
		Yd_Lst_RyGl_DrJkBjMx a = Robolectric.buildActivity(Yd_Lst_RyGl_DrJkBjMx.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		assertTrue(waitFor(() -> shows(lv, name)));
	}

	// Whether a row of the list shows text in one of its TextViews.
	private static boolean shows(ListView lv, String text) {
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (has(a.getView(i, null, lv), text))
				return true;
		return false;
	}

	private static boolean has(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (has(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
