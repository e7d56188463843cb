/*
 * Shows the user's teams in a list, lets the user pick one team to monitor, and hands that team's
 * members, vehicles, route and counts back to the calling screen. onCreate restores the previous
 * choice from the launching Intent, wires the buttons and two popup menus, and starts background
 * loaders for the team list and for pending join requests. The loaders and the list adapter report
 * back through mHandler with numeric what codes, and mHandler alone changes the shared selection
 * fields. Selecting a row (what 1) starts the member, vehicle, settings and route loaders, and
 * their replies fill the fields that the close button packs into a result with code 173. A
 * location loader is restarted from each of its own replies so positions keep refreshing.
 */
package com.example.jyac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.valroro.cltdgl.Cl_TdGg_Lst_A;
import com.valroro.cltdgl.Cl_TdTs;
import com.valroro.cltdgl.Cl_Td_Lst;
import com.valroro.cltdgl.Data_GetMyTdSet;
import com.valroro.cltdgl.Data_TdClLst;
import com.valroro.cltdgl.Data_TdCyLst;
import com.valroro.cltdgl.Data_TdSearch;
import com.valroro.cltdgl.Item_TdInfo;
import com.valroro.getdata.Data_GetCount;
import com.valroro.getdata.Data_GetLx_WzNum;
import com.valroro.getdata.Data_GetTdName;
import com.valroro.getdata.Data_GetXc_LxWzNum;
import com.valroro.getdata.Data_GetYjGIS;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SendSMS_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_GetUserDealSl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The selection fields below start from the launching Intent, change only on the main thread
 * through mHandler, and are read back when the close button builds the result.
 */
