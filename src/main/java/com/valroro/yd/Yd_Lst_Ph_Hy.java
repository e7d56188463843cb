/*
 * Shows a friends' exercise ranking screen with four ranking lists, chosen by Isearch 0 to 3, each
 * in distance mode (Itype 0) or step mode (Itype 1). Every fetch starts a Data_Yd_Pm_Hy worker
 * that replies to the handler hd with a message code the caller chooses: 1 to 4 for a fresh list,
 * 27 for pull-down refresh and 28 for load-more. The handler ignores replies whose msg.obj is no
 * longer the current worker. On page 1 the first returned row is used as the user's own entry: it
 * fills the header and is then removed from the list. Codes 33 and 50 carry a row position in arg1
 * and open the action menu or the full-screen avatar preview. Menu actions start other screens or
 * background workers.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yd_Lst_Ph_Hy extends Activity {
	// 定义变量
	// 数据接口
	public MyApplication AppData;
	
	//定义数据源
	private Adp_MoreMenu Adp_Menu;  //自定义适配器
	/**
	 * One adapter per ranking list. Each is rebuilt whenever its list field is reassigned or Itype
	 * changes, because the list and Itype are handed over only through the constructor.
	 */
	private Adp_YdPm_Hy Adp_Xq; //自定义适配器
	private Adp_YdPm_Hy Adp_Y; //自定义适配器
	private Adp_YdPm_Hy Adp_Z; //自定义适配器
	private Adp_YdPm_Hy Adp_R; //自定义适配器
	public int I_Ms; //读取模式，0是刷新，1是加载更多
	/**
	 * Friend-status check worker. Code 34 reads its getIzt() result, so this field must already
	 * hold the worker that sent that message.
	 */
	private Data_PdSfHy D_PdHy;
	/**
	 * Holds only the most recent like-increment worker. Each tap on the like item replaces it.
	 */
	private Data_GgEdit D_edit;
	
	/**
	 * Header values for each list, written by S_IniMyInfo into the group chosen by its Ilx
	 * argument.
	 */
	private String strGlsXq,strScXq,strPmXq;
	private String strGlsY,strScY,strPmY;
	private String strGlsZ,strScZ,strPmZ;
	private String strGlsR,strScR,strPmR;  
	private String strScXqa,strScYa,strScZa,strScRa;
	
	//定义控件
	private ImageView ImgTx;
	private RelativeLayout RelTx; // 弹出式加载菜单中的头像的底图，点击图片或者底图退出头像预览
	private View V_Tx; // 头像导入的视图
	/**
	 * Full-screen avatar preview built around V_Tx. It is focusable so it takes touches and Back,
	 * and tapping RelTx closes it.
	 */
	private PopupWindow popuwindow;
	private View Vpop;
	private AlertDialog Ad;
	private TextView txtUserNc;
	private ImageView txtUserTx;
	private EditText txtUserDh; // 院系
	private EditText txtUserSsCs; // 班级
	private ImageView imgSel_WzGx; // 位置共享选择
	private TextView lblYxMc; // 院系名称标签
	private TextView lblBjMc; // 班级名称标签
	private ImageView imgHelp;
	private ImageView imgFh;
	private RelativeLayout.LayoutParams linearParams;
	private TextView lblTitle;
	
	private TextView btnPb,btnJb;
	private TextView lblR;
	private TextView lblZ;
	private TextView lblY;
	private TextView lblXq;
	private ImageView imgR;
	private ImageView imgZ;
	private ImageView imgY;
	private ImageView imgXq;

    /**
     * Pull-to-refresh list shared by all four rankings. Switching lists swaps its adapter and does
     * not create a new view.
     */
    private RefreshListView Lv; //定义下拉刷新列表
    private TextView lblMyPm,lblMyGls,lblMyName;
    private ImageView imgMyTx;
    
    /**
     * Bottom action sheet that holds the grid from Vmenu. Code 33 fills and shows it, and every
     * grid tap dismisses it first.
     */
    private PopupWindow Pop_Menu;
	private View Vmenu; // 列表搜索菜单视图
	private TextView lblPopQx;

	/**
	 * Rows shown for each list, without the user's own entry when page 1 was loaded. The handler
	 * reassigns these fields to the worker's list, and each reassignment is followed by a new
	 * adapter so the view is bound to the new list object.
	 */
	private ArrayList<Item_YdPx> xInfo_R = new ArrayList<Item_YdPx>(); //读取的数据
    private ArrayList<Item_YdPx> xInfo_Z = new ArrayList<Item_YdPx>(); //读取的数据
    private ArrayList<Item_YdPx> xInfo_Y = new ArrayList<Item_YdPx>(); //读取的数据
    private ArrayList<Item_YdPx> xInfo_Xq = new ArrayList<Item_YdPx>(); //读取的数据
	
	private GridView Gv;
	
	private boolean isPos;
    /**
     * True when the last page for that list came back with a row count other than 100, so
     * load-more shows a toast instead of fetching. For example, 100 rows gives false and another
     * page may be requested; 37 rows gives true.
     */
    public boolean B_LoadR,B_LoadZ,B_LoadY,B_LoadXq;
	private int Itype = 0; //排行方式，默认是跑步排行。1位计步排行
	private int Isearch = 0; //查询条件，0到3对应四个排行列表
	/**
	 * Row count of the latest reply for the list, counted before the own-entry row is removed. It
	 * is only compared against 100 to set the matching B_Load flag.
	 */
	private int IsizeR=0; //判断返回了多少数据
	private int IsizeZ=0; //判断返回了多少数据
	private int IsizeY=0; //判断返回了多少数据
	private int IsizeXq=0; //判断返回了多少数据
	/**
	 * 1-based page sent with the next fetch for the list. Pull-down resets it to 1, and load-more
	 * increments it before asking the handler; the handler undoes that increment when a refresh is
	 * already running.
	 */
	private int IpageR=1; //页索引
	private int IpageZ=1; //页索引
	private int IpageY=1; //页索引
	private int IpageXq=1; //页索引
	/**
	 * Set to 1 only when a pull-down refresh starts. It goes back to 0 when a code 27 or 28 reply
	 * is handled, or when load-more finds no more data. While it is 1, both refresh and load-more
	 * show a waiting toast.
	 */
	private int I_load; //是否加载数据。0是正常状态，1是正在加载中，不能刷新数据。
	/**
	 * Row index taken from arg1 of the last code 33 or 50 message. Menu actions use it to index
	 * the list of the current Isearch.
	 */
	private int Ipos=0; //选中项索引
	private int Isel=0;
	private int Itmp=0;
	/**
	 * Labels and icons form parallel arrays handed together to Adp_MoreMenu. The grid click
	 * handler dispatches on the label text, so renaming an entry here also means changing the
	 * matching equals test.
	 */
	private String[] strMenu = new String[] { "飞信Ta","赠送礼物", "喜欢Ta"};
	private int[] Imenu=new int[]{R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
	private int[] ImenuSl=new int[]{0,0,0};
	/**
	 * Flag toggled in the add-friend dialog and passed to Data_StuToHyAdd by code 34.
	 */
	private int Iwzgx=1;
	/**
	 * Set from msg.arg2 and msg.obj of code 33. The gift and add-friend flows use these values
	 * instead of reading the list row.
	 */
	private int IhyId=0;
	private String strStuName="";
	private String strUserTx;
	private String strUserName;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or those lookups return
		// null.
		setContentView(R.layout.yd_px_lst_hy);
		AppData = (MyApplication)getApplication(); //设置全局变量
		imgFh=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgFh); //获取控件
		lblTitle=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_lblTitle); //获取控件
		imgHelp=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgHelp); //获取控件
		lblR=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnR); //获取控件
		lblZ=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnZ); //获取控件
		lblY=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnY); //获取控件
		lblXq=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnXq); //获取控件
		imgR=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgR); //获取控件
		imgZ=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgZ); //获取控件
		imgY=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgY); //获取控件
		imgXq=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_ImgXq); //获取控件
		Lv=(RefreshListView)findViewById(R.id.Yd_Px_Lst_Hy_Lv); //获取控件
    	btnPb=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnPb); //获取控件
    	btnJb=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_BtnJb); //获取控件
    	lblMyPm=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_lblPm); //获取控件
    	imgMyTx=(ImageView)findViewById(R.id.Yd_Px_Lst_Hy_imgTx); //获取控件
    	lblMyGls=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_lblGls); //获取控件
    	lblMyName=(TextView)findViewById(R.id.Yd_Px_Lst_Hy_lblName); //获取控件
    	// Header placeholders stay until a page-1 reply calls S_IniMyInfo.
    	lblMyPm.setText("无排名");
    	lblMyGls.setText("0公里");
    	
    	// Starts in distance mode. F_IniMs clears both mode buttons before the chosen one is
    	// highlighted.
    	this.Itype=0;
        this.F_IniMs();
	    this.btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
	    lblTitle.setText("好友运动排名");
	    setStatusBarFullTransparent();
	    // Switching to distance mode empties the list of the active Isearch and installs an empty
	    // adapter built with the new Itype, so rows in the old unit disappear at once. It then
	    // resets that list's page to 1 and refetches with that list's fresh-list code, Isearch +
	    // 1.
	    btnPb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Itype=0;
		        F_IniMs();
		        lblMyPm.setText("无排名");
		     	lblMyGls.setText("0公里");
				btnPb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
			    isPos=true;
				switch (Isearch) {
				case 0 : 
					 xInfo_R.clear();
				     Adp_R =new Adp_YdPm_Hy(0,xInfo_R,Yd_Lst_Ph_Hy.this,hd,Itype);
				     Adp_R.notifyDataSetChanged();
				     Lv.setAdapter(Adp_R);
				     IpageR=1;
				     F_GetData(0,1);
				     break;
				case 1 :
					 xInfo_Z.clear();
				     Adp_Z =new Adp_YdPm_Hy(0,xInfo_Z,Yd_Lst_Ph_Hy.this,hd,Itype);
				     Adp_Z.notifyDataSetChanged();
				     Lv.setAdapter(Adp_Z);
				     IpageZ=1;
					 F_GetData(1,2);
					 break;
				case 2 :
					 xInfo_Y.clear();
				     Adp_Y =new Adp_YdPm_Hy(0,xInfo_Y,Yd_Lst_Ph_Hy.this,hd,Itype);
				     Adp_Y.notifyDataSetChanged();
				     Lv.setAdapter(Adp_Y);
				     IpageY=1;
				     F_GetData(2,3);
					 break;
				case 3 :
					 xInfo_Xq.clear();
				     Adp_Xq =new Adp_YdPm_Hy(0,xInfo_Xq,Yd_Lst_Ph_Hy.this,hd,Itype);
				     Adp_Xq.notifyDataSetChanged();
				     Lv.setAdapter(Adp_Xq);
				     IpageXq=1;
				     F_GetData(3,4);
					 break;
				}
			}
		});
	    
	    // Same flow as the distance button, but sets step mode and shows the header amount in 步.
	    btnJb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Itype=1;
				lblMyPm.setText("无排名");
				lblMyGls.setText("0步");
				F_IniMs();
				btnJb.setBackgroundResource(R.drawable.textview_yj_menu_ydz);
			    isPos=true;
				switch (Isearch) {
				case 0 : 
					xInfo_R.clear();
				    Adp_R =new Adp_YdPm_Hy(0,xInfo_R,Yd_Lst_Ph_Hy.this,hd,Itype);
				    Adp_R.notifyDataSetChanged();
				    Lv.setAdapter(Adp_R);
				    IpageR=1;
				    F_GetData(0,1);
				    break;
				case 1 :
					xInfo_Z.clear();
				    Adp_Z =new Adp_YdPm_Hy(0,xInfo_Z,Yd_Lst_Ph_Hy.this,hd,Itype);
				    Adp_Z.notifyDataSetChanged();
				    Lv.setAdapter(Adp_Z);
				    IpageZ=1;
					F_GetData(1,2);
					break;
				case 2 :
					xInfo_Y.clear();
				    Adp_Y =new Adp_YdPm_Hy(0,xInfo_Y,Yd_Lst_Ph_Hy.this,hd,Itype);
				    Adp_Y.notifyDataSetChanged();
				    Lv.setAdapter(Adp_Y);
				    IpageY=1;
				    F_GetData(2,3);
					break;
				case 3 :
					xInfo_Xq.clear();
				    Adp_Xq =new Adp_YdPm_Hy(0,xInfo_Xq,Yd_Lst_Ph_Hy.this,hd,Itype);
				    Adp_Xq.notifyDataSetChanged();
				    Lv.setAdapter(Adp_Xq);
				    IpageXq=1;
				    F_GetData(3,4);
					break;
				}
			}
		});
	    
	    //帮助按钮操作
		imgHelp.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
		    	Intent It = new Intent();  
		    	It.putExtra("url", "http://www.app.example:8801/help/help49.html");
		    	It.putExtra("title", "好友运动排行操作手册");
				It.setClass(Yd_Lst_Ph_Hy.this,Gg_WebView.class);  
				Yd_Lst_Ph_Hy.this.startActivityForResult(It, 0);  
		    }
		});
		 
		//查看头像视图
		V_Tx=LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
	    // Full-screen popup for enlarged avatars. Code 50 loads the image into ImgTx and shows it.
	    popuwindow = new PopupWindow(V_Tx, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    popuwindow.setFocusable(true);
	    ImgTx=(ImageView)V_Tx.findViewById(R.id.Gg_img_photo_C); 
	    RelTx=(RelativeLayout)V_Tx.findViewById(R.id.Gg_Rel_photo_C);
	    RelTx.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				popuwindow.dismiss(); 
			}
	    });
	    

		//初始化视图
	    Vmenu=LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
    	// Action sheet as wide as the screen, with a height that wraps the grid.
    	Pop_Menu = new PopupWindow(Vmenu, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	Pop_Menu.setFocusable(true);
    	// A background drawable lets the popup close on outside touches and on Back on older
    	// platform versions.
    	Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv=(GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
        lblPopQx=(TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx); //获取控件
        //取消事件
		lblPopQx.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				Pop_Menu.dismiss(); 
			}
	    });
		
		//搜索菜单
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Pop_Menu.dismiss();
				TextView tv=(TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();  
				// Reads the row at Ipos from the list of the active Isearch. It forwards the
				// recipient id, name, sex and avatar path, a fixed source label and fxly 0 to
				// Yd_Fx_Add.
				if (tv.getText().toString().equals("飞信Ta")) {
					switch (Isearch) {
			    	case 0 :
			    		It.putExtra("jsrid", xInfo_R.get(Ipos).getIuserId()); //接收人ID
			    		It.putExtra("jsrname", xInfo_R.get(Ipos).getstrUserName()); //接收人姓名 
			    		It.putExtra("jsrsex", xInfo_R.get(Ipos).getStrUserSex()); //接收人性别 
						It.putExtra("jsrtx", xInfo_R.get(Ipos).getstrUserTx()); //接收人头像 
						It.putExtra("jsrly", "来自好友");
						It.putExtra("fxly", 0);
			    		break;
			    	case 1 :
			    		It.putExtra("jsrid", xInfo_Z.get(Ipos).getIuserId()); //接收人ID
			    		It.putExtra("jsrname", xInfo_Z.get(Ipos).getstrUserName()); //接收人姓名 
			    		It.putExtra("jsrsex", xInfo_Z.get(Ipos).getStrUserSex()); //接收人性别 
						It.putExtra("jsrtx", xInfo_Z.get(Ipos).getstrUserTx()); //接收人头像 
						It.putExtra("jsrly", "来自好友");
						It.putExtra("fxly", 0);
			    		break;	  
			    	case 2 :
			    		It.putExtra("jsrid", xInfo_Y.get(Ipos).getIuserId()); //接收人ID
			    		It.putExtra("jsrname", xInfo_Y.get(Ipos).getstrUserName()); //接收人姓名 
			    		It.putExtra("jsrsex", xInfo_Y.get(Ipos).getStrUserSex()); //接收人性别 
						It.putExtra("jsrtx", xInfo_Y.get(Ipos).getstrUserTx()); //接收人头像
						It.putExtra("jsrly", "来自好友");
						It.putExtra("fxly", 0);
			    		break;	  
			    	case 3 :
			    		It.putExtra("jsrid", xInfo_Xq.get(Ipos).getIuserId()); //接收人ID
			    		It.putExtra("jsrname", xInfo_Xq.get(Ipos).getstrUserName()); //接收人姓名 
			    		It.putExtra("jsrsex", xInfo_Xq.get(Ipos).getStrUserSex()); //接收人性别 
						It.putExtra("jsrtx", xInfo_Xq.get(Ipos).getstrUserTx());  //接收人头像	
						It.putExtra("jsrly", "来自好友");
						It.putExtra("fxly", 0);
			    		break;
					}
					It.setClass(Yd_Lst_Ph_Hy.this,Yd_Fx_Add.class);  
					Yd_Lst_Ph_Hy.this.startActivityForResult(It, 0);
			    }
			    if (tv.getText().toString().equals("加为好友")) {
					Vpop=LayoutInflater.from(Yd_Lst_Ph_Hy.this).inflate(R.layout.cl_gxaddqr_cy, null);
					txtUserNc=(TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc); 
					txtUserTx=(ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx); 
					txtUserDh=(EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm); 
					txtUserSsCs=(EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs); 
					imgSel_WzGx=(ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx); 
					lblYxMc=(TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblDhHm); 
					lblBjMc=(TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblSsCs); 
					lblBjMc.setText("班级名称");
					lblYxMc.setText("院系名称");
					txtUserDh.setText(xInfo_R.get(Ipos).getstrYx());
					txtUserSsCs.setText(xInfo_R.get(Ipos).getstrBj());
					Iwzgx=1;
					if (xInfo_R.get(Ipos).getstrUserTx().equals("")) {
						txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}else{
						F_ViewTx("http://www.app.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(),txtUserTx);
					}
					
					txtUserNc.setText(xInfo_R.get(Ipos).getstrUserName());
					imgSel_WzGx.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (Iwzgx==1) {
								imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
								Iwzgx=0;
							}else{
								imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);
								Iwzgx=1;
							}
						}
					});
					Ad=new AlertDialog.Builder(Yd_Lst_Ph_Hy.this).setTitle("添加Ta为好友").setView(Vpop).setCancelable(false)
				    .setPositiveButton("确定",new DialogInterface.OnClickListener() { 
				          @Override   
				          public void onClick(DialogInterface dialog, int whichButton) {
				        		switch (Isearch) {
								case 0 : 
									D_PdHy=new Data_PdSfHy(Yd_Lst_Ph_Hy.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_R.get(Ipos).getIuserId(),34,hd); //判断是否好友。
									break;
								case 1 : 
									D_PdHy=new Data_PdSfHy(Yd_Lst_Ph_Hy.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Z.get(Ipos).getIuserId(),34,hd); //判断是否好友。
									break;	  
								case 2 : 
									D_PdHy=new Data_PdSfHy(Yd_Lst_Ph_Hy.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Y.get(Ipos).getIuserId(),34,hd); //判断是否好友。					                       
									break;	  
								case 3 : 
									D_PdHy=new Data_PdSfHy(Yd_Lst_Ph_Hy.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Xq.get(Ipos).getIuserId(),34,hd); //判断是否好友。
									break;
								}
								D_PdHy.start();
				              dialog.dismiss();   
				          }          
					}).
				    setNegativeButton("取消",null).
					create();   
					Ad.show();
			    }
			    // Gift flow uses IhyId and strStuName, which code 33 set, rather than the row at
			    // Ipos.
			    if (tv.getText().toString().equals("赠送礼物")) {
			    	It = new Intent();  
					It.putExtra("uid", IhyId);
					It.putExtra("username", strStuName);
					It.setClass(Yd_Lst_Ph_Hy.this,Yd_Lst_Lw.class);  
					Yd_Lst_Ph_Hy.this.startActivityForResult(It, 0);
			    }
				// Starts a background edit with a table name, a row condition on the tapped user's
				// id and an increment expression. It then bumps that row's Idzsl locally and
				// notifies the adapter, so the count changes on screen without waiting for the
				// edit or a refetch.
				if (tv.getText().toString().equals("喜欢Ta")) {
					switch (Isearch) {
					case 0 : 
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_R.get(Ipos).getIuserId()), "yddz=yddz+1",hd,Yd_Lst_Ph_Hy.this,0,0);
			        	D_edit.start();
						xInfo_R.get(Ipos).setIdzsl(xInfo_R.get(Ipos).getIdzsl()+1); 
						Adp_R.notifyDataSetChanged();
					    break;
					case 1 :
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Z.get(Ipos).getIuserId()), "yddz=yddz+1",hd,Yd_Lst_Ph_Hy.this,0,0);
			        	D_edit.start();
						xInfo_Z.get(Ipos).setIdzsl(xInfo_Z.get(Ipos).getIdzsl()+1); 
						Adp_Z.notifyDataSetChanged();
						break;
					case 2 :
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Y.get(Ipos).getIuserId()), "yddz=yddz+1",hd,Yd_Lst_Ph_Hy.this,0,0);
			        	D_edit.start();
						xInfo_Y.get(Ipos).setIdzsl(xInfo_Y.get(Ipos).getIdzsl()+1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3 :
						D_edit = new Data_GgEdit("User_Info", "userid="+String.valueOf(xInfo_Xq.get(Ipos).getIuserId()), "yddz=yddz+1",hd,Yd_Lst_Ph_Hy.this,0,0);
			        	D_edit.start(); 
						xInfo_Xq.get(Ipos).setIdzsl(xInfo_Xq.get(Ipos).getIdzsl()+1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}
				}
		    }
		});
	
        //初始化按钮
        this.F_IniBtn();
        lblR.setTextColor(Color.rgb(255,255,255));
	    imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
	    Isearch=0;
	    // The reply can only be handled after onCreate returns, because hd was created on the main
	    // thread that is running onCreate. The listeners registered below are therefore in place
	    // first.
	    this.F_GetData(0, 1);
	    
	    //返回按钮操作
		imgFh.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
				// Returns result code 0 to the caller and closes the screen.
				Yd_Lst_Ph_Hy.this.setResult(0);
				Yd_Lst_Ph_Hy.this.finish();  
		    }
		});
	    
		//日排行查询
		lblR.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
		    	if (Itype==0) {
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
		    	}else{
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
		    	}
		    	lblMyPm.setText("无排名");
				lblMyGls.setText("0公里");
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255,255,255));
			    imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos=true;
			    Isearch=0;
			    xInfo_R.clear();
			    Adp_R =new Adp_YdPm_Hy(0,xInfo_R,Yd_Lst_Ph_Hy.this,hd,Itype);
				Adp_R.notifyDataSetChanged();
				Lv.setAdapter(Adp_R);
			    IpageR=1;
			    F_GetData(0,1);
		    }
		});
		
		//周排行查询
		lblZ.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
		    	if (Itype==0) {
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
		    	}else{
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
		    	}
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255,255,255));
			    imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos=true;
			    Isearch=1;
			    xInfo_Z.clear();
			    Adp_Z =new Adp_YdPm_Hy(0,xInfo_Z,Yd_Lst_Ph_Hy.this,hd,Itype);
			    Adp_Z.notifyDataSetChanged();
			    Lv.setAdapter(Adp_Z);
			    IpageZ=1;
		    	F_GetData(1,2);
		    }
		});
		
		//月排行查询
		lblY.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
		    	if (Itype==0) {
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
		    	}else{
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
		    	}
		    	F_IniBtn();
		    	lblY.setTextColor(Color.rgb(255,255,255));
			    imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos=true;
			    Isearch=2;
			    xInfo_Y.clear();
			    Adp_Y =new Adp_YdPm_Hy(0,xInfo_Y,Yd_Lst_Ph_Hy.this,hd,Itype);
			    Adp_Y.notifyDataSetChanged();
			    Lv.setAdapter(Adp_Y);
			    IpageY=1;
			    F_GetData(2,3);
		    }
		});
		
		//第四个排行查询
		lblXq.setOnClickListener(new View.OnClickListener() { 
		    @Override
			public void onClick(View arg0) {
		    	if (Itype==0) {
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0公里");
		    	}else{
		    		lblMyPm.setText("无排名");
					lblMyGls.setText("0步");
		    	}
		    	F_IniBtn();
		    	lblXq.setTextColor(Color.rgb(255,255,255));
			    imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos=true;
			    Isearch=3;
			    xInfo_Xq.clear();
			    Adp_Xq =new Adp_YdPm_Hy(0,xInfo_Xq,Yd_Lst_Ph_Hy.this,hd,Itype);
			    Adp_Xq.notifyDataSetChanged();
			    Lv.setAdapter(Adp_Xq);
			    IpageXq=1;
			    F_GetData(3,4);
		    }
		});
		
		//下拉刷新
		Lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg=new Message();
				switch (Isearch) {
				case 0 : 
				    IpageR++;
					break;
				case 1 :
					IpageZ++;
					break;	  
				case 2 :
					IpageY++;                       
					break;	  
				case 3 :
					IpageXq++;
					break;
				}
	            msg.what=20;
	            hd.sendMessage(msg);
			}
			@Override
			public void onDownPullRefresh() {
				Message msg=new Message();
				switch (Isearch) {
				case 0 : 
				    IpageR=1;
					break;
				case 1 :
					IpageZ=1;
					break;	  
				case 2 :
					IpageY=1;                       
					break;	  
				case 3 :
					IpageXq=1;
					break;
				}
	            msg.what=30;
	            hd.sendMessage(msg);
			}
		});
	}
	
    /**
     * On API 21 and above it clears the translucent flag, lays content out behind the status bar
     * with stable insets, lets the window draw the bar background and paints it transparent. On
     * API 19 and 20 it only sets the translucent status flag. Below 19 it changes nothing.
     */
    protected void setStatusBarFullTransparent() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
	/**
	 * Gives every tab the unselected text colour and clears every underline background. Callers
	 * then highlight exactly one tab in white.
	 */
	private void F_IniBtn() {
	    lblR.setTextColor(Color.rgb(148,225,255));
	    lblZ.setTextColor(Color.rgb(148,225,255));
	    lblY.setTextColor(Color.rgb(148,225,255));
	    lblXq.setTextColor(Color.rgb(148,225,255));
	    imgR.setBackgroundColor(Color.TRANSPARENT);
	    imgZ.setBackgroundColor(Color.TRANSPARENT);
	    imgY.setBackgroundColor(Color.TRANSPARENT);
	    imgXq.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Clears both mode button backgrounds. Callers then set the highlight on the chosen one.
	 */
	private void F_IniMs() {
		btnPb.setBackgroundColor(Color.TRANSPARENT);
        btnJb.setBackgroundColor(Color.TRANSPARENT);
	}
	
	//获取数据
	private Data_Yd_Pm_Hy D_R; 
	private Data_Yd_Pm_Hy D_Z; 
	private Data_Yd_Pm_Hy D_Y; 
	private Data_Yd_Pm_Hy D_Xq; 
	/**
	 * Ilx picks the list (0 to 3) and xIndex is the message code the worker replies with. The
	 * request carries the user id from the first AppData.getP_MyInfo() entry, that list's current
	 * page and the current Itype. An Ilx outside 0 to 3 starts nothing.
	 */
	private void F_GetData(int Ilx,int xIndex) {
		switch (Ilx) {
		case 0 : 
			D_R=new Data_Yd_Pm_Hy(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,hd,xIndex,IpageR,Itype);
	        D_R.start();
			break;
		case 1 : 
			D_Z=new Data_Yd_Pm_Hy(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,hd,xIndex,IpageZ,Itype);
	        D_Z.start();
			break;	  
		case 2 :
			D_Y=new Data_Yd_Pm_Hy(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,hd,xIndex,IpageY,Itype);
	        D_Y.start();
			break;	  
		case 3 : 
			D_Xq=new Data_Yd_Pm_Hy(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,hd,xIndex,IpageXq,Itype);
	        D_Xq.start();
			break;
		}
	}
	
	//初始化我的信息	
	private void S_IniMyInfo(String strPm,String strTx,String strName,String strGls,int Isc,int Ilx) {
		this.lblMyName.setText(strName);
		// An empty avatar path selects a default image by the logged-in user's sex from AppData,
		// not by the row's sex.
		if (strTx.equals("")) {
			if (AppData.getP_MyInfo().get(0).getStrUserSex().equals("男")) {
				this.imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			}else{
				this.imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
        }else{
        	F_ViewTx("http://www.app.example:8803/"+strTx,this.imgMyTx);
        }
		String strSc="0分钟";
		// Isc is in seconds. Above 3600 it shows hours and leftover minutes: 3725 gives 1 hour and
		// (3725 − 3600) / 60 = 2, so 1时2分. From 61 to 3600 it shows whole minutes: 125 gives 2分
		// and 3600 gives 60分. From 1 to 60 it prints the number itself with 分. Zero or below keeps
		// 0分钟. Integer division already truncates, so Math.floor changes nothing.
		if (Isc>0) {
	         int Imz=Isc; //总共多少秒
	         if (Imz>3600) {
	        	 int Ixs=(int)Math.floor(Imz/3600); //总共多少小时
	        	 int Ifz=(int)Math.floor((Imz-Ixs*3600)/60); //多少分钟
	        	 int Imiao=Imz-Ixs*3600-Ifz*60; //多少秒
	        	 strSc= String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"; 
	         }else{
	              if (Imz>60) {
	            	 int Ifz=(int)Math.floor(Imz/60); //多少分钟
	            	 int Imiao=Imz-Ifz*60; //多少秒
	     	         strSc= String.valueOf(Ifz)+"分"; 
	              }else{
	            	 strSc= String.valueOf(Imz)+"分";
	              }
	         }
		}
		// Ilx picks which field group keeps the values. Any other value updates only the name and
		// avatar.
		switch (Ilx) {
		case 0 :
			this.strGlsR=strGls; //我的跑步公里数，默认为空
			this.strScR=strSc; //我的时长，默认为空
			this.strPmR=strPm; //我的跑步排名，默认为空
			this.lblMyPm.setText("第"+this.strPmR+"名");
			if (this.Itype==0) {
				this.lblMyGls.setText(this.strGlsR+"公里");
			}else{
				// In step mode the amount string is parsed as a double and truncated, so 1234.0
				// becomes 1234步. A non-numeric string throws NumberFormatException here.
				this.lblMyGls.setText(String.valueOf(new Double(this.strGlsR).intValue())+"步");
			}
			break;
		case 1 :
			this.strGlsZ=strGls; //我的跑步公里数，默认为空
			this.strScZ=strSc; //我的时长，默认为空
            this.strPmZ=strPm; //我的跑步排名，默认为空
            this.lblMyPm.setText("第"+this.strPmZ+"名");	
            if (this.Itype==0) {
            	this.lblMyGls.setText(this.strGlsZ+"公里");
            }else{
            	this.lblMyGls.setText(String.valueOf(new Double(this.strGlsZ).intValue())+"步");
            }
			break;	  
		case 2 :
			this.strGlsY=strGls; //我的跑步公里数，默认为空
			this.strScY=strSc; //我的时长，默认为空
            this.strPmY=strPm; //我的跑步排名，默认为空
            this.lblMyPm.setText("第"+this.strPmY+"名");	
            if (this.Itype==0) {
            	this.lblMyGls.setText(this.strGlsY+"公里");
            }else{
            	this.lblMyGls.setText(String.valueOf(new Double(this.strGlsY).intValue())+"步");
            }
			break;	  
		case 3 :
			this.strGlsXq=strGls; //我的跑步公里数，默认为空
			this.strScXq=strSc; //我的时长，默认为空
            this.strPmXq=strPm; //我的跑步排名，默认为空
            this.lblMyPm.setText("第"+this.strPmXq+"名");	
            if (this.Itype==0) {
            	this.lblMyGls.setText(this.strGlsXq+"公里");
            }else{
            	this.lblMyGls.setText(String.valueOf(new Double(this.strGlsXq).intValue())+"步");
            }
			break;
		}
	}
	
	//显示头像
	private void F_ViewTx(String strUrl,ImageView img) {
   	    DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
	    .showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片      
	    .cacheInMemory(true)
	    .cacheOnDisk(true) 
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build(); 
		ImageLoader.getInstance().displayImage(strUrl, img,options);			
	}
		
	/**
	 * Runs on the main thread, so every worker reply and row event touches the lists, adapters and
	 * counters from that one thread. The what value picks the action.
	 */
	private Handler hd = new Handler(){
	 @Override
	  public void handleMessage(Message msg) {
	   Intent It=new Intent();
	   switch (msg.what) {
       case 1 :
    	    // Code 1 is the fresh page for list 0. It is dropped if the user has left the tab or a
    	    // newer worker replaced D_R. clear() empties the old list object that the previous
    	    // adapter held, before the field takes the worker's list.
    	    if (Isearch!=0 || msg.obj!=D_R) break; //已被新的加载取代
    	    xInfo_R.clear();
			xInfo_R=D_R.getLc();
			IsizeR=xInfo_R.size();
			// The flag comes from the raw count, which still includes the own-entry row on page 1.
			B_LoadR=IsizeR!=100;
			
			if (xInfo_R.size()>0) {
				// Only a page-1 reply carries the own entry at index 0. It fills the header and is
				// removed, so an empty reply leaves the header untouched.
				if (IpageR==1) {
					
					strUserTx=xInfo_R.get(0).getstrUserTx();
					strUserName=xInfo_R.get(0).getstrUserName();
					//初始化我的信息		
					S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
					xInfo_R.remove(0); //删除第一条数据
				}
			}
			// A new adapter is required because xInfo_R now points to a different list object.
			Adp_R =new Adp_YdPm_Hy(0,xInfo_R,Yd_Lst_Ph_Hy.this,hd,Itype);
			Adp_R.notifyDataSetChanged();
			Lv.setAdapter(Adp_R);
			break;
        case 2 :
        	// Same as code 1, for list 1 and worker D_Z.
        	if (Isearch!=1 || msg.obj!=D_Z) break; //已被新的加载取代
        	xInfo_Z.clear();
			xInfo_Z=D_Z.getLc();
			IsizeZ=xInfo_Z.size();
			B_LoadZ=IsizeZ!=100;
			
			
			if (xInfo_Z.size()>0) {
				if (IpageZ==1) {
					//初始化我的信息		
					strUserTx=xInfo_Z.get(0).getstrUserTx();
					strUserName=xInfo_Z.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),0);
					xInfo_Z.remove(0); //删除第一条数据
				}
			}
			Adp_Z =new Adp_YdPm_Hy(0,xInfo_Z,Yd_Lst_Ph_Hy.this,hd,Itype);
			Adp_Z.notifyDataSetChanged();
			Lv.setAdapter(Adp_Z);
			break;
        case 3 :
			// Same as code 1, for list 2 and worker D_Y.
			if (Isearch!=2 || msg.obj!=D_Y) break; //已被新的加载取代
			xInfo_Y.clear();
			xInfo_Y=D_Y.getLc();
			IsizeY=xInfo_Y.size();
			B_LoadY=IsizeY!=100;
			
			if (xInfo_Y.size()>0) {
				if (IpageY==1) {
					//初始化我的信息		
					strUserTx=xInfo_Y.get(0).getstrUserTx();
					strUserName=xInfo_Y.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),0);
					xInfo_Y.remove(0); //删除第一条数据
				}
			}
			Adp_Y =new Adp_YdPm_Hy(0,xInfo_Y,Yd_Lst_Ph_Hy.this,hd,Itype);
			Adp_Y.notifyDataSetChanged();
			Lv.setAdapter(Adp_Y);
			break;
        case 4 :
        	// Same as code 1, for list 3 and worker D_Xq.
        	if (Isearch!=3 || msg.obj!=D_Xq) break; //已被新的加载取代
        	xInfo_Xq.clear();
			xInfo_Xq=D_Xq.getLc();
			IsizeXq=xInfo_Xq.size();
			B_LoadXq=IsizeXq!=100;
			
			if (xInfo_Xq.size()>0) {
				if (IpageXq==1) {
					//初始化我的信息		
					strUserTx=xInfo_Xq.get(0).getstrUserTx();
					strUserName=xInfo_Xq.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),0);
					xInfo_Xq.remove(0); //删除第一条数据
				}
			}
			Adp_Xq =new Adp_YdPm_Hy(0,xInfo_Xq,Yd_Lst_Ph_Hy.this,hd,Itype);
			Adp_Xq.notifyDataSetChanged();
			Lv.setAdapter(Adp_Xq);
			break;
       // Load-more gate. When idle and the flag is false, it fetches the already-incremented page
       // with reply code 28. When the flag is true it shows a toast and hides the header and
       // footer. When a refresh is running it shows a toast, hides both and undoes the page
       // increment from onLoadingMore.
       case 20 : //加载更多
    	   switch (Isearch) {
           case 0 : 
        	   if (I_load==0) {
        		   if (B_LoadR==false) {
	        		   I_Ms=1;
	        		   F_GetData(0,28);
        		   }else{
        			   Toast.makeText(Yd_Lst_Ph_Hy.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
        			   Lv.hideHeaderView();
       			       Lv.hideFooterView();
       			       I_load=0; //加载数据完毕
        		   }
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        		   Lv.hideHeaderView();
        	       Lv.hideFooterView();
        	       IpageR--; //这一页没有加载
        	   }
                break;
           case 1 :
        	   if (I_load==0) {
        		   if (B_LoadZ==false) {
	        		   I_Ms=1;
	        		   F_GetData(1,28);
        		   }else{
        			   Toast.makeText(Yd_Lst_Ph_Hy.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
        			   Lv.hideHeaderView();
       			       Lv.hideFooterView();
       			       I_load=0; //加载数据完毕
        		   }
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        		   Lv.hideHeaderView();
        	       Lv.hideFooterView();
        	       IpageZ--; //这一页没有加载
        	   }
                break;	  
           case 2 :
        	   if (I_load==0) {
        		   if (B_LoadY==false) {
	        		   I_Ms=1;
	        		   F_GetData(2,28);
        		   }else{
        			   Toast.makeText(Yd_Lst_Ph_Hy.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
        			   Lv.hideHeaderView();
       			       Lv.hideFooterView();
       			       I_load=0; //加载数据完毕
        		   }
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        		   Lv.hideHeaderView();
        	       Lv.hideFooterView();
        	       IpageY--; //这一页没有加载
        	   }
                break;	  
           case 3 :
        	   if (I_load==0) {
        		   if (B_LoadXq==false) {
	        		   I_Ms=1;
	        		   F_GetData(3,28);
        		   }else{
        			   Toast.makeText(Yd_Lst_Ph_Hy.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
        			   Lv.hideHeaderView();
       			       Lv.hideFooterView();
       			       I_load=0; //加载数据完毕
        		   }
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        		   Lv.hideHeaderView();
        	       Lv.hideFooterView();
        	       IpageXq--; //这一页没有加载
        	   }
                break;
    	   }
           break;
       // Refresh reply. The ternary chain matches msg.obj against the worker of the active Isearch
       // and selects that list, or -1, which matches no case. In every case the header and footer
       // are hidden and I_load is cleared afterwards.
       case 27 : //刷新数据返回
           //是否有数据
    	   switch (msg.obj==(Isearch==0 ? D_R : Isearch==1 ? D_Z : Isearch==2 ? D_Y : D_Xq) ? Isearch : -1) { //别的时段的下拉回来,不动此刻的列表
           case 0 : 
        	   // An empty reply keeps the current rows and the old IsizeR, so the flag below is
        	   // recomputed from the previous count.
        	   if (D_R.getLc().size()>0) {
        		   IsizeR=D_R.getLc().size();
				   xInfo_R=D_R.getLc();
				   if (xInfo_R.size()>0) {
						if (IpageR==1) {
							
							strUserTx=xInfo_R.get(0).getstrUserTx();
							strUserName=xInfo_R.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
							xInfo_R.remove(0); //删除第一条数据
						}
					}
					Adp_R =new Adp_YdPm_Hy(0,xInfo_R,Yd_Lst_Ph_Hy.this,hd,Itype);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
        	   }
        	   if (IsizeR==100) {
				    B_LoadR=false;
			   }else{
				    B_LoadR=true;	
			   }
               break;
           case 1 : 
        	   if (D_Z.getLc().size()>0) {
        		   IsizeZ=D_Z.getLc().size();
				   xInfo_Z=D_Z.getLc();
				   if (xInfo_Z.size()>0) {
						if (IpageZ==1) {
							//初始化我的信息		
							strUserTx=xInfo_Z.get(0).getstrUserTx();
							strUserName=xInfo_Z.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),0);
							xInfo_Z.remove(0); //删除第一条数据
						}
					}
					Adp_Z =new Adp_YdPm_Hy(0,xInfo_Z,Yd_Lst_Ph_Hy.this,hd,Itype);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
        	   }
        	   if (IsizeZ==100) {
				    B_LoadZ=false;
			   }else{
				    B_LoadZ=true;	
			   }
               break;	  
           case 2 : 
        	   if (D_Y.getLc().size()>0) {
        		   IsizeY=D_Y.getLc().size();
				   xInfo_Y=D_Y.getLc();
				   if (IpageY==1) {
						//初始化我的信息		
						strUserTx=xInfo_Y.get(0).getstrUserTx();
						strUserName=xInfo_Y.get(0).getstrUserName();
						S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),0);
						xInfo_Y.remove(0); //删除第一条数据
					}
					Adp_Y =new Adp_YdPm_Hy(0,xInfo_Y,Yd_Lst_Ph_Hy.this,hd,Itype);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
        	   }
        	   if (IsizeY==100) {
				    B_LoadY=false;
			   }else{
				    B_LoadY=true;	
			   }
               break;	  
           case 3 : 
        	   if (D_Xq.getLc().size()>0) {
        		   IsizeXq=D_Xq.getLc().size();
				   xInfo_Xq=D_Xq.getLc();
				   if (xInfo_Xq.size()>0) {
						if (IpageXq==1) {
							//初始化我的信息		
							strUserTx=xInfo_Xq.get(0).getstrUserTx();
							strUserName=xInfo_Xq.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),0);
							xInfo_Xq.remove(0); //删除第一条数据
						}
					}
					Adp_Xq =new Adp_YdPm_Hy(0,xInfo_Xq,Yd_Lst_Ph_Hy.this,hd,Itype);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
        	   }
        	   if (IsizeXq==100) {
				    B_LoadXq=false;
			   }else{
				    B_LoadXq=true;	
			   }
               break;	  
    	   }
    	   	Lv.hideHeaderView();
    	   	Lv.hideFooterView();
    	   	I_load=0;
		   
    	   break;
       // Load-more reply. It is routed by which worker sent it, so the page lands in the list that
       // asked for it even if the user has since switched tabs. An unknown sender matches no case.
       case 28 : //加载更多
    	   switch (msg.obj==D_R ? 0 : msg.obj==D_Z ? 1 : msg.obj==D_Y ? 2 : msg.obj==D_Xq ? 3 : -1) { //下一页加到发出它的时段
           case 0 : 
        	   // When the flag is already true, the reply is ignored apart from a toast.
        	   if (B_LoadR) {
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
        	   }else{
        		   if (D_R.getLc().size()>0) {
	        		   IsizeR=D_R.getLc().size();
					   // Copies every reply row into the list already bound to Adp_R, so
					   // notifyDataSetChanged shows them without a new adapter. The own-entry
					   // removal only runs for page 1 in the fresh and refresh paths.
					   for (int m=0;m<(IsizeR);m++)  
					   {
						   xInfo_R.add(D_R.getLc().get(m));
					   }
					   Adp_R.notifyDataSetChanged();
        		   }
        		   // A full page of 100 keeps load-more enabled. Any other count, including 0,
        		   // disables it.
        		   if (IsizeR==100) {
					    B_LoadR=false;
				   }else{
					    B_LoadR=true;	
				   }
        	   }
        	   Lv.hideHeaderView();
    	       Lv.hideFooterView();
    	       I_load=0;
               break;
           case 1 : 
        	   if (B_LoadZ) {
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show(); 
        	   }else{
        		   if (D_Z.getLc().size()>0) {
	        		   IsizeZ=D_Z.getLc().size();
					   for (int m=0;m<(IsizeZ);m++)  
					   {
						   xInfo_Z.add(D_Z.getLc().get(m));
					   }
					   Adp_Z.notifyDataSetChanged();
        		   }
        		   if (IsizeZ==100) {
					   B_LoadZ=false;
				   }else{
					   B_LoadZ=true;	
				   }
        	   }
        	   Lv.hideHeaderView();
    	       Lv.hideFooterView();
    	       I_load=0;
               break;	  
           case 2 : 
        	   if (B_LoadY) {
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show(); 
        	   }else{
        		   if (D_Y.getLc().size()>0) {
	        		   IsizeY=D_Y.getLc().size();
					   for (int m=0;m<(IsizeY);m++)  
					   {
						   xInfo_Y.add(D_Y.getLc().get(m));
					   }
					   Adp_Y.notifyDataSetChanged();
        		   }
        		   if (IsizeY==100) {
					   B_LoadY=false;
				   }else{
					   B_LoadY=true;	
				   }
        	   }
        	   Lv.hideHeaderView();
    	       Lv.hideFooterView();
    	       I_load=0;
               break;	
           case 3 : 
        	   if (B_LoadXq) {
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show(); 
        	   }else{
        		   if (D_Xq.getLc().size()>0) {
	        		   IsizeXq=D_Xq.getLc().size();
					   for (int m=0;m<(IsizeXq);m++)  
					   {
						   xInfo_Xq.add(D_Xq.getLc().get(m));
					   }
					   Adp_Xq.notifyDataSetChanged();
        		   }
        		   if (IsizeXq==100) {
					   B_LoadXq=false;
				   }else{
					   B_LoadXq=true;	
				   }
        	   }
        	   Lv.hideHeaderView();
    	       Lv.hideFooterView();
    	       I_load=0;
               break;
    	   }
           break;
       // Pull-down refresh: only when idle, it marks loading and fetches page 1 of the active list
       // with reply code 27. Otherwise it only shows the waiting toast.
       case 30 : //下拉刷新数据
    	   switch (Isearch) {
           case 0 : 
        	   if (I_load==0) {
        		   I_load=1;
				   isPos=true;
				   F_GetData(0,27);
        		   I_Ms=0;
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        	   }
                break;
           case 1 : 
        	   if (I_load==0) {
        		   I_load=1;
				   isPos=true;
                   F_GetData(1,27);
                   I_Ms=0;
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        	   }
               break;	  
           case 2 : 
        	   if (I_load==0) {
        		   I_load=1;
				   isPos=true;
                   F_GetData(2,27);
                   I_Ms=0;
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        	   }
               break;	  
           case 3 : 
        	   if (I_load==0) {
        		   I_load=1;
				   isPos=true;
                   F_GetData(3,27);
                   I_Ms=0;
        	   }else{
        		   Toast.makeText(Yd_Lst_Ph_Hy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
        	   }
               break;	  
    	   }
		   
    	   break;
    //显示更多菜单
       case 33 :
    	   Gv.setNumColumns(strMenu.length);
   		   linearParams =(RelativeLayout.LayoutParams) Gv.getLayoutParams();
   		   linearParams.height = (int)(80*AppData.getP_MyInfo().get(0).getFblXs());
   		   linearParams.width = (int)(strMenu.length * 80*AppData.getP_MyInfo().get(0).getFblXs());
   		   Gv.setLayoutParams(linearParams);
	       Adp_Menu =new Adp_MoreMenu(Yd_Lst_Ph_Hy.this,strMenu,Imenu,ImenuSl);
		   Gv.setAdapter(Adp_Menu);
    	   Ipos=msg.arg1;
    	   IhyId=msg.arg2;
    	   strStuName=msg.obj.toString();
           Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
    	   break;

       // Acts on the friend-status result from D_PdHy. For -1 it starts the add worker plus a
       // system notice and a message to IhyId, both naming the current user, and shows a toast.
       // For 0 and 1 it only shows a toast. Any other value does nothing.
       case 34 :
    	   switch (D_PdHy.getIzt()) {
    	   case -1 : //无关系，可以添加为好友
    		   Data_StuToHyAdd Dhy_Add=new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,IhyId,0,Iwzgx,strStuName,Yd_Lst_Ph_Hy.this,hd,0);
    		   Dhy_Add.start();
    		   Data_SysMsg_Add D_sysMsg=new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Hy.this,hd,0);
        	   D_sysMsg.start(); //发送系统消息
        	   Data_SendMsg_Add D_SendMsg=new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Hy.this,hd,0);
        	   D_SendMsg.start();
	    	   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();
    		   break;
    	   case 0 : //已经是好友，但是未通过
    		   Toast.makeText(Yd_Lst_Ph_Hy.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
    		   break;
    	   case 1 : //已经是好友
    		   Toast.makeText(Yd_Lst_Ph_Hy.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();
    		   break;
    	   }
    	   
    	   break;
       // Loads the avatar of the row at arg1 from the active list into the preview and shows it
       // anchored at the top-left of the window through imgFh. Unlike the header, there is no
       // empty-path check here.
       case 50 : // 查看头像
    	   Ipos = msg.arg1; //选中项索引
    	   switch (Isearch) {
           case 0 :
               F_ViewTx("http://www.app.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(),ImgTx);
    		   popuwindow.showAtLocation(imgFh, Gravity.TOP | Gravity.LEFT, 0, 0);
               break;
           case 1 : 
        	   F_ViewTx("http://www.app.example:8803/"+xInfo_Z.get(Ipos).getstrUserTx(),ImgTx);
    		   popuwindow.showAtLocation(imgFh, Gravity.TOP | Gravity.LEFT, 0, 0);
               break;	  
           case 2 : 
        	   F_ViewTx("http://www.app.example:8803/"+xInfo_Y.get(Ipos).getstrUserTx(),ImgTx);
    		   popuwindow.showAtLocation(imgFh, Gravity.TOP | Gravity.LEFT, 0, 0);
               break;	  
           case 3 : 
        	   F_ViewTx("http://www.app.example:8803/"+xInfo_Xq.get(Ipos).getstrUserTx(),ImgTx);
    		   popuwindow.showAtLocation(imgFh, Gravity.TOP | Gravity.LEFT, 0, 0);
			   break;
    	   }
           break;
        
	 }
  }
 };
}
