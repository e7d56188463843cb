/*
 * Shows step-count rankings in a pull-to-refresh list and lets the user act on a listed person
 * from a pop-up menu. Rankings can be by period (day, week, month, or term/year) and by grouping
 * (院系/处室 totals, 班级/部门 totals, or individual people). Tab, date and refresh listeners set Isel and
 * Isearch, clear the matching list, bind a fresh adapter and call F_GetData. F_GetData starts a
 * background loader that holds hd, and the loader's reply comes back to handleMessage.
 * handleMessage shows a reply only if it comes from the loader now stored for that grouping and
 * period. Paging and loading state live in shared fields (I_load, the B_Load flags, the Ipage and
 * Isize counters, D_Sy), and menu actions start further background jobs while updating the row
 * data locally at once.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.Toast;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Gg_WebView;
import java.util.Locale;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import com.valroro.pub.Item_MyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Yd_Lst_Ph_Ls_Jb extends Activity {
	/**
	 * Application object read for the signed-in user's record (getP_MyInfo().get(0), which
	 * supplies user id, group id, name and a display scale) and for getP_Bgxms(), which switches
	 * every label between school wording and enterprise wording.
	 */
	public MyApplication AppData;
	
	private ImageView imgFh,imgHelp;
	private RelativeLayout RelInfo,RelTx;
	/**
	 * Vpop holds the content of the add-friend dialog, rebuilt each time that dialog opens. Vmenu
	 * is the content of the row menu pop-up and also its anchor view when the menu is shown.
	 */
	private View Vpop,Vmenu;
	/**
	 * Row action menu: filled and shown by message 33, closed by its cancel label or by any item
	 * click before that item's action runs.
	 */
	private PopupWindow Pop_Menu;
	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	
	private String strUserTx;
	private TextView txtUserNc;
	private EditText txtUserDh,txtUserSsCs;
	private ImageView txtUserTx,ImgTx;
	private String strUserName;
	
	/**
	 * Friend-status check started from the add-friend dialog. Message 34 reads getIzt() from this
	 * field, so the field must still hold the same check when its reply arrives.
	 */
	private Data_PdSfHy D_PdHy;
	/**
	 * User id of the person whose menu was opened, taken from msg.arg2 in message 33. Used by
	 * follow, unfollow, add friend and gift.
	 */
	private int IhyId=0;
	/**
	 * Display name of the person whose menu was opened, from msg.obj in message 33. It is shown in
	 * the add-friend dialog and passed on to the friend request, the notifications and the gift
	 * screen.
	 */
	private String strStuName="";
	/**
	 * Text that pre-fills the two boxes of the add-friend dialog; set from the chosen row just
	 * before the dialog is built.
	 */
	private String strSzSf="";
	private String strSzCs="";
	/**
	 * Stored avatar path of the chosen person. An empty string makes the add-friend dialog show
	 * the built-in default picture instead of loading one.
	 */
	private String strStuTx="";
	
	/**
	 * Full-screen pop-up that shows one enlarged avatar for message 50; a tap on its layout closes
	 * it.
	 */
	private PopupWindow popuwindow;
	
	private String strSel="班级";
	private TextView lblSelBj,lblSelYx,lblSelXs;
	/**
	 * Ipos is the row index taken from msg.arg1 by messages 33, 50 and 51. Isel is the grouping: 0
	 * for 院系/处室 totals, 1 for 班级/部门 totals, 2 for individual people. Ipos indexes the individual
	 * lists, so it only makes sense while Isel is 2.
	 */
	private int Ipos=0,Isel=0,Itmp=0;
	 
	
	private RefreshListView Lv;
	private ImageView imgLoad;
	private boolean isPos=false;
	/**
	 * 1 while a pull-down refresh started by message 30 is in flight. Only message 30 sets it to
	 * 1, and every result or give-up path in the handler puts it back to 0, so a second refresh is
	 * refused until then.
	 */
	private int I_load=0;
	private TextView lblLoad;
	/**
	 * Set to 1 just before a following-page request and to 0 after a refresh request.
	 */
	public int I_Ms=0;
	 
	
	private TextView lblR,lblXq,lblZ,lblY;
	 private ImageView imgR,imgXq,imgZ,imgY;
	 
	private View V_Rq,V_Tx;
 	private RelativeLayout RelRq;
 	private TextView lblRq,lblYxMc,lblBjMc,lblMyPm,lblMyRs,lblMyGls,lblMyMc,Rq_lblYear,Rq_lblMonth,Rq_lblYear_Add 
 				,Rq_lblMonth_Add,Rq_lblYear_Pre,Rq_lblMonth_Pre,lblPopQx;
 	/**
 	 * strRq holds the text last put into the period label lblRq.
 	 */
 	private String strRq,strPmR,strScR,strGlsR,strPmXq,strScXq,strGlsXq,strPmZ,strScZ,strGlsZ,strPmY,strScY,strGlsY
 					,strScRa,strScXqa,strScZa,strScYa;
 	/**
 	 * Reused to resize the menu grid each time message 33 opens the menu.
 	 */
 	private RelativeLayout.LayoutParams linearParams; 
 	private Calendar calendar;
 	private ImageView imgSel_WzGx;
 	/**
 	 * Friend-request option, toggled between 1 and 0 by the image in the add-friend dialog and
 	 * passed to the friend-add job in message 34. It is reset to 1 each time the dialog opens.
 	 */
 	private int Iwzgx=1;
 	private AlertDialog Ad;
	private Data_GgEdit D_edit;
 	
 	 /**
 	  * Row count of the last page received for each period. It is compared with 100 to decide
 	  * whether another page may exist, and reset to 0 by every tab click and pull-down refresh.
 	  */
 	 private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;
 	 
 	 
 	 /**
 	  * True means no further page should be requested for that period. A page of exactly 100 rows
 	  * sets the flag false, and any other count sets it true. For example, 100 rows leave pull-up
 	  * paging open, while 63 rows close it.
 	  */
 	 public boolean B_LoadR,B_LoadXq,B_LoadZ,B_LoadY;
 	 /**
 	  * Year, month and day sent to the grouped loaders. They are changed by the two date pickers
 	  * and put back to today by every grouping or period tab click.
 	  */
 	 private int Iyeara,Imontha,Idaya;
 	 
 	 /**
 	  * One adapter per period for each kind of list. Adp_YdPm_A shows individual rows, and
 	  * Adp_YxPm_A shows grouped rows with Isel passed in as its first argument. Each is rebuilt
 	  * whenever its list is replaced or cleared for a fresh load.
 	  */
 	 private Adp_YdPm_A Adp_R,Adp_Xq,Adp_Z,Adp_Y;
 	 private Adp_YxPm_A Adp_R_Yx,Adp_Xq_Yx,Adp_Z_Yx,Adp_Y_Yx
 	 					,Adp_R_Bj,Adp_Xq_Bj,Adp_Z_Bj,Adp_Y_Bj;
 	 
 	 /**
 	  * Loaders for individual rankings, one per period. handleMessage compares msg.obj with these
 	  * fields by identity, so storing a new loader makes replies from the previous one for that
 	  * slot count as stale.
 	  */
 	 private Data_Yd_Pm_Jb D_R,D_Xq,D_Z,D_Y;
 	 /**
 	  * Holds the individual loader whose first page is still out, or null. While it equals the
 	  * current period's loader, message 20 refuses to request a following page. Any message whose
 	  * obj is this loader clears it.
 	  */
 	 private Data_Yd_Pm_Jb D_Sy; //职工首页还没回来的加载
 	 /**
 	  * Loaders for grouped rankings, one per period for each grouping: Yx for Isel 0 and Bj for
 	  * Isel 1.
 	  */
 	 private Data_Yd_Pm_Ls_Jb D_R_Yx,D_Xq_Yx,D_Z_Yx,D_Y_Yx
 	 					,D_R_Bj,D_Xq_Bj,D_Z_Bj,D_Y_Bj;
 	 /**
 	  * Grouped lists per period. A first-page reply replaces each field with the loader's own list
 	  * before a new adapter is bound, so later appends in message 28 go into the very list that
 	  * adapter shows.
 	  */
 	 private ArrayList<Item_Gx_YxPm> xInfo_R_Yx=new ArrayList<Item_Gx_YxPm>(),xInfo_Z_Yx=new ArrayList<Item_Gx_YxPm>()
 	 									,xInfo_Y_Yx=new ArrayList<Item_Gx_YxPm>(),xInfo_Xq_Yx=new ArrayList<Item_Gx_YxPm>();
 	 
 	 private ArrayList<Item_YdPx> xInfo_R=new ArrayList<Item_YdPx>(),xInfo_Z=new ArrayList<Item_YdPx>()
				,xInfo_Y=new ArrayList<Item_YdPx>(),xInfo_Xq=new ArrayList<Item_YdPx>();
 	 
 	 private ArrayList<Item_Gx_YxPm>  xInfo_R_Bj=new ArrayList<Item_Gx_YxPm>(),xInfo_Z_Bj=new ArrayList<Item_Gx_YxPm>()
	 									,xInfo_Y_Bj=new ArrayList<Item_Gx_YxPm>(),xInfo_Xq_Bj=new ArrayList<Item_Gx_YxPm>();
 
 	 /**
 	  * One-based page numbers per period. onLoadingMore adds one, message 20 takes it back when
 	  * the request is refused, and tab clicks and pull-down refresh reset all four to 1.
 	  */
 	 private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;
 	 /**
 	  * Today's date and week of year, read once in onCreate and never advanced. Every tab click
 	  * copies the date fields back into the picked-date fields.
 	  */
 	 private int Iyear,Imonth,Iday,Iweek;
 	 /**
 	  * Period shown: 0 for day, 1 for week, 2 for month, 3 for term or year (labelled 本学期 or 本年度).
 	  * Together with Isel it picks the list, adapter and loader that every handler branch touches.
 	  */
 	 private int Isearch;
 	 
 	 private Data_YdGz_Add D_GzAdd;
 	 
 	 /**
 	  * Menu titles in grid order. The item-click listener dispatches by comparing the tapped title
 	  * text with these exact strings, so a renamed title needs its equals check changed as well.
 	  * Index 2 is rewritten to 取消关注 or 关注Ta each time message 33 opens the menu.
 	  */
 	 private String[] strMenu={"计步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
 	 /**
 	  * Menu icons, matched to strMenu by index, so both arrays must keep the same length and
 	  * order.
 	  */
 	 private int[] Imenu={R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_like3
 	 						,R.drawable.t_gg_menu_qt38,R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
 	 
 	 
 	 /**
 	  * Six zero counts handed to the menu adapter beside the titles and icons.
 	  */
 	 private int[] ImenuSl=new int[6];
 //判断学生是否已经被加入


	private Handler hd = new Handler(){  
		// Runs on the main thread, because hd is created while the activity is constructed.
		// Message codes: 1 to 4 are first pages for day, week, month and term; 9 opens a group's
		// detail list; 20 asks for a following page; 27 replaces the current list; 28 appends a
		// following page; 30 refreshes; 33 opens the row menu; 34 is the friend-status result; 50
		// shows an avatar; 51 opens a profile.
		public void handleMessage(Message msg) {  
			Data_SysMsg_Add D_sysMsg;
			Data_SendMsg_Add D_SendMsg;
			Data_StuToHyAdd Dhy_Add;
			// Shared by message 9, and replaced by a fresh Intent in message 51.
			Intent Itm = new Intent();
			// Runs before the code switch, so any reply from the pending first-page loader ends
			// the wait, whatever its code. Message 20 may then page that period again.
			if(msg.obj==D_Sy) //首页已回来
				D_Sy=null;
			switch (msg.what){
			case 1:  //读取数据完成
				// Replies from a loader that has since been replaced are dropped here before
				// touching the list view. For example, if the user taps the 班级 tab while the 院系
				// day load is still out, Isel is 1 and the old D_R_Yx reply no longer matches
				// D_R_Bj.
				if(msg.obj!=(Isel==0?D_R_Yx:Isel==1?D_R_Bj:D_R)) //已被新的加载取代
					break;

				// The header and footer are hidden and I_load cleared before the period check.
				// That way a reply for a period the user has already left still ends the loading
				// state.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				if(Isearch!=0) //别的时段已被选中: 它的列表和汇总不放上
					break;

				switch(Isel){
				case 0:

					// Clearing the old list empties whatever adapter still shows it. The field
					// then points at the loader's list, which the new adapter below takes over.
					xInfo_R_Yx.clear();

					xInfo_R_Yx=D_R_Yx.getLc(); 

					if(xInfo_R_Yx.size()>0){
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
						//定义个人信息
						if (xInfo_R_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());
							// The average is parsed as an int. A value of 0 shows the rank as
							// "---" instead of a number, and text that is not an integer makes
							// Integer.valueOf throw NumberFormatException out of the handler.
							if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							// Example: an average of 8000 and a total of 240000 produce
							// "人均:8000步/总共:240000步". The next line builds the head-count text the
							// same way from the assessed count and the total count.
							lblMyGls.setText("人均:"+xInfo_R_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");

							xInfo_R_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						// An empty page hides the summary strip and reuses the loading image and
						// label as the empty-state notice.
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					// A new adapter is built for every first page, holding Isel, the new list and
					// hd. Setting it on Lv replaces whatever the list showed before.
					Adp_R_Yx=new Adp_YxPm_A(Isel,xInfo_R_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					break;

				case 1:

					xInfo_R_Bj.clear();

					xInfo_R_Bj=D_R_Bj.getLc(); 

					if(xInfo_R_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						lblLoad.setVisibility(View.GONE);
						//定义个人信息
						if (xInfo_R_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_R_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");

							xInfo_R_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}


					}else{

						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_R_Bj=new Adp_YxPm_A(Isel,xInfo_R_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					break;



				// Individual pages carry no own-summary row, so the strip is hidden and every row
				// is listed. This is also the only grouping whose first page sets the no-more-data
				// flag.
				case 2:

					RelInfo.setVisibility(View.GONE);

					xInfo_R.clear();

					xInfo_R=D_R.getLc(); 
					// Example: a first page of 100 rows leaves B_LoadR false, so a pull-up may
					// request page 2. A first page of 63 sets it true, and the next pull-up only
					// shows the no-more-data toast.
					B_LoadR = xInfo_R.size() != 100; //满页则可能还有下一页

					if(xInfo_R.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					// The individual adapter gets 0 as its first argument rather than Isel.
					Adp_R=new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}

				break;

			case 2:  //读取数据完成
				// Week replies follow the same steps as the day branch, checked against the week
				// loaders, and are only shown while Isearch is 1.
				if(msg.obj!=(Isel==0?D_Z_Yx:Isel==1?D_Z_Bj:D_Z)) //已被新的加载取代
					break;

				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				if(Isearch!=1) //别的时段已被选中: 它的列表和汇总不放上
					break;

				// The grouping decides both the list filled and the adapter type. Isel 0 and 1
				// strip an own-summary first row, while Isel 2 lists every row and records whether
				// a following page may exist.
				switch(Isel){
				case 0:

					xInfo_Z_Yx.clear();

					xInfo_Z_Yx=D_Z_Yx.getLc(); 

					if(xInfo_Z_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Z_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Z_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");

							xInfo_Z_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Z_Yx=new Adp_YxPm_A(Isel,xInfo_Z_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					break;

				case 1:

					xInfo_Z_Bj.clear();

					xInfo_Z_Bj=D_Z_Bj.getLc(); 

					if(xInfo_Z_Bj.size()>0){
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Z_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Z_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");

							xInfo_Z_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Z_Bj=new Adp_YxPm_A(Isel,xInfo_Z_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);

					xInfo_Z.clear();

					xInfo_Z=D_Z.getLc(); 
					// Same page-full rule as the day list. A week page of exactly 100 individuals
					// keeps pull-up paging open.
					B_LoadZ = xInfo_Z.size() != 100; //满页则可能还有下一页

					if(xInfo_Z.size()>0){
						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Z=new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}



				break;
			case 3:  //读取数据完成
				// Month replies are accepted only from the month loader of the current grouping,
				// and shown only while Isearch is 2.
				if(msg.obj!=(Isel==0?D_Y_Yx:Isel==1?D_Y_Bj:D_Y)) //已被新的加载取代
					break;

				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				// A month reply arriving after the user switched to another period still resets
				// the loading state above, but leaves the list and summary of the new period
				// alone.
				if(Isearch!=2) //别的时段已被选中: 它的列表和汇总不放上
					break;

				switch(Isel){
				case 0:

					xInfo_Y_Yx.clear();

					xInfo_Y_Yx=D_Y_Yx.getLc(); 

					if(xInfo_Y_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						//定义个人信息
						if (xInfo_Y_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Y_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");

							// The own-summary row is removed only after all four summary labels
							// have been read from it.
							xInfo_Y_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Y_Yx=new Adp_YxPm_A(Isel,xInfo_Y_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					break;

				case 1:

					xInfo_Y_Bj.clear();

					xInfo_Y_Bj=D_Y_Bj.getLc(); 

					if(xInfo_Y_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Y_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Y_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");

							xInfo_Y_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}
					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Y_Bj=new Adp_YxPm_A(Isel,xInfo_Y_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);

					xInfo_Y.clear();

					xInfo_Y=D_Y.getLc(); 
					// A month page of exactly 100 individuals leaves paging open; any smaller
					// count, including 0, closes it.
					B_LoadY = xInfo_Y.size() != 100; //满页则可能还有下一页

					if(xInfo_Y.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

					}else{
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Y=new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}



				break;
			case 4:  //读取数据完成
				// Term or year replies are checked against the loaders stored for Isearch 3.
				if(msg.obj!=(Isel==0?D_Xq_Yx:Isel==1?D_Xq_Bj:D_Xq)) //已被新的加载取代
					break;

				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				// Only shown while the term or year tab is selected.
				if(Isearch!=3) //别的时段已被选中: 它的列表和汇总不放上
					break;

				switch(Isel){
				case 0:

					xInfo_Xq_Yx.clear();

					xInfo_Xq_Yx=D_Xq_Yx.getLc(); 

					if(xInfo_Xq_Yx.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");

						//定义个人信息
						if (xInfo_Xq_Yx.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Xq_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Yx.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");

							xInfo_Xq_Yx.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}

					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Xq_Yx=new Adp_YxPm_A(Isel,xInfo_Xq_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					break;

				case 1:

					xInfo_Xq_Bj.clear();

					xInfo_Xq_Bj=D_Xq_Bj.getLc(); 

					if(xInfo_Xq_Bj.size()>0){

						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						//定义个人信息
						if (xInfo_Xq_Bj.get(0).getItmp()==1){
							RelInfo.setVisibility(View.VISIBLE);

							lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());
							if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())>0){
								lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
							}else{
								lblMyPm.setText("---");
							}
							lblMyGls.setText("人均:"+xInfo_Xq_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Bj.get(0).getstrZgl()+"步");
							lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");

							xInfo_Xq_Bj.remove(0);  //删除本人资料
						}else{
							RelInfo.setVisibility(View.GONE);
						}


					}else{
						RelInfo.setVisibility(View.GONE);
						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}

					Adp_Xq_Bj=new Adp_YxPm_A(Isel,xInfo_Xq_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					break;

				case 2:

					RelInfo.setVisibility(View.GONE);


					xInfo_Xq.clear();

					xInfo_Xq=D_Xq.getLc(); 
					// Term lists use the same 100-row page size to decide whether another page may
					// follow.
					B_LoadXq = xInfo_Xq.size() != 100; //满页则可能还有下一页

					if(xInfo_Xq.size()>0){

						imgLoad.setVisibility(View.GONE);	
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}else{

						//如果加载数据为空,这要显示错误信息
						imgLoad.setVisibility(View.VISIBLE);	
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
					}
					Adp_Xq=new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Ls_Jb.this,hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}



				break;


			// msg.arg2 carries the group's id and msg.obj its name, so obj must be non-null for
			// Isel 0. Isel 0 opens Yd_Gx_YxBjPhLst_Jb with the id and name, Isel 1 opens
			// Yd_Gx_BjXsPhLst with type 0 and opt 0, and Isel 2 opens nothing.
			case 9:  //查看明细

				switch (Isel){
				case 0:
					Itm.putExtra("id", msg.arg2);
					Itm.putExtra("yxmc", msg.obj.toString());
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Gx_YxBjPhLst_Jb.class);
					startActivityForResult(Itm, 0);
					break;
				case 1:
				{
					Intent It1 = new Intent();
					It1.putExtra("id", msg.arg2);
					It1.putExtra("type", 0);
					It1.putExtra("opt", 0);
					It1.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Gx_BjXsPhLst.class);
					startActivityForResult(It1, 0);
					break;
				}
				}

				break;


			// Pull-up to load more for the current group. It goes ahead only when no load is
			// running (I_load==0), the group's first page has come (D_Sy) and the group's
			// no-more-data flag is still false; otherwise the page counted up is taken back.
			case 20:     //上滑动拉,加载记录

				// Only the counter of the period being shown was raised by onLoadingMore, so only
				// that period's branch runs.
				switch (Isearch){

				case 0:

					// D_Sy equals D_R while the individual day first page is still out. A pull-up
					// in that window takes the refusal branch below instead of asking for page 2
					// before page 1 is shown.
					if(I_load==0 && D_Sy!=D_R) //表示未加载, 首页也已回来
					{
						if(B_LoadR==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							// Only individual rankings page further. For the grouped lists the
							// no-more-data flag is set on the first pull-up, so they keep just
							// their first page.
							if (Isel==2){  
								// xIndex 28 marks a following page, and it is not below 5, so D_Sy
								// is left alone. The reply is handled by message 28, which appends
								// it.
								F_GetData(0,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							// The flag was set by an earlier short page, so nothing is requested
							// and the footer is closed at once.
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						// Takes back the increment from onLoadingMore. For example, IpageR was 2,
						// became 3 on the pull, and returns to 2, so the next pull asks for page 3
						// again.
						IpageR--; //这一页没有加载
					}
					break;

				case 1:

					// Same guard for the week list, keyed on the pending week loader.
					if(I_load==0 && D_Sy!=D_Z) //表示未加载, 首页也已回来
					{
						if(B_LoadZ==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(1,28);
							}else{
								B_LoadZ = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;	
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						// The week page counter is stepped back so that page will be asked for on
						// the next pull.
						IpageZ--; //这一页没有加载
					}
					break;

				case 2:

					// Same guard for the month list, keyed on the pending month loader.
					if(I_load==0 && D_Sy!=D_Y) //表示未加载, 首页也已回来
					{
						if(B_LoadY==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(2,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageY--; //这一页没有加载
					}
					break;

				case 3:     

					// Same guard for the term or year list.
					if(I_load==0 && D_Sy!=D_Xq) //表示未加载, 首页也已回来
					{
						if(B_LoadXq==false){ //还有数据可加载
							//设置加载标志
							I_Ms=1;
							if (Isel==2){  
								F_GetData(3,28);
							}else{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();	
								I_load=0;
							}

						}else{
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						// The term page counter is stepped back because no request went out.
						IpageXq--; //这一页没有加载
					}
					break;

				}			

				break;

			case 27:

				// Yields Isearch only when msg.obj is the loader stored for the current period and
				// grouping, and -1 otherwise. With -1 no inner case runs, and only the loading
				// reset after this switch takes effect.
				switch (msg.obj==(Isearch==0?(Isel==0?D_R_Yx:Isel==1?D_R_Bj:D_R):Isearch==1?(Isel==0?D_Z_Yx:Isel==1?D_Z_Bj:D_Z)
						:Isearch==2?(Isel==0?D_Y_Yx:Isel==1?D_Y_Bj:D_Y):(Isel==0?D_Xq_Yx:Isel==1?D_Xq_Bj:D_Xq))?Isearch:-1){ //别的时段的下拉回来,不动此刻的列表
				case 0:

					switch (Isel) {
					case 0:

						if (D_R_Yx.getLc().size()>0){

							// IsizeR is taken before the own-summary row is removed. A page of 100
							// rows that includes the summary therefore still counts as full and
							// keeps paging open.
							IsizeR=D_R_Yx.getLc().size();

							xInfo_R_Yx= D_R_Yx.getLc();

							if(xInfo_R_Yx.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

								//定义个人信息
								if (xInfo_R_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_R_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");

									xInfo_R_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							// This adapter was created when this grouping and period were last
							// selected. It is notified here rather than replaced.
							Adp_R_Yx.notifyDataSetChanged();
						}
						break;

					case 1:

						if (D_R_Bj.getLc().size()>0){

							IsizeR=D_R_Bj.getLc().size();

							xInfo_R_Bj= D_R_Bj.getLc();

							if(xInfo_R_Bj.size()>0){
								//添加数据
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								//定义个人信息
								if (xInfo_R_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_R_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_R_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");

									xInfo_R_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_R_Bj.notifyDataSetChanged();

						}

						break;
					case 2:

						// Nothing changes when the loader returned no rows. IsizeR then keeps its
						// earlier value, which tab clicks and pull-down refresh reset to 0.
						if (D_R.getLc().size()>0){

							RelInfo.setVisibility(View.GONE);

							IsizeR=D_R.getLc().size();

							xInfo_R= D_R.getLc();

							if(xInfo_R.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_R.notifyDataSetChanged();

						}
						break;
					}

					// Example: IsizeR of 100 clears the flag so a pull-up may page again. IsizeR
					// of 0, left from a reset with an empty reply, sets the flag and stops paging.
					if (IsizeR==100){
						B_LoadR = false;
					}else{
						B_LoadR = true;
					}

					break;


				case 1:

					switch (Isel) {
					case 0:

						// For the week 院系 list the loading notice is hidden before the list is
						// checked, because the enclosing test already found at least one row.
						if (D_Z_Yx.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ=D_Z_Yx.getLc().size();

							xInfo_Z_Yx= D_Z_Yx.getLc();
							if(xInfo_Z_Yx.size()>0){
								//定义个人信息
								if (xInfo_Z_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Z_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");

									xInfo_Z_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}

							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z_Yx.notifyDataSetChanged();
						}	

						break;

					case 1:

						if (D_Z_Bj.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ=D_Z_Bj.getLc().size();

							xInfo_Z_Bj= D_Z_Bj.getLc();

							if(xInfo_Z_Bj.size()>0){
								//定义个人信息
								if (xInfo_Z_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);
									lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									double Dyb,Daq;
									Dyb=Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
									Daq=Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+xInfo_Z_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Z_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");

									xInfo_Z_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z_Bj.notifyDataSetChanged();
						}	
						break;
					case 2:
						if (D_Z.getLc().size()>0){

							IsizeZ=D_Z.getLc().size();

							xInfo_Z= D_Z.getLc();

							if(xInfo_Z.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Z.notifyDataSetChanged();

						}
						RelInfo.setVisibility(View.GONE);
						break;

					}
					// The week flag follows the same 100-row rule using IsizeZ.
					if (IsizeZ==100){
						B_LoadZ = false;
					}else{
						B_LoadZ = true;
					}

					break;
				case 2:

					switch (Isel) {
					case 0:
						if (D_Y_Yx.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");

							IsizeY=D_Y_Yx.getLc().size();

							xInfo_Y_Yx= D_Y_Yx.getLc();
							if(xInfo_Y_Yx.size()>0){
								//定义个人信息
								if (xInfo_Y_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									double Dyb,Daq;
									Dyb=Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
									Daq=Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+xInfo_Y_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");

									xInfo_Y_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}

							Adp_Y_Yx.notifyDataSetChanged();
						}	
						break;

					case 1:

						if (D_Y_Bj.getLc().size()>0){
							//添加数据
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY=D_Y_Bj.getLc().size();

							xInfo_Y_Bj= D_Y_Bj.getLc();

							if(xInfo_Y_Bj.size()>0){
								//定义个人信息
								if (xInfo_Y_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Y_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Y_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");

									xInfo_Y_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Y_Bj.notifyDataSetChanged();
						}	

						break;
					case 2:
						if (D_Y.getLc().size()>0){

							IsizeY=D_Y.getLc().size();

							xInfo_Y= D_Y.getLc();

							if(xInfo_Y.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Y.notifyDataSetChanged();

						}
						RelInfo.setVisibility(View.GONE);
						break;

					}
					// The month flag follows the same 100-row rule using IsizeY.
					if (IsizeY==100){
						B_LoadY = false;
					}else{
						B_LoadY = true;
					}
					break;
				case 3:
					switch (Isel) {
					case 0:


						if (D_Xq_Yx.getLc().size()>0){

							IsizeXq=D_Xq_Yx.getLc().size();

							xInfo_Xq_Yx= D_Xq_Yx.getLc();
							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if(xInfo_Xq_Yx.size()>0){
								//定义个人信息
								if (xInfo_Xq_Yx.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Xq_Yx.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Yx.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");

									xInfo_Xq_Yx.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}


							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq_Yx.notifyDataSetChanged();

						}	

						break;

					case 1:

						if (D_Xq_Bj.getLc().size()>0){

							IsizeXq=D_Xq_Bj.getLc().size();

							xInfo_Xq_Bj= D_Xq_Bj.getLc();

							imgLoad.setVisibility(View.GONE);	
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");

							if(xInfo_Xq_Bj.size()>0){
								//定义个人信息
								if (xInfo_Xq_Bj.get(0).getItmp()==1){
									RelInfo.setVisibility(View.VISIBLE);

									lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());
									if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())>0){
										lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
									}else{
										lblMyPm.setText("---");
									}
									lblMyGls.setText("人均:"+xInfo_Xq_Bj.get(0).getstrWcGl()+"步/总共:"+xInfo_Xq_Bj.get(0).getstrZgl()+"步");
									lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");

									xInfo_Xq_Bj.remove(0);  //删除本人资料
								}else{
									RelInfo.setVisibility(View.GONE);
								}
							}else{
								RelInfo.setVisibility(View.GONE);
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq_Bj.notifyDataSetChanged();
						}	

						break;
					case 2:

						if (D_Xq.getLc().size()>0){

							IsizeXq=D_Xq.getLc().size();

							xInfo_Xq= D_Xq.getLc();

							if(xInfo_Xq.size()>0){
								imgLoad.setVisibility(View.GONE);	
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");

							}else{
								//如果加载数据为空,这要显示错误信息
								imgLoad.setVisibility(View.VISIBLE);	
								lblLoad.setVisibility(View.VISIBLE);
								lblLoad.setText("没有数据可以加载...");
							}
							Adp_Xq.notifyDataSetChanged();

						}

						RelInfo.setVisibility(View.GONE);
						break;

					}
					// The term flag follows the same 100-row rule using IsizeXq.
					if (IsizeXq==100){
						B_LoadXq = false;
					}else{
						B_LoadXq = true;
					}
					break;

				}	


				// Runs for every outcome of this message, including the -1 case, so the pull
				// header and footer never stay open.
				Lv.hideHeaderView();
				Lv.hideFooterView();	
				I_load=0;

				break;



			// Appends a following page to the list already bound to the adapter of the period whose loader answered. No
			// own-summary row is stripped on this path.
			case 28:  //处理数据

				// Finds the period whose loader for the current grouping sent the page. A page
				// then lands in the period that asked for it, even if the user has since changed
				// tabs. A reply matching none of the four is treated as stale.
				switch (msg.obj==(Isel==0?D_R_Yx:Isel==1?D_R_Bj:D_R)?0:msg.obj==(Isel==0?D_Z_Yx:Isel==1?D_Z_Bj:D_Z)?1
						:msg.obj==(Isel==0?D_Y_Yx:Isel==1?D_Y_Bj:D_Y)?2:msg.obj==(Isel==0?D_Xq_Yx:Isel==1?D_Xq_Bj:D_Xq)?3:-1){ //下一页加到发出它的时段

				case 0:


					// A page arriving after the period was marked complete is not appended; only
					// the toast shows.
					if(B_LoadR==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{


						switch (Isel) {
						case 0:

							if (D_R_Yx.getLc().size()>0){

								IsizeR=D_R_Yx.getLc().size();
								// Copies each row of the new page onto the list the adapter
								// already holds, so the view grows in place. Example: 100 rows
								// shown plus a page of 40 gives 140 rows, and IsizeR becomes 40,
								// which closes paging below.
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R_Yx.add(D_R_Yx.getLc().get(i));
								}
								Adp_R_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_R_Bj.getLc().size()>0){

								IsizeR=D_R_Bj.getLc().size();
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R_Bj.add(D_R_Bj.getLc().get(i));
								}
								Adp_R_Bj.notifyDataSetChanged();
							}	

							break;
						case 2:

							if (D_R.getLc().size()>0){

								IsizeR=D_R.getLc().size();
								for(int i=0;i<IsizeR;i++)
								{
									xInfo_R.add(D_R.getLc().get(i));
								}
								Adp_R.notifyDataSetChanged();
							}	
							break;
						}

						// A full page of 100 keeps the period open for another pull-up, and
						// anything shorter closes it.
						if (IsizeR==100){
							B_LoadR = false;
						}else{
							B_LoadR = true;
						}

					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	

					I_load=0;
					break;

				case 1:

					// Week pages are appended under the same rule, gated by B_LoadZ.
					if(B_LoadZ==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{
						switch (Isel) {
						case 0:

							if (D_Z_Yx.getLc().size()>0){

								IsizeZ=D_Z_Yx.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z_Yx.add(D_Z_Yx.getLc().get(i));
								}
								Adp_Z_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_Z_Bj.getLc().size()>0){

								IsizeZ=D_Z_Bj.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z_Bj.add(D_Z_Bj.getLc().get(i));
								}
								Adp_Z_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:

							if (D_Z.getLc().size()>0){

								IsizeZ=D_Z.getLc().size();
								for(int i=0;i<IsizeZ;i++)
								{
									xInfo_Z.add(D_Z.getLc().get(i));
								}
								Adp_Z.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeZ==100){
							B_LoadZ = false;
						}else{
							B_LoadZ = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				case 2:

					// Month pages are appended under the same rule, gated by B_LoadY.
					if(B_LoadY==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{
						switch (Isel) {
						case 0:

							if (D_Y_Yx.getLc().size()>0){

								IsizeY=D_Y_Yx.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y_Yx.add(D_Y_Yx.getLc().get(i));
								}
								Adp_Y_Yx.notifyDataSetChanged();
							}	
							break;

						case 1:

							if (D_Y_Bj.getLc().size()>0){

								IsizeY=D_Y_Bj.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y_Bj.add(D_Y_Bj.getLc().get(i));
								}
								Adp_Y_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:
							if (D_Y.getLc().size()>0){

								IsizeY=D_Y.getLc().size();
								for(int i=0;i<IsizeY;i++)
								{
									xInfo_Y.add(D_Y.getLc().get(i));
								}
								Adp_Y.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeY==100){
							B_LoadY = false;
						}else{
							B_LoadY = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				case 3:

					// Term pages are appended under the same rule, gated by B_LoadXq.
					if(B_LoadXq==true){
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{

						switch (Isel) {
						case 0:

							if (D_Xq_Yx.getLc().size()>0){

								IsizeXq=D_Xq_Yx.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq_Yx.add(D_Xq_Yx.getLc().get(i));
								}
								Adp_Xq_Yx.notifyDataSetChanged();
							}	

							break;

						case 1:

							if (D_Xq_Bj.getLc().size()>0){

								IsizeXq=D_Xq_Bj.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq_Bj.add(D_Xq_Bj.getLc().get(i));
								}
								Adp_Xq_Bj.notifyDataSetChanged();
							}	
							break;
						case 2:

							if (D_Xq.getLc().size()>0){

								IsizeXq=D_Xq.getLc().size();
								for(int i=0;i<IsizeXq;i++)
								{
									xInfo_Xq.add(D_Xq.getLc().get(i));
								}
								Adp_Xq.notifyDataSetChanged();
							}	
							break;
						}

						if (IsizeXq==100){
							B_LoadXq = false;
						}else{
							B_LoadXq = true;
						}
					}

					Lv.hideHeaderView();
					Lv.hideFooterView();	
					I_load=0;
					break;

				// A page from a replaced loader is dropped, but the loading state is still reset
				// so the list can be pulled again.
				default: //已被新的加载取代
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
				}			
				break;


			// Sent by onDownPullRefresh after all page and size counters were reset. It reloads
			// the first page of the period being shown, for the current grouping.
			case 30:   //刷新

				switch (Isearch){

				case 0:


					// Only one refresh runs at a time. A second pull while I_load is 1 gets a
					// toast, and the counters reset by the listener stay reset.
					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							// The old rows are cleared and an empty adapter bound, so stale rows
							// vanish while the reload is out.
							xInfo_R_Yx.clear();
							Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Yx);
							break;
						case 1:
							xInfo_R_Bj.clear();
							Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Bj);
							break;


						case 2:
							xInfo_R.clear();
							Adp_R = new Adp_YdPm_A(0,xInfo_R,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_R.notifyDataSetChanged();
							Lv.setAdapter(Adp_R);
							break;

						}
						// xIndex 1 routes the reply to message 1. Because it is below 5, an
						// individual reload also blocks pull-up paging until it returns.
						F_GetData(0,1);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;

				case 1:

					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Z_Yx.clear();
							Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Yx);
							break;

						case 1:
							xInfo_Z_Bj.clear();
							Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Bj);
							break;
						case 2:
							xInfo_Z.clear();
							Adp_Z = new Adp_YdPm_A(0,xInfo_Z,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Z.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z);
							break;

						}

						// The week refresh sends xIndex 2, which routes its reply to message 2.
						F_GetData(1,2);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}


					break;

				case 2:

					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Y_Yx.clear();
							Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Yx);
							break;

						case 1:
							xInfo_Y_Bj.clear();
							Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Bj);
							break;
						case 2:
							xInfo_Y.clear();
							Adp_Y = new Adp_YdPm_A(0,xInfo_Y,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Y.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y);
							break;
						}
						// The month refresh sends xIndex 3, which routes its reply to message 3.
						F_GetData(2,3);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;

				case 3:
					if(I_load==0) //表示未加载
					{
						I_load=1;
						isPos=true;
						switch (Isel){
						case 0:
							xInfo_Xq_Yx.clear();
							Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Yx);
							break;

						case 1:
							xInfo_Xq_Bj.clear();
							Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Bj);
							break;
						case 2:
							xInfo_Xq.clear();
							Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,1,Yd_Lst_Ph_Ls_Jb.this,hd);
							Adp_Xq.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq);
							break;
						}
						// The term refresh sends xIndex 4, which routes its reply to message 4.
						F_GetData(3,4);
						I_Ms=0;
					}else{
						Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}

					break;				
				}			

				break;





			case 33:

				// One column per menu item lays the grid out as a single row.
				Gv.setNumColumns(strMenu.length);  //每个菜单项一列

				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取菜单GridView当前的布局参数
				// The grid is 80 units high and 80 units wide per item, both scaled by the user's
				// display factor. Example: six items with a factor of 1.5 give a height of 120 and
				// a width of 720.
				linearParams.height = (int) (80 * AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width =(int) (strMenu.length * 80
						* AppData.getP_MyInfo().get(0).getFblXs());

				Gv.setLayoutParams(linearParams);  //高度=80,宽度=菜单项数*80

				Ipos=msg.arg1; //位置
				IhyId=msg.arg2; //好友ID	
				// The name comes from msg.obj, so the sender must supply a non-null object.
				strStuName=msg.obj.toString();
				//根据是否已关注设置菜单文字

				switch (Isearch){
				case 0:
					// Reads the individual list of the current period, so Ipos must be a valid
					// index there or get throws IndexOutOfBoundsException.
					if (xInfo_R.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;

				case 1:
					if (xInfo_Z.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				case 2:
					if (xInfo_Y.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				case 3:

					if (xInfo_Xq.get(Ipos).getIsfgz()==1){
						strMenu[2]="取消关注";
					}else{
						strMenu[2]="关注Ta";
					}
					break;
				}
				// The menu adapter is rebuilt every time so the rewritten follow title is what the
				// grid shows.
				Adp_Menu=new Adp_MoreMenu(Yd_Lst_Ph_Ls_Jb.this,strMenu,Imenu,ImenuSl);	
				Gv.setAdapter(Adp_Menu);

				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);

				break;

			// Result of the friend-status check started from the add-friend dialog. getIzt() is 1
			// for already friends and 0 for a request still awaiting approval, and -1 leads on to
			// sending a new request.
			case 34:

				// 判断是否被加入
				switch (D_PdHy.getIzt())
				{

				case 1:
					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();
					break;

				case 0:
					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
					break;
				case -1:

					// The friend-add job carries the Iwzgx option chosen in the dialog and the
					// chosen person's id and name.
					Dhy_Add=new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,IhyId,0,Iwzgx,strStuName,Yd_Lst_Ph_Ls_Jb.this,hd,0);
					Dhy_Add.start();



					// Two notices with the same title and body go to the other user: a system
					// message and a sent message, each on its own job.
					D_sysMsg=new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Ls_Jb.this,hd,0);
					D_sysMsg.start();

					D_SendMsg=new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",Yd_Lst_Ph_Ls_Jb.this,hd,0);
					D_SendMsg.start();



					// This toast shows as soon as the three jobs start; it does not wait for their
					// results.
					Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();	
					break;

				}

				break;


			case 50:  //选择查看头像


				Ipos=msg.arg1; //位置

				// Avatars can only be opened from individual rows; for grouped rows this message
				// does nothing.
				if (Isel==2){  //个人头像

					switch (Isearch){

					case 0:
						// Prefixes the stored avatar path with the image server address and shows
						// the picture in the full-screen pop-up. imgFh is used only as the anchor
						// view.
						F_ViewTx("http://img.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);
						break;

					case 1:
						F_ViewTx("http://img.example:8803/"+xInfo_Z.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;

					case 2:
						F_ViewTx("http://img.example:8803/"+xInfo_Y.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;

					case 3:
						F_ViewTx("http://img.example:8803/"+xInfo_Xq.get(Ipos).getstrUserTx(), ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.TOP|Gravity.LEFT, 0, 0);

						break;


					}			
				}

				break;

			case 51:   //查看信息

				Ipos=msg.arg1; //位置

				Itm = new Intent();

				// Profiles are opened only for individual rows, using the row at Ipos in the
				// current period's list.
				if (Isel==2){  //个人头像

					switch (Isearch){

					case 0:
						Itm.putExtra("id", xInfo_R.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_R.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_R.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_R.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_R.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_R.get(Ipos).getstrYx());

						break;
					case 1:
						Itm.putExtra("id", xInfo_Z.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Z.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Z.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Z.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Z.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Z.get(Ipos).getstrYx());
						break;
					case 2:
						Itm.putExtra("id", xInfo_Y.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Y.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Y.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Y.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Y.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Y.get(Ipos).getstrYx());
						break;
					case 3:
						Itm.putExtra("id", xInfo_Xq.get(Ipos).getIuserId());
						Itm.putExtra("username", xInfo_Xq.get(Ipos).getstrUserName());
						Itm.putExtra("userxb", xInfo_Xq.get(Ipos).getStrUserSex());
						Itm.putExtra("usertx", xInfo_Xq.get(Ipos).getstrUserTx());
						Itm.putExtra("userbj", xInfo_Xq.get(Ipos).getstrBj());
						Itm.putExtra("useryx", xInfo_Xq.get(Ipos).getstrYx());
						break;

					}			
					// Yd_Stu_View receives the person's id, name, sex, avatar path, class and
					// department.
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Stu_View.class); 
					startActivityForResult(Itm, 0);	  
				}				

				break;
			}
		}
	};
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener(){
		public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, so one is added and nothing is zero-padded. Day 5 of the
			// first month gives the year followed by "-1-5".
			strRq=new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1)).append("-").append(String.valueOf(dayOfMonth)).toString();
			Iyeara=year;
			Imontha=monthOfYear+1;
			Idaya=dayOfMonth;
			lblRq.setText(strRq);
			// Only the day page counter is reset, because this picker opens only for the day
			// period.
			IpageR=1;
			// Isearch is 0 whenever this picker can open, so this asks for the day first page with
			// xIndex 1.
			F_GetData(Isearch,1);
		}
	};

	/**
	 * Builds the views, pop-ups and listeners, starts on the 院系 grouping for today, and requests
	 * the first page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_px_lst_ls);
		AppData = (MyApplication) getApplication();
		imgFh = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgFh);
		imgHelp = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_imgHelp);

		lblR = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnR);
		lblZ = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ);
		lblY = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnY);
		lblXq = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnXq);
		imgR = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgR);
		imgZ = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgZ);
		imgY = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgY);
		imgXq = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgXq);

		RelInfo = (RelativeLayout) this.findViewById(R.id.Yd_Px_Lst_Ls_Re3);
		RelRq = (RelativeLayout) this.findViewById(R.id.Yd_Px_Lst_Ls_Re2);
		lblRq = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblRq);
		Lv = (RefreshListView) this.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		lblSelYx = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnYx);
		lblSelBj = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnBjPm);
		lblSelXs = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs);

		lblMyMc = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblInfo);
		lblMyGls = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblGls);
		lblMyRs = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblRs);
		lblMyPm = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblPm);

		imgLoad=(ImageView)this.findViewById(R.id.Yd_Px_Lst_Ls_ImgLoad);
		lblLoad=(TextView)this.findViewById(R.id.Yd_Px_Lst_Ls_lblLoad);

		// The summary labels start empty until a first page carrying an own-summary row fills
		// them.
		lblMyMc.setText("");
		lblMyGls.setText("");
		lblMyRs.setText("");
		lblMyPm.setText("");

		this.setStatusBarFullTransparent();

		imgHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("url",
						"http://server.example:8801/help/help57.html");
				// The help page title follows the same school or enterprise switch as the tab
				// labels below.
				if (AppData.getP_Bgxms()) {
					It.putExtra("title", "高校排行操作手册");
				} else {
					It.putExtra("title", "企业排行操作手册");
				}
				It.setClass(Yd_Lst_Ph_Ls_Jb.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});

		// With getP_Bgxms() true the tabs use school wording and the last period reads 本学期;
		// otherwise they use enterprise wording and 本年度.
		if (AppData.getP_Bgxms()) {
			lblSelBj.setText("班级");
			lblSelYx.setText("院系");
			lblSelXs.setText("学生");
			lblXq.setText("本学期");
		}else{
			lblSelBj.setText("部门");
			lblSelYx.setText("处室");
			lblSelXs.setText("职工");
			lblXq.setText("本年度");
		}

		// The avatar viewer is created once and reused by message 50; a tap anywhere on its layout
		// closes it.
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		popuwindow = new PopupWindow(V_Tx, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popuwindow.setFocusable(true);
		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});

		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,
				null);
		Pop_Menu = new PopupWindow(Vmenu, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		// A background drawable is set on the focusable pop-up so a touch outside it closes it on
		// older platform versions.
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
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
				// The menu closes before any action runs, including actions that then open a
				// dialog or another screen.
				Pop_Menu.dismiss();
				// Dispatch is by the text of the tapped item's title view. The checks below are
				// independent ifs, and at most one title can match.
				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();
				if (tv.getText().toString().equals("关注Ta") || tv.getText().toString().equals("取消关注")) {
					switch (Isearch) {
					case 0:
						// The local row is changed at once, before the server job finishes. A
						// follow adds 1 to the follower count and marks the row followed, and an
						// unfollow does the reverse, so the next menu open shows the matching
						// title.
						if (xInfo_R.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() + 1);
							xInfo_R.get(Ipos).setIsfgz(1);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", Toast.LENGTH_LONG)
									.show();
						} else {
							// The delete condition is built from the user's id and the chosen
							// person's id, for table Yd_YdGz.
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0,0);
							D_del.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() - 1);
							xInfo_R.get(Ipos).setIsfgz(0);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", Toast.LENGTH_LONG)
									.show();
						}
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() + 1);
							xInfo_Z.get(Ipos).setIsfgz(1);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", Toast.LENGTH_LONG)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() - 1);
							xInfo_Z.get(Ipos).setIsfgz(0);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", Toast.LENGTH_LONG)
									.show();
						}
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() + 1);
							xInfo_Y.get(Ipos).setIsfgz(1);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", Toast.LENGTH_LONG)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() - 1);
							xInfo_Y.get(Ipos).setIsfgz(0);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", Toast.LENGTH_LONG)
									.show();
						}
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() + 1);
							xInfo_Xq.get(Ipos).setIsfgz(1);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", Toast.LENGTH_LONG)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() - 1);
							xInfo_Xq.get(Ipos).setIsfgz(0);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", Toast.LENGTH_LONG)
									.show();
						}
						break;
					}
				}
				// Opens Yd_Fx_Add with the person's id, name, sex and avatar. jsrly is department
				// and class joined by "/", and fxly is set to 3.
				if (tv.getText().toString().equals("飞信Ta")) {
					switch (Isearch) {
					case 0:
						It.putExtra("jsrid", xInfo_R.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_R.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_R.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_R.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_R.get(Ipos).getstrYx() + "/"
										+ xInfo_R.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 1:
						It.putExtra("jsrid", xInfo_Z.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Z.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Z.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Z.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Z.get(Ipos).getstrYx() + "/"
										+ xInfo_Z.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 2:
						It.putExtra("jsrid", xInfo_Y.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Y.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Y.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Y.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Y.get(Ipos).getstrYx() + "/"
										+ xInfo_Y.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 3:
						It.putExtra("jsrid", xInfo_Xq.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Xq.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Xq.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Xq.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Xq.get(Ipos).getstrYx() + "/"
										+ xInfo_Xq.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					}

					It.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
				}
				if (tv.getText().toString().equals("加为好友")) {
					switch (Isearch) {
					case 0:
						// An existing friend stops the whole click here, so the dialog is never
						// built.
						if (xInfo_R.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}
						strStuTx = xInfo_R.get(Ipos).getstrUserTx();
						strSzSf = xInfo_R.get(Ipos).getstrSf();
						strSzCs = xInfo_R.get(Ipos).getstrCs();
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}
						strStuTx = xInfo_Z.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Z.get(Ipos).getstrSf();
						strSzCs = xInfo_Z.get(Ipos).getstrCs();
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}
						strStuTx = xInfo_Y.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Y.get(Ipos).getstrSf();
						strSzCs = xInfo_Y.get(Ipos).getstrCs();
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}
						strStuTx = xInfo_Xq.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Xq.get(Ipos).getstrYx();
						strSzCs = xInfo_Xq.get(Ipos).getstrCs();
						break;
					}
					// The dialog content is inflated anew on each open, so the view fields below
					// always point at the dialog now showing.
					Vpop = LayoutInflater.from(Yd_Lst_Ph_Ls_Jb.this).inflate(
							R.layout.cl_gxaddqr_cy, null);

					txtUserNc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
					txtUserTx = (ImageView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_imgTx);
					txtUserDh = (EditText) Vpop
							.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
					txtUserSsCs = (EditText) Vpop
							.findViewById(R.id.cl_GxAddQr_A_txtSsCs);

					imgSel_WzGx = (ImageView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_imgWzGx);
					lblYxMc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
					lblBjMc = (TextView) Vpop
							.findViewById(R.id.cl_GxAddQr_A_lblSsCs);
					if (AppData.getP_Bgxms()) {
						lblBjMc.setText("班级名称");
						lblYxMc.setText("院系名称");
					}else{
						lblBjMc.setText("部门名称");
						lblYxMc.setText("处室名称");
					}
					txtUserDh.setText(strSzSf);
					txtUserSsCs.setText(strSzCs);
					// The request option starts at 1 on every open, whatever was chosen last time.
					Iwzgx = 1;
					// An empty avatar path shows the built-in default picture instead of loading
					// one.
					if (strStuTx.equals("")) {
						txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					} else {
						F_ViewTx("http://server.example:8803/" + strStuTx,
								txtUserTx);
					}
					txtUserNc.setText(strStuName);

					// Each tap flips the option and swaps the picture, 1 to 0 and back.
					imgSel_WzGx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Iwzgx == 1) {
								imgSel_WzGx
										.setImageResource(R.drawable.t_gg_qx10);
								Iwzgx = 0;
							} else {
								imgSel_WzGx
										.setImageResource(R.drawable.t_gg_qx11);
								Iwzgx = 1;
							}
						}
					});
					// The dialog cannot be cancelled by back or an outside touch; only its two
					// buttons close it.
					Ad = new android.app.AlertDialog.Builder(
							Yd_Lst_Ph_Ls_Jb.this)
							.setTitle("添加Ta为好友")
							.setView(Vpop)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// The check is told to report back with code 34 on hd.
											// Message 34 then decides whether to send a request.
											switch (Isearch) {
											case 0:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_R.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 1:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Z.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 2:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Y.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 3:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Xq.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											}

											D_PdHy.start();
											dialog.dismiss();
										}
									}).setNegativeButton("取消", null).create();
					Ad.show();

				}
				if (tv.getText().toString().equals("赠送礼物")) {
					It = new Intent();
					It.putExtra("uid", IhyId);
					It.putExtra("username", strStuName);
					It.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Lst_Lw.class);
					startActivityForResult(It, 0);
				}
				// Step-history lookup runs only for individual rows; for grouped rows this title
				// does nothing.
				if (tv.getText().toString().equals("计步查阅") && Isel==2) {
					Intent Itm = new Intent();
					switch (Isearch) {
					case 0:
						Itm.putExtra("id", xInfo_R.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_R.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_R.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_R.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_R.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_R.get(Ipos)
								.getstrYx());
						break;
					case 1:
						Itm.putExtra("id", xInfo_Z.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Z.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Z.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Z.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Z.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Z.get(Ipos)
								.getstrYx());
						break;
					case 2:
						Itm.putExtra("id", xInfo_Y.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Y.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Y.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Y.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Y.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Y.get(Ipos)
								.getstrYx());
						break;
					case 3:
						Itm.putExtra("id", xInfo_Xq.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Xq.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Xq.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Xq.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Xq.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Xq.get(Ipos)
								.getstrYx());
						break;
					}
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, YdJb_My_Lst.class);
					startActivityForResult(Itm, 0);

				}

				// Adds one to the person's like count in User_Info on the server and to the local
				// row at once, then redraws the individual list.
				if (tv.getText().toString().equals("喜欢Ta")) {
					switch (Isearch) {
					case 0:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_R.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_R.get(Ipos).setIdzsl(
								xInfo_R.get(Ipos).getIdzsl() + 1);
						Adp_R.notifyDataSetChanged();
						break;
					case 1:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Z.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Z.get(Ipos).setIdzsl(
								xInfo_Z.get(Ipos).getIdzsl() + 1);
						Adp_Z.notifyDataSetChanged();
						break;
					case 2:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Y.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Y.get(Ipos).setIdzsl(
								xInfo_Y.get(Ipos).getIdzsl() + 1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Xq.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Xq.get(Ipos).setIdzsl(
								xInfo_Xq.get(Ipos).getIdzsl() + 1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}
				}

			}
		});

		// The start state is the 院系 grouping and the day period, each highlighted after the reset
		// calls.
		F_IniBtn();
		F_IniType();
		RelInfo.setVisibility(View.GONE);
		lblSelYx.setTextColor(Color.rgb(255, 255, 0));
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0;
		// Week of year follows the Chinese locale's calendar rules, and the same week number is
		// shown in the week label and sent to the loaders.
		calendar = Calendar.getInstance(Locale.CHINA);
		Iyear = calendar.get(Calendar.YEAR);
		Imonth = calendar.get(Calendar.MONTH) + 1;
		Iday = calendar.get(Calendar.DAY_OF_MONTH);
		Iweek = calendar.get(Calendar.WEEK_OF_YEAR);

		// The picked date starts at today.
		Iyeara = Iyear;
		Imontha = Imonth;
		Idaya = Iday;

		Isel = 0;
		// First load: the day period for grouping 0, with xIndex 1 so the reply lands in message
		// 1.
		F_GetData(0, 1);
		imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Yd_Lst_Ph_Ls_Jb.this.setResult(0);
				finish();
			}
		});
		lblRq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The day picker opens only for grouped lists, because the individual loader takes
				// no date. It always starts at today, not at the last picked day.
				if (Isearch == 0 && Isel != 2) {
					DatePickerDialog datePickerDialog = new DatePickerDialog(
							Yd_Lst_Ph_Ls_Jb.this, setting, Iyear, Imonth - 1,
							Iday);
					datePickerDialog.show();
				}
				// The year-and-month picker opens only for the month period on grouped lists.
				if (Isearch == 2 && Isel != 2) {
					V_Rq = LayoutInflater.from(Yd_Lst_Ph_Ls_Jb.this).inflate(
							R.layout.gg_sel_ny, null);
					Rq_lblYear = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY);
					Rq_lblMonth = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM);
					Rq_lblYear_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
					Rq_lblYear_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);
					Rq_lblMonth_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
					Rq_lblMonth_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Pre);

					// The view tags hold the numbers and the texts are only for display. The step
					// buttons below read and write the tags.
					Rq_lblYear.setText(String.valueOf(Iyear) + "年");
					Rq_lblYear.setTag(Iyear);
					Rq_lblMonth.setText(String.valueOf(Imonth) + "月");
					Rq_lblMonth.setTag(Imonth);
					// The year steps by one in either direction with no bounds.
					Rq_lblYear_Add.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Rq_lblYear.setTag((Integer.valueOf(Rq_lblYear
									.getTag().toString()) + 1));
							Rq_lblYear.setText(Rq_lblYear.getTag().toString()
									+ "年");
						}
					});
					Rq_lblYear_Pre.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Rq_lblYear.setTag((Integer.valueOf(Rq_lblYear
									.getTag().toString()) - 1));
							Rq_lblYear.setText(Rq_lblYear.getTag().toString()
									+ "年");
						}
					});
					Rq_lblMonth_Add.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The month is capped at 12. From 11 it becomes 12, and at 12 it stays
							// 12.
							if (Integer.valueOf(Rq_lblMonth.getTag().toString()) + 1 >= 12) {
								Rq_lblMonth.setTag(12);
								Rq_lblMonth.setText(Rq_lblMonth.getTag()
										.toString() + "月");
							} else {
								Rq_lblMonth
										.setTag((Integer.valueOf(Rq_lblMonth
												.getTag().toString()) + 1));
								// Months below 10 get a leading zero. For example, 8 stepped up
								// gives 9, shown as "09月", and 9 stepped up shows "10月".
								if (Integer
										.valueOf(Rq_lblMonth.getTag()
												.toString()) < 10) {
									Rq_lblMonth.setText("0"
											+ Rq_lblMonth.getTag().toString()
											+ "月");
								} else {
									Rq_lblMonth.setText(Rq_lblMonth.getTag()
											.toString() + "月");
								}
							}
						}
					});
					Rq_lblMonth_Pre.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The month floors at 1, shown as "01月".
							if (Integer.valueOf(Rq_lblMonth.getTag().toString()) - 1 < 1) {
								Rq_lblMonth.setTag(1);
								Rq_lblMonth.setText("0"
										+ Rq_lblMonth.getTag().toString()
										+ "月");
							} else {
								Rq_lblMonth
										.setTag((Integer.valueOf(Rq_lblMonth
												.getTag().toString()) - 1));
								if (Integer
										.valueOf(Rq_lblMonth.getTag()
												.toString()) < 10) {
									Rq_lblMonth.setText("0"
											+ Rq_lblMonth.getTag().toString()
											+ "月");
								} else {
									Rq_lblMonth.setText(Rq_lblMonth.getTag()
											.toString() + "月");
								}
							}
						}
					});
					// The cancel text sits on the positive button with no action, and the confirm
					// text sits on the negative button, which does the work.
					Ad = new android.app.AlertDialog.Builder(
							Yd_Lst_Ph_Ls_Jb.this)
							.setTitle("年月选择")
							.setView(V_Rq)
							.setPositiveButton("取消", null)

							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The picked year and month come from the tags. The
											// day field is left as it was, since month requests
											// send 0 for the day.
											Iyeara = Integer.valueOf(Rq_lblYear
													.getTag().toString());
											Imontha = Integer
													.valueOf(Rq_lblMonth
															.getTag()
															.toString());
											strRq = String.valueOf(Iyeara)
													+ "年"
													+ String.valueOf(Imontha)
													+ "月";
											lblRq.setText(strRq);
											xInfo_R.clear();
											xInfo_Y.clear();
											xInfo_Xq.clear();
											// The month list of the current grouping is emptied on
											// screen before reloading. Its adapter was created
											// when the month tab was selected with this grouping.
											switch (Isel) {
											case 0:
												xInfo_Y_Yx.clear();
												Adp_Y_Yx.notifyDataSetChanged();
												break;
											case 1:
												xInfo_Y_Bj.clear();
												Adp_Y_Bj.notifyDataSetChanged();
												break;
											case 2:
												xInfo_Y.clear();
												break;
											}
											// Isearch is 2 here, so this is the month request with
											// xIndex 3.
											F_GetData(Isearch, 3);
										}
									}).create();
					Ad.show();
				}
			}
		});

		// Switches to 院系/处室 totals for the period being shown. It resets the picked date to today
		// and clears all page and size counters, then reloads that period's first page with xIndex
		// Isearch+1.
		lblSelYx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Isel = 0;
				strSel = "学院";
				F_IniType();
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				RelInfo.setVisibility(View.GONE);
				lblSelYx.setTextColor(Color.rgb(255, 255, 0));
				IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				switch (Isearch) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					// The day label reads year 年 month 月 day 日, without zero padding.
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					// The week label shows the year and the week number taken from Iweek.
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					// The term or year period has no date to show, so the label carries fixed
					// text.
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});
		// Switches to 班级/部门 totals with the same reset and reload steps as the 院系 tab.
		lblSelBj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelInfo.setVisibility(View.GONE);
				Isel = 1;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				strSel = "班级";
				F_IniType();
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				lblSelBj.setTextColor(Color.rgb(255, 255, 0));
				switch (Isearch) {
				case 0:
					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});
		// Switches to individual rankings with the same reset and reload steps. Its first-page
		// request also blocks pull-up paging until it returns.
		lblSelXs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Isel = 2;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				strSel = "学生";
				RelInfo.setVisibility(View.GONE);
				F_IniType();

	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				lblSelXs.setTextColor(Color.rgb(255, 255, 0));
				RelInfo.setVisibility(View.GONE);
				switch (Isearch) {
				case 0:
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});

		// Switches to the day period for the current grouping. The summary strip gets zero
		// placeholders and is hidden until a first page with an own-summary row arrives.
		lblR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				RelInfo.setVisibility(View.GONE);
				lblRq.setText(String.valueOf(Iyeara) + "年"
						+ String.valueOf(Imontha) + "月"
						+ String.valueOf(Idaya) + "日");
				// All period tabs are dimmed first, then the chosen one is highlighted.
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月" + String.valueOf(Iday) + "日";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					break;
				case 1:
					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					break;
				case 2:
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}
				IpageR = 1;
				// xIndex 1 routes the day first page to message 1.
				F_GetData(Isearch, 1);
			}
		});
		// Switches to the week period with the same reset, clear and reload steps; its first page
		// returns as message 2.
		lblZ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				RelInfo.setVisibility(View.GONE);
				F_IniBtn();

				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;

				strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
						+ "周";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);

				switch (Isel) {
				case 0:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					break;
				case 2:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}
				IpageZ = 1;
				F_GetData(Isearch, 2);
			}
		});
		// Switches to the month period; its first page returns as message 3.
		lblY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");
				F_IniBtn();
				RelInfo.setVisibility(View.GONE);

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 2;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				// The month and term tabs make the date row visible.
				RelRq.setVisibility(View.VISIBLE);
				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月";
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					break;
				case 1:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					break;
				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}

				IpageY = 1;
				F_GetData(Isearch, 3);
			}
		});
		// Switches to the term or year period; its first page returns as message 4.
		lblXq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");
				F_IniBtn();
				RelInfo.setVisibility(View.GONE);
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				RelRq.setVisibility(View.VISIBLE);
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 3;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				strRq = "当前考核周期";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					break;
				case 1:
					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					break;
				case 2:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}
				IpageXq = 1;
				F_GetData(Isearch, 4);
			}
		});
		Lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				// 重置PageIndex
	            IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				msg.what = 30;
				hd.sendMessage(msg);

			}
			@Override
			public void onLoadingMore() {
				// Only the shown period's counter goes up. Message 20 either requests that page or
				// takes the increment back.
				switch (Isearch) {
				case 0:
					IpageR++;
					break;
				case 1:
					IpageZ++;
					break;
				case 2:
					IpageY++;
					break;
				case 3:
					IpageXq++;
					break;
				}
				Message msg = new Message();
				msg.what = 20;
				hd.sendMessage(msg);
			}
		});
		// The period label starts with today's date for the default day view.
		strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
				+ "月" + String.valueOf(Iday) + "日";
		lblRq.setVisibility(View.VISIBLE);
		lblRq.setText(strRq);
		
	}
	/**
	 * 初始化周期按钮
	 */
	private void F_IniBtn(){
		// Dims every period tab and clears every indicator, so callers only need to highlight the
		// chosen one afterwards.
		lblR.setTextColor((Color.rgb(148,225,255)));
		lblZ.setTextColor((Color.rgb(148,225,255)));
		lblY.setTextColor((Color.rgb(148,225,255)));
		lblXq.setTextColor((Color.rgb(148,225,255)));
		imgR.setBackgroundColor(Color.TRANSPARENT);
		imgZ.setBackgroundColor(Color.TRANSPARENT);
		imgY.setBackgroundColor(Color.TRANSPARENT);
		imgXq.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * 设置状态栏全透明
	 */
	protected void setStatusBarFullTransparent() {
		// From API 21 the content is laid out under a transparent status bar. On API 19 and 20 the
		// translucent-status flag is used instead, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 初始化类型按钮
	 */
	private void F_IniType(){
		// Dims all three grouping tabs, so callers only need to highlight the chosen one
		// afterwards.
		lblSelYx.setTextColor((Color.rgb(148,225,255)));
		lblSelBj.setTextColor((Color.rgb(148,225,255)));
		lblSelXs.setTextColor((Color.rgb(148,225,255)));
	}
	/**
	 * 请求数据
	 * @param Ilx  周期
	 * @param xIndex   具体第几个计划
	 */
	private void F_GetData(int Ilx,int xIndex){
		// Starts a background loader for the grouping in Isel and the period in Ilx, and stores it
		// in that slot's field. It passes hd, xIndex and the period's page number. Storing the
		// loader is what later lets handleMessage tell a current reply from a replaced one.
		switch(Isel){
		case 0:
			switch(Ilx){
			case 0:
				// The loading notice shows only for page 1, so a following page does not cover
				// rows already listed.
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// 院系 loaders get grouping code 1 with a trailing 1 and the picked year and month.
				// The third date value is the picked day for day requests, Iweek for week
				// requests, and 0 for month and term requests.
				D_R_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, Idaya, "", 1, hd,xIndex,IpageR);
				D_R_Yx.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Z_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, Iweek, "", 1, hd,xIndex,IpageZ);
				D_Z_Yx.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Y_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, 0, "", 1, hd,xIndex,IpageY);
				D_Y_Yx.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq_Yx = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 1, Iyeara, Imontha, 0, "", 1, hd,xIndex,IpageXq);
				D_Xq_Yx.start();
				break;
			}
			break;
		case 1:
			switch(Ilx){
			case 0:
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// 班级 loaders get grouping code 2 with a trailing 0, and use the same third date
				// value per period as the 院系 loaders.
				D_R_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyeara, Imontha, Idaya, "", 0, hd,xIndex,IpageR);
				D_R_Bj.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// The week and term requests for this grouping send today's year and month rather
				// than the picked ones.
				D_Z_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, Iweek, "", 0, hd,xIndex,IpageZ);
				D_Z_Bj.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Y_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyeara, Imontha, 0, "", 0, hd,xIndex,IpageY);
				D_Y_Bj.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq_Bj = new Data_Yd_Pm_Ls_Jb(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), Ilx, 2, Iyear, Imonth, 0, "", 0, hd,xIndex,IpageXq);
				D_Xq_Bj.start();
				break;
			}
			break;
		case 2:
			switch(Ilx){
			case 0:
				if(IpageR==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				// The individual loader takes no date, so individual rankings always cover the
				// current period. This is why both date pickers stay closed while Isel is 2.
				D_R = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageR);
				D_R.start();
				break;
			case 1:
				if(IpageZ==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Z = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageZ);
				D_Z.start();
				break;
			case 2:
				if(IpageY==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Y = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageY);
				D_Y.start();
				break;
			case 3:
				if(IpageXq==1){
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("数据正在努力加载中...");
				}
				D_Xq = new Data_Yd_Pm_Jb(AppData.getP_MyInfo().get(0).getIUserId(), Ilx, "全校", "全校", AppData.getP_MyInfo().get(0).getIGxId(), 0, 0, hd,xIndex,IpageXq);
				D_Xq.start();
				break;
			}
			// First-page requests use xIndex 1 to 4, and a following page uses 28, so only first
			// pages set the wait. Example: F_GetData(1,2) stores D_Z here, and pull-ups on the
			// week list are refused until a reply from D_Z clears it.
			if(xIndex<5) //首页: 回来之前不加载下一页
				D_Sy=Ilx==0?D_R:Ilx==1?D_Z:Ilx==2?D_Y:D_Xq;
			break;	
		}
	}
	/**
	 * 设置我的基本信息
	 */
	private void S_IniMyInfo(String strPm,String strName, String strGls, String strRs){
		// Writes rank, name, step text and head-count text into the four labels of the own-summary
		// strip.
		lblMyPm.setText(strPm);
		lblMyGls.setText(strGls);
		lblMyRs.setText(strRs);
		lblMyMc.setText(strName);
	}
	
	/**
	 * 显示方法
	 * 
	 */
	private void F_ViewTx(String strUrl,ImageView img) {
		
		//等待图像，显示的图像，加载失败图

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Loads the picture asynchronously through the shared image loader, with loading and
		// failure placeholders, caching in memory and on disk. RGB_565 decoding uses two bytes per
		// pixel and drops transparency.
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
