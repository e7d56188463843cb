/*
 * Lets the user choose which of their own vehicles, friends and teams to watch on the map, then
 * returns that choice to the calling screen. onCreate reads the current choice from Intent extras
 * and builds the vehicle rows right away. It also starts background loaders for teams, friends and
 * pending counts. Each loader and each list adapter reports through mHandler by message code; the
 * handler fills the other two lists, toggles rows and opens menus. All three tabs share one
 * ListView, which S_Sel switches according to Isel. The confirm button turns checked rows back
 * into dash-separated id strings and finishes with result code 1.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.valroro.clgxgl.Cl_GxCar_Lst;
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
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.getdata.Data_GetUserInfo;
import com.valroro.getdata.Data_GetXc_LxWzNum;
import com.valroro.getdata.Data_GetYjGIS;
import com.valroro.mycar.Cl_BaseInfo;
import com.valroro.mycar.Cl_BaseInfoCw;
import com.valroro.mycar.Cl_BaseInfoJr;
import com.valroro.mycar.Cl_His_ItemData;
import com.valroro.mycar.Cl_Lc_Lst;
import com.valroro.pcfw.Data_WdPcLst_FxView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SendSMS_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_GetUserDealSl;
import com.valroro.user.My_JkDx_Lst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * mHandler is created in a field initializer while the activity is built, so loader replies and
 * adapter events run on the main thread, and the fields below are read and written without locks.
 */
public class Map_Jkdx_Lst extends Activity {
	private ImageView imgFh;
	private ImageView imgQx;
	private Button BtnCls;
	private ListView Lst;
	private TextView btnWd;
	private TextView btnHy;
	private TextView btnTd;
	private TextView lblQx;
	private TextView lblWclInfo;
	private RelativeLayout RelInfo;
	private ImageView imgWd;
	private ImageView imgHy;
	private ImageView imgTd;
	private ImageView imgTdLx;
	private TextView imgSet;
	
	/**
	 * Chosen own-vehicle ids joined with "-", such as "12-57". It is read from extra jkmc and
	 * rebuilt from the checked rows when the user confirms.
	 */
	private String strJkName;
	/**
	 * Chosen friend user ids in the same dash-joined form, read from extra jkmc_hy.
	 */
	private String strJkName_Hy;
	private MyApplication AppData;
	
	private Adp_MapJkDx Adp;
	private Adp_MapJkHy Adp_Hy;
	private Adp_MapJkTd Adp_Td;
	
	private Data_GetLx_WzNum D_GetLxWzNum;
	private Data_GetXc_LxWzNum D_GetXcLxWzNum;
	/**
	 * Waypoint and trip counts for the chosen team's route, filled by messages 20 and 21 and
	 * passed back on confirm.
	 */
	private int Itdwzcount = 0;
	private int Itdlxcount = 0;
	private String strXcRqId = "";;
	
	private Data_GetUserGx D_GetGx;
	private Data_GetTdName D_GetTd;
	private Data_WdPcLst_FxView D_GetPc;
	private Data_GetCount D_GetSl;
	private Data_TdCyLst D_TdCy;
	private Data_TdClLst D_TdCl;
	private Data_TdSearch D_Tds;
	private Data_GetUserInfo D_user;
	private Data_SendSMS_Add D_SMS;
	Data_SendMsg_Add D_SendMsg;
	Data_SysMsg_Add D_sysMsg;
	
	/**
	 * True after select-all on the vehicle tab; the next press clears every row instead, and the
	 * flag picks the check icon.
	 */
	private boolean B_Ok = false;//定义选择状态
	private boolean B_Ok_Hy = false;
	
	/**
	 * One row per own vehicle, "plate,userType,checked,id", e.g. "A123,1,1,57"; field 2 is 0 or 1
	 * and is the only field ever rewritten.
	 */
	private ArrayList<String> Arr_Wd=new ArrayList<String>();
    /**
     * One row per friend, "name,dwgx_wwgx,phone,checked,userId,avatar,tag", seven fields; field 3
     * is the check flag.
     */
    private ArrayList<String> Arr_Hy=new ArrayList<String>();//亲情号码
    private ArrayList<Cl_GxCar_ItemData> itemEntities;
    /**
     * Team rows from message 2; the chosen team is moved to index 0 and has Isel set to 1.
     */
    private ArrayList<Item_TdInfo> xTdInfo=new ArrayList<Item_TdInfo>();
    private Item_TdInfo itemTd;
	
    private String strTdName = "";//定义所属测试团队ID
    private String strTdName_Mc = "";//定义所属团队名称
    private String strPcName = "";//定义所属车队ID
    private String strTdName_Car = "";//定义已参与车辆信息的团队ID
    private String strTdName_Cy = "";//定义已参与的人员团队id
    private int ITdCjrId = 0;//定义创建人id
    private int Itdcl = 0;//定义测试团队车辆数量
    private int Itdcy = 0;//定义测试团队成员数量
    private int Ilxxc = 0;//定义测试联系行程
    private int Ilxview = 0;//定义联系行程显示状态
    private String strLxMc = "";//定义联系行程名称
    private int Itdryview = 0;//定义团队成员显示状态
    private int Itdclview = 0;//定义团队车辆显示状态
    
    /**
     * Route id when Ilxxc is 0, trip id otherwise; it picks which waypoint loader runs in message
     * case 2.
     */
    private int Itdlxview = 0;
    /**
     * Current tab: 0 own vehicles, 1 friends, 2 teams. Most click and menu branches switch on it.
     */
    private int Isel = 0;
    
    /**
     * Pending-approval counts from message 19; they stay 0 until that reply arrives, so the banner
     * shows nothing before then.
     */
    private int IwclHy = 0;
    private int IwclTdcy = 0;
    private View Vmenu;
	/**
	 * One popup shared by all tabs; message 53 swaps its grid adapter and size for the current tab
	 * before showing it.
	 */
	private PopupWindow Pop_Menu;
	private GridView Gv;
	private TextView lblPopQx;
	private Data_GgDel D_del;
	private Adp_MoreMenu Adp_Menu;
	
	private View view_pop_qjMenu;
	private PopupWindow popuwindow_QjLst;
	private GridView Gv_Qj;
	private TextView lblPopQx_Qj;
	private Adp_MoreMenu Adp_Menu_Qj;
	
	private String[] strMenu_Qj={"110报警", "致电团长","短信团长"};
	/**
	 * Passed to Adp_MoreMenu together with the titles and icons; these arrays are left at zero
	 * here.
	 */
	private int[] ImenuSl_Qj=new int[3];
	private int[] Imenu_Qj={R.drawable.t_gg_menu_110,R.drawable.t_gg_menu_tel31,R.drawable.t_gg_menu_qt311};
	
	private String[] strMenu_Hy={"拨打电话"};
	private int[] ImenuSl_Hy=new int[1];
	private int[] Imenu_Hy={R.drawable.t_gg_menu_tel31};
	
	private String[] strMenu_Sb={"信息编辑","里程统计"};
	private int[] ImenuSl_Sb=new int[2];
	private int[] Imenu_Sb={R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_qt36};
	
	private String[] strMenu_Td={"团队信息","团公告","团聊","致电团长","团队求救","团队投诉"};
	private int[] ImenuSl_Td=new int[6];
	private int[] Imenu_Td={R.drawable.t_gg_menu_qt337,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_msg3,R.drawable.t_gg_menu_tel31,R.drawable.t_gg_menu_qt321,R.drawable.t_gg_menu_zrtr};

