package com.example.jyac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valroro.getdata.Data_GetBaseArr;
import com.valroro.getdata.Data_GetUserGxOut;
import com.valroro.getdata.Data_GetWzLxName;
import com.valroro.getdata.Data_GetXlLxName;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GetClPp;
import com.valroro.pub.Data_GetSf;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.TcpClient;
import com.valroro.sys.Data_NoteSend;
import com.valroro.user.Adp_MyMain;
import com.valroro.user.Adp_MyMain_A;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 主地图 (the hub Login_main opens after sign-in): the signed-in user and his cars on the map, and
 * three menus that open each module's first screen: Adp_MoreMenu (map, monitoring, fleet), Adp_MyMain_A
 * (places, routes, trips, cars, sport) and Adp_MyMain ("mine"). Screens are named by class name,
 * so the hub does not depend on them being built. On arrival it loads the shared lists the
 * screens read from MyApplication (base parameters, place and route types, car brands, provinces)
 * and connects the talk client, whose output stream the talk screens send on.
 */
public class Map_main extends Activity {

	// title, class, then optional extras: name and value ("i:" int, "s:" string, "l:" empty string list;
	// "#uid", "#sf", "#cs" the user's id, province, city)
	private static final String[][] Str_Menu = {
			{ "监控对象", "com.example.jyac.Map_Jkdx_Lst", "jkmc", "s:", "jkmc_hy", "s:", "jkmc_td", "s:", "jkmc_pc", "s:",
					"jkmc_tdmc", "s:", "jkmc_tdclid", "s:", "jkmc_tdcyid", "s:", "jkmc_xcrqid", "s:" },
			{ "好友监控", "com.example.jyac.Map_Jkdx_Lst_Hy", "jkmc_hy", "s:" },
			{ "设备监控", "com.example.jyac.Map_Jkdx_Lst_Sb", "jkmc", "s:" },
			{ "车队监控", "com.example.jyac.Map_Jkdx_Lst_Td" },
			{ "好友对象", "com.example.jyac.Map_Hydx_Lst", "jkmc", "s:" },
			{ "地图设置", "com.example.jyac.Map_Cls" },
			{ "路径规划", "com.example.jyac.Map_LjGh_Lst", "jkdx", "l:", "wzdx", "l:" },
			{ "导航", "com.example.jyac.Dh_Main" },
			{ "我共享的车", "com.valroro.clgxgl.Cl_GxCarOut_Lst" },
			{ "报警信息", "com.valroro.bjgl.Cl_BjInfo_Lst", "BjLx", "s:报警信息", "Ilx", "s:0" },
			{ "系统报警", "com.valroro.bjgl.Cl_BjInfo_SysNr", "Iid", "s:0" },
			{ "企业管理", "com.valroro.cldd.Qy_MainMenu" },
			{ "我的圈子", "com.valroro.qj.Qj_View", "uid", "i:#uid" },
			{ "圈子设置", "com.valroro.qj.Qj_Lst_CySet" },
			{ "预警查看", "com.valroro.yjglview.YjView_Lst" },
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
			{ "二手车查看", "com.valroro.esc.Esc_ZlView_A" },
			{ "租赁搜索", "com.valroro.zlfw.Zl_Info_Search" },
			{ "我的租赁", "com.valroro.zlfw.Zl_Info_Lst_WdZl" },
			{ "租赁查看", "com.valroro.zlfw.Zl_ZlView_A" },
			{ "服务信息", "com.valroro.sys.Fw_Info_Lst" },
			{ "企业服务", "com.valroro.sys.Fw_Info_Lst_Qy" },
			{ "本地图片", "com.valroro.pub.Gg_PhotoView_Loc", "str", "s:" },
			{ "运动", "com.valroro.yd.Yd_Main_A" },
			{ "运动考核", "com.valroro.yd.Yd_Main_B" },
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
			{ "跑步组队", "com.valroro.yd.Yd_PbTeam_Add" } };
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

