/*
 * Shows a paged ranking list for four time periods (indexes 0 to 3, kept as the R, Z, Y and Xq
 * field sets) and three scopes (class, department, whole school). It also shows the user's own
 * rank, distance and time in a header row. Data_Yd_Pm loader threads post back to the Handler hd,
 * with msg.what set to the code given to F_GetData: 1 to 4 for a first page, 27 for a pull refresh
 * and 28 for a next page. hd matches msg.obj against the latest loader of each period to drop
 * results that a newer request has replaced. List rows and the adapter post 33 (row menu) and 50
 * (avatar preview) back to hd. That popup menu then starts follow, message, friend, gift and like
 * actions against the row picked by Ipos and IhyId.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yd_Lst_Ph extends Activity {
	private ImageView imgFh, imgR, imgZ, imgY, imgXq, imgHelp;
	private TextView lblR, lblZ, lblY, lblXq, lblSelYx, lblSelBj, lblSelQx,
			lblMyPm, lblMyGls, lblMySc, lblMyName, lblPopQx;
	/**
	 * One list view serves all four periods; switching tabs swaps in the adapter for that period's
	 * cached rows instead of keeping four views.
	 */
	private RefreshListView Lv;
	/**
	 * A new adapter is built for a period each time its rows are replaced or its tab is shown, so
	 * these fields hold whichever adapter was set last.
	 */
	private Adp_YdPm_A Adp_R, Adp_Z, Adp_Y, Adp_Xq;
	/**
	 * Cached rows per period; a tab click fetches only when its list is empty, so clearing a list
	 * here is how a scope change forces a reload the next time that tab is opened.
	 */
	private ArrayList<Item_YdPx> xInfo_R = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Z = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Y = new ArrayList<Item_YdPx>();
	private ArrayList<Item_YdPx> xInfo_Xq = new ArrayList<Item_YdPx>();
	/**
	 * Isize* holds the row count of the last page fetched for that period, and 100 means a full
	 * page, so more may follow; Ipage* is the page number passed to the next loader and starts at
	 * 1.
	 */
	private int IsizeR = 0, IsizeZ = 0, IsizeY = 0, IsizeXq = 0, IpageR = 1,
			IpageZ = 1, IpageY = 1, IpageXq = 1;
	/**
	 * Latest loader started for each period. The handler ignores any message whose obj is no
	 * longer the matching field, so setting these to null on a scope change makes every pending
	 * result stale.
	 */
	private Data_Yd_Pm D_R, D_Z, D_Y, D_Xq;
	/**
	 * Set by F_GetData only for first-page codes 1 to 4, and set back to null at the top of
	 * handleMessage when that loader's message arrives; case 20 compares it with the current
	 * period's loader to refuse a next page meanwhile.
	 */
	private Data_Yd_Pm D_Sy; //首页还没回来的加载
	private ImageView ImgTx;
	private ImageView imgMyTx;
	private RelativeLayout RelTx;

	private View V_Tx, Vmenu, Vpop;
	private PopupWindow popuwindow, Pop_Menu;
	private GridView Gv;
	private Adp_MoreMenu Adp_Menu;
	/**
	 * strSel is passed twice into every Data_Yd_Pm; the str*R/Z/Y/Xq fields are the header texts
	 * cached per period by S_IniMyInfo, so a tab can restore its header without refetching.
	 */
	private String strSel = "班级", strGlsR, strPmR, strScR, strGlsZ, strScZ,
			strPmZ, strGlsY, strScY, strPmY, strGlsXq, strScXq, strPmXq,
			strScRa, strScZa, strScYa, strScXqa, strUserTx, strUserName;
	private String[] strSelNr = { "班级", "院系", "全校" };
	public MyApplication AppData;
	/**
	 * True means the last page for that period had fewer than 100 rows, so there is nothing more
	 * to load; cases 27 and 28 set these, and a scope change resets all four to false.
	 */
	public boolean B_LoadR = false, B_LoadZ = false, B_LoadY = false,
			B_LoadXq = false;
	/**
	 * Set to 1 before a next-page load and to 0 after a pull refresh starts.
	 */
	public int I_Ms;
	/**
	 * I_load is 1 while a pull refresh is outstanding and 0 once case 27 or 28 has handled a
	 * result; Iyxid and Ibjid are the scope filters, set to 0 when the chosen scope is wider than
	 * that level; Isel is the scope index 0 to 2.
	 */
	private int I_load, Ipos, Iyxid = 0, Ibjid = 0, Isel = 0, Itmp = 0,
			Iwzgx = 1;
	/**
	 * Isearch is the selected period 0 to 3 and picks which list, loader and adapter every handler
	 * branch uses; IhyId is the user id carried in arg2 of message 33.
	 */
	private int Isearch, IhyId = 0;
	private Data_GgEdit D_edit;
	private boolean isPos;
	private AlertDialog Ad;
	private Data_PdSfHy D_PdHy;
	private EditText txtUserDh, txtUserSsCs;
	private ImageView txtUserTx, imgSel_WzGx;
	private TextView txtUserNc, lblYxMc, lblBjMc;
	private Data_YdGz_Add D_GzAdd;
	private String strStuName = "", strSzSf = "", strSzCs = "", strStuTx = "";

	/**
	 * Labels and icons are parallel arrays of five. Index 1 is rewritten to 取消关注 or 关注Ta before
	 * each menu opens, and the click handler dispatches on the label text, so any text changed
	 * here must also change in the equals checks.
	 */
	private String[] strMenu = { "飞信Ta", "关注Ta", "加为好友", "赠送礼物", "喜欢Ta" };
	private int[] Imenu = { R.drawable.t_gg_menu_qt311,
			R.drawable.t_gg_menu_like3, R.drawable.t_gg_menu_qt38,
			R.drawable.t_gg_menu_pic3, R.drawable.t_gg_menu_like31 };
	/**
	 * Five zeros passed to Adp_MoreMenu beside the labels and icons; nothing in this class writes
	 * to them.
	 */
	private int[] ImenuSl = new int[5];
	private RelativeLayout.LayoutParams linearParams;
	/**
	 * Builds the views, both popups and all listeners, then starts the first load for period 0 in
	 * class scope. The scope ids must be set before F_GetData runs, and both popups must exist
	 * before hd can receive message 33 or 50.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_px_lst);
		// Every later call treats getP_MyInfo().get(0) as the signed-in user, so that list must
		// hold at least one entry before this screen starts.
		AppData = (MyApplication) getApplication();
		imgFh = (ImageView) findViewById(R.id.Yd_Px_Lst_ImgFh);
		lblR = (TextView) findViewById(R.id.Yd_Px_Lst_BtnR);
		lblZ = (TextView) findViewById(R.id.Yd_Px_Lst_BtnZ);
		lblY = (TextView) findViewById(R.id.Yd_Px_Lst_BtnY);
		lblXq = (TextView) findViewById(R.id.Yd_Px_Lst_BtnXq);
		imgR = (ImageView) findViewById(R.id.Yd_Px_Lst_ImgR);
		imgZ = (ImageView) findViewById(R.id.Yd_Px_Lst_ImgZ);
		imgY = (ImageView) findViewById(R.id.Yd_Px_Lst_ImgY);
		imgXq = (ImageView) findViewById(R.id.Yd_Px_Lst_ImgXq);
		imgHelp = (ImageView) findViewById(R.id.Yd_Px_Lst_imgHelp);
		Lv = (RefreshListView) findViewById(R.id.Yd_Px_Lst_Lv);
		lblSelYx = (TextView) findViewById(R.id.Yd_Px_Lst_BtnYx);
		lblSelBj = (TextView) findViewById(R.id.Yd_Px_Lst_BtnBj);
		lblSelQx = (TextView) findViewById(R.id.Yd_Px_Lst_BtnQx);
		lblMyPm = (TextView) findViewById(R.id.Yd_Px_Lst_lblPm);
		imgMyTx = (ImageView) findViewById(R.id.Yd_Px_Lst_imgTx);
		lblMyGls = (TextView) findViewById(R.id.Yd_Px_Lst_lblGls);
		lblMySc = (TextView) findViewById(R.id.Yd_Px_Lst_lblSc);
		lblMyName = (TextView) findViewById(R.id.Yd_Px_Lst_lblName);
		lblMyPm.setText("无排名");
		lblMyGls.setText("0公里");
		lblMySc.setText("0分");
		// Class scope is the default, so both the class id and the department id are set before
		// the first F_GetData(0, 1) further down.
		Ibjid = AppData.getP_MyInfo().get(0).getIgxbjid();
		Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid();
		setStatusBarFullTransparent();
		// Opens the help page in Gg_WebView; both branches pass the same title, so the mode flag
		// does not change the result here.
		imgHelp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("url", "http://app.example:8801/help/help56.html");
				if(AppData.getP_Bgxms()){
					It.putExtra("title", "考核排行操作手册");
				}else{
					It.putExtra("title", "考核排行操作手册");
				}
				It.setClass(Yd_Lst_Ph.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}

		});
		// Full-screen popup for an enlarged avatar, filled by message 50; a tap anywhere on its
		// root layout closes it.
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c,
				null);
		popuwindow = new PopupWindow(V_Tx, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popuwindow.setFocusable(true);
		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx
				.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});
		// Bottom menu popup holding the action grid. Setting a background drawable lets a
		// focusable PopupWindow close on an outside touch or Back on older platform versions.
		Vmenu = LayoutInflater.from(this).inflate(
				R.layout.gg_moremenu_lst, null);
		Pop_Menu = new PopupWindow(Vmenu,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		// The menu always closes first. The action then runs against the row Ipos in the list of
		// the current period Isearch, both set by message 33 when the menu opened. The branch is
		// chosen by the tapped cell's label text, not by its position.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pop_Menu.dismiss();
				Intent It;
				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);
				It = new Intent();
				// The label at index 1 reads 取消关注 when the row is already followed, and either
				// text reaches this branch; Isfgz decides whether to add or remove.
				if (tv.getText().toString().equals("关注Ta")||tv.getText().toString().equals("取消关注")) {
					switch (Isearch) {
					case 0:
						// The break here leaves only the switch; no later text check matches this
						// label, so nothing else runs.
						if (xInfo_R.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要关注自己!", Toast.LENGTH_LONG).show();
							break;
						}
						// The follow count and flag change locally at once, without waiting for
						// Data_YdGz_Add to finish, so the row updates straight away.
						if (xInfo_R.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() + 1);
							xInfo_R.get(Ipos).setIsfgz(1);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							// Deletes from Yd_YdGz using a built condition; for user 12 following
							// IhyId 34 the condition is userid=12 and gzrid=34, and the row's
							// count drops by one locally.
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData
											.getP_MyInfo().get(0)
											.getIUserId())
									+ " and gzrid="
									+ String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() - 1);
							xInfo_R.get(Ipos).setIsfgz(0);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;

					case 1:
						if (xInfo_Z.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要关注自己!", Toast.LENGTH_LONG).show();
							break;
						}
						if (xInfo_Z.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() + 1);
							xInfo_Z.get(Ipos).setIsfgz(1);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData
											.getP_MyInfo().get(0)
											.getIUserId())
									+ " and gzrid="
									+ String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() - 1);
							xInfo_Z.get(Ipos).setIsfgz(0);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要关注自己!", Toast.LENGTH_LONG).show();
							break;
						}
						if (xInfo_Y.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() + 1);
							xInfo_Y.get(Ipos).setIsfgz(1);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData
											.getP_MyInfo().get(0)
											.getIUserId())
									+ " and gzrid="
									+ String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() - 1);
							xInfo_Y.get(Ipos).setIsfgz(0);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要关注自己!", Toast.LENGTH_LONG).show();
							break;
						}
						if (xInfo_Xq.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData
									.getP_MyInfo().get(0).getIUserId(),
									IhyId, hd, 0);
							D_GzAdd.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() + 1);
							xInfo_Xq.get(Ipos).setIsfgz(1);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已关注", Toast.LENGTH_LONG).show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData
											.getP_MyInfo().get(0)
											.getIUserId())
									+ " and gzrid="
									+ String.valueOf(IhyId),
									"Yd_YdGz", hd, 0, 0);
							D_del.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() - 1);
							xInfo_Xq.get(Ipos).setIsfgz(0);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph.this,
									"您已取消关注", Toast.LENGTH_LONG).show();
						}
						break;
					}

				}
				// Sends the row's id, name, sex, avatar and department/class text (joined by a
				// slash) to Yd_Fx_Add, with fxly 3. The return on a self match skips starting the
				// activity below.
				if (tv.getText().toString().equals("飞信Ta")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
							return;
						}
						It.putExtra("jsrid", xInfo_R
								.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_R
								.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_R
								.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_R.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_R.get(Ipos).getstrYx() + "/"
										+ xInfo_R.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);

						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
							return;
						}
						It.putExtra("jsrid", xInfo_Z
								.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Z
								.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Z
								.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Z.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Z.get(Ipos).getstrYx() + "/"
										+ xInfo_Z.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
							return;
						}
						It.putExtra("jsrid", xInfo_Y
								.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Y
								.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Y
								.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Y.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Y.get(Ipos).getstrYx() + "/"
										+ xInfo_Y.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);

						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要给自己发飞信!", Toast.LENGTH_LONG).show();
							return;
						}
						It.putExtra("jsrid", xInfo_Xq
								.get(Ipos).getIuserId());
						It.putExtra("jsrname", xInfo_Xq
								.get(Ipos).getstrUserName());
						It.putExtra("jsrsex", xInfo_Xq
								.get(Ipos).getStrUserSex());
						It.putExtra("jsrtx", xInfo_Xq.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Xq.get(Ipos).getstrYx() + "/"
										+ xInfo_Xq.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);

						break;
					}

					It.setClass(Yd_Lst_Ph.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
				}

				// A return on a self match or an existing friend stops before the dialog;
				// otherwise the row's avatar and two place texts are copied into fields that the
				// dialog reads.
				if (tv.getText().toString().equals("加为好友")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
							return;
						}
						if (xInfo_R.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}

						strStuTx = xInfo_R.get(Ipos)
								.getstrUserTx();
						strSzSf = xInfo_R.get(Ipos).getstrSf();
						strSzCs = xInfo_R.get(Ipos).getstrCs();
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
							return;
						}
						if (xInfo_Z.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}

						strStuTx = xInfo_Z.get(Ipos)
								.getstrUserTx();
						strSzSf = xInfo_Z.get(Ipos).getstrSf();
						strSzCs = xInfo_Z.get(Ipos).getstrCs();
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
							return;
						}
						if (xInfo_Y.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}

						strStuTx = xInfo_Y.get(Ipos)
								.getstrUserTx();
						strSzSf = xInfo_Y.get(Ipos).getstrSf();
						strSzCs = xInfo_Y.get(Ipos).getstrCs();
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIuserId() == AppData
								.getP_MyInfo().get(0).getIUserId()) {
							Toast.makeText(Yd_Lst_Ph.this,
									"自己不需要加自己为好友!", Toast.LENGTH_LONG).show();
							return;
						}
						if (xInfo_Xq.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph.this,
									"对方已是您的好友,无需重复加入!", Toast.LENGTH_LONG).show();
							return;
						}

						strStuTx = xInfo_Xq.get(Ipos)
								.getstrUserTx();
						strSzSf = xInfo_Xq.get(Ipos).getstrYx();
						strSzCs = xInfo_Xq.get(Ipos).getstrCs();
						break;
					}
					// A new dialog view is inflated on every use, so the view fields below always
					// point at the dialog on screen.
					Vpop = LayoutInflater.from(Yd_Lst_Ph.this)
							.inflate(R.layout.cl_gxaddqr_cy,
									null);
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
					// The two caption labels are worded for school mode or company mode; the edit
					// fields under them are filled with the texts copied above.
					if (AppData.getP_Bgxms()) {
						lblBjMc.setText("班级名称");
						lblYxMc.setText("院系名称");
					} else {
						lblBjMc.setText("部门名称");
						lblYxMc.setText("处室名称");
					}
					txtUserDh.setText(strSzSf);
					txtUserSsCs.setText(strSzCs);

					// The toggle starts at 1 for every new dialog, whatever was picked last time.
					Iwzgx = 1;
					// An empty avatar path shows the bundled default; any other value is appended
					// to the image host address.
					if (strStuTx.equals("")) {
						txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					} else {
						F_ViewTx("http://app.example:8803/" + strStuTx,
								txtUserTx);
					}

					txtUserNc.setText(strStuName);
					// Each tap flips Iwzgx between 1 and 0 and swaps the icon to match; the final
					// value goes to Data_StuToHyAdd in case 34.
					imgSel_WzGx.setOnClickListener(new View.OnClickListener() {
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
					// Not cancelable, so only the two buttons close it. Confirm starts Data_PdSfHy
					// for the current user and the row's user, with result code 34, and the
					// request is sent from case 34 based on its status.
					Ad = new AlertDialog.Builder(Yd_Lst_Ph.this)
							.setTitle("添加Ta为好友").setView(Vpop)
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									switch (Isearch) {
									case 0:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph.this,
												AppData.getP_MyInfo().get(0)
														.getIUserId(), xInfo_R
														.get(Ipos).getIuserId(),
												34, hd);
										break;
									case 1:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph.this,
												AppData.getP_MyInfo().get(0)
														.getIUserId(), xInfo_Z
														.get(Ipos).getIuserId(),
												34, hd);
										break;
									case 2:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph.this,
												AppData.getP_MyInfo().get(0)
														.getIUserId(), xInfo_Y
														.get(Ipos).getIuserId(),
												34, hd);
										break;
									case 3:
										D_PdHy = new Data_PdSfHy(
												Yd_Lst_Ph.this,
												AppData.getP_MyInfo().get(0)
														.getIUserId(),
												xInfo_Xq.get(Ipos).getIuserId(),
												34, hd);
										break;
									}

									D_PdHy.start();
									dialog.dismiss();
								}
							})
							.setNegativeButton("取消",
									null).create();
					Ad.show();
				}
				// Gift page gets IhyId and strStuName, which message 33 set when the menu opened.
				if (tv.getText().toString().equals("赠送礼物")) {
					It = new Intent();
					It.putExtra("uid", IhyId);
					It.putExtra("username", strStuName);
					It.setClass(Yd_Lst_Ph.this, Yd_Lst_Lw.class);
					startActivityForResult(It, 0);
				}
				// Raises yddz by one on the server through Data_GgEdit and adds one to the row's
				// local count straight away; nothing here stops repeated likes.
				if (tv.getText().toString().equals("喜欢Ta")) {

					switch (Isearch) {
					case 0:
						D_edit = new Data_GgEdit(
								"User_Info",
								"userid="
										+ String.valueOf(xInfo_R.get(Ipos)
												.getIuserId()),
								"yddz=yddz+1", hd, Yd_Lst_Ph.this, 0, 0);
						D_edit.start();
						xInfo_R.get(Ipos)
								.setIdzsl(xInfo_R.get(Ipos).getIdzsl() + 1);
						Adp_R.notifyDataSetChanged();
						break;
					case 1:
						D_edit = new Data_GgEdit(
								"User_Info",
								"userid="
										+ String.valueOf(xInfo_Z.get(Ipos)
												.getIuserId()),
								"yddz=yddz+1", hd, Yd_Lst_Ph.this, 0, 0);
						D_edit.start();
						xInfo_Z.get(Ipos)
								.setIdzsl(xInfo_Z.get(Ipos).getIdzsl() + 1);
						Adp_Z.notifyDataSetChanged();
						break;
					case 2:
						D_edit = new Data_GgEdit(
								"User_Info",
								"userid="
										+ String.valueOf(xInfo_Y.get(Ipos)
												.getIuserId()),
								"yddz=yddz+1", hd, Yd_Lst_Ph.this, 0, 0);
						D_edit.start();
						xInfo_Y.get(Ipos)
								.setIdzsl(xInfo_Y.get(Ipos).getIdzsl() + 1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3:
						D_edit = new Data_GgEdit(
								"User_Info",
								"userid="
										+ String.valueOf(xInfo_Xq.get(Ipos)
												.getIuserId()),
								"yddz=yddz+1", hd, Yd_Lst_Ph.this, 0, 0);
						D_edit.start();
						xInfo_Xq.get(Ipos).setIdzsl(
								xInfo_Xq.get(Ipos).getIdzsl() + 1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}
				}
			}
		});

		// Initial state: all tabs and scopes dimmed, then class scope and period 0 highlighted,
		// and a first page fetched with code 1, so D_Sy is set until it returns.
		F_IniBtn();
		F_IniType();
		lblSelBj.setTextColor(Color.rgb(255, 255, 0));
		Isel = 0;
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0;
		F_GetData(0, 1);
		// Returns result code 0 to the caller.
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0);
				finish();

			}
		});

		// Scope and fourth-tab labels use school wording in school mode and company wording
		// otherwise; strSel still carries the school words in both modes.
		if (AppData.getP_Bgxms()) {
			lblSelBj.setText("班级");
			lblSelYx.setText("院系");
			lblSelQx.setText("全校");
			lblXq.setText("本学期");
		} else {
			lblSelBj.setText("部门");
			lblSelYx.setText("处室");
			lblSelQx.setText("企业");
			lblXq.setText("本年度");
		}
		// All three scope buttons follow one pattern: set the filter ids, reset every page to 1
		// and every no-more flag to false, drop all loaders so pending results are ignored, then
		// reload only the current period.
		lblSelBj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Isel = 0;
				strSel = "班级";
				Ibjid = AppData.getP_MyInfo().get(0).getIgxbjid();
				Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid();
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				F_IniType();
				lblSelBj.setTextColor(Color.rgb(255, 255, 0));
				// The current period reloads with code Isearch+1 (period 2 uses code 3). The other
				// three lists are cleared so their tabs fetch again under the new scope.
				switch (Isearch) {
				case 0:
					F_GetData(Isearch, 1);
					xInfo_Z.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch, 2);
					xInfo_R.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch, 3);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch, 4);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
		});

		lblSelYx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Department scope drops the class filter (0) and keeps the user's department id.
				Isel = 1;
				strSel = "院系";
				Ibjid = 0;
				Iyxid = AppData.getP_MyInfo().get(0).getIgxyxid();
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				F_IniType();
				lblSelYx.setTextColor(Color.rgb(255, 255, 0));
				switch (Isearch) {
				case 0:
					F_GetData(Isearch, 1);
					xInfo_Z.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch, 2);
					xInfo_R.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch, 3);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch, 4);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
		});
		lblSelQx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whole-school scope clears both filters to 0.
				Isel = 2;
				strSel = "全校";
				Ibjid = 0;
				Iyxid = 0;
				IpageR = 1; IpageZ = 1; IpageY = 1; IpageXq = 1;
				B_LoadR = false; B_LoadZ = false; B_LoadY = false; B_LoadXq = false;
				D_R = null; D_Z = null; D_Y = null; D_Xq = null; //旧范围还没回来的加载不再要
				F_IniType();
				lblSelQx.setTextColor(Color.rgb(255, 255, 0));
				switch (Isearch) {
				case 0:
					F_GetData(Isearch, 1);
					xInfo_Z.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 1:
					F_GetData(Isearch, 2);
					xInfo_R.clear();
					xInfo_Y.clear();
					xInfo_Xq.clear();
					break;
				case 2:
					F_GetData(Isearch, 3);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Xq.clear();
					break;
				case 3:
					F_GetData(Isearch, 4);
					xInfo_R.clear();
					xInfo_Z.clear();
					xInfo_Y.clear();
					break;
				}
			}
		});

		// All four period tabs follow one pattern: reset the header to its placeholder, highlight
		// the tab, set Isearch, then either fetch page 1 when the cached list is empty or show the
		// cached rows and header texts.
		lblR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0公里");
				lblMySc.setText("0分");
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 0;
				// Empty list means no fetch has filled this period under the current scope, so
				// page 1 is requested with that period's first-page code; otherwise the cached
				// header strings from S_IniMyInfo are shown.
				if (xInfo_R.size() == 0) {
					Adp_R = new Adp_YdPm_A(0,xInfo_R, 0,Yd_Lst_Ph.this,
							hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					IpageR = 1;
					F_GetData(0, 1);
				} else {
					Adp_R = new Adp_YdPm_A(0,xInfo_R, 0,Yd_Lst_Ph.this,
							hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					lblMyPm.setText("第" + strPmR + "名");
					lblMyGls.setText(strGlsR + "公里");
					lblMySc.setText(strScR);
					
				}
			}
		});
		lblZ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0公里");
				lblMySc.setText("0分");
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 1;
				if (xInfo_Z.size() == 0) {

					Adp_Z = new Adp_YdPm_A(0,xInfo_Z, 0,
							Yd_Lst_Ph.this
							,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					IpageZ = 1;
					F_GetData(1, 2);
				} else {

					Adp_Z = new Adp_YdPm_A(0,xInfo_Z, 0,
							Yd_Lst_Ph.this
							,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					lblMyPm.setText("第" + strPmZ + "名");
					lblMyGls.setText(strGlsZ + "公里");
					lblMySc.setText(strScZ);
					
				}
			}
		});
		lblY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0公里");
				lblMySc.setText("0分");

				F_IniBtn();
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 2;
				
				if (xInfo_Y.size() == 0) {

					Adp_Y = new Adp_YdPm_A(0,xInfo_Y, 0,
							Yd_Lst_Ph.this
							,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					IpageY = 1;
					F_GetData(2, 3);

				} else {

					Adp_Y = new Adp_YdPm_A(0,xInfo_Y, 0,
							Yd_Lst_Ph.this
							,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					lblMyPm.setText("第" + strPmY + "名");
					lblMyGls.setText(strGlsY + "公里");
					lblMySc.setText(strScY);
					
				}
				

			}
		});
		lblXq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("无排名");
				lblMyGls.setText("0公里");
				lblMySc.setText("0分");
				F_IniBtn();
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 3;
				if (xInfo_Xq.size() == 0) {

					Adp_Xq=new Adp_YdPm_A(0, xInfo_Xq, 0, Yd_Lst_Ph.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					IpageXq = 1;
					F_GetData(3, 4);
				} else {

					Adp_Xq=new Adp_YdPm_A(0, xInfo_Xq, 0, Yd_Lst_Ph.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					lblMyPm.setText("第" + strPmXq + "名");
					lblMyGls.setText(strGlsXq + "公里");
					lblMySc.setText(strScXq);
				}
				
			}
		});
		// onLoadingMore raises the current period's page before posting 20, and case 20 takes it
		// back if the request is refused; onDownPullRefresh posts 30. Both go through hd, so all
		// state changes stay on the handler's thread.
		Lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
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
				msg.what = 20;
				hd.sendMessage(msg);
			}

			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				hd.sendMessage(msg);
			}
		});
	}

	/**
	 * Dims all four period tabs and clears their underline images; callers then highlight the
	 * chosen tab.
	 */
	private void F_IniBtn() {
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
	 * Starts a loader for period Ilx with result code xIndex and stores it as that period's latest
	 * loader. Code 27 always asks for page 1; other codes use the period's current page. For
	 * example, F_GetData(1, 28) after IpageZ went from 1 to 2 requests page 2 and replaces D_Z.
	 */
	private void F_GetData(int Ilx, int xIndex) {
		switch (Ilx) {
		case 0:
			D_R = new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
					Ilx, strSel, strSel, AppData.getP_MyInfo().get(0)
							.getIGxId(), Iyxid, Ibjid, 0, hd, xIndex, xIndex == 27 ? 1 : IpageR); //下拉取第一页
			D_R.start();
			break;
		case 1:
			D_Z = new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
					Ilx, strSel, strSel, AppData.getP_MyInfo().get(0)
							.getIGxId(), Iyxid, Ibjid, 0, hd, xIndex, xIndex == 27 ? 1 : IpageZ); //下拉取第一页
			D_Z.start();
			break;
		case 2:
			D_Y = new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
					Ilx, strSel, strSel, AppData.getP_MyInfo().get(0)
							.getIGxId(), Iyxid, Ibjid, 0, hd, xIndex, xIndex == 27 ? 1 : IpageY); //下拉取第一页
			D_Y.start();
			break;
		case 3:
			D_Xq = new Data_Yd_Pm(AppData.getP_MyInfo().get(0).getIUserId(),
					Ilx, strSel, strSel, AppData.getP_MyInfo().get(0)
							.getIGxId(), Iyxid, Ibjid, 0, hd, xIndex, xIndex == 27 ? 1 : IpageXq); //下拉取第一页
			D_Xq.start();
			break;
		}
		if (xIndex < 5) //首页: 回来之前不加载下一页
			D_Sy = Ilx == 0 ? D_R : Ilx == 1 ? D_Z : Ilx == 2 ? D_Y : D_Xq;

	}

	/**
	 * Handles every loader and adapter message on the thread that built the activity, since a
	 * Handler made without a Looper binds to the creating thread's Looper.
	 */
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent It = new Intent();
			// Must run before the switch so that any code, including a stale one, releases the
			// first-page block used by case 20.
			if (msg.obj == D_Sy) //首页已回来
				D_Sy = null;
			switch (msg.what) {
			// Cases 1 to 4 handle first-page results; the old list is emptied and replaced by the
			// loader's own list.
			case 1:
				if (msg.obj != D_R) //已被新的加载取代
					break;
				xInfo_R.clear();
				xInfo_R = D_R.getLc();
				// On page 1, the first row is the signed-in user's own standing: it fills the
				// header through S_IniMyInfo and is then removed, so the visible ranking starts
				// from the second row.
				if (xInfo_R.size() > 0&&IpageR==1) {
					strUserTx=xInfo_R.get(0).getstrUserTx();
					strUserName=xInfo_R.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),
							String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
					xInfo_R.remove(0);
				}
				if (Isearch != 0) //别的时段已被选中: 列表留到再点此时段时放上
					break;
				
				Adp_R = new Adp_YdPm_A(0,xInfo_R, 0,Yd_Lst_Ph.this,
						hd);
				Adp_R.notifyDataSetChanged();
				Lv.setAdapter(Adp_R);
				break;
			case 2:
				if (msg.obj != D_Z) //已被新的加载取代
					break;
				xInfo_Z.clear();
				xInfo_Z = D_Z.getLc();
				if (xInfo_Z.size() > 0&&IpageZ==1) {
					strUserTx=xInfo_Z.get(0).getstrUserTx();
					strUserName=xInfo_Z.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),
							String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),1);
					xInfo_Z.remove(0);
				}
				if (Isearch != 1) //别的时段已被选中: 列表留到再点此时段时放上
					break;
				Adp_Z = new Adp_YdPm_A(0,xInfo_Z, 0,Yd_Lst_Ph.this,
						hd);
				Adp_Z.notifyDataSetChanged();
				Lv.setAdapter(Adp_Z);
				break;
			case 3:
				if (msg.obj != D_Y) //已被新的加载取代
					break;
				xInfo_Y.clear();
				xInfo_Y = D_Y.getLc();
				if (xInfo_Y.size() > 0&&IpageY==1) {
					strUserTx=xInfo_Y.get(0).getstrUserTx();
					strUserName=xInfo_Y.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),
							String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),2);
					xInfo_Y.remove(0);
				}
				if (Isearch != 2) //别的时段已被选中: 列表留到再点此时段时放上
					break;
				Adp_Y = new Adp_YdPm_A(0,xInfo_Y, 0,Yd_Lst_Ph.this,
						hd);
				Adp_Y.notifyDataSetChanged();
				Lv.setAdapter(Adp_Y);
				break;
			case 4:
				if (msg.obj != D_Xq) //已被新的加载取代
					break;
				xInfo_Xq.clear();
				xInfo_Xq = D_Xq.getLc();
				if (xInfo_Xq.size() > 0&&IpageXq==1) {
					strUserTx=xInfo_Xq.get(0).getstrUserTx();
					strUserName=xInfo_Xq.get(0).getstrUserName();
					S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),
							String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),3);
					xInfo_Xq.remove(0);
				}
				if (Isearch != 3) //别的时段已被选中: 列表留到再点此时段时放上
					break;
				Adp_Xq=new Adp_YdPm_A(0, xInfo_Xq, 0, Yd_Lst_Ph.this, hd);
				Adp_Xq.notifyDataSetChanged();
				Lv.setAdapter(Adp_Xq);
				break;
			// Next-page request for the current period. It is refused while a pull refresh is
			// running (I_load 1) or while that period's first page is still out.
			case 20:
				switch (Isearch) {
				case 0:
					if (I_load == 0 && D_Sy != D_R) { //首页未回来时不加载下一页
						// When the last page was short, nothing is loaded; I_load is reset but the
						// raised page number stays as it is.
						if (!B_LoadR) {
							I_Ms = 1;
							F_GetData(0, 28);
							
						} else {
							Toast.makeText(Yd_Lst_Ph.this,
									"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageR--; //这一页没有加载
					}
					break;
				case 1:
					if (I_load == 0 && D_Sy != D_Z) { //首页未回来时不加载下一页
						if (!B_LoadZ) {
							I_Ms = 1;
							F_GetData(1, 28);
							
						} else {
							Toast.makeText(Yd_Lst_Ph.this,
									"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageZ--; //这一页没有加载
					}
					break;
				case 2:
					if (I_load == 0 && D_Sy != D_Y) { //首页未回来时不加载下一页
						if (!B_LoadY) {
							I_Ms = 1;
							F_GetData(2, 28);
							
						} else {
							Toast.makeText(Yd_Lst_Ph.this,
									"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageY--; //这一页没有加载
					}
					break;
				case 3:
					if (I_load == 0 && D_Sy != D_Xq) { //首页未回来时不加载下一页
						if (!B_LoadXq) {
							I_Ms = 1;
							F_GetData(3, 28);

						} else {
							Toast.makeText(Yd_Lst_Ph.this,
									"没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lv.hideHeaderView();
							Lv.hideFooterView();
							I_load = 0;
						}
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();
						IpageXq--; //这一页没有加载
					}
					break;
				}
				break;
			// Pull-refresh result. The switch key becomes -1 unless msg.obj is the current
			// period's latest loader, so a refresh for another tab or an older scope changes no
			// list; the lines after the switch still run.
			case 27:
				switch (msg.obj == (Isearch == 0 ? D_R : Isearch == 1 ? D_Z : Isearch == 2 ? D_Y : D_Xq) ? Isearch : -1) { //别的时段的下拉回来,不动此刻的列表
				case 0:
					IpageR = 1; //下拉的首页回来时才回到第一页
					// An empty refresh result leaves the shown list and IsizeR unchanged, so the
					// no-more flag below uses the previous page size.
					if (D_R.getLc().size() > 0) {
						IsizeR = D_R.getLc().size();
						xInfo_R = D_R.getLc();
						
						if (xInfo_R.size() > 0&&IpageR==1) {
							strUserTx=xInfo_R.get(0).getstrUserTx();
							strUserName=xInfo_R.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_R.get(0).getIpm()),xInfo_R.get(0).getstrUserTx(),xInfo_R.get(0).getstrUserName(),
									String.valueOf(xInfo_R.get(0).getD_Gls()),xInfo_R.get(0).getISc(),0);
							xInfo_R.remove(0);
						}
						Adp_R = new Adp_YdPm_A(0,xInfo_R, 0,Yd_Lst_Ph.this, hd);
						Adp_R.notifyDataSetChanged();
						Lv.setAdapter(Adp_R);
					}
					// 100 is the full page size; for example, a 100-row result keeps paging on,
					// while 37 rows sets B_LoadR, and later pull-ups only show a toast.
					if (IsizeR == 100) {
						B_LoadR = false;
					} else {
						B_LoadR = true;
					}
					break;
				case 1:
					IpageZ = 1; //下拉的首页回来时才回到第一页
					if (D_Z.getLc().size() > 0) {
						IsizeZ = D_Z.getLc().size();
						xInfo_Z = D_Z.getLc();
						
						if (xInfo_Z.size() > 0&&IpageZ==1) {
							strUserTx=xInfo_Z.get(0).getstrUserTx();
							strUserName=xInfo_Z.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Z.get(0).getIpm()),xInfo_Z.get(0).getstrUserTx(),xInfo_Z.get(0).getstrUserName(),
									String.valueOf(xInfo_Z.get(0).getD_Gls()),xInfo_Z.get(0).getISc(),1);
							xInfo_Z.remove(0);
						}
						Adp_Z = new Adp_YdPm_A(0,xInfo_Z, 0,Yd_Lst_Ph.this, hd);
						Adp_Z.notifyDataSetChanged();
						Lv.setAdapter(Adp_Z);
					}
					if (IsizeZ == 100) {
						B_LoadZ = false;
					} else {
						B_LoadZ = true;
					}
					break;
				case 2:
					IpageY = 1; //下拉的首页回来时才回到第一页
					if (D_Y.getLc().size() > 0) {
						IsizeY = D_Y.getLc().size();
						xInfo_Y = D_Y.getLc();

						if (IpageY==1) {
							strUserTx=xInfo_Y.get(0).getstrUserTx();
							strUserName=xInfo_Y.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Y.get(0).getIpm()),xInfo_Y.get(0).getstrUserTx(),xInfo_Y.get(0).getstrUserName(),
									String.valueOf(xInfo_Y.get(0).getD_Gls()),xInfo_Y.get(0).getISc(),2);
							xInfo_Y.remove(0);
						}
						Adp_Y = new Adp_YdPm_A(0,xInfo_Y, 0,Yd_Lst_Ph.this, hd);
						Adp_Y.notifyDataSetChanged();
						Lv.setAdapter(Adp_Y);
					}
					if (IsizeY == 100) {
						B_LoadY = false;
					} else {
						B_LoadY = true;
					}
					break;
				case 3:
					IpageXq = 1; //下拉的首页回来时才回到第一页
					if (D_Xq.getLc().size() > 0) {
						IsizeXq = D_Xq.getLc().size();
						xInfo_Xq = D_Xq.getLc();
						
						if (xInfo_Xq.size() > 0&&IpageXq==1) {
							strUserTx=xInfo_Xq.get(0).getstrUserTx();
							strUserName=xInfo_Xq.get(0).getstrUserName();
							S_IniMyInfo(String.valueOf(xInfo_Xq.get(0).getIpm()),xInfo_Xq.get(0).getstrUserTx(),xInfo_Xq.get(0).getstrUserName(),
									String.valueOf(xInfo_Xq.get(0).getD_Gls()),xInfo_Xq.get(0).getISc(),3);
							xInfo_Xq.remove(0);
						}
						Adp_Xq = new Adp_YdPm_A(0,xInfo_Xq, 0,Yd_Lst_Ph.this, hd);
						Adp_Xq.notifyDataSetChanged();
						Lv.setAdapter(Adp_Xq);
					}
					if (IsizeXq == 100) {
						B_LoadXq = false;
					} else {
						B_LoadXq = true;
					}
					break;
				}
				// Runs for every refresh result, stale ones included, so the spinners hide and
				// I_load is freed even when the list is left alone.
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load = 0;
				
				break;
			// Next-page result. The rows go to whichever period's latest loader sent them, not to
			// the tab shown now; a message from a replaced loader matches nothing and only clears
			// the loading state.
			case 28:
				switch (msg.obj == D_R ? 0 : msg.obj == D_Z ? 1 : msg.obj == D_Y ? 2 : msg.obj == D_Xq ? 3 : -1) { //下一页加到发出它的时段
				case 0:
					// Checks the flag left by the previous page; this result is shown only if more
					// pages were still expected.
					if (B_LoadR) {
						Toast.makeText(Yd_Lst_Ph.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					} else {
						if (D_R.getLc().size() > 0) {
							IsizeR = D_R.getLc().size();
							// Rows are appended in place to the existing list, which the current
							// adapter already holds, so notifyDataSetChanged is enough and no new
							// adapter is set.
							for (int m = 0; m < IsizeR; m++) {
								xInfo_R.add(D_R.getLc().get(m));
							}
							Adp_R.notifyDataSetChanged();
						}
						if (IsizeR == 100) {
							B_LoadR = false;
						} else {
							B_LoadR = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
					break;
				case 1:
					if (B_LoadZ) {
						Toast.makeText(Yd_Lst_Ph.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					} else {
						if (D_Z.getLc().size() > 0) {
							IsizeZ = D_Z.getLc().size();
							for (int m = 0; m < IsizeZ; m++) {
								xInfo_Z.add(D_Z.getLc().get(m));
							}
							Adp_Z.notifyDataSetChanged();
						}
						if (IsizeZ == 100) {
							B_LoadZ = false;
						} else {
							B_LoadZ = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
					break;
				case 2:
					if (B_LoadY) {
						Toast.makeText(Yd_Lst_Ph.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					} else {
						if (D_Y.getLc().size() > 0) {
							IsizeY = D_Y.getLc().size();
							for (int m = 0; m < IsizeY; m++) {
								xInfo_Y.add(D_Y.getLc().get(m));
							}
							Adp_Y.notifyDataSetChanged();
						}
						if (IsizeY == 100) {
							B_LoadY = false;
						} else {
							B_LoadY = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
					break;
				case 3:
					if (B_LoadXq) {
						Toast.makeText(Yd_Lst_Ph.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					} else {
						if (D_Xq.getLc().size() > 0) {
							IsizeXq = D_Xq.getLc().size();
							for (int m = 0; m < IsizeXq; m++) {
								xInfo_Xq.add(D_Xq.getLc().get(m));
							}
							Adp_Xq.notifyDataSetChanged();
						}
						if (IsizeXq == 100) {
							B_LoadXq = false;
						} else {
							B_LoadXq = true;
						}
					}
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
					break;
				default: //已被新的加载取代
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load = 0;
				}
				break;
			// 刷新
			case 30:
				switch (Isearch) {
				case 0:
					if (I_load == 0) {
						I_load = 1;
						isPos=true;
						F_GetData(0, 27);
						I_Ms = 0;
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					if (I_load == 0) {
						I_load = 1;
						isPos=true;
						F_GetData(1, 27);
						I_Ms = 0;
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					if (I_load == 0) {
						I_load = 1;
						isPos=true;
						F_GetData(2, 27);
						I_Ms = 0;
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					if (I_load == 0) {
						I_load = 1;
						isPos=true;
						F_GetData(3, 27);
						I_Ms = 0;
					} else {
						Toast.makeText(Yd_Lst_Ph.this,
								"数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				}

				break;
			// Opens the row action menu. arg1 is the row position, arg2 the target user id and obj
			// the display name; the follow label is set from that row's Isfgz before the grid
			// adapter is rebuilt.
			case 33:
				Gv.setNumColumns(strMenu.length);
				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
				// The grid is 80 units per cell scaled by getFblXs(): with five labels and a
				// factor of 1.5 that gives 120 high and 600 wide.
				linearParams.height = (int) (80.0 * AppData.getP_MyInfo().get(0)
						.getFblXs());
				linearParams.width = (int) (strMenu.length * 80 * AppData
						.getP_MyInfo().get(0).getFblXs());
				Gv.setLayoutParams(linearParams);
				Ipos = msg.arg1;
				IhyId = msg.arg2;
				strStuName = msg.obj.toString();
				switch (Isearch) {
				case 0:
					if (xInfo_R.get(Ipos).getIsfgz() == 1) {
						strMenu[1] = "取消关注";
					} else {
						strMenu[1] = "关注Ta";
					}
					break;
				case 1:
					if (xInfo_Z.get(Ipos).getIsfgz() == 1) {
						strMenu[1] = "取消关注";
					} else {
						strMenu[1] = "关注Ta";
					}
					break;
				case 2:
					if (xInfo_Y.get(Ipos).getIsfgz() == 1) {
						strMenu[1] = "取消关注";
					} else {
						strMenu[1] = "关注Ta";
					}
					break;
				case 3:
					if (xInfo_Xq.get(Ipos).getIsfgz() == 1) {
						strMenu[1] = "取消关注";
					} else {
						strMenu[1] = "关注Ta";
					}
					break;
				}

				Adp_Menu = new Adp_MoreMenu(Yd_Lst_Ph.this, strMenu, Imenu,
						ImenuSl);
				Gv.setAdapter(Adp_Menu);
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				break;
			// Result of the friendship check started by the dialog. -1 sends a friend request plus
			// a system notice and a pushed message to IhyId, 0 reports a request still waiting,
			// and 1 reports an existing friend.
			case 34:
				switch (D_PdHy.getIzt()) {
				case -1:
					Data_StuToHyAdd Dhy_Add = new Data_StuToHyAdd(AppData
							.getP_MyInfo().get(0).getIUserId(), strStuName,
							IhyId, 0, Iwzgx, strStuName, Yd_Lst_Ph.this, hd, 0);
					Dhy_Add.start();
					// The notice text names strUserName, which handleMessage last took from a
					// first-page header row, not the target's name.
					Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(IhyId,
							"好友加入请求通知", "好友:" + strUserName
									+ "请求您加为好友,加为好友后,您们彼此可看到相互的位置!"
									+ " 请您在好友管理里面进行通过或拒绝!", Yd_Lst_Ph.this, hd,
							0);
					D_sysMsg.start();
					Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(IhyId,
							"好友加入请求通知", "好友:" + strUserName
									+ "请求您加为好友,加为好友后,您们彼此可看到相互的位置!"
									+ " 请您在好友管理里面进行通过或拒绝!", Yd_Lst_Ph.this, hd,
							0);
					D_SendMsg.start();
					Toast.makeText(Yd_Lst_Ph.this, "已经加入,请等待对方审核!", Toast.LENGTH_LONG)
							.show();
					break;
				case 0:
					Toast.makeText(Yd_Lst_Ph.this, "已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(Yd_Lst_Ph.this, "Ta已是您的好友了,无需重复加入!",
							Toast.LENGTH_LONG).show();
					break;
				}
				break;
			// Avatar preview for row arg1 of the current period's list; the popup is anchored to
			// the back button with no offset.
			case 50:
				Ipos = msg.arg1;
				switch (Isearch) {
				case 0:

					F_ViewTx(
							"http://app.example:8803/" + xInfo_R.get(Ipos).getstrUserTx(),
							ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					
					break;
				case 1:

					F_ViewTx(
							"http://app.example:8803/" + xInfo_Z.get(Ipos).getstrUserTx(),
							ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				case 2:

					F_ViewTx(
							"http://app.example:8803/" + xInfo_Y.get(Ipos).getstrUserTx(),
							ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);

					break;
				case 3:
					F_ViewTx(
							"http://app.example:8803/" + xInfo_Xq.get(Ipos)
									.getstrUserTx(), ImgTx);
					popuwindow.showAtLocation(imgFh, Gravity.LEFT
							| Gravity.TOP, 0, 0);
					break;
				}
				break;

			}
		}
	};

	/**
	 * From API 21 the window draws under a fully transparent status bar, with the layout extended
	 * behind it; on API 19 and 20 only the translucent status flag is set; older versions are left
	 * as they are.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE)  ;
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
	}
	/**
	 * Fills the header from the user's own row and caches rank, distance and time per period Ilx.
	 * Labels are written only when Ilx is the tab shown now, so a late result for another period
	 * cannot overwrite the visible header.
	 */
	private void S_IniMyInfo(String strPm,String strTx,String strName,String strGls,int Isc,int Ilx){
		lblMyName.setText(strName);

		// With no avatar path, the default image follows the signed-in user's sex, not the row's.
		if (strTx.equals("")) {
			if (AppData.getP_MyInfo().get(0).getStrUserSex().equals("男")) {
				imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			} else {
				imgMyTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
		} else {
			F_ViewTx(
					"http://app.example:8803/" + strTx,
					imgMyTx);
		}
		String strSc="0分钟";
		int xs,fz,mz;
		// Isc is split in whole units: 3725 gives 1 hour and (3725-3600)/60 = 2, so 1时2分; 125
		// gives 2分; exactly 3600 falls to the middle branch as 60分; values up to 60 are printed
		// unchanged with 分; 0 or less keeps 0分钟.
		if (Isc > 0) {
			mz = Isc;
			if (mz > 3600) {
				xs = (int) Math.floor(mz / 3600);
				fz = (int) Math.floor((mz - xs * 3600) / 60);
				mz = mz - xs * 3600 - fz * 60;
				strSc = String.valueOf(xs) + "时" + String.valueOf(fz) + "分";
			} else if (mz > 60) {
				fz = (int) Math.floor(mz / 60);
				mz = mz - fz * 60;
				strSc = String.valueOf(fz) + "分";
			} else {
				strSc = String.valueOf(mz) + "分";
			}
		}
		if (Ilx == Isearch) //别的时段已被选中时不写到此刻的标签上
		lblMySc.setText(strSc);


		// Caches the three header strings for period Ilx, so a later tab click can show them
		// through the branches in the tab listeners without refetching.
		switch (Ilx) {
		case 0:
			strGlsR=strGls;
			strScR=strSc;
			strPmR=strPm;
			if (Isearch != 0) //别的时段的名次只留下,不写到此刻的标签上
				break;
			lblMyPm.setText("第" + strPmR + "名");
			lblMyGls.setText(strGlsR + "公里");
			lblMySc.setText(strScR);
			break;
		case 1:
			strGlsZ=strGls;
			strScZ=strSc;
			strPmZ=strPm;
			if (Isearch != 1) //别的时段的名次只留下,不写到此刻的标签上
				break;
			lblMyPm.setText("第" + strPmZ + "名");
			lblMyGls.setText(strGlsZ + "公里");
			lblMySc.setText(strScZ);
			break;
		case 2:
			strGlsY=strGls;
			strScY=strSc;
			strPmY=strPm;
			if (Isearch != 2) //别的时段的名次只留下,不写到此刻的标签上
				break;
			lblMyPm.setText("第" + strPmY + "名");
			lblMyGls.setText(strGlsY + "公里");
			lblMySc.setText(strScY);
			break;
		case 3:
			strGlsXq=strGls;
			strScXq=strSc;
			strPmXq=strPm;
			if (Isearch != 3) //别的时段的名次只留下,不写到此刻的标签上
				break;
			lblMyPm.setText("第" + strPmXq + "名");
			lblMyGls.setText(strGlsXq + "公里");
			lblMySc.setText(strScXq);
			break;
		}
	}
	/**
	 * Dims all three scope buttons; the caller then highlights the chosen one.
	 */
	private void F_IniType() {
		lblSelYx.setTextColor(Color.rgb(148, 225, 255));
		lblSelBj.setTextColor(Color.rgb(148, 225, 255));
		lblSelQx.setTextColor(Color.rgb(148, 225, 255));
	}

	/**
	 * Loads a remote image into the view through the shared ImageLoader, showing a loading image
	 * first and an error image on failure. Cached in memory and on disk; RGB_565 uses two bytes
	 * per pixel and has no alpha.
	 */
	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片Uri为空或是错误的时候显示的图片
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
}