public class Map_Jkdx_Lst_Td extends Activity {
	private ImageView imgFh;
	private TextView lblTdSl;
	private TextView imgSet;
	private ImageView imgHelp;
	private TextView lblWclInfo;
	private RelativeLayout RelInfo;
	private ListView Lst;
	private MyApplication AppData;
	private Button BtnCls;
	/**
	 * Counts of remaining supplies and of routes, set by replies 20 or 21 and returned as
	 * jkmc_wzsl and jkmc_lxsl.
	 */
	private int Itdwzcount = 0;
	private int Itdlxcount = 0;
	/**
	 * Trip date id, set by reply 21 and emptied by reply 20.
	 */
	private String strXcRqId = "";
	/**
	 * Id of the selected team as a decimal string, compared with each row's getItdid; an empty
	 * string means no team is selected.
	 */
	private String strTdName = "";
	private String strTdName_Mc = "";
	private String strPcName = "";
	private String strTdName_Car = "";// 团队车辆
	private String strTdName_Cy = ""; // 团队成员
	/**
	 * Creator id taken from the member loader in reply 11.
	 */
	private int    ITdCjrId =0;
	private int    Itdcl=0; //当前监控团队车数量
	private int    Itdcy=0; //当前监控团队成员数量
	/**
	 * Zero makes a selection use the route-based count loader (reply 20); any other value uses the
	 * trip-based one (reply 21).
	 */
	private int    Ilxxc=0; //剩余行程数量
	private int    Ilxview=0; //是否展开行程
	private String strLxMc=""; //联系行程名称
	/**
	 * Set to 1 by replies 51 and 52; while 1, the close button returns an empty member or vehicle
	 * list and a count of 0.
	 */
	private int    Itdryview =0;
	private int    Itdclview =0;
	private Data_GetTdName D_GetTd;
	private Data_GetCount D_GetSl;
	// 个人团队
	private ArrayList<Item_TdInfo> xTdInfo = new ArrayList<Item_TdInfo>();
	/**
	 * Holds the matching row while reply 2 moves it to the top of the list.
	 */
	private Item_TdInfo itemTd;
	private Adp_MapJkTd_A Adp_Td;
	private Data_TdCyLst D_TdCy;
	private Data_TdClLst D_TdCl;
	/**
	 * Fence points filled by reply 131 and copied into the application state when the screen
	 * closes.
	 */
	private ArrayList<LatLng> ArrTd=new ArrayList<LatLng>();//围栏信息	
	private Data_TdSearch D_Tds;
	private TextView txtTdMc;
	private TextView txtLxR;
	private TextView txtLxDh;
	private TextView txtBz;
	private TextView txtTdLx;
	private TextView txtNo;
	private TextView lblNo;
	private Data_TlLst_Loc D_loc;
	private Data_GetLx_WzNum D_GetLxWzNum;
	private Data_GetXc_LxWzNum D_GetXcLxWzNum;
	/**
	 * Route or trip id of the selected team; Ilxxc decides which of the two loaders gets it as a
	 * filter.
	 */
	private int Itdlxview = 0;
	/**
	 * Ipos is the row most recently acted on; the team menu listener and the SMS help path read it
	 * after a message has set it.
	 */
	private int Isel = 0, Ipos;
	// 围栏
	private Data_GetYjGIS D_GetYjGis;
	private Data_GetMyTdSet D_set;
	AlertDialog ad;
	/**
	 * Pending join counts from reply 19; only IwclTdcy controls the banner.
	 */
	private int IwclHy = 0;
	private int IwclTdcy = 0;
	private Data_GetUserDealSl D_getdelsl;
	// 求救相关
	private String strLxR;
	private String strLxDh;
	private String strTdMc;
	private String strTmp;
	private Data_SendSMS_Add D_SMS;
	Data_SendMsg_Add D_SendMsg;
	Data_SysMsg_Add D_sysMsg;
	// 拉出窗体相关--------------------------------------------------------------------------
	private ImageView imgTdLx;
	private TextView lblPopQx;
	private View Vmenu;
	private PopupWindow Pop_Menu;
	private GridView Gv;
	private Adp_MoreMenu Adp_Menu;
	/**
	 * The menu listener matches these titles by their displayed text, so a change here must be
	 * mirrored there.
	 */
	private String[] strMenu_Td = {"团队信息", "团公告", "团聊", "致电团长", "团队求救", "团队投诉"};
	private int[] Imenu_Td = {R.drawable.t_gg_menu_qt337, R.drawable.t_gg_menu_pic3, R.drawable.t_gg_menu_msg3,
			R.drawable.t_gg_menu_tel31, R.drawable.t_gg_menu_qt321, R.drawable.t_gg_menu_zrtr};
	/**
	 * Badge counts for the team menu; before the menu is shown, slot 2 (the third title) is filled
	 * from the row's getItmp3.
	 */
	private int[] ImenuSl_Td = new int[6];
	// 求救弹出菜单
	private View view_pop_qjMenu;
	private PopupWindow popuwindow_QjLst;
	private GridView Gv_Qj;
	private TextView lblPopQx_Qj;
	private Adp_MoreMenu Adp_Menu_Qj;
	/**
	 * The help menu also dispatches on these exact titles; its badge array is passed to the
	 * adapter as it stands.
	 */
	private String[] strMenu_Qj = {"110报警", "致电团长", "短信团长"};
	private int[] Imenu_Qj = {R.drawable.t_gg_menu_110, R.drawable.t_gg_menu_tel31, R.drawable.t_gg_menu_qt311};
	private int[] ImenuSl_Qj = new int[3];
	// Handler消息离不开Handler和Message
	// Handler接受消息后，就有系统调用callback回调函数，不断的更新ui即可。
	// 在handler中，最好是只做UI更新操作，避免阻塞主程序
	// 另外不要把handler的定义放到另外一个线程中，因为就不在ui线程中了，也更谈不上更新界面
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Tapping a row toggles it. An unselected row becomes the monitored team and starts
			// the member (11), vehicle (12) and settings (13) loaders, plus loader 20 or 21 for
			// counts. Tapping the selected row again clears the selection.
			case 1:// 表示现在已经点击单个团队名称
				Ipos = msg.arg1;
				Ilxview = 0;
				if(xTdInfo.get(msg.arg1).getIsel() == 0){
					strTdName =String.valueOf(xTdInfo.get(msg.arg1).getItdid());
					strTdName_Mc =xTdInfo.get(msg.arg1).getStrTdName();
					Itdcy=xTdInfo.get(msg.arg1).getIcycount();
					Itdcl=xTdInfo.get(msg.arg1).getIcarcount();
					Ilxxc=xTdInfo.get(msg.arg1).getIlxxc();
					strLxMc=xTdInfo.get(msg.arg1).getStrLxMc();
					Itdlxview=xTdInfo.get(msg.arg1).getIlxid();
					// Both expand flags of the tapped row are reset, so its member and vehicle
					// sections open collapsed.
					xTdInfo.get(msg.arg1).setItmp1(0);
					xTdInfo.get(msg.arg1).setItmp2(0);
					// 查询有多少成员
					D_TdCy = new Data_TdCyLst(Map_Jkdx_Lst_Td.this,Integer.valueOf(strTdName),mHandler,11 ,"and tdbh=" + Integer.valueOf(strTdName) + " and cyzt=0");
					D_TdCy.start();
					// 查询有多少车辆
					D_TdCl = new Data_TdClLst(Map_Jkdx_Lst_Td.this,Integer.valueOf(strTdName), mHandler, 12);
					D_TdCl.start();
					//查询设置
					D_set = new Data_GetMyTdSet(Map_Jkdx_Lst_Td.this,Integer.valueOf(strTdName),(int) AppData.getP_MyInfo().get(0).getIUserId(),mHandler, 13);
					D_set.start();
					//查询剩余行程及物资
					if(Ilxxc == 0){//没有启动行程
						D_GetLxWzNum=new Data_GetLx_WzNum(Map_Jkdx_Lst_Td.this," and xlid="+ String.valueOf(Itdlxview),mHandler, 20);
						D_GetLxWzNum.start();
					}else{//已启动行程
						D_GetXcLxWzNum=new Data_GetXc_LxWzNum(Map_Jkdx_Lst_Td.this," and xcid="+ String.valueOf(Itdlxview),mHandler, 21);
						D_GetXcLxWzNum.start();
					}
				}else{
					// Deselecting clears every value the close button returns. It also clears the
					// fence and the two settings held in the application state, so the caller sees
					// no team.
					strTdName="";
					Itdwzcount=0;
					Itdlxcount=0;
					strXcRqId="";
					strTdName_Mc="";
					strPcName="";
					strTdName_Car="";
					strTdName_Cy="";
					ITdCjrId=0;
					Itdcl=0; //当前监控团队车数量
					Itdcy=0; //当前监控团队成员数量
					Ilxxc=0; //剩余行程数量
					Ilxview=0; //是否展开行程
					strLxMc=""; //联系行程名称
					AppData.getP_MyInfo().get(0).setItdcj(0);
					AppData.getP_MyInfo().get(0).setItdyj(0);
					ArrTd=new ArrayList<LatLng>();
					AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
				}
				// Re-marks the list so only the row whose id equals strTdName stays selected, and
				// clears the expand flags of every other row.
				for (int i = 0; i < xTdInfo.size(); i++) {
					if(strTdName.equals(String.valueOf(xTdInfo.get(i).getItdid()))){
						xTdInfo.get(i).setIsel(1);
						if(strTdName_Cy.equals("")){
							xTdInfo.get(i).setItmp1(0);
						}else{
							xTdInfo.get(i).setItmp1(0);
						}
						if(strTdName_Car.equals("")){
							xTdInfo.get(i).setItmp2(0);
						}else{
							xTdInfo.get(i).setItmp2(0);
						}
					}else{
						xTdInfo.get(i).setIsel(0);
						xTdInfo.get(i).setItmp1(0);
						xTdInfo.get(i).setItmp2(0);
					}
				}	
				// Collapses every route section; Ilxview is reset to match below.
				for (int i = 0; i < xTdInfo.size(); i++) {
					xTdInfo.get(i).setItmp(0);
				}
				Adp_Td.notifyDataSetChanged();
				Ilxview = 0;
				Itdryview = 0;
				Itdclview = 0;
				break;
			case 2:// 表示已获取到团队信息
				// Replaces the list with the loader's result, marks the row that matches the
				// restored selection, and moves it to the front. For example, a match at index 3
				// is removed and reinserted at 0, so rows 0 to 2 shift to 1 to 3. Ja stays 0 when
				// no row matches or the match is already first, and then nothing moves.
				xTdInfo = D_GetTd.getTdInfo();
				lblTdSl.setText( "团队" + String.valueOf(xTdInfo.size()) + "个");
				int Ja=0;
				for (int i = 0; i < xTdInfo.size(); i++) {
					if(String.valueOf(xTdInfo.get(i).getItdid()).equals(strTdName)){
						xTdInfo.get(i).setIsel(1);
						itemTd=xTdInfo.get(i);
						Ja=i;
					}else{
						xTdInfo.get(i).setIsel(0);
					}
				}
				if(Ja > 0){
					xTdInfo.remove(Ja);
					xTdInfo.add(0, itemTd);
				}
				// A new adapter is built because xTdInfo now refers to a different list, and it
				// gets mHandler so row taps come back as messages.
				Adp_Td = new Adp_MapJkTd_A(Map_Jkdx_Lst_Td.this,Map_Jkdx_Lst_Td.this,xTdInfo,Isel ,mHandler);
				Adp_Td.notifyDataSetChanged();
				Lst.setAdapter(Adp_Td);

