package com.valroro.bjgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

/**
 * 车辆报警主窗体
 * 
 */
public class Cl_BjInfo_Lst extends Activity {
	private ImageView btnFh;// 返回按钮
	private ImageView btnSel;// 选择更多
	private ImageView imgAq;// 安全报警
	private ImageView imgCs;// 超速报警
	private ImageView imgCj;// 超距
	private ImageView imgYj;// 越界
	private ImageView imgWz;// 违章

	private ImageView imgWdInfo;// 未读标志
	private ImageView imgYdInfo;// 已读标志

	private TextView txtTitle;// 标题

	private TextView lblWdInfo;// 未读
	private TextView lblYdInfo;// 已读

	private int Icyzt = 0;// 读取状态：0未读；1已读
	private int Isize;// 返回信息条数

	private PopupWindow popupwindow;// 选择更多开窗体
	private ListView LstMenu;// 记载菜单
	private String[] strMenu = { "全设已读","全部删除" }; // 填入的数据
	private ArrayAdapter ArrAdp;
	private ArrayAdapter ConAdp;
	private View Pap;

	private Data_BjLst_Cs D_BjCs; // 超速查询
	private Data_BjLst_Bj D_BjBj; // 报警查询
	private Data_BjLst_Yj D_BjYj; // 越界查询
	private Data_BjLst_Wz D_BjWz; // 违章查询
	private Data_BjLst_Cj D_BjCj; // 超距查询
	private Data_BjLst_Sys D_BjSys; // 系统消息提示

	private AlertDialog Ad;// 对话框
	
	private TextView lblCsSl,lblAqSl,lblWzSl,lblCjSl,lblYjSl; // 记录未读状态下的信息数量
	
	private String strWhe;
	
	private int Itype; // 报警类型
	private String StrLx; // 报警名称

	private int I_load = 0;// 加载标志
	private boolean B_Load;// 有没有最新没返回的数据

	private RefreshListView Lst;
	private int I_Ms;// 滑动模式
	private int Ipage;// 当前页码

	private ProgressBar Pb;

	private Adp_Bj_Item item;

	private Adpbase Adp;// 适配器
	private ArrayList<Adp_Bj_Item> BjInfo = new ArrayList<Adp_Bj_Item>();// 动态记录
	private ArrayList<Adp_Bj_Item> BjInfo_tmp = new ArrayList<Adp_Bj_Item>();// 动态记录

	private GPS_WzInfo Gps_Wz;// 显示位置点

	private Data_GgDel D_Del; // 删除操作
	private Data_GgEdit D_edit;// 编辑操作

	public MyApplication AppData; // 保留这种记载的系统变量

	private Data_BjSl_All D_Sl;// 报警数量
	private Data_BjSl D_S;

	private boolean isPos = true;

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: // 初始化绑定数据
				BjInfo.clear();
				BjInfo_tmp.clear();
				switch (Itype) {
				case 2:
					BjInfo_tmp = D_BjCs.getBjInfo();
					break;
				case 3:
					BjInfo_tmp = D_BjBj.getBjInfo();
					break;
				case 4:
					BjInfo_tmp = D_BjWz.getBjInfo();
					break;
				case 5:
					BjInfo_tmp = D_BjCj.getBjInfo();
					break;
				case 6:
					BjInfo_tmp = D_BjYj.getBjInfo();
					break;
				default:

					break;
				}

				BjInfo.addAll(BjInfo_tmp);
				Isize = BjInfo_tmp.size();
				B_Load = Isize != 10;
				Adp = new Adpbase(Cl_BjInfo_Lst.this, BjInfo, Itype);
				Adp.notifyDataSetChanged();
				Lst.setAdapter(Adp);
				isPos = false;
				break;
			case 15:
			if (D_Sl.getICsSl()>0)
			{
				lblCsSl.setVisibility(View.VISIBLE);
				if (D_Sl.getICsSl()>100)
				{
					lblCsSl.setText("99+");
				}
				else{
					lblCsSl.setText(String.valueOf(D_Sl.getICsSl()));
				}
			}
			else{
				lblCsSl.setVisibility(View.GONE);
			}
				
