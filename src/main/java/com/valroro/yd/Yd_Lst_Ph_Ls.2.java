package com.valroro.yd;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * Ranking screen. Isearch picks the period list (0 = R, 1 = Z, 2 = Y, 3 = Xq) and Isel picks the
 * list kind (0 = Yx, 1 = Bj, 2 = plain Item_YdPx rows). Each period keeps one list and one adapter
 * per kind.
 */
public class Yd_Lst_Ph_Ls extends Activity{
	private PopupWindow Pop_Menu,popuwindow;
	private Adp_YdPm_A Adp_R,Adp_Z,Adp_Y,Adp_Xq;
	private Adp_YxPm_A Adp_R_Yx,Adp_Z_Yx,Adp_Y_Yx,Adp_Xq_Yx;
	private Adp_YxPm_A Adp_R_Bj,Adp_Z_Bj,Adp_Y_Bj,Adp_Xq_Bj;
	private RelativeLayout.LayoutParams linearParams;	
	private GridView Gv; 
	private Adp_MoreMenu Adp_Menu;
	private View Vmenu;
	private Data_PdSfHy D_PdHy;
	public MyApplication AppData;
	private ImageView imgLoad,ImgTx,imgFh;
	private TextView lblLoad,lblMyMc,lblMyPm,lblMyGls,lblMyRs,lblRq;
	private boolean isPos;
	/**
	 * Isel decides which list and adapter set every handler branch reads. The Yx and Bj kinds (0
	 * and 1) may carry a summary row at index 0. Kind 2 never does.
	 */
	private int Isel = 0;
	public int I_Ms;
	private Data_Yd_Pm D_R,D_Z,D_Y,D_Xq;
	private Data_Yd_Pm_Ls D_R_Yx,D_Z_Yx,D_Y_Yx,D_Xq_Yx;
	private Data_Yd_Pm_Ls D_R_Bj,D_Z_Bj,D_Y_Bj,D_Xq_Bj;
	private RelativeLayout RelInfo;
	private ArrayList<Item_Gx_YxPm> xInfo_R_Yx = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Z_Yx = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Y_Yx = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Xq_Yx = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_YdPx> xInfo_R = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Z = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Y = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Xq = new ArrayList<Item_YdPx>();
	private ArrayList<Item_Gx_YxPm> xInfo_R_Bj = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Z_Bj = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Y_Bj = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Xq_Bj = new ArrayList<Item_Gx_YxPm>();	
	private RefreshListView Lv;
	/**
	 * I_load is 1 while a refresh started by message 30 is running, and 0 otherwise. Messages 20
	 * and 30 refuse to start another load while it is 1.
	 */
	private int Isearch,I_load;
	private int IsizeR = 0,IsizeZ = 0,IsizeY = 0,IsizeXq = 0;
	/**
	 * A true flag means the last page for that period came back short, so there is nothing more to
	 * load. The flag is reset to false only when a page of exactly 100 rows arrives.
	 */
	public boolean B_LoadR,B_LoadZ,B_LoadY,B_LoadXq;	
	private int Ipos = 0;
	private int Iyeara,Imontha,Idaya;
	private String strRq;
	/**
	 * Index 2 is rewritten to "取消关注" or "关注Ta" each time the menu opens, so the entries must stay
	 * in this order. Imenu and ImenuSl are matched to these entries by position, so all three
	 * arrays must keep the same length.
	 */
	private String[] strMenu = new String[]{"跑步查阅","飞信Ta","关注Ta","加为好友","赠送礼物","喜欢Ta"};
	private int[] Imenu = new int[]{R.drawable.t_gg_menu_qt334,R.drawable.t_gg_menu_qt311,R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_qt38,
			                        R.drawable.t_gg_menu_pic3,R.drawable.t_gg_menu_like31};
	private int[] ImenuSl = new int[]{0,0,0,0,0,0};
	private int Iwzgx = 1;
	private int IhyId = 0;
	private String strStuName = "";	
	/**
	 * All list loads, paging, menu and navigation requests arrive here as message codes. Because
	 * the handler runs on the thread that created it, list and view updates stay on that thread.
	 */
	private Handler hd = new Handler()
	{
		public void handleMessage(Message msg)
		{	
			Intent It = new Intent();		
		    double Da,Db;
			switch (msg.what)
			{
			// Codes 1 to 4 carry the first page for the R, Z, Y and Xq periods. They match the
			// second argument that message 30 passes to F_GetData.
			case 1:
				Lv.hideHeaderView();
				Lv.hideFooterView();			
				switch(Isel)
				{
				case 0:
					xInfo_R_Yx.clear();
					// The list is replaced with the loader's list, not copied into it. A new
					// adapter is therefore built below, so the list view is bound to the new
					// object.
					xInfo_R_Yx = D_R_Yx.getLc();
					if (xInfo_R_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");	
						lblLoad.setVisibility(View.GONE);
						// An item with getItmp() == 1 at index 0 is a summary row, not a ranked
						// entry. It fills the RelInfo header and is removed before the adapter
						// sees the list.
						if (xInfo_R_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());							
							// Integer.valueOf accepts only integer text here. A decimal or empty
							// value throws NumberFormatException. When the value is zero or less,
							// "---" is shown instead of a rank.
							if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							// Distances are divided by 1000 and printed with two decimals, for
							// example 12345 becomes "12.35".
							Da = Double.valueOf(xInfo_R_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_R_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");					
							// This summary row must be removed before the adapter is built,
							// otherwise it would be listed as the first ranked entry.
							xInfo_R_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					// The adapter is given Isel so it can tell the Yx kind from the Bj kind. The
					// plain kind always gets 0.
					Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);					
					break;
				case 1:
					xInfo_R_Bj.clear();
					xInfo_R_Bj = D_R_Bj.getLc();
					if (xInfo_R_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");	
						lblLoad.setVisibility(View.GONE);
						if (xInfo_R_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_R_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_R_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");					
							xInfo_R_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_R_Bj);
					break;
				case 2:
					// The plain kind has no summary row, so the header is always hidden for it.
					RelInfo.setVisibility(View.GONE);
					xInfo_R.clear();
					xInfo_R = D_R.getLc();
					if (xInfo_R.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_R = new Adp_YdPm_A(0,xInfo_R,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}
				break;				
			case 2:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				switch(Isel)
				{
				case 0:
					xInfo_Z_Yx.clear();
					xInfo_Z_Yx = D_Z_Yx.getLc();
					if (xInfo_Z_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Z_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Z_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");					
							xInfo_Z_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Z_Yx);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					xInfo_Z_Bj = D_Z_Bj.getLc();
					if (xInfo_Z_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Z_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");					
							xInfo_Z_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Z_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Z.clear();
					xInfo_Z = D_Z.getLc();
					if (xInfo_Z.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}			
					Adp_Z = new Adp_YdPm_A(0,xInfo_Z,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}				
				break;
			case 3:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				switch(Isel)
				{
				case 0:
					xInfo_Y_Yx.clear();
					xInfo_Y_Yx = D_Y_Yx.getLc();				
					if (xInfo_Y_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Y_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");					
							xInfo_Y_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Y_Yx);
					break;
				case 1:
					xInfo_Y_Bj.clear();
					xInfo_Y_Bj = D_Y_Bj.getLc();				
					if (xInfo_Y_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Y_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Y_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");					
							xInfo_Y_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Y_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Y.clear();
					xInfo_Y = D_Y.getLc();				
					if (xInfo_Y.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}	
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Y = new Adp_YdPm_A(0,xInfo_Y,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}
				break;
			case 4:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				switch(Isel)
				{
				case 0:
					xInfo_Xq_Yx.clear();
					xInfo_Xq_Yx = D_Xq_Yx.getLc();				
					if (xInfo_Xq_Yx.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Xq_Yx.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Xq_Yx.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");					
							xInfo_Xq_Yx.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq_Yx.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Xq_Yx);
					break;
				case 1:
					xInfo_Xq_Bj.clear();
					xInfo_Xq_Bj = D_Xq_Bj.getLc();				
					if (xInfo_Xq_Bj.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
						if (xInfo_Xq_Bj.get(0).getItmp() == 1)
						{
							RelInfo.setVisibility(View.VISIBLE);							
							lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());							
							if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl()) > 0)
							{
								lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
							}
							else
							{
								lblMyPm.setText("---");
							}
							Da = Double.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())/1000;
							Db = Double.valueOf(xInfo_Xq_Bj.get(0).getstrZgl())/1000;
							lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
							lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");					
							xInfo_Xq_Bj.remove(0);
						}
						else
						{
							RelInfo.setVisibility(View.GONE);
						}
					}	
					else
					{
						RelInfo.setVisibility(View.GONE);
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq_Bj.notifyDataSetChanged();				
					Lv.setAdapter(Adp_Xq_Bj);
					break;
				case 2:
					RelInfo.setVisibility(View.GONE);
					xInfo_Xq.clear();
					xInfo_Xq = D_Xq.getLc();				
					if (xInfo_Xq.size() > 0)
					{	
						imgLoad.setVisibility(View.GONE);
						lblLoad.setVisibility(View.GONE);
						lblLoad.setText("数据正在努力加载中...");
					}	
					else
					{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");	
					}				
					Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,0,Yd_Lst_Ph_Ls.this,hd);				
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}
				break;
			// Code 9 opens a detail list for the tapped entry, whose id is in arg2. It applies
			// only to the Yx and Bj kinds; nothing happens for kind 2.
			case 9:
				switch (Isel)
				{
				case 0:
					It.putExtra("id", msg.arg2);					
					It.setClass(Yd_Lst_Ph_Ls.this, Yd_Gx_YxBjPhLst.class);
					startActivityForResult(It, 0);					
					break;
				case 1:
					// The Bj detail screen also receives "type" and "opt", both set to 0.
					Intent It1 = new Intent();
					It1.putExtra("id", msg.arg2);
					It1.putExtra("type", 0);					
					It1.putExtra("opt", 0);					
					It1.setClass(Yd_Lst_Ph_Ls.this, Yd_Gx_BjXsPhLst.class);
					startActivityForResult(It1, 0);
					break;				
				}
				break;
			// Code 20 asks for the next page. Only kind 2 actually fetches one, through F_GetData
			// with code 28. For kinds 0 and 1 the flag is set to true, so later requests only show
			// the "no data" toast.
			case 20:
				switch (Isearch)
				{
				case 0:
					if (I_load==0)
					{
						if(B_LoadR == false)
						{
					    	// I_Ms set to 1 marks an append load. Message 30 sets it back to 0 for
					    	// a full refresh.
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(0,28);
							}
							else
							{
								B_LoadR = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						// While a refresh is running, the request is dropped and only the pull
						// indicators are hidden. I_load is left as it is.
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
					}
					break;
				case 1:
					if (I_load==0)
					{
						if(B_LoadZ == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(1,28);
							}
							else
							{
								B_LoadZ = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
					}
					break;
				case 2:
					if (I_load==0)
					{
						if(B_LoadY == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(2,28);
							}
							else
							{
								B_LoadY = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
					}
					break;
				case 3:
					if (I_load==0)
					{
						if(B_LoadXq == false)
						{
					    	I_Ms = 1;
							if (Isel == 2)
							{
								F_GetData(3,28);
							}
							else
							{
								B_LoadXq = true;
								Lv.hideHeaderView();
								Lv.hideFooterView();
								I_load=0;	
							}						
						}
						else
						{
							Toast.makeText(Yd_Lst_Ph_Ls.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load=0;	
						}
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
					}
					break;
				}			
				break;		
			// Code 27 refreshes the current list in place. It reuses the existing adapter and only
			// calls notifyDataSetChanged.
			case 27:
				switch (Isearch)
				{
				case 0:
					switch (Isel)
					{
					case 0:
						if (D_R_Yx.getLc().size() > 0)
						{	
							// The size is taken before the summary row is removed, so a page of
							// 100 rows counts as full even when one of them is the summary.
							IsizeR = D_R_Yx.getLc().size();
							// The field now points at the loader's list. If that is not the same
							// object the adapter holds, the adapter keeps showing its old list.
							xInfo_R_Yx = D_R_Yx.getLc();
							if (xInfo_R_Yx.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								if (xInfo_R_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_R_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_R_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_R_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_R_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_R_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_R_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Yx.get(0).getstrZrs()+"人");					
									xInfo_R_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							Adp_R_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_R_Bj.getLc().size() > 0)
						{	
							IsizeR = D_R_Bj.getLc().size();
							xInfo_R_Bj = D_R_Bj.getLc();
							if (xInfo_R_Bj.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
								if (xInfo_R_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_R_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_R_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_R_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_R_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_R_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_R_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_R_Bj.get(0).getstrZrs()+"人");					
									xInfo_R_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							Adp_R_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_R.getLc().size() > 0)
						{	
							RelInfo.setVisibility(View.GONE);
							IsizeR = D_R.getLc().size();
							xInfo_R = D_R.getLc(); 
							if (xInfo_R.size() > 0)
							{
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}											
							Adp_R.notifyDataSetChanged();
						}
						break;
					}
				    // A page of exactly 100 rows means more may follow. Any other size, including
				    // an empty reply that leaves IsizeR unchanged, decides the flag from the
				    // previous count.
				    if (IsizeR == 100)
				    {
					   B_LoadR = false;
				    }
					else
					{
					   B_LoadR = true;
					}	
					break;
				case 1:
					switch (Isel)
					{
					case 0:
						if (D_Z_Yx.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ = D_Z_Yx.getLc().size();
							xInfo_Z_Yx = D_Z_Yx.getLc();
							if (xInfo_Z_Yx.size() > 0)
							{	
								if (xInfo_Z_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Z_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Z_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Z_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Z_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Z_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Z_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Yx.get(0).getstrZrs()+"人");					
									xInfo_Z_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Z_Bj.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeZ = D_Z_Bj.getLc().size();
							xInfo_Z_Bj = D_Z_Bj.getLc();
							if (xInfo_Z_Bj.size() > 0)
							{	
								if (xInfo_Z_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Z_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Z_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Z_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Z_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Z_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Z_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Z_Bj.get(0).getstrZrs()+"人");					
									xInfo_Z_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Z.getLc().size() > 0)
						{	
							IsizeZ = D_Z.getLc().size();
							xInfo_Z = D_Z.getLc();
							if (xInfo_Z.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}	
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Z.notifyDataSetChanged();
						}
						RelInfo.setVisibility(View.GONE);
						break;
					}
				    if (IsizeZ == 100)
				    {
					   B_LoadZ = false;
				    }
					else
					{
					   B_LoadZ = true;
					}					
					break;
				case 2:
					switch (Isel)
					{
					case 0:
						if (D_Y_Yx.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY = D_Y_Yx.getLc().size();
							xInfo_Y_Yx = D_Y_Yx.getLc();
							if (xInfo_Y_Yx.size() > 0)
							{	
								if (xInfo_Y_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Y_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Y_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Y_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Y_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Y_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Y_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Yx.get(0).getstrZrs()+"人");					
									xInfo_Y_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}		
							Adp_Y_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Y_Bj.getLc().size() > 0)
						{	
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							IsizeY = D_Y_Bj.getLc().size();
							xInfo_Y_Bj = D_Y_Bj.getLc();
							if (xInfo_Y_Bj.size() > 0)
							{	
								if (xInfo_Y_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Y_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Y_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Y_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Y_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Y_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Y_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Y_Bj.get(0).getstrZrs()+"人");					
									xInfo_Y_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}	
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}		
							Adp_Y_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Y.getLc().size() > 0)
						{	
							IsizeY = D_Y.getLc().size();
							xInfo_Y = D_Y.getLc();
							if (xInfo_Y.size() > 0)
							{	
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}	
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);									
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Y.notifyDataSetChanged();
						}
						RelInfo.setVisibility(View.GONE);
						break;
					}			    
				    if (IsizeY == 100)
				    {
					   B_LoadY = false;
				    }
					else
					{
					   B_LoadY = true;
					}	
					break;
				case 3:
					switch (Isel)
					{
					case 0:
						if (D_Xq_Yx.getLc().size() > 0)
						{										
							IsizeXq = D_Xq_Yx.getLc().size();
							xInfo_Xq_Yx = D_Xq_Yx.getLc();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if (xInfo_Xq_Yx.size() > 0)
							{	
								if (xInfo_Xq_Yx.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Xq_Yx.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Xq_Yx.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Xq_Yx.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Xq_Yx.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Xq_Yx.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Yx.get(0).getstrZrs()+"人");					
									xInfo_Xq_Yx.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}												
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq_Yx.notifyDataSetChanged();
						}
						break;
					case 1:
						if (D_Xq_Bj.getLc().size() > 0)
						{										
							IsizeXq = D_Xq_Bj.getLc().size();
							xInfo_Xq_Bj = D_Xq_Bj.getLc();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setVisibility(View.GONE);
							lblLoad.setText("数据正在努力加载中...");
							if (xInfo_Xq_Bj.size() > 0)
							{	
								if (xInfo_Xq_Bj.get(0).getItmp() == 1)
								{
									RelInfo.setVisibility(View.VISIBLE);							
									lblMyMc.setText(xInfo_Xq_Bj.get(0).getstrYxMc());							
									if (Integer.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl()) > 0)
									{
										lblMyPm.setText(xInfo_Xq_Bj.get(0).getstrPm());
									}
									else
									{
										lblMyPm.setText("---");
									}
									Da = Double.valueOf(xInfo_Xq_Bj.get(0).getstrWcGl())/1000;
									Db = Double.valueOf(xInfo_Xq_Bj.get(0).getstrZgl())/1000;
									lblMyGls.setText("人均:"+String.format("%.2f",Da)+"Km/总共:"+String.format("%.2f",Db)+"Km");
									lblMyRs.setText("考核:"+xInfo_Xq_Bj.get(0).getstrKhRs()+"人/总共:"+xInfo_Xq_Bj.get(0).getstrZrs()+"人");					
									xInfo_Xq_Bj.remove(0);
								}
								else
								{
									RelInfo.setVisibility(View.GONE);
								}
							}												
							else
							{
								RelInfo.setVisibility(View.GONE);
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq_Bj.notifyDataSetChanged();
						}
						break;
					case 2:
						if (D_Xq.getLc().size() > 0)
						{	
							IsizeXq = D_Xq.getLc().size();
							xInfo_Xq = D_Xq.getLc();	
							if (xInfo_Xq.size() > 0)
							{
								imgLoad.setVisibility(View.GONE);
								lblLoad.setVisibility(View.GONE);
								lblLoad.setText("数据正在努力加载中...");
							}
							else
							{
								imgLoad.setVisibility(View.VISIBLE);
								lblLoad.setVisibility(View.VISIBLE);	
								lblLoad.setText("没有数据可以加载...");	
							}	
							Adp_Xq.notifyDataSetChanged();
						}
						RelInfo.setVisibility(View.GONE);
						break;
					}
				    if (IsizeXq == 100)
				    {
					   B_LoadXq = false;
				    }
					else
					{
					   B_LoadXq = true;
					}
					break;
				}
				// Every branch of code 27 ends the pull gesture and clears the loading guard, so
				// new refreshes are accepted again.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;			
				break;	
			// Code 28 appends the next page to the list the adapter already holds. The list object
			// stays the same, so notifyDataSetChanged is enough.
			case 28:
				switch (Isearch)
				{
				case 0:
					// Once the flag is true, no data is appended, even if this page arrived.
					if (B_LoadR)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_R_Yx.getLc().size() > 0)
							{
								IsizeR = D_R_Yx.getLc().size();
								for (int m = 0; m < IsizeR; m++)
								{
									// The rows are added one by one into the list the adapter
									// already holds, so that list stays the same object. On pages
									// after the first, no summary row is stripped here.
									xInfo_R_Yx.add(D_R_Yx.getLc().get(m));
								}
								Adp_R_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_R_Bj.getLc().size() > 0)
							{
								IsizeR = D_R_Bj.getLc().size();
								for (int m = 0; m < IsizeR; m++)
								{
									xInfo_R_Bj.add(D_R_Bj.getLc().get(m));
								}
								Adp_R_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_R.getLc().size() > 0)
							{
								IsizeR = D_R.getLc().size();
								for (int m = 0; m < IsizeR; m++)
								{
									xInfo_R.add(D_R.getLc().get(m));
								}
								Adp_R.notifyDataSetChanged();
							}
							break;
						}
						// A full page of 100 rows keeps paging open. A short page closes it.
						if (IsizeR == 100)
						{
							B_LoadR = false;
						}
						else
						{
							B_LoadR = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 1:
					if (B_LoadZ)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Z_Yx.getLc().size() > 0)
							{
								IsizeZ = D_Z_Yx.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z_Yx.add(D_Z_Yx.getLc().get(m));
								}
								Adp_Z_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Z_Bj.getLc().size() > 0)
							{
								IsizeZ = D_Z_Bj.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z_Bj.add(D_Z_Bj.getLc().get(m));
								}
								Adp_Z_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Z.getLc().size() > 0)
							{
								IsizeZ = D_Z.getLc().size();
								for (int m = 0; m < IsizeZ; m++)
								{
									xInfo_Z.add(D_Z.getLc().get(m));
								}
								Adp_Z.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeZ == 100)
						{
							B_LoadZ = false;
						}
						else
						{
							B_LoadZ = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 2:
					if (B_LoadY)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Y_Yx.getLc().size() > 0)
							{
								IsizeY = D_Y_Yx.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y_Yx.add(D_Y_Yx.getLc().get(m));
								}
								Adp_Y_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Y_Bj.getLc().size() > 0)
							{
								IsizeY = D_Y_Bj.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y_Bj.add(D_Y_Bj.getLc().get(m));
								}
								Adp_Y_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Y.getLc().size() > 0)
							{
								IsizeY = D_Y.getLc().size();
								for (int m = 0; m < IsizeY; m++)
								{
									xInfo_Y.add(D_Y.getLc().get(m));
								}
								Adp_Y.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeY == 100)
						{
							B_LoadY = false;
						}
						else
						{
							B_LoadY = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				case 3:
					if (B_LoadXq)
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}
					else
					{
						switch (Isel)
						{
						case 0:
							if (D_Xq_Yx.getLc().size() > 0)
							{
								IsizeXq = D_Xq_Yx.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq_Yx.add(D_Xq_Yx.getLc().get(m));
								}
								Adp_Xq_Yx.notifyDataSetChanged();
							}
							break;
						case 1:
							if (D_Xq_Bj.getLc().size() > 0)
							{
								IsizeXq = D_Xq_Bj.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq_Bj.add(D_Xq_Bj.getLc().get(m));
								}
								Adp_Xq_Bj.notifyDataSetChanged();
							}
							break;
						case 2:
							if (D_Xq.getLc().size() > 0)
							{
								IsizeXq = D_Xq.getLc().size();
								for (int m = 0; m < IsizeXq; m++)
								{
									xInfo_Xq.add(D_Xq.getLc().get(m));
								}
								Adp_Xq.notifyDataSetChanged();
							}
							break;
						}
						if (IsizeXq == 100)
						{
							B_LoadXq = false;
						}
						else
						{
							B_LoadXq = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				}
				break;
			// Code 30 is a full refresh. The list is emptied and rebound before the fetch starts,
			// so old rows never mix with the new page.
			case 30:
				switch (Isearch)
				{
				case 0:
					if (I_load==0)
					{	
						// The guard is set before the fetch starts, so a second pull during the
						// load only shows a toast.
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_R_Yx.clear();
							Adp_R_Yx = new Adp_YxPm_A(Isel,xInfo_R_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Yx);
							break;
						case 1:
							xInfo_R_Bj.clear();
							Adp_R_Bj = new Adp_YxPm_A(Isel,xInfo_R_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_R_Bj);
							break;
						case 2:
							xInfo_R.clear();
							Adp_R = new Adp_YdPm_A(0,xInfo_R,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_R.notifyDataSetChanged();
							Lv.setAdapter(Adp_R);
							break;
						}
						// The second argument is the message code the result should come back as.
						// It is 1 to 4 for the period being refreshed, which lands in the code 1
						// to 4 branches above.
						F_GetData(0,1);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;
						switch (Isel)
						{
						case 0:
							xInfo_Z_Yx.clear();
							Adp_Z_Yx = new Adp_YxPm_A(Isel,xInfo_Z_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Yx);
							break;
						case 1:
							xInfo_Z_Bj.clear();
							Adp_Z_Bj = new Adp_YxPm_A(Isel,xInfo_Z_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z_Bj);
							break;
						case 2:
							xInfo_Z.clear();
							Adp_Z = new Adp_YdPm_A(0,xInfo_Z,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Z.notifyDataSetChanged();
							Lv.setAdapter(Adp_Z);
							break;
						}
						F_GetData(1,2);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_Y_Yx.clear();
							Adp_Y_Yx = new Adp_YxPm_A(Isel,xInfo_Y_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y_Yx);
							break;
						case 1:
							xInfo_Y_Bj.clear();
							Adp_Y_Bj = new Adp_YxPm_A(Isel,xInfo_Y_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y_Bj.notifyDataSetChanged();						
							Lv.setAdapter(Adp_Y_Bj);
							break;
						case 2:
							xInfo_Y.clear();
							Adp_Y = new Adp_YdPm_A(0,xInfo_Y,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Y.notifyDataSetChanged();
							Lv.setAdapter(Adp_Y);
							break;
						}
						F_GetData(2,3);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					if (I_load==0)
					{	
						I_load = 1;
						isPos = true;	
						switch (Isel)
						{
						case 0:
							xInfo_Xq_Yx.clear();
							Adp_Xq_Yx = new Adp_YxPm_A(Isel,xInfo_Xq_Yx,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq_Yx.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Yx);
							break;
						case 1:
							xInfo_Xq_Bj.clear();
							Adp_Xq_Bj = new Adp_YxPm_A(Isel,xInfo_Xq_Bj,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq_Bj.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq_Bj);
							break;
						case 2:
							xInfo_Xq.clear();
							Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq,0,Yd_Lst_Ph_Ls.this,hd);
							Adp_Xq.notifyDataSetChanged();
							Lv.setAdapter(Adp_Xq);
							break;
						}
						F_GetData(3,4);		
						I_Ms = 0;	
					}
					else
					{
						Toast.makeText(Yd_Lst_Ph_Ls.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				}
				break;
			// Code 33 opens the per-entry menu. arg1 is the row position, arg2 is the other user's
			// id, and obj holds that user's name. obj must not be null, because toString is called
			// on it.
			case 33:
				Gv.setNumColumns(strMenu.length);
				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
				// The grid is sized from the first entry's scale factor: 80 units per column in
				// height, and 80 units times the number of columns in width. For example, with 6
				// entries and a scale of 1.5, the height is 120 and the width is 720.
				linearParams.height = (int)(80*AppData.getP_MyInfo().get(0).getFblXs());
				linearParams.width = (int)(strMenu.length*80*AppData.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);	
				Ipos = msg.arg1;
				IhyId = msg.arg2;
				strStuName = msg.obj.toString();
				switch (Isearch)
				{
				case 0:
					// The position refers to the plain lists only, so this menu assumes kind 2 is
					// shown. The row's getIsfgz() == 1 switches the third entry to "取消关注".
					if (xInfo_R.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 1:
					if (xInfo_Z.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 2:
					if (xInfo_Y.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				case 3:
					if (xInfo_Xq.get(Ipos).getIsfgz() == 1)
					{
						strMenu[2] = "取消关注";
					}
					else
					{
						strMenu[2] = "关注Ta";
					}
					break;
				}	
				
				Adp_Menu = new Adp_MoreMenu(Yd_Lst_Ph_Ls.this,strMenu, Imenu,ImenuSl);					
				Gv.setAdapter(Adp_Menu);
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			// Code 34 acts on the result in D_PdHy. A value of -1 means there is no relation yet,
			// so a friend request is sent. A value of 0 means a request is pending, and 1 means
			// the user is already a friend. Any other value does nothing.
			case 34:
				switch (D_PdHy.getIzt())
				{
				case -1:									
					// Three separate worker threads are started: one adds the pending relation,
					// and two send the request notice to the other user. Their results come back
					// through this same handler.
					Data_StuToHyAdd Dhy_Add = new Data_StuToHyAdd(AppData.getP_MyInfo().get(0).getIUserId(),strStuName,
											  IhyId,0,Iwzgx,strStuName, Yd_Lst_Ph_Ls.this,hd,0);
					Dhy_Add.start();
					//发送消息通知
					Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(IhyId,"好友加入请求通知","好友:"+strStuName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",
											   Yd_Lst_Ph_Ls.this,hd,0);
					D_sysMsg.start();
					Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(IhyId,"好友加入请求通知","好友:"+strStuName+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!",
											   Yd_Lst_Ph_Ls.this,hd,0);
					D_SendMsg.start();
					Toast.makeText(Yd_Lst_Ph_Ls.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG).show();		
					break;
				case 0:
					Toast.makeText(Yd_Lst_Ph_Ls.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();		
					break;
				case 1:
					Toast.makeText(Yd_Lst_Ph_Ls.this, "Ta已是您的好友了,无需重复加入!", Toast.LENGTH_LONG).show();		
					break;
				}
				break;
			// Code 50 shows the tapped user's avatar in the popup, with the row position in arg1.
			// It acts only when the plain kind (Isel == 2) is shown, because only those rows have
			// avatars.
			case 50:
				Ipos = msg.arg1;
				if (Isel == 2)
				{
					switch (Isearch)
					{
					case 0:	
						F_ViewTx("http://images.example:8803/"+xInfo_R.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 1:	
						F_ViewTx("http://images.example:8803/"+xInfo_Z.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 2:	
						F_ViewTx("http://images.example:8803/"+xInfo_Y.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					case 3:	
						F_ViewTx("http://images.example:8803/"+xInfo_Xq.get(Ipos).getstrUserTx(),ImgTx);
						popuwindow.showAtLocation(imgFh, Gravity.LEFT | Gravity.TOP, 0, 0);
						break;
					}
				}
				break;
			// Code 51 opens the tapped user's profile, passing that row's fields as extras. Like
			// code 50, it acts only for the plain kind.
			case 51:
				Ipos = msg.arg1;				
				Intent Itm = new Intent();
				if (Isel == 2)
				{
					switch (Isearch)
					{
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
					Itm.setClass(Yd_Lst_Ph_Ls.this, Yd_Stu_View.class);
					startActivityForResult(Itm, 0);
				}
				break;						
			}
		}
	};
	/**
	 * Stores the chosen date and shows it as year-month-day. There is no zero padding, so 5 March
	 * is shown as "-3-5".
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// DatePicker months start at 0, so 1 is added. March, passed as 2, is stored and shown
			// as 3.
			strRq = new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1))
		    .append("-").append(String.valueOf(dayOfMonth)).toString();					
			Iyeara = year;
			Imontha = monthOfYear+1;
			Idaya = dayOfMonth;		
			lblRq.setText(strRq);			
		}
	};
}
