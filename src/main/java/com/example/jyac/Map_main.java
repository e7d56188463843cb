/*
 * Holds the hub's state and draws everything the other screens hand back. Most work is
 * asynchronous: a loader thread is started with a handler and a message code, and mHandler, or a
 * handler set on the loader just before start, copies the result into MyApplication or onto the
 * map. Drawn objects are kept per layer in Arr_Fl so one layer can be cleared and redrawn, while
 * the markers for monitored objects and rentals are kept in their own lists. Message 8 posts
 * itself again every 30 seconds to refresh the monitored objects and friends, until onDestroy
 * removes it. Drawing mode and a run are plain fields switched by buttons and by map and location
 * callbacks.
 */
package com.example.jyac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.valroro.cldd.Data_GetQyCl;
import com.valroro.cldd.Item_ClInfo;
import com.valroro.getdata.Adp_Item_XlWz;
import com.valroro.getdata.Data_GetBaseArr;
import com.valroro.getdata.Data_GetNoteSl;
import com.valroro.getdata.Data_GetUserGxOut;
import com.valroro.getdata.Data_GetUserInfo_JK;
import com.valroro.getdata.Data_GetWzLxName;
import com.valroro.getdata.Data_GetXlGis;
import com.valroro.getdata.Data_GetXlLxName;
import com.valroro.getdata.Data_GetXlWzGis;
import com.valroro.getdata.Item_UserInfo_Jk;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.mycar.Data_Cl_His;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GetClPp;
import com.valroro.pub.Data_GetSf;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.TcpClient;
import com.valroro.qj.Data_Qj_Bs;
import com.valroro.qj.Data_User_His;
import com.valroro.sys.Data_NoteSend;
import com.valroro.user.Adp_MyMain;
import com.valroro.user.Adp_MyMain_A;
import com.valroro.user.Data_GetMyInfoSl;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.xcgl.Data_XcGl_Lx;
import com.valroro.xcgl.Data_XcGl_Wz;
import com.valroro.xlgl.Adp_XlInfo_Item;
import com.valroro.xlgl.Data_Xl_JwdMody;
import com.valroro.yd.Data_YdHIs_LocAdd;
import com.valroro.yd.Data_YdPb_Main;
import com.valroro.yd.Data_Yd_Add;
import com.valroro.yd.Data_Yd_Add_Loc;
import com.valroro.yjgl.Data_GetYjGIS_Mp;
import com.valroro.yjgl.Data_YjAdd;
import com.valroro.zlfw.Data_WdZlLst;
import com.valroro.zlfw.Item_ZlInfo;
import com.valroro.zlfw.Zl_ZlView_A;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主地图 (the hub Login_main opens after sign-in): the signed-in user and his cars on the map, and
 * three menus that open each module's first screen: Adp_MoreMenu (map, monitoring, fleet), Adp_MyMain_A
 * (places, routes, trips, cars, sport) and Adp_MyMain ("mine"). Screens are named by class name,
 * so the hub does not depend on them being built. On arrival it loads the shared lists the
 * screens read from MyApplication (base parameters, place and route types, car brands, provinces)
 * and connects the talk client, whose output stream the talk screens send on. What the screens hand
 * back (onActivityResult) it shows on its map: the monitored objects, located friends, places, routes
 * and trips, alert areas, a run's track, a car's track of a day, a company car, a call's track and
 * rentals; it keeps the monitoring
 * set and the rental filter and hands them to those screens again.
 */
public class Map_main extends Activity {