			if (D_Sl.getIbjSl()>0)
			{
				lblAqSl.setVisibility(View.VISIBLE);
				if (D_Sl.getIbjSl()>100)
				{
					lblAqSl.setText("99+");
				}
				else{
					lblAqSl.setText(String.valueOf(D_Sl.getIbjSl()));
				}
			}
			else{
				lblAqSl.setVisibility(View.GONE);
			}
			if (D_Sl.getIWzSl()>0)
			{
				lblWzSl.setVisibility(View.VISIBLE);
				if (D_Sl.getIWzSl()>100)
				{
					lblWzSl.setText("99+");
				}
				else{
					lblWzSl.setText(String.valueOf(D_Sl.getIWzSl()));
				}
			}
			else{
				lblWzSl.setVisibility(View.GONE);
			}
			if (D_Sl.getICjSl()>0)
			{
				lblCjSl.setVisibility(View.VISIBLE);
				if (D_Sl.getICjSl()>100)
				{
					lblCjSl.setText("99+");
				}
				else{
					lblCjSl.setText(String.valueOf(D_Sl.getICjSl()));
				}
			}
			else{
				lblCjSl.setVisibility(View.GONE);
			}
			if (D_Sl.getIYjSl()>0)
			{
				lblYjSl.setVisibility(View.VISIBLE);
				lblYjSl.setText(String.valueOf(D_Sl.getIYjSl()));
				if (D_Sl.getIYjSl()>100)
				{
					lblYjSl.setText("99+");
				}
				else{
					lblYjSl.setText(String.valueOf(D_Sl.getIYjSl()));
				}
			}
			else{
				lblYjSl.setVisibility(View.GONE);
			}
			// 继续更新未读/已读数量
			case 16:
				lblWdInfo.setText("未读("+String.valueOf(D_S.getIwd())+")");
				lblYdInfo.setText("已读("+String.valueOf(D_S.getIyd())+")");
				break;
			case 20:
				if (I_load == 0) {
					if (!B_Load) {
						I_Ms = 1;
						Ipage = Ipage + 1;
						F_Ref(26);
					} else {
						Toast.makeText(Cl_BjInfo_Lst.this, "没有数据可以加载!",
								Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
						I_load = 0;
					}
				} else {
					Toast.makeText(Cl_BjInfo_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;

			case 25: // 加载数据
				if (Adp == null) {
					Adp = new Adpbase(Cl_BjInfo_Lst.this, BjInfo, Itype);
					Lst.setAdapter(Adp);
				}
				switch (Itype) {
				case 2:
					if (D_BjCs.getBjInfo().size() > 0) {
						Isize = D_BjCs.getBjInfo().size();
						BjInfo_tmp = D_BjCs.getBjInfo();
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					break;
				case 3:
					if (D_BjBj.getBjInfo().size() > 0) {
						Isize = D_BjBj.getBjInfo().size();
						BjInfo_tmp = D_BjBj.getBjInfo();
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					break;
				case 4:
					if (D_BjWz.getBjInfo().size() > 0) {
						Isize = D_BjWz.getBjInfo().size();
						BjInfo_tmp = D_BjWz.getBjInfo();
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					break;
				case 5:
					if (D_BjCj.getBjInfo().size() > 0) {
						Isize = D_BjCj.getBjInfo().size();
						BjInfo_tmp = D_BjCj.getBjInfo();
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					break;
				case 6:
					if (D_BjYj.getBjInfo().size() > 0) {
						Isize = D_BjYj.getBjInfo().size();
						BjInfo_tmp = D_BjYj.getBjInfo();
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}

					break;
				default:
					break;
				}
				if (Isize == 10) {
					B_Load = false;
				} else {
					B_Load = true;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;
				break;
			case 26:
				if (B_Load) {
					Toast.makeText(Cl_BjInfo_Lst.this, "已经没有数据可以加载!",
							Toast.LENGTH_LONG).show();
				} else {
					switch (Itype) {
					case 2:
						if (D_BjCs.getBjInfo().size() > 0) {
							Isize = D_BjCs.getBjInfo().size();
							for (int m = 0; m < Isize; m++) {
								BjInfo_tmp.add(D_BjCs.getBjInfo().get(m));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						break;
					case 3:
						if (D_BjBj.getBjInfo().size() > 0) {
							Isize = D_BjBj.getBjInfo().size();
							for (int m = 0; m < Isize; m++) {
								BjInfo_tmp.add(D_BjBj.getBjInfo().get(m));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						break;
					case 4:
						if (D_BjWz.getBjInfo().size() > 0) {
							Isize = D_BjWz.getBjInfo().size();
							for (int m = 0; m < Isize; m++) {
								BjInfo_tmp.add(D_BjWz.getBjInfo().get(m));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						break;
					case 5:
						if (D_BjCj.getBjInfo().size() > 0) {
							Isize = D_BjCj.getBjInfo().size();
							for (int m = 0; m < Isize; m++) {
								BjInfo_tmp.add(D_BjCj.getBjInfo().get(m));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						break;
					case 6:
						if (D_BjYj.getBjInfo().size() > 0) {
							Isize = D_BjYj.getBjInfo().size();
							for (int m = 0; m < Isize; m++) {
								BjInfo_tmp.add(D_BjYj.getBjInfo().get(m));
							}
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							Adp.notifyDataSetChanged();
						}

						break;
					default:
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
			case 30:// 更新
				if (I_load == 0) {
					Ipage = 1;
					I_load = 1;
					isPos = true;
					F_Ref(25);
					I_Ms = 0;
				} else {
					Toast.makeText(Cl_BjInfo_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;

			case 99:
				Toast.makeText(Cl_BjInfo_Lst.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG)
						.show();
				Lst.hideHeaderView();
				I_load = 0;
				break;
			case 100:
				Toast.makeText(Cl_BjInfo_Lst.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG)
						.show();
				break;

			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_bjinfo_lst);
		
		AppData = (MyApplication) getApplication();

		setStatusBarFullTransparent();

		View Vw = LayoutInflater.from(this).inflate(
				R.layout.cl_bjinfo_list_menu, null);

		Intent Itg = getIntent();

		StrLx = Itg.getStringExtra("BjLx").toString();
		Itype = Integer.parseInt(Itg.getStringExtra("Ilx")
				.toString());

		btnFh = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
		btnSel = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgSel);
		txtTitle = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblTitle);

		lblWdInfo = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblWd);
		lblYdInfo = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblYd);

		imgWdInfo = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgWd);
		imgYdInfo = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgYd);

		imgAq = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgAq);
		imgCs = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgCs);
		imgCj = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgCj);
		imgYj = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgYj);
		imgWz = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_Wz);

		lblAqSl=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblAqSl);
		lblCsSl=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblCsSl);
		lblCjSl=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblCjSl);
		lblYjSl=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblYjSl);
		lblWzSl=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblWzSl);
		
		Lst = (RefreshListView) findViewById(R.id.Cl_BjInfo_Lst_Lv);
		LstMenu = (ListView) Vw.findViewById(R.id.Cl_BjInfo_Lst_Menu_Lv);

		txtTitle.setText(StrLx);

		Pap = findViewById(R.id.Cl_BjInfo_Lst_ImgSel);
		ArrAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, strMenu);

		LstMenu.setAdapter(ArrAdp);

		popupwindow = new PopupWindow(Vw, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可获得焦点
		popupwindow.setFocusable(true);
		// 为popupWindow设置透明色，否则点击PopupWindow以外区域就消失不了
		popupwindow.setBackgroundDrawable(new BitmapDrawable());

		// 初始化操作
		Ipage = 1;

		imgAq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				F_IniImg();
				imgAq.setImageResource(R.drawable.t_bj_aq4);
				Itype = 3;
				Ipage = 1;
				F_Ref(1);
				F_GetZsl(Itype);
			}
		});

