package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Yd_Lst_Ph_Ls_Jb extends Activity {
	private Calendar calendar;
	private int Iyear;
	private int Imonth;
	private int Iyeara;
	private int Imontha;
	private int Idaya;
	private int Iday;

	private String strRq;

	private String strSel = "班级";
	private int Ipos = 0;
	private int Isel = 0;
	private int Iwzgx = 1;
	private int IhyId = 0;
	private String strStuName = "";
	private String strSzSf = "";
	private String strSzCs = "";
	private String strStuTx = "";
	private int Iweek;
	private int Isearch;

	private boolean isPos;

	private View Vpop;
	private View Vmenu;
	private View V_Tx;
	private View V_Rq;
	private TextView Rq_lblYear;
	private TextView Rq_lblMonth;
	private TextView Rq_lblYear_Add;
	private TextView Rq_lblYear_Pre;
	private TextView Rq_lblMonth_Add;
	private TextView Rq_lblMonth_Pre;

	private Adp_YxPm_A Adp_R_Yx;
	private Adp_YxPm_A Adp_Z_Yx;
	private Adp_YxPm_A Adp_Y_Yx;
	private Adp_YxPm_A Adp_Xq_Yx;
	private Adp_YdPm_A Adp_R;
	private Adp_YdPm_A Adp_Z;
	private Adp_YdPm_A Adp_Y;
	private Adp_YdPm_A Adp_Xq;
	private Adp_YxPm_A Adp_R_Bj;
	private Adp_YxPm_A Adp_Z_Bj;
	private Adp_YxPm_A Adp_Y_Bj;
	private Adp_YxPm_A Adp_Xq_Bj;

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
    private int IsizeR=0;
    private int IsizeZ=0;
    private int IsizeY=0;
    private int IsizeXq=0;
	private int IpageR = 1;
	private int IpageZ = 1;
	private int IpageY = 1;
	private int IpageXq = 1;

	private ImageView imgSel_WzGx;
	private TextView lblBjMc;
	private TextView lblYxMc;
	private EditText txtUserDh;
	private EditText txtUserSsCs;

	private TextView txtUserNc;
	private ImageView txtUserTx;

	private ImageView imgHelp;
	private ImageView imgFh;
	private TextView lblRq;
	private RefreshListView Lv;
	private TextView lblR;
	private TextView lblZ;
	private TextView lblY;
	private TextView lblXq;
	private TextView lblSelYx;
	private TextView lblSelBj;
	private TextView lblSelXs;
	private ImageView imgR;
	private ImageView imgZ;
	private ImageView imgY;
	private ImageView imgXq;

	private RelativeLayout RelInfo;
	private RelativeLayout RelRq;
	private TextView lblMyMc;
	private TextView lblMyGls;
	private TextView lblMyRs;
	private TextView lblMyPm;

	private ImageView ImgTx;
	private RelativeLayout RelTx;
	private PopupWindow popuwindow;
	private TextView lblPopQx;
	private GridView Gv;
	private PopupWindow Pop_Menu;

	private ImageView imgLoad;
	private TextView lblLoad;

	private Data_GgEdit D_edit;

	private Data_YdGz_Add D_GzAdd;
	private Data_PdSfHy D_PdHy;
	private android.app.AlertDialog Ad;

	public MyApplication AppData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_px_lst_ls);
		AppData = (MyApplication) getApplication();
		imgFh = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgFh);
		imgHelp = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_imgHelp);

		lblR = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnR);
		lblZ = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnZ);
		lblY = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnY);
		lblXq = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnXq);
		imgR = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgR);
		imgZ = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgZ);
		imgY = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgY);
		imgXq = (ImageView) this.findViewById(R.id.Yd_Px_Lst_Ls_ImgXq);

		RelInfo = (RelativeLayout) this.findViewById(R.id.Yd_Px_Lst_Ls_Re3);
		RelRq = (RelativeLayout) this.findViewById(R.id.Yd_Px_Lst_Ls_Re2);
		lblRq = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblRq);
		Lv = (RefreshListView) this.findViewById(R.id.Yd_Px_Lst_Ls_Lv);
		lblSelYx = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnYx);
		lblSelBj = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnBjPm);
		lblSelXs = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_BtnXs);

		lblMyMc = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblInfo);
		lblMyGls = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblGls);
		lblMyRs = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblRs);
		lblMyPm = (TextView) this.findViewById(R.id.Yd_Px_Lst_Ls_lblPm);

		imgLoad=(ImageView)this.findViewById(R.id.Yd_Px_Lst_Ls_ImgLoad);
		lblLoad=(TextView)this.findViewById(R.id.Yd_Px_Lst_Ls_lblLoad);

		lblMyMc.setText("");
		lblMyGls.setText("");
		lblMyRs.setText("");
		lblMyPm.setText("");

		this.setStatusBarFullTransparent();

		imgHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("url",
						"http://server.example:8801/help/help57.html");
				if (AppData.getP_Bgxms()) {
					It.putExtra("title", "高校排行操作手册");
				} else {
					It.putExtra("title", "企业排行操作手册");
				}
				It.setClass(Yd_Lst_Ph_Ls_Jb.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});

		if (AppData.getP_Bgxms()) {
			lblSelBj.setText("班级");
			lblSelYx.setText("院系");
			lblSelXs.setText("学生");
			lblXq.setText("本学期");
		}else{
			lblSelBj.setText("部门");
			lblSelYx.setText("处室");
			lblSelXs.setText("职工");
			lblXq.setText("本年度");
		}

		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		popuwindow = new PopupWindow(V_Tx, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popuwindow.setFocusable(true);
		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});

		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,
				null);
		Pop_Menu = new PopupWindow(Vmenu, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		Gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pop_Menu.dismiss();
				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It = new Intent();
				if (tv.getText().toString().equals("关注Ta") || tv.getText().toString().equals("取消关注")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() + 1);
							xInfo_R.get(Ipos).setIsfgz(1);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", 1)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd, 0,0);
							D_del.start();
							xInfo_R.get(Ipos).setIgzsl(
									xInfo_R.get(Ipos).getIgzsl() - 1);
							xInfo_R.get(Ipos).setIsfgz(0);
							Adp_R.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", 1)
									.show();
						}
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() + 1);
							xInfo_Z.get(Ipos).setIsfgz(1);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", 1)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Z.get(Ipos).setIgzsl(
									xInfo_Z.get(Ipos).getIgzsl() - 1);
							xInfo_Z.get(Ipos).setIsfgz(0);
							Adp_Z.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", 1)
									.show();
						}
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() + 1);
							xInfo_Y.get(Ipos).setIsfgz(1);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", 1)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Y.get(Ipos).setIgzsl(
									xInfo_Y.get(Ipos).getIgzsl() - 1);
							xInfo_Y.get(Ipos).setIsfgz(0);
							Adp_Y.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", 1)
									.show();
						}
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfgz() == 0) {
							D_GzAdd = new Data_YdGz_Add(AppData.getP_MyInfo()
									.get(0).getIUserId(), IhyId, hd,0);
							D_GzAdd.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() + 1);
							xInfo_Xq.get(Ipos).setIsfgz(1);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已关注", 1)
									.show();
						} else {
							Data_GgDel D_del = new Data_GgDel("userid="
									+ String.valueOf(AppData.getP_MyInfo()
											.get(0).getIUserId())
									+ " and gzrid=" + String.valueOf(IhyId),
									"Yd_YdGz", hd,0, 0);
							D_del.start();
							xInfo_Xq.get(Ipos).setIgzsl(
									xInfo_Xq.get(Ipos).getIgzsl() - 1);
							xInfo_Xq.get(Ipos).setIsfgz(0);
							Adp_Xq.notifyDataSetChanged();
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this, "您已取消关注", 1)
									.show();
						}
						break;
					}
				}
				if (tv.getText().toString().equals("飞信Ta")) {
					switch (Isearch) {
					case 0:
						It.putExtra("jsrid", xInfo_R.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_R.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_R.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_R.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_R.get(Ipos).getstrYx() + "/"
										+ xInfo_R.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 1:
						It.putExtra("jsrid", xInfo_Z.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Z.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Z.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Z.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Z.get(Ipos).getstrYx() + "/"
										+ xInfo_Z.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 2:
						It.putExtra("jsrid", xInfo_Y.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Y.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Y.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Y.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Y.get(Ipos).getstrYx() + "/"
										+ xInfo_Y.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					case 3:
						It.putExtra("jsrid", xInfo_Xq.get(Ipos)
								.getIuserId());
						It.putExtra("jsrname", xInfo_Xq.get(Ipos)
								.getstrUserName());
						It.putExtra("jsrsex", xInfo_Xq.get(Ipos)
								.getStrUserSex());
						It.putExtra("jsrtx", xInfo_Xq.get(Ipos)
								.getstrUserTx());
						It.putExtra(
								"jsrly",
								xInfo_Xq.get(Ipos).getstrYx() + "/"
										+ xInfo_Xq.get(Ipos).getstrBj());
						It.putExtra("fxly", 3);
						break;
					}

					It.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Fx_Add.class);
					startActivityForResult(It, 0);
				}
				if (tv.getText().toString().equals("加为好友")) {
					switch (Isearch) {
					case 0:
						if (xInfo_R.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", 1).show();
							return;
						}
						strStuTx = xInfo_R.get(Ipos).getstrUserTx();
						strSzSf = xInfo_R.get(Ipos).getstrSf();
						strSzCs = xInfo_R.get(Ipos).getstrCs();
						break;
					case 1:
						if (xInfo_Z.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", 1).show();
							return;
						}
						strStuTx = xInfo_Z.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Z.get(Ipos).getstrSf();
						strSzCs = xInfo_Z.get(Ipos).getstrCs();
						break;
					case 2:
						if (xInfo_Y.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", 1).show();
							return;
						}
						strStuTx = xInfo_Y.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Y.get(Ipos).getstrSf();
						strSzCs = xInfo_Y.get(Ipos).getstrCs();
						break;
					case 3:
						if (xInfo_Xq.get(Ipos).getIsfhy() == 1) {
							Toast.makeText(Yd_Lst_Ph_Ls_Jb.this,
									"对方已是您的好友,无需重复加入!", 1).show();
							return;
						}
						strStuTx = xInfo_Xq.get(Ipos).getstrUserTx();
						strSzSf = xInfo_Xq.get(Ipos).getstrYx();
						strSzCs = xInfo_Xq.get(Ipos).getstrCs();
						break;
					}
					Vpop = LayoutInflater.from(Yd_Lst_Ph_Ls_Jb.this).inflate(
							R.layout.cl_gxaddqr_cy, null);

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
					if (AppData.getP_Bgxms()) {
						lblBjMc.setText("班级名称");
						lblYxMc.setText("院系名称");
					}else{
						lblBjMc.setText("部门名称");
						lblYxMc.setText("处室名称");
					}
					txtUserDh.setText(strSzSf);
					txtUserSsCs.setText(strSzCs);
					Iwzgx = 1;
					if (strStuTx.equals("")) {
						txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					} else {
						F_ViewTx("http://server.example:8803/" + strStuTx,
								txtUserTx);
					}
					txtUserNc.setText(strStuName);

					imgSel_WzGx.setOnClickListener(new OnClickListener() {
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
					Ad = new android.app.AlertDialog.Builder(
							Yd_Lst_Ph_Ls_Jb.this)
							.setTitle("添加Ta为好友")
							.setView(Vpop)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											switch (Isearch) {
											case 0:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_R.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 1:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Z.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 2:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Y.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											case 3:
												D_PdHy = new Data_PdSfHy(
														Yd_Lst_Ph_Ls_Jb.this,
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														xInfo_Xq.get(Ipos)
																.getIuserId(),
														34, hd);
												break;
											}

											D_PdHy.start();
											dialog.dismiss();
										}
									}).setNegativeButton("取消", null).create();
					Ad.show();

				}
				if (tv.getText().toString().equals("赠送礼物")) {
					It = new Intent();
					It.putExtra("uid", IhyId);
					It.putExtra("username", strStuName);
					It.setClass(Yd_Lst_Ph_Ls_Jb.this, Yd_Lst_Lw.class);
					startActivityForResult(It, 0);
				}
				if (tv.getText().toString().equals("跑步查阅") && Isel==2) {
					Intent Itm = new Intent();
					switch (Isearch) {
					case 0:
						Itm.putExtra("id", xInfo_R.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_R.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_R.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_R.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_R.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_R.get(Ipos)
								.getstrYx());
						break;
					case 1:
						Itm.putExtra("id", xInfo_Z.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Z.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Z.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Z.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Z.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Z.get(Ipos)
								.getstrYx());
						break;
					case 2:
						Itm.putExtra("id", xInfo_Y.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Y.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Y.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Y.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Y.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Y.get(Ipos)
								.getstrYx());
						break;
					case 3:
						Itm.putExtra("id", xInfo_Xq.get(Ipos)
								.getIuserId());
						Itm.putExtra("username", xInfo_Xq.get(Ipos)
								.getstrUserName());
						Itm.putExtra("userxb", xInfo_Xq.get(Ipos)
								.getStrUserSex());
						Itm.putExtra("usertx", xInfo_Xq.get(Ipos)
								.getstrUserTx());
						Itm.putExtra("userbj", xInfo_Xq.get(Ipos)
								.getstrBj());
						Itm.putExtra("useryx", xInfo_Xq.get(Ipos)
								.getstrYx());
						break;
					}
					Itm.setClass(Yd_Lst_Ph_Ls_Jb.this, YdJb_My_Lst.class);
					startActivityForResult(Itm, 0);

				}

				if (tv.getText().toString().equals("喜欢Ta")) {
					switch (Isearch) {
					case 0:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_R.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_R.get(Ipos).setIdzsl(
								xInfo_R.get(Ipos).getIdzsl() + 1);
						Adp_R.notifyDataSetChanged();
						break;
					case 1:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Z.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Z.get(Ipos).setIdzsl(
								xInfo_Z.get(Ipos).getIdzsl() + 1);
						Adp_Z.notifyDataSetChanged();
						break;
					case 2:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Y.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Y.get(Ipos).setIdzsl(
								xInfo_Y.get(Ipos).getIdzsl() + 1);
						Adp_Y.notifyDataSetChanged();
						break;
					case 3:
						D_edit = new Data_GgEdit("User_Info", "userid="
								+ String.valueOf(xInfo_Xq.get(Ipos)
										.getIuserId()), "yddz=yddz+1", hd,
								Yd_Lst_Ph_Ls_Jb.this, 0,0);
						D_edit.start();
						xInfo_Xq.get(Ipos).setIdzsl(
								xInfo_Xq.get(Ipos).getIdzsl() + 1);
						Adp_Xq.notifyDataSetChanged();
						break;
					}
				}

			}
		});

		F_IniBtn();
		F_IniType();
		RelInfo.setVisibility(View.GONE);
		lblSelYx.setTextColor(Color.rgb(255, 255, 0));
		lblR.setTextColor(Color.rgb(255, 255, 255));
		imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0;
		calendar = Calendar.getInstance(Locale.CHINA);
		Iyear = calendar.get(Calendar.YEAR);
		Imonth = calendar.get(Calendar.MONTH) + 1;
		Iday = calendar.get(Calendar.DAY_OF_MONTH);
		Iweek = calendar.get(Calendar.WEEK_OF_YEAR);

		Iyeara = Iyear;
		Imontha = Imonth;
		Idaya = Iday;

		Isel = 0;
		F_GetData(0, 1);
		imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Yd_Lst_Ph_Ls_Jb.this.setResult(0);
				finish();
			}
		});
		lblRq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Isearch == 0 && Isel != 2) {
					DatePickerDialog datePickerDialog = new DatePickerDialog(
							Yd_Lst_Ph_Ls_Jb.this, setting, Iyear, Imonth - 1,
							Iday);
					datePickerDialog.show();
				}
				if (Isearch == 2 && Isel != 2) {
					V_Rq = LayoutInflater.from(Yd_Lst_Ph_Ls_Jb.this).inflate(
							R.layout.gg_sel_ny, null);
					Rq_lblYear = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY);
					Rq_lblMonth = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM);
					Rq_lblYear_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
					Rq_lblYear_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);
					Rq_lblMonth_Add = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
					Rq_lblMonth_Pre = (TextView) V_Rq
							.findViewById(R.id.Gg_Sel_Ny_lblM_Pre);

					Rq_lblYear.setText(String.valueOf(Iyear) + "年");
					Rq_lblYear.setTag(Iyear);
					Rq_lblMonth.setText(String.valueOf(Imonth) + "月");
					Rq_lblMonth.setTag(Imonth);
					Rq_lblYear_Add.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Rq_lblYear.setTag((Integer.valueOf(Rq_lblYear
									.getTag().toString()) + 1));
							Rq_lblYear.setText(Rq_lblYear.getTag().toString()
									+ "年");
						}
					});
					Rq_lblYear_Pre.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Rq_lblYear.setTag((Integer.valueOf(Rq_lblYear
									.getTag().toString()) - 1));
							Rq_lblYear.setText(Rq_lblYear.getTag().toString()
									+ "年");
						}
					});
					Rq_lblMonth_Add.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Integer.valueOf(Rq_lblMonth.getTag().toString()) + 1 >= 12) {
								Rq_lblMonth.setTag(12);
								Rq_lblMonth.setText(Rq_lblMonth.getTag()
										.toString() + "月");
							} else {
								Rq_lblMonth
										.setTag((Integer.valueOf(Rq_lblMonth
												.getTag().toString()) + 1));
								if (Integer
										.valueOf(Rq_lblMonth.getTag()
												.toString()) < 10) {
									Rq_lblMonth.setText("0"
											+ Rq_lblMonth.getTag().toString()
											+ "月");
								} else {
									Rq_lblMonth.setText(Rq_lblMonth.getTag()
											.toString() + "月");
								}
							}
						}
					});
					Rq_lblMonth_Pre.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Integer.valueOf(Rq_lblMonth.getTag().toString()) - 1 < 1) {
								Rq_lblMonth.setTag(1);
								Rq_lblMonth.setText("0"
										+ Rq_lblMonth.getTag().toString()
										+ "月");
							} else {
								Rq_lblMonth
										.setTag((Integer.valueOf(Rq_lblMonth
												.getTag().toString()) - 1));
								if (Integer
										.valueOf(Rq_lblMonth.getTag()
												.toString()) < 10) {
									Rq_lblMonth.setText("0"
											+ Rq_lblMonth.getTag().toString()
											+ "月");
								} else {
									Rq_lblMonth.setText(Rq_lblMonth.getTag()
											.toString() + "月");
								}
							}
						}
					});
					Ad = new android.app.AlertDialog.Builder(
							Yd_Lst_Ph_Ls_Jb.this)
							.setTitle("年月选择")
							.setView(V_Rq)
							.setPositiveButton("取消", null)

							.setNegativeButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Iyeara = Integer.valueOf(Rq_lblYear
													.getTag().toString());
											Imontha = Integer
													.valueOf(Rq_lblMonth
															.getTag()
															.toString());
											strRq = String.valueOf(Iyeara)
													+ "年"
													+ String.valueOf(Imontha)
													+ "月";
											lblRq.setText(strRq);
											xInfo_R.clear();
											xInfo_Y.clear();
											xInfo_Xq.clear();
											switch (Isel) {
											case 0:
												xInfo_Y_Yx.clear();
												break;
											case 1:
												xInfo_Y_Bj.clear();
												break;
											case 2:
												xInfo_Y.clear();
												break;
											}
											F_GetData(Isearch, 3);
										}
									}).create();
					Ad.show();
				}
			}
		});

		lblSelYx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Isel = 0;
				strSel = "学院";
				F_IniType();
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				RelInfo.setVisibility(View.GONE);
				lblSelYx.setTextColor(Color.rgb(255, 255, 0));
				IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				switch (Isearch) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});
		lblSelBj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RelInfo.setVisibility(View.GONE);
				Isel = 1;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				strSel = "班级";
				F_IniType();
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				lblSelBj.setTextColor(Color.rgb(255, 255, 0));
				switch (Isearch) {
				case 0:
					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});
		lblSelXs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Isel = 2;
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				strSel = "学生";
				RelInfo.setVisibility(View.GONE);
				F_IniType();

	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				lblSelXs.setTextColor(Color.rgb(255, 255, 0));
				RelInfo.setVisibility(View.GONE);
				switch (Isearch) {
				case 0:
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月" + String.valueOf(Iday) + "日";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 1);
					break;
				case 1:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					strRq = String.valueOf(Iyear) + "年,第"
							+ String.valueOf(Iweek) + "周";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 2);
					break;
				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
							+ "月";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 3);
					break;
				case 3:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					strRq = "当前考核周期";
					lblRq.setVisibility(View.VISIBLE);
					lblRq.setText(strRq);
					F_GetData(Isearch, 4);
					break;
				}
			}
		});

		lblR.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均步/总计0步");
				lblMyRs.setText("考核0人/总计0人");

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				RelInfo.setVisibility(View.GONE);
				lblRq.setText(String.valueOf(Iyeara) + "年"
						+ String.valueOf(Imontha) + "月"
						+ String.valueOf(Idaya) + "日");
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));
				imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月" + String.valueOf(Iday) + "日";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_R_Yx.clear();
					Adp_R_Yx = new Adp_YxPm_A(Isel, xInfo_R_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Yx);
					break;
				case 1:
					xInfo_R_Bj.clear();
					Adp_R_Bj = new Adp_YxPm_A(Isel, xInfo_R_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_R_Bj);
					break;
				case 2:
					xInfo_R.clear();
					Adp_R = new Adp_YdPm_A(0, xInfo_R, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;
				}
				IpageR = 1;
				F_GetData(Isearch, 1);
			}
		});
		lblZ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				RelInfo.setVisibility(View.GONE);
				F_IniBtn();

				lblZ.setTextColor(Color.rgb(255, 255, 255));
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;

				strRq = String.valueOf(Iyear) + "年,第" + String.valueOf(Iweek)
						+ "周";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);

				switch (Isel) {
				case 0:
					xInfo_Z_Yx.clear();
					Adp_Z_Yx = new Adp_YxPm_A(Isel, xInfo_Z_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Yx);
					break;
				case 1:
					xInfo_Z_Bj.clear();
					Adp_Z_Bj = new Adp_YxPm_A(Isel, xInfo_Z_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z_Bj);
					break;
				case 2:
					xInfo_Z.clear();
					Adp_Z = new Adp_YdPm_A(0, xInfo_Z, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				}
				IpageZ = 1;
				F_GetData(Isearch, 2);
			}
		});
		lblY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0Km/总计0Km");
				lblMyRs.setText("考核0人/总计0人");
				F_IniBtn();
				RelInfo.setVisibility(View.GONE);

				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				lblY.setTextColor(Color.rgb(255, 255, 255));
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 2;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				RelRq.setVisibility(View.VISIBLE);
				strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
						+ "月";
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_Y_Yx.clear();
					Adp_Y_Yx = new Adp_YxPm_A(Isel, xInfo_Y_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Yx);
					break;
				case 1:
					xInfo_Y_Bj.clear();
					Adp_Y_Bj = new Adp_YxPm_A(Isel, xInfo_Y_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y_Bj);
					break;
				case 2:
					xInfo_Y.clear();
					Adp_Y = new Adp_YdPm_A(0, xInfo_Y, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				}

				IpageY = 1;
				F_GetData(Isearch, 3);
			}
		});
		lblXq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblMyPm.setText("0");
				lblMyGls.setText("平均0步/总计0步");
				lblMyRs.setText("考核0人/总计0人");
				F_IniBtn();
				RelInfo.setVisibility(View.GONE);
				Iyeara = Iyear;
				Imontha = Imonth;
				Idaya = Iday;
				RelRq.setVisibility(View.VISIBLE);
				lblXq.setTextColor(Color.rgb(255, 255, 255));
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 3;
	    		IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;

				strRq = "当前考核周期";
				lblRq.setVisibility(View.VISIBLE);
				lblRq.setText(strRq);
				switch (Isel) {
				case 0:
					xInfo_Xq_Yx.clear();
					Adp_Xq_Yx = new Adp_YxPm_A(Isel, xInfo_Xq_Yx, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Yx.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Yx);
					break;
				case 1:
					xInfo_Xq_Bj.clear();
					Adp_Xq_Bj = new Adp_YxPm_A(Isel, xInfo_Xq_Bj, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq_Bj.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq_Bj);
					break;
				case 2:
					xInfo_Xq.clear();
					Adp_Xq = new Adp_YdPm_A(0, xInfo_Xq, 1,
							Yd_Lst_Ph_Ls_Jb.this, hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				}
				IpageXq = 1;
				F_GetData(Isearch, 4);
			}
		});
		Lv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				// 重置PageIndex
	            IsizeR=0;
	            IsizeZ=0;
	            IsizeY=0;
	            IsizeXq=0;
	    		IpageR = 1;
	    		IpageZ = 1;
	    		IpageY = 1;
	    		IpageXq = 1;
				msg.what = 30;
				hd.sendMessage(msg);

			}
			@Override
			public void onLoadingMore() {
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
				Message msg = new Message();
				msg.what = 20;
				hd.sendMessage(msg);
			}
		});
		strRq = String.valueOf(Iyear) + "年" + String.valueOf(Imonth)
				+ "月" + String.valueOf(Iday) + "日";
		lblRq.setVisibility(View.VISIBLE);
		lblRq.setText(strRq);
		
	}

}