	// title, class, then optional extras: name and value ("i:" int, "s:" string, "l:" empty string list;
	// "#uid", "#sf", "#cs" the user's id, province, city; "#hydh" the friends located last, "#xs", "#ls"
	// the user's class and teacher joining states). The monitoring lists (Map_Jkdx_Lst*) also get the
	// kept set Bd_Jk, and Zl_Info_Search the last filter Bd_Zl. Navigation (Dh_Main) opens for a place
	// (17, 1003) and a rental (Zl_ZlView_A) from its marker.
	private static final String[][] Str_Menu = {
			{ "监控对象", "com.example.jyac.Map_Jkdx_Lst" },
			{ "好友监控", "com.example.jyac.Map_Jkdx_Lst_Hy" },
			{ "设备监控", "com.example.jyac.Map_Jkdx_Lst_Sb" },
			{ "车队监控", "com.example.jyac.Map_Jkdx_Lst_Td" },
			{ "好友对象", "com.example.jyac.Map_Hydx_Lst", "jkmc", "s:#hydh" },
			{ "地图设置", "com.example.jyac.Map_Cls" },
			{ "路径规划", "com.example.jyac.Map_LjGh_Lst", "jkdx", "l:", "wzdx", "l:" },
			{ "我共享的车", "com.valroro.clgxgl.Cl_GxCarOut_Lst" },
			{ "报警信息", "com.valroro.bjgl.Cl_BjInfo_Lst", "BjLx", "s:报警信息", "Ilx", "s:0" },
			{ "企业管理", "com.valroro.cldd.Qy_MainMenu" },
			{ "我的圈子", "com.valroro.qj.Qj_View", "uid", "i:#uid" },
			{ "圈子设置", "com.valroro.qj.Qj_Lst_CySet" },
			{ "游记攻略", "com.valroro.yjglview.YjView_Lst" },
			{ "预警管理", "com.valroro.yjgl.Yj_Info_Mg" },
			{ "全国统计", "com.valroro.yq.Yq_Main_QgMx" },
			{ "城市统计", "com.valroro.yq.Yq_Main_CsMx", "sf", "s:#sf", "cs", "s:#cs" } };
	private static final String[][] Str_More = {
			{ "位置管理", "com.valroro.wzgl.Wz_Info_Mg" },
			{ "位置分享", "com.valroro.wzgl.Wz_Info_Fx" },
			{ "路线管理", "com.valroro.xlgl.Xl_Info_Mg" },
			{ "行程管理", "com.valroro.xcgl.XcGl_Info_Mg" },
			{ "行程分享", "com.valroro.xcgl.XcGl_Info_Fx" },
			{ "行程游记", "com.valroro.xcgl.XcGl_Info_Fx_YxLy" },
			{ "二手车", "com.valroro.esc.Esc_Info_Lst_Pub" },
			{ "我的二手车", "com.valroro.esc.Esc_Info_Lst_WdEsc" },
			{ "租赁搜索", "com.valroro.zlfw.Zl_Info_Search" },
			{ "我的租赁", "com.valroro.zlfw.Zl_Info_Lst_WdZl" },
			{ "服务信息", "com.valroro.sys.Fw_Info_Lst" },
			{ "企业服务", "com.valroro.sys.Fw_Info_Lst_Qy" },
			{ "运动考核", "com.valroro.yd.Yd_Main_A" },
			{ "运动", "com.valroro.yd.Yd_Main_B" },
			{ "场地选择", "com.valroro.yd.Yd_Lst_CdSel" },
			{ "关注运动", "com.valroro.yd.Yd_Lst_GzMy" },
			{ "健康管理", "com.valroro.yd.Yd_Lst_JkGl" },
			{ "健康记录", "com.valroro.yd.Yd_Lst_JkGl_A" },
			{ "我的里程碑", "com.valroro.yd.Yd_Lst_MyLw" },
			{ "运动排行", "com.valroro.yd.Yd_Lst_Ph" },
			{ "关注排行", "com.valroro.yd.Yd_Lst_Ph_Gz" },
			{ "好友排行", "com.valroro.yd.Yd_Lst_Ph_Hy" },
			{ "级别排行", "com.valroro.yd.Yd_Lst_Ph_Jb" },
			{ "老师排行", "com.valroro.yd.Yd_Lst_Ph_Ls" },
			{ "老师级别排行", "com.valroro.yd.Yd_Lst_Ph_Ls_Jb" },
			{ "团队排行", "com.valroro.yd.Yd_Lst_Ph_Td" },
			{ "老师班级", "com.valroro.yd.Yd_My_LsbLst" },
			{ "跑步组队", "com.valroro.yd.Yd_PbTeam_Add", "xs", "i:#xs", "ls", "i:#ls" } };
	private static final String[][] Str_My = {
			{ "个人信息", "com.valroro.user.My_BaseInfo" },
			{ "我的位动币", "com.valroro.user.My_WdbLst" },
			{ "获取记录", "com.valroro.user.Lst_Wdb_HqJl" },
			{ "消费记录", "com.valroro.user.Lst_XfJl" },
			{ "充值记录", "com.valroro.user.Lst_CzJl" },
			{ "我的消息", "com.valroro.user.User_Msg_Lst" },
			{ "已购服务", "com.valroro.user.Lst_YgFw" },
			{ "服务消费", "com.valroro.user.My_FwXfLst" },
			{ "我的关注", "com.valroro.user.User_GzLst" },
			{ "我的粉丝", "com.valroro.user.User_FsLst" },
			{ "我的推荐", "com.valroro.user.User_TjrLst" },
			{ "我的红包", "com.valroro.user.User_Hb_Lst" },
			{ "投诉建议", "com.valroro.user.User_TsJy_Add" },
			{ "系统消息", "com.valroro.sys.Sys_Info_Lst" },
			{ "我的设备", "com.valroro.sys.Sb_Lst" },
			{ "关于软件", "com.valroro.sys.Soft_About" },
			{ "关于我们", "com.valroro.sys.Sys_AboutMe" } };

	// the monitoring set, under the names the monitoring lists read it (Map_Jkdx_Lst.java:219-233)
	private static final String[] Str_JkMc = { "jkmc", "jkmc_hy", "jkmc_tdclid", "jkmc_tdcyid", "jkmc_pc", "jkmc_td", "jkmc_tdmc", "jkmc_xcrqid" };
	// what the lists return under other names: returned name, name read
	private static final String[][] Str_JkFh = { { "jkmc_tdname", "jkmc_td" }, { "jkmc_tdname_mc", "jkmc_tdmc" },
			{ "jkmc_tdcar", "jkmc_tdclid" }, { "jkmc_tdcy", "jkmc_tdcyid" } };

