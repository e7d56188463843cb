/*
 * Shows a paged, pull-to-refresh list of received gifts for the gift number passed in the intent,
 * and lets the user act on each sender from a bottom popup menu. Every load goes through F_Ref,
 * which starts a Data_MyYdLw_Mx with the current page and a reply code. Its results come back as
 * messages to mHandler, where case 1 builds the first page, case 25 replaces the list on pull-down
 * and case 26 appends the next page. Tapping a row posts message 33, which records the row and
 * sender and opens the menu; its items open Yd_Fx_Add, send a friend request checked through
 * message 34, or open Yd_Lst_Lw for that sender. BjInfo is the list Adpbase shows, so the handler
 * cases change it in place and then notify the adapter.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * mHandler is created in onCreate, so its cases run on the main thread, as the click listeners do,
 * and share the fields below with them.
 */
public class Yd_Lst_MyLw_Mx extends Activity {

	///基本数据///
	public MyApplication AppData;
	private ImageView btnFh;
	private TextView txtTitle;
	private RefreshListView Lst;
	private ImageView ImgTx;
	private RelativeLayout RelTx;
	private boolean isPos = true;//不是加载
	private int I_load;
	private int Icyzt = 0;
	private int Igetcount = 0;
	private Adpbase Adp;

	private boolean B_Load;   //false:还有数据 true:没有数据
	private int I_Ms; // 0:最新 1:更多
	private GridView Gv;
	public Handler mHandler;
	/**
	 * Row count of the last page received; exactly 20 is read as a full page, meaning more rows
	 * may follow.
	 */
	private int Isize;
	/**
	 * Page number handed to the loader in F_Ref; 1 for the first load and each pull-down, raised
	 * by one per load-more.
	 */
	private int Ipage;
	/**
	 * Read from the intent extra lwno in onCreate and passed unchanged to every load.
	 */
	private String strLwNo;
	
	/**
	 * Loader from the latest F_Ref call; the handler cases read results from this field, so they
	 * see whichever loader was started last.
	 */
	private Data_MyYdLw_Mx D_lw;
	private String strWhe;

	
	//弹出信息//
	private PopupWindow popuwindow;
	private View V_Tx;

	//申请群成员//
	private AlertDialog Ad;
	private View Vpop;
	private TextView txtUserNc,lblYxMc,lblBjMc;
	private ImageView txtUserTx;
	private EditText txtUserSsCs,txtUserDh;
	private ImageView imgSel_WzGx;
	/**
	 * Set when the friend dialog is confirmed; case 34 reads its getIzt() result.
	 */
	private Data_PdSfHy D_PdHy;
	private String StrLx ;
	private String[] strCsMc;
	
	///接收方///
	private int IgzrId = 0;
	/**
	 * strStuName and IgzrId are filled by case 33 from the tapped row and read by the friend
	 * request and the gift-back action.
	 */
	private String strStuName = "";
	
	/**
	 * Either 1 or 0; reset to 1 each time the friend dialog opens, flipped by tapping imgSel_WzGx,
	 * and passed to Data_StuToHyAdd in case 34.
	 */
	private int Iwzgx = 1;

	
	///弹出菜单//
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private TextView lblPopQx;
	
	private android.widget.RelativeLayout.LayoutParams linearParams; 
	/**
	 * The grid item click picks its action by comparing the tapped title with these exact strings,
	 * so renaming one here needs the same change there. Imenu gives one icon per title in the same
	 * order.
	 */
	private String[] strMenu={"飞信Ta","加为好友","回赠礼物"};
	private int[] Imenu={R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3};
	private int[] ImenuSl=new int[3];
	
	private Adp_MoreMenu Adp_Menu;
	
	/**
	 * Index into BjInfo of the row whose menu is open, set by case 33.
	 */
	private int Ipos = 0 ;
	
