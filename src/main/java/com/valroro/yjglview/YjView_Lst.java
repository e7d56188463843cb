/*
 * Shows four categories of posts, each as its own paged list in one shared pull-to-refresh list
 * view, and handles per-row actions: favourite, like, comment, opening the comment list and
 * sharing to WeChat. Tab clicks and list gestures post message codes to mHandler. The handler
 * starts a Data_YjGlLst worker through F_Ref, and the worker's reply comes back to the same
 * handler, which installs the rows in the tab's list and adapter. Isearch picks the tab that user
 * actions apply to, while IsearchLd records the tab of the latest fetch. D_Lst identifies the one
 * fetch whose reply is still accepted, and I_load, the per-tab page counters and the B_Load flags
 * decide whether another fetch may start.
 */
package com.valroro.yjglview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YjView_Lst extends Activity {

	private TextView txtTitle;
	private TextView lblLoad;// 消息显示
	private ImageView imgLoad;
	private ImageView btnFh;// 返回按纽
	private ImageView btnAdd;// 添加按纽
	private View Pap;
	private PopupWindow popupwindow;

	private EditText txtXlType;
	/**
	 * One list view serves all four tabs; switching tabs only swaps which Adp_YjGlLst is attached.
	 */
	private RefreshListView Lst;
	/**
	 * The most recently started list fetch; handler cases 21, 27 and 28 drop any reply whose
	 * msg.obj is not this instance, so a reply from an older fetch is ignored.
	 */
	private Data_YjGlLst D_Lst;
	public int I_Ms; // 0刷新数据 1加载更多数据

	private ImageView imgCxYj;
	private ImageView imgLyGl;
	private ImageView imgMsGl;
	private ImageView imgZbGl;
	private TextView lblCxYj;
	private TextView lblLyGl;
	private TextView lblMsGl;
	private TextView lblZbGl;

	private Adp_YjGlLst AdpCxYj;
	private Adp_YjGlLst AdpLyGl;
	private Adp_YjGlLst AdpMsGl;
	private Adp_YjGlLst AdpZbGl;
	private ArrayAdapter ArrAdp;
	/**
	 * Row index taken from msg.arg1 of the latest per-item message; the share popup's click
	 * handlers read it later to pick the row being shared.
	 */
	private int Ipos;
	/**
	 * Only the pull-refresh path (code 30) sets this to 1; list replies and the read-failure code
	 * 99 set it back to 0.
	 */
	public int I_load;// 加载视图的标志0 可加载 1 正在加载中
	public boolean isPos;
	public int Ipage = 0;// 数据加载的页数
	/**
	 * Per-tab 1-based page numbers sent with each fetch: set to 1 for a first load, pull refresh
	 * or new search, and advanced by one on each load-more gesture.
	 */
	public int IpageCxYj = 0;
	public int IpageLyGl = 0;
	public int IpageMsGl = 0;
	public int IpageZbGl = 0;
	/**
	 * Selects which of the four list, adapter, page and flag sets the handlers act on; list results
	 * use IsearchLd instead. It is read when a message is handled, not when its fetch started.
	 */
	public int Isearch = 0; // 0出行游记 1 旅游攻略 2美食攻略 3装备攻略
	private int IsearchLd = 0; // Tab of the most recently started fetch
	/**
	 * Number of rows in the last page each tab received, compared with 10 to set the matching
	 * B_Load flag.
	 */
	private int IsizeCxYj = 1;
	private int IsizeLyGl = 1;
	private int IsizeMsGl = 1;
	private int IsizeZbGl = 1;
	/**
	 * True once a page came back with other than 10 rows, after which load-more only shows a
	 * toast; for example a 10-row page leaves it false and a 7-row page sets it true.
	 */
	public boolean B_Load_CxYj;// 出行游记数据是否加载完毕
	public boolean B_Load_LyGl;
	public boolean B_Load_MsGl;
	public boolean B_Load_ZbGl;
	private String strQy = "新疆";
	private String strSsLx = "全部";
	/**
	 * Search text from the search screen's "nr" extra, sent with every list fetch; it starts
	 * empty.
	 */
	private String strSsNr = "";
	/**
	 * Cached rows per tab; replies to codes 21 and 27 replace the list object itself, which is why
	 * a new adapter is built each time such a reply arrives.
	 */
	private ArrayList<Item_YjGlView> Arr_CxYj = new ArrayList<Item_YjGlView>();
	private ArrayList<Item_YjGlView> Arr_LyGl = new ArrayList<Item_YjGlView>();
	private ArrayList<Item_YjGlView> Arr_MsGl = new ArrayList<Item_YjGlView>();
	private ArrayList<Item_YjGlView> Arr_ZbGl = new ArrayList<Item_YjGlView>();
	private ArrayAdapter ConAdp;
	private int I_yjid;
	private String StrLx;
	private AlertDialog Ad;
	private EditText Et;
	private int IyjId;
	public MyApplication AppData;

	private SeekBar Pf_SbPf;
	private View Pf_View;
	private TextView Pf_lblFs;

	private View view_pop_r_fxview;
	private PopupWindow popuwindow_right_view;

	private ImageView Img_Pop_R_FxView_WxPy;
	private ImageView Img_Pop_R_FxView_WxPyQ;

	// 微信分享设置
	private IWXAPI api;

	/**
	 * Binds the views, builds one adapter per tab, wires tab, share, back and refresh listeners,
	 * then starts the first fetch for tab 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cxyjgl_lst);
		// AppData.getP_MyInfo() must hold at least one entry here; its first entry supplies the
		// user id for every adapter and fetch in this screen.
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		isPos = true;
		txtTitle = (TextView) findViewById(R.id.CxYjGl_Lst_lblTitle);
		imgLoad = (ImageView) findViewById(R.id.CxYjGl_Lst_imgLoad);
		lblLoad = (TextView) findViewById(R.id.CxYjGl_Lst_lblLoad);
		btnFh = (ImageView) findViewById(R.id.CxYjGl_Lst_ImgFh);
		Lst = (RefreshListView) findViewById(R.id.CxYjGl_Lst_Lv);
		lblCxYj = (TextView) findViewById(R.id.CxYjGl_Lst_btnCxYj);
		lblLyGl = (TextView) findViewById(R.id.CxYjGl_Lst_btnCxGl);
		lblMsGl = (TextView) findViewById(R.id.CxYjGl_Lst_btnMsGl);
		lblZbGl = (TextView) findViewById(R.id.CxYjGl_Lst_btnZbGl);
		imgCxYj = (ImageView) findViewById(R.id.CxYjGl_Lst_imgCxYj);
		imgLyGl = (ImageView) findViewById(R.id.CxYjGl_Lst_imgCxGl);
		imgMsGl = (ImageView) findViewById(R.id.CxYjGl_Lst_imgMsGl);
		imgZbGl = (ImageView) findViewById(R.id.CxYjGl_Lst_imgZbGl);
		// 适配器实例化
		AdpCxYj = new Adp_YjGlLst(this, this, Arr_CxYj, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		AdpLyGl = new Adp_YjGlLst(this, this, Arr_LyGl, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		AdpMsGl = new Adp_YjGlLst(this, this, Arr_MsGl, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		AdpZbGl = new Adp_YjGlLst(this, this, Arr_ZbGl, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		/* 点击事件处理区 */
		// 出行游记单击事件
		lblCxYj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblCxYj.setTextColor(Color.rgb(255, 255, 255));
				imgCxYj.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				// An empty list means the tab has never loaded, so page 1 is fetched with code 21;
				// otherwise the cached rows are shown again with no network call.
				if (Arr_CxYj.size() == 0) {
					AdpCxYj = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_CxYj, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpCxYj.notifyDataSetChanged();
					Lst.setAdapter(AdpCxYj);
					IpageCxYj = 1;
					F_Ref(21);
				} else {
					AdpCxYj = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_CxYj, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpCxYj.notifyDataSetChanged();
					Lst.setAdapter(AdpCxYj);
				}
			}
		});
		// 旅游攻略单击事件
		lblLyGl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblLyGl.setTextColor(Color.rgb(255, 255, 255));
				imgLyGl.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;
				if (Arr_LyGl.size() == 0) {
					AdpLyGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_LyGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpLyGl.notifyDataSetChanged();
					Lst.setAdapter(AdpLyGl);
					IpageLyGl = 1;
					F_Ref(21);
				} else {
					AdpLyGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_LyGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpLyGl.notifyDataSetChanged();
					Lst.setAdapter(AdpLyGl);
				}
			}
		});
		// 美食攻略单击事件
		lblMsGl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblMsGl.setTextColor(Color.rgb(255, 255, 255));
				imgMsGl.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 2;
				if (Arr_MsGl.size() == 0) {
					AdpMsGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_MsGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpMsGl.notifyDataSetChanged();
					Lst.setAdapter(AdpMsGl);
					IpageMsGl = 1;
					F_Ref(21);
				} else {
					AdpMsGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_MsGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpMsGl.notifyDataSetChanged();
					Lst.setAdapter(AdpMsGl);
				}
			}
		});
		// 装备攻略单击事件
		lblZbGl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblZbGl.setTextColor(Color.rgb(255, 255, 255));
				imgZbGl.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 3;
				if (Arr_ZbGl.size() == 0) {
					AdpZbGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_ZbGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpZbGl.notifyDataSetChanged();
					Lst.setAdapter(AdpZbGl);
					IpageZbGl = 1;
					F_Ref(21);
				} else {
					AdpZbGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_ZbGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpZbGl.notifyDataSetChanged();
					Lst.setAdapter(AdpZbGl);
				}
			}
		});

		// Share panel, inflated once and reused; handler code 33 shows it at the bottom of the
		// screen.
		view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf,
				null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPy);

		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPyQ);
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes input focus while it is shown.
		popuwindow_right_view.setFocusable(true);

		// Shares the chosen row with send type 0, which WXShareUrl maps to a chat session.
		Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// Isearch and Ipos are read when the button is tapped, so they must still describe
				// the row for which code 33 opened the panel.
				switch (Isearch) {
				case 0:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_CxYj.get(Ipos).getIyjid()),
							Arr_CxYj.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							0);
					break;
				case 1:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_LyGl.get(Ipos).getIyjid()),
							Arr_LyGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							0);
					break;
				case 2:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_MsGl.get(Ipos).getIyjid()),
							Arr_MsGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							0);
					break;
				case 3:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_ZbGl.get(Ipos).getIyjid()),
							Arr_ZbGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							0);
					break;
				default:
					break;
				}
			}
		});
		// Same as the button above, but send type 1, which WXShareUrl maps to the timeline.
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				switch (Isearch) {
				case 0:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_CxYj.get(Ipos).getIyjid()),
							Arr_CxYj.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							1);
					break;
				case 1:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_LyGl.get(Ipos).getIyjid()),
							Arr_LyGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							1);
					break;
				case 2:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_MsGl.get(Ipos).getIyjid()),
							Arr_MsGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							1);
					break;
				case 3:
					WXShareUrl("http://share-host.example/share/cxyj.aspx?id="
							+ String.valueOf(Arr_ZbGl.get(Ipos).getIyjid()),
							Arr_ZbGl.get(Ipos).getStrYjMc(), "星途科技为您的出行安全而生",
							1);
					break;
				default:
					break;
				}
			}
		});
		// 功能按纽单击事件
		txtTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 0 goes back to whichever screen started this one.
				setResult(0);
				finish();
			}
		});
		// 刷新事件
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				// Load more: the tab's page is advanced first, then code 20 checks I_load and the
				// B_Load flag before fetching it with code 28.
				Message msg = new Message();
				switch (Isearch) {
				case 0:
					IpageCxYj = IpageCxYj + 1;
					break;
				case 1:
					IpageLyGl = IpageLyGl + 1;
					break;
				case 2:
					IpageMsGl = IpageMsGl + 1;
					break;
				case 3:
					IpageZbGl = IpageZbGl + 1;
					break;
				default:
					break;
				}
				msg.what = 20;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				// Pull down: the tab's page goes back to 1 and code 30 refetches it with code 27,
				// which keeps the old rows if the reply is empty.
				Message msg = new Message();
				switch (Isearch) {
				case 0:
					IpageCxYj = 1;
					break;
				case 1:
					IpageLyGl = 1;
					break;
				case 2:
					IpageMsGl = 1;
					break;
				case 3:
					IpageZbGl = 1;
					break;
				default:
					break;
				}
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});
		// 初始化按纽状态
		S_IniBtn();
		// 初次运行
		IpageCxYj = 1;
		Lst.setAdapter(AdpCxYj);
		lblCxYj.setTextColor(Color.rgb(255, 255, 255));
		imgCxYj.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Ipage = 1;
		F_Ref(21);
	}

	// 接口返回信息处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 11) {
			strSsLx = data.getStringExtra("lx");
			strSsNr = data.getStringExtra("nr");
			isPos = true;
			switch (Isearch) {
			case 0:
				IpageCxYj = 1;
				break;
			case 1:
				IpageLyGl = 1;
				break;
			case 2:
				IpageMsGl = 1;
				break;
			case 3:
				IpageZbGl = 1;
				break;
			default:
				break;
			}
			// Code 21 replaces the current tab's list even when the search returns no rows.
			F_Ref(21);
		}
	}

	// 线程内容
	private void F_Ref(int xindex) {
		// Saved so the reply is stored in the tab that was current when the fetch started, even if
		// the user has changed tabs since.
		IsearchLd = Isearch;
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
		switch (Isearch) {
		// Replacing D_Lst makes any earlier worker's reply fail the msg.obj check in the handler;
		// a value outside 0 to 3 starts no worker and only shows the loading indicator.
		case 0:
			D_Lst = new Data_YjGlLst(AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, "出行游记", strSsNr, 0, IpageCxYj);
			D_Lst.start();
			break;
		case 1:
			D_Lst = new Data_YjGlLst(AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, "旅游攻略", strSsNr, 0, IpageLyGl);
			D_Lst.start();
			break;
		case 2:
			D_Lst = new Data_YjGlLst(AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, "美食攻略", strSsNr, 0, IpageMsGl);
			D_Lst.start();
			break;
		case 3:
			D_Lst = new Data_YjGlLst(AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, "装备攻略", strSsNr, 0, IpageZbGl);
			D_Lst.start();
			break;
		default:
			break;
		}
	}

	// 消息处理器
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Codes 99, 100, 102 and 105 are failures posted by the worker threads; they show a
			// toast, and 99 also ends a pull's load.
			case 99:
				Toast.makeText(YjView_Lst.this, "数据读取失败!", Toast.LENGTH_LONG)
						.show();
				Lst.hideHeaderView();
				I_load = 0;
				break;
			case 100:
				Toast.makeText(YjView_Lst.this, "数据删除失败!", Toast.LENGTH_LONG)
						.show();
				break;
			case 102:
				Toast.makeText(YjView_Lst.this, "评论数据添加失败,请重新添加!",
						Toast.LENGTH_LONG).show();
				break;
			case 105:
				Toast.makeText(YjView_Lst.this, "点赞处理失败!", Toast.LENGTH_LONG)
						.show();
				break;
			// First load or search: the reply replaces the tab's list outright; an empty reply
			// leaves the "no data" label and image visible.
			case 21:// 初次运行
				if (msg.obj != D_Lst) //已被新的加载取代
					break;
				switch (IsearchLd) {
				case 0:
					// Rows are read from D_Lst itself, which the check above has just confirmed is
					// the sender of this reply.
					Arr_CxYj = D_Lst.getWzInfo();
					IsizeCxYj = Arr_CxYj.size();
					if (Arr_CxYj.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					// A new adapter is needed because the field now refers to a different list
					// object than the one the old adapter was built over.
					AdpCxYj = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_CxYj, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpCxYj.notifyDataSetChanged();
					// The adapter is attached only when the loaded tab is still the one on screen;
					// otherwise the rows wait until that tab is clicked.
					if (Isearch == 0)
						Lst.setAdapter(AdpCxYj);
					// A full 10-row page means more may exist; for example 10 rows leave
					// B_Load_CxYj false, while 4 or 0 rows set it true.
					if (IsizeCxYj == 10) {
						B_Load_CxYj = false;
					} else {
						B_Load_CxYj = true;
					}
					break;
				case 1:
					Arr_LyGl = D_Lst.getWzInfo();
					IsizeLyGl = Arr_LyGl.size();
					if (Arr_LyGl.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					AdpLyGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_LyGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpLyGl.notifyDataSetChanged();
					if (Isearch == 1)
						Lst.setAdapter(AdpLyGl);
					if (IsizeLyGl == 10) {
						B_Load_LyGl = false;
					} else {
						B_Load_LyGl = true;
					}
					break;
				case 2:
					Arr_MsGl = D_Lst.getWzInfo();
					IsizeMsGl = Arr_MsGl.size();
					if (Arr_MsGl.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					AdpMsGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_MsGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpMsGl.notifyDataSetChanged();
					if (Isearch == 2)
						Lst.setAdapter(AdpMsGl);
					if (IsizeMsGl == 10) {
						B_Load_MsGl = false;
					} else {
						B_Load_MsGl = true;
					}
					break;
				case 3:
					Arr_ZbGl = D_Lst.getWzInfo();
					IsizeZbGl = Arr_ZbGl.size();
					if (Arr_ZbGl.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					AdpZbGl = new Adp_YjGlLst(YjView_Lst.this, YjView_Lst.this,
							Arr_ZbGl, mHandler, (int) AppData.getP_MyInfo()
									.get(0).getIUserId());
					AdpZbGl.notifyDataSetChanged();
					if (Isearch == 3)
						Lst.setAdapter(AdpZbGl);
					if (IsizeZbGl == 10) {
						B_Load_ZbGl = false;
					} else {
						B_Load_ZbGl = true;
					}
					break;
				default:
					break;
				}
				// Both header and footer are hidden whichever gesture started the load, and I_load
				// is reset so the next gesture is accepted.
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0; // 恢复加载状态
				break;
			// Pull-refresh reply: new rows replace the tab's list, but an empty reply keeps the
			// rows already shown and only brings up the "no data" label.
			case 27:
				if (msg.obj != D_Lst) //已被新的加载取代
					break;
				if (D_Lst.getWzInfo().size() > 0) {
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
					switch (IsearchLd) {
					case 0:
						Arr_CxYj.clear();
						IsizeCxYj = D_Lst.getWzInfo().size();
						Arr_CxYj = D_Lst.getWzInfo();
						AdpCxYj = new Adp_YjGlLst(YjView_Lst.this,
								YjView_Lst.this, Arr_CxYj, mHandler,
								(int) AppData.getP_MyInfo().get(0).getIUserId());
						AdpCxYj.notifyDataSetChanged();
						if (Isearch == 0)
							Lst.setAdapter(AdpCxYj);
						if (IsizeCxYj == 10) {
							B_Load_CxYj = false;
						} else {
							B_Load_CxYj = true;
						}
						break;
					case 1:
						IsizeLyGl = D_Lst.getWzInfo().size();
						Arr_LyGl.clear();
						Arr_LyGl = D_Lst.getWzInfo();
						AdpLyGl = new Adp_YjGlLst(YjView_Lst.this,
								YjView_Lst.this, Arr_LyGl, mHandler,
								(int) AppData.getP_MyInfo().get(0).getIUserId());
						AdpLyGl.notifyDataSetChanged();
						if (Isearch == 1)
							Lst.setAdapter(AdpLyGl);
						if (IsizeLyGl == 10) {
							B_Load_LyGl = false;
						} else {
							B_Load_LyGl = true;
						}
						break;
					case 2:
						Arr_MsGl.clear();
						IsizeMsGl = D_Lst.getWzInfo().size();
						Arr_MsGl = D_Lst.getWzInfo();
						AdpMsGl = new Adp_YjGlLst(YjView_Lst.this,
								YjView_Lst.this, Arr_MsGl, mHandler,
								(int) AppData.getP_MyInfo().get(0).getIUserId());
						AdpMsGl.notifyDataSetChanged();
						if (Isearch == 2)
							Lst.setAdapter(AdpMsGl);
						if (IsizeMsGl == 10) {
							B_Load_MsGl = false;
						} else {
							B_Load_MsGl = true;
						}
						break;
					case 3:
						Arr_ZbGl.clear();
						IsizeZbGl = D_Lst.getWzInfo().size();
						Arr_ZbGl = D_Lst.getWzInfo();
						AdpZbGl = new Adp_YjGlLst(YjView_Lst.this,
								YjView_Lst.this, Arr_ZbGl, mHandler,
								(int) AppData.getP_MyInfo().get(0).getIUserId());
						AdpZbGl.notifyDataSetChanged();
						if (Isearch == 3)
							Lst.setAdapter(AdpZbGl);
						if (IsizeZbGl == 10) {
							B_Load_ZbGl = false;
						} else {
							B_Load_ZbGl = true;
						}
						break;
					default:
						break;
					}
				} else {
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可查阅...");
					lblLoad.setVisibility(View.VISIBLE);
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0; // 恢复加载状态
				break;
			// Load-more reply: rows are appended to the existing list of the tab that started the
			// fetch.
			case 28:// 刷新数据(加载更多)
				if (msg.obj != D_Lst) //已被新的加载取代
					break;
				switch (IsearchLd) {
				case 0:
					// A true flag means the previous page was short, so nothing is appended and a
					// toast is shown.
					if (B_Load_CxYj) {
						Toast.makeText(YjView_Lst.this, "已经没有数据可以加载!",
								Toast.LENGTH_LONG).show();
					} else {
						// An empty page leaves IsizeCxYj at its previous value, so the flag below
						// is recomputed from the earlier page size; for example, after a 10-row
						// page followed by an empty one, the flag stays false.
						if (D_Lst.getWzInfo().size() > 0) {
							IsizeCxYj = D_Lst.getWzInfo().size();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setText("没有数据可查阅...");
							lblLoad.setVisibility(View.GONE);
							for (int m = 0; m < D_Lst.getWzInfo().size(); m++) {
								Arr_CxYj.add(D_Lst.getWzInfo().get(m));
							}
						}
						// The existing adapter suffices here because the list was extended in
						// place, not replaced.
						AdpCxYj.notifyDataSetChanged();
						if (IsizeCxYj == 10) {
							B_Load_CxYj = false;
						} else {
							B_Load_CxYj = true;
						}
					}
					break;
				case 1:
					if (B_Load_LyGl) {
						Toast.makeText(YjView_Lst.this, "已经没有数据可以加载!",
								Toast.LENGTH_LONG).show();
					} else {
						if (D_Lst.getWzInfo().size() > 0) {
							IsizeLyGl = D_Lst.getWzInfo().size();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setText("没有数据可查阅...");
							lblLoad.setVisibility(View.GONE);
							for (int m = 0; m < D_Lst.getWzInfo().size(); m++) {
								Arr_LyGl.add(D_Lst.getWzInfo().get(m));
							}
						}
						AdpLyGl.notifyDataSetChanged();
						if (IsizeLyGl == 10) {
							B_Load_LyGl = false;
						} else {
							B_Load_LyGl = true;
						}
					}
					break;
				case 2:
					if (B_Load_MsGl) {
						Toast.makeText(YjView_Lst.this, "已经没有数据可以加载!",
								Toast.LENGTH_LONG).show();
					} else {
						if (D_Lst.getWzInfo().size() > 0) {
							IsizeMsGl = D_Lst.getWzInfo().size();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setText("没有数据可查阅...");
							lblLoad.setVisibility(View.GONE);
							for (int m = 0; m < D_Lst.getWzInfo().size(); m++) {
								Arr_MsGl.add(D_Lst.getWzInfo().get(m));
							}
						}
						AdpMsGl.notifyDataSetChanged();
						if (IsizeMsGl == 10) {
							B_Load_MsGl = false;
						} else {
							B_Load_MsGl = true;
						}
					}
					break;
				case 3:
					if (B_Load_ZbGl) {
						Toast.makeText(YjView_Lst.this, "已经没有数据可以加载!",
								Toast.LENGTH_LONG).show();
					} else {
						if (D_Lst.getWzInfo().size() > 0) {
							IsizeZbGl = D_Lst.getWzInfo().size();
							imgLoad.setVisibility(View.GONE);
							lblLoad.setText("没有数据可查阅...");
							lblLoad.setVisibility(View.GONE);
							for (int m = 0; m < D_Lst.getWzInfo().size(); m++) {
								Arr_ZbGl.add(D_Lst.getWzInfo().get(m));
							}
						}
						AdpZbGl.notifyDataSetChanged();
						if (IsizeZbGl == 10) {
							B_Load_ZbGl = false;
						} else {
							B_Load_ZbGl = true;
						}
					}
					break;
				default:
					break;
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0;// 加载完更多后恢复加载状态
				break;
			// Load-more request posted by onLoadingMore; it fetches with code 28 only when no pull
			// refresh is running and the current tab is not flagged as exhausted.
			case 20:// 刷新事件(加载更多)
				if (I_load == 0) {
					switch (Isearch) {
					case 0:
						if (B_Load_CxYj) {
							Toast.makeText(YjView_Lst.this, "没有数据可以加载!",
									Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;// 加载完更多后恢复加载状态
						} else {
							I_Ms = 1;
							F_Ref(28);
						}
						break;
					case 1:
						if (B_Load_LyGl) {
							Toast.makeText(YjView_Lst.this, "没有数据可以加载!",
									Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;// 加载完更多后恢复加载状态
						} else {
							I_Ms = 1;
							F_Ref(28);
						}
						break;
					case 2:
						if (B_Load_MsGl) {
							Toast.makeText(YjView_Lst.this, "没有数据可以加载!",
									Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;// 加载完更多后恢复加载状态
						} else {
							I_Ms = 1;
							F_Ref(28);
						}
						break;
					case 3:
						if (B_Load_ZbGl) {
							Toast.makeText(YjView_Lst.this, "没有数据可以加载!",
									Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;// 加载完更多后恢复加载状态
						} else {
							I_Ms = 1;
							F_Ref(28);
						}
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(YjView_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}
				break;
			// Opens the share panel for the row index in arg1; the panel's buttons use Ipos and
			// the current tab.
			case 33: // 显示分享窗口
				Ipos = msg.arg1;
				popuwindow_right_view.showAtLocation(view_pop_r_fxview,
						Gravity.BOTTOM, 0, 0);
				break;
			// Pull-refresh request: I_load is set before the fetch, so a second pull or a
			// load-more that arrives before the reply only shows a toast.
			case 30:// 刷新事件(初次数据加载或刷新)
				if (I_load == 0) {
					I_load = 1; // 加载中
					isPos = true;
					F_Ref(27);
					I_Ms = 0;
				} else {
					Toast.makeText(YjView_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;
			// Favourite: starts a Data_YjSc_Add worker for the row's id, then marks the row as
			// favourited at once, without waiting for the worker; code 100, 102 or 105 from a
			// worker only shows a toast.
			case 23:// 收藏
				Ipos = msg.arg1;
				switch (Isearch) {
				case 0:
					Data_YjSc_Add D_Sc = new Data_YjSc_Add(AppData
							.getP_MyInfo().get(0).getIUserId(), Arr_CxYj.get(
							Ipos).getIyjid(), YjView_Lst.this, mHandler,
							0);
					D_Sc.start();
					Arr_CxYj.get(Ipos).setIsfsc(1);
					AdpCxYj.notifyDataSetChanged();
					break;
				case 1:
					Data_YjSc_Add D_Sc1 = new Data_YjSc_Add(AppData
							.getP_MyInfo().get(0).getIUserId(), Arr_LyGl.get(
							Ipos).getIyjid(), YjView_Lst.this, mHandler,
							0);
					D_Sc1.start();
					Arr_LyGl.get(Ipos).setIsfsc(1);
					AdpLyGl.notifyDataSetChanged();
					break;
				case 2:
					Data_YjSc_Add D_Sc2 = new Data_YjSc_Add(AppData
							.getP_MyInfo().get(0).getIUserId(), Arr_MsGl.get(
							Ipos).getIyjid(), YjView_Lst.this, mHandler,
							0);
					D_Sc2.start();
					Arr_MsGl.get(Ipos).setIsfsc(1);
					AdpMsGl.notifyDataSetChanged();
					break;
				case 3:
					Data_YjSc_Add D_Sc3 = new Data_YjSc_Add(AppData
							.getP_MyInfo().get(0).getIUserId(), Arr_ZbGl.get(
							Ipos).getIyjid(), YjView_Lst.this, mHandler,
							0);
					D_Sc3.start();
					Arr_ZbGl.get(Ipos).setIsfsc(1);
					AdpZbGl.notifyDataSetChanged();
					break;
				default:
					break;
				}
				break;
			// Opens YjPl_Lst for the row's id; with Isearch outside 0 to 3 the Intent is sent with
			// no "yjid" extra.
			case 16:// 打开评论列表
				Ipos = msg.arg1;
				Intent Itf = new Intent();
				switch (Isearch) {
				case 0:
					Itf.putExtra("yjid", Arr_CxYj.get(Ipos).getIyjid());
					break;
				case 1:
					Itf.putExtra("yjid", Arr_LyGl.get(Ipos).getIyjid());
					break;
				case 2:
					Itf.putExtra("yjid", Arr_MsGl.get(Ipos).getIyjid());
					break;
				case 3:
					Itf.putExtra("yjid", Arr_ZbGl.get(Ipos).getIyjid());
					break;
				default:
					break;
				}
				Itf.setClass(YjView_Lst.this, YjPl_Lst.class);
				// Request code 0; onActivityResult acts only on result code 11, so whatever that
				// screen returns otherwise changes nothing here.
				startActivityForResult(Itf, 0);
				break;
			// Like: only the local like count goes up by one and the list is redrawn; this case
			// starts no worker.
			case 15: // 点赞处理
				Ipos = msg.arg1;
				switch (Isearch) {
				case 0:
					Arr_CxYj.get(Ipos).setIDzsl(
							Arr_CxYj.get(Ipos).getIdzsl() + 1);
					AdpCxYj.notifyDataSetChanged();
					break;
				case 1:
					Arr_LyGl.get(Ipos).setIDzsl(
							Arr_LyGl.get(Ipos).getIdzsl() + 1);
					AdpLyGl.notifyDataSetChanged();
					break;
				case 2:
					Arr_MsGl.get(Ipos).setIDzsl(
							Arr_MsGl.get(Ipos).getIdzsl() + 1);
					AdpMsGl.notifyDataSetChanged();
					break;
				case 3:
					Arr_ZbGl.get(Ipos).setIDzsl(
							Arr_ZbGl.get(Ipos).getIdzsl() + 1);
					AdpZbGl.notifyDataSetChanged();
					break;
				}
				break;
			// Add comment: shows a dialog with a text field; on confirm, the row's latest-comment
			// fields are filled in locally and the text is uploaded.
			case 17: // 添加评论
				Ipos = msg.arg1;
				View Vv = View.inflate(YjView_Lst.this,
						R.layout.fx_pl_add, null);
				// Et is a field, so the confirm listener reads the text field of the most recently
				// opened dialog.
				Et = (EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);

				AlertDialog ad = new AlertDialog.Builder(YjView_Lst.this)
						.setTitle("添加评论")
						.setView(Vv)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Text that is empty after trimming is refused with a
										// toast; the row is not changed and nothing is uploaded.
										if (Et.getText().toString().trim()
												.equals("")) {
											Toast.makeText(YjView_Lst.this,
													"评论内容不能为空!",
													Toast.LENGTH_LONG).show();
										} else {
											Date curDate = new Date();// 获取当前时间
											// Local time in "yyyy-MM-dd HH:mm:ss" form, stored as
											// the row's latest comment time.
											SimpleDateFormat formatter = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											String fbtime = formatter
													.format(curDate);
											switch (Isearch) {
											case 0:
												// IyjId is set only in cases 0 to 3; with any other
												// Isearch it keeps its previous value and that id is
												// uploaded below.
												IyjId = Arr_CxYj.get(Ipos)
														.getIyjid();
												Arr_CxYj.get(Ipos).setstrPlNr(
														Et.getText().toString());
												Arr_CxYj.get(Ipos).setStrPlRq(
														fbtime);
												Arr_CxYj.get(Ipos)
														.setstrPlUserTx("");
												Arr_CxYj
														.get(Ipos)
														.setstrPlUserName(
																AppData
																		.getP_MyInfo()
																		.get(0)
																		.getStrUserName());
												// The row's comment count goes up by one locally,
												// before the upload below has run.
												Arr_CxYj.get(Ipos).setIplsl(
														Arr_CxYj.get(Ipos)
																.getIplsl() + 1);
												AdpCxYj.notifyDataSetChanged();
												break;
											case 1:
												IyjId = Arr_LyGl.get(Ipos)
														.getIyjid();
												Arr_LyGl.get(Ipos).setstrPlNr(
														Et.getText().toString());
												Arr_LyGl.get(Ipos).setStrPlRq(
														fbtime);
												Arr_LyGl.get(Ipos)
														.setstrPlUserTx("");
												Arr_LyGl
														.get(Ipos)
														.setstrPlUserName(
																AppData
																		.getP_MyInfo()
																		.get(0)
																		.getStrUserName());
												Arr_LyGl.get(Ipos).setIplsl(
														Arr_LyGl.get(Ipos)
																.getIplsl() + 1);
												AdpLyGl.notifyDataSetChanged();
												break;
											case 2:
												IyjId = Arr_MsGl.get(Ipos)
														.getIyjid();
												Arr_MsGl.get(Ipos).setstrPlNr(
														Et.getText().toString());
												Arr_MsGl.get(Ipos).setStrPlRq(
														fbtime);
												Arr_MsGl.get(Ipos)
														.setstrPlUserTx("");
												Arr_MsGl
														.get(Ipos)
														.setstrPlUserName(
																AppData
																		.getP_MyInfo()
																		.get(0)
																		.getStrUserName());
												Arr_MsGl.get(Ipos).setIplsl(
														Arr_MsGl.get(Ipos)
																.getIplsl() + 1);
												AdpMsGl.notifyDataSetChanged();
												break;
											case 3:
												IyjId = Arr_ZbGl.get(Ipos)
														.getIyjid();
												Arr_ZbGl.get(Ipos).setstrPlNr(
														Et.getText().toString());
												Arr_ZbGl.get(Ipos).setStrPlRq(
														fbtime);
												Arr_ZbGl.get(Ipos)
														.setstrPlUserTx("");
												Arr_ZbGl
														.get(Ipos)
														.setstrPlUserName(
																AppData
																		.getP_MyInfo()
																		.get(0)
																		.getStrUserName());
												Arr_ZbGl.get(Ipos).setIplsl(
														Arr_ZbGl.get(Ipos)
																.getIplsl() + 1);
												AdpZbGl.notifyDataSetChanged();
												break;
											default:
												break;
											}
											// 添加跟帖上传服务器
											Data_YjPl_Add D_PlAdd = new Data_YjPl_Add(
													AppData.getP_MyInfo()
															.get(0)
															.getIUserId(), Et
															.getText()
															.toString(), String
															.valueOf(IyjId),
													YjView_Lst.this, mHandler,
													0, 0);
											// Uploads the untrimmed text with the row id as a
											// string; the thanks toast and dismiss follow at once,
											// without waiting for the worker's result.
											D_PlAdd.start();
											Toast.makeText(YjView_Lst.this,
													"感谢您的评论与支持!",
													Toast.LENGTH_LONG).show();
											dialog.dismiss();
										}
									}
								}).setNegativeButton("取消", null).create();
				ad.show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Lets content draw under a transparent status bar: on Lollipop and later by layout flags and
	 * a transparent bar colour, on KitKat by the translucent-status flag, and below KitKat nothing
	 * changes.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// The translucent flag is cleared first, because while it is set the status bar colour
			// set below would not take effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// KitKat has no setStatusBarColor, so the translucent flag is the only option there.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	// 初始化按纽
	private void S_IniBtn() {
		// Resets every tab label to the unselected colour and every indicator to transparent;
		// callers then highlight one tab, so exactly one looks selected afterwards.
		lblCxYj.setTextColor(Color.rgb(148, 225, 255));
		lblLyGl.setTextColor(Color.rgb(148, 225, 255));
		lblMsGl.setTextColor(Color.rgb(148, 225, 255));
		lblZbGl.setTextColor(Color.rgb(148, 225, 255));
		imgCxYj.setBackgroundColor(Color.TRANSPARENT);
		imgLyGl.setBackgroundColor(Color.TRANSPARENT);
		imgMsGl.setBackgroundColor(Color.TRANSPARENT);
		imgZbGl.setBackgroundColor(Color.TRANSPARENT);
	}

	// weixin分享
	public void WXShareUrl(String url, String title, String descroption,
			int IsendLx) {
		// A new API object is created and registered on every share; the title and description
		// arguments become the card text.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		// When the WeChat app is not installed, only a toast is shown and no request is built.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			/**
			 * 微链接分享实现
			 */
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;

			// The card thumbnail is always the t_logo drawable, whichever row is being shared.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.t_logo);

			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds is used as the request's transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			// Send type 1 posts to the timeline and any other value goes to a chat session; for
			// example, the panel's first button passes 0, so its share goes to a session.
			if (IsendLx == 1)
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			else
				req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}

	}
}
