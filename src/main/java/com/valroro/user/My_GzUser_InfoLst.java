/*
 * Shows one followed user's trips, routes and places in a single pull-to-refresh list with three
 * tabs, and lets the viewer comment on, rate, share, map or read each item. onCreate starts one
 * background loader per tab. Loader results and list events come back as messages to mHandler,
 * which picks a branch by msg.what and acts on the tab held in Isearch. Each tab keeps its own
 * backing list, page number and last page size, while the paging flags B_Load, I_load and isPos
 * and the selected row Ipos are shared by all three tabs. Pull-down reloads page 1 through F_Ref,
 * pull-up asks for the next page, and results from a loader that F_Ref has since replaced are
 * dropped.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.SpView_Lst;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.wzgl.Data_WzLst;
import com.valroro.wzgl.Wz_Info_Mg_AdpPub_A;
import com.valroro.xcgl.Adp_XcGl_Fx_A;
import com.valroro.xcgl.Data_XcGl_Lst;
import com.valroro.xcgl.Data_XcGl_Pl_Add;
import com.valroro.xcgl.Item_XcGl;
import com.valroro.xlgl.Adp_XlInfo_Item;
import com.valroro.xlgl.Data_XlLst;
import com.valroro.xlgl.Xl_Info_Lst_AdpScXl_A;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class My_GzUser_InfoLst extends Activity {
	// 控件
	private RefreshListView Lst;
	/**
	 * Comment box of the trip comment dialog. It is replaced each time case 17 builds a dialog,
	 * and is read only when that dialog's confirm button is pressed.
	 */
	private EditText Et;
	private TextView btnXc;// 菜单
	private ImageView btnFh, btnSearch, btnAdd;
	private TextView btnLx;// 菜单
	private TextView btnWz;// 菜单
	private TextView txtTitle;
	private int Itype = 0;
	// 参数
	public int Isearch = 0;// 0 行程 1路线 2位置
	private ImageView imgXc;
	private ImageView imgLx;
	private ImageView imgWz;
	/**
	 * Page numbers start at 1. Pull-down resets the current tab's page to 1, pull-up adds one, and
	 * F_Ref sends the current tab's page to the new loader.
	 */
	public int Ipage_Xc = 1;
	private int Ipage_Lx = 1, Ipage_Wz = 1;
	/**
	 * Set to 1 before a next-page request and to 0 on a pull-down reload.
	 */
	public int I_Ms;
	/**
	 * B_Load true means the current tab's last page held fewer than 5 rows, so pull-up shows a
	 * toast instead of loading. isPos true makes the next code-1 result rebuild the trip adapter.
	 */
	public boolean B_Load, isPos;
	/**
	 * Row count of each tab's latest page. A tab switch derives B_Load from its own count, so one
	 * tab's paging state does not leak into another.
	 */
	private int Isize_xc = 0, Isize_lx = 0, Isize_wz = 0;
	/**
	 * Set to 1 by a pull-down reload and back to 0 by the result handlers. While it is 1, cases 20
	 * and 30 only show a "please wait" toast.
	 */
	public int I_load;
	
	//
	private AlertDialog Ad;
	private View Pf_View;// 评分视图
	private SeekBar Pf_SbPf;// 评分进度条控件
	private TextView Pf_lblFs;// 评分分数
	// 数据
	public MyApplication AppData;
	/**
	 * Current loader for each tab. Handlers compare msg.obj against these fields to tell a live
	 * result from a replaced one, and read the page rows from them.
	 */
	private Data_XcGl_Lst D_XcLst;
	private Data_XlLst D_XlLst;
	private Data_WzLst D_WzLst;
	/**
	 * Row the latest row action referred to. Popup and dialog listeners read it when they are
	 * clicked, not when they are opened, so a later message that sets Ipos changes which row they
	 * act on.
	 */
	private int Ipos = 0;// 选中行号
	private int Iid = 0;

	private Adp_XcGl_Fx_A Adp_Xc;// 实例化适配器
	private Xl_Info_Lst_AdpScXl_A Adp_Xl;
	private Wz_Info_Mg_AdpPub_A Adp_Wz;
	/**
	 * The three counts come from intent extras and are used only in the tab labels. Iuid is the
	 * followed user's id, which every loader receives as a string.
	 */
	private int Ixcsl, Ilxsl, Iwzsl, Iuid;
	private String strGzrName;

	// 集合放置行程信息数据
	private ArrayList<Item_XcGl> XlInfo_Xc = new ArrayList<Item_XcGl>();
	/**
	 * Holds the list of the latest page before it is copied into the backing list.
	 */
	private ArrayList<Item_XcGl> XlInfo_Xc_tmp = new ArrayList<Item_XcGl>();

	// 集合放置路线信息数据
	private ArrayList<Adp_XlInfo_Item> XlInfo_Lx = new ArrayList<Adp_XlInfo_Item>();
	private ArrayList<Adp_XlInfo_Item> XlInfo_Lx_tmp = new ArrayList<Adp_XlInfo_Item>();

	// 集合放置位置信息数据
	private ArrayList<Adp_Wz_Item> XlInfo_Wz = new ArrayList<Adp_Wz_Item>();
	private ArrayList<Adp_Wz_Item> XlInfo_Wz_tmp = new ArrayList<Adp_Wz_Item>();

	// 弹出菜单部分
	private PopupWindow popuwindow_right_view;
	/**
	 * Share popup view. Its two images share to a WeChat friend chat or to the timeline.
	 */
	private View view_pop_r_fxview;
	private ImageView Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ;

	// 分享相关
	private IWXAPI api;
	 
	
	// 处理数据加载与列表操作的Handler
	public Handler mHandler = new Handler() {
		// Created with no looper argument, so it runs on the thread that builds the activity.
		// Results from the loader threads are therefore applied to the lists and adapters on the
		// UI thread.
		@Override
		public void handleMessage(Message msg) {
			// Codes 1, 111 and 112 are first-page results for trips, routes and places. 25
			// refreshes the current tab from its loader, 26 appends a next page, and 20 and 30 are
			// pull-up and pull-down. 99 and 100 report failures. The remaining codes are row
			// actions whose row arrives in arg1 or in obj.
			switch (msg.what) {
			case 1://
				// isPos is set before a reload or on a tab switch. When set, this result replaces
				// the trip list and rebuilds its adapter, attached only if the trip tab is showing
				// (路线 tapped at once keeps its list). It is cleared so later code-1 messages
				// only update the paging flags.
				if(msg.obj != D_XcLst) //已被新的加载取代
					break;
				if(isPos){
					XlInfo_Xc = new ArrayList<Item_XcGl>();
					XlInfo_Xc = D_XcLst.getXlInfo();
					Isize_xc = D_XcLst.getXlInfo().size();
					Adp_Xc = new Adp_XcGl_Fx_A(My_GzUser_InfoLst.this,My_GzUser_InfoLst.this, XlInfo_Xc, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					
					Adp_Xc.notifyDataSetChanged();
					if(Isearch == 0)
						Lst.setAdapter(Adp_Xc);	
					isPos = false;
				}
				
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				if(Isearch != 0) //路线 or 位置 is chosen: the paging flag is theirs
					break;
				// Example: a full page of 5 rows leaves B_Load false, so the next pull-up requests
				// page 2. A page of 3 rows sets it true, and pull-up then only shows a toast.
				if(Isize_xc == 5){
					B_Load = false;
				}else{
					B_Load = true;
				}
				break;
			case 19:// 查看位置地图
				// obj carries the place row as text. The map receives the coordinates of the first
				// P_MyInfo entry, the place's X/Y, and Itype 2.
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itb = new Intent();
				itb.putExtra("X", AppData.getP_MyInfo().get(0).getUserDx());
				itb.putExtra("Y", AppData.getP_MyInfo().get(0).getUserDy());
				itb.putExtra("Xm", XlInfo_Wz.get(Ipos).getX());// 取得坐标
				itb.putExtra("Ym", XlInfo_Wz.get(Ipos).getY());
				itb.putExtra("Itype", 2);
				itb.setClass(My_GzUser_InfoLst.this, Map_View.class);
				startActivityForResult(itb, 2);
				break;
			case 4:// 查看地图
				// Route map: obj carries the row, and the map receives that route's id with Itype
				// 3.
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itb1 = new Intent();
				itb1.putExtra("Iid",XlInfo_Lx.get(Ipos).getIxlid());
				itb1.putExtra("Itype", 3);
				itb1.setClass(My_GzUser_InfoLst.this, Map_View.class);
				startActivityForResult(itb1, 2);
				break;
			case 99:
				Toast.makeText(My_GzUser_InfoLst.this, "数据读取失败!",
						Toast.LENGTH_LONG).show();
				// Only the header is hidden here. Clearing I_load lets the user pull again after
				// the failure.
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 100:
				Toast.makeText(My_GzUser_InfoLst.this, "数据删除失败!",
						Toast.LENGTH_LONG).show();
				break;
				
			// For route comments, arg1 is the row, obj the comment text (URL-encoded, as
			// Data_Xl_Pl_Add sends it) and arg2 the previous comment count; the count shown
			// becomes arg2 + 1. For places, obj carries the row index.
			case 8:
				switch (Isearch) {
				case 1:// 路线评论
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String strDate = sdf.format(date);
					// Stamps the comment with the current local time in yyyy-MM-dd HH:mm:ss form.
					XlInfo_Lx.get(msg.arg1).setStrPlRq(strDate);
					XlInfo_Lx.get(msg.arg1).setStrPlName(AppData.getP_MyInfo().get(0).getStrUserName());
					try {
						// If decoding fails, the stack trace is printed and the old comment text
						// stays, but the date, name and count are still updated.
						XlInfo_Lx.get(msg.arg1).setStrPlNr(URLDecoder.decode(msg.obj.toString(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					XlInfo_Lx.get(msg.arg1).setIpl(msg.arg2+1);
					Adp_Xl.notifyDataSetChanged();
					Toast.makeText(My_GzUser_InfoLst.this, "评论完成!",
							Toast.LENGTH_LONG).show();
					break;
				case 2:// 位置标记查看
					// Opens the map with a single marker labelled "type:name", built from the
					// place's type and name.
					Ipos = Integer.valueOf(msg.obj.toString());
					Intent ita = new Intent();
					ita.putExtra("X", XlInfo_Wz.get(Ipos).getX());
					ita.putExtra("Y", XlInfo_Wz.get(Ipos).getY());
					ita.putExtra("Name", XlInfo_Wz.get(Ipos).getstrWzLx()
							+ ":" + XlInfo_Wz.get(Ipos).getStrMc());
					ita.putExtra("Itype", 1);// 1直接显示标记
					ita.setClass(My_GzUser_InfoLst.this, Map_View.class);
					startActivityForResult(ita, 2);
					break;
				}
				break;
			case 16:// 查看相关内容
				// Opens the text viewer with the selected row's description, chosen by tab.
				Ipos = msg.arg1;
				Intent Ita = new Intent();
				switch (Isearch) {
				case 0:
					Ita.putExtra("nr",XlInfo_Xc.get(Ipos).getStrXcMs());
					break;
				case 1:
					Ita.putExtra("nr",XlInfo_Lx.get(Ipos).getstrXlMs());
					break;
				case 2:
					// For places, arg2 picks the source of the text. Any other arg2 leaves "nr"
					// unset.
					switch (msg.arg2) {
					case 1://list
						Ita.putExtra("nr",XlInfo_Wz.get(Ipos).getStrMs());
						break;
					case 2://map
						Ita.putExtra("nr", msg.obj.toString());
						break;
					}
					break;
				}
				Ita.setClass(My_GzUser_InfoLst.this, Gg_NrView.class);
				startActivityForResult(Ita, 0);
				break;
			case 25:// 刷新数据
				switch (Isearch) {
				case 0:
					// An empty result keeps the old rows and the old Isize_xc. Example: if the
					// previous page held 5 rows and this one holds 0, B_Load stays false.
					if (D_XcLst.getXlInfo().size() > 0) {
						Isize_xc = D_XcLst.getXlInfo().size();
						XlInfo_Xc_tmp = D_XcLst.getXlInfo();
						XlInfo_Xc.clear();
						XlInfo_Xc.addAll(XlInfo_Xc_tmp);
						Adp_Xc.notifyDataSetChanged();
					}
					if(Isize_xc == 5){
						B_Load = false;
					}else{
						B_Load = true;
					}
					break;
				case 1:
					if (D_XlLst.getXlInfo().size() > 0) {
						Isize_lx = D_XlLst.getXlInfo().size();
						XlInfo_Lx_tmp = D_XlLst.getXlInfo();
						XlInfo_Lx.clear();
						XlInfo_Lx.addAll(XlInfo_Lx_tmp);
						Adp_Xl.notifyDataSetChanged();
					}
					if(Isize_lx == 5){
						B_Load = false;
					}else{
						B_Load = true;
					}
					break;
				case 2:
					if (D_WzLst.getWzInfo().size() > 0) {
						Isize_wz = D_WzLst.getWzInfo().size();
						XlInfo_Wz_tmp = D_WzLst.getWzInfo();
						XlInfo_Wz.clear();
						XlInfo_Wz.addAll(XlInfo_Wz_tmp);
						Adp_Wz.notifyDataSetChanged();
					}
					if(Isize_wz == 5){
						B_Load = false;
					}else{
						B_Load = true;
					}
					break;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 20:// 上拉加载更多数据
				// Acts only when no reload is running. Bumps the current tab's page and asks F_Ref
				// for it with code 26, so case 26 appends the result instead of replacing the
				// list.
				if(I_load == 0){
					if(!B_Load){
						I_Ms = 1;
						switch (Isearch) {
						case 0:
							Ipage_Xc ++;
							break;
						case 1:
							Ipage_Lx ++;
							break;
						case 2:
							Ipage_Wz ++;
							break;
						}
						F_Ref(26);
					}else{
						Toast.makeText(My_GzUser_InfoLst.this, "没有数据可以加载!",
									Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				}else{
					Toast.makeText(My_GzUser_InfoLst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			case 26:// 上拉加载数据
				// Reached when the last page came back short. Nothing is appended, and the header
				// and footer are still hidden below.
				// The page goes to the tab whose loader answered, not to the tab chosen by now; a
				// loader since replaced appends to neither.
				int Itab = msg.obj == D_XcLst ? 0 : msg.obj == D_XlLst ? 1 : msg.obj == D_WzLst ? 2 : -1;
				if(B_Load && Itab == Isearch){
					Toast.makeText(My_GzUser_InfoLst.this, "已经没有数据可以加载!",
									Toast.LENGTH_LONG).show();
				}else{
					switch (Itab) {
					case 0:
						if (D_XcLst.getXlInfo().size() > 0) {
							Isize_xc = D_XcLst.getXlInfo().size();
							XlInfo_Xc_tmp.clear();
							XlInfo_Xc_tmp = D_XcLst.getXlInfo();
							// Appends after the rows already shown. Example: 5 rows plus a page of
							// 3 gives 8 rows, and Isize_xc 3 then sets B_Load true.
							for(int i = 0; i < XlInfo_Xc_tmp.size(); i++){
								XlInfo_Xc.add(XlInfo_Xc_tmp.get(i));
							}
							Adp_Xc.notifyDataSetChanged();
						}
						if(Isearch != 0) //another tab is chosen: the paging flag is its own
							break;
						if(Isize_xc == 5){
							B_Load = false;
						}else{
							B_Load = true;
						}
						break;
					case 1:
						if (D_XlLst.getXlInfo().size() > 0) {
							Isize_lx = D_XlLst.getXlInfo().size();
							XlInfo_Lx_tmp.clear();
							XlInfo_Lx_tmp = D_XlLst.getXlInfo();
							for(int i = 0; i < XlInfo_Lx_tmp.size(); i++){
								XlInfo_Lx.add(XlInfo_Lx_tmp.get(i));
							}
							Adp_Xl.notifyDataSetChanged();
						}
						if(Isearch != 1) //another tab is chosen: the paging flag is its own
							break;
						if(Isize_lx == 5){
							B_Load = false;
						}else{
							B_Load = true;
						}
						break;
					case 2:
						if (D_WzLst.getWzInfo().size() > 0) {
							Isize_wz = D_WzLst.getWzInfo().size();
							XlInfo_Wz_tmp.clear();
							XlInfo_Wz_tmp = D_WzLst.getWzInfo();
							for(int i = 0; i < XlInfo_Wz_tmp.size(); i++){
								XlInfo_Wz.add(XlInfo_Wz_tmp.get(i));
							}
							Adp_Wz.notifyDataSetChanged();
						}
						if(Isearch != 2) //another tab is chosen: the paging flag is its own
							break;
						if(Isize_wz == 5){
							B_Load = false;
						}else{
							B_Load = true;
						}
						break;
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;		
			case 30:// 下拉刷新
				// Resets the current tab to page 1 and requests it with that tab's first-page
				// code, so cases 1, 111 or 112 replace the list. isPos makes a trip result rebuild
				// its adapter.
				if(I_load == 0){
					switch (Isearch) {
					case 0:
						Ipage_Xc = 1;
						F_Ref(1);
						break;
					case 1:
						Ipage_Lx = 1;
						F_Ref(111);
						break;
					case 2:
						Ipage_Wz = 1;
						F_Ref(112);
						break;
					}
					I_load = 1;
					isPos = true;
					I_Ms = 0;
				}else{
					Toast.makeText(My_GzUser_InfoLst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;
				
			case 33:

				Ipos = msg.arg1;
				// Opens the share popup at the bottom of the screen. Its buttons read Ipos, which
				// holds the row set just above.
				popuwindow_right_view.showAtLocation(view_pop_r_fxview,
						Gravity.BOTTOM, 0, 0);

				break;
			case 34:// 查看视频
				Ipos = msg.arg1;
				// Only the trip tab fills this intent, passing the trip id and a jhid of 0 to the
				// video list.
				Intent Ity = new Intent();
				switch (Isearch) {
				case 0:
					Ity.putExtra("xcid", XlInfo_Xc.get(Ipos).getIxcid());
					Ity.putExtra("jhid",0);
					Ity.setClass(My_GzUser_InfoLst.this, SpView_Lst.class);
					break;
				}
				
				startActivityForResult(Ity, 0);
				break;
			case 36:// 打分
				// Opens the rating dialog for a trip or a route. The place tab has no rating
				// branch here.
				Ipos = msg.arg1;
				switch (Isearch) {
				case 0:
					S_Pf();
					break;
				case 1:
					S_Pf_Lx();
					break;
				}
				break;
			// The route result always refills XlInfo_Lx in place, so an adapter a 路线 tap made
			// before it came shows it. The adapter is attached only if the
			// route tab is showing, so a result for a hidden tab just stores data and leaves the
			// current list alone.
			case 111:
				if(msg.obj != D_XlLst) //已被新的加载取代
					break;
				// Refills the route list in place. Any adapter already holding XlInfo_Lx shows the
				// new rows after notifyDataSetChanged.
				XlInfo_Lx.clear();
				XlInfo_Lx.addAll(D_XlLst.getXlInfo());
				Isize_lx = D_XlLst.getXlInfo().size();
				if(Isearch == 1){
					if(Isize_lx == 5){
						B_Load = false;
					}else{
						B_Load = true;
					}
					Lst.setAdapter(Adp_Xl);
					Adp_Xl.notifyDataSetChanged();
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 112:
				if(msg.obj != D_WzLst) //已被新的加载取代
					break;
				XlInfo_Wz.clear();
				XlInfo_Wz.addAll(D_WzLst.getWzInfo());
				Isize_wz = D_WzLst.getWzInfo().size();
				if(Isearch == 2){
					if(Isize_wz == 5){
						B_Load = false;
					}else{
						B_Load = true;
					}
					Lst.setAdapter(Adp_Wz);
					Adp_Wz.notifyDataSetChanged();
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 17:
				Ipos = msg.arg1;// 选中
				switch (Isearch) {
				case 0://评论框
					View Vv = View.inflate(My_GzUser_InfoLst.this,R.layout.fx_pl_add, null);
					Et = (EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
					AlertDialog ad = new AlertDialog.Builder(My_GzUser_InfoLst.this)
					.setTitle("添加评论").setView(Vv)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Text that is empty or only whitespace is refused with a
									// toast, and nothing is sent.
									if (Et.getText().toString()
											.trim().equals("")) {
										Toast.makeText(
												My_GzUser_InfoLst.this,
												"评论内容不能为空!",
												Toast.LENGTH_LONG)
												.show();
									} else {
										// Starts the comment upload on its own thread with the raw
										// text and the trip id. The row below is updated at once,
										// without waiting for the upload's result.
										Data_XcGl_Pl_Add D_PlAdd = new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(),
												Et.getText().toString(),"0",String.valueOf(XlInfo_Xc.get(Ipos).getIxcid()),"0",My_GzUser_InfoLst.this,mHandler,0,0);
										D_PlAdd.start();
										Date date = new Date();
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										String strDate = sdf.format(date);//当前日期
										XlInfo_Xc.get(Ipos).setStrPlNr(Et.getText().toString());
										XlInfo_Xc.get(Ipos).setStrPlRq(strDate);
										XlInfo_Xc.get(Ipos).setStrPlUserTx("");
										XlInfo_Xc.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
										// The comment count is kept as a string: it is parsed,
										// increased by one and stored back, so "4" becomes "5". A
										// non-numeric value makes Integer.valueOf throw.
										XlInfo_Xc.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfo_Xc.get(Ipos).getStrXcPlSl())+1));
										Adp_Xc.notifyDataSetChanged();
										Toast.makeText(
												My_GzUser_InfoLst.this,
												"感谢您的评论与支持!",
												Toast.LENGTH_LONG)
												.show();
										dialog.dismiss();
									}
								}
					}).setNegativeButton("取消", null).create();
					ad.show();
					break;
					
				case 1:// 查看路线内容
					Intent Itc = new Intent();
					// On the route tab, code 17 shows the route's name in the text viewer instead
					// of opening a comment box.
					Itc.putExtra("nr", XlInfo_Lx.get(Ipos).getstrXlMc());
					Itc.setClass(My_GzUser_InfoLst.this, Gg_NrView.class);
					startActivityForResult(Itc, 0);
					break;

				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_gzinfo_lst);
		AppData = (MyApplication) getApplication(); // 获得全局数据

		setStatusBarFullTransparent();
		// Makes the first code-1 result build the trip adapter and attach it to the list.
		isPos = true;
		B_Load = true; //行程's first page is still to come: no next page before it
		// 实例化各控件
		txtTitle = (TextView) findViewById(R.id.User_GzInfo_Lst_txtName);
		btnFh = (ImageView) findViewById(R.id.User_GzInfo_Lst_ImgFh);
		Lst = (RefreshListView) findViewById(R.id.User_GzInfo_Lst_Lv);
		btnXc = (TextView) findViewById(R.id.User_GzInfo_Lst_BtnXc);
		btnLx = (TextView) findViewById(R.id.User_GzInfo_Lst_BtnLx);
		btnWz = (TextView) findViewById(R.id.User_GzInfo_Lst_BtnWz);
		imgXc = (ImageView) findViewById(R.id.User_GzInfo_Lst_ImgXc);
		imgLx = (ImageView) findViewById(R.id.User_GzInfo_Lst_ImgLx);
		imgWz = (ImageView) findViewById(R.id.User_GzInfo_Lst_ImgWz);
		// 分享处理
				view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf,null);
				Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
				Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
				popuwindow_right_view = new PopupWindow(view_pop_r_fxview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Focusable, so the popup takes key events and the Back key closes it.
				popuwindow_right_view.setFocusable(true);
				 
				// Shares to a friend chat (scene argument 0). The page link carries the item id
				// and a type option for the current tab.
				Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popuwindow_right_view.dismiss();
						switch (Isearch) {
						case 0://行程
							String strIp1 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Xc.get(Ipos).getIxcid())+"&opt=xc";
							// The title adds the trip name and its day count. The description is a
							// fixed slogan.
							WXShareUrl(strIp1, "【示例出行】  行程:"+XlInfo_Xc.get(Ipos).getStrXcMc()+"("+XlInfo_Xc.get(Ipos).getStrxcRq()+"天)","安全出行用示例出行", 0);
							break;
						case 1://路线
							String strIp2 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Lx.get(Ipos).getIxlid())+"&opt=lx";
							WXShareUrl(strIp2, "【示例出行】  路线:"+XlInfo_Lx.get(Ipos).getstrXlMc(),"安全出行用示例出行", 0);
							break;
						case 2://位置
							String strIp3 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Wz.get(Ipos).getIwzid())+"&opt=wz";
							WXShareUrl(strIp3, "【示例出行】  位置:"+XlInfo_Wz.get(Ipos).getStrMc(),"安全出行用示例出行", 0);
							break;
						}
					}
				});
				// Same share as above, but scene argument 1 sends it to the timeline.
				Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popuwindow_right_view.dismiss();
						switch (Isearch) {
						case 0://行程
							String strIp1 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Xc.get(Ipos).getIxcid())+"&opt=xc";
							WXShareUrl(strIp1, "【示例出行】  行程:"+XlInfo_Xc.get(Ipos).getStrXcMc()+"("+XlInfo_Xc.get(Ipos).getStrxcRq()+"天)","安全出行用示例出行", 1);
							break;
						case 1://路线
							String strIp2 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Lx.get(Ipos).getIxlid())+"&opt=lx";
							WXShareUrl(strIp2, "【示例出行】  路线:"+XlInfo_Lx.get(Ipos).getstrXlMc(),"安全出行用示例出行", 1);
							break;
						case 2://位置
							String strIp3 = "http://share.example:8801/Ary_BzSc/xccy.aspx?id="+String.valueOf(XlInfo_Wz.get(Ipos).getIwzid())+"&opt=wz";
							WXShareUrl(strIp3, "【示例出行】  位置:"+XlInfo_Wz.get(Ipos).getStrMc(),"安全出行用示例出行", 1);
							break;
						}
					}
				});
		// 返回上一界面
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				My_GzUser_InfoLst.this.finish();
			}
		});

		btnXc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets all tab colours, then highlights this tab.
				S_IniBtn();
				btnXc.setTextColor(Color.rgb(255, 255, 255));
				imgXc.setBackgroundResource(R.drawable.textview_yj_menu_r);

				Itype = 0;
				Isearch = 0;
				isPos = true;
				// isPos makes a later code-1 result rebuild this adapter. B_Load is restored from
				// this tab's own last page size.
				B_Load = Isize_xc != 5; //each tab pages by its own last page
				// The new adapter wraps the existing XlInfo_Xc, so rows loaded earlier show at
				// once.
				Adp_Xc = new Adp_XcGl_Fx_A(My_GzUser_InfoLst.this,
						My_GzUser_InfoLst.this, XlInfo_Xc,mHandler,
						(int) AppData.getP_MyInfo().get(0).getIUserId());
				Adp_Xc.notifyDataSetChanged();
				Lst.setAdapter(Adp_Xc);
			}
		});

		btnLx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnLx.setTextColor(Color.rgb(255, 255, 255));
				imgLx.setBackgroundResource(R.drawable.textview_yj_menu_r);

				Itype = 0;
				Isearch = 1;
				isPos = true;
				B_Load = Isize_lx != 5;
				// Wraps the existing route list. Case 111 later fills that same list in place, so
				// this adapter shows the result even if it arrives after the tap.
				Adp_Xl = new Xl_Info_Lst_AdpScXl_A(My_GzUser_InfoLst.this,	XlInfo_Lx, My_GzUser_InfoLst.this, mHandler,
								(int) AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());
				Adp_Xl.notifyDataSetChanged();
				Lst.setAdapter(Adp_Xl);
			}
		});

		btnWz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnWz.setTextColor(Color.rgb(255, 255, 255));
				imgWz.setBackgroundResource(R.drawable.textview_yj_menu_r);

				Itype = 0;
				Isearch = 2;
				isPos = true;
				B_Load = Isize_wz != 5;
				
				Adp_Wz = new Wz_Info_Mg_AdpPub_A(My_GzUser_InfoLst.this,
						My_GzUser_InfoLst.this, mHandler, 1, XlInfo_Wz,
						AppData.getP_MyInfo().get(0).getIUserId());
				Adp_Wz.notifyDataSetChanged();
				Lst.setAdapter(Adp_Wz);
			}
		});
		// 上拉下拉
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});

		S_IniBtn();
		btnXc.setTextColor(Color.rgb(255, 255, 255));
		imgXc.setBackgroundResource(R.drawable.textview_yj_menu_r);
		
		Itype = 0;
		Isearch = 0;
		Ipage_Xc = 1;
		Intent It = this.getIntent();
		
		// Missing extras default to 0, and a missing name leaves the title null.
		Ixcsl = It.getIntExtra("xcsl", 0);
		Ilxsl = It.getIntExtra("lxsl", 0);
		Iwzsl = It.getIntExtra("wzsl", 0);
		Iuid = It.getIntExtra("gzrid", 0);
		strGzrName = It.getStringExtra("name");
		//更新按钮标题
		btnXc.setText("行程("+String.valueOf(Ixcsl)+")");
		btnLx.setText("路线("+String.valueOf(Ilxsl)+")");
		btnWz.setText("位置("+String.valueOf(Iwzsl)+")");
		txtTitle.setText(strGzrName);//标题
		
		// All three tabs load page 1 at the same time. Each loader reports with its own code (1,
		// 111 or 112), so each result fills its own list whichever tab is showing.
		D_XcLst = new Data_XcGl_Lst(this,AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1, 3, Ipage_Xc, 5, String.valueOf(Iuid), "", 0);
		D_XcLst.start();
		
		D_XlLst = new Data_XlLst(this,AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 111, 4,String.valueOf(Iuid),Ipage_Lx, 5, "", "");
		D_XlLst.start();
		
		D_WzLst = new Data_WzLst(this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,112,5,"",Ipage_Wz,5,"", Iuid,"true","",0);
		D_WzLst.start();
	}
	
	/**
	 * Starts a new loader for the current tab with the given message code and that tab's current
	 * page. The assignment replaces the field, so a late result from the previous loader fails the
	 * msg.obj check in cases 1, 26, 111 and 112.
	 */
	private void F_Ref(int index){
		switch (Isearch) {
		case 0:
			D_XcLst = new Data_XcGl_Lst(this,
					AppData.getP_MyInfo().get(0).getIUserId(), mHandler,
					index, 3, Ipage_Xc, 5, String.valueOf(Iuid), "", 0);
			D_XcLst.start();
			break;
		case 1:
			D_XlLst = new Data_XlLst(this,
					AppData.getP_MyInfo().get(0).getIUserId(), mHandler,
					index, 4, String.valueOf(Iuid), Ipage_Lx, 5,
					"", "");
			D_XlLst.start();
			break;
		case 2:
			D_WzLst = new Data_WzLst(this,
					AppData.getP_MyInfo().get(0).getIUserId(), mHandler,
					index, 5, "", Ipage_Wz, 5, "", Iuid,
					"true", "",0);
			D_WzLst.start();
			break;
		}
	}
	
	/**
	 * Puts all three tabs in the unselected state: light-blue text and a transparent indicator.
	 * Callers then highlight one tab.
	 */
	private void S_IniBtn() {
		btnXc.setTextColor(Color.rgb(148, 225, 255));
		btnLx.setTextColor(Color.rgb(148, 225, 255));
		btnWz.setTextColor(Color.rgb(148, 225, 255));
		
		imgXc.setBackgroundColor(Color.TRANSPARENT);
		imgLx.setBackgroundColor(Color.TRANSPARENT);
		imgWz.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * 分享网页到微信 url:分享地址, title标题, descroption描述, IsendLx:1朋友圈 其他好友会话
	 * */
	public void WXShareUrl(String url, String title, String descroption, int IsendLx) {
		// 通过WXAPIFactory工厂，获取IWXAPI的示例
		// 通过appId得到IWXAPI这个对象
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// If the WeChat client is missing, only a toast is shown and nothing is sent.
		if (api.isWXAppInstalled() == false) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			// 初始化WXWebpageObject，填写url
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url; // 这里写入分享的地址
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			
			// The thumbnail is decoded from a drawable on every share.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_main_more_wdlx);
			msg.setThumbImage(thumb);
		
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request a distinct transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// IsendLx 1 sends to the timeline, and any other value sends to a friend chat.
			if (IsendLx == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // WXSceneSession是分享到好友会话，WXSceneTimeline是分享到朋友圈
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession; // WXSceneSession是分享到好友会话，WXSceneTimeline是分享到朋友圈
			}
			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
	}
	
	//打分
	
	public void S_Pf() {
		// Builds and shows a 0-based rating dialog for the trip at Ipos. The row is read when the
		// confirm button is clicked.
		Pf_View = View.inflate(My_GzUser_InfoLst.this,
				R.layout.gg_pf, null);
		Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf);
		Pf_SbPf = (SeekBar) Pf_View.findViewById(R.id.Gg_Pf_SbDf);
		Pf_SbPf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The label follows the bar, so progress 7 shows "7分". Until the bar moves, the
				// label keeps its layout text.
				Pf_lblFs.setText(String.valueOf(Pf_SbPf.getProgress()) + "分");
			}
		});
		// Submitting is wired to the negative button, labelled 确定. The positive button, labelled
		// 取消, only closes the dialog.
		Ad = new AlertDialog.Builder(My_GzUser_InfoLst.this).setTitle("请打分")
				.setView(Pf_View).setPositiveButton("取消", null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the score on its own thread with type 2 and the trip id. S_Pf_Lx
						// sends type 1 with a route id.
						Data_GgPf D_pf = new Data_GgPf(Pf_SbPf.getProgress(),2,XlInfo_Xc.get(Ipos).getIxcid(),(int) AppData.getP_MyInfo().get(0).getIUserId(),mHandler,
								My_GzUser_InfoLst.this,0);
						D_pf.start();
						Toast.makeText(My_GzUser_InfoLst.this, "您的评分已完成!", Toast.LENGTH_LONG).show();
						// Updates the row locally without waiting for the server: one more rater,
						// the viewer's score, the shown score, and the rated mark.
						XlInfo_Xc.get(Ipos).setIpfrs(XlInfo_Xc.get(Ipos).getIpfrs()+1);
						XlInfo_Xc.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
						XlInfo_Xc.get(Ipos).setStrXcPf(String.valueOf(Pf_SbPf.getProgress()));
						XlInfo_Xc.get(Ipos).setIsfpf(1);//标记已经打分
						Adp_Xc.notifyDataSetChanged();
					}
				}).create();
		Ad.show();
	}
	
	/**
	 * On Lollipop and later, the layout extends under a transparent status bar whose background
	 * the window draws. On KitKat, only the translucent flag is set. Older versions are left
	 * unchanged.
	 */
	protected void setStatusBarFullTransparent() {  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
            Window window = getWindow();  
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            window.getDecorView().setSystemUiVisibility(  
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
            window.setStatusBarColor(Color.TRANSPARENT);  
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
    }
	
	/**
	 * Same dialog flow as S_Pf, but for the route at Ipos. It sends type 1 and updates the route
	 * row's rater count, score and rated state.
	 */
	public void S_Pf_Lx() {
		Pf_View = View.inflate(My_GzUser_InfoLst.this,
				R.layout.gg_pf, null);
		Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf);
		Pf_SbPf = (SeekBar) Pf_View.findViewById(R.id.Gg_Pf_SbDf);
		Pf_SbPf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Pf_lblFs.setText(String.valueOf(Pf_SbPf.getProgress()) + "分");
			}
		});
		Ad = new AlertDialog.Builder(My_GzUser_InfoLst.this).setTitle("请打分")
				.setView(Pf_View).setPositiveButton("取消", null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The route id and the score are read at click time, so the row is the one
						// Ipos holds when confirm is pressed.
						Data_GgPf D_pf = new Data_GgPf(Pf_SbPf.getProgress(),1,XlInfo_Lx.get(Ipos).getIxlid(),(int) AppData.getP_MyInfo().get(0).getIUserId(),mHandler,
								My_GzUser_InfoLst.this,0);
						D_pf.start();
						Toast.makeText(My_GzUser_InfoLst.this, "您的评分已完成!", Toast.LENGTH_LONG).show();
						XlInfo_Lx.get(Ipos).setIpfrs(XlInfo_Lx.get(Ipos).getIpfrs()+1);
						XlInfo_Lx.get(Ipos).setStrpf(String.valueOf(Pf_SbPf.getProgress()));
						XlInfo_Lx.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
						XlInfo_Lx.get(Ipos).setIpfzt(1);
						Adp_Xl.notifyDataSetChanged();
					}
				}).create();
		Ad.show();
	}
}
