/*
 * Shows a pageable list of system messages. onCreate starts the first fetch through F_Ref, and
 * every fetch result, pull-to-refresh and load-more request passes through mHandler on the main
 * thread. The handler keeps BjInfo as the rows the adapter shows: it replaces them on the first
 * load and on refresh, and appends a page on load-more. I_load blocks a new fetch while one is
 * running, and B_Load records that the last page was short, which stops further load-more. Tapping
 * a row's title or body opens SysNr_Info for that message's Iid.
 */
package com.valroro.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Sys_Info_Lst extends Activity {
	public MyApplication AppData;
	private AlertDialog Ad;
	private RefreshListView Lst;
	private Adpbase Adp;
	private String StrLx;
	private String[] strCsMc;
	private String strWhe;
	/**
	 * True once a fetched page held fewer than 20 rows, so no further page is requested; false
	 * after a full page of 20.
	 */
	private boolean B_Load;
	private TextView txtTitle;
	private boolean isPos = true;
	/**
	 * Page number passed to each fetch; refresh resets it to 1 and load-more increments it.
	 */
	private int Ipage;
	private ImageView btnFh;
	
	private Adp_SysMsg_Item item;
	private int I_Ms;
	private int Isize;
	private int I_load;
	private Data_SysNr D_Sys;
	private int Icyzt = 0;
	private int Igetcount = 0;
	
	/**
	 * Adpbase holds this list by reference, so the handler changes its contents in place rather
	 * than replacing it.
	 */
	private ArrayList<Adp_SysMsg_Item> BjInfo =new ArrayList<Adp_SysMsg_Item>();
	/**
	 * Holds the rows shown so far; load-more appends the new page here before copying everything
	 * into BjInfo.
	 */
	private ArrayList<Adp_SysMsg_Item> BjInfo_tmp =new ArrayList<Adp_SysMsg_Item>();
	
	/**
	 * List state and the adapter are only changed here. Codes 1, 25 and 26 are the ones passed to
	 * F_Ref, and these cases read their rows from the latest D_Sys.
	 */
	public Handler  mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				BjInfo.clear();
				BjInfo_tmp.clear();
				BjInfo_tmp = D_Sys.getxInfo();
				Isize = D_Sys.getxInfo().size();
				// A full page means another page may exist. For example, 20 rows leaves load-more
				// enabled, while 7 rows disables it.
				if (Isize == 20) {
					B_Load = false;
				} else {
					B_Load = true;
				}
				BjInfo.addAll(BjInfo_tmp);
				// The initial load always builds a fresh adapter over BjInfo.
				Adp = new Adpbase(Sys_Info_Lst.this, BjInfo);
				Adp.notifyDataSetChanged();
				Lst.setAdapter(Adp); 	
				isPos=false;
				break;
			
			case 20: // 加载更多
				// I_load is 0 only when no fetch is running; cases 20 and 30 set it to 1 and cases 25
				// and 26 reset it to 0.
				if (I_load == 0) {
					if (B_Load == false) {
						I_Ms = 1;
						I_load = 1;
						// The page number advances before the fetch, for example from 1 to 2 after
						// the first full page.
						Ipage = Ipage + 1;
						F_Ref(26);
					} else {
						
						Toast.makeText(Sys_Info_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				} else {
					Toast.makeText(Sys_Info_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			case 30: // 刷新
				if (I_load == 0) {
					Ipage = 1;
					I_load = 1;
					isPos=true;
					F_Ref(25);
					I_Ms = 0;
				} else {
					Toast.makeText(Sys_Info_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG) .show();
				}
				break;
				
			case 25: // 刷新完成
				// An empty refresh result leaves the rows on screen unchanged.
				if (D_Sys.getxInfo().size() > 0) {
					Isize = D_Sys.getxInfo().size();
					BjInfo_tmp=D_Sys.getxInfo();
					BjInfo.clear();
					BjInfo.addAll(BjInfo_tmp);
					// The adapter is created only if none exists yet; otherwise notifying the
					// existing one is enough, since it already holds BjInfo.
					if (Adp == null) {
						Adp = new Adpbase(Sys_Info_Lst.this, BjInfo);
						Lst.setAdapter(Adp);
					}
					Adp.notifyDataSetChanged();
				}
				if (Isize == 20) {
					B_Load = false;
				} else {
					B_Load = true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 26: // 加载完成
				
				if (B_Load == true) {
					Toast.makeText(Sys_Info_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG) .show();
				} else {
					if (D_Sys.getxInfo().size() > 0) {
						Isize = D_Sys.getxInfo().size();
						
						// New rows go after those already in BjInfo_tmp. For example, 20 shown
						// plus 20 fetched gives 40 rows.
						for (int i = 0; i < Isize; i++) {
							BjInfo_tmp.add(D_Sys.getxInfo().get(i));
						}
						
						// BjInfo is refilled rather than reassigned because the adapter keeps a
						// reference to it.
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);

						if (Adp == null) {
							Adp = new Adpbase(Sys_Info_Lst.this, BjInfo);
							Lst.setAdapter(Adp);
						}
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
				// Clearing I_load lets the next pull or load-more start a fetch.
				I_load = 0;
				break;

			// Both 99 and 100 show the same network failure message; 99 also ends a pull's load.
			case 99:
				Toast.makeText(Sys_Info_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",	Toast.LENGTH_LONG).show();
				Lst.hideHeaderView();
				I_load = 0;
				break;
			case 100:
				Toast.makeText(Sys_Info_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",	Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.cl_bjinfo_lst_a);
		
		AppData = (MyApplication)getApplication();
		setStatusBarFullTransparent();
		btnFh = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
		
		txtTitle = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		txtTitle.setText("系统消息");
		 
		Lst = (RefreshListView) findViewById(R.id.Cl_BjInfo_Lst_Lv);
		
		
		Ipage = 1;

		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button closes the screen and reports RESULT_CANCELED to the caller.
				Sys_Info_Lst.this.setResult(RESULT_CANCELED);
				Sys_Info_Lst.this.finish();
			}
		});

		// 上下拉刷新监听
		Lst.setOnRefreshListener(new OnRefreshListener() {
 
			@Override
			public void onLoadingMore() {
				// the handler decides whether another page is available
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
		Ipage = 1;
		// The first fetch uses code 1, which the handler answers by building the adapter.
		F_Ref(1);
	}
	
	/**
	 * 设置沉浸式状态栏
	 */
	@SuppressLint("InlinedApi")
	protected void setStatusBarFullTransparent() {
		// On 5.0 and later, content is laid out under a fully transparent status bar. On 4.4 only
		// the translucent flag is set, and older versions keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0及以上
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	private void F_Ref(int xIndex) {
		
		// Each call creates a new Data_SysNr with the current Ipage and the given handler code and
		// replaces D_Sys, so the handler reads rows from the most recent fetch.
		D_Sys = new Data_SysNr(0L, Sys_Info_Lst.this, mHandler, xIndex, Ipage);
		D_Sys.start();
	}

	/**
	 * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	static class VH {
		private ImageView imgT;
		private TextView lblDel;
		private TextView lblTitle;
		private ImageView imgRq;
		private TextView lblRq;
		private TextView lblNr;
		private RelativeLayout Rel;
	}

	/**
	 * Adapter over the list it is given, here BjInfo, so its count and rows follow the handler's
	 * changes once notifyDataSetChanged is called.
	 */
	class Adpbase extends BaseAdapter {
		Context Con;
		private VH vh;
		private ImageView imageView;
		private String strCont;
		private Adp_SysMsg_Item xItem;
		private ArrayList<Adp_SysMsg_Item> xInfo;
		private int Ilx;
		private int[] Ics;
		private int[] Iid;
		private String[] strNr;
		private String[] strSj;
		private String[] strTitle;
		
		public Adpbase(Context Con, ArrayList<Adp_SysMsg_Item> xInfo) {
			this.Con = Con;
			this.xInfo = xInfo;
		}
 
		@Override
		public int getCount() {
			return xInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return xInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is null only for a row not yet inflated; otherwise its VH is read back
			// from the tag.
			if (convertView == null) {
				vh = new VH();

				convertView = LayoutInflater.from(Con).inflate(
						R.layout.cl_bjinfo_lst_item, null);

				vh.lblTitle = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr);
				vh.lblRq = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_lblRq);
				vh.lblDel = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_lblDel);
				vh.lblNr = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_lblCon);
				vh.imgT = (ImageView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_ImgNr);
				vh.imgRq = (ImageView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_imgRq);
				vh.Rel = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
				convertView.setTag(vh);
			} else {
				vh = (VH) convertView.getTag();
			}

			// The delete label is hidden on every row.
			vh.lblDel.setVisibility(View.GONE);
			
			xItem = xInfo.get(position);
			
			vh.lblTitle.setText(xItem.getstrTitle());
			// Dates are shown with slashes turned into dashes, for example x/y/z becomes x-y-z.
			vh.lblRq.setText(xItem.getstrRq().replace("/", "-"));
			vh.lblNr.setText(xItem.getstrNr());
			vh.imgT.setImageResource(R.drawable.t_wzgl_xx8);
			
			
			// the tag holds the list position, read back by the click handler
			vh.lblTitle.setTag(String.valueOf(position));
			vh.lblTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// findViewById on the clicked view returns the view itself because its id
					// matches, so Tv is v. Its tag gives the row position used to look up the
					// message's Iid.
					TextView Tv = (TextView)v.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr);
					Intent intent2 = new Intent();
					intent2.putExtra("Iid", xInfo.get(Integer.valueOf(Tv.getTag().toString())).getIid());
					intent2.setClass(Con, SysNr_Info.class);
					startActivityForResult(intent2, 1);
				}
			});
			
			// The row container stores the position as an Integer, while the title stores it as a
			// String. Both click handlers parse it back through toString and open the same detail
			// screen with request code 1.
			vh.Rel.setTag(Integer.valueOf(position));
			vh.Rel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.relativeLayout1);
					Intent intent2 = new Intent();
					intent2.putExtra("Iid", xInfo.get(Integer.valueOf(Tv.getTag().toString())).getIid());
					intent2.setClass(Con, SysNr_Info.class);
					startActivityForResult(intent2, 1);
				}
			});
			
			return convertView;
		}
	}
}
