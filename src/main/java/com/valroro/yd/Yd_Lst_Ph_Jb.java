/*
 * Shows a step-count ranking in four period tabs, filtered to the viewer's class, department or
 * whole school, with paging, pull-to-refresh and a per-row action menu. Loader threads
 * (Data_Yd_Pm_Jb) are started by F_GetData and report back through the main-thread Handler hd. hd
 * matches each reply's obj against the newest loader of its period and drops stale replies. Page 1
 * of each reply carries the viewer's own rank as its first row. That row is moved into the header
 * labels, and the rest becomes the list adapter's data. Menu, friend and like actions act on the
 * row at Ipos in the list chosen by Isearch, and send their results back through the same handler.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Every period keeps its own loader, adapter, list, page counter, row count and end flag, in
 * fields suffixed R, Z, Y and Xq. These map to Isearch values 0, 1, 2 and 3, and almost every
 * handler switches on Isearch to pick the matching set. All state is changed on the main thread,
 * from click listeners or from hd.
 */
public class Yd_Lst_Ph_Jb extends Activity{
	
	public MyApplication AppData; //内存变量
	private ImageView imgFh; //返回图片
	/**
	 * Set to 1 just before a next-page request and to 0 just before a pull-down refresh request.
	 */
	public int I_Ms = 0; //消息index,判断是否消息
	
	private TextView lblR;//日
	private TextView lblZ;//周
	private TextView lblY;//月
	private TextView lblXq;//学期
	
	private ImageView imgR;//日
	private ImageView imgZ;//周
	private ImageView imgY;//月
	private ImageView imgXq;//学期
	
	private ImageView imgHelp; //帮助
	
	private RefreshListView Lv; //数据列表
	/**
	 * Newest loader for period 0. The handler keeps a reply only when its obj is this exact
	 * object. Setting it to null on a scope change makes any reply still in flight fall through as
	 * superseded.
	 */
	private Data_Yd_Pm_Jb D_R; //数据读取
	private Adp_YdPm_A Adp_R; //数据列
	/**
	 * Replaced by the loader's list on a first-page or refresh reply, and appended to on a
	 * next-page reply. The row at index 0 of a first page is removed after it fills the header, so
	 * the list holds only other users' rows.
	 */
	private ArrayList<Item_YdPx> xInfo_R = new ArrayList<Item_YdPx>(); //总数据
	
	private Data_Yd_Pm_Jb D_Z; //数据读取
	private Adp_YdPm_A Adp_Z; //数据列
	private ArrayList<Item_YdPx> xInfo_Z = new ArrayList<Item_YdPx>(); //总数据
	
	
	private Data_Yd_Pm_Jb D_Y; //数据读取
	private Adp_YdPm_A Adp_Y; //数据列
	private ArrayList<Item_YdPx> xInfo_Y = new ArrayList<Item_YdPx>(); //总数据
	
	
	private Data_Yd_Pm_Jb D_Xq; //数据读取
	private Adp_YdPm_A Adp_Xq; //数据列
	private ArrayList<Item_YdPx> xInfo_Xq = new ArrayList<Item_YdPx>(); //总数据
	/**
	 * Loader of a first-page request (xIndex below 5) that has not answered yet. While it equals
	 * the current period's loader, load-more is refused. Any reply whose obj is this loader clears
	 * it.
	 */
	private Data_Yd_Pm_Jb D_Sy; //首页还没回来的加载
	
	/**
	 * Row count of the last refresh or next-page reply for the day tab. It is compared with 100 to
	 * decide whether another page may exist.
	 */
	private int IsizeR = 0; //日加载的集合数
	private int IsizeZ = 0; //周加载的集合数
	private int IsizeY = 0; //月加载的集合数
	private int IsizeXq = 0; //学期加载的集合数
	
	/**
	 * Page number sent with the next request. onLoadingMore raises it before asking, and a refused
	 * load-more lowers it again. A scope change, an empty-tab click and every refresh reply reset
	 * it to 1.
	 */
	private int IpageR = 1; //日当前页面数
	private int IpageZ = 1; //周当前页面数
	private int IpageY = 1; //月当前页面数
	private int IpageXq = 1; //学期当前页面数
	
	private boolean isPos; //是否加载到顶端
	/**
	 * True once a reply held a number of rows other than 100, meaning no further page is
	 * requested. False, the default, allows load-more. Scope changes set all four flags back to
	 * false.
	 */
	public boolean B_LoadR; //判断日数据是否可以加载
	public boolean B_LoadZ; //判断周数据是否可以加载
	public boolean B_LoadY; //判断月数据是否可以加载
	public boolean B_LoadXq; //判断学期数据是否可以加载
	
	/**
	 * Selected period tab, 0 to 3. It decides which list Ipos indexes and which adapter is
	 * attached to Lv.
	 */
	private int Isearch; //当前排行类型(日、周、月、学期)
	/**
	 * 1 while a pull-down refresh is pending. The refresh and next-page replies, and the no-more
	 * branch, put it back to 0. Load-more and refresh are both refused while it is 1.
	 */
	private int I_load; //判断是否正在加载
	
	/**
	 * Both ids are taken from the profile for the class scope. Ibjid becomes 0 for the department
	 * scope, and both become 0 for the whole-school scope. They are passed as-is to each loader.
	 */
	private int Iyxid = 0; //院系id
	private int Ibjid = 0; //班级id
	
	private TextView lblSelYx; //院系
	private TextView lblSelBj; //班级
	private TextView lblSelQx; //全校
	/**
	 * Sent twice to every loader as the scope text. The three scope listeners keep it in step with
	 * Isel and the id fields.
	 */
	private String strSel = "班级"; //选择状态
	private String[] strSelNr = {"班级","院系","全校"}; //选择数组
	
	private RelativeLayout.LayoutParams linearParams; //gridview尺寸
	private GridView Gv; //更多菜单
	private PopupWindow Pop_Menu; //下拉框
	private View Vmenu; //下拉界面
	private Adp_MoreMenu Adp_Menu;
	private TextView lblPopQx; //更多取消
	
	private AlertDialog Ad; //对弹出框
	private Data_GgEdit D_edit; //喜欢Ta所用的修改对象
	
	/**
	 * Row position taken from arg1 of message 33 or 50. It is only valid for the list of the tab
	 * that was current when the message arrived.
	 */
	private int Ipos = 0; //选中集合index
	private int Isel = 0; //选中
	/**
	 * The grid click handler compares these labels word for word to choose an action, so renaming
	 * one breaks its branch. Index 1 is rewritten to the follow or unfollow label each time the
	 * menu opens.
	 */
	private String[] strMenu = {"飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"}; //菜单
	/**
	 * Icons matched to strMenu by position. Both arrays must keep the same length and order.
	 */
	private int[] Imenu = {R.drawable.t_gg_menu_qt311,
							R.drawable.t_gg_menu_like3,
							R.drawable.t_gg_menu_qt38,
							R.drawable.t_gg_menu_pic3,
							R.drawable.t_gg_menu_like31}; //菜单图片
	private int[] ImenuSl = new int[5]; //是否显示小红点
	
	private TextView lblMyPm; //我的排名
	private ImageView imgMyTx; //我的头像
	private TextView lblMyGls; //我的步数
	private TextView lblMyName ; //我的姓名
	
	private String strUserTx; //我的头像地址
	private String strUserName; //我的姓名
	
	/**
	 * Cached per period by S_IniMyInfo, so switching back to a loaded tab restores the header
	 * without a new request.
	 */
	private String strGlsR; //日步数
	private String strGlsZ; //周步数
	private String strGlsY; //月步数
	private String strGlsXq; //学期步数
	private String strPmR; //日排名
	private String strPmZ; //周排名
	private String strPmY; //月排名
	private String strPmXq; //学期排名
	
	
	private View V_Tx; //图片查看界面
	private ImageView ImgTx;
	private PopupWindow popuwindow; //放大图片效果
	private RelativeLayout RelTx;
	
