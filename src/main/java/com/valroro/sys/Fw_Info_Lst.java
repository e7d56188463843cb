/*
 * Shows a pull-to-refresh list of service entries for one city, split into two tabs selected by
 * Ilx. Every list query goes through F_Ref, which starts a new Data_FwLst_Sys with the current
 * page, tab type, city and a message code; mHandler gets that loader and code, and its case for
 * the code reads the result. Code 1 replaces the list and builds a fresh adapter, 25 refills it
 * after a pull-down, 26 appends a page, and 99 steps back a failed page. F_XsFwCount starts two
 * counters whose replies, 61 and 62, write totals into the tab labels.
 */
package com.valroro.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetCsName;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.pub.Sel_City;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

public class Fw_Info_Lst extends Activity{
	public MyApplication AppData;
	public Handler mHandler;	
	private ImageView btnFh,btnSel;
	private TextView txtTitle,lblCs;
	private RefreshListView Lst;
	private Adp_Fw_Item item;
	private TextView btn_Dd,btn_Sm;
	private ImageView img_Dd,img_Sm;
	private Adp_XsFw_DdFw Adp_Dd;
	private Adp_XsFW_SmFW Adp_Sm;
	//服务信息
	private Data_FwLst_Sys D_Fw;
	private Data_XsFwCount_Dd D_ddsl;
	private Data_XsFwCount_Sm D_smsl;
	private GPS_WzInfo Gps_Wz;
	private Data_GetCsName D_GetCs;
	private boolean isPos=true;
	/**
	 * BjInfo is the list given to the adapter in case 1; cases 25 and 26 clear and refill it in
	 * place and call notifyDataSetChanged instead of building a new adapter. BjInfo_tmp holds the
	 * items gathered so far and is copied into BjInfo after each change.
	 */
	private ArrayList<Adp_Fw_Item> BjInfo = new ArrayList<Adp_Fw_Item>();
	private ArrayList<Adp_Fw_Item> BjInfo_tmp = new ArrayList<Adp_Fw_Item>();
	private ArrayAdapter ArrAdp, ConAdp;
	private RadioOnClick radioOnClick;
	private String strWhe,StrLx,strCs,strCsMc[];
	private AlertDialog Ad;
	/**
	 * Ipage is the 1-based page sent with each query. I_Ms is 1 only while a load-more is pending,
	 * so case 99 knows to step the page back. Isize holds the count of the last non-empty reply.
	 */
	private int I_Ms,Ipage,Isize,I_load;
	/**
	 * True once a reply held other than 20 items; load-more then shows a toast instead of
	 * querying.
	 */
	private boolean B_Load;
	/**
	 * Active tab: 0 builds Adp_XsFw_DdFw and queries type 0, 1 builds Adp_XsFW_SmFW and queries
	 * type 1.
	 */
	private int Ilx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_xsfw_lst);
		
		AppData = (MyApplication) getApplication();
		radioOnClick = new RadioOnClick(0);
		strCs="";
		Ilx=0;
		
		btnFh = (ImageView) this.findViewById(R.id.Fw_XsFw_Lst_ImgFh);
		btnSel=(ImageView) this.findViewById(R.id.Fw_XsFw_Lst_ImgSel);
		txtTitle=(TextView)this.findViewById(R.id.Fw_XsFw_Lst_lblTitle);
		lblCs=(TextView)this.findViewById(R.id.Fw_XsFw_Lst_lblCs);
		Lst=(RefreshListView) this.findViewById(R.id.Fw_XsFw_Lst_Lv);
		
		btn_Dd=(TextView)this.findViewById(R.id.Fw_XsFw_Lst_btnDdFw);
		btn_Sm=(TextView)this.findViewById(R.id.Fw_XsFw_Lst_btnSmFw);
		
		img_Dd=(ImageView)this.findViewById(R.id.Fw_XsFw_Lst_ImgDdFw);
		img_Sm=(ImageView)this.findViewById(R.id.Fw_XsFw_Lst_ImgSmFw);
		
		//获取设置的登陆信息
		strCs=AppData.getP_MyInfo().get(0).getStrUserCs();
		lblCs.setText("城市切换");
		
		//沉余透明状态
		setStatusBarFullTransparent();
		
		btn_Dd.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clearing both tabs first leaves only the tapped one highlighted; page 1 with
				// code 1 makes case 1 build the adapter for the new tab.
				S_IniBtn();
				btn_Dd.setTextColor(Color.rgb(255, 255, 255));
				img_Dd.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Ipage = 1;
				Ilx=0;
				F_Ref(1);
			}			
		});
		
		btn_Sm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btn_Sm.setTextColor(Color.rgb(255, 255, 255));
				img_Sm.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Ipage = 1;
				Ilx=1;
				F_Ref(1);
			}			
		});
		
		Ipage = 1;
		lblCs.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// onActivityResult takes the picked city from the csmc extra of the returned data.
				Intent It = new Intent();
				It.putExtra("ifh",1);
				//选择城市
				It.putExtra("itype",1);	
				It.putExtra("title","位置城市选择");	
				It.setClass(Fw_Info_Lst.this, Sel_City.class);
				startActivityForResult(It, 0);	
			}			
		});
		
		btnFh.setOnClickListener(new View.OnClickListener() // 设定鼠标单击事件
		{
			@Override
			public void onClick(View v) // 鼠标单击处理事件
			{
				setResult(RESULT_CANCELED);			
				finish();
			}
		});		
			
		// Both gestures only post a message, so the in-flight checks in cases 20 and 30 run on the
		// handler's thread.
		Lst.setOnRefreshListener(new OnRefreshListener() {
	        @Override
	        public void onDownPullRefresh() {
	            // 执行下拉刷新的操作
	            Message msg =new Message();
	            msg.what = 30;
	            mHandler.sendMessage(msg);
	        }

	        @Override
	        public void onLoadingMore() {
	            // 执行加载更多的操作
	            Message msg =new Message();
	            msg.what = 20;
	            mHandler.sendMessage(msg);
	        }
	    });
		
		// The listeners above read mHandler only when a gesture fires, so assigning it here,
		// before the first F_Ref, is enough.
		mHandler = new Handler()
			{
				// 处理接收的消息
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
					case 1: // 服务列表加载完成
						BjInfo.clear();
						// The loader's own list becomes BjInfo_tmp, so a later case 26 appends
						// further pages onto it.
						BjInfo_tmp = D_Fw.getFwInfo();
						BjInfo.addAll(BjInfo_tmp);
						if (Ilx == 0){
							// This adapter also receives the first profile's P_D_X, P_D_Y and
							// P_B_Gps, plus mHandler.
							Adp_Dd = new Adp_XsFw_DdFw(Fw_Info_Lst.this,Fw_Info_Lst.this,BjInfo,AppData.P_MyInfo.get(0).P_D_X,AppData.P_MyInfo.get(0).P_D_Y,AppData.P_MyInfo.get(0).P_B_Gps,mHandler);
							Adp_Dd.notifyDataSetChanged(); 	
							Lst.setAdapter(Adp_Dd);
						}else{
							Adp_Sm = new Adp_XsFW_SmFW(Fw_Info_Lst.this, BjInfo, Fw_Info_Lst.this);
							Adp_Sm.notifyDataSetChanged(); 	
							Lst.setAdapter(Adp_Sm);
						}
						// A first page of 20 leaves paging open; 13 closes it.
						Isize = BjInfo_tmp.size();
						if (Isize == 20) {
							B_Load = false;
						} else {
							B_Load = true;
						}
						isPos=false;
						I_load = 0;
						break;
					case 2:
						// Offers the names from D_GetCs as single-choice items, preselecting the
						// index radioOnClick last recorded.
						strCsMc = new String[D_GetCs.getStrTdName().length];
						strCsMc = D_GetCs.getStrTdName();	
						radioOnClick.setMenuCaption("城市选择");
						Ad=new AlertDialog.Builder(Fw_Info_Lst.this)
						  .setTitle("城市选择")
						  .setSingleChoiceItems(strCsMc,
								  radioOnClick.getIndex(),
								  radioOnClick
						  ).create();
						Ad.show();
						break;
					case 16: //公告
						Intent Ita = new Intent();
						// msg.obj is turned into text for Gg_NrView; a null obj would throw here.
						Ita.putExtra("nr", msg.obj.toString());
				    	Ita.setClass(Fw_Info_Lst.this, Gg_NrView.class);
				        startActivityForResult(Ita, 0);					
						break;
					case 20: // 加载更多
						// I_load is 1 while the first load, a pull-down refresh or a page load is in
						// flight, set before each and cleared in case 1, 25, 26 or 99. Paging is
						// refused meanwhile so two queries never overlap.
						if (I_load == 0) {
							if (!B_Load) {
								I_Ms = 1;
								Ipage = Ipage + 1;
								I_load = 1;
								F_Ref(26);
							} else {
								Toast.makeText(Fw_Info_Lst.this,
										"没有数据可以加载!", Toast.LENGTH_LONG)
										.show();
								Lst.hideHeaderView();
								Lst.hideFooterView();
								I_load = 0;
							}
						} else {
							Toast.makeText(Fw_Info_Lst.this,
									"数据正在加载当中,请等待...", Toast.LENGTH_LONG)
									.show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
						}
						break;
					case 30: // 刷新
						if (I_load == 0) {
							// Pull-down always restarts at page 1 and uses code 25, so the
							// existing adapter is refilled rather than replaced.
							Ipage = 1;
							I_load = 1;
							isPos = true;
							F_Ref(25);
							I_Ms = 0;
						} else {
							Toast.makeText(Fw_Info_Lst.this,
									"数据正在加载当中,请等待...", Toast.LENGTH_LONG)
									.show();
						}
						break;
					case 99:
						Toast.makeText(Fw_Info_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						// Only a failed load-more rolls back: with Ipage stepped to 3, it returns
						// to 2 so the next gesture asks for 3 again. I_load is cleared either way
						// so new requests are accepted.
						if (I_Ms == 1) {
							Ipage = Ipage - 1;
							I_Ms = 0;
						}
						I_load = 0;
						break;		
					case 100:
						// Unlike 99, this leaves I_load and the header and footer views unchanged.
						Toast.makeText(Fw_Info_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();
						break;
					case 25: // 重新加载
						// Comparing msg.obj with D_Fw drops replies from a loader that a newer
						// F_Ref call has replaced.
						if (msg.obj == D_Fw && D_Fw.getFwInfo().size() > 0) {
							Isize = D_Fw.getFwInfo().size();
							BjInfo_tmp = D_Fw.getFwInfo();
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							if (Ilx == 0) {
								Adp_Dd.notifyDataSetChanged();
							} else {
								Adp_Sm.notifyDataSetChanged();
							}
						}
						// A reply of exactly 20 items is taken as a full page, so more may follow.
						// Any other count sets B_Load, and later load-more gestures only show a
						// toast. When the list is empty, Isize keeps its previous value.
						if (Isize == 20) {
							B_Load = false;
						} else {
							B_Load = true;
						}
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
						break;
					case 26: // 加载
						if (B_Load) {
							Toast.makeText(Fw_Info_Lst.this, "已经没有数据可以加载!",
									Toast.LENGTH_LONG).show();
						} else {
							if (msg.obj == D_Fw && D_Fw.getFwInfo().size() > 0) {
								Isize = D_Fw.getFwInfo().size();
								// Items are appended onto BjInfo_tmp; with 20 already shown and 13
								// new, the list holds 33 and Isize 13 closes paging.
								for (int i = 0; i < Isize; i++) {
									BjInfo_tmp.add(D_Fw
											.getFwInfo().get(i));
								}
								BjInfo.clear();
								BjInfo.addAll(BjInfo_tmp);
								if (Ilx == 0) {
									Adp_Dd.notifyDataSetChanged();
								} else {
									Adp_Sm.notifyDataSetChanged();
								}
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
						// Reset so a later failure is not treated as a load-more and does not roll
						// the page back.
						I_Ms = 0;
						break;
					case 61:
						// The count comes from the D_ddsl created by the latest F_XsFwCount call.
						btn_Dd.setText("定点服务("+String.valueOf(D_ddsl.getIcount())+")");
						break;
					case 62:
						btn_Sm.setText("上门服务("+String.valueOf(D_smsl.getIcount())+")");
						break;
					}
					super.handleMessage(msg);
				}
			};
			
			btn_Dd.setTextColor(Color.rgb(255, 255, 255));
			img_Dd.setBackgroundResource(R.drawable.textview_yj_menu_r);											
			Ipage = 1;
			isPos=true;
			I_load = 1;
			F_Ref(1);
			F_XsFwCount();
	}
	
	//重新读取
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any result that carries data resets to page 1 and
		// reloads both the list and the counts with the csmc extra as city.
		if (data!=null){
			strCs=data.getStringExtra("csmc");
			isPos=true;
			Ipage=1;
			F_Ref(1);
			F_XsFwCount();
		}
	}
	
	//统计数量
	private void F_XsFwCount() {
		// Both counters use the same city and report independently, so 61 and 62 may arrive in
		// either order.
		D_ddsl = new Data_XsFwCount_Dd(this,mHandler,61,strCs);
		D_ddsl.start();
		D_smsl = new Data_XsFwCount_Sm(this,mHandler,62,strCs);
		D_smsl.start();
	}
	
	private void F_Ref(int iFlag) {
		// Each call replaces D_Fw, so only the newest loader's reply passes the msg.obj checks in
		// cases 25 and 26.
		if (Ilx == 0){
			D_Fw = new Data_FwLst_Sys(this,mHandler,iFlag,Ipage,0,strCs);
			D_Fw.start();
		}else{
			D_Fw = new Data_FwLst_Sys(this,mHandler,iFlag,Ipage,1,strCs);
			D_Fw.start();
		}
	}
	
	protected void setStatusBarFullTransparent() {
        // From API 21 the content is laid out behind a status bar drawn transparent; on API 19 and
        // 20 the translucent-status flag is used instead; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE/* 这个是设置有导航栏模式下，内容全屏显示的。如果不设置内容则显示在导航栏之下 */);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS/* 如果不添加这个，则设置的状态栏颜色不显示 */);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
	private void S_IniBtn(){
		// Puts both tabs in the unselected colour and clears their indicators; the click handler
		// then highlights the chosen tab in white.
		btn_Dd.setTextColor(Color.rgb(148, 225, 255));
		btn_Sm.setTextColor(Color.rgb(148, 225, 255));
		img_Dd.setBackgroundColor(Color.TRANSPARENT);
		img_Sm.setBackgroundColor(Color.TRANSPARENT);		
	}
	
	/**
	 * Listener for the single-choice city dialog; it keeps the last chosen index and the caption
	 * set before the dialog is shown.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener
    {
        private String strCaption;
        private int index;
        public RadioOnClick(int index)
        {
            this.index = index;
        }
        public void setIndex(int index)
        {
            this.index = index;
        }
        public int getIndex()
        {
            return index;
        }
        public void setMenuCaption(String MenuCaption)
        {
            strCaption = MenuCaption;
        }
        public String getMenuCaption()
        {
            return strCaption;
        }

        @Override
        public void onClick(DialogInterface dialog, int whichButton)
        {
            // Stores the choice so the next dialog preselects it. Only when the caption equals the
            // literal below is the name copied into strCs, shown, and the list reloaded with Ilx
            // as the flag.
            setIndex(whichButton);
			if (strCaption.equals("类型选择")) {
				strCs=strCsMc[index];
				lblCs.setText(strCs);
				F_Ref(Ilx);
			}
            dialog.dismiss();
        }
    }
}
