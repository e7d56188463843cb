/*
 * Shows trip items in three tabs (Isearch 0, 1, 2), each with its own list, adapter and page
 * counter. F_Ref starts a Data_XcGl_Lst thread that fetches pages of 5 items. Its reply comes back
 * to mHandler under the code F_Ref was given: 21 for a full load, 27 for a pull refresh and 28 for
 * a further page. Row adapters post action codes with the row index in arg1, and the handler
 * resolves that index against the current tab's list. Ipos, Isearch, IsearchLd, D_XlLst, I_load
 * and B_Load are shared across these callbacks.
 */
package com.valroro.xcgl;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetXlInfo;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgGzYh;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.SpView_Lst;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class XcGl_Info_Fx_YxLy extends Activity {
	/**
	 * Page number F_Ref sends for tab 0. It is set back to 1 on pull-down, on a reload and when an
	 * empty tab is shown, and raised by onLoadingMore.
	 */
	public int Ipage = 0;

	/**
	 * Page number for tab 1, kept the same way as Ipage.
	 */
	public int IpageDq = 0;

	/**
	 * Page number for tab 2, kept the same way as Ipage.
	 */
	public int IpageJh = 0;

	// selected tab: 0 = XlInfo (Lj), 1 = XlInfoDq (Dq), 2 = XlInfoJh (Jh)
	public int Isearch = 0;

	/**
	 * Row index from the last row message's arg1. The share popup, the follow dialog, the comment
	 * dialog and the rating dialog read it only when clicked, so they act on the row touched most
	 * recently.
	 */
	private int Ipos;

	private String StrLx;

	private String[] StrLjNr;

	private TextView txtTitle;

	private ImageView btnFh, btnAdd, imgLoad;

	public MyApplication AppData;

	private AlertDialog Ad;

	private RefreshListView Lst;

	private ArrayAdapter ConAdp, ArrAdp;

	/**
	 * Each adapter is bound to its tab's list object, and a new one is built on every tab switch
	 * and every full load. The lists are therefore only ever cleared and refilled, never replaced,
	 * so the adapters keep seeing their data.
	 */
	private Adp_XcGl_Fx_A AdpLj, AdpDq, AdpJh;

	private EditText Et, txtXlType;

	private TextView lblLoad, lblLj, lblDq, lblJh;

	private ImageView imgLj, imgDq, imgJh;

	/**
	 * strSsLx is the search type. It goes to the search screen and to every loader, and a result
	 * 11 from the search screen replaces it.
	 */
	private String strQy = "新疆", strSsLx = "全部";

	/**
	 * I_load is 1 only from the start of a pull refresh (case 30) until a 21, 27 or 28 reply.
	 * While it is 1, cases 20 and 30 refuse to start another load.
	 */
	public int I_Ms, I_load;

	/**
	 * B_Load turns true once a page reply is not exactly 5 items long, and while true case 20 will
	 * not fetch further pages. A full load (21) or a refresh that again yields a count of 5 turns
	 * it back to false.
	 */
	public boolean B_Load;

	/**
	 * Search text, sent to the search screen and to every loader and replaced by a result 11.
	 */
	private String strSsNr = "";

	/**
	 * popuwindow_right_view is the share sheet, built once in onCreate and shown again by each
	 * case 33.
	 */
	private PopupWindow popupwindow, popuwindow_right_view;

	private View Pap, view_pop_r_fxview;

	/**
	 * Isize only changes on a non-empty 27 or 28 reply, and the page-size tests in those cases
	 * read whatever it last held.
	 */
	private int Isize, I_yjid;

	/**
	 * XlInfo backs tab 0, XlInfoDq tab 1 and XlInfoJh tab 2. XlInfo_tmp is reassigned to point at
	 * the latest loader's result list.
	 */
	private ArrayList<Item_XcGl> XlInfo = new ArrayList<Item_XcGl>(),
			XlInfoDq = new ArrayList<Item_XcGl>(),
			XlInfoJh = new ArrayList<Item_XcGl>(),
			XlInfo_tmp = new ArrayList<Item_XcGl>();

	private Data_XcGl_Video_Lst D_v;

	/**
	 * Newest loader. Replies 21, 27 and 28 are accepted only when msg.obj is this object, so
	 * starting a new F_Ref makes any earlier pending reply stale.
	 */
	private Data_XcGl_Lst D_XlLst;

	private Data_Xc_Sc_Add D_Sc;

	private ImageView Img_Pop_R_FxView_WxPy, Img_Pop_R_FxView_WxPyQ;

	private IWXAPI api;

	private Data_GetXlInfo D_GetXl;

	/**
	 * Follow request thread; its success is reported to mHandler as what 38.
	 */
	private Data_GgGzYh D_Gz;

	private View Pf_View;

	private TextView Pf_lblFs;

	private SeekBar Pf_SbPf;

	private Data_GgDel D_QxSc;

	private String str_Up;

	/**
	 * Tab that was current when the pending load was started, captured by F_Ref and used to route
	 * replies 28 and 27.
	 */
	private int IsearchLd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_lst_hyyx);

		// AppData.getP_MyInfo().get(0) is used throughout as the signed-in user, so that list
		// needs at least one entry before this screen opens.
		AppData = (MyApplication) this.getApplication();

		setStatusBarFullTransparent();

		isPos = true;
		txtTitle = (TextView) findViewById(R.id.XcGl_Lst_HyYx_lblTitle);

		imgLoad = (ImageView) findViewById(R.id.XcGl_Lst_HyYx_imgLoad);

		lblLoad = (TextView) findViewById(R.id.XcGl_Lst_HyYx_lblLoad);

		btnFh = (ImageView) findViewById(R.id.XcGl_Lst_HyYx_ImgFh);

		Lst = (RefreshListView) findViewById(R.id.XcGl_Lst_HyYx_Lv);

		lblLj = (TextView) findViewById(R.id.XcGl_Lst_HyYx_btnALjYx);
		lblDq = (TextView) findViewById(R.id.XcGl_Lst_HyYx_btnZzYx);
		lblJh = (TextView) findViewById(R.id.XcGl_Lst_HyYx_btnJhYx);

		imgLj = (ImageView) findViewById(R.id.XcGl_Lst_HyYx_imgALjYx);
		imgDq = (ImageView) findViewById(R.id.XcGl_Lst_HyYx_imgZzYx);
		imgJh = (ImageView) findViewById(R.id.XcGl_Lst_HyYx_imgJhYx);

		// Adapters are created up front so the handler's notify calls have a target before any tab
		// is clicked. Each adapter gets mHandler so row taps come back as messages.
		AdpDq = new Adp_XcGl_Fx_A(this, this, XlInfoDq, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		AdpLj = new Adp_XcGl_Fx_A(this, this, XlInfo, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());
		AdpJh = new Adp_XcGl_Fx_A(this, this, XlInfoJh, mHandler,
				(int) AppData.getP_MyInfo().get(0).getIUserId());

		// Tab 0 click. Isearch must be set before F_Ref, which reads it to pick the list and page
		// counter. An empty tab is fetched from page 1 (reply 21), while a tab with cached rows is
		// shown again through a fresh adapter with no request.
		lblLj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblLj.setTextColor(Color.rgb(255, 255, 255));
				imgLj.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				if (XlInfo.size() == 0) {
					AdpLj = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfo, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpLj.notifyDataSetChanged();
					Lst.setAdapter(AdpLj);
					Ipage = 1;
					F_Ref(21);
				} else {
					AdpLj = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfo, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpLj.notifyDataSetChanged();
					Lst.setAdapter(AdpLj);
				}
			}
		});

		// Tab 1 click, same flow as tab 0 but using XlInfoDq, AdpDq and IpageDq.
		lblDq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblDq.setTextColor(Color.rgb(255, 255, 255));
				imgDq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;
				if (XlInfoDq.size() == 0) {
					AdpDq = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoDq, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpDq.notifyDataSetChanged();
					Lst.setAdapter(AdpDq);
					IpageDq = 1;
					F_Ref(21);
				} else {
					AdpDq = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoDq, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpDq.notifyDataSetChanged();
					Lst.setAdapter(AdpDq);
				}
			}
		});

		// Tab 2 click, same flow using XlInfoJh, AdpJh and IpageJh.
		lblJh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblJh.setTextColor(Color.rgb(255, 255, 255));
				imgJh.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 2;
				if (XlInfoJh.size() == 0) {
					AdpJh = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoJh, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpJh.notifyDataSetChanged();
					Lst.setAdapter(AdpJh);
					IpageJh = 1;
					F_Ref(21);
				} else {
					AdpJh = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoJh, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpJh.notifyDataSetChanged();
					Lst.setAdapter(AdpJh);
				}
			}
		});

		// The share sheet has two targets. Both read the row at Ipos from the current tab's list
		// when clicked, and differ only in the last WXShareUrl argument: 0 sends to a chat and 1
		// to the timeline.
		view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf,
				null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPyQ);
		// 设置显示尺寸
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);

		// The sheet is dismissed first, then the link is built as the share page plus the item's
		// trip id and the opt=xc marker, with the item name as the title.
		Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				switch (Isearch) {
				case 0:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfo
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfo
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 0);
					break;
				case 1:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfoDq
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfoDq
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 0);
					break;
				case 2:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfoJh
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfoJh
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 0);
					break;
				default:
					break;
				}

			}
		});

		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				switch (Isearch) {
				case 0:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfo
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfo
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 1);
					break;
				case 1:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfoDq
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfoDq
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 1);
					break;
				case 2:
					WXShareUrl("http://travelshare.example/share/xccy.aspx?id="
							+ String.valueOf(XlInfoJh
									.get(Ipos).getIxcid())
							+ "&opt=xc", XlInfoJh
							.get(Ipos).getStrXcMc(),
							"行旅科技为您的出行安全而生", 1);
					break;
				default:
					break;
				}
			}
		});

		Ipage = 1;

		// Opens the search screen with the current text and type under request code 0. Its result
		// 11 is handled in onActivityResult.
		txtTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();

				It.putExtra("nr", strSsNr);

				It.putExtra("lx", strSsLx);

				It.setClass(XcGl_Info_Fx_YxLy.this, Xc_Info_Search.class);

				startActivityForResult(It, 0);

			}
		});

		btnFh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(0);
				XcGl_Info_Fx_YxLy.this.finish();
			}
		});

		// onLoadingMore raises the current tab's page before posting 20, and case 20 then decides
		// whether a request is actually sent. onDownPullRefresh resets the page to 1 and posts 30.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg = new Message();

				switch (Isearch) {
				case 0:
					Ipage++;
					break;
				case 1:
					IpageDq++;
					break;
				case 2:
					IpageJh++;
					break;

				default:
					break;
				}

				msg.what = 20;
				mHandler.sendMessage(msg);

			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();

				switch (Isearch) {
				case 0:
					Ipage = 1;
					break;
				case 1:
					IpageDq = 1;
					break;
				case 2:
					IpageJh = 1;
					break;

				default:
					break;
				}

				msg.what = 30;
				mHandler.sendMessage(msg);

			}
		});

		// Starting state: Isearch keeps its default 0, tab 0 is highlighted and its first page is
		// fetched as a full load.
		S_IniBtn();

		lblLj.setTextColor(Color.rgb(255, 255, 255));
		imgLj.setBackgroundResource(R.drawable.textview_yj_menu_r);

		Ipage = 1;

		F_Ref(21);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Result 11 comes back with new search text and type. All three page counters reset, the
		// current tab reloads now and the other tabs are emptied, so they reload when shown.
		if (resultCode == 11) {
			// A missing extra leaves the field null, and null is then sent to the loaders.
			strSsLx = data.getStringExtra("lx");

			strSsNr = data.getStringExtra("nr");

			isPos = true;
			IpageDq = 1;
			Ipage = 1;
			IpageJh = 1;
			if (Isearch != 0) {
				XlInfo.clear();
			}
			if (Isearch != 1) {
				XlInfoDq.clear();
			}
			if (Isearch != 2) {
				XlInfoJh.clear();
			}
			F_Ref(21);
		}

		// Result 1001 from a screen started here is passed straight through to this activity's
		// caller with the same four extras, and this screen then closes. The integer extras fall
		// back to 0 when absent.
		if (resultCode == 1001) {
			Intent It = new Intent();

			String strLxMc = data.getStringExtra("jkmc_lxmc");

			int Iwzsl = data.getIntExtra("jkmc_wzsl", 0);

			String strXcRqId = data.getStringExtra("jkmc_xcrqid");

			int Ilxid = data.getIntExtra("lxid", 0);

			It.putExtra("jkmc_lxmc", strLxMc);

			It.putExtra("jkmc_wzsl", Iwzsl);

			It.putExtra("jkmc_xcrqid", strXcRqId);

			It.putExtra("lxid", Ilxid);
			
			setResult(1001,It);

			XcGl_Info_Fx_YxLy.this.finish();
		}
	}

	/**
	 * Runs on the thread that created the activity, so every list change and adapter notify below
	 * happens there, even though the loaders and request objects run on their own threads.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Opens the item's detail list screen with its name and trip id; Itype and Irqid are
			// fixed at 0.
			case 5:
				Ipos = msg.arg1;
				Intent Itd = new Intent();

				Itd.putExtra("Itype", 0);

				switch (Isearch) {
				case 0:
					Itd.putExtra("xcmc", XlInfo.get(Ipos).getStrXcMc());
					Itd.putExtra("Ixcid", XlInfo.get(Ipos).getIxcid());
					break;
				case 1:
					Itd.putExtra("xcmc", XlInfoDq.get(Ipos).getStrXcMc());
					Itd.putExtra("Ixcid", XlInfoDq.get(Ipos).getIxcid());
					break;
				case 2:
					Itd.putExtra("xcmc", XlInfoJh.get(Ipos).getStrXcMc());
					Itd.putExtra("Ixcid", XlInfoJh.get(Ipos).getIxcid());
					break;
				default:
					break;
				}

				Itd.putExtra("Irqid", 0);

				Itd.setClass(XcGl_Info_Fx_YxLy.this, XcGl_Info_Lst_Lx_Fx.class);

				startActivityForResult(Itd, 0);
				break;

			case 15:
				// 点赞
				Ipos = msg.arg1;

				switch (Isearch) {
				case 0:
					XlInfo.get(Ipos).setStrXcDzSl(
							String.valueOf(Integer.valueOf(XlInfo.get(Ipos)
									.getStrXcDzSl()) + 1));
					AdpLj.notifyDataSetChanged();
					break;
				case 1:
					XlInfoDq.get(Ipos).setStrXcDzSl(
							String.valueOf(Integer.valueOf(XlInfoDq.get(Ipos)
									.getStrXcDzSl()) + 1));
					AdpDq.notifyDataSetChanged();
					break;
				case 2:
					XlInfoJh.get(Ipos).setStrXcDzSl(
							String.valueOf(Integer.valueOf(XlInfoJh.get(Ipos)
									.getStrXcDzSl()) + 1));
					AdpJh.notifyDataSetChanged();
					break;
				default:
					break;
				}
				break;

			case 22:
				// Removes the collect. Builds the where clause YhId=<user> and xcid=<trip id> for
				// table XcGl_Sc and starts the delete. The row's flag is set to 0 right away,
				// before the delete finishes.
				Ipos = msg.arg1;

				String strWhe;

				switch (Isearch) {
				case 0:
					strWhe = "YhId="
							+ AppData.getP_MyInfo().get(0)
									.getIUserId()
							+ " and xcid="
							+ XlInfo.get(msg.arg1)
									.getIxcid();

					Data_GgDel D_del = new Data_GgDel(strWhe,
							"XcGl_Sc", mHandler, 0, msg.arg1);

					D_del.start();

					XlInfo.get(Ipos).setIsfsc(0);

					AdpLj.notifyDataSetChanged();
					break;
				case 1:
					strWhe = "YhId="
							+ AppData.getP_MyInfo().get(0)
									.getIUserId()
							+ " and xcid="
							+ XlInfoDq.get(msg.arg1)
									.getIxcid();

					Data_GgDel D_del_1 = new Data_GgDel(strWhe,
							"XcGl_Sc", mHandler, 0, msg.arg1);

					D_del_1.start();

					XlInfoDq.get(Ipos).setIsfsc(0);

					AdpDq.notifyDataSetChanged();
					break;
				case 2:
					strWhe = "YhId="
							+ AppData.getP_MyInfo().get(0)
									.getIUserId()
							+ " and xcid="
							+ XlInfoJh.get(msg.arg1)
									.getIxcid();

					Data_GgDel D_del_2 = new Data_GgDel(strWhe,
							"XcGl_Sc", mHandler, 0, msg.arg1);

					D_del_2.start();

					XlInfoJh.get(Ipos).setIsfsc(0);

					AdpJh.notifyDataSetChanged();
					break;

				default:
					break;
				}

				break;

			case 16:
				// Opens the comment list for the item, with jhid and zpid fixed at 0. This switch
				// has no default, so xcid is not put when Isearch is outside 0..2.
				Ipos = msg.arg1;
				Intent Itf = new Intent();

				switch (Isearch) {
				case 0:
					Itf.putExtra("xcid", XlInfo.get(Ipos).getIxcid());
					break;
				case 1:
					Itf.putExtra("xcid", XlInfoDq.get(Ipos).getIxcid());
					break;
				case 2:
					Itf.putExtra("xcid", XlInfoJh.get(Ipos).getIxcid());
					break;
				}

				Itf.putExtra("jhid", 0);

				Itf.putExtra("zpid", 0);

				Itf.setClass(XcGl_Info_Fx_YxLy.this, XcGl_Pl_Lst.class);

				startActivityForResult(Itf, 0);
				break;

			case 33:
				// Only records the row and shows the share sheet at the bottom; the sharing itself
				// happens in the sheet's click handlers.
				Ipos = msg.arg1;

				popuwindow_right_view.showAtLocation(view_pop_r_fxview,
						Gravity.BOTTOM, 0, 0);
				break;

			case 23:
				// Adds a collect for the signed-in user and the item, and sets the row's flag to 1
				// without waiting for the request.
				Ipos = msg.arg1;
				// 收藏
				switch (Isearch) {
				case 0:
					D_Sc = new Data_Xc_Sc_Add(AppData.getP_MyInfo()
							.get(0).getIUserId(),
							XlInfo.get(Ipos).getIxcid(),
							XcGl_Info_Fx_YxLy.this, mHandler, 0);
					D_Sc.start();

					XlInfo.get(Ipos).setIsfsc(1);

					AdpLj.notifyDataSetChanged();
					break;
				case 1:
					D_Sc = new Data_Xc_Sc_Add(AppData.getP_MyInfo()
							.get(0).getIUserId(),
							XlInfoDq.get(Ipos).getIxcid(),
							XcGl_Info_Fx_YxLy.this, mHandler, 0);
					D_Sc.start();

					XlInfoDq.get(Ipos).setIsfsc(1);

					AdpDq.notifyDataSetChanged();
					break;
				case 2:
					D_Sc = new Data_Xc_Sc_Add(AppData.getP_MyInfo()
							.get(0).getIUserId(),
							XlInfoJh.get(Ipos).getIxcid(),
							XcGl_Info_Fx_YxLy.this, mHandler, 0);
					D_Sc.start();

					XlInfoJh.get(Ipos).setIsfsc(1);

					AdpJh.notifyDataSetChanged();
					break;

				default:
					break;
				}

				break;

			case 34:
				// 视频
				Ipos = msg.arg1;
				Intent Ity = new Intent();

				switch (Isearch) {
				case 0:
					Ity.putExtra("xcid", XlInfo.get(Ipos).getIxcid());
					break;
				case 1:
					Ity.putExtra("xcid", XlInfoDq.get(Ipos).getIxcid());
					break;
				case 2:
					Ity.putExtra("xcid", XlInfoJh.get(Ipos).getIxcid());
					break;
				}
				Ity.putExtra("jhid", 0);
				Ity.putExtra("opt", 0);
				Ity.setClass(XcGl_Info_Fx_YxLy.this, SpView_Lst.class);
				startActivityForResult(Ity, 0);

				break;

			case 36:
				// 评分
				Ipos = msg.arg1;
				S_Pf();
				break;

			case 37:
				// 关注
				Ipos = msg.arg1;

				// Following one's own row is refused by comparing the signed-in id with the row's
				// user id. Otherwise a confirm dialog starts Data_GgGzYh, which reports success as
				// 38. The dialog reads Isearch and Ipos when confirmed, not when shown.
				ArrayList<Item_XcGl> gzLst = Isearch == 1 ? XlInfoDq
						: (Isearch == 2 ? XlInfoJh : XlInfo);
				if (AppData.getP_MyInfo().get(0).getIUserId() == gzLst
						.get(Ipos).getIyhid()) {
					Toast.makeText(XcGl_Info_Fx_YxLy.this, "自己不需要关注自己!",
							Toast.LENGTH_LONG).show();
					return;
				}
				AlertDialog adm = new AlertDialog.Builder(
						XcGl_Info_Fx_YxLy.this)
						.setTitle("关注用户")
						.setMessage("您确定要当此用户的粉丝吗?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										switch (Isearch) {
										case 0:
											D_Gz = new Data_GgGzYh(
													(int) AppData
															.getP_MyInfo()
															.get(0)
															.getIUserId(),
													XlInfo.get(Ipos).getIyhid(),
													mHandler,
													38);
											D_Gz.start();
											break;
										case 1:
											D_Gz = new Data_GgGzYh(
													(int) AppData
															.getP_MyInfo()
															.get(0)
															.getIUserId(),
													XlInfoDq.get(Ipos)
															.getIyhid(),
													mHandler,
													38);
											D_Gz.start();
											break;
										case 2:
											D_Gz = new Data_GgGzYh(
													(int) AppData
															.getP_MyInfo()
															.get(0)
															.getIUserId(),
													XlInfoJh.get(Ipos)
															.getIyhid(),
													mHandler,
													38);
											D_Gz.start();
											break;

										default:
											break;
										}

									}
								}).setNegativeButton("取消", null).create();
				adm.show();
				break;

			case 38:
				// 关注处理

				switch (Isearch) {
				// Every row in the current tab whose user name equals the followed row's is marked
				// as followed, so all of that user's items change together. Rows in the other two
				// tabs keep their old flag.
				case 0:
					XlInfo.get(Ipos).setIsfgz(1);
					for (int m = 0; m < XlInfo
							.size(); m++) {
						if (XlInfo.get(m)
								.getStrUserName()
								.equals(XlInfo.get(
										Ipos).getStrUserName())) {
							XlInfo.get(m).setIsfgz(
									1);
						}
					}

					AdpLj.notifyDataSetChanged();
					break;
				case 1:
					XlInfoDq.get(Ipos).setIsfgz(1);
					for (int m = 0; m < XlInfoDq
							.size(); m++) {
						if (XlInfoDq.get(m)
								.getStrUserName()
								.equals(XlInfoDq.get(
										Ipos).getStrUserName())) {
							XlInfoDq.get(m).setIsfgz(
									1);
						}
					}

					AdpDq.notifyDataSetChanged();
					break;
				case 2:
					XlInfoJh.get(Ipos).setIsfgz(1);
					for (int m = 0; m < XlInfoJh
							.size(); m++) {
						if (XlInfoJh.get(m)
								.getStrUserName()
								.equals(XlInfoJh.get(
										Ipos).getStrUserName())) {
							XlInfoJh.get(m).setIsfgz(
									1);
						}
					}

					AdpJh.notifyDataSetChanged();
					break;

				default:
					break;
				}

				Toast.makeText(XcGl_Info_Fx_YxLy.this, "此用户您已关注成功!",
						Toast.LENGTH_LONG).show();
				break;

			case 30:
				// 下拉刷新
				if (I_load == 0) {
					I_load = 1;
					isPos = true;
					F_Ref(27);

					I_Ms = 0;
				} else {
					Toast.makeText(XcGl_Info_Fx_YxLy.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
				}
				break;

			// Reply to a full load. The tab's list is cleared and refilled from D_XlLst, and a new
			// adapter is attached so Lst shows this tab. An answer of a load that a newer one replaced
			// is dropped: read through D_XlLst, it would take the newer loader's list as its own.
			case 21:
				if (msg.obj != D_XlLst) break; //已被新的加载取代
				B_Load = false;
				// Maps to -1 when the user switched tabs after the request. For example, a request
				// from tab 0 followed by a click on a tab 1 that already had rows starts no new
				// load, so the reply still matches D_XlLst. It then fills no list, but the header,
				// footer and I_load below are still reset.
				switch (IsearchLd == Isearch ? Isearch : -1) {
				case 0:
					XlInfo.clear();

					XlInfo_tmp.clear();
					// XlInfo_tmp now points at the loader's own list. addAll copies its items into
					// the tab list, so the adapter keeps its original list object.
					XlInfo_tmp = D_XlLst.getXlInfo();

					XlInfo.addAll(XlInfo_tmp);

					if (XlInfo.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}

					// A new adapter on the refreshed list is set so Lst shows this tab again,
					// which also covers a load started by a tab click.
					AdpLj = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfo, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpLj.notifyDataSetChanged();
					Lst.setAdapter(AdpLj);

					break;

				case 1:
					XlInfoDq.clear();

					XlInfo_tmp.clear();
					XlInfo_tmp = D_XlLst.getXlInfo();

					XlInfoDq.addAll(XlInfo_tmp);

					if (XlInfoDq.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}

					AdpDq = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoDq, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpDq.notifyDataSetChanged();
					Lst.setAdapter(AdpDq);

					break;
				case 2:
					XlInfoJh.clear();

					XlInfo_tmp.clear();
					XlInfo_tmp = D_XlLst.getXlInfo();

					XlInfoJh.addAll(XlInfo_tmp);

					if (XlInfoJh.size() > 0) {
						imgLoad.setVisibility(View.GONE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.GONE);
					} else {
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
					}

					AdpJh = new Adp_XcGl_Fx_A(XcGl_Info_Fx_YxLy.this,
							XcGl_Info_Fx_YxLy.this, XlInfoJh, mHandler,
							(int) AppData.getP_MyInfo().get(0).getIUserId());
					AdpJh.notifyDataSetChanged();
					Lst.setAdapter(AdpJh);

					break;
				default:
					break;
				}

				// Every 21 reply ends the same way: the refresh header and footer are hidden and
				// I_load is released.
				Lst.hideHeaderView();

				Lst.hideFooterView();

				I_load = 0;

				break;

			case 28:
				// With B_Load already true, the reply is not merged and only a toast is shown.
				if (msg.obj != D_XlLst) break; //已被新的加载取代
				if (B_Load) {
					Toast.makeText(XcGl_Info_Fx_YxLy.this, "已经没有数据可以加载!",
							Toast.LENGTH_LONG).show();

				} else {
					// Appends the next page to the list of the tab that asked for it (IsearchLd),
					// even if the user switched tabs while the request was running.
					if (D_XlLst.getXlInfo().size() > 0) {
						Isize = D_XlLst.getXlInfo().size();
						XlInfo_tmp.clear();

						XlInfo_tmp = D_XlLst.getXlInfo();
						for (int m = 0; m < Isize; m++) {
							switch (IsearchLd) {
							case 0:
								XlInfo.add(D_XlLst.getXlInfo().get(m));
								break;
							case 1:
								XlInfoDq.add(D_XlLst.getXlInfo().get(m));
								break;
							case 2:
								XlInfoJh.add(D_XlLst.getXlInfo().get(m));
								break;
							default:
								break;
							}

						}

						switch (IsearchLd) {
						case 0:
							AdpLj.notifyDataSetChanged();
							break;

						case 1:
							AdpDq.notifyDataSetChanged();
							break;
						case 2:
							AdpJh.notifyDataSetChanged();
							break;
						default:
							break;

						}
					}

					// The loader is asked for pages of 5. A full page of 5 means more may follow,
					// and any other count marks the list as exhausted. For example, 3 items sets
					// B_Load to true, so the next onLoadingMore only gets the toast.
					if (Isize == 5) {
						B_Load = false;
					} else {
						B_Load = true;
					}
				}

				Lst.hideHeaderView();

				Lst.hideFooterView();

				I_load = 0;

				break;

			// Load more. It fetches with reply code 28 unless I_load or B_Load blocks it, and when
			// blocked it hides the footer so the list stops showing progress. This path does not
			// set I_load itself.
			case 20:
				if (I_load == 0) {
					if (!B_Load) {
						I_Ms = 1;
						F_Ref(28);
					} else {
						Toast.makeText(XcGl_Info_Fx_YxLy.this, "没有数据可以加载!",
								Toast.LENGTH_LONG).show();

						Lst.hideHeaderView();

						Lst.hideFooterView();

						I_load = 0;
					}
				} else {
					Toast.makeText(XcGl_Info_Fx_YxLy.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();

					Lst.hideHeaderView();

					Lst.hideFooterView();
				}

				break;

			// Failure codes 105, 100, 99 and 102 are posted by background request objects and only
			// show a toast.
			case 105:
				Toast.makeText(XcGl_Info_Fx_YxLy.this, "点赞处理失败!",
						Toast.LENGTH_LONG).show();
				break;

			case 100:
				Toast.makeText(XcGl_Info_Fx_YxLy.this, "数据删除失败!",
						Toast.LENGTH_LONG).show();
				break;
			case 99:
				Toast.makeText(XcGl_Info_Fx_YxLy.this, "数据读取失败!",
						Toast.LENGTH_LONG).show();
				break;

			case 17:
				// 添加评论
				Ipos = msg.arg1;

				View Vv = View.inflate(XcGl_Info_Fx_YxLy.this,
						R.layout.fx_pl_add, null);
				Et = (EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
				AlertDialog ad = new AlertDialog.Builder(XcGl_Info_Fx_YxLy.this)
						.setTitle("添加评论").setView(Vv)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Blank or whitespace-only input is rejected with a toast and
								// nothing is sent.
								if (Et.getText().toString().trim().equals("")) {
									Toast.makeText(XcGl_Info_Fx_YxLy.this,
											"评论内容不能为空!", Toast.LENGTH_LONG).show();
								} else {
									switch (Isearch) {
									case 0:
										Data_XcGl_Pl_Add D_PlAdd = new Data_XcGl_Pl_Add(
												AppData.getP_MyInfo().get(0)
														.getIUserId(), Et
														.getText().toString(),
												"0",
												String.valueOf(XlInfo
														.get(Ipos).getIxcid()),
												"0", XcGl_Info_Fx_YxLy.this,
												mHandler, 0, 0);

										D_PlAdd.start();

										// The new comment is mirrored into the row right away. It
										// is stamped with the current time as yyyy-MM-dd HH:mm:ss,
										// shows the signed-in user's name with an empty avatar,
										// and the comment count goes up by one, for example "4" to
										// "5".
										SimpleDateFormat formatter = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										Date date = new Date();
										String rq = formatter.format(date);

										XlInfo.get(Ipos).setStrPlNr(
												Et.getText().toString());
										XlInfo.get(Ipos).setStrPlRq(rq);
										XlInfo.get(Ipos).setStrPlUserTx("");
										XlInfo.get(Ipos).setStrPlUser(
												AppData.getP_MyInfo().get(0)
														.getStrUserName());
										XlInfo.get(Ipos).setStrXcPlSl(
												String.valueOf(Integer
														.valueOf(XlInfo.get(Ipos).getStrXcPlSl()) + 1));

										AdpLj.notifyDataSetChanged();
										break;
									case 1:
										Data_XcGl_Pl_Add D_PlAdd_1 = new Data_XcGl_Pl_Add(
												AppData.getP_MyInfo().get(0)
														.getIUserId(), Et
														.getText().toString(),
												"0",
												String.valueOf(XlInfoDq.get(
														Ipos).getIxcid()), "0",
												XcGl_Info_Fx_YxLy.this,
												mHandler, 0, 0);

										D_PlAdd_1.start();

										SimpleDateFormat formatter_1 = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										Date date_1 = new Date();
										String rq_1 = formatter_1
												.format(date_1);

										XlInfoDq.get(Ipos).setStrPlNr(
												Et.getText().toString());
										XlInfoDq.get(Ipos).setStrPlRq(rq_1);
										XlInfoDq.get(Ipos).setStrPlUserTx("");
										XlInfoDq.get(Ipos).setStrPlUser(
												AppData.getP_MyInfo().get(0)
														.getStrUserName());
										XlInfoDq.get(Ipos).setStrXcPlSl(
												String.valueOf(Integer.valueOf(XlInfoDq
														.get(Ipos)
														.getStrXcPlSl()) + 1));

										AdpDq.notifyDataSetChanged();
										break;
									case 2:
										Data_XcGl_Pl_Add D_PlAdd_2 = new Data_XcGl_Pl_Add(
												AppData.getP_MyInfo().get(0)
														.getIUserId(), Et
														.getText().toString(),
												"0",
												String.valueOf(XlInfoJh.get(
														Ipos).getIxcid()), "0",
												XcGl_Info_Fx_YxLy.this,
												mHandler, 0, 0);

										D_PlAdd_2.start();

										SimpleDateFormat formatter_2 = new SimpleDateFormat(
												"yyyy-MM-dd HH:mm:ss");
										Date date_2 = new Date();
										String rq_2 = formatter_2
												.format(date_2);

										XlInfoJh.get(Ipos).setStrPlNr(
												Et.getText().toString());
										XlInfoJh.get(Ipos).setStrPlRq(rq_2);
										XlInfoJh.get(Ipos).setStrPlUserTx("");
										XlInfoJh.get(Ipos).setStrPlUser(
												AppData.getP_MyInfo().get(0)
														.getStrUserName());
										XlInfoJh.get(Ipos).setStrXcPlSl(
												String.valueOf(Integer.valueOf(XlInfoJh
														.get(Ipos)
														.getStrXcPlSl()) + 1));

										AdpJh.notifyDataSetChanged();
										break;
									default:
										break;
									}

									Toast.makeText(XcGl_Info_Fx_YxLy.this,
											"感谢您的评论与支持!", Toast.LENGTH_LONG).show();

									dialog.dismiss();
								}

							}
						}).setNegativeButton("取消", null).create();

				ad.show();
				break;

			case 102:
				Toast.makeText(XcGl_Info_Fx_YxLy.this, "评论数据添加失败,请重新添加!",
						Toast.LENGTH_LONG).show();

				break;

			case 27:
				if (msg.obj != D_XlLst) break; //已被新的加载取代
				// Pull-to-refresh reply. The asking tab's list is replaced in place, keeping the
				// adapter. When the reply is empty, the list is left untouched and the loading
				// banner set by F_Ref stays visible.
				if (D_XlLst.getXlInfo().size() > 0) {
					// Only a non-empty reply replaces the asking tab's list, in place, so the
					// existing adapter just needs a notify.
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);

					Isize = D_XlLst.getXlInfo().size();
					XlInfo_tmp = D_XlLst.getXlInfo();

					switch (IsearchLd) {
					case 0:
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);

						AdpLj.notifyDataSetChanged();
						break;
					case 1:
						XlInfoDq.clear();
						XlInfoDq.addAll(XlInfo_tmp);

						AdpDq.notifyDataSetChanged();
						break;
					case 2:
						XlInfoJh.clear();
						XlInfoJh.addAll(XlInfo_tmp);

						AdpJh.notifyDataSetChanged();
						break;
					default:
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可查阅...");
						lblLoad.setVisibility(View.VISIBLE);
						break;
					}
				}

				// Same page-size rule as case 28, applied to the refreshed first page.
				if (Isize == 5) {
					B_Load = false;
				} else {
					B_Load = true;
				}

				Lst.hideHeaderView();

				Lst.hideFooterView();

				I_load = 0;

				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	public boolean isPos;

	/**
	 * xindex becomes the reply's what code. A new loader replaces D_XlLst, which makes any earlier
	 * pending reply stale. The loading banner is shown until a reply hides it. The loader gets the
	 * current tab's page counter, page size 5 and the search text and type, and its last argument
	 * is 2, 1 or 0 for tabs 0, 1 and 2.
	 */
	private void F_Ref(int xindex) {
		IsearchLd = Isearch;
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
		switch (Isearch) {
		case 0:
			D_XlLst = new Data_XcGl_Lst(
					XcGl_Info_Fx_YxLy.this,
					AppData
							.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, 4, Ipage, 5,
							strSsNr, strSsLx, 2);
			D_XlLst.start();
			break;
		case 1:
			D_XlLst = new Data_XcGl_Lst(
					XcGl_Info_Fx_YxLy.this,
					AppData
							.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, 4, IpageDq, 5,
							strSsNr, strSsLx, 1);
			D_XlLst.start(); 
			break;
		case 2:
			D_XlLst = new Data_XcGl_Lst(
					XcGl_Info_Fx_YxLy.this,
					AppData
							.getP_MyInfo().get(0).getIUserId(),
					mHandler, xindex, 4, IpageJh, 5,
							strSsNr, strSsLx, 0);
			D_XlLst.start();
			break;

		default:
			break;
		}
	}

	/**
	 * On API 21 and later the layout is drawn under a fully transparent status bar. On API 19 and
	 * 20 the status bar is only made translucent, and on older versions the window is left
	 * unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// 19表示4.4
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}

	/**
	 * Puts all three tabs in the unselected colour with no underline; each caller then highlights
	 * the one tab it selects.
	 */
	private void S_IniBtn() {
		lblLj.setTextColor(Color.rgb(148, 225, 255));
		lblDq.setTextColor(Color.rgb(148, 225, 255));
		lblJh.setTextColor(Color.rgb(148, 225, 255));
		imgLj.setBackgroundColor(Color.TRANSPARENT);
		imgDq.setBackgroundColor(Color.TRANSPARENT);
		imgJh.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * A new API object is created and registered on every call. When WeChat is not installed, only
	 * a toast is shown. Otherwise a webpage message with the given title, description and a
	 * bundled logo thumbnail is sent. IsendLx 1 targets the timeline and any other value a chat.
	 */
	public void WXShareUrl(String url, String title, String descroption,
			int IsendLx) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// transaction字段用于唯一标示一个请求
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			if (IsendLx == 1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;// 发送到朋友圈
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;// 分享好友
			}

			api.sendReq(req);

		}
	}

	/**
	 * Builds a new rating dialog each time. The label follows the seek bar as the progress plus a
	 * score suffix. The confirming action is attached to the negative button.
	 */
	public void S_Pf() {
		Pf_View = View.inflate(this, R.layout.gg_pf, null);
		Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf);
		Pf_SbPf = (SeekBar) Pf_View.findViewById(R.id.Gg_Pf_SbDf);

		Pf_SbPf.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Pf_lblFs.setText(new StringBuilder(String.valueOf(String
						.valueOf(Pf_SbPf.getProgress()))).append("分").toString());
			}
		});

		Ad = new AlertDialog.Builder(XcGl_Info_Fx_YxLy.this).setTitle("请打分")
				.setView(Pf_View).setPositiveButton("取消", null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// D_pf stays null if Isearch matches none of the cases.
						Data_GgPf D_pf = null;
						switch (Isearch) {
						case 0:
							D_pf = new Data_GgPf(Pf_SbPf.getProgress(), // 得分
									2,
									XlInfo.get(Ipos).getIxcid(),
									(int) AppData.getP_MyInfo().get(0)
											.getIUserId(), mHandler,
									XcGl_Info_Fx_YxLy.this, 0);
							break;
						case 1:
							D_pf = new Data_GgPf(Pf_SbPf.getProgress(), // 得分
									2,
									XlInfoDq.get(Ipos).getIxcid(),
									(int) AppData.getP_MyInfo().get(0)
											.getIUserId(), mHandler,
									XcGl_Info_Fx_YxLy.this, 0);
							break;
						case 2:
							D_pf = new Data_GgPf(Pf_SbPf.getProgress(), // 得分
									2,
									XlInfoJh.get(Ipos).getIxcid(),
									(int) AppData.getP_MyInfo().get(0)
											.getIUserId(), mHandler,
									XcGl_Info_Fx_YxLy.this, 0);
							break;

						default:
							break;
						}

						D_pf.start();

						Toast.makeText(XcGl_Info_Fx_YxLy.this, "您的评分已完成!",
								Toast.LENGTH_LONG).show();
						int Ifs = 0;

						switch (Isearch) {
						case 0:
							// The row is updated without waiting for the server: the rater count n
							// goes up by one, and the new score becomes (score + oldAvg × (n − 1))
							// / n. The cast and integer division drop fractions, so an old average
							// of "4.5" from 1 rater plus a score of 3 gives (int)7.5 = 7, then 7 /
							// 2 = 3.
							XlInfo.get(Ipos).setIpfrs(
									XlInfo.get(Ipos).getIpfrs() + 1);
							XlInfo.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
							Ifs = (int) (Pf_SbPf.getProgress() + Double.valueOf(XlInfo.get(Ipos).getStrXcPf())
									* (XlInfo.get(Ipos).getIpfrs() - 1)) / XlInfo.get(Ipos).getIpfrs();
							XlInfo.get(Ipos).setStrXcPf(String.valueOf(Ifs));
							XlInfo.get(Ipos).setIsfpf(1);
							AdpLj.notifyDataSetChanged();
							break;
						case 1:
							XlInfoDq.get(Ipos).setIpfrs(
									XlInfoDq.get(Ipos).getIpfrs() + 1);
							XlInfoDq.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
							Ifs = (int) (Pf_SbPf.getProgress() + Double.valueOf(XlInfoDq.get(Ipos)
									.getStrXcPf()) * (XlInfoDq.get(Ipos)
									.getIpfrs() - 1)) / XlInfoDq
									.get(Ipos).getIpfrs();
							XlInfoDq.get(Ipos).setStrXcPf(String.valueOf(Ifs));

							XlInfoDq.get(Ipos).setIsfpf(1);
							AdpDq.notifyDataSetChanged();
							break;
						case 2:
							XlInfoJh.get(Ipos).setIpfrs(
									XlInfoJh.get(Ipos).getIpfrs() + 1);
							XlInfoJh.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
							Ifs = (int) (Pf_SbPf.getProgress() + Double.valueOf(XlInfoJh.get(Ipos)
									.getStrXcPf()) * (XlInfoJh.get(Ipos)
									.getIpfrs() - 1)) / XlInfoJh
									.get(Ipos).getIpfrs();
							XlInfoJh.get(Ipos).setStrXcPf(String.valueOf(Ifs));

							XlInfoJh.get(Ipos).setIsfpf(1);
							AdpJh.notifyDataSetChanged();
							break;

						default:
							break;
						}
					}
				}).create();
		Ad.show();
	}
}