				// This is the first location fetch, with a 0 argument. Each what=17 reply starts
				// the next fetch with 5000, so a location loop keeps running while replies keep
				// arriving and the screen is not closed.
				D_loc = new Data_TlLst_Loc((int) AppData.getP_MyInfo().get(0).getIUserId(),0, xTdInfo,Map_Jkdx_Lst_Td.this, mHandler, 17);
				D_loc.start();
				break;
			case 3:// 团队信息
				// Reply to a team lookup started by case 4 or by the team menu; it fills a
				// view-only dialog from D_Tds and keeps the route id as the tag of the route
				// field.
				LayoutInflater inflaters = LayoutInflater.from(Map_Jkdx_Lst_Td.this);
				View Vv = inflaters.inflate(R.layout.cl_td_add_a, null);
				txtTdMc = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtMc);
				txtLxR = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxR);
				txtLxDh = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxDh);
				txtBz = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtBz);
				txtNo = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtNo);
				lblNo = (TextView) Vv.findViewById(R.id.Cl_Td_Add_lblNo);
				txtTdLx = (TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxMc);
				txtTdMc.setText(D_Tds.getStrTdMc());
				txtLxR.setText(D_Tds.getstrLxR());
				txtLxDh.setText(D_Tds.getstrLxDh());
				txtBz.setText(D_Tds.getstrBz());
				txtTdLx.setText(D_Tds.getStrLxMc());
				txtTdLx.setTag(D_Tds.getStrLxId());
				txtNo.setText(String.valueOf(D_Tds.getItdno()));
				ad = new AlertDialog.Builder( Map_Jkdx_Lst_Td.this).setTitle("团队信息查阅").setView(Vv).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.dismiss();
					}
				}).create();
				ad.show();
				break;
			case 4://查询单个团队信息
				Ipos = msg.arg1;
				// Looks up the team at the tapped row; the reply arrives as case 3.
				D_Tds = new Data_TdSearch(xTdInfo.get(Ipos).getItdid(),Map_Jkdx_Lst_Td.this, mHandler, 3);
				D_Tds.start();
				break;
			case 5: //联系行程展开//收缩
				// Every row's route flag is cleared first, so at most one row shows its route
				// section at a time.
				for (int i = 0; i < xTdInfo.size(); i++) {
					xTdInfo.get(i).setItmp(0);
				}
				Ilxview=0;
				if(xTdInfo.get(msg.arg1).getItmp() == 0){
					xTdInfo.get(msg.arg1).setItmp(1);
					Ilxview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp(0);
					Ilxview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;	
			case 11: // 团队成员
				// Member ids and creator id are kept for the close result; nothing is redrawn
				// here.
				strTdName_Cy = D_TdCy.getStrCyID();
				ITdCjrId=D_TdCy.getIcjrId();
				break;
			case 12: // 团队车辆
				strTdName_Car = D_TdCl.getStrClID();
				break;
			case 13: // 围栏
				// The fence is looked up by the warning id from the settings just loaded, and the
				// reply arrives as 131.
				D_GetYjGis = new Data_GetYjGIS(Map_Jkdx_Lst_Td.this,D_set.getIyjid(),mHandler, 131);
				D_GetYjGis.start();
				break;
			case 14: // 取消加入
				// Returns result code 19 with the user id from arg1 and closes without building
				// the normal result.
				Intent It2=new Intent();
				It2.putExtra("uid", msg.arg1);
				Map_Jkdx_Lst_Td.this.setResult(19, It2);
				Map_Jkdx_Lst_Td.this.finish();
				break;
			case 16: // 拨打电话
				try {
					// strTmp must hold the number before 16 is sent. A direct call needs the phone
					// permission, and the catch turns a refusal into a toast.
					Intent It = new Intent("android.intent.action.CALL");
					It.setData(Uri.parse("tel:" + strTmp));
					startActivityForResult(It, 1);
				} catch (Exception e) {
					// 监视到权限已经关闭时，异常处理
					Toast.makeText(Map_Jkdx_Lst_Td.this,
							"请在安卓系统设置里面，开启此应用的电话拨打权限!",
							Toast.LENGTH_LONG).show();
				}
				break;
			// xTdInfo is replaced with the loader's list, and then the loader is restarted with
			// 5000. Every reply schedules the next fetch, so this case must keep restarting D_loc
			// for positions to keep refreshing, until the screen is closed.
			case 17: //位置信息获得Lst_Loc_A
				xTdInfo = D_loc.GetTlData();
				Adp_Td.notifyDataSetChanged();
				if (!Map_Jkdx_Lst_Td.this.isFinishing()) {
					D_loc = new Data_TlLst_Loc((int) AppData.getP_MyInfo().get(0).getIUserId(),5000, xTdInfo,Map_Jkdx_Lst_Td.this, mHandler, 17);
					D_loc.start();
				}
				break;
			case 18: //团队聊
				Intent Itc=new Intent();
				Itc.putExtra("tdno",String.valueOf(xTdInfo.get(msg.arg1).getItdid()));
				Itc.putExtra("title",xTdInfo.get(msg.arg1).getStrTdName());
				Itc.setClass(Map_Jkdx_Lst_Td.this, Talk_Lst_His.class);
				startActivityForResult(Itc, 0);
				break;
			case 19: //未处理加入申请
				// Example: a pending member count of 3 shows the banner with that number; 0 hides
				// it.
				IwclHy = D_getdelsl.getIClHySl();
				IwclTdcy = D_getdelsl.getIClTdSl();
				if(IwclTdcy > 0){
					lblWclInfo.setText("有" +String.valueOf(IwclTdcy) + "位成员加入团队,需要您审核...");
					RelInfo.setVisibility(View.VISIBLE);
				}else{
					RelInfo.setVisibility(View.GONE);
				}
				break;
			case 20: //剩余物资数量和行程数量
				// No trip has started, so there is no route count or trip date id to carry.
				Itdwzcount=D_GetLxWzNum.getIWzCount();
				Itdlxcount=0;
				strXcRqId="";
				break;
			case 21: //剩余物资数量和行程数量
				Itdwzcount=D_GetXcLxWzNum.getIWzCount();
				Itdlxcount=D_GetXcLxWzNum.getILxCount();
				strXcRqId=D_GetXcLxWzNum.getStrXcRqId();
				break;
			case 24: // 最低层菜单
				Ipos = msg.arg1;
				// Stores the row's leader name, phone and team name for the help menu, as the team
				// menu's help entry does, then shows the help popup.
				strLxR = xTdInfo.get(Ipos).getstrLxr();
				strLxDh = xTdInfo.get(Ipos).getstrLxDh();
				strTdMc =xTdInfo.get(Ipos).getStrTdName();
				popuwindow_QjLst.showAtLocation(Lst, Gravity.BOTTOM, 0, 0);
				break;
			case 26: //成功到短信
				Toast.makeText(Map_Jkdx_Lst_Td.this, "您已向[" + strTdMc+ "]的团长一键短信求救成功,求救内容请查阅个人消息!", Toast.LENGTH_LONG).show();
				break;
			case 27: //团队公告
				Ipos = msg.arg1;
				Intent Ita=new Intent();
				Ita.putExtra("tdno",xTdInfo.get(Ipos).getItdid());
				Ita.putExtra("tdmc",xTdInfo.get(Ipos).getStrTdName());
				Ita.setClass(Map_Jkdx_Lst_Td.this, Cl_TdGg_Lst_A.class);
				startActivityForResult(Ita, 0);
				break;
			case 28: //团队投诉
				Ipos = msg.arg1;
				Intent Itb=new Intent();
				Itb.putExtra("tdno",String.valueOf(xTdInfo.get(Ipos).getItdid()));
				Itb.putExtra("title",xTdInfo.get(Ipos).getStrTdName());
				Itb.setClass(Map_Jkdx_Lst_Td.this, Cl_TdTs.class);
				startActivityForResult(Itb, 0);
				break;
			case 29: //团队聊
				Ipos = msg.arg1;
				Intent Itu=new Intent();
				Itu.putExtra("tdno",String.valueOf(xTdInfo.get(Ipos).getItdid()));
				Itu.putExtra("title",xTdInfo.get(Ipos).getStrTdName());
				Itu.setClass(Map_Jkdx_Lst_Td.this, Talk_Lst_His.class);
				startActivityForResult(Itu, 0);
				break;
			case 51://是否展开人员
				Ipos = msg.arg1;
				if(xTdInfo.get(msg.arg1).getItmp1() == 0){
					xTdInfo.get(msg.arg1).setItmp1(1);
					Itdryview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp1(0);
					Itdryview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;
			case 52://是否展开车辆
				Ipos = msg.arg1;
				if(xTdInfo.get(msg.arg1).getItmp2() == 0){
					xTdInfo.get(msg.arg1).setItmp2(1);
					Itdclview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp2(0);
					Itdclview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;
			case 53: // 打开团队操作菜单
				// The grid is sized to one row with a column per title: height is factor × 80 and
				// width is factor × titles × 80. For example, a factor of 1.5 with 6 titles gives
				// 120 by 720.
				Ipos = msg.arg1;
				Gv.setNumColumns(strMenu_Td.length);
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
				// 按屏幕系数缩放菜单尺寸
				linearParams.height = (int) (AppData.getP_MyInfo().get(0).getFblXs() * 80.0);
				linearParams.width = (int) (AppData.getP_MyInfo().get(0).getFblXs() * (double) (strMenu_Td.length * 80));
				Gv.setLayoutParams(linearParams);
				ImenuSl_Td[2] = xTdInfo.get(Ipos).getItmp3();
				Adp_Menu = new Adp_MoreMenu(Map_Jkdx_Lst_Td.this,strMenu_Td, Imenu_Td,ImenuSl_Td);
				Gv.setAdapter(Adp_Menu);
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;	
			case 105: // 一键短信求救失败
				Toast.makeText(Map_Jkdx_Lst_Td.this, "一键短信求救失败!", Toast.LENGTH_LONG).show();
				break;
			case 131: // 围栏
				// Fence points from the GIS loader; the close button publishes them if a team is
				// still selected.
				ArrTd = new ArrayList<LatLng>();
				ArrTd=D_GetYjGis.getPts_Yj();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private int Itmp=0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_jkdw_lst_a);

		imgFh = (ImageView) findViewById(R.id.Map_JkDx_Lst_A_ImgFh);
		BtnCls = (Button) findViewById(R.id.Map_JkDx_Lst_A_btnOk);
		lblTdSl = (TextView) findViewById(R.id.Map_JkDx_Lst_A_lblTdSl);
		imgSet = (TextView) findViewById(R.id.Map_JkDx_Lst_A_lblSet);
		imgHelp = (ImageView) findViewById(R.id.Map_JkDx_Lst_A_ImgHelp);
		lblWclInfo = (TextView) findViewById(R.id.Map_JkDx_Lst_A_lblInfo);
		RelInfo=(RelativeLayout) findViewById(R.id.relativeLayout11);
		RelInfo.setVisibility(View.GONE);
		lblWclInfo.setText("");
		
		// 设置全屏,并且使菜单栏透明，沉浸式设置
		Map_Jkdx_Lst_Td.this.setStatusBarFullTransparent();

		Lst = (ListView) findViewById(R.id.Map_JkDx_Lst_A_Lv);

		AppData = (MyApplication) getApplication();
		//获取选择团队
		Intent It=getIntent();
		// The string extras are null when the caller omits them; the int extras default to 0.
		strTdName = It.getStringExtra("jkmc_td");
		strTdName_Mc = It.getStringExtra("jkmc_tdmc");
		Itdcl=It.getIntExtra("jkmc_tdcs",0);
		Itdcy=It.getIntExtra("jkmc_tdrs",0);
		Ilxxc=It.getIntExtra("jkmc_lxxc",0);
		Itdlxview=It.getIntExtra("jkmc_lxid",0);
		strTdName_Car=It.getStringExtra("jkmc_tdclid");
		strTdName_Cy=It.getStringExtra("jkmc_tdcyid");
		ITdCjrId=It.getIntExtra("jkmc_tdcjrid",0);
		Itdwzcount=It.getIntExtra("jkmc_wzsl",0);
		Itdlxcount=It.getIntExtra("jkmc_lxsl",0);
		strXcRqId=It.getStringExtra("jkmc_xcrqid");
		imgHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("url","http://help.example:8801/help/help70.html");
				It.putExtra("title", "团队监控操作手册");
				It.setClass(Map_Jkdx_Lst_Td.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});
		// ------------------团队弹出列表-------------------------------------------------------------------
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,null);
		// Focusable with a background drawable so that back and taps outside close the popup.
		Pop_Menu = new PopupWindow(Vmenu,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		// 操作菜单点击事件
		Gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pop_Menu.dismiss();
				TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();
				// 团队信息
				if (tv.getText().toString().equals("团队信息")) {
					D_Tds = new Data_TdSearch(xTdInfo.get(Ipos).getItdid(),Map_Jkdx_Lst_Td.this, mHandler, 3);
					D_Tds.start();
				}
				// 团队公告
				if (tv.getText().toString().equals("团公告")) {
					Intent Ita=new Intent();
					Ita.putExtra("tdno",xTdInfo.get(Ipos).getItdid());
					Ita.putExtra("tdmc",xTdInfo.get(Ipos).getStrTdName());
					Ita.setClass(Map_Jkdx_Lst_Td.this, Cl_TdGg_Lst_A.class);
					startActivityForResult(Ita, 0);
				}
				// 团队聊
				if (tv.getText().toString().equals("团聊")) {
					Intent Itc=new Intent();
					Itc.putExtra("tdno",String.valueOf(xTdInfo.get(Ipos).getItdid()));
					Itc.putExtra("title",xTdInfo.get(Ipos).getStrTdName());
					Itc.setClass(Map_Jkdx_Lst_Td.this, Talk_Lst_His.class);
					startActivityForResult(Itc, 0);
				}
				// 致电团长
				if (tv.getText().toString().equals("致电团长")) {
					// The call itself goes through case 16, which reads strTmp.
					strTmp = xTdInfo.get(Ipos).getstrLxDh();
					mHandler.sendEmptyMessage(16);
				}
				// 团队求救--弹出对象列表
				if (tv.getText().toString().equals("团队求救")) {
					strLxR = xTdInfo.get(Ipos).getstrLxr();
					strLxDh = xTdInfo.get(Ipos).getstrLxDh();
					strTdMc =xTdInfo.get(Ipos).getStrTdName();
					popuwindow_QjLst.showAtLocation(Lst, Gravity.BOTTOM, 0, 0);
				}
				// 团队投诉
				if (tv.getText().toString().equals("团队投诉")) {
					Intent Itb=new Intent();
					Itb.putExtra("tdno",String.valueOf(xTdInfo.get(Ipos).getItdid()));
					Itb.putExtra("title",xTdInfo.get(Ipos).getStrTdName());
					Itb.setClass(Map_Jkdx_Lst_Td.this, Cl_TdTs.class);
					startActivityForResult(Itb, 0);
				}
			}
		});
		// 团队定制
		imgSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(Map_Jkdx_Lst_Td.this, Cl_Td_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		// 返回
		imgFh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map_Jkdx_Lst_Td.this.finish();
			}
		});
		// 关闭
		BtnCls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fence and settings are published only when a team is selected and its
				// settings loader exists; with no team selected, all three are reset.
				strPcName="";
				if(!strTdName.equals("")){
					if(D_set != null){//设置了此团队的设置信息
						AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
						AppData.getP_MyInfo().get(0).setItdcj(D_set.getIcjsz());
						AppData.getP_MyInfo().get(0).setItdyj(D_set.getIyjid());
					}
				}else{
					ArrTd=new ArrayList<LatLng>();
					AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
					AppData.getP_MyInfo().get(0).setItdcj(0);
					AppData.getP_MyInfo().get(0).setItdyj(0);
				}
				// Keys set here may be set again below; the later putExtra for the same key
				// replaces the earlier value. For example, with Itdryview 1, jkmc_tdcy ends up ""
				// and jkmc_tdrs ends up 0.
				Intent It=new Intent();			
				It.putExtra("jkmc_tdcar",strTdName_Car);
				It.putExtra("jkmc_tdcy",strTdName_Cy);
				It.putExtra("jkmc_tdcjrid",ITdCjrId);
				It.putExtra("jkmc_tdname",strTdName);
				It.putExtra("jkmc_tdname_mc",strTdName_Mc);
				It.putExtra("jkmc_tdcs",Itdcl);
				It.putExtra("jkmc_pc",strPcName);
				It.putExtra("jkmc_lxsl",Itdlxcount);
				It.putExtra("jkmc_wzsl",Itdwzcount);
				It.putExtra("jkmc_xcrqid",strXcRqId);
				//根据是否显示人员或车辆来处理数据  
				if(strTdName.equals("")){
					It.putExtra("jkmc_tdcar",strTdName_Car);
					It.putExtra("jkmc_tdcy",strTdName_Cy);
					It.putExtra("jkmc_tdcjrid",ITdCjrId);
					It.putExtra("jkmc_tdrs",Itdcy);
					It.putExtra("jkmc_tdcs",Itdcl);
				}else{
					if(Itdryview == 0){
						It.putExtra("jkmc_tdcy",strTdName_Cy);
						It.putExtra("jkmc_tdcjrid",ITdCjrId);
						It.putExtra("jkmc_tdrs",Itdcy);
					}else{
						It.putExtra("jkmc_tdcy","");
						It.putExtra("jkmc_tdrs",0);
					}
					if(Itdclview == 0){
						It.putExtra("jkmc_tdcar",strTdName_Car);
						It.putExtra("jkmc_tdcs",Itdcl);
					}else{
						It.putExtra("jkmc_tdcar","");
						It.putExtra("jkmc_tdcs",0);
					}
				}
				
				It.putExtra("jkmc_lxxc",Ilxxc);
				It.putExtra("jkmc_lxmc",strLxMc);
				It.putExtra("lxid",Itdlxview);
				It.putExtra("lxview",Ilxview);
				// Result code 173 tells the caller to read the monitoring extras above.
				Map_Jkdx_Lst_Td.this.setResult(173, It);
				Map_Jkdx_Lst_Td.this.finish();
			}
		});
		// 处理未处理图标事件
		lblWclInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(Map_Jkdx_Lst_Td.this, Cl_Td_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		RelInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.setClass(Map_Jkdx_Lst_Td.this, Cl_Td_Lst.class);
				startActivityForResult(It, 0);
			}
		});
		// 求救弹出列表
		view_pop_qjMenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
		// The help popup gets no background drawable, unlike the team menu.
		popuwindow_QjLst = new PopupWindow(view_pop_qjMenu, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popuwindow_QjLst.setFocusable(true);
		Gv_Qj = (GridView) view_pop_qjMenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx_Qj = (TextView) view_pop_qjMenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		Adp_Menu_Qj = new Adp_MoreMenu(Map_Jkdx_Lst_Td.this, strMenu_Qj, Imenu_Qj, ImenuSl_Qj);
		Gv_Qj.setAdapter(Adp_Menu_Qj);
		// 取消
		lblPopQx_Qj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow_QjLst.dismiss();
			}
		});
		// Each entry asks for confirmation first. Its OK action sits on the negative button, and
		// the positive button labelled cancel only closes the dialog.
		Gv_Qj.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				popuwindow_QjLst.dismiss();
				TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();
				// 110报警
				if (tv.getText().toString().equals("110报警")) {
					ad = new AlertDialog.Builder(Map_Jkdx_Lst_Td.this).setTitle("报警询问")
					.setMessage("是否拨打报警电话110进行求救?")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							try {
								// 拨打电话
								Intent intent = new Intent("android.intent.action.CALL");
								intent.setData(Uri.parse("tel:110"));
								startActivityForResult(intent, 1);
								// 发送消息给我自己
								D_sysMsg = new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),
								"我已向团["+ strTdMc + "]的团长求救",
								"您通过报警电话进行求救!", Map_Jkdx_Lst_Td.this,mHandler, 0);
								D_sysMsg.start();
								popuwindow_QjLst.dismiss();
							} catch (Exception e) {
								// 监视到权限已经关闭时，异常处理
								Toast.makeText(Map_Jkdx_Lst_Td.this,
										"请开启安卓系统设置里面，开启路友App的电话权限!",
										 Toast.LENGTH_LONG).show();
							}
						}
					}).create();
					ad.show();
				}
				// 致电团长
				if (tv.getText().toString().equals("致电团长")) {
					ad = new AlertDialog.Builder(Map_Jkdx_Lst_Td.this).setTitle("致电团长")
					.setMessage("是否立刻拨打团长电话进行求救?")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定",
						 new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							try {
								// 拨打电话
								Intent intent = new Intent("android.intent.action.CALL");
								intent.setData(Uri.parse("tel:"+ strLxDh));
								startActivityForResult(intent, 1);
								// 发送消息给我自己
								D_sysMsg = new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),
								"我已向团["+ strTdMc + "]的团长求救","您通过电话向[" + strTdMc+ "]的团长:"+ strLxR + "(" + strLxDh + ")进行求救!",
								 Map_Jkdx_Lst_Td.this,mHandler, 0);
								D_sysMsg.start();
								popuwindow_QjLst.dismiss();
							} catch (Exception e) {
								// 监视到权限已经关闭时，异常处理
								Toast.makeText(Map_Jkdx_Lst_Td.this,
										"请开启安卓系统设置里面，开启路友App的电话权限!",
										 Toast.LENGTH_LONG).show();
							}
						}
					}).create();
					ad.show();
				}
				// 短信团长
				if (tv.getText().toString().equals("短信团长")) {
					ad = new AlertDialog.Builder(Map_Jkdx_Lst_Td.this).setTitle("一键短信团长")
					.setMessage("您是否立刻短信告知团长您有困难?")
					.setPositiveButton("取消", null)
					.setNegativeButton("确定",
						 new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							try {
								// 发送短信
								D_SMS = new Data_SendSMS_Add(strLxDh,
										"您的[" + strTdMc
												+ "]团里成员:"
												+ AppData.getP_MyInfo().get(0).getStrUserName()
												+ ",联系电话:" + AppData.getP_MyInfo().get(0).getStrUserDh()
												+ ",遇到困难向您求救,请您尽快与对方联系!",
										mHandler, 26);
								D_SMS.start();
								// 发送消息给团长
								D_sysMsg = new Data_SysMsg_Add(xTdInfo.get(Ipos).getIcjrid(),
										"团队成员求救",
										"您的[" + strTdMc
												+ "]团里成员:"
												+ AppData.getP_MyInfo().get(0).getStrUserName()
												+ ",联系电话:" + AppData.getP_MyInfo().get(0).getStrUserDh()
												+ ",遇到困难向您求救,请您尽快与对方联系!",
										 Map_Jkdx_Lst_Td.this,mHandler, 0);
								D_sysMsg.start();
								// 发送消息给我自己
								D_sysMsg = new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),
										"我已向团["+ strTdMc + "]的团长求救",
										"您通过一键短信方式向["+ strTdMc + "]的团长:"+ strLxR + "(" + strLxDh+ ")进行求救,求救内容:"
												+ "遇到困难向团长求救,请您尽快与我联系!",
										 Map_Jkdx_Lst_Td.this,mHandler, 0);
								D_sysMsg.start();
								// 发推送给团长
								D_SendMsg = new Data_SendMsg_Add(xTdInfo.get(Ipos).getIcjrid(),
										"团队成员求救",
										"您的[" + strTdMc
												+ "]团里成员:"
												+ AppData.getP_MyInfo().get(0).getStrUserName()
												+ ",联系电话:" + AppData.getP_MyInfo().get(0).getStrUserDh()
												+ ",遇到困难向您求救,请您尽快与对方联系!",
										 Map_Jkdx_Lst_Td.this,mHandler, 0);	
								D_SendMsg.start();
								Toast.makeText(Map_Jkdx_Lst_Td.this,
										"您已发送求救短信至团长,请耐心等待团长求救!",
										 Toast.LENGTH_LONG).show();
								popuwindow_QjLst.dismiss();
							} catch (Exception e) {
								// 监视到权限已经关闭时，异常处理
								Toast.makeText(Map_Jkdx_Lst_Td.this,
										"请开启安卓系统设置里面，开启路友App的电话权限!",
										 Toast.LENGTH_LONG).show();
							}
						}
					}).create();
					ad.show();
				}
			}
		});
		// 我加入的团队
		D_GetTd = new Data_GetTdName(this, AppData.getP_MyInfo().get(0).getIUserId(),
		 "and (cjrid=" + AppData.getP_MyInfo().get(0).getIUserId()+ " or yhid="+ AppData.getP_MyInfo().get(0).getIUserId() + ")"
		 + " and (yhid="+ AppData.getP_MyInfo().get(0).getIUserId()+ " or cjrid<>"+ AppData.getP_MyInfo().get(0).getIUserId()+  ")" 
		 ,mHandler, 2);
		D_GetTd.start();

		// Reply 19 sets the pending join banner.
		D_getdelsl = new Data_GetUserDealSl(AppData.getP_MyInfo().get(0).getIUserId(),mHandler, 19);
		D_getdelsl.start();

	}

	// 图片显示处理
	private void F_ViewTx(String strUrl, ImageView img) {
		// 显示图像设置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成
		// 加载并显示图片
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
	// 全屏显示
	protected void setStatusBarFullTransparent() {
		// On API 21 and up, content is laid out under a fully transparent status bar. On API 19
		// and 20 only the translucent flag is available, and lower versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
			Window window = getWindow();
			//清除透明状态位
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			//设置全屏和允许绘制系统背景位
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT); //透明
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 到 5.0
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