	private MyApplication AppData;
	private MapView mapView;
	private AMap aMap;
	private TextView lblName;
	private GridView GvMenu, GvMore;
	private ListView LvMy;
	private TcpClient Tcp;
	private Data_GetBaseArr D_base;
	private Data_GetWzLxName D_wz;
	private Data_GetXlLxName D_xl;
	private Data_GetClPp D_pp;
	private Data_GetSf D_sf;
	private Data_GetUserGxOut D_gxOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_main);
		AppData = (MyApplication) getApplication();
		Item_MyInfo My = AppData.getP_MyInfo().get(0);
		mapView = (MapView) findViewById(R.id.Map_Main_Map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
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
		int[] Isl = new int[Str_My.length];
		Isl[1] = My.getIwdbSl();
		GvMenu.setAdapter(new Adp_MoreMenu(this, F_Titles(Str_Menu), F_Icons(Str_Menu.length), new int[Str_Menu.length]));
		GvMore.setAdapter(new Adp_MyMain_A(this, F_Titles(Str_More), F_Icons(Str_More.length)));
		LvMy.setAdapter(new Adp_MyMain(this, F_Titles(Str_My), F_Icons(Str_My.length), Isl));
		F_OnClick(GvMenu, Str_Menu);
		F_OnClick(GvMore, Str_More);
		F_OnClick(LvMy, Str_My);

		// 高校模式: the account belongs to a school (isgx at sign-in)
		AppData.setP_Bgxms(My.getIyhlx_qy_gxpb() == 1);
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
		Tcp = new TcpClient("$login," + My.getIUserId() + "$", 0, String.valueOf(My.getIUserId()), mHandler, this, getApplicationContext());
		Tcp.start();
	}

	private String[] F_Titles(String[][] Str) {
		String[] s = new String[Str.length];
		for (int i = 0; i < Str.length; i++)
			s[i] = Str[i][0];
		return s;
	}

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
				startActivityForResult(F_Intent(Str[position]), 0);
			}
		});
	}

	// The Intent for a menu entry: its class by name, with the extras the screen reads.
	public Intent F_Intent(String[] Item) {
		Intent It = new Intent();
		It.setClassName(this, Item[1]);
		for (int i = 2; i + 1 < Item.length; i += 2) {
			Item_MyInfo My = AppData.getP_MyInfo().get(0);
			String v = Item[i + 1].substring(2).replace("#uid", String.valueOf(My.getIUserId()))
					.replace("#sf", String.valueOf(My.getStrUserSf())).replace("#cs", String.valueOf(My.getStrUserCs()));
			if (Item[i + 1].startsWith("i:"))
				It.putExtra(Item[i], Integer.parseInt(v));
			else if (Item[i + 1].startsWith("l:"))
				It.putStringArrayListExtra(Item[i], new ArrayList<String>());
			else
				It.putExtra(Item[i], v);
		}
		return It;
	}

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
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
			case 301:
				// the talk client connected (its output stream) or closed (arg1 0)
				if (msg.obj instanceof OutputStream)
					AppData.setP_TdSendOs((OutputStream) msg.obj);
				else if (msg.arg1 == 0)
					AppData.setP_TdSendOs(null);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a planned route (Map_LjGh_Lst): its steps, then saving it
		if (resultCode == 18 && data != null) {
			Intent It = new Intent(this, Map_LjGh_Save.class);
			It.putStringArrayListExtra("wz", data.getStringArrayListExtra("ljwz"));
			It.putStringArrayListExtra("lj", data.getStringArrayListExtra("lj"));
			startActivity(It);
			It = new Intent(this, Map_Lj_Lst.class);
			It.putExtra("strNr", data.getStringArrayListExtra("ljxx").toArray(new String[0]));
			startActivity(It);
		}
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
		Tcp.closeSelf();
		mapView.onDestroy();
		super.onDestroy();
	}
}
