package com.example.jyac;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.UserTestSupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in at a place, for the map/talk/pub tests (rows and waiting: UserTestSupport), and the team lists' pop-up menus. */
public final class MapsTestSupport {
	private MapsTestSupport() {
	}

	/** Signs in a new User_Info row at (x latitude, y longitude), as the app writes a user's position; answers its id. */
	public static long signIn(String name, double x, double y) throws Exception {
		long id = UserTestSupport.insertKey("userid", "INSERT INTO User_Info (UserName, UserNc, x, y) VALUES (?,?,?,?)", name, name, x, y);
		Constructor<?> c = Item_MyInfo.class.getConstructors()[0];
		Class<?>[] t = c.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0; i < t.length; i++)
			v[i] = t[i] == int.class ? 0 : t[i] == long.class ? 0L : t[i] == double.class ? 0d : t[i] == boolean.class ? false
					: t[i] == String.class ? "" : t[i] == ArrayList.class ? new ArrayList<LatLng>() : null;
		v[0] = id;
		v[1] = name;
		v[3] = x;
		v[4] = y;
		v[5] = true;
		Item_MyInfo me = (Item_MyInfo) c.newInstance(v);
		ArrayList<Item_MyInfo> l = new ArrayList<Item_MyInfo>();
		l.add(me);
		((MyApplication) RuntimeEnvironment.getApplication()).setP_MyInfo(l);
		return id;
	}

	/** Clicks the cell captioned text of the screen's pop-up menu grid held in its field grid (Gv, Gv_Qj). */
	public static void tapCell(Activity a, String grid, String text) {
		GridView gv = ReflectionHelpers.getField(a, grid);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			if (((TextView) cell.findViewById(R.id.Fx_Main_Txt_Title)).getText().toString().equals(text)) {
				gv.getOnItemClickListener().onItemClick(gv, cell, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu cell " + text);
	}

	/** Two teams of me, monitored, each with me as its one member. */
	public static void twoTeams(long me) throws Exception {
		for (String mc : new String[] { "自驾七队", "自驾八队" }) {
			String no = String.valueOf(UserTestSupport.unique());
			UserTestSupport.insert("INSERT INTO ClTd_Info (tdbh, tdmc, cjrid) VALUES (?, ?, ?)", no, mc, me);
			UserTestSupport.insert("INSERT INTO ClTd_Info_Cy (tdbh, yhid, zt, yxjk) VALUES (?, ?, 0, 1)", no, me);
		}
	}

	/** On a team list of two rows: chooses the first team, shows its members, chooses the other, and once its loads have answered presses OK (id ok); answers the screen's result. */
	public static android.content.Intent otherTeamChosenAfterTheFirstsMembersWereShown(Activity a, android.widget.ListView lv, int ok) throws Exception {
		for (int[] tap : new int[][] { { 0, R.id.relativeLayout21 }, { 0, R.id.imageView1 }, { 1, R.id.relativeLayout21 } }) {
			lv.getAdapter().getView(tap[0], null, lv).findViewById(tap[1]).performClick(); // chosen, its members shown, the other chosen
			shadowOf(Looper.getMainLooper()).idle();
		}
		UserTestSupport.awaitLoads(a, "D_TdCy", "D_TdCl", "D_set");
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(ok).performClick();
		return shadowOf(a).getResultIntent();
	}

	/** Asks for help from the team of the list's first row by one-tap SMS (团队求救, 短信团长, 确定), from the row's more icon (id more). */
	public static void smsTheLeaderOfTheFirstTeam(Activity a, android.widget.ListView lv, int more) {
		lv.getAdapter().getView(0, null, lv).findViewById(more).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		tapCell(a, "Gv", "团队求救");
		tapCell(a, "Gv_Qj", "短信团长");
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		ad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
		shadowOf(Looper.getMainLooper()).idle();
	}
}