		imgCs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				F_IniImg();
				imgCs.setImageResource(R.drawable.t_bj_cs4);
				Itype = 2;
				Ipage = 1;
				F_Ref(1);
				F_GetZsl(Itype);
			}
		});

		imgYj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				F_IniImg();
				imgYj.setImageResource(R.drawable.t_bj_yj4);
				Itype = 6;
				Ipage = 1;
				F_Ref(1);
				F_GetZsl(Itype);
			}
		});

		imgCj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				F_IniImg();
				imgCj.setImageResource(R.drawable.t_bj_cj4);
				Itype = 5;
				Ipage = 1;
				F_Ref(1);
				F_GetZsl(Itype);
			}
		});

		imgWz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				F_IniImg();
				imgWz.setImageResource(R.drawable.t_bj_wz4);
				Itype = 4;
				Ipage = 1;
				F_Ref(1);
				F_GetZsl(Itype);
			}
		});

		btnFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Cl_BjInfo_Lst.this.finish();
			}
		});

		btnSel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					popupwindow.showAtLocation(Pap, Gravity.RIGHT
							| Gravity.TOP, 10, 1);
				}
			}
		});

		LstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapt, View v, int iPos,
					long id) {
				switch (iPos) {
				case 0:
					Ad = new AlertDialog.Builder(Cl_BjInfo_Lst.this)
							.setTitle("操作确认")
							.setMessage("您确认把当前报警消息全部设置成【已读】吗？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											F_AllZtUp();
											F_GetZsl(Itype);
										}
									}).create();
					Ad.show();
					break;
				case 1:
					Ad = new AlertDialog.Builder(Cl_BjInfo_Lst.this)
							.setTitle("操作确认")
							.setMessage("您确认把当前报警消息全部删除吗？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											F_AllDel();
											F_GetZsl(Itype);
										}
									}).create();
					Ad.show();
					break;
				
				default:
					break;

				}
				isPos = true;
				Ipage = 1;
				F_Ref(1);
				F_GetWdSl();
				F_GetZsl(Itype);
				popupwindow.dismiss();
			}
		});

		lblWdInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				S_IniMenu();
				lblWdInfo.setTextColor(Color.rgb(255, 255, 255));
				imgWdInfo.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Icyzt = 0;// 读取状态：未读
				Ipage = 1;
				F_Ref(1);
			}
		});

		lblYdInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				S_IniMenu();
				lblYdInfo.setTextColor(Color.rgb(255, 255, 255));
				imgYdInfo.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Icyzt = 1;// 读取状态：已读
				Ipage = 1;
				F_Ref(1);
			}
		});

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

		if (Itype == 0) {
			Itype = 2;
		} else {
			switch (Itype) {
			case 2:
				imgCs.setImageResource(R.drawable.t_bj_cs4);
				break;
			case 3:
				imgAq.setImageResource(R.drawable.t_bj_aq4);
				break;
			case 4:
				imgWz.setImageResource(R.drawable.t_bj_wz4);
				break;
			case 5:
				imgCj.setImageResource(R.drawable.t_bj_cj4);
				break;
			case 6:
				imgYj.setImageResource(R.drawable.t_bj_yj4);
				break;

			default:
				break;
			}

		}

		// 读取记录
		Ipage = 1;
		F_Ref(1);
		F_GetZsl(Itype);
		F_GetWdSl();
		S_IniMenu();
		lblWdInfo.setTextColor(Color.rgb(255, 255, 255));
		imgWdInfo.setBackgroundResource(R.drawable.textview_yj_menu_r);
	}

	private void S_IniMenu() {
		lblWdInfo.setTextColor(Color.rgb(148, 225, 255));
		lblYdInfo.setTextColor(Color.rgb(148, 225, 255));

		imgWdInfo.setBackgroundColor(Color.TRANSPARENT);
		imgYdInfo.setBackgroundColor(Color.TRANSPARENT);
	}

	// 全部删除
	private void F_AllDel() {
		switch (Itype) {
		case 2:
			D_Del = new Data_GgDel(
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"User_info_MyCar_Cs", mHandler, 0, 0);
			D_Del.start();

			break;
		case 3:
			D_Del = new Data_GgDel(
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"User_Info_MyCar_Bj", mHandler, 0, 0);
			D_Del.start();
			break;
		case 4:
			D_Del = new Data_GgDel(
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"note_wz", mHandler, 0, 0);
			D_Del.start();

			break;
		case 5:
			D_Del = new Data_GgDel(
					"yhid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"User_info_MyCar_Cj", mHandler, 0, 0);
			D_Del.start();
			break;
		case 6:
			D_Del = new Data_GgDel(
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"Cl_YjJl", mHandler, 0, 0);
			D_Del.start();

			break;
		default:

			break;
		}

		Ipage = 1;
		F_Ref(1);
		F_GetZsl(Itype);
		F_GetWdSl();
	}

	// 设置全部已读
	private void F_AllZtUp() {

		switch (Itype) {
		case 2:
			D_edit = new Data_GgEdit(
					"User_info_MyCar_Cs",
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"zt=1", mHandler, Cl_BjInfo_Lst.this, 0, 0);
			D_edit.start();

			break;
		case 3:
			D_edit = new Data_GgEdit(
					"User_Info_MyCar_Bj",
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"zt=1", mHandler, Cl_BjInfo_Lst.this, 0, 0);
			D_edit.start();

			break;
		case 4:
			D_edit = new Data_GgEdit(
					"note_wz",
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"zt=1", mHandler, Cl_BjInfo_Lst.this, 0, 0);
			D_edit.start();

			break;
		case 5:
			D_edit = new Data_GgEdit(
					"User_info_MyCar_Cj",
					"yhid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"zt=1", mHandler, Cl_BjInfo_Lst.this, 0, 0);
			D_edit.start();

			break;
		case 6:
			D_edit = new Data_GgEdit(
					"V_BjYj",
					"userid="
							+ String.valueOf(AppData
									.getP_MyInfo().get(0).getIUserId()),
					"zt=1", mHandler, Cl_BjInfo_Lst.this, 0, 0);
			D_edit.start();

			break;
		default:

			break;
		}
		Ipage = 1;
		F_Ref(1);
		F_GetZsl(Itype);
		F_GetWdSl();

	}
	
	private void F_IniImg()
	{
		imgAq.setImageResource(R.drawable.t_bj_aq3);
		imgCs.setImageResource(R.drawable.t_bj_cs3);
		imgYj.setImageResource(R.drawable.t_bj_yj3);
		imgCj.setImageResource(R.drawable.t_bj_cj3);
		imgWz.setImageResource(R.drawable.t_bj_wz3);
	}

	// 获得汇总序列
	private void F_GetWdSl() {

		strWhe = "and userid="
				+ String.valueOf(AppData.getP_MyInfo().get(0)
						.getIUserId());
		

		// 发送请求
		D_Sl = new Data_BjSl_All(Cl_BjInfo_Lst.this, mHandler, 15,
				"V_Bj_WdTj", strWhe,2);
		D_Sl.start();

	}
	
	// 获得汇总序列
	private void F_GetZsl(int Ilx) {

		String strWhe = "";
		String strZd = "";
		
		switch (Ilx) {
		case 2:
			strWhe="and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId());
			
			strZd="(select count(*) from v_csgl where zt=0 and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId())+") as wd,(select count(*) from v_csgl where zt=1 and userid="
							+ String.valueOf(AppData.getP_MyInfo().get(0)
									.getIUserId())+") as yd";

			// 发送请求
			D_S = new Data_BjSl(Cl_BjInfo_Lst.this, mHandler, 16,
					"v_csgl", strWhe, 2,strZd);
			D_S.start();
			break;
		case 3:
			
			strWhe="and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId());
			
			strZd="(select count(*) from v_bjgl where zt=0 and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId())+") as wd,(select count(*) from v_bjgl where zt=1 and userid="
							+ String.valueOf(AppData.getP_MyInfo().get(0)
									.getIUserId())+") as yd";

			// 发送请求
			D_S = new Data_BjSl(Cl_BjInfo_Lst.this, mHandler, 16,
					"v_bjgl", strWhe, 3,strZd);
			D_S.start();
			break;
		case 4:
			
			strWhe="and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId());
			
			strZd="(select count(*) from V_ClWzInfo where zt=0 and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId())+") as wd,(select count(*) from V_ClWzInfo where zt=1 and userid="
							+ String.valueOf(AppData.getP_MyInfo().get(0)
									.getIUserId())+") as yd";

			// 发送请求
			D_S = new Data_BjSl(Cl_BjInfo_Lst.this, mHandler, 16,
					"V_ClWzInfo", strWhe, 4,strZd);
			D_S.start();
			break;
		case 5:
			
			strWhe="and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId());
			
			strZd="(select count(*) from V_BjCj where zt=0 and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId())+") as wd,(select count(*) from V_BjCj where zt=1 and userid="
							+ String.valueOf(AppData.getP_MyInfo().get(0)
									.getIUserId())+") as yd";

			// 发送请求
			D_S = new Data_BjSl(Cl_BjInfo_Lst.this, mHandler, 16,
					"V_BjCj", strWhe, 5,strZd);
			D_S.start();
			break;
		case 6:
			
			strWhe="and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId());
			
			strZd="(select count(*) from V_BjYj where zt=0 and userid="
					+ String.valueOf(AppData.getP_MyInfo().get(0)
							.getIUserId())+") as wd,(select count(*) from V_BjYj where zt=1 and userid="
							+ String.valueOf(AppData.getP_MyInfo().get(0)
									.getIUserId())+") as yd";

			// 发送请求
			D_S = new Data_BjSl(Cl_BjInfo_Lst.this, mHandler, 16,
					"V_BjYj", strWhe, 6,strZd);
			D_S.start();
			break;
		default:
			break;
		}

	}

	// 状态栏全透明沉浸效果
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	// 读取数据
	private void F_Ref(int xIndex) {
		switch (Itype) {
		case 2:
			txtTitle.setText("超速报警");
			strWhe = "and userid=" + AppData.getP_MyInfo().get(0).P_I_UserID
					+ " and zt=" + Icyzt;
			D_BjCs = new Data_BjLst_Cs(Cl_BjInfo_Lst.this, mHandler, xIndex,
					Ipage, AppData.getP_MyInfo().get(0).P_I_UserID, strWhe);
			D_BjCs.start();

			break;
		case 3:
			txtTitle.setText("安全报警");
			strWhe = "and userid=" + AppData.getP_MyInfo().get(0).P_I_UserID
					+ " and bjzt=" + Icyzt;
			D_BjBj = new Data_BjLst_Bj(Cl_BjInfo_Lst.this, mHandler, xIndex,
					Ipage, AppData.getP_MyInfo().get(0).P_I_UserID, strWhe);
			D_BjBj.start();
			break;
		case 4:
			txtTitle.setText("违章报警");
			strWhe = "and userid=" + AppData.getP_MyInfo().get(0).P_I_UserID
					+ " and zt=" + Icyzt;
			D_BjWz = new Data_BjLst_Wz(Cl_BjInfo_Lst.this, mHandler, xIndex,
					Ipage, AppData.getP_MyInfo().get(0).P_I_UserID, strWhe);
			D_BjWz.start();

			break;
		case 5:
			txtTitle.setText("超距报警");
			strWhe = "and userid=" + AppData.getP_MyInfo().get(0).P_I_UserID
					+ " and zt=" + Icyzt;
			D_BjCj = new Data_BjLst_Cj(Cl_BjInfo_Lst.this, mHandler, xIndex,
					Ipage, AppData.getP_MyInfo().get(0).P_I_UserID, strWhe);
			D_BjCj.start();
			break;
		case 6:
			txtTitle.setText("越界报警");
			strWhe = "and userid=" + AppData.getP_MyInfo().get(0).P_I_UserID
					+ " and zt=" + Icyzt;
			D_BjYj = new Data_BjLst_Yj(Cl_BjInfo_Lst.this, mHandler, xIndex, Ipage,
					AppData.getP_MyInfo().get(0).P_I_UserID, strWhe);
			D_BjYj.start();

			break;
		default:

			break;
		}

	}

	// 自定义适配器，负责维护List数据
	class Adpbase extends BaseAdapter {

		private Adp_Bj_Item xItem;

		private ImageView m;
		private int Im;

		private int Ilx;// 报警类型
		private int Ipos;
		private int[] Iid;
		private String[] strNr;
		private String[] strSj;
		private int[] Izt;
		private int[] iJkLx;
		private String[] strSm;
		private String strCont;
		private LatLng[] Lg;
		TextView Et;
		private VH vh;
		
		private ArrayList<Adp_Bj_Item> xBjInfo;

		Context Con;

		public Adpbase(Context Con, ArrayList<Adp_Bj_Item> xBjInfo, int Ilx) {
			super();
			this.Con = Con;
			this.Ilx = Ilx;
			this.xBjInfo = xBjInfo;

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

			if (convertView == null) {

				vh = new VH();
				convertView = LayoutInflater.from(Con).inflate(					
						R.layout.cl_bjinfo_lst_item_more, null);


                vh.txtLxMc = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_txtName);
				vh.txtJwd = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_txtJwd);
				vh.txtSj = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_txtSj);
				vh.txtSm = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_txtSm);
				vh.lblSm = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_lblSm);
				vh.txtXxWz = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_txtxxWz);
				vh.lblXxWz = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_lblXxWz);
				vh.txtUserLx = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_lblUserLx);
				vh.imgLx = (ImageView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_ImgLx);
				vh.lblSc = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_lblDel);
				vh.ImgWz = (ImageView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_More_imgXxWz);

				convertView.setTag(vh);

			} else {
				vh = (VH) convertView.getTag();
			}

			xItem = xBjInfo.get(position);

			switch (Ilx) {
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
			default:
				break;
			}

			switch (xItem.getIcllx()) {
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
			default:

				break;
			}
			if (xItem.getIzt() == 0) {
				vh.lblSc.setText("未读");
			} else {
				vh.lblSc.setText("删除");
			}

			vh.txtLxMc.setText(xItem.getstrCh());
			vh.txtJwd.setText("经度:" + String.valueOf(xItem.getLg().longitude)
					+ "   维度" + String.valueOf(xItem.getLg().latitude));
			vh.txtSj.setText(xItem.getstrSj().replace("/", "-"));
			vh.txtSm.setText("[" + xItem.getstrWzXw() + "]:"
					+ xItem.getstrMs());

			if (Ilx != 4) {
				 vh.txtSm.setText(xItem.getstrMs());
				vh.txtXxWz.setText("");

				Gps_Wz = new GPS_WzInfo(vh.txtXxWz,
						xItem.getLg(), Cl_BjInfo_Lst.this);
				Gps_Wz.F_GetWz();
			} else {
				vh.txtSm.setText("[" + xItem.getstrWzXw() + "]:"
						+ xItem.getstrMs());
				vh.txtXxWz.setText("扣分:" + String.valueOf(xItem.getIkf())
						+ "分       罚款:" + String.valueOf(xItem.getIfk()));
			}

			vh.txtXxWz.setTag(position);
			vh.txtXxWz.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (Ilx != 4) {

						TextView Et = (TextView) arg0
								.findViewById(R.id.Cl_BjInfo_Lst_More_txtxxWz);
						Ipos = Integer.valueOf(Et.getTag().toString());
						Intent ita = new Intent();
						ita.putExtra("X", xBjInfo.get(Ipos)
								.getLg().latitude);
						ita.putExtra("Y", xBjInfo.get(Ipos)
								.getLg().longitude);

						switch (Ilx) {
						case 2:
							
							ita.putExtra("Name", "超速报警:"
									+ xBjInfo.get(Ipos).getstrCh());
							break;
						case 3:
							ita.putExtra("Name", "安全报警:"
									+ xBjInfo.get(Ipos).getstrCh());
							break;
						case 4:
							ita.putExtra("Name", "违章报警:"
									+ xBjInfo.get(Ipos).getstrCh());
							break;
						case 5:
							ita.putExtra("Name", "超距报警:"
									+ xBjInfo.get(Ipos).getstrCh());
							break;
						case 6:
							ita.putExtra("Name", "越界报警:"
									+ xBjInfo.get(Ipos).getstrCh());
							break;
						default:

							break;
						}
						ita.putExtra("Itype", 1);
						ita.setClass(Cl_BjInfo_Lst.this, Map_View.class);
						Cl_BjInfo_Lst.this
								.startActivityForResult(ita, 2);

					}

				}
			});

			vh.lblSc.setTag(position);
			vh.lblSc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TextView Et = (TextView) arg0
							.findViewById(R.id.Cl_BjInfo_Lst_More_lblDel);
					Ipos = Integer.valueOf(Et.getTag().toString());
					if (xBjInfo.get(Ipos).getIzt() == 1) {

						switch (Ilx) {
						case 2:
							D_Del = new Data_GgDel("csid="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"User_info_MyCar_Cs", mHandler, 0, Ipos);
							break;
						case 3:
							D_Del = new Data_GgDel("bjid="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"User_Info_MyCar_Bj", mHandler, 0, Ipos);
							break;
						case 4:
							D_Del = new Data_GgDel("id="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"note_wz", mHandler, 0, Ipos);
							break;
						case 5:
							D_Del = new Data_GgDel("cjid="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"User_info_MyCar_Cj", mHandler, 0, Ipos);
							break;
						case 6:
							D_Del = new Data_GgDel("jlid="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"Cl_YjJl", mHandler, 0, Ipos);
							break;
						default:

							break;
						}

						D_Del.start();
						F_GetWdSl();
						F_GetZsl(Itype);

						BjInfo.remove(Ipos);
						Adp.notifyDataSetChanged();
					} else {
						switch (Ilx) {
						case 2:
							D_edit = new Data_GgEdit("User_info_MyCar_Cs",
									"csid="
											+ String.valueOf(BjInfo.get(Ipos)
													.getLid()), "zt=1",
									mHandler, Con, 0, 0);
							break;
						case 3:
							D_edit = new Data_GgEdit("User_Info_MyCar_Bj",
									"bjid="
											+ String.valueOf(BjInfo.get(Ipos)
													.getLid()), "zt=1",
									mHandler, Con, 0, 0);
							break;
						case 4:
							D_edit = new Data_GgEdit("note_wz", "id="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"zt=1", mHandler, Con, 0, 0);
							break;
						case 5:
							D_edit = new Data_GgEdit("User_info_MyCar_Cj",
									"cjid="
											+ String.valueOf(BjInfo.get(Ipos)
													.getLid()), "zt=1",
									mHandler, Con, 0, 0);
							break;
						case 6:
							D_edit = new Data_GgEdit("Cl_YjJl", "jlid="
									+ String.valueOf(BjInfo.get(Ipos).getLid()),
									"zt=1", mHandler, Con, 0, 0);
							break;
						default:
							break;
						}

						D_edit.start();
						F_GetWdSl();
						BjInfo.get(Ipos).setIzt(1);
						BjInfo.remove(Ipos);
						F_GetZsl(Itype);//已读后需要更新当前消息汇总
						Adp.notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

	}

	// 对应模板定义的一个对象取得的Value Holder
	static class VH {

		private TextView txtLxMc;
		private TextView txtJwd;// 经纬度
		private TextView txtSj;// 时间
		private TextView txtSm;// 说明
		private TextView lblSm;// 说明标记
		private ImageView ImgWz;
		private TextView txtXxWz;
		private TextView lblXxWz;
		private TextView txtUserLx;
		private ImageView imgLx;
		private TextView lblSc;
	

	}

}