	private MyApplication AppData;
	private MapView mapView;
	private AMap aMap;
	private TextView lblName, lblQj;
	private GridView GvMenu, GvMore;
	private ListView LvMy;
	private TcpClient Tcp;
	private Data_GetBaseArr D_base;
	private Data_GetWzLxName D_wz;
	private Data_GetXlLxName D_xl;
	private Data_GetClPp D_pp;
	private Data_GetSf D_sf;
	private Data_GetUserGxOut D_gxOut;
	private Data_GetMyInfoSl D_sl;
	private Data_GetNoteSl D_note;
	private Data_Qj_Bs D_qj;
	private Data_YdPb_Main D_ydpb;
	private Data_WdZlLst D_zl;
	/**
	 * Badge counts indexed like the rows they belong to: Isl follows Str_My (1 is 我的位动币), and
	 * Icount follows Str_Menu (3 is 车队监控, 8 is 报警信息). The adapters are given these same arrays, so
	 * changing an element and calling notifyDataSetChanged updates the badge.
	 */
	private int[] Isl = new int[Str_My.length], Icount = new int[Str_Menu.length];
	/**
	 * Bd_Jk collects the monitoring keys that the lists return and F_Jk reads. Bd_Zl is replaced
	 * by the last rental search's extras and passed back when that search screen opens again.
	 */
	private Bundle Bd_Jk = new Bundle(), Bd_Zl = new Bundle();
	private String strHyDh = "";
	private int Ixs = -1, Ils = -1;
	private int Ijk = 0; // the latest monitoring load; an older answer arriving later is dropped
	// what is on the map, by the kinds of Map_Cls (Config.P_Map_Cls); the monitored objects and rentals on their own
	private final ArrayList<ArrayList<Object>> Arr_Fl = new ArrayList<ArrayList<Object>>();
	private final ArrayList<Marker> Mk_Jk = new ArrayList<Marker>(), Mk_Zl = new ArrayList<Marker>();
	/**
	 * Kept in the same order as Mk_Zl, so the index of a tapped marker is also the index of its
	 * rental.
	 */
	private ArrayList<Item_ZlInfo> Arr_Zl = new ArrayList<Item_ZlInfo>();
	private AMapLocationClient Loc;
	/**
	 * Starts at the sign-in position and is replaced by every error-free location fix. Distances,
	 * navigation starts and run pauses use it.
	 */
	private LatLng Lg_My;
	// drawing on the map (169 an alert area, 1004 a route's points)
	private View LyHz, LyPb;
	private EditText txtYjName;
	private Button btnPause;
	/**
	 * Ihz is 0 when not drawing, and map taps are then ignored; otherwise it holds 169 or 1004,
	 * and Ihz_xlid holds the route being extended.
	 */
	private int Ihz = 0, Ihz_xlid = 0;
	private final ArrayList<LatLng> Arr_Hz = new ArrayList<LatLng>();
	private Polyline Pl_Hz;
	// a run: its id (Data_Yd_Add), site, start, track and distance
	private int Ipbid = 0, Icdid = 0;
	private boolean B_Pause = false;
	private LatLng Lg_Jx = null; // where a paused run went on: the next point's distance counts from there, not across the pause
	private String strQssj = "";
	private long Lqssj = 0;
	private final ArrayList<LatLng> Arr_Pb = new ArrayList<LatLng>();
	/**
	 * The run's track as JSON objects, one per fix, which is uploaded when the run ends.
	 */
	private JSONArray Ja_Pb = new JSONArray();
	/**
	 * Metres run so far, summed between consecutive fixes.
	 */
	private double Djl = 0;
	private Polyline Pl_Pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_main);
		AppData = (MyApplication) getApplication();
		// Needs the signed-in user at index 0; every later use of the user reads the same entry.
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		mapView = (MapView) findViewById(R.id.Map_Main_Map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// A position of exactly 0,0 is taken to mean none, so no marker is drawn and the camera is
		// not moved.
		if (My.getUserDx() != 0 || My.getUserDy() != 0) {
			LatLng Ll = new LatLng(My.getUserDx(), My.getUserDy());
			aMap.addMarker(new MarkerOptions().position(Ll).title(My.getStrUserName()));
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Ll, 14));
		}
		// my cars (Data_GetUserCl at sign-in): jd longitude, wd latitude
		for (Cl_His_ItemData Cl : AppData.getP_MyCar())
			if (Cl.getDwd() != 0 || Cl.getDjd() != 0)
				aMap.addMarker(new MarkerOptions().position(new LatLng(Cl.getDwd(), Cl.getDjd())).title(Cl.getStrCh()));
		lblName = (TextView) findViewById(R.id.Map_Main_lblName);
		lblName.setText(My.getStrUserName());
		GvMenu = (GridView) findViewById(R.id.Map_Main_GvMenu);
		GvMore = (GridView) findViewById(R.id.Map_Main_GvMore);
		LvMy = (ListView) findViewById(R.id.Map_Main_LvMy);
		// Seeded from the sign-in data until message 11 brings the current count.
		Isl[1] = My.getIwdbSl();
		GvMenu.setAdapter(new Adp_MoreMenu(this, F_Titles(Str_Menu), F_Icons(Str_Menu.length), Icount));
		GvMore.setAdapter(new Adp_MyMain_A(this, F_Titles(Str_More), F_Icons(Str_More.length)));
		LvMy.setAdapter(new Adp_MyMain(this, F_Titles(Str_My), F_Icons(Str_My.length), Isl));
		F_OnClick(GvMenu, Str_Menu);
		F_OnClick(GvMore, Str_More);
		F_OnClick(LvMy, Str_My);

		// 高校模式: the account belongs to a school (isgx at sign-in)
		AppData.setP_Bgxms(My.getIyhlx_qy_gxpb() == 1);
		// The base list lives in the application object, so it is loaded only when still empty,
		// not on every visit to this screen.
		if (AppData.getP_BaseArr().isEmpty()) {
			D_base = new Data_GetBaseArr(mHandler, 1);
			D_base.start();
		}
		D_wz = new Data_GetWzLxName(this, My.getIUserId(), mHandler, 2);
		D_wz.start();
		D_xl = new Data_GetXlLxName(this, My.getIUserId(), mHandler, 3);
		D_xl.start();
		D_pp = new Data_GetClPp(this, mHandler, 4);
		D_pp.start();
		D_sf = new Data_GetSf(this, mHandler, 5);
		D_sf.start();
		// the cars I share (Cl_GxCarOut_Lst shows them)
		D_gxOut = new Data_GetUserGxOut(this, My.getIUserId(), "", new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 6)
					AppData.setP_GxCarOut(D_gxOut.getxInfo());
			}
		});
		D_gxOut.start();
		// my messages, as notifications that open User_Msg_Lst
		new Data_NoteSend(this, My.getIUserId(), 0, mHandler, null, 6).start();
		// The talk client reports on mHandler, with its output stream or its close arriving as
		// message 301.
		Tcp = new TcpClient("$login," + My.getIUserId() + "$", 0, String.valueOf(My.getIUserId()), mHandler, this, getApplicationContext());
		Tcp.start();

		// Every monitoring key starts as an empty string, so getString on them never gives null to
		// F_Jk or F_Sl.
		for (String k : Str_JkMc)
			Bd_Jk.putString(k, "");
		// Eight layers, index 0 to 7; map settings at 151 clear by the same indexes.
		for (int i = 0; i < 8; i++)
			Arr_Fl.add(new ArrayList<Object>());
		lblQj = (TextView) findViewById(R.id.Map_Main_lblQj);
		lblQj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(F_Intent(Str_Menu[10]), 0);
			}
		});
		F_Sl();
		// my position (the map's location) for distances, navigation and a run's track
		Lg_My = new LatLng(My.getUserDx(), My.getUserDy());
		// Fixes arrive about every 2000 ms; each one both moves Lg_My and, during a run, extends
		// the track.
		Loc = new AMapLocationClient(getApplicationContext());
		Loc.setLocationOption(new AMapLocationClientOption().setInterval(2000));
		Loc.setLocationListener(new AMapLocationListener() {
			public void onLocationChanged(AMapLocation L) {
				// Fixes with a non-zero error code are dropped, and the last good position is
				// kept.
				if (L.getErrorCode() == 0)
					F_Loc(L);
			}
		});
		Loc.startLocation();
		// The first refresh comes 30 seconds after arrival; case 8 then posts itself again.
		mHandler.sendEmptyMessageDelayed(8, 30000);

		LyHz = findViewById(R.id.Map_Main_LyHz);
		txtYjName = (EditText) findViewById(R.id.Map_Main_txtYjName);
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			public void onMapClick(LatLng Ll) {
				// Taps count only in drawing mode; each one is added in order and the red line is
				// redrawn.
				if (Ihz == 0)
					return;
				Arr_Hz.add(Ll);
				F_HzLine();
			}
		});
		findViewById(R.id.Map_Main_btnSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				F_HzSave();
			}
		});
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker Mk) {
				// A tap on a rental marker opens that rental and consumes the tap. Other markers
				// return false, leaving the map's own handling.
				int i = Mk_Zl.indexOf(Mk);
				if (i >= 0)
					startActivity(new Intent(Map_main.this, Zl_ZlView_A.class).putExtra("id", Arr_Zl.get(i).getIid()));
				return i >= 0;
			}
		});
		LyPb = findViewById(R.id.Map_Main_LyPb);
		btnPause = (Button) findViewById(R.id.Map_Main_btnPause);
		btnPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the pause is reported, with the current position; going on just records
				// where the run resumed.
				if (!B_Pause)
					new Data_Pause_Add(AppData.getP_MyInfo().get(0).getIUserId(), Ipbid, Lg_My.longitude, Lg_My.latitude, mHandler, 15).start();
				B_Pause = !B_Pause;
				if (!B_Pause)
					Lg_Jx = Lg_My;
				btnPause.setText(B_Pause ? R.string.map_main_go_on : R.string.map_main_pause);
			}
		});
		findViewById(R.id.Map_Main_btnEnd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				F_PbEnd();
			}
		});
	}

	private String[] F_Titles(String[][] Str) {
		String[] s = new String[Str.length];
		for (int i = 0; i < Str.length; i++)
			s[i] = Str[i][0];
		return s;
	}

	/**
	 * Every entry gets the same icon, one per title.
	 */
	private int[] F_Icons(int n) {
		int[] I = new int[n];
		for (int i = 0; i < n; i++)
			I[i] = R.drawable.t_wdax_logo4;
		return I;
	}

	private void F_OnClick(AdapterView<?> Av, final String[][] Str) {
		Av.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 企业管理 with 9, by which its results are told apart (its 15 from User_Hb_Lst's)
				startActivityForResult(F_Intent(Str[position]), Str[position] == Str_Menu[9] ? 9 : 0);
			}
		});
	}

	// The Intent for a menu entry: its class by name, with the extras the screen reads.
	public Intent F_Intent(String[] Item) {
		Intent It = new Intent();
		It.setClassName(this, Item[1]);
		// Extras come as name and value pairs after the class name. The i + 1 < length test skips
		// a trailing name that has no value.
		for (int i = 2; i + 1 < Item.length; i += 2) {
			Item_MyInfo My = AppData.getP_MyInfo().get(0);
			// Drops the two-letter prefix and fills the placeholders. For example, "i:#uid" for
			// user 42 becomes the int extra 42, and "#xs" stays -1 until message 13 arrives.
			String v = Item[i + 1].substring(2).replace("#uid", String.valueOf(My.getIUserId()))
					.replace("#sf", String.valueOf(My.getStrUserSf())).replace("#cs", String.valueOf(My.getStrUserCs()))
					.replace("#hydh", strHyDh).replace("#xs", String.valueOf(Ixs)).replace("#ls", String.valueOf(Ils));
			// An "l:" entry ignores its value and sends an empty list; anything else is sent as a
			// string.
			if (Item[i + 1].startsWith("i:"))
				It.putExtra(Item[i], Integer.parseInt(v));
			else if (Item[i + 1].startsWith("l:"))
				It.putStringArrayListExtra(Item[i], new ArrayList<String>());
			else
				It.putExtra(Item[i], v);
		}
		// The prefix matches all four monitoring lists, and putExtras adds the whole kept set on
		// top of any extras from the table.
		if (Item[1].startsWith("com.example.jyac.Map_Jkdx_Lst"))
			It.putExtras(Bd_Jk);
		if (Item[1].endsWith("Zl_Info_Search"))
			It.putExtras(Bd_Zl);
		return It;
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Adds to the shared list that was found empty in onCreate.
				AppData.getP_BaseArr().addAll(D_base.getBaseArr());
				break;
			case 2:
				AppData.setStr_AryWz(D_wz.getstrLxType());
				AppData.setI_AryWz(D_wz.getILxid());
				break;
			case 3:
				AppData.setStr_AryXl(D_xl.getstrLxType());
				AppData.setI_AryXl(D_xl.getILxid());
				break;
			case 4:
				AppData.setP_Arr_ClPp(D_pp.getArrClPp());
				break;
			case 5:
				AppData.setP_Arr_Sf(D_sf.getArrSf());
				break;
			case 8:
				// the monitored objects and located friends, every 30 seconds
				F_Jk();
				F_Hy();
				// Posting again from the handler keeps the 30-second cycle going; removing message
				// 8 ends it.
				sendEmptyMessageDelayed(8, 30000);
				break;
			case 10:
				lblQj.setVisibility(D_qj.getB_Bs() ? View.VISIBLE : View.GONE);
				break;
			case 11:
				// Indexes follow the Str_My rows: 1 位动币, 5 消息, 8 关注, 9 粉丝, 10 推荐, 11 红包.
				Isl[1] = D_sl.getIwdbsl();
				Isl[5] = D_sl.getIxxsl();
				Isl[8] = D_sl.getIgzrsl();
				Isl[9] = D_sl.getIfs();
				Isl[10] = D_sl.getItjrsl();
				Isl[11] = D_sl.getIwchbsl();
				((BaseAdapter) LvMy.getAdapter()).notifyDataSetChanged();
				break;
			case 12:
				// badges: the team's notices on 车队监控, the alarms on 报警信息
				Icount[3] = Integer.parseInt(D_note.getstrTdNoteSl());
				Icount[8] = Integer.parseInt(D_note.getNoteSl());
				((BaseAdapter) GvMenu.getAdapter()).notifyDataSetChanged();
				break;
			case 13:
				Ixs = D_ydpb.getIjrbjzt();
				Ils = D_ydpb.getIjrlszt();
				// my class and department, which the rankings (部门, 处室), leaving a class and joining a group read
				AppData.getP_MyInfo().get(0).setIgxbjid(D_ydpb.getIbjid());
				AppData.getP_MyInfo().get(0).setIgxyxid(D_ydpb.getIyxid());
				break;
			case 14:
				// the run began (Ins_Yd_CdPb_B): its track follows my position until it ends
				Ipbid = msg.arg1;
				strQssj = F_Now();
				Lqssj = System.currentTimeMillis();
				Arr_Pb.clear();
				Ja_Pb = new JSONArray();
				Djl = 0;
				LyPb.setVisibility(View.VISIBLE);
				break;
			case 16:
				Toast.makeText(Map_main.this, "跑步记录已保存!", Toast.LENGTH_LONG).show();
				break;
			case 18:
			case 19:
				Toast.makeText(Map_main.this, msg.what == 18 ? "预警区域保存完成!" : "路线保存完成!", Toast.LENGTH_LONG).show();
				// The drawn points become a lasting object: an alert area as a red polygon in
				// layer 7, or a route as a blue line in layer 5. Then the temporary red line is
				// removed and drawing mode ends.
				if (msg.what == 18)
					F_Add(7, aMap.addPolygon(new PolygonOptions().addAll(Arr_Hz).strokeColor(Color.RED).fillColor(Color.argb(30, 255, 0, 0))));
				else
					F_Add(5, aMap.addPolyline(new PolylineOptions().addAll(Arr_Hz).width(10).color(Color.BLUE)));
				Pl_Hz.remove();
				Ihz = 0;
				LyHz.setVisibility(View.GONE);
				break;
			case 20:
				// the rentals found: a marker each, a tap opens the rental (Zl_ZlView_A)
				for (Marker Mk : Mk_Zl)
					Mk.remove();
				Mk_Zl.clear();
				// Replaces the list and rebuilds the markers in the same order, keeping indexes
				// aligned for the marker tap; the camera goes to the first rental.
				Arr_Zl = D_zl.getXlInfo();
				for (Item_ZlInfo Z : Arr_Zl)
					Mk_Zl.add(F_Mk(new LatLng(Z.getX(), Z.getY()), Z.getstrCph() + "(" + Z.getstrClName() + ")", Z.getDdj() + "元/天"));
				if (Arr_Zl.isEmpty())
					Toast.makeText(Map_main.this, "没有符合条件的租赁信息!", Toast.LENGTH_LONG).show();
				else
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Mk_Zl.get(0).getPosition(), 14));
				break;
			case 301:
				// the talk client connected (its output stream) or closed (arg1 0)
				if (msg.obj instanceof OutputStream)
					AppData.setP_TdSendOs((OutputStream) msg.obj);
				else if (msg.arg1 == 0)
					AppData.setP_TdSendOs(null);
				break;
			}
			// Messages not listed above are passed to the base class unchanged.
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		// A screen closed without setResult gives null data; an empty Intent lets the cases below
		// read their default values instead.
		if (data == null)
			data = new Intent();
		if (requestCode == 9 && resultCode == 15)
			resultCode = 14; // 车辆查阅's person of a car (企业管理), not the red packets' refresh
		// Dispatch is by result code alone, with requestCode used only for the 9 above, so every
		// returning screen's code must differ from the others.
		switch (resultCode) {
		case 18:
			// a planned route (Map_LjGh_Lst): its steps, then saving it
			Intent It = new Intent(this, Map_LjGh_Save.class);
			// Both screens are started, and the step list started last lies on top of the save
			// screen.
			It.putStringArrayListExtra("wz", data.getStringArrayListExtra("ljwz"));
			It.putStringArrayListExtra("lj", data.getStringArrayListExtra("lj"));
			startActivity(It);
			It = new Intent(this, Map_Lj_Lst.class);
			It.putExtra("strNr", data.getStringArrayListExtra("ljxx").toArray(new String[0]));
			startActivity(It);
			break;
		case 1:
		case 173:
			// the monitoring set (Map_Jkdx_Lst, or the team part from Map_Jkdx_Lst_Td), the team's fence and its route or trip
			Bd_Jk.putAll(data.getExtras());
			// All returned extras are copied first, and then the values returned under other names
			// are stored under the names F_Jk and F_Sl read.
			for (String[] s : Str_JkFh)
				if (data.hasExtra(s[0]))
					Bd_Jk.putString(s[1], data.getStringExtra(s[0]));
			// Stores lxid under jkmc_lxid, 0 when none was returned.
			Bd_Jk.putInt("jkmc_lxid", data.getIntExtra("lxid", 0));
			F_Clear(6);
			// An area needs at least three points; with fewer, the fence layer just stays empty.
			if (My.getArrTdYj().size() > 2)
				F_Add(6, aMap.addPolygon(new PolygonOptions().addAll(My.getArrTdYj()).strokeColor(Color.BLUE).fillColor(Color.argb(30, 0, 0, 255))));
			if (data.getIntExtra("lxview", 0) == 1) {
				F_Clear(5);
				// jkmc_lxxc 0 shows a route by its id; any other value shows a trip, using
				// jkmc_xcrqid for the day.
				if (data.getIntExtra("jkmc_lxxc", 0) == 0)
					F_Xl(data.getIntExtra("lxid", 0));
				else
					F_Xc(data.getStringExtra("jkmc_xcrqid"), data.getIntExtra("lxid", 0));
			}
			F_Jk();
			F_Sl(); // the chosen team's notices on 车队监控
			break;
		case 171:
		case 172:
			// the friends (Map_Jkdx_Lst_Hy) or my devices (Map_Jkdx_Lst_Sb) of the monitoring set
			Bd_Jk.putString(resultCode == 171 ? "jkmc_hy" : "jkmc", data.getStringExtra(resultCode == 171 ? "jkmc_hy" : "jkmc"));
			F_Jk();
			break;
		case 175:
			// the company's cars shown or not (Qy_MainMenu, AppData.getIqycljkbs())
			F_Jk();
			break;
		case 14:
		case 16:
		case 155: {
			// a company car to monitor (车辆查阅 through 企业管理): shown where the company's cars (Data_GetQyCl) have it, centred
			final String strCh = data.getStringExtra("jkdx");
			final Data_GetQyCl D = new Data_GetQyCl(My.getIyhlx_qy_cldd_Qyid(), 1, null, 1);
			// The handler is set before start, so the answer is not lost; it runs on this screen's
			// thread.
			D.mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// Every car whose plate matches clears layer 0 again, so with duplicate plates
					// the last match is the one left. Here getDy is used as latitude and getDx as
					// longitude.
					for (Item_ClInfo C : D.getInfo())
						if (C.getstrCh().equals(strCh)) {
							LatLng Ll = new LatLng(C.getDy(), C.getDx());
							F_Clear(0);
							F_Add(0, F_Mk(Ll, strCh, C.getstrClDdZt()));
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Ll, 14));
						}
				}
			};
			D.start();
			break;
		}
		case 41:
			// friends to locate (Map_Hydx_Lst): by their phones
			strHyDh = data.getStringExtra("userlxdh");
			F_Hy();
			break;
		case 151: {
			// map settings (Map_Cls): a ticked kind leaves the map, and the monitoring set drops it
			String[] Ql = data.getStringExtra("qlnr").split(",");
			for (int i = 0; i < Ql.length && i < Arr_Fl.size(); i++)
				if (Ql[i].equals("1")) {
					F_Clear(i);
					if (i < 5)
						Bd_Jk.putString(Str_JkMc[i], "");
					if (i == 1)
						strHyDh = "";
				}
			F_Jk();
			break;
		}
		case 17:
		case 1003: {
			// to a place (Wz_Info_Fx, Adp_XsFw_DdFw: Xm latitude, Ym longitude; Wz_Info_Mg the other way round), from my position
			double Dx = data.getDoubleExtra(resultCode == 17 ? "Xm" : "Ym", 0), Dy = data.getDoubleExtra(resultCode == 17 ? "Ym" : "Xm", 0);
			// x and y are the destination and xm and ym the start, taken from the latest fix.
			startActivity(new Intent(this, Dh_Main.class).putExtra("x", Dx).putExtra("y", Dy).putExtra("xm", Lg_My.latitude).putExtra("ym", Lg_My.longitude));
			break;
		}
		case 91:
			// the chosen places: "name,type,latitude,longitude,id"
			for (String s : data.getStringArrayListExtra("wzinfo")) {
				// Fields 2 and 3 are latitude and longitude; the name becomes the title and the
				// type the snippet.
				String[] W = s.split(",");
				F_Add(5, F_Mk(new LatLng(Double.parseDouble(W[2]), Double.parseDouble(W[3])), W[0], W[1]));
			}
			break;
		case 1001:
			// a trip (XcGl_Info_Mg and its neighbours): its places and routes
			F_Clear(5);
			F_Xc(data.getStringExtra("jkmc_xcrqid"), data.getIntExtra("lxid", 0));
			break;
		case 1002:
			// a route (Xl_Info_Mg): its line and places
			F_Clear(5);
			F_Xl(data.getIntExtra("Ixlid", 0));
			break;
		case 1004: {
			// keep drawing a route (Xl_Info_Mg): its points so far, then taps on the map, then saving
			final Data_GetXlGis D = new Data_GetXlGis(this, data.getIntExtra("Ixlid", 0), null, 1);
			D.mHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						// Stored points go in front of any taps made while loading. F_Hz below
						// clears Arr_Hz before this answer can be handled, because both run on
						// this thread, so its clear never wipes the loaded points.
						Arr_Hz.addAll(0, D.getPGis());
						F_HzLine();
					}
				}
			};
			D.start();
			F_Hz(1004, data.getIntExtra("Ixlid", 0));
			break;
		}
		case 169:
			// a new alert area (Yj_Info_Mg): taps on the map, a name, then saving (Data_YjAdd)
			F_Hz(169, 0);
			break;
		case 3:
			// an alert area (Yj_Info_Mg)
			new Data_GetYjGIS_Mp(this, data.getIntExtra("Iyid", 0), aMap).start();
			break;
		case 170:
		case 174:
		case 10:
		case 11:
		case 15:
		case 255:
			// a call for help sent or cancelled, my data saved, messages read, red packets, a class joined or left
			F_Sl();
			break;
		case 177:
			// a site for a run (Yd_Lst_CdSel)
			Icdid = data.getIntExtra("cdid", 0);
			// The new run's id comes back as message 14, which starts the track.
			new Data_Yd_Add(My.getIUserId(), My.getIsfkhzq(), Icdid, mHandler, 14).start();
			break;
		case 161:
			// a company car's track of the day so far (车辆查阅 through 企业管理), drawn as a day's track
			data.putExtra("rq", F_Now());
		case 141: {
			// a day's track (Cl_Lc_Lst, passed on by the list that opened it): that plate's positions of the day (Data_Cl_His)
			final Data_Cl_His D = new Data_Cl_His(this, null, 1, data.getStringExtra("jkdx"), data.getStringExtra("rq").split(" ")[0], "00:00:00", "23:59:59",
					My.getIUserId(), 10, 10);
			D.mHandler = new Handler() {
				public void handleMessage(Message msg) {
					// Other codes are ignored, and the previous layer 0 stays on the map.
					if (msg.what != 1)
						return;
					F_Clear(0);
					if (D.GetClDataHis().isEmpty()) {
						Toast.makeText(Map_main.this, "此车辆当天没有行驶轨迹!", Toast.LENGTH_LONG).show();
						return;
					}
					F_Track(D.GetClDataHis());
				}
			};
			D.start();
			break;
		}
		case 167: {
			// a call's track (Qj_Lst, passed on by Qj_Lst_CySet): that user's positions between qssj and jssj (Data_User_His)
			final Data_User_His D = new Data_User_His(null, 1, data.getStringExtra("qssj"), data.getStringExtra("jssj"), data.getLongExtra("uid", 0), 5, 5);
			D.mHandler = new Handler() {
				public void handleMessage(Message msg) {
					F_Clear(0);
					// Unlike 141, a failure code here also clears layer 0 and shows the no-track
					// message.
					if (msg.what != 1 || D.GetClDataHis().isEmpty()) {
						Toast.makeText(Map_main.this, "此次求助没有轨迹!", Toast.LENGTH_LONG).show();
						return;
					}
					F_Track(D.GetClDataHis());
				}
			};
			D.start();
			break;
		}
		case 88:
			// a rental search (Zl_Info_Search): the current rentals that match
			Bd_Zl = data.getExtras();
			D_zl = new Data_WdZlLst(this, My.getIUserId(), mHandler, 20, 2, 1, 100, data.getStringExtra("cs"), data.getStringExtra("pp"),
					data.getStringExtra("lx"), data.getStringExtra("px"));
			D_zl.start();
			break;
		}
	}

	// a track (a day's, a call's) as layer 0's red line, the map at its start
	private void F_Track(ArrayList<LatLng> Ll) {
		F_Add(0, aMap.addPolyline(new PolylineOptions().addAll(Ll).width(8).color(Color.RED)));
		// Needs a non-empty list; both callers return before this when the track is empty.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Ll.get(0), 14));
	}

	private Marker F_Mk(LatLng Ll, String strTitle, String strNr) {
		return aMap.addMarker(new MarkerOptions().position(Ll).title(strTitle).snippet(strNr));
	}

	private void F_Add(int Ifl, Object o) {
		Arr_Fl.get(Ifl).add(o);
	}

	private void F_Clear(int Ifl) {
		// Removes each object by its type, and anything that is neither a Marker nor a Polyline is
		// taken to be a Polygon. The list is then emptied so the layer can be filled again.
		for (Object o : Arr_Fl.get(Ifl))
			if (o instanceof Marker)
				((Marker) o).remove();
			else if (o instanceof Polyline)
				((Polyline) o).remove();
			else
				((Polygon) o).remove();
		Arr_Fl.get(Ifl).clear();
	}

	// my figures (Data_GetMyInfoSl), badges (Data_GetNoteSl), an open call for help (Data_Qj_Bs), my class state (Data_YdPb_Main)
	private void F_Sl() {
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		lblName.setText(My.getStrUserName());
		D_sl = new Data_GetMyInfoSl(My.getIUserId(), mHandler, 11);
		D_sl.start();
		// The team name from the kept monitoring set selects which team's notices are counted for
		// the 车队监控 badge.
		D_note = new Data_GetNoteSl(My.getIUserId(), 0, Bd_Jk.getString("jkmc_td"), mHandler, 12);
		D_note.start();
		D_qj = new Data_Qj_Bs(My.getIUserId(), mHandler, 10);
		D_qj.start();
		D_ydpb = new Data_YdPb_Main(My.getIUserId(), My.getIGxId(), mHandler, 13);
		D_ydpb.start();
	}

	// the monitored objects (Data_JkDxInfo_A on the kept set, and the company's cars while shown), each with its state
	private void F_Jk() {
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		// Each call takes a new number, and its answer is used only while that number is still the
		// latest. For example, loads 3 and 4 are both in flight: 4 draws, and 3 arriving
		// afterwards sees Ijk = 4 and is dropped.
		final int I = ++Ijk;
		final Data_JkDxInfo_A D = new Data_JkDxInfo_A(Bd_Jk.getString("jkmc"), Bd_Jk.getString("jkmc_hy"), Bd_Jk.getString("jkmc_tdclid"),
				Bd_Jk.getString("jkmc_tdcyid"), Bd_Jk.getString("jkmc_pc"), (int) My.getIUserId(), 0, this, null, 7, Lg_My.latitude, Lg_My.longitude,
				My.getIhycj(), My.getItdcj(), My.getArrHyYj(), My.getArrTdYj(), AppData.getIqycljkbs() == 1 ? My.getIyhlx_qy_cldd_Qyid() : 0);
		D.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// A failed load (arg1 -1) keeps the markers already shown.
				if (msg.what != 7 || msg.arg1 == -1 || I != Ijk)
					return;
				for (Marker Mk : Mk_Jk)
					Mk.remove();
				Mk_Jk.clear();
				// Each snippet reads like "在线,45km/h,超速", with the over-range and over-distance
				// flags appended only when set.
				for (Item_MapJkInfo J : D.GetClData())
					Mk_Jk.add(F_Mk(J.getLg(), J.getStrCh(), (J.getIzxzt() == 1 ? "在线" : "离线") + "," + J.getIsd() + "km/h" + (J.getIcszt() == 1 ? ",超速" : "")
							+ (J.getIyjzt() == 1 ? ",越界" : "") + (J.getICjZt() == 1 ? ",超距" : "")));
			}
		};
		D.start();
	}

	// the located friends (Data_GetUserInfo_JK by their phones)
	private void F_Hy() {
		// Turns "a,b" into "'a','b'" and doubles any single quote; an empty phone list is sent as
		// an empty string.
		final Data_GetUserInfo_JK D = new Data_GetUserInfo_JK(this, 9, null, strHyDh.equals("") ? "" : "'" + strHyDh.replace("'", "''").replace(",", "','") + "'",
				Lg_My.latitude, Lg_My.longitude, true, 0);
		D.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Every answer clears layer 1 first, even one with no users.
				F_Clear(1);
				for (Item_UserInfo_Jk U : D.getUserGxJk())
					F_Add(1, F_Mk(U.getLg(), U.getStrUserName(), U.getStrUpTime()));
			}
		};
		D.start();
	}

	// a route: its line (Data_GetXlGis) and places (Data_GetXlWzGis)
	private void F_Xl(int Ixlid) {
		final Data_GetXlGis D = new Data_GetXlGis(this, Ixlid, null, 1);
		D.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Only message 1 draws; the line and the stops go into layer 5 independently, in
				// whichever order they arrive.
				if (msg.what == 1)
					F_Add(5, aMap.addPolyline(new PolylineOptions().addAll(D.getPGis()).width(10).color(Color.BLUE)));
			}
		};
		D.start();
		final Data_GetXlWzGis W = new Data_GetXlWzGis(this, Ixlid, null, 1);
		W.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					for (Adp_Item_XlWz P : W.getPGis())
						F_Add(5, F_Mk(P.getLg(), P.getstrName(), ""));
			}
		};
		W.start();
	}

	// a trip's places (Data_XcGl_Wz) and routes (Data_XcGl_Lx), of one trip day or (day "0") all of them
	private void F_Xc(String strXcRqId, int Ixcid) {
		// Only an all-digit day id is used; null or "12a" becomes "0", which asks for all days of
		// the trip.
		String strRq = strXcRqId != null && strXcRqId.matches("\\d+") ? strXcRqId : "0";
		long Uid = AppData.getP_MyInfo().get(0).getIUserId();
		final Data_XcGl_Wz W = new Data_XcGl_Wz(this, Uid, null, 1, strRq, String.valueOf(Ixcid));
		W.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					for (Adp_Wz_Item P : W.getWzInfo())
						F_Add(5, F_Mk(new LatLng(P.getX(), P.getY()), P.getStrMc(), ""));
			}
		};
		W.start();
		final Data_XcGl_Lx L = new Data_XcGl_Lx(this, Uid, null, 1, strRq, String.valueOf(Ixcid));
		L.mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// Each route of the trip is loaded and drawn through F_Xl, also into layer 5.
				if (msg.what == 1)
					for (Adp_XlInfo_Item X : L.getXlInfo())
						F_Xl(X.getIxlid());
			}
		};
		L.start();
	}

	// drawing on the map: 169 an alert area (with its name), 1004 route Ixlid's points
	private void F_Hz(int Ilx, int Ixlid) {
		// Entering drawing mode drops any points left from an earlier drawing.
		Ihz = Ilx;
		Ihz_xlid = Ixlid;
		Arr_Hz.clear();
		txtYjName.setVisibility(Ilx == 169 ? View.VISIBLE : View.GONE);
		LyHz.setVisibility(View.VISIBLE);
		Toast.makeText(this, "请在地图上依次点选各点,然后保存!", Toast.LENGTH_LONG).show();
	}

	private void F_HzLine() {
		if (Pl_Hz != null)
			Pl_Hz.remove();
		// The whole line is redrawn from all points on each tap, rather than extended.
		Pl_Hz = aMap.addPolyline(new PolylineOptions().addAll(Arr_Hz).width(6).color(Color.RED));
	}

	// saves the drawn points: an alert area as "latitude_longitude,..." (Data_YjAdd), a route as "longitude_latitude,..." (Data_Xl_JwdMody)
	private void F_HzSave() {
		String strJwd = "";
		// Two points (30.1,120.2) and (30.3,120.4) give "30.1_120.2,30.3_120.4" for an alert area
		// but "120.2_30.1,120.4_30.3" for a route.
		for (LatLng Ll : Arr_Hz)
			strJwd += (strJwd.equals("") ? "" : ",") + (Ihz == 169 ? Ll.latitude + "_" + Ll.longitude : Ll.longitude + "_" + Ll.latitude);
		// A route is saved with no name and any number of points; an alert area needs a name and
		// at least three points.
		if (Ihz == 1004) {
			new Data_Xl_JwdMody(Ihz_xlid, strJwd, mHandler, 19).start();
		} else if (txtYjName.getText().toString().trim().equals("") || Arr_Hz.size() < 3) {
			Toast.makeText(this, "请输入预警区域名称,并在地图上至少点选三个点!", Toast.LENGTH_LONG).show();
		} else {
			new Data_YjAdd(AppData.getP_MyInfo().get(0).getIUserId(), txtYjName.getText().toString().trim(), "", strJwd, this, mHandler, 18).start();
		}
	}

	// a position: mine, and while a run goes on and is not paused, a point of its track
	private void F_Loc(AMapLocation L) {
		Lg_My = new LatLng(L.getLatitude(), L.getLongitude());
		// When no run is active or the run is paused, only the position is updated.
		if (Ipbid == 0 || B_Pause)
			return;
		// The first point of a run adds nothing. After a resume, the gap is measured from Lg_Jx
		// rather than from the point before the pause.
		if (Lg_Jx != null || !Arr_Pb.isEmpty())
			Djl += AMapUtils.calculateLineDistance(Lg_Jx != null ? Lg_Jx : Arr_Pb.get(Arr_Pb.size() - 1), Lg_My);
		// Cleared once used, so later fixes measure from the previous track point again.
		Lg_Jx = null;
		Arr_Pb.add(Lg_My);
		try {
			// JSONObject.put throws only for NaN or infinite numbers; such a point stays on the
			// line but is left out of the saved track.
			Ja_Pb.put(new JSONObject().put("wd", L.getLatitude()).put("jd", L.getLongitude()).put("sd", L.getSpeed()).put("sj", F_Now()));
		} catch (JSONException e) {
		}
		if (Pl_Pb != null)
			Pl_Pb.remove();
		Pl_Pb = aMap.addPolyline(new PolylineOptions().addAll(Arr_Pb).width(8).color(Color.GREEN));
	}

	// the run ends: its times, distance (m), seconds and calories (Data_Yd_Add_Loc) and its track (Data_YdHIs_LocAdd)
	private void F_PbEnd() {
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		String strJssj = F_Now();
		// Whole seconds since the run began, pauses included; 30 minutes gives 1800.
		int Isc = (int) ((System.currentTimeMillis() - Lqssj) / 1000);
		// getIuserTz() of 60 and 5000 m give 60 × 5 × 1.036 = 310.8.
		double Dkcal = My.getIuserTz() * Djl / 1000 * 1.036;
		new Data_Yd_Add_Loc(My.getIUserId(), Icdid, strQssj, strJssj, strJssj, Djl, Djl, Isc, Isc, My.getIsfkhzq(), Dkcal, Dkcal, 1, 0, 0, 0, mHandler, 16).start();
		new Data_YdHIs_LocAdd(My.getIUserId(), Ja_Pb.toString(), mHandler, 17).start();
		// Setting Ipbid to 0 stops F_Loc from collecting points. The green line stays drawn until
		// the next run's first point replaces it.
		Ipbid = 0;
		B_Pause = false;
		btnPause.setText(R.string.map_main_pause);
		LyPb.setVisibility(View.GONE);
	}

	private static String F_Now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removing message 8 stops the 30-second cycle from posting into a destroyed screen; the
		// talk client and location updates are shut down before the map.
		Tcp.closeSelf();
		Loc.onDestroy();
		mHandler.removeMessages(8);
		mapView.onDestroy();
		super.onDestroy();
	}
}
