/*
 * Shows the detail screen for one route. onCreate binds the views and listeners, then, when the
 * intent carries a nonzero "Ifxid", starts a Data_XlLst loader that reports back to mHandler with
 * code 1. The handler fills the header, cover picture, type icon, latest comment, favourite label,
 * member badge and rating from the first item of the loaded list, and closes the screen when the
 * list is empty. Comment, favourite, rating, share and picture actions start worker objects that
 * report to the same handler, and they change XlInfo's first item locally so the screen updates
 * without a reload.
 */
package com.valroro.xlgl;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.getdata.Data_GetWzPic;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Xl_Info_View extends Activity {

	private ImageView ImgPic;
	private CircleImageView ImgPlUserTx;
	private TextView lblName, lblWzSj, lblTitle, lblBz, lblPlView,
			lblZpViwe, lblPicSl, lblTj, lblSc, lblPlNr, lblPlRq, lblPlUserName,
			lblPlWrite, lblZf;
	private ImageView imgTx, imgHyBs, imgLx, imgZf, imgTj, imgScSl,imgPf;
	private ImageView btnFh;
	private RelativeLayout RalPl;
	private Data_GetWzPic D_Pic;
	/**
	 * Iid is the route id read from the intent extra "Ifxid". Isl is the comment count captured
	 * when the comment dialog opens; it is passed on to the comment workers.
	 */
	private int  Iid, Isl = 0;
	private Data_XlLst D_XlLst;
	/**
	 * Starts empty so the isEmpty guards in the listeners return early until message 1 replaces
	 * this list with the loader's result.
	 */
	private ArrayList<Adp_XlInfo_Item> XlInfo = new ArrayList<Adp_XlInfo_Item>();
	private AlertDialog Ad;
	private EditText Et;
	/**
	 * strZpDz holds the full address of the first photo. While it is "", the handler shows the
	 * default cover picture.
	 */
	private String strTmp = "", strZpDz = "";;
	public MyApplication AppData;
	private String[] StrLjNr;
	private ArrayList<String> ArrUrl = new ArrayList<String>();
	private View view_pop_r_fxview, Pf_View;
	private PopupWindow popuwindow_right_view;
	private ImageView Img_Pop_R_FxView_WxPy, Img_Pop_R_FxView_WxPyQ;
	private TextView Pf_lblFs;
	private SeekBar Pf_SbPf;
	private IWXAPI api;
	
	TextView lblPf,lblPfRs;

	/**
	 * Receives worker results on the thread that created the activity. Code 1 is the route load,
	 * code 8 is an added comment with msg.obj holding the URL-encoded text, and codes 99 and 100
	 * report failed updates and deletes.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Every later read uses only index 0 of this list.
				XlInfo = D_XlLst.getXlInfo();
				if (XlInfo.size() > 0) {
					// An empty avatar value falls back to the bundled default picture. Otherwise
					// the value is loaded as an image address.
					if (XlInfo.get(0).getstrUserTx().equals("")) {
						imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					} else {
						F_ViewTx(XlInfo.get(0).getstrUserTx(), imgTx);
					}

					// When Ifxzt is 0 the user name is shown; any other value shows the nickname.
					if (XlInfo.get(0).getIfxzt() == 0) {
						lblName.setText(XlInfo.get(0).getstrUserName());
					} else {
						lblName.setText(XlInfo.get(0).getstrUserNc());
					}

					// Keeps the text before the first space and turns slashes into dashes. The
					// value must contain a space, because indexOf returns -1 otherwise and
					// substring would throw.
					strTmp = XlInfo.get(0).getstrXlSj();
					strTmp = strTmp.substring(0, strTmp.indexOf(" "));
					strTmp = "发布:" + strTmp.replace("/", "-");
					lblWzSj.setText(strTmp);
					lblTitle.setText(XlInfo.get(0).getstrXlMc());
					if (XlInfo.get(0).getstrXlMs().equals("")) {
						lblBz.setVisibility(View.GONE);
					} else {
						lblBz.setVisibility(View.VISIBLE);
						lblBz.setText(XlInfo.get(0).getstrXlMs());
					}
					lblPlView.setText("评论:" + String.valueOf(XlInfo.get(0).getIpl()));
					lblZpViwe.setText("已有"
							+ String.valueOf(XlInfo.get(0).getIsc()) + "人收藏");
					lblTj.setText("途径"
							+ String.valueOf(XlInfo.get(0).getItj())
							+ "处(点击查阅)");
					// Default count text, which is overwritten below when the route has photos.
					lblPicSl.setText("图0张");

					// strZp is a comma-separated list of relative file names. The first name
					// becomes the cover and the count is the number of parts, so "a.jpg,b.jpg"
					// gives "图2张" with a.jpg as the cover.
					if (!XlInfo.get(0).getstrZp().equals("")) {
						ArrUrl = new ArrayList<String>();
						String[] strM = XlInfo.get(0).getstrZp().split(",");
						strZpDz = "http://media.example:8803/" + strM[0];
						lblPicSl.setText("图" + String.valueOf(strM.length) + "张");
					}

					if (strZpDz.equals("")) {
						ImgPic.setImageResource(R.drawable.t_lx_mr);
					} else {
						F_ViewTx(strZpDz, ImgPic);
					}

					// The type is matched by separate if checks, so a type not listed here keeps
					// whatever image the layout set. An empty type and the travel-route type share
					// the same drawable.
					if (XlInfo.get(0).getstrXlLx().equals("")) {
						imgLx.setImageResource(R.drawable.t_lxgl_qt);
					}
					if (XlInfo.get(0).getstrXlLx().equals("自驾游")) {
						imgLx.setImageResource(R.drawable.t_lxgl_zjy);
					}
					if (XlInfo.get(0).getstrXlLx().equals("运输专线")
							|| XlInfo.get(0).getstrXlLx().equals("配送路线")) {
						imgLx.setImageResource(R.drawable.t_lxgl_yszx);
					}
					if (XlInfo.get(0).getstrXlLx().equals("徒步探险")) {
						imgLx.setImageResource(R.drawable.t_lxgl_tbtx);
					}
					if (XlInfo.get(0).getstrXlLx().equals("任务路线")
							|| XlInfo.get(0).getstrXlLx().equals("任务行程")) {
						imgLx.setImageResource(R.drawable.t_lxgl_rwxc);
					}
					if (XlInfo.get(0).getstrXlLx().equals("旅游路线")) {
						imgLx.setImageResource(R.drawable.t_lxgl_qt);
					}

					// With no comments, the preview box is hidden and the label offers only the
					// comment list. Otherwise the latest comment is shown with the total count,
					// replacing the text set earlier.
					if (XlInfo.get(0).getIpl() == 0) {
						lblPlView.setVisibility(View.VISIBLE);
						lblPlView.setText("更多评论");
						RalPl.setVisibility(View.GONE);
					} else {
						lblPlView.setText("更多评论查阅("
								+ String.valueOf(XlInfo.get(0).getIpl()) + ")");
						RalPl.setVisibility(View.VISIBLE);
						lblPlNr.setText(XlInfo.get(0).getstrPlNr());
						lblPlRq.setText(XlInfo.get(0).getstrPlRq());
						lblPlUserName.setText(XlInfo.get(0).getstrPlName());
						
						if (XlInfo.get(0).getStrPlTx().equals("")) {
							ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
						}
						else {
							// A commenter avatar may be a full http address or a relative path,
							// which is joined to the media server prefix.
							if (XlInfo.get(0).getStrPlTx().contains("http://")) 
								F_ViewTx(XlInfo.get(0).getStrPlTx(), ImgPlUserTx);
							else F_ViewTx("http://media.example:8803/" + XlInfo.get(0).getStrPlTx(), ImgPlUserTx);
						}
						
					}

					// Ifxr equal to 1 hides the favourite label entirely. Otherwise Icszt equal to
					// 1 means the route is already favourited, so the label offers removal.
					if (XlInfo.get(0).getIfxr() == 1) {
						lblSc.setVisibility(View.GONE);
					} else {
						if (XlInfo.get(0).getIcszt() == 1)  {
							lblSc.setVisibility(View.VISIBLE);
							lblSc.setText("取消收藏");
						}
						else {
							lblSc.setVisibility(View.VISIBLE);
							lblSc.setText("收藏");
						}
					}

					// Ihylx values 1 and 2 pick a badge image. A larger value keeps the badge
					// visible with the image it already had.
					if (XlInfo.get(0).getIhylx() > 0) {
						switch (XlInfo.get(0).getIhylx()) {
						case 1:
							imgHyBs.setImageResource(R.drawable.t_gg_vip9);
							break;
						case 2:
							imgHyBs.setImageResource(R.drawable.t_gg_vip4);
							break;
						}
						imgHyBs.setVisibility(View.VISIBLE);
					} else
						imgHyBs.setVisibility(View.GONE);
					
					// The value "0.00" is treated as having no ratings yet.
					if (XlInfo.get(0).getStrpf().equals("0.00")) {
						lblPf.setText("未评分");
					}
					else lblPf.setText(XlInfo.get(0).getStrpf() + "分");
					lblPfRs.setText(String
							.valueOf( XlInfo.get(0).getIpfrs()) + "人");
				} else {
					Toast.makeText(Xl_Info_View.this,
							"此位置没有任何信息可查阅", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
			// Puts the current time, the current user's name and avatar, and the decoded comment
			// text into the first item, so the preview shows the new comment. Ipl itself is not
			// changed, so the displayed counts use Ipl + 1.
			case 8:
				Date date = new Date();
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = format.format(date);

				XlInfo.get(0).setStrPlRq(time);
				XlInfo.get(0).setStrPlName(
						AppData.getP_MyInfo().get(0).getStrUserName());
				try {
					// The worker passes the text URL-encoded as UTF-8. If decoding throws, the
					// previous comment text stays.
					XlInfo.get(0).setStrPlNr(URLDecoder.decode(msg.obj.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				XlInfo.get(0).setStrPlTx(AppData.getP_MyInfo().get(0).getStrUserTx());

				lblPlView.setText("更多评论查阅("
						+ String.valueOf(XlInfo.get(0).getIpl() + 1) + ")");
				RalPl.setVisibility(View.VISIBLE);
				lblPlNr.setText(XlInfo.get(0).getstrPlNr());
				lblPlRq.setText(XlInfo.get(0).getstrPlRq());
				lblPlUserName.setText(XlInfo.get(0).getstrPlName());
				
				if (AppData.getP_MyInfo().get(0).getStrUserTx().equals("")) {
					ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				}
				else {
						if (AppData.getP_MyInfo().get(0)
						.getStrUserTx().equals("")) {
						F_ViewTx(AppData.getP_MyInfo().get(0)
								.getStrUserTx(), ImgPlUserTx);
					}
					else {
						// Same rule as for loaded comments: a full http address is used as is, and
						// anything else is prefixed with the media server address.
						if (XlInfo.get(0).getStrPlTx().contains("http://"))	F_ViewTx(XlInfo.get(0).getStrPlTx(),ImgPlUserTx);
						else F_ViewTx("http://media.example:8803/"+ XlInfo.get(0).getStrPlTx(), ImgPlUserTx);
					}
				}

				// This text replaces the one set a few lines above, so it is what lblPlView shows
				// after a comment is added.
				lblPlView.setText("评论:"
						+ String.valueOf(XlInfo.get(0).getIpl() + 1));
				
				Toast.makeText(Xl_Info_View.this,
						"路线评论完成!", Toast.LENGTH_SHORT).show();
				break;

			// These codes only raise failure toasts; no screen state is rolled back.
			case 99:
				Toast.makeText(Xl_Info_View.this, "数据修改失败!",
						Toast.LENGTH_SHORT).show();
				break;
			case 100:
				Toast.makeText(Xl_Info_View.this, "数据删除失败!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Wires every view and listener before starting the load, so the guards and the handler find
	 * their fields set. The route id comes from the "Ifxid" extra.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xl_info_lst_item_read_c);
		AppData = (MyApplication) getApplication();

		imgTx = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_Img);
		imgHyBs = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_ImgHyLx);
		lblName = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblUserName);
		lblWzSj = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblSj);
		lblTitle = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblName);
		lblBz = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblBz);
		lblPlView = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPlView);
		lblZpViwe = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblZp);
		lblPicSl = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPicSl);
		lblTj = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblTj);
		lblSc = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblSc);
		lblPlWrite = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPl);
		ImgPic = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgPic);
		imgLx = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_lblLx);
		imgZf = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgZf);
		imgTj = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgTj);
		imgScSl = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgZp);
		RalPl = (RelativeLayout) findViewById(R.id.relativeLayout5);
		ImgPlUserTx = (CircleImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgPlTx);
		lblPlNr = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPlNr);
		lblPlRq = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPlRq);
		lblPlUserName = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPlName);
		btnFh = (ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_ImgFh);

		lblZf = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblZf);
		lblPf = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPf);
		imgPf =(ImageView) findViewById(R.id.Xl_Info_Lst_Read_C_imgPf);
		lblPfRs = (TextView) findViewById(R.id.Xl_Info_Lst_Read_C_lblPfRs);

		// Lets the layout draw under the status bar.
		setStatusBarFullTransparent();

		// Ipfzt equal to 1 means this user has already rated the route, so the user's own score
		// Iwdfs is shown instead of opening the rating dialog.
		imgPf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				if (XlInfo.get(0).getIpfzt() ==1) {
					Toast.makeText(Xl_Info_View.this, "您已经评过分了,您的评分是:"+XlInfo.get(0).getIwdfs()+"分!", Toast.LENGTH_LONG).show();
				}
				else S_Pf();
			}
		});
		
		// The share popup is inflated once here and reused. Its two icons choose the share scene
		// passed to WXShareUrl.
		view_pop_r_fxview = LayoutInflater.from(this).inflate(
				R.layout.gg_zf, null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview
				.findViewById(R.id.Gg_Zf_ImgPyQ);
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);

		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// Scene argument 0 sends the link to a chat session, and the share address carries
				// the route id with opt=lx.
				WXShareUrl("http://web.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(0).getIxlid())+"&opt=lx",
						XlInfo.get(0).getstrXlMc(),"星途科技为您的出行安全而生", 0);
			}
		});

		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				// Scene argument 1 posts the same link to the timeline.
				WXShareUrl("http://web.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(0).getIxlid())+"&opt=lx",
						XlInfo.get(0).getstrXlMc(),"星途科技为您的出行安全而生", 1);
			}
		});

		// Opens the full description text in Gg_NrView.
		lblBz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent Ita = new Intent();
				Ita.putExtra("nr", lblBz.getText().toString());
				Ita.setClass(Xl_Info_View.this, Gg_NrView.class);
				startActivityForResult(Ita, 0);
			}
		});

		imgZf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				popuwindow_right_view.showAtLocation(
						view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
			}
		});

		// A missing extra yields 0, and the check near the end of onCreate then closes the screen.
		Iid = getIntent().getIntExtra("Ifxid", 0);

		btnFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Opens the full comment list for this route id.
		lblPlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("Ifxid", Iid);
				It.setClass(Xl_Info_View.this, Xl_Pl_Lst.class);
				startActivityForResult(It, 1);
			}
		});

		// Builds a fresh input dialog on each tap. The route id rides on the EditText tag and is
		// parsed back to an int when the comment is confirmed.
		lblPlWrite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				View View_Pl = LayoutInflater.from(Xl_Info_View.this).inflate(
						R.layout.gg_searchnr, null);
				Et = (EditText) View_Pl
						.findViewById(R.id.Gg_SearChNr_txtNr);
				Et.setHeight(200);
				Et.setHint("请输入您要评论的内容...");
				// The comment count is captured now, while the dialog opens.
				Isl = XlInfo.get(0).getIpl();
				Et.setTag(XlInfo.get(0).getIxlid());
				Ad = new AlertDialog.Builder(Xl_Info_View.this)
						.setTitle("评论添加").setView(View_Pl)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (Et.getText().toString().trim()
												.length() > 0) {
											// with a known position the comment is sent through the location helper
											if (AppData.getP_MyInfo().get(0).getUserDx()>0) {
												// Builds the position from the stored UserDx and
												// UserDy values. F_GetWz starts the helper, which
												// reports back to mHandler with code 8.
												LatLng Lg = new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());
												GPS_XlPlAdd Gps_PlAdd = new GPS_XlPlAdd(AppData.getP_MyInfo().get(0).getIUserId(),Xl_Info_View.this, mHandler, 8, Et.getText().toString(), Lg, Integer.parseInt(Et.getTag().toString()),0, Isl);
												Gps_PlAdd.F_GetWz();
												Ad.dismiss();
											}
											else {
												// Without a position, the comment goes through a
												// plain worker thread with empty strings for the
												// position fields, using the same result code 8.
												Data_Xl_Pl_Add D_PlAdd = new Data_Xl_Pl_Add(
														AppData.getP_MyInfo()
																.get(0)
																.getIUserId(),
														Et.getText()
																.toString(),
														Integer.parseInt(Et
																.getTag()
																.toString()),
														Xl_Info_View.this,
														mHandler, 8, "", "", 0, Isl);
												D_PlAdd.start();
												Ad.dismiss();
											}
										} else
											Toast.makeText(Xl_Info_View.this,
													"评论内容不能为空!", Toast.LENGTH_LONG)
													.show();
									}
								}).setNegativeButton("取消", null).create();
				Ad.show();
			}
		});

		lblSc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				if (!lblSc.getText().toString().equals("我的资源")) {
					if (XlInfo.get(0).getIcszt() == 1) {
						String strWhe = "userid="
								+ AppData.getP_MyInfo().get(0).getIUserId()
								+ " and xlid=" + String.valueOf(Iid);
						Data_GgDel D_del = new Data_GgDel(
								strWhe, "User_LxGl_UserFx", mHandler, 0, 0);
						D_del.start();
						lblSc.setText("收藏");
						XlInfo.get(0).setIcszt(0);
					} else {
						Data_Xl_Sc_Add  D_Sc = new Data_Xl_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),XlInfo.get(0).getIxlid(),0,Xl_Info_View.this,mHandler,0);
						D_Sc.start();
						XlInfo.get(0).setIcszt(1);
						lblSc.setText("取消收藏");
						XlInfo.get(0).setIcszt(1);
					}
				}
			}
		});

		// Toggles the favourite unless the label reads "我的资源". Removing deletes the
		// User_LxGl_UserFx row matching this user and Iid; adding starts Data_Xl_Sc_Add. The label
		// and Icszt change at once, without waiting for the worker's result.
		lblSc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				if (!lblSc.getText().toString().equals("我的资源")) {
					if (XlInfo.get(0).getIcszt() == 1) {
						String strWhe = "userid="
								+ AppData.getP_MyInfo().get(0).getIUserId()
								+ " and xlid=" + String.valueOf(Iid);
						Data_GgDel D_del = new Data_GgDel(
								strWhe, "User_LxGl_UserFx", mHandler, 0, 0);
						D_del.start();
						lblSc.setText("收藏");
						XlInfo.get(0).setIcszt(0);
					} else {
						Data_Xl_Sc_Add  D_Sc = new Data_Xl_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),XlInfo.get(0).getIxlid(),0,Xl_Info_View.this,mHandler,0);
						D_Sc.start();
						XlInfo.get(0).setIcszt(1);
						lblSc.setText("取消收藏");
						XlInfo.get(0).setIcszt(1);
					}
				}
			}
		});

		// The icon and the label below both open the waypoint list for this route, with "ind" set
		// to 0.
		imgTj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				Intent It = new Intent();
				It.putExtra("Ifxid", XlInfo.get(0).getIxlid());
				It.putExtra("ind", 0);
				It.setClass(Xl_Info_View.this, Xl_Tj_Lst.class);
				startActivityForResult(It, 1);
			}
		});

		lblTj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				Intent It = new Intent();
				It.putExtra("Ifxid", XlInfo.get(0).getIxlid());
				It.putExtra("ind", 0);
				It.setClass(Xl_Info_View.this, Xl_Tj_Lst.class);
				startActivityForResult(It, 1);
			}
		});

		// Builds three parallel lists for the picture browser: full addresses, bare file names,
		// and captions split from StrZpSm on "wd_" with "hl" removed. For strZp "a,b,c" and
		// StrZpSm "x", the captions become "x", "", "". If there are more captions than pictures,
		// m is negative and nothing is padded.
		lblPicSl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				if (!XlInfo.get(0).getstrZp().equals("")) {
					ArrayList<String> Lst = new ArrayList<String>();
					ArrayList<String> LstMc = new ArrayList<String>();
					ArrayList<String> Arr_Bz = new ArrayList<String>();
					String[] str = XlInfo.get(0).getstrZp().split(",");
					for (int i = 0; i < str.length; i++) {
						Lst.add("http://media.example:8803/" + str[i]);
						LstMc.add(str[i]);
					}

					str = XlInfo.get(0).getStrZpSm().split("wd_");
					if (str.equals(""))
						Arr_Bz.add("");
					for (int i = 0; i < str.length; i++) {
						Arr_Bz.add(str[i].replace("hl", ""));
					}

					// pad captions so every picture has one
					int m = LstMc.size() - Arr_Bz.size();
					for (int i = 0; i < m; i++)
						Arr_Bz.add("");

					imageBrower(0, Lst, 0, LstMc, Arr_Bz);
				}
			}
		});

		// The cover picture opens the same browser, built the same way as the count label's list.
		ImgPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (XlInfo.isEmpty()) return;
				if (!XlInfo.get(0).getstrZp().equals("")) {
					ArrayList<String> Lst = new ArrayList<String>();
					ArrayList<String> LstMc = new ArrayList<String>();
					ArrayList<String> Arr_Bz = new ArrayList<String>();
					String[] str = XlInfo.get(0).getstrZp().split(",");
					for (int i = 0; i < str.length; i++) {
						Lst.add("http://media.example:8803/" + str[i]);
						LstMc.add(str[i]);
					}

					str = XlInfo.get(0).getStrZpSm().split("wd_");
					if (str.equals(""))
						Arr_Bz.add("");
					for (int i = 0; i < str.length; i++) {
						Arr_Bz.add(str[i].replace("hl", ""));
					}

					int m = LstMc.size() - Arr_Bz.size();
					for (int i = 0; i < m; i++)
						Arr_Bz.add("");

					imageBrower(0, Lst, 0, LstMc, Arr_Bz);
				}
			}
		});

		// Without an id nothing can be loaded, so the screen closes. Otherwise the loader is
		// started with the current user id and result code 1 for mHandler.
		if (Iid == 0) {
			Toast.makeText(Xl_Info_View.this,
					"此位置没有任何信息可查阅",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			D_XlLst = new Data_XlLst(this, AppData.getP_MyInfo().get(0)
					.getIUserId(), mHandler, 1, 3, String.valueOf(Iid),
					1, 5, "", "");
			D_XlLst.start();
		}
	}

	/**
	 * Passes the picture lists to ImagePagerActivity as extras. position becomes "image_index" and
	 * ip becomes "ipos"; the lists must stay index-aligned.
	 */
	protected void imageBrower(int position,ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 1);
		intent.putExtra("urlsm", urlsSm);
		startActivityForResult(intent, 0);
	}

	/**
	 * Loads an image asynchronously into the given view with Universal Image Loader, showing a
	 * loading image and a failure image. Results are cached in memory and on disk, and RGB_565
	 * uses two bytes per pixel instead of four.
	 */
	@SuppressWarnings("deprecation")
	private void F_ViewTx(String strUrl, ImageView img) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

	/**
	 * From Lollipop on, the layout extends under a fully transparent status bar. On KitKat only
	 * the translucent flag is available, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Creates and registers the WeChat API on every call and shows a toast when the client is
	 * missing. Otherwise it sends a webpage message with the app logo as thumbnail. IsendLx equal
	 * to 1 selects the timeline and any other value selects a chat session, and the transaction id
	 * is the current time in milliseconds.
	 */
	public void WXShareUrl(String url, String title, String descroption,
			int IsendLx) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		if (!api.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;

			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.t_logo);
			msg.setThumbImage(thumb);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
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

	/**
	 * Shows a rating dialog whose label follows the SeekBar value. The confirm action sits on the
	 * dialog's negative button slot, and the positive slot only closes the dialog.
	 */
	public void S_Pf() {
		Pf_View = View.inflate(Xl_Info_View.this, R.layout.gg_pf, null);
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
				Pf_lblFs.setText(String.valueOf(Pf_SbPf.getProgress()) + "分");
			}
		});

		Ad = new AlertDialog.Builder(Xl_Info_View.this)
				.setTitle("请打分").setView(Pf_View)
				.setPositiveButton("取消", null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the score with the route id and the user id cast to int. The
						// worker's reply reaches mHandler, which has no case for code 0.
						Data_GgPf D_pf = new Data_GgPf(Pf_SbPf.getProgress(),1,XlInfo.get(0).getIxlid(),(int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,Xl_Info_View.this,0);
						D_pf.start();
						
						Toast.makeText(Xl_Info_View.this, "您的评分已完成!", Toast.LENGTH_LONG).show();
						// Updates the local state without waiting for the server. The rater count
						// goes up by one, and Strpf becomes the integer score, so a progress of 7
						// shows "7分". A progress of 0 gives "0", which does not match "0.00", so
						// the label shows "0分".
						XlInfo.get(0).setIpfrs(XlInfo.get(0).getIpfrs()+1);
						XlInfo.get(0).setStrpf(String.valueOf(Pf_SbPf.getProgress()));;
						XlInfo.get(0).setIwdfs(Pf_SbPf.getProgress());
						XlInfo.get(0).setIpfzt(1);
						if (XlInfo.get(0).getStrpf().equals("0.00")) {
							lblPf.setText("未评分");
						}
						else lblPf.setText(XlInfo.get(0).getStrpf() + "分");
						lblPfRs.setText(String
								.valueOf( XlInfo.get(0).getIpfrs())+"人");
					}
				}).create();
		Ad.show();
	}

}