	/**
	 * The list Adpbase holds; it is never reassigned, only cleared and refilled, so the adapter
	 * keeps seeing the same object.
	 */
	private ArrayList<Item_WdLw_Mx> BjInfo = new ArrayList<Item_WdLw_Mx>(); 
	/**
	 * After case 1 or 25 this refers to the list returned by the loader, and case 26 appends each
	 * later page to it, so BjInfo is rebuilt from it after every page.
	 */
	private ArrayList<Item_WdLw_Mx> BjInfo_tmp = new ArrayList<Item_WdLw_Mx>(); 
	
	/**
	 * Builds the views and the two popups, wires the listeners, creates mHandler and only then
	 * starts the first load with reply code 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cl_bjinfo_lst_a);
		AppData=((MyApplication) this.getApplication());
		
		
		setStatusBarFullTransparent();

		btnFh = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgFh); //绑定控件
		txtTitle = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		
		txtTitle.setText("我接收的礼物明细");

		Lst =  (RefreshListView) findViewById(R.id.Cl_BjInfo_Lst_Lv); 


		Ipage = 1;
		// getStringExtra gives null when the extra is absent, and that value is passed as is to
		// each load.
		strLwNo = this.getIntent().getStringExtra("lwno");


		
		//图像//
		V_Tx=LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		popuwindow = new PopupWindow(V_Tx,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popuwindow.setFocusable(true);
		
		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		
		RelTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});

		//菜单//
		
		Vmenu=LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
		Pop_Menu=new PopupWindow(Vmenu, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		// A background drawable lets a touch outside the popup dismiss it, which PopupWindow needs
		// on older platform versions.
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		
		Gv=(GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		
		lblPopQx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
	
		Gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu closes first, then the tapped title decides the action; each action
				// uses Ipos, IgzrId or strStuName saved by case 33.
				Pop_Menu.dismiss();
				TextView  tv=(TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();
			    if (tv.getText().toString().equals("飞信Ta"))
		        {
			    	// Passes the sender's id, name, sex and avatar path to Yd_Fx_Add; the jsrly
			    	// text and fxly 5 are fixed for this screen.
			    	It.putExtra("jsrid", BjInfo.get(Ipos).getIzsrId());
			    	It.putExtra("jsrname", BjInfo.get(Ipos).getstrZsrName());
			    	It.putExtra("jsrsex", BjInfo.get(Ipos).getstrZsrSex());
			    	It.putExtra("jsrtx", BjInfo.get(Ipos).getstrZsrTx());
			    	It.putExtra("jsrly","来自收到您礼物的人");
			   	    It.putExtra("fxly",5);
					It.setClass(Yd_Lst_MyLw_Mx.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
		        }
			    
			    if (tv.getText().toString().equals("加为好友"))
		        {
			    	// A new dialog view is inflated on each tap, so the fields below always point
			    	// at the dialog being shown.
			    	Vpop = LayoutInflater.from(Yd_Lst_MyLw_Mx.this).inflate(R.layout.cl_gxaddqr_cy, null);
			    	
			    	txtUserNc = (TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
			    	txtUserTx = (ImageView) Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx);
			    	txtUserDh = (EditText) Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
			    	txtUserSsCs = (EditText) Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
			    	imgSel_WzGx = (ImageView) Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx);
			    	lblYxMc=(TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
			    	lblBjMc=(TextView) Vpop.findViewById(R.id.cl_GxAddQr_A_lblSsCs);
			    	
			    	lblBjMc.setText("班级名称");
			    	lblYxMc.setText("院系名称");
			    	txtUserDh.setText("暂时保密");
			    	txtUserSsCs.setText("暂时保密");
			    	Iwzgx = 1;
			    	
			    	///更新视图//
			    	if (BjInfo.get(Ipos).getstrZsrTx().equals(""))
			    	{
			    		txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr) ;
			    	}
			    	else
			    	{
			    		F_ViewTx("http://files.example:8803/" + BjInfo.get(Ipos).getstrZsrTx(), txtUserTx);
			    	}
			    	
			    	txtUserNc.setText(BjInfo.get(Ipos).getstrZsrName());
			    	
			    	imgSel_WzGx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap flips Iwzgx between 1 and 0 and swaps the check image to
							// match.
							if (Iwzgx == 1) 
							{
			    	    		imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
			    	        	Iwzgx = 0;
			    	    	}
			    	        else
			    	    	{
			    	        	imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);
			    	        	Iwzgx = 1;
			    	    	}
						}
					});
			    	
			    	/******加载对话框********/
			    	Ad = new AlertDialog.Builder(Yd_Lst_MyLw_Mx.this).setTitle("添加Ta为好友").setView(Vpop)
			    	          .setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
			    	        	  @Override
			    	        	  public void onClick(DialogInterface dialog,int whichButton) 
			    	        	  {
			    	        		  // Starts the friendship check with reply code 34; the answer
			    	        		  // arrives later in case 34, not here. mHandler is read at
			    	        		  // click time, so it is already set.
			    	        		  D_PdHy = new Data_PdSfHy(Yd_Lst_MyLw_Mx.this, AppData.getP_MyInfo().get(0).getIUserId(), BjInfo.get(Ipos).getIzsrId(), 34, mHandler);
			    	        		  D_PdHy.start();
			    	        		  dialog.dismiss(); 
			    	        	  }
			    	          }).setNegativeButton("取消", null).create();
			    	          Ad.show();
			    	        
		        }
			    
			    if (tv.getText().toString().equals("回赠礼物"))
		        {
			    	Intent It1 = new Intent();
			    	It1.putExtra("uid", IgzrId);
			    	It1.putExtra("username", strStuName);
			    	It1.setClass(Yd_Lst_MyLw_Mx.this, Yd_Lst_Lw.class);
	   			    startActivityForResult(It1,0);
				}
			    
		        
			}
		});
		

		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0);
				finish();
			}
		});
		Lst.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				// Load-more posts message 20. Case 20 then reports the end when B_Load is true,
				// and loads the next page only when it is false.
					Message msg = new Message();
					msg.what = 20;
					mHandler.sendMessage(msg);
			}
			@Override
			public void onDownPullRefresh() {
				// Pull-down only posts 30; case 30 decides whether a load may start.
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});

		
		/*************Handle通道***************/
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: 
					
					BjInfo.clear();
					BjInfo_tmp.clear();
					// Plain reference assignment: BjInfo_tmp is now the object getLwBaseInfo
					// returned, and case 26 later appends to that same object.
					BjInfo_tmp=D_lw.getLwBaseInfo();
					Isize=D_lw.getLwBaseInfo().size();
					
					// A full page of 20 rows leaves B_Load false, so load-more may fetch page 2;
					// 13 rows sets it true, and load-more then only shows a toast.
					if (Isize == 20) {
						B_Load = false;
					} else {
						B_Load = true;
					}

                    BjInfo.addAll(BjInfo_tmp);
                    
					// A new adapter is built on every initial load; case 25 builds it when that load failed.
					Adp = new Adpbase(Yd_Lst_MyLw_Mx.this,BjInfo);
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
					
					isPos = false;
					
					// Once the first page is shown, Data_GgEdit is started with a condition built
					// from the user id held in AppData and the text ZsZt=1.
					String strwhe="JsrId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId());
					
					Data_GgEdit D_edit = new Data_GgEdit("Yd_LwZs",strwhe,"ZsZt=1", mHandler, Yd_Lst_MyLw_Mx.this, 0,0);
					D_edit.start();
					
					break;
				case 20: // 底部刷新
					
					// I_load is 0 when no load is in progress. Cases 25 and 26 reset it to 0 when
					// their results arrive, and case 215 when a load fails.
					if (I_load == 0) {
						
						// With B_Load false, Ipage goes from 1 to 2 and that page is requested
						// with reply code 26. I_Ms 1 marks a load-more, so case 215 can undo the
						// page step.
						if (!B_Load) {
							I_Ms = 1;
							Ipage = Ipage +1;
							F_Ref(26);
						} else {
							Toast.makeText(Yd_Lst_MyLw_Mx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
					}
					break;
				case 25: 
					
					// An empty result leaves BjInfo and Isize as they were; a non-empty one
					// replaces the whole list with page 1.
					if (D_lw.getLwBaseInfo().size()>0) {
						Isize = D_lw.getLwBaseInfo().size();
						// Adp is null here only if case 1 never ran, as when the first load failed
						// and the user then pulled down.
						if (Adp == null) {
							Adp = new Adpbase(Yd_Lst_MyLw_Mx.this, BjInfo);
							Lst.setAdapter(Adp);
						}
						BjInfo_tmp=D_lw.getLwBaseInfo();
						
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					
					if (Isize==20)
					{
						B_Load=false;
					}
					else
					{
						B_Load=true;
					}
				
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load=0;
					break;
				case 26: 
					
					// If an earlier page already set B_Load, nothing is appended. Otherwise the
					// new page is added to BjInfo_tmp and BjInfo is refilled from it.
					if (B_Load) {
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					} else {
						if (D_lw.getLwBaseInfo().size() > 0) {
							Isize = D_lw.getLwBaseInfo().size();
							
							// With 20 rows held and 20 more arriving, BjInfo_tmp and BjInfo end
							// with 40 rows and B_Load stays false.
							for (int i = 0; i < Isize; i++) {
								BjInfo_tmp.add(D_lw.getLwBaseInfo().get(i));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}

						if (Isize == 20) {
							B_Load = false;
						} else {
							B_Load = true;
						}
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
					break;
				case 30: // 顶部刷新
					if (I_load == 0)
					{
						// Ipage must be 1 before F_Ref, because the loader takes the page number
						// when it is built. I_Ms is set after the start but before any reply,
						// since replies are handled on this thread after this case returns.
						Ipage = 1;
						I_load = 1;
						isPos = true;
						F_Ref(25);
						I_Ms = 0;
					}
					else
					{
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG)
						.show();
					}
					break;
				case 33: //动态显示PopupGV
					
					// With a getFblXs factor of 1.5, the three-item grid is 360 wide and 120 high;
					// both sizes scale with that factor.
					Gv.setNumColumns(strMenu.length);
					linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取Gv当前的布局参数 
					linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());
					linearParams.width = (int) (strMenu.length * 80 * AppData.getP_MyInfo().get(0).getFblXs());
					Gv.setLayoutParams(linearParams); //使设置好的布局参数应用到Gv中
					
					// arg1, arg2 and obj come from the row click in Adpbase: the position, the
					// sender id and the sender name.
					Ipos = msg.arg1;
					IgzrId = msg.arg2;
					strStuName = msg.obj.toString();
					
					Adp_Menu = new Adp_MoreMenu(Yd_Lst_MyLw_Mx.this, strMenu, Imenu,ImenuSl);
					Gv.setAdapter(Adp_Menu);
					
					Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
					break;
				case 34: //好友判断
					
					// A result of -1 starts the friend add, a system message and a sent message to
					// the sender, all using IgzrId and strStuName saved by case 33.
					switch (D_PdHy.getIzt())
					{
					case -1:
					
						Data_StuToHyAdd Dhy_Add=new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(), strStuName, IgzrId, 0, Iwzgx, strStuName, Yd_Lst_MyLw_Mx.this, mHandler, 0);
						
						Dhy_Add.start();
				
						Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(IgzrId, "好友加入请求通知", "好友:"+ AppData.getP_MyInfo().get(0).getStrUserName() + "请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!", 
								Yd_Lst_MyLw_Mx.this, mHandler, 0);
						D_sysMsg.start();
							
						Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(IgzrId, "好友加入请求通知", "好友:"+ AppData.getP_MyInfo().get(0).getStrUserName() + "请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!", 
								Yd_Lst_MyLw_Mx.this, mHandler, 0);
						D_SendMsg.start();
							
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();
						
						break;
					case 0:
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
						// Cases 0 and 1 call super themselves and return, which skips the super
						// call after the outer switch. Any other getIzt value reaches the break
						// with no toast.
						super.handleMessage(msg);
						return;
					case 1:
						Toast.makeText(Yd_Lst_MyLw_Mx.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();
						super.handleMessage(msg);
						return;
					}
					
					break;
				case 99:
					Toast.makeText(Yd_Lst_MyLw_Mx.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					break;
				case 100: //网络问题
					Toast.makeText(Yd_Lst_MyLw_Mx.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					break;
				case 215: // Data_MyYdLw_Mx failed: the list can be pulled again, and a failed next page is asked for again
					Toast.makeText(Yd_Lst_MyLw_Mx.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
					// If page 3 fails, Ipage drops back to 2 and the next load-more asks for 3
					// again; a failed pull-down leaves Ipage at 1.
					if (I_Ms == 1) {
						Ipage = Ipage - 1;
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
					break;
				}

				super.handleMessage(msg);
			}
		};
		
		// This first load replies with code 1, which builds the adapter.
		Ipage = 1;
		F_Ref(1);
	}
	
	/**
	 * On API 21 and above, content is laid out under a transparent status bar. On 19 and 20 only
	 * the translucent status flag is added, and older versions keep the default bar.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			//添加Flag把状态栏设为可绘制模式
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏为透明
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			//如果不是全透明状态栏，添加半透明状态栏的flag。
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**********加载数据***********/
	private void F_Ref(int xIndex) {
		// Each call replaces D_lw with a new loader for the current Ipage and strLwNo. xIndex is
		// the reply code the handler matches: 1 for the first load, 25 for refresh, 26 for the
		// next page. The user id is cast to int.
		D_lw=new Data_MyYdLw_Mx((int)AppData.getP_MyInfo().get(0).getIUserId(),strLwNo,Ipage,mHandler,xIndex);
		D_lw.start();
	}
	
	/*************View图片*****************/
	private void F_ViewTx(String strUrl,ImageView img)
	{
		//从缓存或网络加载图片
		   DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		       .showImageOnLoading(R.drawable.t_gg_loading7)
		       .showImageOnFail(R.drawable.t_gg_wrong7)
		       .cacheInMemory(true)
		       .cacheOnDisk(true)
		       .bitmapConfig(Bitmap.Config.RGB_565) 
		       .build();
		
		   // A loading drawable shows until the image arrives, and a failure drawable if it cannot
		   // load. Images are cached in memory and on disk, and RGB_565 uses two bytes per pixel
		   // instead of four.
		   ImageLoader.getInstance().displayImage(strUrl, img, options);

	}
	

	
	/*************Adp*******************/
	class Adpbase extends BaseAdapter {
		Context Con;
		private ArrayList<Item_WdLw_Mx> xInfo;
		private Item_WdLw_Mx xItem;
private ImageView m;
private VH vh;

private String strCont;
		
		/**
		 * Keeps the list reference it is given, so changes made to BjInfo appear after
		 * notifyDataSetChanged; getCount reads the size on every call.
		 */
		public Adpbase(Context Con,ArrayList<Item_WdLw_Mx> xInfo) {
			this.Con = Con;
			this.xInfo = xInfo;
		}

		@Override
		public int getCount() {
			int v;

				v=xInfo.size();
				
			return v;
		}

		@Override
		public Object getItem(int position) {
			return xInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so an id names a different gift after the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// View-holder reuse: a row is inflated and its views found only once, and the holder
			// is kept in the row's tag. vh is an adapter field, but it is set again on every call.
			if (convertView == null) {
				vh=new VH();
				convertView = LayoutInflater.from(Con).inflate(R.layout.yd_lst_wdlwmx_item, null);

				vh.lblXm = (TextView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_User);
				vh.lblSj = (TextView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_lblSj);
				vh.imgT = (ImageView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_imgT);
				vh.imgLw = (ImageView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_ImgPic);
				
				vh.imgNew = (ImageView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_imgNew);
				vh.lblSm = (TextView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_lblSm);
				vh.lblLy = (TextView) convertView.findViewById(R.id.Yd_Lst_WdLwMx_Item_lblSj_lblLy);
				vh.Rel = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout2);

				convertView.setTag(vh);
				
			} else {
				vh = (VH) convertView.getTag();
			}

			xItem = xInfo.get(position);
			vh.lblXm.setText(String.valueOf(xItem.getstrZsrName()) + "(" + xItem.getstrZsrSex() + ")");
			
			// Each slash in the time text becomes a hyphen.
			vh.lblSj.setText(xItem.getstrZsSj().replace("/", "-"));
			vh.lblSm.setText("您收到一份价值" + String.valueOf(xItem.getIlwjz()) + "币的礼物:" + xItem.getstrLwMc());
			
			if (xItem.getstrZsLy().equals(""))
			{
				vh.lblLy.setText("没有留言...");
			}
			else
			{
				vh.lblLy.setText("留言:"+xItem.getstrZsLy());
			}
			
			// The new marker shows only when getIzszt is 0.
			if (xItem.getIzszt() == 0)
			{
				vh.imgNew.setVisibility(View.VISIBLE);
			}
			else
			{
				vh.imgNew.setVisibility(View.GONE);
			}
			
			///添加图像////
			
			if (xItem.getstrZsrTx().equals("")) {
				// Cancels any image load still pending for this recycled view, so a late download
				// cannot replace the default avatar. Sex text 男 picks one default, and any other
				// value picks the other.
				ImageLoader.getInstance().cancelDisplayTask(vh.imgT);
				
				if (xItem.getstrZsrSex().equals("男"))
				{
					vh.imgT.setImageResource(R.drawable.t_myinfo_tx_mr);
				}
				else
				{
					vh.imgT.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
				}
				
			} else {
				F_ViewTx("http://files.example:8803/" + xItem.getstrZsrTx(), vh.imgT);
			}
			
			String resName = "R.drawable.t_ydlw_"+xItem.getstrLwNo();
			
			try {
				// Finds the static field in R.drawable named t_ydlw_ plus the gift number by
				// reflection; getInt ignores its argument for a static field. When no field
				// matches, the exception is caught and the image is not changed.
				Field field = drawable.getField("t_ydlw_"+xItem.getstrLwNo());
				int res_ID = field.getInt(field.getName());
				
				vh.imgLw.setImageResource(res_ID);

			} catch (Exception e) {

			}
			
			////Rel////
		    vh.Rel.setTag(position);
		    vh.Rel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// v has this id, so findViewById returns v itself. Its tag gives the row
					// index, and the message carries the index, sender id and name to case 33.
					RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.RelativeLayout2);
					 int Ipos = Integer.valueOf(Tv.getTag().toString());

					 Message msg=new Message();
					 msg.arg1 =Ipos ;
					 msg.arg2 = BjInfo.get(Ipos).getIzsrId();
					 msg.obj = BjInfo.get(Ipos).getstrZsrName();
					 msg.what = 33;
					 mHandler.sendMessage(msg);
				}
			});
		    
		    vh.lblLy.setTag(position);
		    vh.lblLy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens Gg_NrView with the full message text of the tapped row.
					TextView  Tv = (TextView) v.findViewById(R.id.Yd_Lst_WdLwMx_Item_lblSj_lblLy);
					int Ipos = Integer.valueOf(Tv.getTag().toString());
					
					Intent Ita=new Intent();
					Ita.putExtra("nr", BjInfo.get(Ipos).getstrZsLy());
					Ita.setClass(Con, Gg_NrView.class);
					startActivityForResult(Ita, 0);
				}
			});
		    
			return convertView;

		}
	}
	
	/**
	 * Holds one row's views, so getView looks them up once per inflated row.
	 */
	static class VH
	{  
	    private TextView lblXm;  
	    private TextView lblSj;
	    private ImageView imgT,imgNew;
	    private ImageView imgLw;
	    private TextView lblSm,lblLy;
	    private RelativeLayout Rel;
	}
	
	/**
	 * R.drawable as a Class object, used by getView to find gift images by name.
	 */
	Class drawable = R.drawable.class;
}
