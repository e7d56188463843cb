/*
 * Shows a four-tab list of health readings (temperature, heart rate, blood pressure, other, per
 * the Isearch note) and lets the user add, edit and delete entries. Each tab has its own row list,
 * adapter, page counter, loader field and no-more-data flag, and Isearch picks which set the tab
 * clicks, row menu, forms and handler branches work on. Fetches, the user search, adds, edits and
 * deletes run on worker objects started with start() and handed hd. The handler then reacts by
 * code: 1–4 for a first load, 20 then 28 for load-more, 30 then 27 for refresh, 215 for a failure,
 * 33 for the row menu, 34/35 for the search result, and 39 after an add. Adding a reading first
 * needs a user search, whose result id is kept in Iuserid for the add form.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.clgxgl.Data_QyUserSearCh;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Yd_Lst_JkGl_A extends Activity{
	private ImageView imgFh,imgHelp,imgXq;
	private ImageView imgR,imgZ,imgY;
	private TextView lblR,lblZ,lblY,lblXq;
	/**
	 * The one pull-to-refresh list shared by all four tabs; switching tabs swaps its adapter,
	 * while each tab's rows stay in their own xInfo list.
	 */
	private RefreshListView Lv;
	public MyApplication AppData;
	/**
	 * One loader per tab, replaced by every new fetch for that tab; the handler reads a tab's
	 * fetched rows back through getLc() on the matching field, so a newer fetch for the same tab
	 * replaces what the handler will read.
	 */
	private Data_JkGl_Lst_A D_R;
	private Data_JkGl_Lst_A D_Z;
	private Data_JkGl_Lst_A D_Y;
	private Data_JkGl_Lst_A D_Xq;
	/**
	 * Row lists per tab. Handler cases 1–4 and 27 swap these references for the loader's list, and
	 * an adapter built on the old list would no longer match it, which is why every swap also
	 * builds a new adapter.
	 */
	private ArrayList<Item_JkGl> xInfo_R=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Z=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Y=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Xq=new ArrayList<Item_JkGl>();
	private Adp_JkGl_Tw_A Adp_R;
	private Adp_JkGl_Tw_A Adp_Z;
	private Adp_JkGl_Xy_A Adp_Y;
	private Adp_JkGl_Qt_A Adp_Xq;
	/**
	 * Per-tab no-more-data flag: cases 27 and 28 set it false when the last fetch returned exactly
	 * 20 rows and true otherwise; load-more is refused while it is true.
	 */
	public boolean B_LoadR,B_LoadZ,B_LoadY,B_LoadXq;
	/**
	 * Row count of the tab's latest fetch, compared with 20 to set the matching B_Load flag.
	 */
	private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0;
	/**
	 * Page number sent with each fetch for that tab; it starts at 1, load-more adds one, and
	 * pull-down, an empty-tab reload and message 39 set it back to 1.
	 */
	private int IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;
	private int Isearch;//0->体温   1->心率 2->血压  3->其它
	/**
	 * Ad is reused for the delete prompt and the time picker, Ada for the add and edit forms, Adb
	 * for confirming the found user.
	 */
	private AlertDialog Adb,Ad,Ada;
	/**
	 * I_load is the busy flag: refresh (case 30) sets it to 1, and cases 27, 28, 215 and the
	 * no-more branch of 20 set it back to 0; while it is 1, refresh and load-more only show a wait
	 * toast.
	 */
	public int I_Ms,I_load;
	/**
	 * strJcSj holds the reading time as "date time" for the open form; strRq holds the picked date
	 * while the time dialog is open.
	 */
	private String strJcSj="",strRq="";
	private DatePicker datePicker;
	private TimePicker timePicker;
	private View View_DateTime,Vmenu,Vadd;
	/**
	 * Ipos is the row position received in message 33 and indexes the current tab's list for edit
	 * and delete; Itmp and Isel record which tab a refresh or load-more fetch was for; Iuserid is
	 * the id from the last successful user search.
	 */
	private int Ipos=0,Isel=0,Itmp=0,Iuserid=0;
	/**
	 * These are rebound each time an add or edit form is inflated, so they always point at the
	 * views of the most recently built form.
	 */
	private EditText txtSg,txtSm,txtTz;
	private TextView lblJcSj,lblSg,lblSgDw;
	private Data_QyUserSearCh D_GxS;
	private PopupWindow Pop_Menu;//ListView的长按菜单
	private Adp_MoreMenu Adp_Menu;
	/**
	 * The grid click compares the tapped item's title against literal copies of these labels, so
	 * the labels here and those literals must stay identical or the action is never run.
	 */
	private String[] strMenu={"数据编辑","数据删除"};
	private int[] Imenu={R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_del3};
	/**
	 * Two zero-filled slots, one per menu entry, passed as is to Adp_MoreMenu.
	 */
	private int[] ImenuSl=new int[2];
	private GridView Gv;
	private TextView lblTitle,lblPopQx;
	private ImageView imgAdd;
	private RelativeLayout.LayoutParams linearParams;
	private boolean isPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_jkgl_lst_qy);
		AppData=(MyApplication) getApplication();
		imgFh=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgFh);
		imgAdd=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgAdd);
		lblTitle=(TextView) findViewById(R.id.Yd_JkGl_Lst_Qy_lblTitle);
		lblR=(TextView) findViewById(R.id.Yd_JkGl_Lst_Qy_BtnTw);
		lblZ=(TextView) findViewById(R.id.Yd_JkGl_Lst_Qy_BtnXl);
		lblY=(TextView) findViewById(R.id.Yd_JkGl_Lst_Qy_BtnXy);
		lblXq=(TextView) findViewById(R.id.Yd_JkGl_Lst_Qy_BtnQt);
		imgR=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgTw);
		imgZ=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgXl);
		imgY=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgXy);
		imgXq=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgQt);
		imgHelp=(ImageView) findViewById(R.id.Yd_JkGl_Lst_Qy_ImgHelp);
		Lv=(RefreshListView) findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		
		setStatusBarFullTransparent();//设置沉浸式  透明状态栏
		
		lblTitle.setText("健康记录");
		// The row menu popup is built once here; message 33 fills its grid and shows it at the
		// bottom. Setting it focusable with a background drawable lets a tap outside it or the
		// back key dismiss it.
		Vmenu = LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.gg_moremenu_lst, null);
	  	Pop_Menu = new PopupWindow(Vmenu,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	  	Pop_Menu.setFocusable(true); 
	  	Pop_Menu.setBackgroundDrawable(new BitmapDrawable()); 
		Gv=(GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes first; the chosen action then works on the row stored in Ipos
				// by message 33.
				Pop_Menu.dismiss();
				TextView tv=(TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It=new Intent();
				// The action is chosen by the tapped item's label text, not by its position in the
				// grid.
				if(tv.getText().toString().equals("数据编辑")){
					// The edit form opened is the one for the tab selected now, so Ipos must still
					// be a valid index into that tab's list.
					switch (Isearch) {
					case 0://体温修改
						S_ModyTw();
						break;
					case 1:
						S_ModyXl();
						break;
					case 2:
						S_ModyXy();
						break;
					case 3:
						S_ModyQt();
						break;
					}
				}
				if(tv.getText().toString().equals("数据删除")){
					// The cancel label sits on the positive button and the delete action on the
					// negative one, so the deletion runs from the negative listener.
					Ad=new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
					.setTitle("询问")
					.setMessage("您确认要删除此条检测数据吗?")
					.setPositiveButton("取消", null)  
 	            	.setNegativeButton("删除",new DialogInterface.OnClickListener() {  
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// The record id is read from the current tab's list at Ipos; an index
							// outside the list makes get() throw.
							int Iid=0;
							switch (Isearch) {
							case 0:
								Iid=xInfo_R.get(Ipos).getIid();
								break;
							case 1:
								Iid=xInfo_Z.get(Ipos).getIid();
								break;
							case 2:
								Iid=xInfo_Y.get(Ipos).getIid();
								break;
							case 3:
								Iid=xInfo_Xq.get(Ipos).getIid();
								break;
							}
							// The delete request starts in the background and the row is taken out
							// of the list straight after, so the list changes whatever the
							// request's outcome; the request carries the row id as jkid.
							Data_GgDel D_del=new Data_GgDel("jkid="+String.valueOf(Iid), "Yd_JkGl", hd, 0, 0);
							D_del.start();
							switch (Isearch) {
							case 0:
								xInfo_R.remove(Ipos);
								Adp_R.notifyDataSetChanged();
								break;
							case 1:
								xInfo_Z.remove(Ipos);
								Adp_Z.notifyDataSetChanged();
								break;
							case 2:
								xInfo_Y.remove(Ipos);
								Adp_Y.notifyDataSetChanged();
								break;
							case 3:
								xInfo_Xq.remove(Ipos);
								Adp_Xq.notifyDataSetChanged();
								break;
							}
						}  		            		 
 	            	}).create();  
					Ad.show();
				}
			}
		});
		imgHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Startup shows the first tab: all tabs are reset to the unselected look, the first one is
		// highlighted, and its page 1 is fetched with xIndex 1, whose result handler case 1
		// installs.
		F_IniBtn();
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch=0;
		F_GetData(0,1);
	
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 0 is handed back to the caller before the screen closes.
				setResult(0);
		        finish();
			}
		});
		// Each tab click restyles the strip, sets Isearch and puts a fresh adapter on that tab's
		// list; an empty list also sets the page to 1 and fetches, while a list that already has
		// rows is shown without refetching.
		lblR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=0;
				if(xInfo_R.size()==0){
					Adp_R=new Adp_JkGl_Tw_A(xInfo_R, Yd_Lst_JkGl_A.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					IpageR=1;
					F_GetData(0,1);
				}else{
					Adp_R=new Adp_JkGl_Tw_A(xInfo_R, Yd_Lst_JkGl_A.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
				}
			}
		});
		lblZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=1;
				if(xInfo_Z.size()==0){
					// The heart-rate tab uses the same adapter class as temperature; blood
					// pressure and other each have their own adapter class.
					Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z, Yd_Lst_JkGl_A.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					IpageZ=1;
					// Tab n fetches with xIndex n+1, so tabs 0–3 use xIndex 1–4 and their results
					// land in handler cases 1–4.
					F_GetData(1,2);
				}else{
					Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z, Yd_Lst_JkGl_A.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
				}
			}
		});
		lblY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniBtn();
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=2;
				if(xInfo_Y.size()==0){
					Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y, Yd_Lst_JkGl_A.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					IpageY=1;
					F_GetData(2,3);
				}else{
					Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y, Yd_Lst_JkGl_A.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
				}
			}
		});
		lblXq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniBtn();
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch=3;
				if(xInfo_Xq.size()==0){
					Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq, Yd_Lst_JkGl_A.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					IpageXq=1;
					F_GetData(3,4);
				}else{
					Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq, Yd_Lst_JkGl_A.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
				}
			}
		});
		imgAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				S_SearchUser();
			}
		});
		// Load-more advances the current tab's page before message 20 decides anything; case 20
		// takes the increment back if a load is already running.
		Lv.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				Message msg=new Message();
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
				msg.what=20;
				hd.sendMessage(msg);		
			}
			
			// Pull-down sets the current tab's page back to 1 before message 30 checks the busy
			// flag, so the page is reset even when the refresh is then refused.
			@Override
			public void onDownPullRefresh() {	
				Message msg=new Message();
				switch (Isearch) {
				case 0:
					IpageR=1;
					break;
				case 1:
					IpageZ=1;
					break;
				case 2:
					IpageY=1;
					break;
				case 3:
					IpageXq=1;
					break;
				}
				msg.what=30;
				hd.sendMessage(msg);
			}
		});

	}
	/**
	 * Puts all four tabs in the unselected look (light blue text, transparent image background);
	 * every caller then highlights one tab.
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
	 * On API 21 and up the layout is drawn under the status bar and the bar itself is made
	 * transparent; on API 19–20 only the translucent-status flag is available; older releases keep
	 * the default bar.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager. LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	// the reading typed in txt, or null once the user is told it is not a number
	private Float F_GetNum(EditText txt){
		try{
			// Float.valueOf trims surrounding spaces and also takes exponent forms, so " 3.7e1 "
			// gives 37.0 rather than an error.
			return Float.valueOf(txt.getText().toString());
		}catch(NumberFormatException e){
			Toast.makeText(Yd_Lst_JkGl_A.this, "请输入正确的数字!", Toast.LENGTH_LONG).show();
			return null;
		}
	}
	
	/**
	 * Starts a list fetch for tab Ilx (0–3) with type code Ilx+1, both ids from the first MyInfo
	 * entry, hd, xIndex and that tab's current page. For xIndex 27 or 28 the tab is first saved in
	 * Itmp or Isel, because cases 27 and 28 read those instead of Isearch, so the result still
	 * reaches the tab it was fetched for if the user switches tabs meanwhile. An Ilx outside 0–3
	 * starts nothing.
	 */
	private void F_GetData(int Ilx,int xIndex){
		if(xIndex==27) Itmp=Ilx;
		else if(xIndex==28) Isel=Ilx;
		switch (Ilx) {
		case 0:
			D_R=new Data_JkGl_Lst_A(AppData.getP_MyInfo().get(0).getIUserId(), 1, AppData.getP_MyInfo().get(0).getIGxId(), hd, xIndex,IpageR);
			D_R.start();
			break;
		case 1:
			D_Z=new Data_JkGl_Lst_A(AppData.getP_MyInfo().get(0).getIUserId(), 2, AppData.getP_MyInfo().get(0).getIGxId(), hd, xIndex,IpageZ);
			D_Z.start();
			break;
		case 2:
			D_Y=new Data_JkGl_Lst_A(AppData.getP_MyInfo().get(0).getIUserId(), 3, AppData.getP_MyInfo().get(0).getIGxId(), hd, xIndex,IpageY);
			D_Y.start();
			break;
		case 3:
			D_Xq=new Data_JkGl_Lst_A(AppData.getP_MyInfo().get(0).getIUserId(), 4, AppData.getP_MyInfo().get(0).getIGxId(), hd, xIndex,IpageXq);
			D_Xq.start();
			break;
		}	
	}
	/**
	 * Builds the temperature entry form for the user in Iuserid; the time defaults to now and can
	 * be changed through a date and time dialog, and confirming checks the value, flags it against
	 * the normal range and starts the add with completion code 39.
	 */
	private void S_AddTw(){//体温录入
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_twadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtJcSj);
		lblSg=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMc);
		lblSgDw=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMcDw);
		lblSg.setText("体温数据");
		lblSgDw.setText("℃");
		// The default time is the current moment as yyyy-MM-dd HH:mm:ss, shown on the label and
		// kept in strJcSj so the picker can start from it.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateM = new Date();
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeM=formatter.format(dateM);
		timeM=timeM.replace("/", "-");
		strJcSj=timeM;
		lblJcSj.setText(timeM);
		lblJcSj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				View_DateTime = LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.gg_sel_datetime, null);
			    datePicker = (DatePicker) View_DateTime.findViewById(R.id.gg_sel_date);
			    timePicker = (TimePicker) View_DateTime.findViewById(R.id.gg_sel_time);
			    timePicker.setIs24HourView(true);
			    resizePikcer(datePicker);
			    resizePikcer(timePicker);
			    // Only the date picker is seeded from strJcSj: the date part is split on "-", and
			    // one is taken off the month because DatePicker counts months from 0.
			    String[] strV=strJcSj.split(" ");
			    String[] strV1=strV[0].split("-");
			    int year=Integer.valueOf(strV1[0]);
			    int month=Integer.valueOf(strV1[1])-1;
			    int day=Integer.valueOf(strV1[2]);
			    // strRq starts as the seeded date so confirming without touching the date keeps
			    // it; month and day are written without zero padding.
			    strRq=String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day);
			    datePicker.init(year, month, day,new DatePicker.OnDateChangedListener() {
			          @Override
			          public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        	  strRq=String.valueOf(year)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(dayOfMonth);
			          }
			    });
				Ad = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
		           .setTitle("检测时间选择")
		           .setView(View_DateTime)
		           .setNeutralButton("取消", null)
		           .setPositiveButton("确定",new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int which) {
		                	// Hour and minute are padded to two digits and the seconds fixed at
		                	// 00, so hour 9 and minute 5 give 09:05:00.
		                	String stra=String.valueOf(timePicker.getCurrentHour());
		                	if(stra.length()==1){
		                		stra="0"+stra;
		                	}
		                	String strb=String.valueOf(timePicker.getCurrentMinute());
		                	if(strb.length()==1){
		                		strb="0"+strb;
		                	}
		                	String strM=stra+":"+strb+":00";
		                	// The picked time replaces strJcSj, so reopening the dialog starts
		                	// from it; the unpadded date still parses because Integer.valueOf
		                	// reads "3" the same as "03".
		                	strJcSj=strRq+" "+strM;
		                	lblJcSj.setText(strJcSj);
		                  }
		           }).create();
				Ad.show();
			}
		});
		// Confirm is the negative button and cancel the positive one; the form closes on either,
		// so after a missing or bad value only a toast is left and the user has to open the form
		// again.
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("体温数据记录")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写体温数据", Toast.LENGTH_LONG).show();
				}else{
					// A null Iwd means the text was not a number; F_GetNum has already shown the
					// toast, so nothing is sent.
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					int Ijczt=0;
					// The normal band is 36 to 37 inclusive: 36.5 gives status 0, while 37.2 or
					// 35.9 give status 1.
					if(Iwd>37 || Iwd<36){
						Ijczt=1;
					}
					// The request takes the searched user Iuserid, a fixed 2, getIGxId of the
					// first MyInfo entry, type code 1 matching this tab, the label, the value
					// parsed again from the text, 0 as second value, the status, the note, the
					// shown time, the current user's id, hd and code 39, which makes the handler
					// reload the current tab.
					Data_Yd_Add_JkGl D_Add=new Data_Yd_Add_JkGl(Iuserid, 2,AppData.getP_MyInfo().get(0).getIGxId(), 1, "体温",Float.valueOf(txtSg.getText().toString()), 0, Ijczt, txtSm.getText().toString(), lblJcSj.getText().toString(),(int)AppData.getP_MyInfo().get(0).getIUserId(), hd, 39);
					D_Add.start();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Same flow as the temperature form, with heart-rate labels, unit 次, its own normal band and
	 * type code 2.
	 */
	private void S_AddXl(){//心律录入
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_twadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtJcSj);
		lblSg=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMc);
		lblSgDw=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMcDw);
		lblSg.setText("心率数据");
		lblSgDw.setText("次");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateM = new Date();
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeM=formatter.format(dateM);
		timeM=timeM.replace("/", "-");
		strJcSj=timeM;
		lblJcSj.setText(timeM);
		lblJcSj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				View_DateTime = LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.gg_sel_datetime, null);
			    datePicker = (DatePicker) View_DateTime.findViewById(R.id.gg_sel_date);
			    timePicker = (TimePicker) View_DateTime.findViewById(R.id.gg_sel_time);
			    timePicker.setIs24HourView(true);
			    resizePikcer(datePicker);
			    resizePikcer(timePicker);
			    String[] strV=strJcSj.split(" ");
			    String[] strV1=strV[0].split("-");
			    int year=Integer.valueOf(strV1[0]);
			    int month=Integer.valueOf(strV1[1])-1;
			    int day=Integer.valueOf(strV1[2]);
			    strRq=String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day);
			    datePicker.init(year, month, day,new DatePicker.OnDateChangedListener() {
			          @Override
			          public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        	  strRq=String.valueOf(year)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(dayOfMonth);
			          }
			    });
				Ad = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
		           .setTitle("检测时间选择")
		           .setView(View_DateTime)
		           .setNeutralButton("取消", null)
		           .setPositiveButton("确定",new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int which) {
		                	String stra=String.valueOf(timePicker.getCurrentHour());
		                	if(stra.length()==1){
		                		stra="0"+stra;
		                	}
		                	String strb=String.valueOf(timePicker.getCurrentMinute());
		                	if(strb.length()==1){
		                		strb="0"+strb;
		                	}
		                	String strM=stra+":"+strb+":00";
		                	strJcSj=strRq+" "+strM;
		                	lblJcSj.setText(strJcSj);
		                  }
		           }).create();
				Ad.show();
			}
		});
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("心率数据记录")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写心率数据", Toast.LENGTH_LONG).show();
				}else{
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					int Ijczt=0;
					// The normal band is 60 to 100 inclusive: 72 gives status 0, while 110 or 55
					// give status 1.
					if(Iwd>100 || Iwd<60){
						Ijczt=1;
					}
					Data_Yd_Add_JkGl D_Add=new Data_Yd_Add_JkGl(Iuserid, 2,AppData.getP_MyInfo().get(0).getIGxId(), 2, "心率",Float.valueOf(txtSg.getText().toString()), 0, Ijczt, txtSm.getText().toString(), lblJcSj.getText().toString(),(int)AppData.getP_MyInfo().get(0).getIUserId(), hd, 39);
					D_Add.start();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Blood-pressure form: txtSg holds the low value and txtTz the high value; both must be filled
	 * in and numeric before anything is sent.
	 */
	private void S_AddXy(){//血压录入
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_xyadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtDy);
		txtTz=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtGy);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtJcSj);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateM = new Date();
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeM=formatter.format(dateM);
		timeM=timeM.replace("/", "-");
		strJcSj=timeM;
		lblJcSj.setText(timeM);
		lblJcSj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				View_DateTime = LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.gg_sel_datetime, null);
			    datePicker = (DatePicker) View_DateTime.findViewById(R.id.gg_sel_date);
			    timePicker = (TimePicker) View_DateTime.findViewById(R.id.gg_sel_time);
			    timePicker.setIs24HourView(true);
			    resizePikcer(datePicker);
			    resizePikcer(timePicker);
			    String[] strV=strJcSj.split(" ");
			    String[] strV1=strV[0].split("-");
			    int year=Integer.valueOf(strV1[0]);
			    int month=Integer.valueOf(strV1[1])-1;
			    int day=Integer.valueOf(strV1[2]);
			    strRq=String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day);
			    datePicker.init(year, month, day,new DatePicker.OnDateChangedListener() {
			          @Override
			          public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        	  strRq=String.valueOf(year)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(dayOfMonth);
			          }
			    });
				Ad = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
		           .setTitle("检测时间选择")
		           .setView(View_DateTime)
		           .setNeutralButton("取消", null)
		           .setPositiveButton("确定",new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int which) {
		                	String stra=String.valueOf(timePicker.getCurrentHour());
		                	if(stra.length()==1){
		                		stra="0"+stra;
		                	}
		                	String strb=String.valueOf(timePicker.getCurrentMinute());
		                	if(strb.length()==1){
		                		strb="0"+strb;
		                	}
		                	String strM=stra+":"+strb+":00";
		                	strJcSj=strRq+" "+strM;
		                	lblJcSj.setText(strJcSj);
		                  }
		           }).create();
				Ad.show();
			}
		});
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("血压数据记录")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写低压数据", Toast.LENGTH_LONG).show();
				}else if(txtTz.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写高压数据", Toast.LENGTH_LONG).show();
				}else{
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					Float Igy=F_GetNum(txtTz);
					if(Igy==null)return;
					int Ijczt=0;
					// The low value is checked first against 60–85; only when it is normal is Iwd
					// reused for the high value against 90–140. Example: low 70 and high 150 give
					// status 1 through the high check, while low 90 gives status 1 without the
					// high value being looked at.
					if(Iwd>85 || Iwd<60){
						Ijczt=1;
					}
					if(Ijczt==0){
						Iwd=Igy;
						if(Iwd>140 || Iwd<90)Ijczt=1;
					}
					// Type code 3 carries both values, each parsed again from its text field,
					// since Iwd may by now hold the high value.
					Data_Yd_Add_JkGl D_Add=new Data_Yd_Add_JkGl(Iuserid, 2,AppData.getP_MyInfo().get(0).getIGxId(), 3, "血压", Float.valueOf(txtSg.getText().toString()), Float.valueOf(txtTz.getText().toString()), Ijczt, txtSm.getText().toString(), lblJcSj.getText().toString(),(int)AppData.getP_MyInfo().get(0).getIUserId(), hd, 39);
					D_Add.start();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Form for other readings: txtSg takes a free-text check name and txtSm its description;
	 * nothing is parsed as a number.
	 */
	private void S_AddQt(){//健康其它信息录入
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_qtadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtYxMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtStZk);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtJcSj);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dateM = new Date();
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeM=formatter.format(dateM);
		timeM=timeM.replace("/", "-");
		strJcSj=timeM;
		lblJcSj.setText(timeM);
		lblJcSj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				View_DateTime = LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.gg_sel_datetime, null);
			    datePicker = (DatePicker) View_DateTime.findViewById(R.id.gg_sel_date);
			    timePicker = (TimePicker) View_DateTime.findViewById(R.id.gg_sel_time);
			    timePicker.setIs24HourView(true);
			    resizePikcer(datePicker);
			    resizePikcer(timePicker);
			    String[] strV=strJcSj.split(" ");
			    String[] strV1=strV[0].split("-");
			    int year=Integer.valueOf(strV1[0]);
			    int month=Integer.valueOf(strV1[1])-1;
			    int day=Integer.valueOf(strV1[2]);
			    strRq=String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day);
			    datePicker.init(year, month, day,new DatePicker.OnDateChangedListener() {
			          @Override
			          public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			        	  strRq=String.valueOf(year)+"-"+String.valueOf((monthOfYear+1))+"-"+String.valueOf(dayOfMonth);
			          }
			    });
				Ad = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
		           .setTitle("检测时间选择")
		           .setView(View_DateTime)
		           .setNeutralButton("取消", null)
		           .setPositiveButton("确定",new DialogInterface.OnClickListener() {
		                  @Override
		                  public void onClick(DialogInterface dialog, int which) {
		                	String stra=String.valueOf(timePicker.getCurrentHour());
		                	if(stra.length()==1){
		                		stra="0"+stra;
		                	}
		                	String strb=String.valueOf(timePicker.getCurrentMinute());
		                	if(strb.length()==1){
		                		strb="0"+strb;
		                	}
		                	String strM=stra+":"+strb+":00";
		                	strJcSj=strRq+" "+strM;
		                	lblJcSj.setText(strJcSj);
		                  }
		           }).create();
				Ad.show();
			}
		});
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("健康数据记录")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写健康检测类型", Toast.LENGTH_LONG).show();
				}else{
					// The typed name is sent in place of a fixed label, with type code 4 and 0 for
					// both values and the status.
					Data_Yd_Add_JkGl D_Add=new Data_Yd_Add_JkGl(Iuserid, 2,AppData.getP_MyInfo().get(0).getIGxId(), 4, txtSg.getText().toString(), 0, 0, 0, txtSm.getText().toString(), lblJcSj.getText().toString(),(int)AppData.getP_MyInfo().get(0).getIUserId(), hd, 39);
					D_Add.start();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Edits the temperature row at Ipos: the form is filled from the row, the time is shown
	 * without a picker and is not part of the update, and confirming sends the update and changes
	 * the row in place.
	 */
	private void S_ModyTw(){//体温修改
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_twadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtJcSj);
		lblSg=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMc);
		lblSgDw=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMcDw);
		lblSg.setText("体温数据");
		lblSgDw.setText("℃");
		txtSg.setText(String.valueOf(xInfo_R.get(Ipos).getFjcsj1()));
		txtSm.setText(xInfo_R.get(Ipos).getstrJcSm());
		lblJcSj.setText(xInfo_R.get(Ipos).getstrJcSj());
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("体温数据修改")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写正确的体温数据", Toast.LENGTH_LONG).show();
				}else{
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					int Ijczt=0;
					if(Iwd>37 || Iwd<36){
						Ijczt=1;
					}
					// The update sets the value, note and status for the row's id; each single
					// quote in the note is doubled so the note stays inside its quoted SQL text,
					// e.g. it's is sent as it''s.
					Data_GgEdit D_edit=new Data_GgEdit("[WdhlSport].[dbo].[T_HealthMonitor]", "id="+String.valueOf(xInfo_R.get(Ipos).getIid()), "MValA="+String.valueOf(Iwd)+",Remarks='"+txtSm.getText().toString().replace("'", "''")+"',MState="+String.valueOf(Ijczt), hd, Yd_Lst_JkGl_A.this, 0, 0);
					D_edit.start();
					// The local row and its adapter take the same values that were sent, right
					// after the request starts, without waiting for its result.
					xInfo_R.get(Ipos).setIjczt(Ijczt);
					xInfo_R.get(Ipos).setstrJcsm(txtSm.getText().toString());
					xInfo_R.get(Ipos).setFjsj1(Iwd);
					Adp_R.notifyDataSetChanged();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	private void S_ModyXl(){//心律修改
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_twadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_txtJcSj);
		lblSg=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMc);
		lblSgDw=(TextView) Vadd.findViewById(R.id.Yd_JkGl_TwAdd_lblMcDw);
		lblSg.setText("心率数据");
		lblSgDw.setText("次");
		txtSg.setText(String.valueOf(xInfo_Z.get(Ipos).getFjcsj1()));
		txtSm.setText(xInfo_Z.get(Ipos).getstrJcSm());
		lblJcSj.setText(xInfo_Z.get(Ipos).getstrJcSj());
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("心率数据修改")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写心率数据", Toast.LENGTH_LONG).show();
				}else{
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					int Ijczt=0;
					// Same 60–100 band as when adding, so an edited value gets the same status a
					// new one would.
					if(Iwd>100 || Iwd<60){
						Ijczt=1;
					}
					Data_GgEdit D_edit=new Data_GgEdit("[WdhlSport].[dbo].[T_HealthMonitor]", "id="+String.valueOf(xInfo_Z.get(Ipos).getIid()), "MValA="+String.valueOf(Iwd)+",Remarks='"+txtSm.getText().toString().replace("'", "''")+"',MState="+String.valueOf(Ijczt), hd, Yd_Lst_JkGl_A.this, 0, 0);
					D_edit.start();
					xInfo_Z.get(Ipos).setIjczt(Ijczt);
					xInfo_Z.get(Ipos).setstrJcsm(txtSm.getText().toString());
					xInfo_Z.get(Ipos).setFjsj1(Iwd);
					Adp_Z.notifyDataSetChanged();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Edits the blood-pressure row at Ipos; both values, the note and the status are updated,
	 * while the time is only shown.
	 */
	private void S_ModyXy(){//血压修改
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_xyadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtDy);
		txtTz=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtGy);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtSm);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_XyAdd_txtJcSj);
		txtSg.setText(String.valueOf(xInfo_Y.get(Ipos).getFjcsj1()));
		txtTz.setText(String.valueOf(xInfo_Y.get(Ipos).getFjcsj2()));
		txtSm.setText(xInfo_Y.get(Ipos).getstrJcSm());
		lblJcSj.setText(xInfo_Y.get(Ipos).getstrJcSj());
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("血压数据修改")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写低压数据", Toast.LENGTH_LONG).show();
				}else if(txtTz.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写高压数据", Toast.LENGTH_LONG).show();
				}else{
					Float Iwd=F_GetNum(txtSg);
					if(Iwd==null)return;
					Float Igy=F_GetNum(txtTz);
					if(Igy==null)return;
					int Ijczt=0;
					if(Iwd>85 || Iwd<60){
						Ijczt=1;
					}
					if(Ijczt==0){
						Iwd=Igy;
						if(Iwd>140 || Iwd<90)Ijczt=1;
					}
					// Iwd was overwritten with the high value when the low one was normal, so the
					// low and high values are parsed again from the text for both the update and
					// the local row.
					float fDy= Float.valueOf(txtSg.getText().toString()).floatValue();
					float fGy= Float.valueOf(txtTz.getText().toString()).floatValue();
					Data_GgEdit D_edit=new Data_GgEdit("[WdhlSport].[dbo].[T_HealthMonitor]", "id="+String.valueOf(xInfo_Y.get(Ipos).getIid()), "MValA="+String.valueOf(fDy)+",MValB="+String.valueOf(fGy)+", Remarks='"+txtSm.getText().toString().replace("'", "''")+"',MState="+String.valueOf(Ijczt), hd, Yd_Lst_JkGl_A.this, 0, 0);
					D_edit.start();
					xInfo_Y.get(Ipos).setIjczt(Ijczt);
					xInfo_Y.get(Ipos).setstrJcsm(txtSm.getText().toString());
					xInfo_Y.get(Ipos).setFjsj1(Float.valueOf(txtSg.getText().toString()));
					xInfo_Y.get(Ipos).setFjcsj2(Float.valueOf(txtTz.getText().toString()));
					Adp_Y.notifyDataSetChanged();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Edits an "other" row: only the name and the note are updated, and the status and values stay
	 * as stored.
	 */
	private void S_ModyQt(){//健康其它检测修改
		Vadd= View.inflate(Yd_Lst_JkGl_A.this, R.layout.yd_jkgl_qtadd, null);
		txtSg=(EditText) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtYxMc);
		txtSm=(EditText) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtStZk);
		lblJcSj=(TextView) Vadd.findViewById(R.id.Yd_JkGl_QtAdd_txtJcSj);
		txtSg.setText(String.valueOf(xInfo_Xq.get(Ipos).getstrJcLx()));
		txtSm.setText(xInfo_Xq.get(Ipos).getstrJcSm());
		lblJcSj.setText(xInfo_Xq.get(Ipos).getstrJcSj());
		Ada = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
        .setTitle("健康数据修改")
        .setView(Vadd)
        .setNegativeButton("确定",new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog,int which) {
				if(txtSg.getText().toString().equals("")){
					Toast.makeText(Yd_Lst_JkGl_A.this, "请填写健康检测类型", Toast.LENGTH_LONG).show();
				}else{
					// The name and the note both have their single quotes doubled before going
					// into the SET text.
					Data_GgEdit D_edit=new Data_GgEdit("[WdhlSport].[dbo].[T_HealthMonitor]", "id="+String.valueOf(xInfo_Xq.get(Ipos).getIid()), "MName='"+txtSg.getText().toString().replace("'", "''")+"', Remarks='"+txtSm.getText().toString().replace("'", "''")+"'", hd, Yd_Lst_JkGl_A.this, 0, 0);
					D_edit.start();
					xInfo_Xq.get(Ipos).setstrJcsm(txtSm.getText().toString());
					xInfo_Xq.get(Ipos).setstrJcLx(txtSg.getText().toString());
					Adp_Xq.notifyDataSetChanged();
				}
			}  		            		 
        }).setPositiveButton("取消", null).create();
		Ada.show();
	}
	/**
	 * Gives every NumberPicker that findNumberPicker finds inside a date or time picker the same
	 * fixed width and margins.
	 */
	private void resizePikcer(FrameLayout tp){
		List<NumberPicker> npList=findNumberPicker(tp);
		for (NumberPicker np:npList) {
			resizeNumberPicker(np);
		}
	}
	private void resizeNumberPicker(NumberPicker np){
		// 110 and 10 are pixels, not dp, so the on-screen size of each picker column changes with
		// screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(110,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}
	/**
	 * Depth-first search that collects the NumberPickers among a group's direct children and
	 * descends only into LinearLayout children. As soon as one LinearLayout branch yields any
	 * picker, that branch's list is returned at once in place of the list built so far. A null
	 * group or one without pickers gives an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if (null != viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
		child = viewGroup.getChildAt(i);
		if(child instanceof NumberPicker) {
		npList.add((NumberPicker) child);
		}
		else if(child instanceof LinearLayout) {
		List<NumberPicker> result = findNumberPicker((ViewGroup)child);
		if (result.size() > 0) {
		return result;
		}
		}
		}
		}
		return npList;
		}
	/**
	 * Asks for an account or number to look up; the dialog cannot be closed by back or an outside
	 * tap, only by its buttons. The lookup starts with the trimmed text and code 34, and the
	 * handler's case 34 or 35 shows the result.
	 */
	private void S_SearchUser(){//人员查询		
		View Vv= View.inflate(Yd_Lst_JkGl_A.this, R.layout.gg_searchnr, null);
		final EditText Et = (EditText)Vv.findViewById(R.id.Gg_SearChNr_txtNr);
		Et.setText("");
		Et.setHint("请输入人员账号或位动号...");
		AlertDialog ad = new AlertDialog.Builder(Yd_Lst_JkGl_A.this)
		.setTitle("人员查询")
		.setCancelable(false)
		.setView(Vv)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Et.getText().toString().trim();
				D_GxS=new Data_QyUserSearCh(Et.getText().toString().trim(), AppData.getP_MyInfo().get(0).getIGxId(), hd, 34);
				D_GxS.start();
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", null)
		.create();
		ad.show();		
	}
	/**
	 * Main-thread handler that receives every background result and the row-menu message 33 with a
	 * row position in arg1; as a field initializer it binds to the looper of the thread that
	 * creates the activity.
	 */
	private Handler hd=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Intent It=new Intent();
			switch (msg.what) {
			// Cases 1–4 install a tab's first load: the old list is cleared, the field is pointed
			// at the loader's list, a new adapter wraps it, and it is shown only if that tab is
			// still selected, so a late result never covers another tab's rows.
			case 1:
				xInfo_R.clear();
				xInfo_R=D_R.getLc();
				Adp_R=new Adp_JkGl_Tw_A(xInfo_R, Yd_Lst_JkGl_A.this, hd);
				Adp_R.notifyDataSetChanged();
				if(Isearch==0) Lv.setAdapter(Adp_R);
				break;
			case 2:
				xInfo_Z.clear();
				xInfo_Z=D_Z.getLc();
				Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z, Yd_Lst_JkGl_A.this, hd);
				Adp_Z.notifyDataSetChanged();
				if(Isearch==1) Lv.setAdapter(Adp_Z);
				break;
			case 3:
				xInfo_Y.clear();
				xInfo_Y=D_Y.getLc();
				Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y, Yd_Lst_JkGl_A.this, hd);
				Adp_Y.notifyDataSetChanged();
				if(Isearch==2) Lv.setAdapter(Adp_Y);
				break;
			case 4:
				xInfo_Xq.clear();
				xInfo_Xq=D_Xq.getLc();
				Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq, Yd_Lst_JkGl_A.this, hd);
				Adp_Xq.notifyDataSetChanged();
				if(Isearch==3) Lv.setAdapter(Adp_Xq);
				break;
			// Load-more, sent after the page was incremented: when idle and more data may exist,
			// fetch with xIndex 28 so case 28 appends the rows; when the flag says no more, only
			// toast and hide the indicators; when busy, take the page back down by one.
			case 20:
				switch (Isearch) {
				case 0:
					if (I_load==0) {
						if(B_LoadR==false) {
							I_Ms=1;
							F_GetData(0,28);
						} else {
							Toast.makeText(Yd_Lst_JkGl_A.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						IpageR--;
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;
				case 1:
					if (I_load==0) {
						if(B_LoadZ==false) {
							I_Ms=1;
							F_GetData(1,28);
						} else {
							Toast.makeText(Yd_Lst_JkGl_A.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						IpageZ--;
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;
				case 2:
					if (I_load==0) {
						if(B_LoadY==false) {
							I_Ms=1;
							F_GetData(2,28);
						} else {
							Toast.makeText(Yd_Lst_JkGl_A.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						IpageY--;
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;
				case 3:
					if (I_load==0) {
						if(B_LoadXq==false) {
							I_Ms=1;
							F_GetData(3,28);
						} else {
							Toast.makeText(Yd_Lst_JkGl_A.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						IpageXq--;
						Lv.hideHeaderView();
						Lv.hideFooterView();
					}
					break;
				}
				break;
			// Failure: tell the user, hide both indicators and clear the busy flag so a later
			// refresh or load-more can run.
			case 215:
				Toast.makeText(Yd_Lst_JkGl_A.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load = 0;
				break;
			// Refresh result for the tab saved in Itmp: its list is replaced and shown only if
			// that tab is still selected. A full page of 20 rows keeps load-more enabled, while a
			// shorter page such as 7 rows marks that tab as having no more data.
			case 27:
				switch (Itmp) {
					case 0:
						if(D_R.getLc()!=null){
							IsizeR=D_R.getLc().size();
							xInfo_R=D_R.getLc();
							Adp_R=new Adp_JkGl_Tw_A(xInfo_R, Yd_Lst_JkGl_A.this, hd);
							Adp_R.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_R);
						}
						if(IsizeR==20){
							B_LoadR=false;
						}else{
							B_LoadR=true;
						}
						break;
					case 1:
						if(D_Z.getLc()!=null){
							IsizeZ=D_Z.getLc().size();
							xInfo_Z=D_Z.getLc();
							Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z, Yd_Lst_JkGl_A.this, hd);
							Adp_Z.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Z);
						}
						if(IsizeZ==20){
							B_LoadZ=false;
						}else{
							B_LoadZ=true;
						}
						break;
					case 2:
						if(D_Y.getLc()!=null){
							IsizeY=D_Y.getLc().size();
							xInfo_Y=D_Y.getLc();
							Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y, Yd_Lst_JkGl_A.this, hd);
							Adp_Y.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Y);
						}
						if(IsizeY==20){
							B_LoadY=false;
						}else{
							B_LoadY=true;
						}
						break;
					case 3:
						if(D_Xq.getLc()!=null){
							IsizeXq=D_Xq.getLc().size();
							xInfo_Xq=D_Xq.getLc();
							Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq, Yd_Lst_JkGl_A.this, hd);
							Adp_Xq.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Xq);
						}
						if(IsizeXq==20){
							B_LoadXq=false;
						}else{
							B_LoadXq=true;
						}
						break;
				}
				// These run for every tab value, so the indicators hide and the busy flag clears
				// once any refresh result arrives.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load = 0;
				break;
			// Load-more result for the tab saved in Isel: the new rows are appended to the
			// existing list and its current adapter is notified, then the no-more flag is set from
			// the 20-row rule as in case 27.
			case 28:
				switch (Isel) {
					case 0:
						if(B_LoadR==true) {
							Toast.makeText(Yd_Lst_JkGl_A.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						} else {
							if(D_R.getLc().size()>0){
								IsizeR=D_R.getLc().size();
								for (int m = 0; m < IsizeR; m++) {
									xInfo_R.add(D_R.getLc().get(m));
								}
								Adp_R.notifyDataSetChanged();
							}
							if(IsizeR==20){
								B_LoadR=false;
							}else{
								B_LoadR=true;
							}
						}
						Lv.hideHeaderView();
						Lv.hideFooterView();
						I_load = 0;
						break;
					case 1:
						if(B_LoadZ==true) {
							Toast.makeText(Yd_Lst_JkGl_A.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						} else {
							if(D_Z.getLc().size()>0){
								IsizeZ=D_Z.getLc().size();
								for (int m = 0; m < IsizeZ; m++) {
									xInfo_Z.add(D_Z.getLc().get(m));
								}
								Adp_Z.notifyDataSetChanged();
							}
							if(IsizeZ==20){
								B_LoadZ=false;
							}else{
								B_LoadZ=true;
							}
						}
						Lv.hideHeaderView();
						Lv.hideFooterView();
						I_load = 0;
						break;
					case 2:
						if(B_LoadY==true) {
							Toast.makeText(Yd_Lst_JkGl_A.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						} else {
							if(D_Y.getLc().size()>0){
								IsizeY=D_Y.getLc().size();
								for (int m = 0; m < IsizeY; m++) {
									xInfo_Y.add(D_Y.getLc().get(m));
								}
								Adp_Y.notifyDataSetChanged();
							}
							if(IsizeY==20){
								B_LoadY=false;
							}else{
								B_LoadY=true;
							}
						}
						Lv.hideHeaderView();
						Lv.hideFooterView();
						I_load = 0;
						break;
					case 3:
						if(B_LoadXq==true) {
							Toast.makeText(Yd_Lst_JkGl_A.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						} else {
							if(D_Xq.getLc().size()>0){
								IsizeXq=D_Xq.getLc().size();
								for (int m = 0; m < IsizeXq; m++) {
									xInfo_Xq.add(D_Xq.getLc().get(m));
								}
								Adp_Xq.notifyDataSetChanged();
							}
							if(IsizeXq==20){
								B_LoadXq=false;
							}else{
								B_LoadXq=true;
							}
						}
						Lv.hideHeaderView();
						Lv.hideFooterView();
						I_load = 0;
						break;
				}
				break;
			// Pull-down refresh: when idle, mark busy and fetch page 1 (already reset by the
			// sender) with xIndex 27; when busy, only a toast is shown and the indicators stay
			// until the running load finishes.
			case 30:
				switch (Isearch) {
				case 0:
					if (I_load==0) {
						I_load = 1;
						isPos=true;
						F_GetData(0,27);
						I_Ms=0;
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					if (I_load==0) {
						I_load = 1;
						isPos=true;
						F_GetData(1,27);
						I_Ms=0;
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					if (I_load==0) {
						I_load = 1;
						isPos=true;
						F_GetData(2,27);
						I_Ms=0;
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					if (I_load==0) {
						I_load = 1;
						isPos=true;
						F_GetData(3,27);
						I_Ms=0;
					} else {
						Toast.makeText(Yd_Lst_JkGl_A.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				}
				break;
			// Row menu: one grid column per label, each cell 80 scaled by getFblXs, so two labels
			// at factor 1.5 give a 120 px high, 240 px wide grid; arg1 becomes Ipos before the
			// popup is shown.
			case 33:
				Gv.setNumColumns(strMenu.length);
		        // The cast needs Gv's layout params to be RelativeLayout params, as set by the
		        // layout that holds the grid.
		        linearParams = (RelativeLayout.LayoutParams)Gv.getLayoutParams();		  
				linearParams.height=(int) (80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width=(int) (strMenu.length*80*AppData.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);
				Adp_Menu=new Adp_MoreMenu(Yd_Lst_JkGl_A.this, strMenu, Imenu,ImenuSl);
				Gv.setAdapter(Adp_Menu);
				Ipos=msg.arg1;
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0); 
				break;
			// User found: the card shows the avatar (default image when no avatar URL is given),
			// the getstrUserYx and getstrUserBj texts joined by "/", and the name with sex.
			// Iuserid is set before the dialog appears, and confirming opens the add form for the
			// tab selected at that moment.
			case 34:
				View Vpop= LayoutInflater.from(Yd_Lst_JkGl_A.this).inflate(R.layout.cl_gxaddqr_cya, null);
				TextView txtUserName = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_B_lblUserNc);
				TextView lblUserBj = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_B_lblBj);
				ImageView txtUserTx = (ImageView)Vpop.findViewById(R.id.cl_GxAddQr_B_imgTx);
				if(D_GxS.getstrUserTx().equals("")){
					txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				}else{
					F_ViewTx(D_GxS.getstrUserTx(),txtUserTx);
				}
				lblUserBj.setText(String.valueOf(D_GxS.getstrUserYx())+"/"+D_GxS.getstrUserBj());
				txtUserName.setText(String.valueOf(D_GxS.getstrUserName())+"("+D_GxS.getstrUserSex()+")");
				Iuserid=D_GxS.getIuid();
				Adb = new AlertDialog.Builder(Yd_Lst_JkGl_A.this).setTitle("").setView(Vpop).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(DialogInterface dialog, int whichButton) {
						switch (Isearch) {
						case 0:
							S_AddTw();
							break;
						case 1:
							S_AddXl();
							break;
						case 2:
							S_AddXy();
							break;
						case 3:
							S_AddQt();
							break;
						}
		    			dialog.dismiss();
		    		}
		    	}).setNegativeButton("取消", null).create();
				Adb.show();
				break;
			case 35:
				// Not found: only a toast, and Iuserid keeps the id from any earlier successful
				// search.
				Toast.makeText(Yd_Lst_JkGl_A.this, "未查到此人,用户账号或位动号错误!", Toast.LENGTH_LONG).show();
				break;
			// An add finished: the current tab's page goes back to 1 and a refresh (30) is posted,
			// so that tab's list reloads from its first page; if the busy flag is set, case 30
			// only shows the wait toast.
			case 39:
				Message msg1=new Message();
				switch (Isearch) {
				case 0:
					IpageR=1;
					break;
				case 1:
					IpageZ=1;
					break;
				case 2:
					IpageY=1;
					break;
				case 3:
					IpageXq=1;
					break;
				}
				msg1.what=30;
				hd.sendMessage(msg1);
				break;
			}
		}
	};
	/**
	 * Loads the avatar at strUrl into img asynchronously through the shared Universal Image Loader
	 * instance, with loading and error images, memory and disk caching, and RGB_565 bitmaps that
	 * take 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private void F_ViewTx(String strUrl,ImageView img){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7)
		.showImageOnFail(R.drawable.t_gg_wrong7)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);//异步任务显示缓存里的图像
	}
}