	private Data_GetMyTdSet D_set;
	private Data_GetUserDealSl D_getdelsl;
	/**
	 * Area points of the chosen team's setting, filled by message 131 and stored on the shared
	 * user record on confirm.
	 */
	private ArrayList<LatLng> ArrTd = new ArrayList<LatLng>();
	private Data_GetYjGIS D_GetYjGis;
	
	/**
	 * Scratch values set by messages 17, 18 and 53 and read later by the popup menu, so their
	 * meaning depends on the tab that opened it.
	 */
	private String strTmp;
	private int Ipos;
	private int Itmp;
	
	private TextView txtTdMc;
	private TextView txtLxR;
	private TextView txtLxDh;
	private TextView txtBz;
	private TextView txtNo;
	private TextView lblNo;
	private TextView txtTdLx;
	
	/**
	 * Leader name, phone and team name of the row whose SOS menu is open, set just before
	 * popuwindow_QjLst is shown.
	 */
	private String strLxR;
	private String strLxDh;
	private String strTdMc;
	
	AlertDialog ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_jkdw_lst);
		setStatusBarFullTransparent();
		
		imgFh=(ImageView) findViewById(R.id.Map_JkDx_Lst_ImgFh);
		imgQx=(ImageView) findViewById(R.id.Map_JkDx_Lst_ImgSel);
		lblQx=(TextView) findViewById(R.id.Map_JkDx_Lst_lblSel);
		BtnCls=(Button) findViewById(R.id.Map_JkDx_Lst_btnOk);
		btnWd=(TextView) findViewById(R.id.Map_JkDx_Lst_btnWd);
		btnHy=(TextView) findViewById(R.id.Map_JkDx_Lst_btnHy);
		btnTd=(TextView) findViewById(R.id.Map_JkDx_Lst_lblTd);
		imgWd=(ImageView) findViewById(R.id.Map_JkDx_Lst_imgWd);
		imgHy=(ImageView) findViewById(R.id.Map_JkDx_Lst_imgHy);
		imgTd=(ImageView) findViewById(R.id.Map_JkDx_Lst_imgTd);
		imgSet=(TextView)findViewById(R.id.Map_JkDx_Lst_lblSet);
		lblWclInfo=(TextView) findViewById(R.id.Map_JkDx_Lst_lblInfo);
		RelInfo=(RelativeLayout) findViewById(R.id.relativeLayout11);
		RelInfo.setVisibility(View.GONE);
		lblWclInfo.setText("");
		
		Lst=(ListView) findViewById(R.id.Map_JkDx_Lst_Lv);
		AppData=(MyApplication) getApplication();
		
		// jkmc and jkmc_hy must be present, because both are split below without a null check.
		Intent It=getIntent();
		strJkName=It.getStringExtra("jkmc");
		strJkName_Hy=It.getStringExtra("jkmc_hy");
		strTdName=It.getStringExtra("jkmc_td");
		strPcName=It.getStringExtra("jkmc_pc");
		strTdName_Mc=It.getStringExtra("jkmc_tdmc");
		Itdcl=It.getIntExtra("jkmc_tdcs", 0);
		Itdcy=It.getIntExtra("jkmc_tdrs", 0);
		Ilxxc=It.getIntExtra("jkmc_lxxc", 0);
		Itdlxview=It.getIntExtra("jkmc_lxid", 0);
		strTdName_Car=It.getStringExtra("jkmc_tdclid");
		strTdName_Cy=It.getStringExtra("jkmc_tdcyid");
		ITdCjrId=It.getIntExtra("jkmc_tdcjrid", 0);
		Itdwzcount=It.getIntExtra("jkmc_wzsl", 0);
		Itdlxcount=It.getIntExtra("jkmc_lxsl",0);
		strXcRqId=It.getStringExtra("jkmc_xcrqid");
		
				//下拉菜单
				Vmenu = LayoutInflater.from(Map_Jkdx_Lst.this).inflate(R.layout.gg_moremenu_lst, null);
				// setFocusable lets the popup take key events, and the background drawable lets
				// the window draw a backdrop behind the grid.
				Pop_Menu = new PopupWindow(Vmenu, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				Pop_Menu.setFocusable(true);
				Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
				
				Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
				lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
				lblPopQx.setOnClickListener(new View.OnClickListener(){
					  @Override
					  public void onClick(View v) {
						  Pop_Menu.dismiss();
					  }
					});
				
				// Dispatches on the tapped item's title text, so these strings must match the
				// entries of the strMenu_ arrays exactly.
				Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						Pop_Menu.dismiss();
						TextView tv = (TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
						Intent It=new Intent();
						if(tv.getText().toString().equals("拨打电话")){
							// Dialing happens in message 16, which calls strTmp, the phone number
							// stored by message 53 on the friends tab.
							ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("致电").setMessage("您确定要给好友致电吗?").setCancelable(false)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										Message msg=new Message();
										msg.what=16;
										mHandler.sendMessage(msg);
									}
								}).setNegativeButton("取消",null).create();
							ad.show();
						}
						
						// On the vehicle tab Ipos holds the row's arg1 from message 53. Values 1,
						// 2 and 3 choose one of three editors; any other value opens nothing.
						if(tv.getText().toString().equals("信息编辑")){
							It.putExtra("strCh",strTmp);
							switch(Ipos){
							case 1:
								It.setClass(Map_Jkdx_Lst.this,Cl_BaseInfo.class);
								startActivityForResult(It,1); 
								break;
							case 2:
								It.setClass(Map_Jkdx_Lst.this,Cl_BaseInfoCw.class);
								startActivityForResult(It,1); 
								break;
							case 3:
								It.setClass(Map_Jkdx_Lst.this,Cl_BaseInfoJr.class);
								startActivityForResult(It,1); 
								break;
							}
						}
						
						// Itmp is the arg2 that message 53 stored for the vehicle row; it is sent
						// on as the id.
						if(tv.getText().toString().equals("里程统计")){
							It.putExtra("id",Itmp);
							It.putExtra("cph",strTmp);
							It.setClass(Map_Jkdx_Lst.this,Cl_Lc_Lst.class);
							startActivityForResult(It,0); 
						}
						
						// The lookup reply comes back as message 3, which shows the team detail
						// dialog.
						if(tv.getText().toString().equals("团队信息")){
							D_Tds=new Data_TdSearch(xTdInfo.get(Ipos).getItdid(),Map_Jkdx_Lst.this,mHandler,3);
							D_Tds.start();
						}
						
						if(tv.getText().toString().equals("团公告")){
							Intent Ita = new Intent();
							Ita.putExtra("tdno", xTdInfo.get(Ipos).getItdid());
							Ita.putExtra("tdmc", xTdInfo.get(Ipos).getStrTdName());
							Ita.setClass(Map_Jkdx_Lst.this,Cl_TdGg_Lst_A.class);
							startActivityForResult(Ita,0); 
						}
						
						if(tv.getText().toString().equals("团聊")){
							Intent Itc = new Intent();
							Itc.putExtra("tdno", String.valueOf(xTdInfo.get(Ipos).getItdid()));
							Itc.putExtra("title", xTdInfo.get(Ipos).getStrTdName());
							Itc.setClass(Map_Jkdx_Lst.this,Talk_Lst_His.class);
							startActivityForResult(Itc,0); 
						}
						
						// Same steps as message 24: remember the leader's contact, then open the
						// SOS menu.
						if(tv.getText().toString().equals("团队求救")){
							strLxR=xTdInfo.get(Ipos).getstrLxr();
							strLxDh=xTdInfo.get(Ipos).getstrLxDh();
							strTdMc=xTdInfo.get(Ipos).getStrTdName();
							popuwindow_QjLst.showAtLocation(Lst, Gravity.BOTTOM, 0, 0);
						}
						if(tv.getText().toString().equals("团队投诉")){
							Intent Itb = new Intent();
							Itb.putExtra("tdno", String.valueOf(xTdInfo.get(Ipos).getItdid()));
							Itb.putExtra("title", xTdInfo.get(Ipos).getStrTdName());
							Itb.setClass(Map_Jkdx_Lst.this,Cl_TdTs.class);
							startActivityForResult(Itb,0); 
						}
					}
				});
		
		// Splitting "" gives [""]; turning it into "0" makes the inner loop below stop at once, so
		// no vehicle is marked.
		String[] strM=strJkName.split("-");
		String[] strN=strJkName_Hy.split("-");
		if(strM[0].equals("")){
			strM[0]="0";
		}
		if(strN[0].equals("")){
			strN[0]="0";
		}
		
		//我的车辆
		for(int i=0;i<AppData.getP_MyCar().size();i++){
			int m=0;
			for(int j=0;j<strM.length;j++){
				if(Integer.valueOf(strM[j])==0){
					break;
				}else{
					if(AppData.getP_MyCar().get(i).getIsd()==Integer.valueOf(strM[j])){
						m=i+1;
						break;
					}	
				}
			}
			if(m==0){
				// Builds the row, e.g. plate A123, type 1, id 57 becomes "A123,1,0,57".
				Arr_Wd.add(AppData.getP_MyCar().get(i).getStrCh()+","+String.valueOf(AppData.getP_MyCar().get(i).GetIuserType())+",0,"+String.valueOf(AppData.getP_MyCar().get(i).getIsd()));
			}else{
				Arr_Wd.add(AppData.getP_MyCar().get(i).getStrCh()+","+String.valueOf(AppData.getP_MyCar().get(i).GetIuserType())+",1,"+String.valueOf(AppData.getP_MyCar().get(i).getIsd()));
			}
		}
		
		//获取列表
		Adp=new Adp_MapJkDx(Arr_Wd, Map_Jkdx_Lst.this,mHandler);
		btnWd.setText("我的("+String.valueOf(Arr_Wd.size())+")");
		Lst.setAdapter(Adp);
		Adp.notifyDataSetChanged();
		
		// The settings link opens the manager page for the current tab.
		imgSet.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				switch(Isel){
				case 0:
					It.setClass(Map_Jkdx_Lst.this,My_JkDx_Lst.class);
					startActivityForResult(It,0);
					break;
				case 1:
					It.setClass(Map_Jkdx_Lst.this,Cl_GxCar_Lst.class);
					startActivityForResult(It,0);
					break;
				case 2:
					It.setClass(Map_Jkdx_Lst.this,Cl_Td_Lst.class);
					startActivityForResult(It,0);
					break;
				}
			}
		});
		
		imgFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Bulk select applies only to tabs 0 and 1; S_Sel hides this icon on the team tab.
		imgQx.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch(Isel){
				case 0:
					S_WdQx();
					break;
				case 1:
					S_HyQx();
					break;
				}
			}
		});
		
		btnWd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    Isel=0;
			    // Hides the pending banner, because the vehicle tab has nothing to approve.
			    RelInfo.setVisibility(View.GONE);
			    F_iniImg();
				btnWd.setTextColor(Color.rgb(255,255,255));
				imgWd.setBackgroundResource(R.drawable.textview_yj_menu_r);
				S_Sel();
			}
		});
		
		//亲情号码
		btnHy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Isel=1;
				// IwclHy comes from message 19, so until that reply arrives the banner stays
				// hidden.
				if(IwclHy>0){
					lblWclInfo.setText("有"+String.valueOf(IwclHy)+"位好友,需要您审核通过...");
					RelInfo.setVisibility(View.VISIBLE);
				}else{
					RelInfo.setVisibility(View.GONE);
				}
				F_iniImg();
				btnHy.setTextColor(Color.rgb(255,255,255));
				imgHy.setBackgroundResource(R.drawable.textview_yj_menu_r);
				S_Sel();
			}
		});
		
		//团队
		btnTd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Isel=2;
				if(IwclTdcy>0){
					lblWclInfo.setText("有"+String.valueOf(IwclTdcy)+"位团队成员,需要您通过...");
					RelInfo.setVisibility(View.VISIBLE);
				}else{
					RelInfo.setVisibility(View.GONE);
				}
				F_iniImg();
				btnTd.setTextColor(Color.rgb(255,255,255));
				imgTd.setBackgroundResource(R.drawable.textview_yj_menu_r);
				S_Sel();
			}
		});
		
		// Confirm: turns checked rows into id strings, writes the team area to the shared record,
		// and returns everything to the caller.
		BtnCls.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//好友定位列表-开始
				String strJdDx = "";
				// Collects field 3 of each checked row, e.g. ids 12 and 57 give "12-57-".
				for(int i = 0;i<Arr_Wd.size();i++){
					String[] strA = Arr_Wd.get(i).split(",");
					if(Integer.valueOf(strA[2])==1){
						strJdDx = strJdDx+strA[3]+"-";
					}
				}
				// Drops the trailing dash, so "12-57-" becomes "12-57"; an empty string has no
				// dash and stays "".
				if(strJdDx.indexOf("-")>0){
					strJdDx = strJdDx.substring(0,strJdDx.trim().length()-1);
				}
				strJkName = strJdDx;
				//好友定位列表-结束
				
				//亲情号码列表-开始
				strJdDx = "";
				for(int i = 0;i<Arr_Hy.size();i++){
					String[] strA = Arr_Hy.get(i).split(",");
					// Only rows whose second relation value (after "_") is 1 are counted, even
					// when they are checked.
					String[] strB = strA[1].split("_");
					if(Integer.valueOf(strB[1])==1){
					    if(Integer.valueOf(strA[3])==1){
					        strJdDx = strJdDx+strA[4]+"-";
					    }
					}
				}
				if(strJdDx.indexOf("-")>0){
					strJdDx = strJdDx.substring(0,strJdDx.trim().length()-1);
				}
				strJkName_Hy = strJdDx;
				//亲情号码列表-结束
				
				strJdDx = "";
				// The fleet id is always returned empty.
				strPcName = strJdDx;
				if(!strJkName.equals("")){
					// D_set exists only after a team was chosen on this screen. The check depends
					// on the own-vehicle selection, not on the team.
					if(D_set!=null){
						AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
						AppData.getP_MyInfo().get(0).setItdcj(D_set.getIcjsz());
						AppData.getP_MyInfo().get(0).setItdyj(D_set.getIyjid());
					}
				}else{
					// With no vehicle chosen, the stored area and both team setting ids are reset
					// to empty and zero.
					ArrTd = new ArrayList<LatLng>();;
					AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
					AppData.getP_MyInfo().get(0).setItdcj(0);
					AppData.getP_MyInfo().get(0).setItdyj(0);
				}
				// Some keys are put twice below; the later putExtra for a key replaces the earlier
				// value.
				Intent It=new Intent();
				It.putExtra("jkmc", strJkName);	
				It.putExtra("jkmc_hy", strJkName_Hy);
				It.putExtra("jkmc_tdcar", strTdName_Car);
				It.putExtra("jkmc_tdcy", strTdName_Cy);
				It.putExtra("jkmc_tdcjrid", ITdCjrId);
				
				It.putExtra("jkmc_pc", strPcName);
				It.putExtra("jkmc_tdname", strTdName);
				It.putExtra("jkmc_tdname_mc", strTdName_Mc);
				It.putExtra("jkmc_tdcs", Itdcl);
				
				It.putExtra("jkmc_lxsl", Itdlxcount);
				It.putExtra("jkmc_wzsl", Itdwzcount);
				It.putExtra("jkmc_xcrqid", strXcRqId);
				// No team chosen: the team values are passed through as they were received.
				if(strTdName.equals("")){
					It.putExtra("jkmc_tdcar", strTdName_Car);
					It.putExtra("jkmc_tdcy", strTdName_Cy);
					It.putExtra("jkmc_tdcjrid", ITdCjrId);
					It.putExtra("jkmc_tdrs", Itdcy);
					It.putExtra("jkmc_tdcs", Itdcl);
				}else{
					// Itdryview is 1 after message 51 toggled the member view, and then the member
					// ids and count are sent empty.
					if(Itdryview==0){
						It.putExtra("jkmc_tdcy", strTdName_Cy);
						It.putExtra("jkmc_tdcjrid", ITdCjrId);
						It.putExtra("jkmc_tdrs", Itdcy);
					}else{
						It.putExtra("jkmc_tdcy", "");
						It.putExtra("jkmc_tdrs", 0);
					}
					
					if(Itdclview==0){
						It.putExtra("jkmc_tdcar", strTdName_Car);
						It.putExtra("jkmc_tdcs", Itdcl);
					}else{
						It.putExtra("jkmc_tdcar", "");
						It.putExtra("jkmc_tdcs", 0);
					}
				}
				It.putExtra("jkmc_lxxc", Ilxxc);
				It.putExtra("jkmc_lxmc", strLxMc);
				It.putExtra("lxid", Itdlxview);
				It.putExtra("lxview", Ilxview);
				// Result code 1 tells the caller to apply the new selection; message 14 uses 19
				// instead.
				setResult(1,It);
				finish();
			}
		});
		
		// Tapping the pending text or its banner opens the approval page for the friend or team
		// tab.
		lblWclInfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				switch(Isel){
				case 1:
					It.setClass(Map_Jkdx_Lst.this,Cl_GxCar_Lst.class);
					startActivityForResult(It,0);
					break;
				case 2:
					It.setClass(Map_Jkdx_Lst.this,Cl_Td_Lst.class);
					startActivityForResult(It,0);
					break;
				}
			}
		});
		
		RelInfo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				switch(Isel){
				case 1:
					It.setClass(Map_Jkdx_Lst.this,Cl_GxCar_Lst.class);
					startActivityForResult(It,0);
					break;
				case 2:
					It.setClass(Map_Jkdx_Lst.this,Cl_Td_Lst.class);
					startActivityForResult(It,0);
					break;
				}
			}
		});
		
        //求救下拉菜单并创建对象View
		view_pop_qjMenu = LayoutInflater.from(Map_Jkdx_Lst.this).inflate(R.layout.gg_moremenu_lst, null);
		// SOS popup, shown for a team by message 24 or the team menu; strLxR, strLxDh and strTdMc
		// must be set before it opens.
		popuwindow_QjLst = new PopupWindow(view_pop_qjMenu,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popuwindow_QjLst.setFocusable(true);
		
		//下拉菜单定义
		Gv_Qj = (GridView) view_pop_qjMenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx_Qj=(TextView) view_pop_qjMenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);//创建按钮对象并注册监听事件
		
		Adp_Menu_Qj=new Adp_MoreMenu(Map_Jkdx_Lst.this,strMenu_Qj,Imenu_Qj,ImenuSl_Qj);
		Gv_Qj.setAdapter(Adp_Menu_Qj);
		
		lblPopQx_Qj.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {//对Cancel按钮点击时间进行处理（销毁当前的MenuWindow）
				popuwindow_QjLst.dismiss();
			}
		});
		
		// The confirm action of each dialog sits on the negative button, labelled 确定; the positive
		// button is labelled 取消 and has no listener.
		Gv_Qj.setOnItemClickListener(new AdapterView.OnItemClickListener() {//对GridView的每项数据处理
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popuwindow_QjLst.dismiss();
				TextView tv=(TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				new Intent();
				if(tv.getText().toString().equals("110报警")){
					ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("报警询问").setMessage("是否拨打报警电话110进行求救?")
						.setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								try { 
									// ACTION_CALL needs the phone-call permission; when it is
									// missing the exception is caught and a toast asks the user to
									// grant it.
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:"+"110"));
									startActivityForResult(intent, 1);
									// Records the call for the current user in the system message
									// list; message code 0 has no handler case.
									D_sysMsg=new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),"我已向团["+strTdMc+"]的团长求救","您通过报警电话进行求救!",Map_Jkdx_Lst.this,mHandler,0);
									D_sysMsg.start();
									popuwindow_QjLst.dismiss();
	 					        }catch(Exception e){
						        	Toast.makeText(Map_Jkdx_Lst.this, "请开启安卓系统设置里面，开启星行App的电话权限!", Toast.LENGTH_LONG).show();
						        }
							}
					  }).create();
					ad.show();
				}
				
				if(tv.getText().toString().equals("致电团长")){
					ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("致电团长").setMessage("是否立刻拨打团长电话进行求救?")
						.setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						  @Override
					      public void onClick(DialogInterface dialog,int which) {
							  try { 
								    Intent intent = new Intent(Intent.ACTION_CALL);
									// strLxDh was set by message 24 or the team menu just before
									// the popup opened.
									intent.setData(Uri.parse("tel:"+strLxDh));
									startActivityForResult(intent, 1);
									D_sysMsg=new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),"我已向团["+strTdMc+"]的团长求救","您通过电话向["+strTdMc+"]的团长:"+strLxR+"("+strLxDh+")进行求救!",Map_Jkdx_Lst.this,mHandler,0);
									D_sysMsg.start();
									
									popuwindow_QjLst.dismiss();
	 					        }catch(Exception e){
						        	Toast.makeText(Map_Jkdx_Lst.this, "请开启安卓系统设置里面，开启星行App的电话权限!", Toast.LENGTH_LONG).show();
						        }
						  }
					  }).create();
					ad.show();
				}
				
				if(tv.getText().toString().equals("短信团长")){
					ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("一键短信团长").setMessage("您是否立刻短信告知团长您有困难?")
						.setPositiveButton("取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						  @Override
					      public void onClick(DialogInterface dialog,int which) {
							  try { 
									// The SMS goes to strLxDh, the leader's number set by case 24
									// or the team menu; the message text gives the member's own
									// phone, so the leader can call back.
									D_SMS=new Data_SendSMS_Add(strLxDh,"您的["+strTdMc+"]团里成员:"+AppData.getP_MyInfo().get(0).getStrUserName()+",联系电话:"+AppData.getP_MyInfo().get(0).getStrUserDh()+",遇到困难向您求救,请您尽快与对方联系!",mHandler,26);
									D_SMS.start();
								    // The team creator at row Ipos gets a system message and an
								    // in-app message, and the user gets a record of the request;
								    // the SMS result arrives as 26 or 105.
								    D_sysMsg=new Data_SysMsg_Add(xTdInfo.get(Ipos).getIcjrid(),"团队成员求救","您的["+strTdMc+"]团里成员:"+AppData.getP_MyInfo().get(0).getStrUserName()+",联系电话:"+AppData.getP_MyInfo().get(0).getStrUserDh()+",遇到困难向您求救,请您尽快与对方联系!",Map_Jkdx_Lst.this,mHandler,0);
									D_sysMsg.start();
									D_sysMsg=new Data_SysMsg_Add(AppData.getP_MyInfo().get(0).getIUserId(),"我已向团["+strTdMc+"]的团长求救","您通过一键短信方式向["+strTdMc+"]的团长:"+strLxR+"("+strLxDh+")进行求救,求救内容:遇到困难向团长求救,请您尽快与我联系!",Map_Jkdx_Lst.this,mHandler,0);
									D_sysMsg.start();
									D_SendMsg=new Data_SendMsg_Add(xTdInfo.get(Ipos).getIcjrid(),"团队成员求救","您的["+strTdMc+"]团里成员:"+AppData.getP_MyInfo().get(0).getStrUserName()+",联系电话:"+AppData.getP_MyInfo().get(0).getStrUserDh()+",遇到困难向您求救,请您尽快与对方联系!",Map_Jkdx_Lst.this,mHandler,0);
									D_SendMsg.start();
									Toast.makeText(Map_Jkdx_Lst.this, "您已发送求救短信至团长,请耐心等待团长求救!", Toast.LENGTH_LONG).show();
									popuwindow_QjLst.dismiss();
	 					        }catch(Exception e){
						        	Toast.makeText(Map_Jkdx_Lst.this, "请开启安卓系统设置里面，开启星行App的电话权限!", Toast.LENGTH_LONG).show();
						        }
						  }
					  }).create();
					ad.show();
				}
			}
		});
		
		// Starts on the vehicle tab with its header highlighted.
		F_iniImg();
		btnWd.setTextColor(Color.rgb(255,255,255));
		imgWd.setBackgroundResource(R.drawable.textview_yj_menu_r);
		
		//获取所有团队
		D_GetTd=new Data_GetTdName(Map_Jkdx_Lst.this,AppData.getP_MyInfo().get(0).getIUserId(),"and (cjrid="+AppData.getP_MyInfo().get(0).getIUserId()+" or yhid="+AppData.getP_MyInfo().get(0).getIUserId()+") and (yhid="+AppData.getP_MyInfo().get(0).getIUserId()+" or cjrid<>"+AppData.getP_MyInfo().get(0).getIUserId()+")",mHandler,2);
		D_GetTd.start();
		
		//获取亲情号列表
		D_GetGx=new Data_GetUserGx(Map_Jkdx_Lst.this,AppData.getP_MyInfo().get(0).getIUserId(),0,15,mHandler);
		D_GetGx.start();
		
		//获取待办事宜
		D_getdelsl=new Data_GetUserDealSl(AppData.getP_MyInfo().get(0).getIUserId(),mHandler,19);
		D_getdelsl.start();
	}
	
	//好友全选、反选
	public void S_WdQx(){
		if(B_Ok==false){
			//全选
			for(int i = 0;i<Arr_Wd.size();i++){
				String[] strA = Arr_Wd.get(i).split(",");
				Arr_Wd.set(i, strA[0]+","+strA[1]+","+"1"+","+strA[3]);
			}
			B_Ok=true;
			imgQx.setImageResource(R.drawable.t_gg_xz6);
		}else{
			//反选
			for(int i = 0;i<Arr_Wd.size();i++){
				String[] strA = Arr_Wd.get(i).split(",");
				Arr_Wd.set(i, strA[0]+","+strA[1]+","+"0"+","+strA[3]);
			}
			B_Ok=false;
			imgQx.setImageResource(R.drawable.t_gg_xz4);
		}
		Adp.notifyDataSetChanged();
	}
	
	//亲情号码【反选、全选】
	public void S_HyQx(){
		// Adp_Hy is built in message 15; before that there are no rows to change.
		if(Adp_Hy==null) //好友列表尚未返回
			return;
		if(B_Ok_Hy==false){
			//全选
			for(int i = 0;i<Arr_Hy.size();i++){
				// The limit -1 keeps trailing empty fields, so strA[6] exists even when the tag is
				// empty.
				String[] strA = Arr_Hy.get(i).split(",",-1);
				String[] strB = strA[1].split("_");
				// Select-all checks only rows whose second relation value is 1; the others are
				// forced to 0, which matches the rows confirm counts.
				if(Integer.valueOf(strB[1])==1){
					Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"1"+","+strA[4]+","+strA[5]+","+strA[6]);
				}else{
					Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"0"+","+strA[4]+","+strA[5]+","+strA[6]);
				}
			}
			B_Ok_Hy=true;
			imgQx.setImageResource(R.drawable.t_gg_xz6);
		}else{
			//反选
			for(int i = 0;i<Arr_Hy.size();i++){
				String[] strA = Arr_Hy.get(i).split(",",-1);
				Arr_Hy.set(i, strA[0]+","+strA[1]+","+strA[2]+","+"0"+","+strA[4]+","+strA[5]+","+strA[6]);
			}
			B_Ok_Hy=false;
			imgQx.setImageResource(R.drawable.t_gg_xz4);
		}
		Adp_Hy.notifyDataSetChanged();
	}
	
	//初始化图片
	private void F_iniImg(){
		btnWd.setTextColor(Color.rgb(148,225,255));
		btnHy.setTextColor(Color.rgb(148,225,255));
		btnTd.setTextColor(Color.rgb(148,225,255));
		
		imgWd.setBackgroundColor(Color.TRANSPARENT);
		imgHy.setBackgroundColor(Color.TRANSPARENT);
		imgTd.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Every other result code is ignored, so edits made in child screens do not reload the lists
	 * here.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 141) {//查看轨迹回放: Cl_Lc_Lst's day track goes on to the map
			setResult(141, data);
			finish();
		}
	}

	/**
	 * On API 21 and above the layout runs under a transparent status bar; on 19 and 20 only the
	 * translucent flag is set.
	 */
	protected void setStatusBarFullTransparent() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
	            Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.getDecorView().setSystemUiVisibility(
	                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
	    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
	}
	
	/**
	 * Puts the current tab's adapter on the shared list and shows or hides the bulk-select icon.
	 */
	public void S_Sel(){
		switch(Isel){
		case 0:
			Lst.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			imgQx.setVisibility(View.VISIBLE);
		    lblQx.setVisibility(View.VISIBLE);
			if(B_Ok==true){
				imgQx.setImageResource(R.drawable.t_gg_xz6);
			}else{
				imgQx.setImageResource(R.drawable.t_gg_xz4);
			}
			break;
		case 1:
			Lst.setAdapter(Adp_Hy);
			if(Adp_Hy!=null) //made when message 15 arrives: the list stays empty until case 15 puts it on
				Adp_Hy.notifyDataSetChanged();
			imgQx.setVisibility(View.VISIBLE);
		    lblQx.setVisibility(View.VISIBLE);
		    if(B_Ok_Hy==true){
				imgQx.setImageResource(R.drawable.t_gg_xz6);
			}else{
				imgQx.setImageResource(R.drawable.t_gg_xz4);
			}
			break;
		case 2:
			Lst.setAdapter(Adp_Td);
			if(Adp_Td!=null){ //made when message 2 arrives: the list stays empty until case 2 puts it on
				Adp_Td.notifyDataSetChanged();
			}
			imgQx.setVisibility(View.GONE);
		    lblQx.setVisibility(View.GONE);
			break;
		case 3:
			imgQx.setVisibility(View.VISIBLE);
		    lblQx.setVisibility(View.VISIBLE);
		    break;
		}
	}
	
	//查看头像
	private void F_ViewTx(String strUrl,ImageView img){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7)
		.showImageOnFail(R.drawable.t_gg_wrong7)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(strUrl,img,options);
	}
	
	//列表操作及数据加载结果的消息处理
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1://列表项选中状态切换
				switch(Isel){
				case 0:{
					// Flips field 2 of the tapped vehicle row between 0 and 1.
					String[] strA = Arr_Wd.get(msg.arg1).split(",");
					if(Integer.valueOf(strA[2])==0){
						Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+",1,"+strA[3]);
					}else{
						Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+",0,"+strA[3]);
					}
					Adp.notifyDataSetChanged();
					break;
				}
				case 1:{
					// Flips field 3 of the tapped friend row; the limit -1 keeps all seven fields.
					String[] strA = Arr_Hy.get(msg.arg1).split(",",-1);
					if(Integer.valueOf(strA[3])==0){
						Arr_Hy.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+",1,"+strA[4]+","+strA[5]+","+strA[6]);
					}else{
						Arr_Hy.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+",0,"+strA[4]+","+strA[5]+","+strA[6]);
					}
					Adp_Hy.notifyDataSetChanged();
					break;
				}
				case 2:{
					Ipos=msg.arg1;
					Ilxview=0;
					// getIsel()==0 means the tapped team was not chosen yet, so tapping it chooses
					// it; tapping the chosen team clears the choice.
					if(xTdInfo.get(msg.arg1).getIsel()==0){
						//选中团队并加载其成员、车辆、设置及行程数据
						strTdName=String.valueOf(xTdInfo.get(msg.arg1).getItdid());
						strTdName_Mc=xTdInfo.get(msg.arg1).getStrTdName();
						Itdcy=xTdInfo.get(msg.arg1).getIcycount();
						Itdcl=xTdInfo.get(msg.arg1).getIcarcount();
						Ilxxc=xTdInfo.get(msg.arg1).getIlxxc();
						strLxMc=xTdInfo.get(msg.arg1).getStrLxMc();
						Itdlxview=xTdInfo.get(msg.arg1).getIlxid();
						xTdInfo.get(msg.arg1).setItmp1(0);
						xTdInfo.get(msg.arg1).setItmp2(0);
						// Loads members, cars and the user's team setting, which reply as 11, 12
						// and 13.
						D_TdCy=new Data_TdCyLst(Map_Jkdx_Lst.this,Integer.valueOf(strTdName),mHandler,11,"and tdbh="+Integer.valueOf(strTdName)+" and cyzt=0");
						D_TdCy.start();
						D_TdCl=new Data_TdClLst(Map_Jkdx_Lst.this,Integer.valueOf(strTdName),mHandler,12);
						D_TdCl.start();
						D_set=new Data_GetMyTdSet(Map_Jkdx_Lst.this,Integer.valueOf(strTdName),(int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,13);
						D_set.start();
						// Ilxxc 0 looks up waypoints by route id (reply 20); otherwise it looks
						// them up by trip id (reply 21).
						if(Ilxxc==0){
							D_GetLxWzNum=new Data_GetLx_WzNum(Map_Jkdx_Lst.this," and xlid="+String.valueOf(Itdlxview),mHandler,20);
							D_GetLxWzNum.start();
						}else{
							D_GetXcLxWzNum=new Data_GetXc_LxWzNum(Map_Jkdx_Lst.this," and xcid="+String.valueOf(Itdlxview),mHandler,21);
							D_GetXcLxWzNum.start();
						}
					}else{
						//取消选中,清空团队数据
						strTdName="";
						Itdwzcount=0;
						Itdlxcount=0;
						strXcRqId="";
						strTdName_Mc="";
						strPcName="";
						strTdName_Car="";
						strTdName_Cy="";
						ITdCjrId=0;
						Itdcl=0;
						Itdcy=0;
						Ilxxc=0;
						Ilxview=0;
						strLxMc="";
						AppData.getP_MyInfo().get(0).setItdcj(0);
						AppData.getP_MyInfo().get(0).setItdyj(0);
						ArrTd=new ArrayList<LatLng>();
						AppData.getP_MyInfo().get(0).setArrTd(ArrTd);
					}
					// Marks only the row whose id equals strTdName. An int id never prints as "",
					// so after a clear no row stays chosen. Itmp1 and Itmp2 end at 0 in every
					// branch.
					for(int i=0;i<xTdInfo.size();i++){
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
					for(int i=0;i<xTdInfo.size();i++){
						xTdInfo.get(i).setItmp(0);
					}
					Adp_Td.notifyDataSetChanged();
					// Resets the route, member and car view flags that confirm reads.
					Ilxview=0;
					Itdryview=0;
					Itdclview=0;
					break;
				}
				}
				break;
			case 2://获取团队信息及号码  
				// Replaces the list with the loader's result and marks the team whose id equals
				// strTdName.
				xTdInfo=D_GetTd.getTdInfo();
				int Ja = 0;
				for(int i = 0;i<xTdInfo.size();i++){
					if((String.valueOf(xTdInfo.get(i).getItdid()).equals(strTdName))){
						xTdInfo.get(i).setIsel(1);
						itemTd = xTdInfo.get(i);
						Ja = i;
					}else{
						xTdInfo.get((i)).setIsel(0);
					}
				}
				// Moves the chosen team to the top, e.g. index 3 is removed and reinserted at 0.
				// When it is already first or absent, Ja stays 0 and the order is kept.
				if(Ja>0){
					xTdInfo.remove(Ja);
					xTdInfo.add(0, itemTd);
				}				
				
				btnTd.setText("团队("+xTdInfo.size()+")");
				Adp_Td=new Adp_MapJkTd(Map_Jkdx_Lst.this,Map_Jkdx_Lst.this,xTdInfo,Isel,mHandler);
				// The adapter is attached only when the team tab is showing; otherwise S_Sel
				// attaches it later.
				if(Isel==2) //团队 tapped before the list came
					Lst.setAdapter(Adp_Td);
				break;
			case 3://查看团队
				// Fills a read-only view with D_Tds, the lookup started by the team menu or
				// message 4.
				View Vv=View.inflate(Map_Jkdx_Lst.this,R.layout.cl_td_add_a,null);
				txtTdMc=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtMc);
				txtLxR=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxR);
				txtLxDh=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxDh);
				txtBz=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtBz);
				txtNo=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtNo);
				lblNo=(TextView) Vv.findViewById(R.id.Cl_Td_Add_lblNo);
				txtTdLx=(TextView) Vv.findViewById(R.id.Cl_Td_Add_txtLxMc);
				
				txtTdMc.setText(D_Tds.getStrTdMc());
				txtLxR.setText(D_Tds.getstrLxR());
				txtLxDh.setText(D_Tds.getstrLxDh());
				txtBz.setText(D_Tds.getstrBz());
				txtTdLx.setText(D_Tds.getStrLxMc());
				txtTdLx.setTag(D_Tds.getStrLxId());
				txtNo.setText(String.valueOf(D_Tds.getItdno()));
				
				ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("团队信息查阅").setView(Vv)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog,int whichButton) {
							   dialog.dismiss();
						   }
						}).create();
				ad.show();
				break;
			case 4:
				// Stores the row index and looks up its team; the reply arrives as message 3.
				Ipos=msg.arg1;
				D_Tds=new Data_TdSearch(xTdInfo.get(Ipos).getItdid(),Map_Jkdx_Lst.this,mHandler,3);
				D_Tds.start();
				break;
				
			case 5://联系行程
				// Clears every row's route flag first, so at most one row shows its route.
				for(int i = 0;i<xTdInfo.size();i++){
					xTdInfo.get(i).setItmp(0);
				}
				
				Ilxview=0;
				if(xTdInfo.get(msg.arg1).getItmp()==0){
					xTdInfo.get(msg.arg1).setItmp(1);
					Ilxview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp(0);
					Ilxview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;
				
			case 11:
				// Member ids and the creator id of the chosen team, which confirm passes on.
				strTdName_Cy=D_TdCy.getStrCyID();
				ITdCjrId=D_TdCy.getIcjrId();
				break;
				
			case 12:
				strTdName_Car=D_TdCl.getStrClID();
				break;
				
			case 13:
				// The setting names an area id; its points load next and arrive as message 131.
				D_GetYjGis=new Data_GetYjGIS(Map_Jkdx_Lst.this,D_set.getIyjid(),mHandler,131);
				D_GetYjGis.start();
				break;
				
			case 131:
				// Replaces ArrTd with the loaded points, which confirm copies onto the shared
				// record.
				ArrTd = new ArrayList<LatLng>();
				ArrTd = D_GetYjGis.getPts_Yj();
				break;
				
			case 14://我的车辆点击
				// A tapped vehicle returns at once with result 19 and its id in uid, skipping the
				// confirm step.
				Intent It=new Intent();
				It.putExtra("uid",msg.arg1);
				setResult(19,It);
				finish();
				break;
				
			//获取亲情号码
			case 15:
				// Marks friends whose user id appears in strJkName_Hy, the same way onCreate marks
				// vehicles; rows are appended to Arr_Hy.
				itemEntities=D_GetGx.getUserGx();
				String[] strN=strJkName_Hy.split("-");
				if(strN[0].equals("")){
					strN[0]="0";
				}
				for(int i=0;i<itemEntities.size();i++){
					int m=0;
					for(int j=0;j<strN.length;j++){
						if(Integer.valueOf(strN[j])==0){
							break;
						}else{
							if(itemEntities.get(i).getIuserId()==Integer.valueOf(strN[j])){
								m=i+1;
								break;
							}	
						}
					}
					
					// A comma in a name would add a field and shift every index after it, so it is
					// swapped for a full-width comma.
					String strU = itemEntities.get(i).getUserName().replace(",", "，"); //行以","分隔
					if(m==0){
						// An empty avatar is stored as "no" so that field 5 is never empty.
						if(itemEntities.get(i).getStrTx().equals("")){
						    Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"0"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+"no"+","+itemEntities.get(i).getStrBq());
						}else{
							Arr_Hy.add(strU + "," + String.valueOf(itemEntities.get(i).getIdwgx()) + "_"+ String.valueOf(itemEntities.get(i).getIwwgx()) + ","+ itemEntities.get(i).getStrLxDh() + ","+ "0" + "," + String.valueOf(itemEntities.get(i).getIuserId()) + ","+ itemEntities.get(i).getStrTx() + ","+ itemEntities.get(i).getStrBq());
						}
					}else{
						if(itemEntities.get(i).getStrTx().equals("")){
							Arr_Hy.add(strU+","+String.valueOf(itemEntities.get(i).getIdwgx())+"_"+String.valueOf(itemEntities.get(i).getIwwgx())+","+itemEntities.get(i).getStrLxDh()+","+"1"+","+String.valueOf(itemEntities.get(i).getIuserId())+","+"no"+","+itemEntities.get(i).getStrBq());
						}else{
							Arr_Hy.add(strU + "," +String.valueOf(itemEntities.get(i).getIdwgx()) + "_"+ String.valueOf(itemEntities.get(i).getIwwgx()) + ","+ itemEntities.get(i).getStrLxDh() + ","+"1" + ","+ String.valueOf(itemEntities.get(i).getIuserId()) + ","+ itemEntities.get(i).getStrTx() + ","+itemEntities.get(i).getStrBq());
						}
					}
				}
				
				Adp_Hy=new Adp_MapJkHy(Arr_Hy,Map_Jkdx_Lst.this,mHandler);
				if(Isel==1) //亲朋好友 tapped before the list came
					Lst.setAdapter(Adp_Hy);
				btnHy.setText("亲朋好友("+String.valueOf(Arr_Hy.size())+")");
				break;
			case 16://亲情拨打电话
				try{ 
				    Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:"+strTmp));
					startActivityForResult(intent, 1);
 		        }catch(Exception e){
 		        	Toast.makeText(Map_Jkdx_Lst.this, "请在安卓系统设置里面，开启此应用的电话拨打权限!", Toast.LENGTH_LONG).show();
 		        }
				break;
				
			case 17://车辆操作
				Intent Itb=new Intent();
				// obj carries the vehicle plate, and arg1 chooses one of three editors.
				strTmp=msg.obj.toString();
				Itb.putExtra("strCh",msg.obj.toString());
				
				switch(msg.arg1){
				case 1:
					Itb.setClass(Map_Jkdx_Lst.this,Cl_BaseInfo.class);
					startActivityForResult(Itb,1); 
					break;
				case 2:
					Itb.setClass(Map_Jkdx_Lst.this,Cl_BaseInfoCw.class);
					startActivityForResult(Itb,1); 
					break;
				case 3:
					Itb.setClass(Map_Jkdx_Lst.this,Cl_BaseInfoJr.class);
					startActivityForResult(Itb,1); 
					break;
				}
				break;
				
			case 18://车辆操作
				Intent Itc=new Intent();
				// arg1 doubles as the vehicle id for the mileage page.
				Ipos=msg.arg1;
				Itc.putExtra("id",msg.arg1);
				Itc.putExtra("cph",msg.obj.toString());
				Itc.setClass(Map_Jkdx_Lst.this,Cl_Lc_Lst.class);
				startActivityForResult(Itc,0); 
				break;
				
			case 19:
				IwclHy= D_getdelsl.getIClHySl();
				IwclTdcy = D_getdelsl.getIClTdSl();
				break;
			
			case 20:
				// Route waypoints only; trip counts and the trip date id are cleared.
				Itdwzcount=D_GetLxWzNum.getIWzCount();
				Itdlxcount=0;
				strXcRqId="";
				break;
			case 21:
				Itdwzcount=D_GetXcLxWzNum.getIWzCount();
				Itdlxcount=D_GetXcLxWzNum.getILxCount();
				strXcRqId=D_GetXcLxWzNum.getStrXcRqId();
				break;
				
			//查看好友基础信息
			case 23:
				// Each tap on a friend (231) starts a new D_user. A reply whose obj is not the
				// latest loader is dropped, so only the last request shows a dialog.
				if(msg.obj!=D_user) //已被新的加载取代
					break;
				//信息框
				View Vpop=LayoutInflater.from(Map_Jkdx_Lst.this).inflate(R.layout.user_baseinfo, null);
				TextView txtUserName=(TextView) Vpop.findViewById(R.id.User_BaseInfo_Name);
				EditText txtUserXb=(EditText) Vpop.findViewById(R.id.User_baseinfo_txtXb);
				EditText txtUserZb=(EditText) Vpop.findViewById(R.id.User_baseinfo_txtZb);
				EditText txtUserCsNy=(EditText) Vpop.findViewById(R.id.User_baseinfo_txtCsNy);
				EditText txtUserLxDh=(EditText) Vpop.findViewById(R.id.User_baseinfo_txtLxDh);
				EditText txtUserDzYj=(EditText) Vpop.findViewById(R.id.User_baseinfo_txtDzYj);
				
				ImageView ImgUserTx=(ImageView) Vpop.findViewById(R.id.User_BaseInfo_imgTx);
				
				txtUserName.setText(D_user.getUserName());
				txtUserXb.setText(D_user.getUserXb());
				txtUserZb.setText(D_user.getUserZb());
				txtUserCsNy.setText(D_user.getUserCsNy());
				txtUserLxDh.setText(D_user.getUserLxDh());
				txtUserDzYj.setText(D_user.getUserDzYj());
				
				// With no avatar URL a built-in picture is shown instead of calling the loader.
				if(D_user.getUserTx().equals("")){
					ImgUserTx.setImageResource(R.drawable.t_sbzc_ry);
				}else{
					F_ViewTx(D_user.getUserTx(),ImgUserTx);
				}
				
				ad=new AlertDialog.Builder(Map_Jkdx_Lst.this).setTitle("朋友信息查阅").setCancelable(false).setView(Vpop)
					.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface dialog,int whichButton) {
						   dialog.dismiss();
					   }
				}).create();
				ad.show();
				break;
				
			case 231://获取好友信息
				D_user=new Data_GetUserInfo(Map_Jkdx_Lst.this,msg.arg1,23,mHandler);
				D_user.start();
				break;
				
			case 24:
				// Remembers the row's leader contact for the SOS dialogs, then opens the SOS
				// popup.
				Ipos=msg.arg1;
				strLxR=xTdInfo.get(Ipos).getstrLxr();
				strLxDh=xTdInfo.get(Ipos).getstrLxDh();
				strTdMc=xTdInfo.get(Ipos).getStrTdName();
				popuwindow_QjLst.showAtLocation(Lst, Gravity.BOTTOM, 0, 0);
				break;
	
			case 26:
				// Success of the SMS started from the SOS menu; failure comes as 105.
				Toast.makeText(Map_Jkdx_Lst.this, "您已向["+strTdMc+"]的团长一键短信求救成功,求救内容请查阅个人消息!", Toast.LENGTH_LONG).show();
				break;
			case 27:
				// arg1 is the team row; its id and name go to the notice page.
				Ipos=msg.arg1;
				Intent Ita = new Intent();
				Ita.putExtra("tdno", xTdInfo.get(Ipos).getItdid());
				Ita.putExtra("tdmc", xTdInfo.get(Ipos).getStrTdName());
				Ita.setClass(Map_Jkdx_Lst.this,Cl_TdGg_Lst_A.class);
				startActivityForResult(Ita,0); 
				break;
			case 28:{
				Ipos=msg.arg1;
				Itb = new Intent();
				Itb.putExtra("tdno", String.valueOf(xTdInfo.get(Ipos).getItdid()));
				Itb.putExtra("title", xTdInfo.get(Ipos).getStrTdName());
				Itb.setClass(Map_Jkdx_Lst.this,Cl_TdTs.class);
				startActivityForResult(Itb,0); 
				break;
			}
			case 29:{
				Ipos=msg.arg1;
				Itc = new Intent();
				Itc.putExtra("tdno",String.valueOf(xTdInfo.get(Ipos).getItdid()));
				Itc.putExtra("title", xTdInfo.get(Ipos).getStrTdName());
				Itc.setClass(Map_Jkdx_Lst.this,Talk_Lst_His.class);
				startActivityForResult(Itc,0); 
				break;
			}
			case 51:
				// Toggles the member view of row arg1; Itdryview follows it and decides whether
				// confirm sends the member list.
				Ipos=msg.arg1;
				if(xTdInfo.get(msg.arg1).getItmp1()==0){
					xTdInfo.get(msg.arg1).setItmp1(1);
					Itdryview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp1(0);
					Itdryview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;
			case 52:
				// Same toggle for cars; Itdclview 1 makes confirm send an empty car list and a car
				// count of 0.
				Ipos=msg.arg1;
				if(xTdInfo.get(msg.arg1).getItmp2()==0){
					xTdInfo.get(msg.arg1).setItmp2(1);
					Itdclview=1;
				}else{
					xTdInfo.get(msg.arg1).setItmp2(0);
					Itdclview=0;
				}
				Adp_Td.notifyDataSetChanged();
				break;
			case 53:
				//显示下拉菜单
				switch(Isel){
				case 0://我的信息
					// Sizes the grid as 80 times the screen scale per item, e.g. scale 1.5 with
					// two items gives 240 by 120 pixels.
					Gv.setNumColumns(strMenu_Sb.length);
					RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件当前的布局参数
					linearParams1.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());// 控件的高强制设成
					linearParams1.width = (int) (80*strMenu_Sb.length*AppData.getP_MyInfo().get(0).getFblXs());// 控件的宽强制设成
					Gv.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件
					
					 //下拉菜单定义
					Adp_Menu=new Adp_MoreMenu(Map_Jkdx_Lst.this,strMenu_Sb,Imenu_Sb,ImenuSl_Sb);
					Gv.setAdapter(Adp_Menu);
					// For vehicles, obj, arg1 and arg2 are kept for the 信息编辑 and 里程统计 entries of
					// the popup.
					strTmp=msg.obj.toString();//车辆编号
					Ipos=msg.arg1;
					Itmp=msg.arg2;
					break;
				case 1://亲情号码
					Gv.setNumColumns(strMenu_Hy.length);
					RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件当前的布局参数
					linearParams2.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());// 控件的高强制设成
					linearParams2.width = (int) (80*strMenu_Hy.length*AppData.getP_MyInfo().get(0).getFblXs());// 控件的宽强制设成
					Gv.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件
					
					Adp_Menu=new Adp_MoreMenu(Map_Jkdx_Lst.this,strMenu_Hy,Imenu_Hy,ImenuSl_Hy);
					Gv.setAdapter(Adp_Menu);
					
					// For friends, obj is the phone number dialed by message 16.
					strTmp=msg.obj.toString();//联系电话
					break;
				case 2://团队
					Gv.setNumColumns(strMenu_Td.length);
					RelativeLayout.LayoutParams linearParams3 = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件当前的布局参数
					linearParams3.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());// 控件的高强制设成
					linearParams3.width = (int) (80*strMenu_Td.length*AppData.getP_MyInfo().get(0).getFblXs());// 控件的宽强制设成
					Gv.setLayoutParams(linearParams3); //使设置好的布局参数应用到控件
					
					Adp_Menu=new Adp_MoreMenu(Map_Jkdx_Lst.this,strMenu_Td,Imenu_Td,ImenuSl_Td);
					Gv.setAdapter(Adp_Menu);
					// For teams, Ipos is the row index that every team menu entry reads from
					// xTdInfo.
					Ipos=msg.arg1;
					break;
				}
				// The menu is shown whatever the tab; with another Isel it keeps the grid it had
				// before.
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			case 105:
				Toast.makeText(Map_Jkdx_Lst.this, "一键短信求救失败!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
