/*
 * An Android screen that lists alarm records for one of five alarm categories, paged 10 at a time,
 * with pull-to-refresh, load-more and an optional filter by one vehicle. Category icons and the
 * vehicle dialog set Itype, strCh and Ipage, then call F_Ref, which starts a Data_ClDd_ClBjLst
 * worker with a message code. The results come back through mHandler, which copies that worker's
 * list into BjInfo and rebinds or refreshes the adapter. B_Load marks that the last page came back
 * short, so no further page is requested, and I_load blocks overlapping refreshes. Adpbase draws
 * each record, and rows outside the violation category look up an address and open a map when
 * tapped.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.bjgl.Adp_Bj_Item;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

public class ClDd_ClBjInfo_Lst extends Activity {
    //控件声明
	private	ImageView btnFh;
	private ImageView imgAq;
	private ImageView imgCs;
	private ImageView imgCj;
	private ImageView imgYj;
	private ImageView imgWz;
	private ImageView btnSel;
	private TextView txtTitle;
	private RefreshListView Lst;
	// 视图声明
	private	Adp_Bj_Item	item;
   	// 实例声明
	private Adpbase Adp;
   	// 变量声明		
	private ProgressBar Pb;
	private GPS_WzInfo Gps_Wz;
	/**
	 * Page number passed to the next worker; every new query resets it to 1, and each load-more
	 * adds 1.
	 */
	private int Ipage;
	/**
	 * Row count of the most recently accepted result, compared with 10 to decide whether another
	 * page may exist.
	 */
	private int Isize;
	/**
	 * The values must match the case labels in F_Ref, mHandler and Adpbase; any other value makes
	 * all three do nothing.
	 */
	private	int Itype;		//报警类别 2超速报警,3安全报警,4违章报警,5超距报警,6越界报警	
	private String strWhe;	
	/**
	 * True once a fetch returns a row count other than 10, which blocks load-more until a full
	 * reload or refresh yields exactly 10 rows again.
	 */
	private boolean B_Load;
	private boolean isPos=true;		//第一次装载
	private	int	Icyzt=0;
	/**
	 * BjInfo is the list the adapter reads, so it is always cleared and refilled in place rather
	 * than reassigned. BjInfo_tmp holds the accumulated pages that get copied into it.
	 */
	private	ArrayList<Adp_Bj_Item> BjInfo=new ArrayList<Adp_Bj_Item>();
	private	ArrayList<Adp_Bj_Item> BjInfo_tmp=new ArrayList<Adp_Bj_Item>();
	private AlertDialog Ad;
	/**
	 * Index of the confirmed vehicle in the selection dialog; Itmp holds the tapped but
	 * unconfirmed index.
	 */
	private int Iclsel=0;
	/**
	 * Id of the chosen vehicle, 0 meaning all vehicles.
	 */
	private	int	Iclid=0;
	private	int	Itmp=0;				
	private int Isel = 0;		//车辆选择
	private String strCh="";//车辆名称
	private	int	 I_load;//是否正在装载
	private	int	 I_Ms;//是否为加载更多
	/**
	 * One worker field per category; F_Ref replaces only the field for the current Itype, and the
	 * handler reads from that same field.
	 */
	private Data_Sel D_sel;
	private Data_ClDd_ClBjLst D_BjCs;
	private Data_ClDd_ClBjLst D_BjCj;
	private Data_ClDd_ClBjLst D_BjBj;
	private Data_ClDd_ClBjLst D_BjYj;
	private Data_ClDd_ClBjLst D_BjWz;
	private Data_GgEdit D_edit;
	private Data_GgDel D_Del;
	public MyApplication AppData;	
	/**
	 * Runs on the main thread. It receives codes 1, 25 and 26 for list results, 9 for the vehicle
	 * list, 20 and 30 from list gestures, and 99 or 100 on failure.
	 */
	public Handler mHandler=new Handler() {
			public void handleMessage(Message msg)
			{
				switch(msg.what)
	  		   	   {
	  		           case 1:// 载入
	  		        	// Full reload: both lists are emptied, then BjInfo_tmp is pointed at the
	  		        	// worker's own list for the current category.
	  		        	BjInfo.clear();
	  		        	BjInfo_tmp.clear();
	  		        	switch (Itype) {
				       		case 2:
				       			BjInfo_tmp=D_BjCs.getBjInfo();
								break;
				       		case 3:
				       			BjInfo_tmp=D_BjBj.getBjInfo();
								break;
				       		case 4:
				       			BjInfo_tmp=D_BjWz.getBjInfo();
				       			break;
				       		case 5:
				       			BjInfo_tmp=D_BjCj.getBjInfo();
				       			break;
				       		case 6:
				       			BjInfo_tmp=D_BjYj.getBjInfo();
				       			break;
  		        		}
	  		        	BjInfo.addAll(BjInfo_tmp);
	  		        	Isize=BjInfo_tmp.size();
	  		        	// A full page of 10 leaves load-more enabled; for example, 7 rows sets
	  		        	// B_Load to true and stops further paging.
	  		        	B_Load=Isize!=10;
	  		        	// A new adapter is built so that its category-dependent labels follow the
	  		        	// current Itype.
	  		        	Adp=new Adpbase(ClDd_ClBjInfo_Lst.this,BjInfo,Itype);
	  		        	Adp.notifyDataSetChanged();
	  		        	Lst.setAdapter(Adp);
	  		        	isPos=false;
	  		        	break;
	  		           case 9://车辆选择
	  		        	// Starting Itmp from the current selection means pressing confirm without
	  		        	// tapping an item keeps the same vehicle.
	  		        	Itmp=Iclsel;
	  		        	// The button labelled cancel has no listener and only closes the dialog;
	  		        	// the confirm button applies Itmp, and the neutral button clears the
	  		        	// filter.
	  		        	Ad = new AlertDialog.Builder(ClDd_ClBjInfo_Lst.this).setTitle("车辆选择")
	  								.setPositiveButton("取消", null)
	  								.setSingleChoiceItems(D_sel.getStrName(), Iclsel, new DialogInterface.OnClickListener() {
	  									public void onClick(DialogInterface dialog, int which) {
	  										Itmp=which;
	  									}
	  								})
	  								.setNegativeButton("确定", new DialogInterface.OnClickListener() {

	  									@Override
	  									public void onClick(DialogInterface dialog, int which) {
	  										if (Itmp>=0) {
	  											Iclsel = Itmp;
											}
	  										// strCh is the name F_Ref writes into the filter, so
	  										// it must be set before the reload below.
	  										strCh=D_sel.getStrNameA()[Iclsel];
	  										txtTitle.setText(strCh);
	  										Iclid=D_sel.getIid()[Iclsel];
	  										Ipage=1;
	  										F_Ref(1);
	  									}
	  								}).setNeutralButton("全部车辆", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog,int which) {
											// An empty strCh makes F_Ref drop the vehicle
											// condition and query all vehicles.
											strCh="";
											Iclid=0;
											txtTitle.setText("全部车辆");
											Ipage=1;
											F_Ref(1);
										}
									}).create();
	  								Ad.show();
	  		        	break;
	  		           case 20://加载下一页
						// Load-more only starts a fetch when nothing is loading and the last page
						// was full; otherwise it just collapses the list's header and footer.
						if (I_load == 0) {//如果没有正在装载
							if (!B_Load) {//如果有数据可以加载
								// Marks this fetch as load-more and requests the next page, whose
								// result arrives as code 26.
								I_Ms=1;
								Ipage += 1;
								F_Ref(26);
							}
							else {//没有数据可以加载
								Toast.makeText(ClDd_ClBjInfo_Lst.this, "没有数据可以加载!",
										Toast.LENGTH_LONG).show();
								Lst.hideHeaderView();
								Lst.hideFooterView();
								I_load = 0;
							}
						}
						else {
							Toast.makeText(ClDd_ClBjInfo_Lst.this, "数据正在加载当中,请等待...",
									Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
						}
						break;
	  		           case 25://下拉刷新结果
							// A refresh can finish before any code 1 result has built an adapter,
							// so one is created here over the shared BjInfo.
							if (Adp == null) {
								Adp=new Adpbase(ClDd_ClBjInfo_Lst.this,BjInfo,Itype);
								Lst.setAdapter(Adp);
							}
							switch (Itype) {
				       		case 2:
			                    // 判断报警信息返回的集合是否为空
								if (D_BjCs.getBjInfo().size() > 0) {
									Isize = D_BjCs.getBjInfo().size();
									// 把报警列表内容替换集合中的原内容
									BjInfo_tmp = D_BjCs.getBjInfo();
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									Adp.notifyDataSetChanged();
								}
								break;
				       		case 3:
			                    // 判断报警信息返回的集合是否为空
								if (D_BjBj.getBjInfo().size() > 0) {
									Isize = D_BjBj.getBjInfo().size();
									// 把报警列表内容替换集合中的原内容
									BjInfo_tmp = D_BjBj.getBjInfo();
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									Adp.notifyDataSetChanged();
								}
								break;
				       		case 4:
			                    // 判断报警信息返回的集合是否为空
								if (D_BjWz.getBjInfo().size() > 0) {
									Isize = D_BjWz.getBjInfo().size();
									// 把报警列表内容替换集合中的原内容
									BjInfo_tmp = D_BjWz.getBjInfo();
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									Adp.notifyDataSetChanged();
								}
								break;
				       		case 5:
			                    // 判断报警信息返回的集合是否为空
								if (D_BjCj.getBjInfo().size() > 0) {
									Isize = D_BjCj.getBjInfo().size();
									// 把报警列表内容替换集合中的原内容
									BjInfo_tmp = D_BjCj.getBjInfo();
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									Adp.notifyDataSetChanged();
								}
								break;
				       		case 6:
			                    // 判断报警信息返回的集合是否为空
								if (D_BjYj.getBjInfo().size() > 0) {
									Isize = D_BjYj.getBjInfo().size();
									// 把报警列表内容替换集合中的原内容
									BjInfo_tmp = D_BjYj.getBjInfo();
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									Adp.notifyDataSetChanged();
								}
								break;
							}
							// Same 10-row rule as the initial load: exactly 10 keeps paging open,
							// anything else closes it.
							if (Isize == 10) {
								B_Load = false;
							} else {
								B_Load = true;
							}
							// The header and footer are collapsed and the loading guard is
							// released on every refresh result, even an empty one.
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;
							break;
	  		           case 26://加载下一页
							// Set when the previous page was short; the new result is ignored and
							// only a notice is shown.
							if (B_Load) {//已经没有数据可以加载
								Toast.makeText(ClDd_ClBjInfo_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG)
										.show();
							} else {//有数据可以分页加载
								switch (Itype) {
				       		case 2:
									if (D_BjCs.getBjInfo().size()>0) {
										Isize=D_BjCs.getBjInfo().size();
					                    // 把报警内容追加到集合
										for (int j = 0; j < Isize; j++) {
											BjInfo_tmp.add(D_BjCs.getBjInfo().get(j));//当前内容
										}
										BjInfo.clear();				
										BjInfo.addAll(BjInfo_tmp);
										Adp.notifyDataSetChanged();
				                    }
									break;
				       		case 3:
									if (D_BjBj.getBjInfo().size()>0) {
										Isize=D_BjBj.getBjInfo().size();
					                    // 把报警内容追加到集合
										for (int j = 0; j < Isize; j++) {
											BjInfo_tmp.add(D_BjBj.getBjInfo().get(j));//当前内容
										}
										BjInfo.clear();				
										BjInfo.addAll(BjInfo_tmp);
										Adp.notifyDataSetChanged();
				                    }
									break;
				       		case 4:
									if (D_BjWz.getBjInfo().size()>0) {
										Isize=D_BjWz.getBjInfo().size();
					                    // 把报警内容追加到集合
										for (int j = 0; j < Isize; j++) {
											BjInfo_tmp.add(D_BjWz.getBjInfo().get(j));//当前内容
										}
										BjInfo.clear();				
										BjInfo.addAll(BjInfo_tmp);
										Adp.notifyDataSetChanged();
				                    }
				       			break;
				       		case 5:
									if (D_BjCj.getBjInfo().size()>0) {
										Isize=D_BjCj.getBjInfo().size();
					                    // 把报警内容追加到集合
										for (int j = 0; j < Isize; j++) {
											BjInfo_tmp.add(D_BjCj.getBjInfo().get(j));//当前内容
										}
										BjInfo.clear();				
										BjInfo.addAll(BjInfo_tmp);
										Adp.notifyDataSetChanged();
				                    }
				       			break;
				       		case 6:
									if (D_BjYj.getBjInfo().size()>0) {
										Isize=D_BjYj.getBjInfo().size();
					                    // 把报警内容追加到集合
										for (int j = 0; j < Isize; j++) {
											BjInfo_tmp.add(D_BjYj.getBjInfo().get(j));//当前内容
										}
										BjInfo.clear();				
										BjInfo.addAll(BjInfo_tmp);
										Adp.notifyDataSetChanged();
				                    }
				       			break;
								}
								if (Isize == 10) {
									B_Load = false;
								} else {
									B_Load = true;
								}
							}
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;
							break;
						// Pull-down refresh restarts at page 1, sets the loading guard and asks
						// for a code 25 result.
						case 30://下拉刷新
							if (I_load == 0) {//如果没有正在装载
								Ipage = 1;//重新装载第一页
								I_load=1;
								isPos=true;
								F_Ref(25);
	        					I_Ms=0;
							}
							else {
								Toast.makeText(ClDd_ClBjInfo_Lst.this, "数据正在加载当中,请等待...",
										Toast.LENGTH_LONG).show();
							}
	        				break;
	  		           // Query failure: only the header is collapsed here, and the guard is
	  		           // released so another refresh can start.
	  		           case 99:
	  		        	Toast.makeText(ClDd_ClBjInfo_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();
	  		        	Lst.hideHeaderView();
	  		        	I_load=0;
	  		        	break;
	  		           case 100:
		  		        Toast.makeText(ClDd_ClBjInfo_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();
		  		        break;
	  		       }
	  			   super.handleMessage(msg);
			}
		};
	/******************* 重写Lifecycle函数 *******************/
	// 重写OnCreate方法
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and views must be bound before any listener or F_Ref call below touches them.
		setContentView(R.layout.cl_bjinfo_lst_b);
		AppData=(MyApplication) getApplication();	    
		setStatusBarFullTransparent();	
		LayoutInflater.from(this).inflate(R.layout.cl_bjinfo_list_menu,null);
		// 控件定义
		btnFh=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
		btnSel=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgSel);
		txtTitle=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		imgAq=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgAq);
		imgCs=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgCs);
		imgCj=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgCj);
		imgYj=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgYj);
		imgWz=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_Wz);
    	Lst=(RefreshListView)findViewById(R.id.Cl_BjInfo_Lst_Lv);      
		txtTitle.setText("全部车辆");
		Ipage=1;//初始页加载
    	//安全事件
		imgAq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniImg();
				imgAq.setImageResource(R.drawable.t_bj_aq4);
				Itype=3;
				Ipage=1;
				F_Ref(1);
			}
		});
		//超速事件
		imgCs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniImg();
				imgCs.setImageResource(R.drawable.t_bj_cs4);
				Itype=2;
				Ipage=1;
				F_Ref(1);
			}
		});
		//越界事件
		imgYj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniImg();
				imgYj.setImageResource(R.drawable.t_bj_yj4);
				Itype=6;
				Ipage=1;
				F_Ref(1);
			}
		});
		//超距事件
		imgCj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniImg();
				imgCj.setImageResource(R.drawable.t_bj_cj4);
				Itype=5;
				Ipage=1;
				F_Ref(1);
			}
		});
		//违章事件
		imgWz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F_IniImg();
				imgWz.setImageResource(R.drawable.t_bj_wz4);
				Itype=4;
				Ipage=1;
				F_Ref(1);
			}
		});
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//车辆选择
		btnSel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
        		// Fetches the vehicle list for the current user's company; the handler opens the
        		// selection dialog on code 9.
        		D_sel= new Data_Sel(AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),10, mHandler, 9);
	    		D_sel.start();
			}
		});
		//下拉刷新事件
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;//加载更多
				mHandler.sendMessage(msg);
			}
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;//下拉刷新
				mHandler.sendMessage(msg);
			}
		});
		// All icons are reset first so that only the default category's icon ends up highlighted.
		F_IniImg();
		// Fixed at the safety category, so only the switch branch runs and it highlights the
		// safety icon.
		Itype=3;//2超速报警,3安全报警,4违章报警,5超距报警,6越界报警
		if(Itype==0){//值为0时
			Itype=2;//给默认值
		}
		else{
			switch(Itype){
				case 2://超速
					imgCs.setImageResource(R.drawable.t_bj_cs4);
					break;
				case 3://安全
					imgAq.setImageResource(R.drawable.t_bj_aq4);
					break;
				case 6://越界
					imgYj.setImageResource(R.drawable.t_bj_yj4);
					break;
				case 5://超距
					imgCj.setImageResource(R.drawable.t_bj_cj4);
					break;
				case 4://违章
					imgWz.setImageResource(R.drawable.t_bj_wz4);
					break;
			}
		}
		Ipage=1;//初始页加载			
		// Initial query: page 1 of the default category for all vehicles, with its result handled
		// as code 1.
		F_Ref(1);// 初始化数据
	}
	//恢复选择图片
	private	void	F_IniImg(){
		// Shows every category icon in its unselected image; callers then set the selected one.
		imgAq.setImageResource(R.drawable.t_bj_aq3);
		imgCs.setImageResource(R.drawable.t_bj_cs3);
		imgYj.setImageResource(R.drawable.t_bj_yj3);
		imgCj.setImageResource(R.drawable.t_bj_cj3);
		imgWz.setImageResource(R.drawable.t_bj_wz3);
	}
	/**
	 * 设置状态栏透明
	 */
	protected void setStatusBarFullTransparent() {
		// 需要安卓版本5.0及以上才能实现
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On 5.0 and later the content is laid out under a fully transparent status bar; on
			// 4.4 only the translucent flag is available.
			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 获取DecorView
			View decorView = window.getDecorView();
			// 设置布局显示到状态栏之后
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 获得系统窗口控制权
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色(透明)
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	/**
	 * 刷新列表
	 */
	private	void F_Ref(int xIndex){
		// Builds an extra condition on alarm type and, if a vehicle is chosen, on its name, then
		// starts a worker for the current page. The codes 1, 25 and 26 passed as xIndex match the
		// handler cases that use the results.
		switch (Itype) {
			case 2:
				if (strCh.equals("")) {
					strWhe = "and typenote='超速报警'";
				} else {
					// Single quotes in the vehicle name are doubled, so a name such as A'B becomes
					// 'A''B' inside the condition.
					strWhe = "and typenote='超速报警' and userch='" + strCh.replace("'", "''") + "'";
				}
            	// Replacing the field before start ensures the handler later reads this worker's
            	// list, not an earlier one.
            	D_BjCs = new Data_ClDd_ClBjLst(ClDd_ClBjInfo_Lst.this, mHandler, xIndex, Ipage, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), strWhe);// 建立线程
	    		D_BjCs.start();// 运行
				break;
			case 3:
				if (strCh.equals("")) {
					strWhe = "and typenote='安全报警'";
				} else {
					strWhe = "and typenote='安全报警' and userch='" + strCh.replace("'", "''") + "'";
				}
            	D_BjBj = new Data_ClDd_ClBjLst(ClDd_ClBjInfo_Lst.this, mHandler, xIndex, Ipage, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), strWhe);// 建立线程
	    		D_BjBj.start();// 运行
				break;
			case 4:
				if (strCh.equals("")) {
					strWhe = "and typenote='违章报警'";
				} else {
					strWhe = "and typenote='违章报警' and userch='" + strCh.replace("'", "''") + "'";
				}
            	D_BjWz = new Data_ClDd_ClBjLst(ClDd_ClBjInfo_Lst.this, mHandler, xIndex, Ipage, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), strWhe);// 建立线程
	    		D_BjWz.start();// 运行
				break;
			case 5:
				if (strCh.equals("")) {
					strWhe = "and typenote='超距报警'";
				} else {
					strWhe = "and typenote='超距报警' and userch='" + strCh.replace("'", "''") + "'";
				}
            	D_BjCj = new Data_ClDd_ClBjLst(ClDd_ClBjInfo_Lst.this, mHandler, xIndex, Ipage, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), strWhe);// 建立线程
	    		D_BjCj.start();// 运行
				break;
			case 6:
				if (strCh.equals("")) {
					strWhe = "and typenote='越界报警'";
				} else {
					strWhe = "and typenote='越界报警' and userch='" + strCh.replace("'", "''") + "'";
				}
            	D_BjYj = new Data_ClDd_ClBjLst(ClDd_ClBjInfo_Lst.this, mHandler, xIndex, Ipage, AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(), strWhe);// 建立线程
	    		D_BjYj.start();// 运行
				break;
			}
	}
   /**
    * Adapter over the same list object as BjInfo, so in-place changes become visible after
    * notifyDataSetChanged. Ilx fixes the category labels when the adapter is built.
    */
   class Adpbase extends BaseAdapter{
		Context Con;
		private	VH vh;
		private	Adp_Bj_Item xItem;
		private	int Im;
		TextView Et;
		private ImageView img;
		private	String[] strNr;
		private	String[] strSj;
		private	String[] strSm;
		private	String strCont;		
		private	int[] iJkLx;
		private	int[] Iid;
		private int[] Izt;
		private	LatLng[] Lg;
		private	int	Ipos;
		private	ArrayList<Adp_Bj_Item> xBjInfo;
		private	int	Ilx;
		/**
		 * Keeps the caller's list reference rather than a copy, which is what lets the handler's
		 * clear and addAll on BjInfo reach this adapter.
		 */
		public Adpbase(Context Con,ArrayList<Adp_Bj_Item> xBjInfo,int Ilx)
    	{
           this.Con=Con;  
           this.Ilx=Ilx;
           this.xBjInfo=xBjInfo;
        }
		@Override
		public int getCount() {
			return xBjInfo.size();
		}
		@Override
		public Object getItem(int position) {
			return xBjInfo.get(position);
		}
 
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
     	   // Row views are found once and cached in a VH tag; recycled rows reuse the cached
     	   // references.
     	   if (convertView == null) {
	          vh = new VH();
	          convertView = LayoutInflater.from(Con).inflate(R.layout.cl_bjinfo_lst_item_more, null);
	          vh.txtLxMc = (TextView) convertView.findViewById(R.id.Cl_BjInfo_Lst_More_txtName); 
	          vh.txtJwd=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_txtJwd); 
	          vh.txtSj=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_txtSj); 
	          vh.txtSm = (TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_txtSm);     
	          vh.lblSm = (TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_lblSm);
	          vh.txtXxWz=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_txtxxWz);  
	          vh.lblXxWz=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_lblXxWz);  
	          vh.txtUserLx=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_lblUserLx);
	          vh.imgLx=(ImageView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_ImgLx);
	          vh.lblSc=(TextView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_lblDel);
	          vh.ImgWz=(ImageView)convertView.findViewById(R.id.Cl_BjInfo_Lst_More_imgXxWz);
			  convertView.setTag(vh);
	     }
		 else{
			vh = (VH) convertView.getTag();
		 }
		 xItem=xBjInfo.get(position);//获取列表内容
		 // The description and detail labels depend on the category; violations show points and
		 // fine instead of a location.
		 switch(Ilx){
		 	case 2:
		 		vh.lblSm.setText("超速说明");
		 		vh.lblXxWz.setText("详细位置");
		 		break;
		 	case 3:
		 		vh.lblSm.setText("报警说明");
		 		vh.lblXxWz.setText("详细位置");
		 		break;
		 	case 4:
		 		vh.lblSm.setText("违章说明");
		 		vh.lblXxWz.setText("扣分罚款");
		 		break;
		 	case 5:
		 		vh.lblSm.setText("超距说明");
		 		vh.lblXxWz.setText("详细位置");
		 		break;
		 	case 6:
		 		vh.lblSm.setText("越界说明");
		 		vh.lblXxWz.setText("详细位置");
		 		break;
		 }
		 // The icon and text depend on the record's holder type: 1 for a vehicle, 2 for a pet, 3
		 // for a person.
		 switch(xItem.getIcllx()){
		 	case 1:
		 		vh.txtUserLx.setText("车辆");
		 		vh.imgLx.setImageResource(R.drawable.t_gg_cl7);
		 		break;
		 	case 2:
		 		vh.txtUserLx.setText("宠物");
		 		vh.imgLx.setImageResource(R.drawable.t_gg_cw7);
		 		break;
		 	case 3:
		 		vh.txtUserLx.setText("人员");
		 		vh.imgLx.setImageResource(R.drawable.t_gg_cy7);
		 		break;
		 }
		 // The delete label in the row layout is always hidden on this screen.
		 vh.lblSc.setVisibility(View.GONE);
		 vh.txtLxMc.setText(xItem.getstrCh());
         // Coordinates come from the record's LatLng, with longitude shown first.
         vh.txtJwd.setText("经度:"+String.valueOf(xItem.getLg().longitude)+"   维度"+String.valueOf(xItem.getLg().latitude));
         vh.txtSj.setText(xItem.getstrSj().replace("/", "-"));
         vh.txtSm.setText("["+xItem.getstrWzXw()+"]:"+xItem.getstrMs());
         // For non-violation rows the address field is cleared first, so a recycled row does not
         // keep the previous row's text, and then it is handed to GPS_WzInfo with this row's
         // coordinate.
         if(Ilx!=4){
        	 vh.txtSm.setText(xItem.getstrMs());
             vh.txtXxWz.setText("");
        	 Gps_Wz=new GPS_WzInfo(vh.txtXxWz,xItem.getLg(),ClDd_ClBjInfo_Lst.this);
        	 Gps_Wz.F_GetWz();
         }
         else{
        	 // Violation rows show the behaviour in brackets before the description, and the
        	 // detail field shows points and fine.
        	 vh.txtSm.setText("["+xItem.getstrWzXw()+"]:"+xItem.getstrMs());
        	 vh.txtXxWz.setText("扣分:"+xItem.getIkf()+"分       罚款:"+xItem.getIfk());
         }
         // The row position is stored on the detail field so the click handler can find its
         // record.
         vh.txtXxWz.setTag(position);
         // The listener is set again on every bind so that it uses this row's tag; taps on
         // violation rows are ignored.
         vh.txtXxWz.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            if(Ilx!=4){
						TextView Et = (TextView) v.findViewById(R.id.Cl_BjInfo_Lst_More_txtxxWz);// 详细位置控件
						// v is the detail TextView itself, so the lookup by its own id returns it
						// and its tag gives the row position.
						Ipos = Integer.valueOf(Et.getTag().toString());// 获取当前列表位置
	    				Intent ita = new Intent();
	    				// 输出数据
	    				ita.putExtra("X", xBjInfo.get(Ipos).getLg().latitude);
	    				ita.putExtra("Y", xBjInfo.get(Ipos).getLg().longitude);
	    		        switch (Ilx) {
	    		       		case 2:
	    	    				ita.putExtra("Name", "超速报警:"+xBjInfo.get(Ipos).getstrCh());// 车辆名称
	    		       			break;
	    		       		case 3:
	    	    				ita.putExtra("Name", "安全报警:"+xBjInfo.get(Ipos).getstrCh());// 车辆名称
	    		       			break;
	    		       		case 4:
	    	    				ita.putExtra("Name", "违章报警:"+xBjInfo.get(Ipos).getstrCh());// 车辆名称
	    		       			break;
	    		       		case 5:
	    	    				ita.putExtra("Name", "超距报警:"+xBjInfo.get(Ipos).getstrCh());// 车辆名称
	    		       			break;
	    		       		case 6:
	    	    				ita.putExtra("Name", "越界报警:"+xBjInfo.get(Ipos).getstrCh());// 车辆名称
	    		       			break;
	    		        }
	    				ita.putExtra("Itype", 1);
	    				// 跳转到指定窗口
	    				ita.setClass(ClDd_ClBjInfo_Lst.this, Map_View.class);
	    				// Opened with request code 2.
	    				startActivityForResult(ita, 2);
		            }
				}
	     	});
			return convertView;
		}	
	}
	// 自定义ViewHolder类调用
    static class VH 
    {     
       /**
        * Hidden on every bind by getView.
        */
       private	TextView lblSc;//删除
       private	TextView txtLxMc;//车辆名称      
       private	TextView lblSm;//说明标题
       private	TextView lblXxWz;//详细位置标题
       private	TextView txtJwd;//经纬度     
       private	TextView txtSj;//报警时间    
       private	TextView txtSm;//报警说明    
       private	TextView txtXxWz;//详细位置
       private	ImageView ImgWz;//详细位置图标
       private	TextView  txtUserLx;//车辆类型
       private	ImageView imgLx;//车辆类型 
	}
}
