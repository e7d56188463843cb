/*
 * Lists the signed-in user's own used-car postings in three tabs (on sale, delisted, sold), with
 * paging, pull-to-refresh, status changes and WeChat sharing. Each background job reports back to
 * mHandler by a message code: Data_WdEscLst page loads, Data_EscCount tab counts, Data_GgEdit and
 * Data_GgDel updates, and Data_EscZcFb relisting. mHandler applies those results and also opens
 * the dialogs and screens the row adapter asks for. F_Ref starts a page load for the current tab
 * (Irz), page (Ipage) and filters; reply code 1 replaces the list and 26 appends to it. Every
 * status change ends in code 181, which reloads page 1 and the counts.
 */
package com.valroro.esc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.user.Data_UserSrZc_Add;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class Esc_Info_Lst_WdEsc extends Activity {

	private ImageView btnFh;
	private ImageView btnAdd;
	private ImageView btnSearch;
	private TextView txtTitle;
	/**
	 * Pull-to-refresh list whose adapter is bound to XlInfo, so XlInfo must change in place
	 * (clear/addAll) for the adapter to see new rows, unless a new adapter is set as case 1 does.
	 */
	private RefreshListView Lst;
	private ListView  LstZd;
	private ListView  LstQs;
	
	private TextView btnDqFb;
	private TextView btnLsFb;
	private TextView btnYsCl;
	
	private ImageView imgDqFb;
	private ImageView imgLsFb;
	private ImageView imgYsCl;
	
	private View View_Cs;
	private View view_pop_r_fxview;
	private PopupWindow popuwindow_right_view;
	private ImageView Img_Pop_R_FxView_WxPy;
	private ImageView Img_Pop_R_FxView_WxPyQ;
	
	private AlertDialog Ad;
	
	/**
	 * Current page loader; F_Ref replaces it on every call, and cases 1 and 26 drop any reply
	 * whose msg.obj is not this instance, so only the newest request reaches the list.
	 */
	private Data_WdEscLst D_Zl;
	private Data_GgDel D_Del;
	private Data_GgEdit D_xg;
	private Data_EscCount D_Sl;
	
	private Data_EscZcFb D_zcfb;
	/**
	 * Listing id taken from msg.arg2 by the relist, delist and sold/delete prompts; the confirm
	 * callbacks read it when clicked, so it holds whichever id the latest prompt set.
	 */
	private int Iid;
	
	private Adp_EscInfo_WfbLst_A Adp;
	/**
	 * XlInfo is what the adapter shows; XlInfo_tmp gathers every page loaded since the last
	 * reload, and XlInfo is refilled from it after each appended page.
	 */
	private ArrayList<Item_EscInfo> XlInfo = new ArrayList<Item_EscInfo>();
	private ArrayList<Item_EscInfo> XlInfo_tmp = new ArrayList<Item_EscInfo>();
	
	public MyApplication AppData;
	/**
	 * Row index last chosen for delete (13) or share (33); the delete callback and the share
	 * buttons read it later.
	 */
	private int Ipos;
	/**
	 * Row count of the latest page; 5, the batch length F_Ref requests, means the page was full
	 * and another may follow.
	 */
	private int Isize;
	private int Itype = 0;
	/**
	 * Irz picks the tab (0 on sale, 1 delisted, 2 sold, as set by the tab buttons); Itype is 0
	 * everywhere in this code; both go with every page load.
	 */
	private int Irz =0;
	
	/**
	 * Page number sent with each load; reset to 1 on any reload and advanced by one per load-more.
	 */
	public int Ipage = 0;
	public int Isearch = 0; 
	
	public int I_Ms;
	
	private String strCs = "";
	private String strClPp ="";
	private String strClLx ="";
	private String strPxFs = "发布时间";
	private String strJg_Zd = "0";
	private String strJg_Zg = "9999999";
	
	public int I_load; //0:代表当前无加载
	/**
	 * True when the last page was short, so there are no more pages; false allows load-more. A
	 * reload returning 5 rows leaves it false; one returning 3 sets it true, and case 20 then only
	 * shows a toast.
	 */
	public boolean B_Load;
	
	/**
	 * True while a reload of page 1 is pending; case 1 rebuilds the list only while it is set, and
	 * case 20 refuses to page while it is set.
	 */
	public boolean isPos;
	
	public Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				if(msg.obj!=D_Zl) //已被新的加载取代
					break;
				// Reload result: a fresh XlInfo and a new adapter replace the old ones, so earlier
				// pages are dropped; XlInfo_tmp becomes the loader's own list, and later pages are
				// appended to it.
				if (isPos) {
					XlInfo = new ArrayList<Item_EscInfo>();

					XlInfo_tmp = D_Zl.getXlInfo();
					XlInfo.addAll(XlInfo_tmp);
					Isize = D_Zl.getXlInfo().size(); 
					

					Adp = new Adp_EscInfo_WfbLst_A(XlInfo,Irz, 0, Esc_Info_Lst_WdEsc.this,Esc_Info_Lst_WdEsc.this,mHandler);
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
					
					isPos = false;
				}

				// A full batch of 5 rows leaves paging open; fewer closes it until the next
				// reload.
				if(Isize == 5){
					B_Load = false;

				}else{
					B_Load = true;
				}
				// Collapses both refresh indicators and marks the list idle, so refresh and
				// load-more are accepted again.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 10:
				Intent It = new Intent();
				// arg1 is the row position sent by the adapter; the item itself goes to the detail
				// screen.
				It.putExtra("xItem", XlInfo.get(msg.arg1));
				It.setClass(Esc_Info_Lst_WdEsc.this, Esc_ZlView.class);
				startActivityForResult(It, 1);
				break;
			case 11:
				
				try{
					// Places the call directly; any exception from starting it, such as a missing
					// call permission, shows a toast asking the user to enable the permission.
					Intent iphone = new Intent(Intent.ACTION_CALL);  
					iphone.setData(Uri.parse("tel:" + msg.obj.toString()));
					startActivityForResult(iphone, 1);
					
				}catch(Exception ex){
					Toast.makeText(Esc_Info_Lst_WdEsc.this, "请开启安卓系统设置里面，开启行安通App的电话权限!", Toast.LENGTH_LONG).show();
				}
				break;
			case 12:
				Intent Xg = new Intent();
				Xg.putExtra("Iid", msg.arg2);
				Xg.putExtra("xItem", XlInfo.get(msg.arg1));
				Xg.setClass(Esc_Info_Lst_WdEsc.this, Esc_EscXg.class);
				startActivityForResult(Xg, 1);
				break;
			case 13:
				Ipos = msg.arg1;
				// Delete prompt: on confirm the row is deleted by its EscId in User_Serv_Esc,
				// reply code 14 carries Ipos back, and the tab counts are fetched again alongside.
				Ad = new AlertDialog.Builder(Esc_Info_Lst_WdEsc.this).setTitle("删除")

				.setMessage("您确定删除此条二手车信息吗?")

				.setNegativeButton("取消",null)

				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i) {
					
					String strWhe = "EscId=" + String.valueOf(XlInfo.get(Ipos).getIesc());
					D_Del = new Data_GgDel(strWhe,"User_Serv_Esc",mHandler,14,Ipos);
													
					D_Del.start();
					
					D_Sl = new Data_EscCount(Esc_Info_Lst_WdEsc.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 17);
					D_Sl.start();
				}

				}).create();

				Ad.show();
				
				break;
			case 14:
				// XlInfo.remove(int) returns the removed item, which is then removed by identity
				// from XlInfo_tmp, so refilling XlInfo after a later page does not bring it back.
				XlInfo_tmp.remove(XlInfo.remove(msg.arg1));
				Adp.notifyDataSetChanged();
				Toast.makeText(Esc_Info_Lst_WdEsc.this, "信息删除完成!", Toast.LENGTH_LONG).show();
				break;
			case 15:
				Iid = msg.arg2;
				
				// Relisting costs getIxxfbWdb coins; the prompt appears only when the cached
				// balance covers the cost. With a cost of 10, a balance of 10 passes and a balance
				// of 9 shows the shortage toast instead.
				if (AppData.getP_MyInfo().get(0).getIwdbSl() >= AppData.getP_BaseArr().get(0).getIxxfbWdb())
				{
					Ad = new AlertDialog.Builder(Esc_Info_Lst_WdEsc.this).setTitle("再次上架")
	
						.setMessage("再次上架需要:" + String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb())+ "个行安币,是否确定再次上架")
	
						.setPositiveButton("取消",null)
	
						.setNegativeButton("确定",new DialogInterface.OnClickListener(){
					
						public void onClick(DialogInterface dialog, int i) {
							 
							// Relists the posting Iid; on completion, code 151 charges the coins
							// and reloads.
							D_zcfb = new Data_EscZcFb(Iid,mHandler,151);
							D_zcfb.start();
							
						}

					}).create();
					Ad.show();
				}
				else
				{
					Toast.makeText(Esc_Info_Lst_WdEsc.this, "您所剩余的行安币数量不够:" + String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb()) + "个,请充值后在进行发布!", Toast.LENGTH_LONG).show();
				}

				break;
			case 16:
 				
				
				// Returns to the on-sale tab, then falls through into 181 with no break, so the
				// reload below uses Irz 0.
				S_IniBtn();
				btnDqFb.setBackgroundColor(Color.rgb(220, 220, 220));
 				Itype = 0;
 				Irz = 0;
 				
			case 181: // 状态修改完成: 重新加载当前页签(case 16 先回到正在销售)
 				// Shared reload after a status change: page 1 of the current tab plus fresh tab
 				// counts.
 				Ipage = 1;
 				isPos = true;
 				
 				F_Ref(1);
 				
				D_Sl = new Data_EscCount(Esc_Info_Lst_WdEsc.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,17);
				D_Sl.start();
	
				break;
			case 17:
				
				// Writes each tab's total from the getters of the count job held in D_Sl into its
				// label.
				btnDqFb.setText("正在销售(" + D_Sl.getIdqsl() + ")");
				btnLsFb.setText("下架车辆(" + D_Sl.getIlssl() + ")");
				btnYsCl.setText("已售车辆(" + D_Sl.getIyscl() + ")");
				
				break;
			case 18:
				Iid = msg.arg2;
				
				Ad = new AlertDialog.Builder(Esc_Info_Lst_WdEsc.this).setTitle("车辆下架")

					.setMessage("是否确定下架此车辆?")

					.setPositiveButton("取消",null)

					.setNegativeButton("确定",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i) {
					
								// Sets zt=1 on this listing; reply code 181 reloads the list and
								// counts.
								String strWhe = "escid=" + String.valueOf(Iid);
								
								D_xg = new Data_GgEdit("User_Serv_Esc", strWhe, "zt=1", mHandler, Esc_Info_Lst_WdEsc.this,181,0);
								D_xg.start();
							
							

							}

						}).create();

						Ad.show();
				
				break;
			case 19:
				Iid = msg.arg2;
				Ad = new AlertDialog.Builder(Esc_Info_Lst_WdEsc.this).setTitle("车辆处理")

					.setMessage("您需要怎么处理您的车辆?")

					.setPositiveButton("取消",null)

					.setNegativeButton("已售",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i) {
					
									// The 已售 button sets zt=2 and the 删除 button sets zt=-1; both
									// reply with 181.
									String strWhe = "escid=" + String.valueOf(Iid);
									
									D_xg = new Data_GgEdit("User_Serv_Esc", strWhe, "zt=2", mHandler, Esc_Info_Lst_WdEsc.this,181,0);
									D_xg.start();
						

							}

						}).setNeutralButton("删除", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String strWhe = "escid=" + String.valueOf(Iid);
								D_xg = new Data_GgEdit("User_Serv_Esc", strWhe, "zt=-1", mHandler, Esc_Info_Lst_WdEsc.this,181,0);
								D_xg.start();
							}
							
						})
						
						.create();

						
						Ad.show();
				
				break;
			case 20://上拉加载更多
				// Paging runs only when idle and with no reload pending, so pages from two
				// different requests are not mixed.
				if(I_load == 0 && !isPos){
					if(!B_Load){
				    	
				    	I_Ms = 1;
				    	// The next page is requested with reply code 26, which appends rather than
				    	// replaces.
				    	Ipage = Ipage + 1;
				    	
				    	F_Ref(26);
					}else{
						Toast.makeText(Esc_Info_Lst_WdEsc.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				}else{
					Toast.makeText(Esc_Info_Lst_WdEsc.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			case 21:
				Iid = msg.arg2;
				
				Ad = new AlertDialog.Builder(Esc_Info_Lst_WdEsc.this).setTitle("车辆删除")

					.setMessage("您确定要删除此车辆吗?")

					.setPositiveButton("取消",null)

					.setNeutralButton("删除",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int i) {
					
								String strWhe = "escid=" + String.valueOf(Iid);
								
								D_xg = new Data_GgEdit("User_Serv_Esc", strWhe, "zt=-1", mHandler, Esc_Info_Lst_WdEsc.this,181,0);
								D_xg.start();
							
							

							}

						}).create();

						Ad.show();
				
				break;
			case 25:
				// Replaces the shown rows in place, keeping the current adapter; an empty result
				// leaves the list and Isize unchanged.
				if(D_Zl.getXlInfo().size() > 0){
					Isize = D_Zl.getXlInfo().size();
					XlInfo_tmp= D_Zl.getXlInfo();
					XlInfo.clear();
					XlInfo.addAll(XlInfo_tmp);
					Adp.notifyDataSetChanged();
				}
				
				if(Isize == 5){
					
					B_Load = false;

				}else{
					B_Load = true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 26:

				if(msg.obj!=D_Zl) //已被新的加载取代
					break;
				// B_Load set means the previous page was short, so nothing is appended.
				if(B_Load){
					Toast.makeText(Esc_Info_Lst_WdEsc.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
				}else{
					if(D_Zl.getXlInfo().size() > 0){
						Isize = D_Zl.getXlInfo().size();
						// New rows go onto the accumulated XlInfo_tmp, and XlInfo is refilled from
						// it. For example, 5 rows shown plus a page of 3 gives 8 rows and closes
						// paging.
						for (int m = 0; m < Isize; m++){
							XlInfo_tmp.add(D_Zl.getXlInfo().get(m));
						}
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					if(Isize == 5){					
						B_Load = false;

					}else{
						B_Load = true;
					}
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 30://下拉刷新
				// Pull-down refresh resets to page 1 and marks a load in progress; while I_load is
				// 1, further pulls only show a toast.
				if(I_load == 0){
					Ipage = 1;
					I_load = 1;
					isPos = true;
					
					F_Ref(1);
					
					I_Ms = 0;
				}else{
					Toast.makeText(Esc_Info_Lst_WdEsc.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
				break;
			case 33:
				Ipos = msg.arg1;				
				// Shows the share sheet at the bottom; its two buttons use the row at Ipos.
				popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
				break;
			case 99:
				Toast.makeText(Esc_Info_Lst_WdEsc.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				// A load failure clears the busy flag so the user can retry; the list keeps its
				// rows.
				Lst.hideHeaderView();
				I_load = 0;
				break;
			case 100:
				Toast.makeText(Esc_Info_Lst_WdEsc.this, "数据删除失败!", Toast.LENGTH_LONG).show();
				break;
			case 151: //用户发布车辆
				
				// Relist succeeded: the cost is taken off the cached balance at once, then from
				// zhye in user_info, and Data_UserSrZc_Add is started with the same amount; both
				// replies use code 0, which this switch ignores.
				AppData.getP_MyInfo().get(0).setIwdbsl(AppData.getP_MyInfo().get(0).getIwdbSl() - AppData.getP_BaseArr().get(0).getIxxfbWdb());
								
				Data_GgEdit D_edit = new Data_GgEdit("user_info", "userid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), "zhye=zhye-" + String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb()), mHandler, Esc_Info_Lst_WdEsc.this, 0, 0);
				D_edit.start();
				
				Data_UserSrZc_Add D_Sr_Js = new Data_UserSrZc_Add(AppData.getP_MyInfo().get(0).getIUserId(), 1, String.valueOf(AppData.getP_BaseArr().get(0).getIxxfbWdb()), "3", "二手车信息发布", 0, Esc_Info_Lst_WdEsc.this, mHandler, 0);
				D_Sr_Js.start();
				
				// Then the on-sale tab is reloaded from page 1 with fresh counts; the tab
				// highlight is not changed here.
				Itype = 0;
				Irz = 0;
				Ipage = 1;
				isPos = true;
				
				F_Ref(1);

				D_Sl = new Data_EscCount(Esc_Info_Lst_WdEsc.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,17);
				D_Sl.start();
				break;
			}
			super.handleMessage(msg);
		}
	};	
		
    /**
     * Builds the screen and wires the buttons and refresh callbacks. It then selects the on-sale
     * tab and starts the first page load and the count job. isPos is set first so that the first
     * result (code 1) creates the adapter; Lst has no adapter until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esc_lst_wfb);
        
        AppData=(MyApplication)getApplication();
        isPos = true;
        
        setStatusBarFullTransparent();
         
        txtTitle = (TextView)findViewById(R.id.Esc_Lst_Wfb_lblTitle);
        btnFh = (ImageView)findViewById(R.id.Esc_Lst_Wfb_ImgFh);
        btnAdd = (ImageView)findViewById(R.id.Esc_Lst_Wfb_imgAdd);
        btnSearch = (ImageView)findViewById(R.id.Esc_Lst_Wfb_imgSearch);
        
        Lst = (RefreshListView)findViewById(R.id.Esc_Lst_Wfb_Lv);

        btnDqFb = (TextView)findViewById(R.id.Esc_Lst_Wfb_btnDqFb);
        btnLsFb = (TextView)findViewById(R.id.Esc_Lst_Wfb_btnLsFb);
		btnYsCl = (TextView)findViewById(R.id.Esc_Lst_Wfb_btnYsCl);
		
		imgDqFb = (ImageView)findViewById(R.id.Esc_Lst_Wfb_imgDqFb);
		imgLsFb = (ImageView)findViewById(R.id.Esc_Lst_Wfb_imgLsFb);
		imgYsCl = (ImageView)findViewById(R.id.Esc_Lst_Wfb_imgYsCl);
		
		// An empty city in the profile falls back to a fixed default, which is sent with every
		// load and every search.
		strCs = AppData.getP_MyInfo().get(0).getStrUserCs();
		if (strCs.equals("")){
			strCs = "乌鲁木齐市";
		}
		
		view_pop_r_fxview = LayoutInflater.from(Esc_Info_Lst_WdEsc.this).inflate(R.layout.gg_zf, null);
		
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		// One popup is built here and reused for every share.
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);
		
		// 分享微信朋友
		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popuwindow_right_view.dismiss();
				
				// Shares the row at Ipos as a web page to a WeChat chat (last argument 0).
				WXShareUrl("http://carshare.example/share/esczl.aspx?id=" + String.valueOf(XlInfo.get(Ipos).getIesc()) + "&opt=esc",
						"【行安通】  二手车:" + XlInfo.get(Ipos).getstrClMc() + " " + XlInfo.get(Ipos).getstrClXh() + "  联系电话:" + XlInfo.get(Ipos).getstrLxDh(), 
						"行安通为您的出行安全而生", 0);
			}
		});
		
		// 分享微信朋友圈
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								popuwindow_right_view.dismiss();

								// Same content, sent to the WeChat timeline (last argument 1).
								WXShareUrl("http://carshare.example/share/esczl.aspx?id=" + String.valueOf(XlInfo.get(Ipos).getIesc()) + "&opt=esc",
										"【行安通】  二手车:" + XlInfo.get(Ipos).getstrClMc() + " " + XlInfo.get(Ipos).getstrClXh() + "  联系电话:" + XlInfo.get(Ipos).getstrLxDh(), 
										"行安通为您的出行安全而生", 1);
							}
						});
		
        btnSearch.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Hands the current filters to the search screen, which returns the edited values
				// with result code 88.
				Intent It = new Intent();
				
				It.putExtra("cs", strCs);
				It.putExtra("pp", strClPp);
				It.putExtra("lx", strClLx);
				It.putExtra("px", strPxFs);
				It.putExtra("jgzd", strJg_Zd);
				It.putExtra("jgzg", strJg_Zg);
			
				It.setClass(Esc_Info_Lst_WdEsc.this, Escl_Info_Search.class);
				
				startActivityForResult(It, 1);
			}
        	
        });
        
        btnFh.setOnClickListener(new ImageView.OnClickListener(){
        	 
			@Override
			public void onClick(View arg0) {
				Esc_Info_Lst_WdEsc.this.finish();
			
			}
        	
        });
        
        btnAdd.setOnClickListener(new ImageView.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent It = new Intent();
				It.setClass(Esc_Info_Lst_WdEsc.this, Esc_My_Add.class);
				startActivityForResult(It, 1);
			}
        	
        });
        
        // Each tab button clears all highlights, marks itself and reloads page 1 for its Irz; a
        // load still running for another tab is dropped by the D_Zl check.
        btnDqFb.setOnClickListener(new TextView.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnDqFb.setTextColor(Color.rgb(255, 255, 255));
				imgDqFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
 				Itype = 0;
 				Irz = 0;
 				Ipage = 1;
 				isPos = true;
 				
 				F_Ref(1);
			}
        	
        });
        
        btnLsFb.setOnClickListener(new TextView.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnLsFb.setTextColor(Color.rgb(255, 255, 255));
				imgLsFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
 				Itype = 0;
 				Irz = 1;
 				Ipage = 1;
 				isPos = true;
 				
 				F_Ref(1);
			}
        	
        });
        
        btnYsCl.setOnClickListener(new TextView.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnYsCl.setTextColor(Color.rgb(255, 255, 255));
				imgYsCl.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
 				Itype = 0;
 				Irz = 2;
 				Ipage = 1;
 				isPos = true;
 				
 				F_Ref(1);
			}
        	
        });        
        
           
        // List callbacks become handler messages 20 and 30, so paging and refresh pass through the
        // same busy checks as other handler work.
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

        // Initial state: on-sale tab selected, page 1.
        S_IniBtn();
		btnDqFb.setTextColor(Color.rgb(255, 255, 255));
		imgDqFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
			
		Itype = 0;
		Irz = 0;
		Ipage = 1;
		
		F_Ref(1);

		D_Sl = new Data_EscCount(Esc_Info_Lst_WdEsc.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,17);		
		D_Sl.start();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);        
        // 299 reloads the current tab with the same filters.
        if(resultCode == 299){
        	
        	Ipage = 1;
        	isPos = true;
    		
    		F_Ref(1);
        }
        
        // 3 resets to the on-sale tab and reloads through message 16.
        if(resultCode == 3){
        	
        	mHandler.sendEmptyMessage(16);

        }
        
        // 88 carries the filters chosen in the search screen; they replace the current ones before
        // page 1 and the counts are reloaded.
        if(resultCode == 88){
        	strCs = data.getStringExtra("cs");
			strClPp = data.getStringExtra("pp");
			strClLx = data.getStringExtra("lx");
			strPxFs = data.getStringExtra("px");
			strJg_Zd = data.getStringExtra("jgzd");
			strJg_Zg = data.getStringExtra("jgzg");
			
			Ipage = 1;
        	isPos = true;
    		
    		F_Ref(1);
    		
    		D_Sl = new Data_EscCount(Esc_Info_Lst_WdEsc.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,17);
    		D_Sl.start();
         
        }
    }           
    
    /**
     * Starts a page load for the current tab, page, filters and a batch of 5; ITp is the code the
     * reply comes back with (1 replaces, 26 appends). Assigning D_Zl here makes any earlier
     * loader's reply stale.
     */
    private void F_Ref(int ITp){
    	D_Zl = new Data_WdEscLst(Esc_Info_Lst_WdEsc.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, ITp, Itype, Ipage, 5,strCs,strClPp,strClLx,strPxFs,strJg_Zd,strJg_Zg,Irz); 
		D_Zl.start();  	
    }
    
    /**
     * Puts all three tabs in the unselected look; callers then highlight one.
     */
    private void S_IniBtn(){
    	btnDqFb.setTextColor(Color.rgb(148, 225, 255));
    	btnLsFb.setTextColor(Color.rgb(148, 225, 255));
    	btnYsCl.setTextColor(Color.rgb(148, 225, 255));
    	
    	imgDqFb.setBackgroundColor(Color.TRANSPARENT);
    	imgLsFb.setBackgroundColor(Color.TRANSPARENT);
    	imgYsCl.setBackgroundColor(Color.TRANSPARENT);
    }
    
    // 设置状态栏在5.0之上的透明度
 	protected void setStatusBarFullTransparent() {
 		// From Lollipop the layout extends under a fully transparent status bar; on KitKat only
 		// the translucent flag is available; earlier versions keep the default bar.
 		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
 			Window window = getWindow();
 			// The translucent flag is cleared because it overrides a custom status bar color.
 			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 			window.getDecorView().setSystemUiVisibility(
 					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
 							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
 			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 			window.setStatusBarColor(Color.TRANSPARENT);
 		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
 			getWindow()
 					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 		}
 	}
 	
 	/**
 	 * WeChat API handle, recreated and registered on every share.
 	 */
 	private IWXAPI api;
	/**
	 * Sends a web page link with title, description and the app logo as thumbnail; IsendLx 1 posts
	 * to the timeline, any other value to a chat. If WeChat is not installed, only a toast
	 * appears.
	 */
	public void WXShareUrl(String url, String title, String descroption,
			int IsendLx) {
		api = WXAPIFactory.createWXAPI(Esc_Info_Lst_WdEsc.this,
				"YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		if (!api.isWXAppInstalled()) {
			Toast.makeText(Esc_Info_Lst_WdEsc.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = descroption;

			Bitmap thumb = BitmapFactory.decodeResource(Esc_Info_Lst_WdEsc.this.getResources(),
					R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request a distinct transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			if (IsendLx == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			api.sendReq(req);
		}
	}
	
}