	private Data_YdGz_Add D_GzAdd; //关注
	/**
	 * Other user's id from arg2 of message 33. Follow, unfollow, gift and friend-request actions
	 * use it instead of reading the row.
	 */
	private int IhyId; //好友id
	private String strStuName = ""; //学生名字
	
	private Data_PdSfHy D_PdHy; //判断是否为好友
	private View Vpop; //添加对象
	private TextView txtUserNc; //用户昵称
	private ImageView txtUserTx; //用户头像
	private EditText txtUserDh; //班级
	private EditText txtUserSsCs; //宿舍
	private String strStuTx = ""; //学生头像
	private String strSzSf = ""; //所在省份
	private String strSzCs = ""; //所在城市
	
	private TextView lblBjMc; //班级名称
	private TextView lblYxMc; //院系名称
	private ImageView imgSel_WzGx; //朋友关系图标
	
	/**
	 * Set to 1 each time the friend dialog opens and toggled by its icon. The add request sends it
	 * as its visibility choice.
	 */
	private int Iwzgx = 1; //默认为同学或朋友互相看现场

	/**
	 * Builds the views and popups, wires the listeners, then requests page 1 of the day ranking
	 * for the class scope. onCreate needs the application's profile list to hold at least one
	 * entry, because every get(0) call here throws on an empty list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yd_px_lst_jb);
		AppData = (MyApplication)this.getApplication(); //全局变量
		
		/***********初始化控件*****************/
		imgFh = (ImageView)this.findViewById(R.id.Yd_Px_Lst_ImgFh);
		lblR = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnR);
		lblZ = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnZ);
		lblY = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnY);
		lblXq = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnXq);
		
		imgR = (ImageView)this.findViewById(R.id.Yd_Px_Lst_ImgR);
		imgZ = (ImageView)this.findViewById(R.id.Yd_Px_Lst_ImgZ);
		imgY = (ImageView)this.findViewById(R.id.Yd_Px_Lst_ImgY);
		imgXq = (ImageView)this.findViewById(R.id.Yd_Px_Lst_ImgXq);
		imgHelp = (ImageView)this.findViewById(R.id.Yd_Px_Lst_imgHelp);
		Lv = (RefreshListView)this.findViewById(R.id.Yd_Px_Lst_Lv);
		
		lblSelYx = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnYx);
		lblSelBj = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnBj);
		lblSelQx = (TextView)this.findViewById(R.id.Yd_Px_Lst_BtnQx);
		
		lblMyPm = (TextView)this.findViewById(R.id.Yd_Px_Lst_lblPm);
		imgMyTx = (ImageView)this.findViewById(R.id.Yd_Px_Lst_imgTx);
		lblMyGls = (TextView)this.findViewById(R.id.Yd_Px_Lst_lblGls);
		lblMyName = (TextView)this.findViewById(R.id.Yd_Px_Lst_lblName);
		
		lblMyPm.setText("无排名");
		lblMyGls.setText("0步");
		this.setStatusBarFullTransparent(); //设置状态栏透明
		// The starting scope is the class scope, so both the class and department ids come from
		// the viewer's profile.
		Ibjid = AppData.getP_MyInfo().get(0).getIgxbjid(); //班级
		Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid(); //院系
		
		// Opens the help page in Gg_WebView, passing url and title extras, and waits for a result
		// with request code 0.
		imgHelp.setOnClickListener(new OnClickListener(
				){

					@Override
					public void onClick(View v) {
						Intent It = new Intent();
						It.putExtra("url", "http://app.example:8801/help/help56.html");
						if(AppData.getP_Bgxms()){
							It.putExtra("title", "计步排行操作手册");
						}else{
							It.putExtra("title", "计步排行操作手册");
						}
						It.setClass(Yd_Lst_Ph_Jb.this ,Gg_WebView.class);
			    		startActivityForResult(It,0);
						
					}
			
		});
		
		/******图片放大效果*******/
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		// Full-screen avatar viewer. Message 50 fills ImgTx and shows it, and a tap anywhere on
		// RelTx closes it.
		popuwindow = new PopupWindow(V_Tx,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT); //放大图片界面
		popuwindow.setFocusable(true);
		ImgTx = (ImageView)V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout)V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
			
		});
		
		/********* 初始化控件**********/
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
        Pop_Menu = new PopupWindow(Vmenu,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        Pop_Menu.setFocusable(true);
	    // Gives the popup a background drawable, so on older platform versions touches outside it
	    // and the back key can close it.
	    Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
	    Gv = (GridView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
	    lblPopQx = (TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
	    lblPopQx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
	    	
	    });
	    
	    // Handles taps on the action menu by reading the tapped cell's label text. The branches
	    // are separate if statements, not else-if, but the labels differ, so only one branch
	    // matches.
	    Gv.setOnItemClickListener( new OnItemClickListener() {
	    	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu is closed before any branch runs, so a branch that returns early still
				// leaves the menu closed.
				Pop_Menu.dismiss();
				TextView tv = (TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
					Intent It = new Intent();
					// Follow or unfollow the row at Ipos in the current period's list. Which of
					// the two happens depends on the row's getIsfgz flag, not on the label that
					// was tapped.
					if((tv.getText().toString().equals("关注Ta")) || (tv.getText().toString().equals("取消关注"))){ //关注或取消关注
						switch(Isearch){
							case 0:
								// Tapping one's own row only shows a toast and stops.
								if(xInfo_R.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要关注自己!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_R.get(Ipos).getIsfgz() == 0){ //如果没有关注
										// The request is addressed to IhyId from message 33, not
										// to the row's own user id.
										D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo().get(0).getIUserId(),IhyId,hd,0);
										D_GzAdd.start();
										// The row's follow count and flag change as soon as the
										// request thread starts, without waiting for its result.
										// For example, count 4 becomes 5 and the flag becomes 1
										// before the server has answered.
										xInfo_R.get(Ipos).setIgzsl(xInfo_R.get(Ipos).getIgzsl() + 1);
										xInfo_R.get(Ipos).setIsfgz(1);
										//刷新listview
										Adp_R.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已关注", Toast.LENGTH_LONG).show();
									}else{
										// The delete condition is built from the viewer's id and
										// IhyId. The count drops by one locally straight away.
										Data_GgDel D_del = new Data_GgDel("userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + " and gzrid=" + String.valueOf(IhyId),"Yd_YdGz",hd,0,0);
										D_del.start();
										xInfo_R.get(Ipos).setIgzsl(xInfo_R.get(Ipos).getIgzsl() - 1);
										xInfo_R.get(Ipos).setIsfgz(0);
										//刷新listview
										Adp_R.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已取消关注", Toast.LENGTH_LONG).show();
									}
								}
								break;
							case 1:
								if(xInfo_Z.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要关注自己!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Z.get(Ipos).getIsfgz() == 0){ //如果没有关注
										D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo().get(0).getIUserId(),IhyId,hd,0);
										D_GzAdd.start();
										xInfo_Z.get(Ipos).setIgzsl(xInfo_Z.get(Ipos).getIgzsl() + 1);
										xInfo_Z.get(Ipos).setIsfgz(1);
										//刷新listview
										Adp_Z.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已关注", Toast.LENGTH_LONG).show();
									}else{
										Data_GgDel D_del = new Data_GgDel("userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + " and gzrid=" + String.valueOf(IhyId),"Yd_YdGz",hd,0,0);
										D_del.start();
										xInfo_Z.get(Ipos).setIgzsl(xInfo_Z.get(Ipos).getIgzsl() - 1);
										xInfo_Z.get(Ipos).setIsfgz(0);
										//刷新listview
										Adp_Z.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已取消关注", Toast.LENGTH_LONG).show();
									}
								}
								break;
							case 2:
								if(xInfo_Y.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要关注自己!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Y.get(Ipos).getIsfgz() == 0){ //如果没有关注
										D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo().get(0).getIUserId(),IhyId,hd,0);
										D_GzAdd.start();
										xInfo_Y.get(Ipos).setIgzsl(xInfo_Y.get(Ipos).getIgzsl() + 1);
										xInfo_Y.get(Ipos).setIsfgz(1);
										//刷新listview
										Adp_Y.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已关注", Toast.LENGTH_LONG).show();
									}else{
										Data_GgDel D_del = new Data_GgDel("userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + " and gzrid=" + String.valueOf(IhyId),"Yd_YdGz",hd,0,0);
										D_del.start();
										xInfo_Y.get(Ipos).setIgzsl(xInfo_Y.get(Ipos).getIgzsl() - 1);
										xInfo_Y.get(Ipos).setIsfgz(0);
										//刷新listview
										Adp_Y.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已取消关注", Toast.LENGTH_LONG).show();
									}
								}
								break;
							case 3:
								if(xInfo_Xq.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要关注自己!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Xq.get(Ipos).getIsfgz() == 0){ //如果没有关注
										D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo().get(0).getIUserId(),IhyId,hd,0);
										D_GzAdd.start();
										xInfo_Xq.get(Ipos).setIgzsl(xInfo_Xq.get(Ipos).getIgzsl() + 1);
										xInfo_Xq.get(Ipos).setIsfgz(1);
										//刷新listview
										Adp_Xq.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已关注", Toast.LENGTH_LONG).show();
									}else{
										Data_GgDel D_del = new Data_GgDel("userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()) + " and gzrid=" + String.valueOf(IhyId),"Yd_YdGz",hd,0,0);
										D_del.start();
										xInfo_Xq.get(Ipos).setIgzsl(xInfo_Xq.get(Ipos).getIgzsl() - 1);
										xInfo_Xq.get(Ipos).setIsfgz(0);
										//刷新listview
										Adp_Xq.notifyDataSetChanged();
										Toast.makeText(Yd_Lst_Ph_Jb.this, "您已取消关注", Toast.LENGTH_LONG).show();
									}
								}
								break;
						}
					}
					// Fills the receiver extras from the selected row and opens Yd_Fx_Add. The
					// jsrly extra joins the row's getstrYx and getstrBj values with a slash. The
					// self check returns before the activity starts.
					if(tv.getText().toString().equals("飞信Ta")){ //发飞信
						switch(Isearch){
							case 0:
								if(xInfo_R.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
									return;
								}else{
									It.putExtra("jsrid", xInfo_R.get(Ipos).getIuserId());
									It.putExtra("jsrname", xInfo_R.get(Ipos).getstrUserName());
									It.putExtra("jsrsex", xInfo_R.get(Ipos).getStrUserSex());
									It.putExtra("jsrtx", xInfo_R.get(Ipos).getstrUserTx());
									It.putExtra("jsrly", xInfo_R.get(Ipos).getstrYx() + "/" + xInfo_R.get(Ipos).getstrBj());
									It.putExtra("fxly", 3);
								}
								break;
							case 1:
								if(xInfo_Z.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
									return;
								}else{
									It.putExtra("jsrid", xInfo_Z.get(Ipos).getIuserId());
									It.putExtra("jsrname", xInfo_Z.get(Ipos).getstrUserName());
									It.putExtra("jsrsex", xInfo_Z.get(Ipos).getStrUserSex());
									It.putExtra("jsrtx", xInfo_Z.get(Ipos).getstrUserTx());
									It.putExtra("jsrly", xInfo_Z.get(Ipos).getstrYx() + "/" + xInfo_Z.get(Ipos).getstrBj());
									It.putExtra("fxly", 3);
								}
								break;
							case 2:
								if(xInfo_Y.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
									return;
								}else{
									It.putExtra("jsrid", xInfo_Y.get(Ipos).getIuserId());
									It.putExtra("jsrname", xInfo_Y.get(Ipos).getstrUserName());
									It.putExtra("jsrsex", xInfo_Y.get(Ipos).getStrUserSex());
									It.putExtra("jsrtx", xInfo_Y.get(Ipos).getstrUserTx());
									It.putExtra("jsrly", xInfo_Y.get(Ipos).getstrYx() + "/" + xInfo_Y.get(Ipos).getstrBj());
									It.putExtra("fxly", 3);
								}
								break;
							case 3:
								if(xInfo_Xq.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
									return;
								}else{
									It.putExtra("jsrid", xInfo_Xq.get(Ipos).getIuserId());
									It.putExtra("jsrname", xInfo_Xq.get(Ipos).getstrUserName());
									It.putExtra("jsrsex", xInfo_Xq.get(Ipos).getStrUserSex());
									It.putExtra("jsrtx", xInfo_Xq.get(Ipos).getstrUserTx());
									It.putExtra("jsrly", xInfo_Xq.get(Ipos).getstrYx() + "/" + xInfo_Xq.get(Ipos).getstrBj());
									It.putExtra("fxly", 3);
								}
								break;
						}
						It.setClass(Yd_Lst_Ph_Jb.this ,Yd_Fx_Add.class);
			    		startActivityForResult(It,0);
					}
					// Checks the row first. A self row or a row already marked getIsfhy == 1 stops
					// with a toast. Otherwise the avatar and the two text values are copied out,
					// to prefill the confirmation dialog.
					if(tv.getText().toString().equals("加为好友")){ //加为好友
						
						switch(Isearch){
							case 0:
								if(xInfo_R.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_R.get(Ipos).getIsfhy() == 1){
										Toast.makeText(Yd_Lst_Ph_Jb.this, "对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
										return;
									}else{
										strStuTx = xInfo_R.get(Ipos).getstrUserTx();
										strSzSf = xInfo_R.get(Ipos).getstrSf();
										strSzCs = xInfo_R.get(Ipos).getstrCs();
									}
								}
								break;
							case 1:
								if(xInfo_Z.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Z.get(Ipos).getIsfhy() == 1){
										Toast.makeText(Yd_Lst_Ph_Jb.this, "对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
										return;
									}else{
										strStuTx = xInfo_Z.get(Ipos).getstrUserTx();
										strSzSf = xInfo_Z.get(Ipos).getstrSf();
										strSzCs = xInfo_Z.get(Ipos).getstrCs();
									}
								}
								break;
							case 2:
								if(xInfo_Y.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Y.get(Ipos).getIsfhy() == 1){
										Toast.makeText(Yd_Lst_Ph_Jb.this, "对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
										return;
									}else{
										strStuTx = xInfo_Y.get(Ipos).getstrUserTx();
										strSzSf = xInfo_Y.get(Ipos).getstrSf();
										strSzCs = xInfo_Y.get(Ipos).getstrCs();
									}
								}
								break;
							case 3:
								if(xInfo_Xq.get(Ipos).getIuserId() == AppData.getP_MyInfo().get(0).getIUserId()){
									Toast.makeText(Yd_Lst_Ph_Jb.this, "自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
									return;
								}else{
									if(xInfo_Xq.get(Ipos).getIsfhy() == 1){
										Toast.makeText(Yd_Lst_Ph_Jb.this, "对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
										return;
									}else{
										strStuTx = xInfo_Xq.get(Ipos).getstrUserTx();
										strSzSf = xInfo_Xq.get(Ipos).getstrYx();
										strSzCs = xInfo_Xq.get(Ipos).getstrCs();
									}
								}
								break;
						}
						// The dialog view is inflated again on every open, so the field references
						// always point at the dialog now showing.
						Vpop = LayoutInflater.from(Yd_Lst_Ph_Jb.this).inflate(R.layout.cl_gxaddqr_cy, null);
						txtUserNc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
						txtUserTx = (ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx);
						txtUserDh = (EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
						txtUserSsCs = (EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
						imgSel_WzGx = (ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx);
						lblYxMc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
						lblBjMc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblSsCs);
						
						// The two field captions follow the same mode switch as the scope labels
						// further down.
						if(AppData.getP_Bgxms()){
							lblBjMc.setText("班级名称");
							lblYxMc.setText("院系名称");
						}else{
							lblBjMc.setText("部门名称");
							lblYxMc.setText("处室名称");
						}
						txtUserDh.setText(strSzSf);
						txtUserSsCs.setText(strSzCs);
						Iwzgx = 1;
						// An empty avatar path shows the default drawable. Any other path is
						// joined to the image host and loaded through F_ViewTx.
						if(strStuTx.equals("")){
							txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
						}else{
							F_ViewTx("http://app.example:8803/" + strStuTx,txtUserTx);
						}
						
						txtUserNc.setText(strStuName);
						
						imgSel_WzGx.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(Iwzgx == 1){
									//如果想看,设置为不想看
									imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
									Iwzgx = 0;
								}else{
									//如果不想看,设置为想看
									imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);
									Iwzgx = 1;
								}
								
							}
							
						});
						
						// The dialog cannot be dismissed by tapping outside it. Confirming starts
						// Data_PdSfHy for the selected row's user with reply code 34, and message
						// 34 then decides whether to send the request.
						Ad = new AlertDialog.Builder(Yd_Lst_Ph_Jb.this).setTitle("添加Ta为好友")  
							    .setView(Vpop)  
							    .setCancelable(false)
							    .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
							    	@Override  
							    	public void onClick(DialogInterface dialog, int whichButton) {
							    		switch(Isearch){
							    			case 0:
							    				D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Jb.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_R.get(Ipos).getIuserId(),34,hd);
							    				break;
							    			case 1:
							    				D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Jb.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Z.get(Ipos).getIuserId(),34,hd);
							    				break;
							    			case 2:
							    				D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Jb.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Y.get(Ipos).getIuserId(),34,hd);
							    				break;
							    			case 3:
							    				D_PdHy = new Data_PdSfHy(Yd_Lst_Ph_Jb.this,AppData.getP_MyInfo().get(0).getIUserId(),xInfo_Xq.get(Ipos).getIuserId(),34,hd);
							    				break;
							    		}
							    		D_PdHy.start();
							    		dialog.dismiss();		           
							    	}
							    }).setNegativeButton("取消", null).create();  
						Ad.show();
					
					}
					// No self check here. The gift screen gets IhyId and strStuName from the last
					// message 33.
					if(tv.getText().toString().equals("赠送礼物")){
						It = new Intent();
    					It.putExtra("uid", IhyId);
    					It.putExtra("username", strStuName);
    					It.setClass(Yd_Lst_Ph_Jb.this ,Yd_Lst_Lw.class);
    		    		startActivityForResult(It,0);
					}
					// Adds one like on the server for the selected row's user and one to the row's
					// local count. Nothing limits repeats, so three taps add three likes.
					if(tv.getText().toString().equals("喜欢Ta")){
						switch(Isearch){
							case 0:
								D_edit = new Data_GgEdit("User_Info","userid=" + String.valueOf(xInfo_R.get(Ipos).getIuserId()),"yddz=yddz+1",hd,Yd_Lst_Ph_Jb.this,0,0);
								D_edit.start();
								xInfo_R.get(Ipos).setIdzsl(xInfo_R.get(Ipos).getIdzsl() + 1);
								Adp_R.notifyDataSetChanged();
								break;
							case 1:
								D_edit = new Data_GgEdit("User_Info","userid=" + String.valueOf(xInfo_Z.get(Ipos).getIuserId()),"yddz=yddz+1",hd,Yd_Lst_Ph_Jb.this,0,0);
								D_edit.start();
								xInfo_Z.get(Ipos).setIdzsl(xInfo_Z.get(Ipos).getIdzsl() + 1);
								Adp_Z.notifyDataSetChanged();
								break;
							case 2:
								D_edit = new Data_GgEdit("User_Info","userid=" + String.valueOf(xInfo_Y.get(Ipos).getIuserId()),"yddz=yddz+1",hd,Yd_Lst_Ph_Jb.this,0,0);
								D_edit.start();
								xInfo_Y.get(Ipos).setIdzsl(xInfo_Y.get(Ipos).getIdzsl() + 1);
								Adp_Y.notifyDataSetChanged();
								break;
							case 3:
								D_edit = new Data_GgEdit("User_Info","userid=" + String.valueOf(xInfo_Xq.get(Ipos).getIuserId()),"yddz=yddz+1",hd,Yd_Lst_Ph_Jb.this,0,0);
								D_edit.start();
								xInfo_Xq.get(Ipos).setIdzsl(xInfo_Xq.get(Ipos).getIdzsl() + 1);
								Adp_Xq.notifyDataSetChanged();
								break;
						}
					}
			}
	    	
	    });
		
		// Initial look: every period tab dimmed and every scope dimmed, then the class scope and
		// the day tab highlighted to match Isearch 0 and strSel.
		F_IniBtn(); //初始化按钮颜色
		F_IniType(); //初始化类型按钮
		lblSelBj.setTextColor(Color.rgb(255,255,0));
		Isel = 0; //避免刚开始查询院系和全校
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0;
		
		// xIndex 1 marks this as a first-page request, so F_GetData records it in D_Sy, and
		// load-more waits until it answers.
		F_GetData(0,1); //获取日排行数据
		
		 imgFh.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The back image returns result code 0 to the caller and closes the screen.
					Yd_Lst_Ph_Jb.this.setResult(0);
					Yd_Lst_Ph_Jb.this.finish();
				}
	        	 
	         });
		
		 // getP_Bgxms() picks between two label sets for the three scopes and the fourth period
		 // tab. Only the labels change; the request values in strSel do not.
		 if(AppData.getP_Bgxms()){//师生
				lblSelBj.setText("班级");
				lblSelYx.setText("院系");
				lblSelQx.setText("全校");
				lblXq.setText("本学期");
			}else{
				lblSelBj.setText("部门");
				lblSelYx.setText("处室");
				lblSelQx.setText("企业");
				lblXq.setText("本年度");
		}
		 
        // Switches to the class scope. The order matters: F_IniType dims all three scope labels
        // before this one is made yellow.
        lblSelBj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Isel = 0;
				strSel = "班级";
				F_IniType();
				Ibjid = AppData.getP_MyInfo().get(0).getIgxbjid(); //班级
				Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid(); //院系
				// Every period starts again from page 1 with load-more allowed. The loaders are
				// nulled so that replies still running for the old scope are dropped by the
				// handler.
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				lblSelBj.setTextColor(Color.rgb(255, 255, 0));
				// Only the current period is fetched again. The other three lists are cleared so
				// that their tab clicks see an empty list and fetch for the new scope. The current
				// list is replaced when its reply arrives.
				switch(Isearch){
				case 0: //查询日数据
					F_GetData(Isearch,1);
					//清空其他数据集
					xInfo_Z.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch,2);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch,3);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch,4);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
        	
        });
        
        // Department scope. The class id is cleared and the department id comes from the profile;
        // the rest follows the class-scope listener.
        lblSelYx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Isel = 1;
				strSel = "院系";
				Ibjid = 0; //班级
				Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid(); //院系
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				F_IniType();
				lblSelYx.setTextColor(Color.rgb(255, 255, 0));
				switch(Isearch){
				case 0: //查询日数据
					F_GetData(Isearch,1);
					//清空其他数据集
					xInfo_Z.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch,2);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch,3);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch,4);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
        	 
         });
       
        // Whole-school scope. Both ids become 0 before the current period is fetched again.
        lblSelQx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Isel = 2;
				strSel = "全校";
				Ibjid = 0; //班级
				Iyxid = 0; //院系
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				F_IniType();
				lblSelQx.setTextColor(Color.rgb(255, 255, 0));
				switch(Isearch){
				case 0: //查询日数据
					F_GetData(Isearch,1);
					//清空其他数据集
					xInfo_Z.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch,2);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch,3);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch,4);
					//清空其他数据集
					xInfo_R.clear(); 
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
        	 
         });
		
		
		//日按钮
		lblR.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The header is reset to the no-rank and zero-step text first. A fetch overwrites
				// it when the reply comes, while a cached list restores it from strPmR and
				// strGlsR. The week, month and term tabs repeat this pattern with their own
				// fields.
				lblMyPm.setText("无排名");
				lblMyGls.setText("0步");
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				// An empty list means no data yet or data cleared by a scope change. The tab
				// attaches an empty adapter and requests page 1. A non-empty list is simply
				// attached again, with no request.
				if(xInfo_R.size() == 0){
					Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_R.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_R);
		        	IpageR = 1;
		        	F_GetData(0,1);
				}else{
					Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_R.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_R);
		        	lblMyPm.setText("第" + strPmR + "名");
		        	lblMyGls.setText(strGlsR + "步");
				}
				
			}
			
		});
		
		//周按钮
		lblZ.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0步");
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;
				if(xInfo_Z.size() == 0){
					Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Z.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Z);
		        	IpageZ = 1;
		        	F_GetData(1,2);
				}else{
					Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Z.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Z);
		        	lblMyPm.setText("第" + strPmZ + "名");
		        	lblMyGls.setText(strGlsZ + "步");
				}
				
			}
			
		});
		
		//月按钮
		lblY.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0步");
				F_IniBtn();
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 2;
				if(xInfo_Y.size() == 0){
					Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Y.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Y);
		        	IpageY = 1;
		        	F_GetData(2,3);
				}else{
					Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Y.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Y);
		        	lblMyPm.setText("第" + strPmY + "名");
		        	lblMyGls.setText(strGlsY + "步");
				}
				
			}
			
		});
		
		
		//学期按钮
		lblXq.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0步");
				F_IniBtn();
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 3;
				if(xInfo_Xq.size() == 0){
					Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Xq.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Xq);
		        	IpageXq = 1;
		        	F_GetData(3,4);
				}else{
					Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Xq.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Xq);
		        	lblMyPm.setText("第" + strPmXq + "名");
		        	lblMyGls.setText(strGlsXq + "步");
				}
				
			}
			
		});
		
		//下拉刷新接口
		Lv.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onDownPullRefresh() {
				// A pull-down is sent to hd as message 30, which starts a refresh for the current
				// period unless one is already pending.
				Message msg = new Message();
				msg.what = 30; //刷新消息
				hd.sendMessage(msg); 
			}

			@Override
			public void onLoadingMore() {
				// The page counter goes up before message 20 is handled. If message 20 refuses the
				// load, it lowers the counter again, so a refused pull leaves the page where it
				// was.
				Message msg = new Message();
				switch(Isearch){
					case 0:
						IpageR = IpageR + 1; //上拉加载日的页面数;
						break;
					case 1:
						IpageZ = IpageZ + 1; //上拉加载周的页面数;
						break;       
					case 2:
						IpageY = IpageY + 1; //上拉加载月的页面数;
						break;
					case 3:
						IpageXq = IpageXq + 1; //上拉加载学期的页面数;
						break;
				}
				msg.what = 20; //加载更多消息
				hd.sendMessage(msg);
			}
			
		});	
		
	}
	
	
	/**
	 * Dims all four period labels and clears their indicator backgrounds. Callers then highlight
	 * the chosen tab in white with the indicator drawable.
	 */
	private void F_IniBtn(){
		lblR.setTextColor(Color.rgb(148, 225, 255));
		lblZ.setTextColor(Color.rgb(148, 225, 255));
		lblY.setTextColor(Color.rgb(148, 225, 255));
		lblXq.setTextColor(Color.rgb(148, 225, 255));
		
		imgR.setBackgroundColor(Color.TRANSPARENT);
		imgZ.setBackgroundColor(Color.TRANSPARENT);
		imgY.setBackgroundColor(Color.TRANSPARENT);
		imgXq.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Starts a new loader for period Ilx with the current scope ids and hd. It stores the loader
	 * in that period's field, which makes it the only one whose reply is accepted. xIndex is the
	 * reply code the handler expects: 1 to 4 for a first page, 27 for a refresh, 28 for a next
	 * page.
	 */
	private void F_GetData(int Ilx,int xIndex){
		switch(Ilx){
			case 0:
				// A refresh always asks for page 1. Any other request sends the period's current
				// page counter, for example page 3 after two successful load-more pulls.
				D_R = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,strSel,strSel,AppData.getP_MyInfo().get(0).getIGxId(),Iyxid,Ibjid,hd,xIndex,xIndex == 27 ? 1 : IpageR); //下拉取第一页
				D_R.start();
				break;
			case 1:
				D_Z = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,strSel,strSel,AppData.getP_MyInfo().get(0).getIGxId(),Iyxid,Ibjid,hd,xIndex,xIndex == 27 ? 1 : IpageZ); //下拉取第一页
				D_Z.start();
				break;
			case 2:
				D_Y = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,strSel,strSel,AppData.getP_MyInfo().get(0).getIGxId(),Iyxid,Ibjid,hd,xIndex,xIndex == 27 ? 1 : IpageY); //下拉取第一页
				D_Y.start();
				break;
			case 3:
				D_Xq = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(),Ilx,strSel,strSel,AppData.getP_MyInfo().get(0).getIGxId(),Iyxid,Ibjid,hd,xIndex,xIndex == 27 ? 1 : IpageXq); //下拉取第一页
				D_Xq.start();
				break;
		}
		// Only first-page requests block load-more. A refresh or next-page request leaves D_Sy
		// alone.
		if(xIndex < 5) //首页: 回来之前不加载下一页
			D_Sy = Ilx == 0 ? D_R : Ilx == 1 ? D_Z : Ilx == 2 ? D_Y : D_Xq;
	}
	
	// 设置状态栏透明
	protected void setStatusBarFullTransparent() {  
        // On API 21 and above, the layout extends under a fully transparent status bar. On API 19
        // and 20, the translucent status flag is used. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0  
            Window window = getWindow();  
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            window.getDecorView().setSystemUiVisibility(  
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
            window.setStatusBarColor(Color.TRANSPARENT);  
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
    }  
	
	/**
	 * Writes the header name and avatar at once, then caches the rank and step text for period
	 * Ilx. The rank and step labels change only when Ilx is the period on screen. A reply for a
	 * hidden tab is therefore kept for later without overwriting the visible header.
	 */
	private void S_IniMyInfo(String strPm, String strTx, String strName,
			String strGls,int Isc,int Ilx) {
		lblMyName.setText(strName);
		// With no avatar path, the default picture is chosen by the viewer's own profile sex, not
		// by the row.
		if(strTx.equals("")){
			if(AppData.getP_MyInfo().get(0).getStrUserSex().equals("男")){
				imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr);
            }else{
            	imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
            }
		}else{
			F_ViewTx("http://app.example:8803/" + strTx,imgMyTx);
		}
		switch(Ilx){
			case 0:
				strGlsR = strGls;
				strPmR = strPm;
				if(Isearch != 0) //别的时段的名次只留下,不写到此刻的标签上
					break;
				lblMyPm.setText("第" + strPmR + "名");
				lblMyGls.setText(strGlsR + "步");
				break;
			case 1:
				strGlsZ = strGls;
				strPmZ = strPm;
				if(Isearch != 1) //别的时段的名次只留下,不写到此刻的标签上
					break;
				lblMyPm.setText("第" + strPmZ + "名");
				lblMyGls.setText(strGlsZ + "步");
				break;
			case 2:
				strGlsY = strGls;
				strPmY = strPm;
				if(Isearch != 2) //别的时段的名次只留下,不写到此刻的标签上
					break;
				lblMyPm.setText("第" + strPmY + "名");
				lblMyGls.setText(strGlsY + "步");
				break;
			case 3:
				strGlsXq = strGls;
				strPmXq = strPm;
				if(Isearch != 3) //别的时段的名次只留下,不写到此刻的标签上
					break;
				lblMyPm.setText("第" + strPmXq + "名");
				lblMyGls.setText(strGlsXq + "步");
				break;
		}
		
	
		
	}
	
	//判断班级、院系、全校按钮颜色
	private void F_IniType() {
		// Dims all three scope labels. Each scope listener then colours its own label yellow, so
		// the call must come before that setTextColor.
		lblSelYx.setTextColor(Color.rgb(148, 225, 255));
		lblSelBj.setTextColor(Color.rgb(148, 225, 255));
		lblSelQx.setTextColor(Color.rgb(148, 225, 255));
	}
	
	//设置图片
		private void F_ViewTx(String strUrl,ImageView img){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.t_gg_loading7) //设置图片下载期间显示的图片
	        .showImageOnFail(R.drawable.t_gg_wrong7) //设置图片Uri为空或是错误的时候显示的图片
	        .cacheInMemory(true) //设置下载的图片是否缓存在内存中
	        .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build(); //创建配置过得DisplayImageOption对象
			ImageLoader.getInstance().displayImage(strUrl,img,options);
		}
	
	//声明一个消息管理对象
		private Handler hd = new Handler(){
		public void handleMessage(Message msg){
			Intent It = new Intent();
			// Only the assignment depends on this test. The switch below runs for every message.
			if(msg.obj == D_Sy) //首页已回来
				D_Sy = null;
				switch(msg.what){
				case 1: //日排行
					// A reply from a loader that has since been replaced, by a scope change or a
					// newer request, is ignored entirely.
					if(msg.obj != D_R) //已被新的加载取代
						break;
					xInfo_R.clear();
					// The old list is emptied, then the field is pointed at the loader's own list.
					// Later appends and removals therefore change that list directly.
					xInfo_R = D_R.getLc(); //获取事件集合数据
					if(xInfo_R.size() > 0){
						// The first row of page 1 is the header row. Its rank, name, avatar and
						// steps go to S_IniMyInfo, and the row is then dropped from the visible
						// list.
						if(IpageR == 1){
							strUserTx = xInfo_R.get(0).getstrUserTx();
							strUserName = xInfo_R.get(0).getstrUserName();
							// Steps are cut to a whole number before display, so 1234.9 becomes
							// "1234".
							S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_R.get(0).getD_Gls()).intValue()),xInfo_R.get(0).getISc(),0);
							xInfo_R.remove(0);//删除第一个元素
						}
					}
					// Data for a period that is not on screen is kept in its list but not
					// attached. Clicking that tab later finds the list non-empty and attaches it
					// without fetching.
					if(Isearch != 0) //别的时段已被选中: 列表留到再点此时段时放上
						break;
					Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_R.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_R);
			       break;
				case 2: //周排行
					if(msg.obj != D_Z) //已被新的加载取代
						break;
					xInfo_Z.clear();
					xInfo_Z = D_Z.getLc(); //获取事件集合数据
					if(xInfo_Z.size() > 0){
						if(IpageZ == 1){
							strUserTx = xInfo_Z.get(0).getstrUserTx();
							strUserName = xInfo_Z.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Z.get(0).getD_Gls()).intValue() ),xInfo_Z.get(0).getISc(),1);
							xInfo_Z.remove(0);//删除第一个元素
						}
					}
					if(Isearch != 1) //别的时段已被选中: 列表留到再点此时段时放上
						break;
					Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Z.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Z);
			       break;
				case 3: //月排行
					if(msg.obj != D_Y) //已被新的加载取代
						break;
					xInfo_Y.clear();
					xInfo_Y = D_Y.getLc(); //获取事件集合数据
					if(xInfo_Y.size() > 0){
						if(IpageY == 1){
							strUserTx = xInfo_Y.get(0).getstrUserTx();
							strUserName = xInfo_Y.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Y.get(0).getD_Gls()).intValue()),xInfo_Y.get(0).getISc(),2);
							xInfo_Y.remove(0);//删除第一个元素
						}
					}
					if(Isearch != 2) //别的时段已被选中: 列表留到再点此时段时放上
						break;
					Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Y.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Y);
			       break;
				case 4: //学期排行
					if(msg.obj != D_Xq) //已被新的加载取代
						break;
					xInfo_Xq.clear();
					xInfo_Xq = D_Xq.getLc(); //获取事件集合数据
					if(xInfo_Xq.size() > 0){
						if(IpageXq == 1){
							strUserTx = xInfo_Xq.get(0).getstrUserTx();
							strUserName = xInfo_Xq.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Xq.get(0).getD_Gls()).intValue()),xInfo_Xq.get(0).getISc(),3);
							xInfo_Xq.remove(0);//删除第一个元素
						}
					}
					if(Isearch != 3) //别的时段已被选中: 列表留到再点此时段时放上
						break;
					Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Jb.this,hd);
		        	Adp_Xq.notifyDataSetChanged();
		        	Lv.setAdapter(Adp_Xq);
			       break;
				// Load-more for the current period. It runs only when no refresh is pending and
				// the first page has already answered. The end flag then decides between
				// requesting the next page and telling the user there is nothing more.
				case 20:  //加载更多
					switch(Isearch){
						case 0:
							// Example: the first page has not come back, so D_Sy equals D_R. The
							// user pulls up, and IpageR goes from 1 to 2. The else branch shows
							// the wait toast and sets it back to 1.
							if(I_load == 0 && D_Sy != D_R){ //首页未回来时不加载下一页
								if(!B_LoadR){
									I_Ms = 1;
									F_GetData(0,28);
								}else{
									Toast.makeText(Yd_Lst_Ph_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
									Lv.hideHeaderView();
								    Lv.hideFooterView();
								    I_load = 0;
								}
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
								Lv.hideHeaderView();
							    Lv.hideFooterView();
							    IpageR--; //这一页没有加载
							}
							
							break;
						case 1:
							if(I_load == 0 && D_Sy != D_Z){ //首页未回来时不加载下一页
								if(!B_LoadZ){
									I_Ms = 1;
									F_GetData(1,28);
								}else{
									Toast.makeText(Yd_Lst_Ph_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
									Lv.hideHeaderView();
								    Lv.hideFooterView();
								    I_load = 0;
								}
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
								Lv.hideHeaderView();
							    Lv.hideFooterView();
							    IpageZ--; //这一页没有加载
							}
							
							break;
						case 2:
							if(I_load == 0 && D_Sy != D_Y){ //首页未回来时不加载下一页
								if(!B_LoadY){
									I_Ms = 1;
									F_GetData(2,28);
								}else{
									Toast.makeText(Yd_Lst_Ph_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
									Lv.hideHeaderView();
								    Lv.hideFooterView();
								    I_load = 0;
								}
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
								Lv.hideHeaderView();
							    Lv.hideFooterView();
							    IpageY--; //这一页没有加载
							}
							
							break;
						case 3:
							if(I_load == 0 && D_Sy != D_Xq){ //首页未回来时不加载下一页
								if(!B_LoadXq){
									I_Ms = 1;
									F_GetData(3,28);
								}else{
									Toast.makeText(Yd_Lst_Ph_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
									Lv.hideHeaderView();
								    Lv.hideFooterView();
								    I_load = 0;
								}
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
								Lv.hideHeaderView();
							    Lv.hideFooterView();
							    IpageXq--; //这一页没有加载
							}
							
							break;
					}
					break;
				// Refresh reply. The computed case is the current period only when this reply came
				// from that period's current loader; otherwise it is -1 and no list changes.
				// Example: a day refresh answers after the user switched to the week tab. Isearch
				// is 1 and obj is D_R, not D_Z, so the case is -1, but the footer and I_load are
				// still reset below.
				case 27:
					switch(msg.obj == (Isearch == 0 ? D_R : Isearch == 1 ? D_Z : Isearch == 2 ? D_Y : D_Xq) ? Isearch : -1){ //别的时段的下拉回来,不动此刻的列表
						case 0:
							// The page counter goes back to 1 only when the refresh answers, so a
							// load-more pull during the refresh still counts from the old page.
							// Because of this assignment, the IpageR == 1 test below always
							// passes.
							IpageR = 1; //下拉刷新日的页面数, 首页回来时才设
							// An empty refresh reply leaves the visible list and header as they
							// were.
							if(D_R.getLc().size() > 0){
								IsizeR = D_R.getLc().size();
								xInfo_R = D_R.getLc(); //获取事件集合数据
								//如果重新刷新
								if(xInfo_R.size() > 0){
									//如果第一页
									if(IpageR == 1){
										strUserTx = xInfo_R.get(0).getstrUserTx();
										strUserName = xInfo_R.get(0).getstrUserName();
										S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_R.get(0).getD_Gls()).intValue() ),xInfo_R.get(0).getISc(),0);
										xInfo_R.remove(0);//删除第一个元素
									}
								}
                                Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Jb.this,hd);
                                Adp_R.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
                                Lv.setAdapter(Adp_R);
							}
							// A full page of 100 rows keeps load-more allowed. For example, 100
							// rows gives false and 37 rows gives true, so the next pull-up only
							// shows the no-more toast.
							if(IsizeR == 100){
				        		   B_LoadR = false; 
				        	   }else{
				        		   B_LoadR = true; 
				        	   }
				        	  break;
						case 1:
							IpageZ = 1; //下拉刷新周的页面数, 首页回来时才设
							if(D_Z.getLc().size() > 0){
								IsizeZ = D_Z.getLc().size();
								xInfo_Z = D_Z.getLc(); //获取事件集合数据
								//如果重新刷新
								if(xInfo_Z.size() > 0){
									//如果第一页
									if(IpageZ == 1){
										strUserTx = xInfo_Z.get(0).getstrUserTx();
										strUserName = xInfo_Z.get(0).getstrUserName();
										S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Z.get(0).getD_Gls()).intValue()),xInfo_Z.get(0).getISc(),1);
										xInfo_Z.remove(0);//删除第一个元素
									}
								}
                                Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Jb.this,hd);
                                Adp_Z.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
                                Lv.setAdapter(Adp_Z);
							}
							if(IsizeZ == 100){
				        		   B_LoadZ = false; 
				        	   }else{
				        		   B_LoadZ = true; 
				        	   }
				        	  break;
						case 2:
							IpageY = 1; //下拉刷新月的页面数, 首页回来时才设
							if(D_Y.getLc().size() > 0){
								IsizeY = D_Y.getLc().size();
								xInfo_Y = D_Y.getLc(); //获取事件集合数据
								if(IpageY == 1){
									strUserTx = xInfo_Y.get(0).getstrUserTx();
									strUserName = xInfo_Y.get(0).getstrUserName();
									S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Y.get(0).getD_Gls()).intValue()),xInfo_Y.get(0).getISc(),2);
									xInfo_Y.remove(0);//删除第一个元素
								}
                                Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Jb.this,hd);
                                Adp_Y.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
                                Lv.setAdapter(Adp_Y);
							}
							if(IsizeY == 100){
				        		   B_LoadY = false; 
				        	   }else{
				        		   B_LoadY = true; 
				        	   }
				        	  break;
						case 3:
							IpageXq = 1; //下拉刷新学期的页面数, 首页回来时才设
							if(D_Xq.getLc().size() > 0){
								IsizeXq = D_Xq.getLc().size();
								xInfo_Xq = D_Xq.getLc(); //获取事件集合数据
								if(xInfo_Xq.size() > 0){
									//如果第一页
									if(IpageXq == 1){
										strUserTx = xInfo_Xq.get(0).getstrUserTx();
										strUserName = xInfo_Xq.get(0).getstrUserName();
										S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),strUserTx,strUserName,String.valueOf(new Double(xInfo_Xq.get(0).getD_Gls()).intValue()),xInfo_Xq.get(0).getISc(),3);
										xInfo_Xq.remove(0);//删除第一个元素
									}
								}
                                Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Jb.this,hd);
                                Adp_Xq.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
                                Lv.setAdapter(Adp_Xq);
							}
							if(IsizeXq == 100){
				        		   B_LoadXq = false; 
				        	   }else{
				        		   B_LoadXq = true; 
				        	   }
				        	  break;
					}
					// These run for every refresh reply, including superseded ones, so the pull
					// indicator never stays on screen.
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
					break;
				// Next-page reply. It is added to whichever period's loader sent it, even if
				// another tab is on screen now.
				case 28:
 		    	   // A reply whose loader is no longer any period's current loader, for example
 		    	   // after a scope change nulled them, falls into the default branch.
 		    	   switch(msg.obj == D_R ? 0 : msg.obj == D_Z ? 1 : msg.obj == D_Y ? 2 : msg.obj == D_Xq ? 3 : -1){ //下一页加到发出它的时段
 		    	      case 0:
 		    	    	  if(B_LoadR){
 		    	    		 Toast.makeText(Yd_Lst_Ph_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
 		    	    	  }else{
 		    	    		  if(D_R.getLc().size() > 0){
	  		    	    		  IsizeR = D_R.getLc().size();
	  		    	   					//刷新
	  		    	   					for(int m =0;m < IsizeR;m++){
	  		    	   						xInfo_R.add(D_R.getLc().get(m));
	  		    	   					}
	  		 	                        Adp_R.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
	  		    	    		  }
 		    	    		  if(IsizeR == 100){
 		  		        		   B_LoadR = false; 
 		  		        	   }else{
 		  		        		   B_LoadR = true; 
 		  		        	   }
 		    	    	  }
 		    	    	  Lv.hideHeaderView();
	    					Lv.hideFooterView();
	    					I_load = 0;
 		    	    	  break;
 		    	      case 1:
	    	    			 if(B_LoadZ){
	  		    	    		 Toast.makeText(Yd_Lst_Ph_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
	  		    	    	  }else{
	  		    	    		  if(D_Z.getLc().size() > 0){
	  		    	    		  	IsizeZ = D_Z.getLc().size();
	  		    	   					//刷新
	  		    	   					for(int m =0;m < IsizeZ;m++){
	  		    	   						xInfo_Z.add(D_Z.getLc().get(m));
	  		    	   					}
	  		 	                        Adp_Z.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
	  		    	    		  	}
	  		    	    		  	if(IsizeZ == 100){
	  		  		        		   B_LoadZ = false; 
	  		  		        	   }else{
	  		  		        		   B_LoadZ = true; 
	  		  		        	   }
	  		    	    		  }
	  		    	    	  	Lv.hideHeaderView();
	  	    					Lv.hideFooterView();
	  	    					I_load = 0;
	  		    	    	  break;
	  		    	      case 2:
	  		    	    	  if(B_LoadY){
	  		    	    		 Toast.makeText(Yd_Lst_Ph_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
	  		    	    	  }else{
	  		    	    		  if(D_Y.getLc().size() > 0){
	  		    	    		  	IsizeY = D_Y.getLc().size();
	  		    	   					//刷新
	  		    	   					for(int m =0;m < IsizeY;m++){
	  		    	   						xInfo_Y.add(D_Y.getLc().get(m));
	  		    	   					}
	  		 	                        Adp_Y.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
	  		    	    		  	}
	  		    	    		  	if(IsizeY == 100){
	  		  		        		   B_LoadY = false; 
	  		  		        	   }else{
	  		  		        		   B_LoadY = true; 
	  		  		        	   }
	  		    	    		  }
	  		    	    	  	Lv.hideHeaderView();
	  	    					Lv.hideFooterView();
	  	    					I_load = 0;
	  		    	    	  break;
	  		    	      case 3:
	  		    	    	  if(B_LoadXq){
	  		    	    		 Toast.makeText(Yd_Lst_Ph_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
	  		    	    	  }else{
	  		    	    		  if(D_Xq.getLc().size() > 0){
	  		    	    		  	IsizeXq = D_Xq.getLc().size();
	  		    	   					//刷新
	  		    	   					for(int m =0;m < IsizeXq;m++){
	  		    	   						xInfo_Xq.add(D_Xq.getLc().get(m));
	  		    	   					}
	  		 	                        Adp_Xq.notifyDataSetChanged(); //控件、数组、适配器!都必须一一修改方可
	  		    	    		  	}
	  		    	    		  	if(IsizeXq == 100){
	  		  		        		   B_LoadXq = false; 
	  		  		        	   }else{
	  		  		        		   B_LoadXq = true; 
	  		  		        	   }
	  		    	    		  }
	  		    	    	  	Lv.hideHeaderView();
	  	    					Lv.hideFooterView();
	  	    					I_load = 0;
	  		    	    	  break;
 		    	      // A superseded next page is dropped, but the indicators and the loading flag
 		    	      // are still cleared.
 		    	      default: //已被新的加载取代
						Lv.hideHeaderView();
						Lv.hideFooterView();
						I_load = 0;
 		    	    }
 		    	   break;
				// Starts a refresh for the current period unless one is pending. I_load is set to
				// 1 before the loader starts, and the refresh reply clears it.
				case 30: //刷新
					switch(Isearch){
						case 0:
							if(I_load == 0){
								I_load = 1;
						    	isPos = true;
						    	F_GetData(0,27);
						    	I_Ms = 0;
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
							}
							break;
						case 1:
							if(I_load == 0){
								I_load = 1;
						    	isPos = true;
						    	F_GetData(1,27);
						    	I_Ms = 0;
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
							}
							break;
						case 2:
							if(I_load == 0){
								I_load = 1;
						    	isPos = true;
						    	F_GetData(2,27);
						    	I_Ms = 0;
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
							}
							break;
						case 3:
							if(I_load == 0){
								I_load = 1;
						    	isPos = true;
						    	F_GetData(3,27);
						    	I_Ms = 0;
							}else{
								Toast.makeText(Yd_Lst_Ph_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
							}
							break;
					}
					break;
				// Opens the action menu for a row. It expects arg1 to hold the row position, arg2
				// the other user's id and obj the display name.
				case 33: //打开更多菜单
					Gv.setNumColumns(strMenu.length);
					linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //获取LinearParams参数
					// The grid is sized from the profile's getFblXs factor: 80 units high and 80
					// per column wide. With factor 1.5 and five labels, that gives 120 by 600
					// pixels.
					linearParams.height = (int)(80 * AppData.getP_MyInfo().get(0).getFblXs());//设置高度
					linearParams.width = (int)(strMenu.length * 80 * AppData.getP_MyInfo().get(0).getFblXs()); //设置父类窗口宽度
				    Gv.setLayoutParams(linearParams);
					//position,IhyId,strStuName
					Ipos = msg.arg1; //记录当前位置
					IhyId = msg.arg2;
					// toString is called on obj directly, so a message 33 without obj throws here.
					strStuName = msg.obj.toString();
					// The second label is chosen from the selected row's follow flag. The grid
					// click handler reads this label back when deciding what to do.
					switch(Isearch){
					case 0:
						if(xInfo_R.get(Ipos).getIsfgz() == 1){
							 strMenu[1] = "取消关注";
						}else{
							 strMenu[1] = "关注Ta";
						}
						break;
					case 1:
						if(xInfo_Z.get(Ipos).getIsfgz() == 1){
							 strMenu[1] = "取消关注";
						}else{
							 strMenu[1] = "关注Ta";
						}
						break;
					case 2:
						if(xInfo_Y.get(Ipos).getIsfgz() == 1){
							 strMenu[1] = "取消关注";
						}else{
							 strMenu[1] = "关注Ta";
						}
						break;
					case 3:
						if(xInfo_Xq.get(Ipos).getIsfgz() == 1){
							 strMenu[1] = "取消关注";
						}else{
							 strMenu[1] = "关注Ta";
						}
						break;
				}
					// A new adapter is built on every open, so the rewritten label at index 1 is
					// shown.
					Adp_Menu = new Adp_MoreMenu(Yd_Lst_Ph_Jb.this,strMenu,Imenu,ImenuSl);
					Gv.setAdapter(Adp_Menu);
					// Shown at the bottom of the screen, anchored to the menu view itself.
					Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM, 0, 0);
					break;
				// Result of the friend check started by the dialog's confirm button. getIzt -1
				// sends a friend request, an in-app system message and a push notice; 0 and 1 only
				// show a toast.
				case 34: //判断用户是否加入
					switch(D_PdHy.getIzt()){
						case -1: //加入好友
							// The request uses IhyId and strStuName from the last menu open and
							// the visibility choice Iwzgx from the dialog.
							Data_StuToHyAdd Dhy_Add=new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,IhyId,0,Iwzgx,strStuName,Yd_Lst_Ph_Jb.this,hd,0);
				            Dhy_Add.start();
							//给对方添加系统消息
					    	Data_SysMsg_Add D_sysMsg=new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:" + strUserName + "请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Jb.this,hd,0);
					    	D_sysMsg.start();
							//给对方推送消息
					    	Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:" + strUserName + "请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Jb.this,hd,0);
		                	D_SendMsg.start();
							Toast.makeText(Yd_Lst_Ph_Jb.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();
							break;
						case 0:
							Toast.makeText(Yd_Lst_Ph_Jb.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
							break;
						case 1:
							Toast.makeText(Yd_Lst_Ph_Jb.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();
							break;
					}
					break;
				// Enlarges a row's avatar. arg1 gives the position in the current period's list,
				// and the image path is joined to the image host. The popup is anchored at the top
				// left through the back image view.
				case 50: //图片放大
					Ipos = msg.arg1;
					switch(Isearch){
					case 0:
						F_ViewTx("http://app.example:8803/" + xInfo_R.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;
					case 1:
						F_ViewTx("http://app.example:8803/" + xInfo_Z.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;
					case 2:
						F_ViewTx("http://app.example:8803/" + xInfo_Y.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;
					case 3:
						F_ViewTx("http://app.example:8803/" + xInfo_Xq.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;
					}
					break;
				}
			}
	};

}
