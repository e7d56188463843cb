/*
 * Shows the details of one trip. onCreate binds the views, reads the trip id from the intent extra
 * "xcid" and calls F_Ref, whose loader reports back through mHandler. Handler case 1 copies the
 * loaded list into XlInfo and fills every label and image from its first element. Most click
 * listeners read XlInfo.get(0), so they rely on that load having finished. The comment, like and
 * rating actions start a background data object with mHandler and change the shown numbers at once
 * without waiting for a reply; failures come back later as handler toasts.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.SpView_Lst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
* 行程信息
*/
public class XcGl_Info_View extends Activity {
	/**
	 * Application object; the current user is always taken from getP_MyInfo().get(0), for the user
	 * id, user name and avatar.
	 */
	public MyApplication AppData;
	/**
	 * Loader built by F_Ref; handler case 1 reads its result, so it must be assigned before that
	 * message is handled.
	 */
	private Data_XcGl_Lst    D_XlLst;
	private Data_XcGl_Video_Lst D_v;	
	private EditText Et;
	private int Ixcid;
	/**
	 * Replaced wholesale in handler case 1; all display and click code uses only element 0, and
	 * the list is empty until the first load arrives.
	 */
	private ArrayList<Item_XcGl> XlInfo=new ArrayList<Item_XcGl>();
	private ArrayList<String> ArrUrl = new ArrayList<String>();
	private TextView lblXcMc,lblFbSj,lblXcMs,lblUserName,lblXcPlSl,lblPlNr,lblPlRq,lblPlUserName,lblXcXl,lblXcWz,lblXx,lblXcScSl,lblPfRs;
	private TextView lblPicSl,lblSpSl,lblWyPl,lblXcDzSl,lblPf,Pf_lblFs;
	private ImageView imgXcWz,imgXcXl,ImgHyBs,ImgPic,imgDzSl,imgXcZf,ImgUserTx,btnFh,imgPf;
	private CircleImageView ImgPlUserTx;
	private ImageView imgGz;
	private RelativeLayout LayPl;
	private TableLayout LayTab;
	private AlertDialog Ad;
	/**
	 * Like count kept as text; it stays null until handler case 1 fills it, which the like
	 * listener checks before doing anything.
	 */
	private String strDzSl;
	private View view_pop_r_fxview,Pf_View;
	/**
	 * Share sheet built once in onCreate and reused each time the share icon is tapped.
	 */
	private PopupWindow popuwindow_right_view;
	private ImageView Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ;
	private ImageView lblXcLx;
	private SeekBar Pf_SbPf;
	/**
	 * Recreated and re-registered on every call to WXShareUrl.
	 */
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState); 
	  setContentView(R.layout.xcgl_lst_item_view);
	  AppData=(MyApplication)getApplication();
	  setStatusBarFullTransparent();
	  
	  //---------------------    
	  this.lblXcMc = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblName);
	  this.lblFbSj = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblSj);
	  this.lblXcMs = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblBz);
	  this.lblXcXl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblXcLx);
	  this.lblXcWz = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblXcWz);
	  this.imgXcWz = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgWz);
	  this.lblUserName = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblUserName);
	  this.lblXcLx = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_lblLx);
	  this.imgXcXl = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgLx);  
	  this.ImgHyBs = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgHyBs);  
	  this.lblXx = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblXcTs);
	  this.lblPicSl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPicSl);
	  this.lblSpSl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblSpSl);	  
	  this.ImgPic = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgPic);
	  this.ImgUserTx = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_Img);
	  this.lblPlNr = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPlNr);
	  this.lblPlRq = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPlRq);
	  this.lblPlUserName = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPlUserName);
	  this.ImgPlUserTx = (CircleImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgPlIco);
	  this.LayPl = (RelativeLayout) this.findViewById(R.id.XcGl_Lst_Item_View_LayPl);
	  this.lblXcPlSl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblGdPl);
	  this.lblWyPl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblWyPl);
	  this.lblXcDzSl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblXcDzSl);
	  this.imgDzSl = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgDz);
	  this.imgXcZf= (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgXcZf);
	  this.lblXcScSl = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblScSl);
	  this.btnFh= (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_ImgFh);
	  this.lblPf = (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPf);
	  this.imgPf = (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgPf);
	  this.lblPfRs= (TextView) this.findViewById(R.id.XcGl_Lst_Item_View_lblPfRs);
	  this.imgGz= (ImageView) this.findViewById(R.id.XcGl_Lst_Item_View_imgGz);
	  
	  
	  //-----------------------------------------------------
	  Ixcid=this.getIntent().getIntExtra("xcid", 0);
	  if (Ixcid==0 ) {
		  finish();
	  }
	  view_pop_r_fxview= LayoutInflater.from(this).inflate(R.layout.gg_zf, null);
	  Img_Pop_R_FxView_WxPy= (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
	  Img_Pop_R_FxView_WxPyQ= (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
	  // Full-width, content-height popup; focusable so it takes key input such as Back while it is
	  // shown.
	  popuwindow_right_view = new PopupWindow(view_pop_r_fxview,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	  popuwindow_right_view.setFocusable(true); 
	  
	  // Both share icons close the sheet first, skip silently if no trip is loaded yet, and share
	  // the same trip link and title; only the last argument differs: 0 here (chat), 1 below
	  // (timeline).
	  Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				if (XlInfo.isEmpty()) return;
				WXShareUrl("http://site.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(0).getIxcid())+"&opt=xc",
						   XlInfo.get(0).getStrXcMc(),"示例出行为您的出行安全而生",0);								
			}
		});
	  Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				  popuwindow_right_view.dismiss();
				  if (XlInfo.isEmpty()) return;
				  WXShareUrl("http://site.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(0).getIxcid())+"&opt=xc",
						  	 XlInfo.get(0).getStrXcMc(),"示例出行为您的出行安全而生",1);					
			}
		});
//-----------------------------------------------------	  	  
	  this.imgXcZf.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				  // Opens the share sheet at the bottom edge; the two icons inside it pick the
				  // share target.
				  popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
			}
		});  
	  
	  this.btnFh.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				finish();				
			}
		});  
	  
	  
//---------------------评论-------------------------
	  this.lblWyPl.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {					
				// A fresh layout is inflated on every tap and Et is reassigned, so the OK handler
				// always reads this dialog's text box.
				View addView = View.inflate(XcGl_Info_View.this, R.layout.fx_pl_add, null);
				Et = (EditText)addView.findViewById(R.id.Fx_Pl_Add_txtAdd);						
				AlertDialog addDialog = new AlertDialog.Builder(XcGl_Info_View.this).setTitle("添加评论").setView(
						addView).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {							
								// Trimming makes whitespace-only input count as empty.
								if (Et.getText().toString().trim().equals("")) {
									Toast.makeText(XcGl_Info_View.this, "评论内容不能为空!", Toast.LENGTH_LONG).show(); 
								}
								else {
									// Sends the comment in the background with the user id, text
									// and trip id; a failure comes back to mHandler as case 102.
									Data_XcGl_Pl_Add D_PlAdd =new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(),
																	Et.getText().toString(),"0", String.valueOf(XlInfo.get(0).getIxcid()),
																	"0",XcGl_Info_View.this,mHandler,0,0);
									D_PlAdd.start();
									
									//更新显示的最新评论 								
									Date date = new Date(); 									
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
									String time = format.format(date); 
									XlInfo.get(0).setStrPlNr(Et.getText().toString());
									XlInfo.get(0).setStrPlRq(time);
									XlInfo.get(0).setStrPlUserTx("");
									XlInfo.get(0).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
									// The count must hold a decimal integer string, or
									// Integer.valueOf throws; for example "3" becomes "4".
									XlInfo.get(0).setStrXcPlSl(  String.valueOf(Integer.valueOf(XlInfo.get(0).getStrXcPlSl()).intValue()+1));
									LayPl.setVisibility(View.VISIBLE);
									lblPlNr.setText(XlInfo.get(0).getStrPlNr());
									lblPlRq.setText(XlInfo.get(0).getStrPlRq());
									lblPlUserName.setText(XlInfo.get(0).getStrPlUser());
									if (AppData.getP_MyInfo().get(0).getStrUserTx().equals("")) {
										ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
									}
									else {
										if (AppData.getP_MyInfo().get(0).getStrUserTx().contains("http://")) {	
											F_ViewTx(AppData.getP_MyInfo().get(0).getStrUserTx(),ImgPlUserTx);
										}
										else {
											F_ViewTx("http://files.example:8803/"+AppData.getP_MyInfo().get(0).getStrUserTx(),ImgPlUserTx);
										}	
									}										
									
									
									Toast.makeText(XcGl_Info_View.this, "感谢您的评论与支持!",Toast.LENGTH_LONG).show();
									dialog.dismiss();
								}
							}
						}).setNegativeButton("取消", null).create();
				addDialog.show();					
			}
		});
	  
	  // This icon and imgXcWz open the same screen with the trip name and id; only Itype differs
	  // (1 here, 0 there), and Irqid is always 0.
	  this.imgXcXl.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {											
				Intent intent = new Intent();
				intent.putExtra("Itype", 1);
				intent.putExtra("xcmc", XlInfo.get(0).getStrXcMc());
				intent.putExtra("Ixcid", XlInfo.get(0).getIxcid());
				intent.putExtra("Irqid", 0);
				intent.setClass(XcGl_Info_View.this, XcGl_Info_Lst_Lx_Fx.class);
				XcGl_Info_View.this.startActivityForResult(intent, 0);
			}
		}); 
	  
	  this.imgXcWz.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("Itype", 0);
				intent.putExtra("xcmc", XlInfo.get(0).getStrXcMc());
				intent.putExtra("Ixcid", XlInfo.get(0).getIxcid());
				intent.putExtra("Irqid", 0);
				intent.setClass(XcGl_Info_View.this, XcGl_Info_Lst_Lx_Fx.class);
				XcGl_Info_View.this.startActivityForResult(intent, 0);			
				
			
			}
		}); 						
	  
	  // The description and the name labels both open Gg_NrView with the full text in the extra
	  // "nr".
	  this.lblXcMs.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("nr", XlInfo.get(0).getStrXcMs());
				intent.setClass(XcGl_Info_View.this, Gg_NrView.class);
				XcGl_Info_View.this.startActivityForResult(intent, 0);			
			}
		}); 
	  
	  this.lblXcMc.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {																			
				Intent intent = new Intent();
				intent.putExtra("nr", XlInfo.get(0).getStrXcMc());
				intent.setClass(XcGl_Info_View.this, Gg_NrView.class);
				XcGl_Info_View.this.startActivityForResult(intent, 0);			               					
			}
		});  
	  //-----------

	  
		this.lblXx.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {											
				String strPic="";
				// Only the first comma-separated entry of getStrPic is used, as a cover image,
				// e.g. "a.jpg, b.jpg" gives prefix plus "a.jpg"; with no pictures, an empty string
				// is passed.
				if (!XlInfo.get(0).getStrPic().equals("")) {						
					ArrUrl=new ArrayList<String>();
					String[] strM=XlInfo.get(0).getStrPic().split(",");
					strPic="http://files.example:8803/"+strM[0].trim();							
				}
				Intent intent = new Intent();
				intent.putExtra("xcid", XlInfo.get(0).getIxcid());
				intent.putExtra("xcmc", XlInfo.get(0).getStrXcMc());
				intent.putExtra("xcpic", strPic);
				intent.setClass(XcGl_Info_View.this, XcGl_Info_Lst_Rq_Fx.class);
				XcGl_Info_View.this.startActivityForResult(intent, 0);			  
			}
		});
		
	  
			//图片名称--图片列表
			this.lblPicSl.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {						
					// The photo list opens only when the photo count is positive; otherwise a
					// toast says no photos were uploaded. The image below behaves the same way.
					if (XlInfo.get(0).getIzpsl()>0) {							
						Intent intent = new Intent();
						intent.putExtra("xcid",XlInfo.get(0).getIxcid());
						intent.putExtra("xcmc", XlInfo.get(0).getStrXcMc());
						intent.putExtra("type", 0);
						intent.putExtra("jhid", 0);
						intent.setClass(XcGl_Info_View.this, Gg_PhotoLst.class);
						XcGl_Info_View.this.startActivityForResult(intent, 0);	
					}
					else {
						Toast.makeText(XcGl_Info_View.this, "此行程未上传照片!", Toast.LENGTH_LONG).show();
					}
				}
			});			
		  
			//图片--图片列表
			ImgPic.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {
					if (XlInfo.get(0).getIzpsl()>0) {							
						Intent intent = new Intent();
						intent.putExtra("xcid",XlInfo.get(0).getIxcid());
						intent.putExtra("xcmc", XlInfo.get(0).getStrXcMc());
						intent.putExtra("type", 0);
						intent.putExtra("jhid", 0);
						intent.setClass(XcGl_Info_View.this, Gg_PhotoLst.class);
						XcGl_Info_View.this.startActivityForResult(intent, 0);	
					}else {
						Toast.makeText(XcGl_Info_View.this, "此行程未上传照片!", Toast.LENGTH_LONG).show();
					}
				}
			});			
		
			
		//----------------------点赞	
			this.imgDzSl.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {						
					// Each tap sends a DzSl=DzSl+1 update for the row XcID=Ixcid and bumps the
					// shown count locally, e.g. "12" becomes "13"; this code sets no per-user
					// limit, so repeated taps keep adding. A failure arrives as case 105.
					if (strDzSl == null) return;
					Data_GgEdit dzEdit = new Data_GgEdit("User_XcGl","XcID="+String.valueOf(Ixcid),
														 "DzSl=DzSl+1",mHandler,XcGl_Info_View.this,0,0);
					dzEdit.start();
					strDzSl=  String.valueOf(Integer.valueOf(strDzSl).intValue()+1);
					lblXcDzSl.setText(strDzSl);
				}
			});
			
			//----------------------评论列表	
			this.lblXcPlSl.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {						
					// Opens the full comment list for this trip, with jhid and zpid set to 0.
					Intent intent = new Intent();
					intent.putExtra("xcid", XlInfo.get(0).getIxcid());
					intent.putExtra("jhid", 0);
					intent.putExtra("zpid", 0);					
					intent.setClass(XcGl_Info_View.this, XcGl_Pl_Lst.class);
					XcGl_Info_View.this.startActivityForResult(intent, 0);				
				}
			});
			
			this.lblSpSl.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {							
						Intent intent = new Intent();
						intent.putExtra("xcid", XlInfo.get(0).getIxcid());
						intent.putExtra("jhid", 0);
						intent.setClass(XcGl_Info_View.this, SpView_Lst.class);
						XcGl_Info_View.this.startActivityForResult(intent, 0);	
				}
			});
			
		
		////---------------------------计算评分
			this.imgPf.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {
					// Isfpf of 1 marks an existing rating, and the toast shows getIwdpf. Otherwise
					// case 36 is posted, so the handler calls S_Pf on a later pass of the UI
					// message loop.
					if (XlInfo.get(0).getIsfpf()==1) {  			//已经评分不允许继续评分
						Toast.makeText(XcGl_Info_View.this, "您已经评过分了,您的评分是:"+XlInfo.get(0).getIwdpf()+"分!", Toast.LENGTH_LONG).show();
					}
					else {
						Message msg=new Message();
						msg.what=36;
						mHandler.sendMessage(msg);				
					}
				}
		    });
	  
		//----------------取线路                          
		F_Ref();
	}
	
	
	//-------------刷新数据
	private void F_Ref() {		
			
		//线路列表	
		D_XlLst=new Data_XcGl_Lst(XcGl_Info_View.this,0L,mHandler,1,2,Ixcid,1,"","全部",0);
		D_XlLst.start();		//行程列表读取	
	}	
	
	
	
	//----------显示图片
	protected void imageBrower(int position, ArrayList<String> imageUrls,int itemPos,
							   ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		// Opens the image pager at the given position with the URL list and two parallel lists
		// passed as "urldz" and "urlsm"; ilx is fixed at 2 and iopt at 0.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos",itemPos); 
		intent.putExtra("iopt",0);
		intent.putExtra("image_urls", imageUrls);			//传过去的图片地址列表
		intent.putExtra("image_index", position);			//图片位置
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 2);
		intent.putExtra("urlsm", urlsSm);
		startActivityForResult(intent, 0);	
	}
	
	//---------------显示头像--------------------
	private void F_ViewTx(String strUrl,ImageView img) {		
		// Universal Image Loader shows a loading drawable while fetching and a failure drawable on
		// error, caches in memory and on disk, and decodes to RGB_565, which uses 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.t_gg_loading7) 	//设置图片在下载期间显示的图片
												 .showImageOnFail(R.drawable.t_gg_wrong7) 			//设置图片加载/解码过程中错误时候显示的图片
												 .cacheInMemory(true) 								//是否緩存都內存中
												 .cacheOnDisk(true) 								//是否緩存都SD卡中
												 .bitmapConfig(Bitmap.Config.RGB_565)
												 .build(); 										//构建完成
		ImageLoader.getInstance().displayImage(strUrl, img, options); 							//显示图片
	}
	
	
	
	//-----------状态栏全透明--------------------------------------------
	protected void setStatusBarFullTransparent() {
		// On Lollipop and later, the app draws under a fully transparent status bar; on KitKat
		// only the translucent-status flag exists, so the bar is tinted rather than clear; older
		// versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	
	
	
	
	//----事件处理过程-------------
	public Handler mHandler = new Handler() {
		// Created on the activity's thread, so messages from the background data objects are
		// handled on the UI thread, where views may be updated.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:    				//行程列表读取
				XlInfo=D_XlLst.getXlInfo();
				// The imgGz icon is shown only when Isfgz is 0.
				if (XlInfo.get(0).getIsfgz()==0) {
					imgGz.setVisibility(View.VISIBLE);
				}
				else {
					imgGz.setVisibility(View.GONE);
				}
				//行程天数
				if (!XlInfo.get(0).getStrxcRq().equals("")) {
					lblXx.setText("共"+XlInfo.get(0).getStrxcRq()+"天");
				}  
				else {
					lblXx.setText("还没规划");
				}	
				
				//名称
				//---------
				lblXcMc.setText(XlInfo.get(0).getStrXcMc());
				//发布时间
				lblFbSj.setText(XlInfo.get(0).getStrFbSj());
				//评论数
				
				if (XlInfo.get(0).getStrXcPlSl().equals("0")) {//没有评论
					//评论数量
					lblXcPlSl.setVisibility(View.VISIBLE);
					//再没有评论时显示更多评论
					lblXcPlSl.setText("更多评论");
					LayPl.setVisibility(View.GONE);
				}
				else {
					// The count is compared as the string "0"; any other value shows it in the
					// more-comments label and reveals the latest-comment block.
					lblXcPlSl.setText("更多评论查阅("+XlInfo.get(0).getStrXcPlSl()+")");
					LayPl.setVisibility(View.VISIBLE);
					lblPlNr.setText(XlInfo.get(0).getStrPlNr());
					lblPlRq.setText(XlInfo.get(0).getStrPlRq());
					lblPlUserName.setText(XlInfo.get(0).getStrPlUser());	
				}
				// The commenter's avatar is set even when the comment block is hidden, using the
				// same three-way URL rule as the comment dialog.
				if (XlInfo.get(0).getStrPlUserTx().equals("")) {
					ImgPlUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				}
				else {
					if (XlInfo.get(0).getStrPlUserTx().contains("http://")) {	
						F_ViewTx(XlInfo.get(0).getStrPlUserTx(),ImgPlUserTx);
					}
					else {
						F_ViewTx("http://files.example:8803/"+XlInfo.get(0).getStrPlUserTx(),ImgPlUserTx);
					}	
				}										
				
				//行程说明
				if (XlInfo.get(0).getStrXcMs().equals("")) {
					lblXcMs.setVisibility(View.GONE);
				}
				else {
					lblXcMs.setVisibility(View.VISIBLE);
					lblXcMs.setText(XlInfo.get(0).getStrXcMs());
				}
				//姓名
				lblUserName.setText(XlInfo.get(0).getStrUserName());
				//行程线路
				if (XlInfo.get(0).getStrXcLxSl().equals("")) {
					lblXcXl.setText("0");
				}
				else {
					lblXcXl.setText(String.valueOf(XlInfo.get(0).getStrXcLxSl()));
				}
				//位置有无
				if (XlInfo.get(0).getStrXcWzSl().equals("")) {
					lblXcWz.setText("0");
				}
				else {
					lblXcWz.setText(String.valueOf(XlInfo.get(0).getStrXcWzSl()));
				}
				//-------------------------------------------------------------------------------------------------------------------------
				//-------------------------------------------------------------------------------------------------------------------------
				//发布人头像
				//------
				if (XlInfo.get(0).getStrUserTx().equals("")) {
					ImgUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				}
				else {
					// Unlike the commenter avatar, the publisher avatar is always given the
					// file-server prefix.
					F_ViewTx("http://files.example:8803/"+XlInfo.get(0).getStrUserTx(),ImgUserTx);
				}
				//---------------------------------
				
				//行程类型
				if (XlInfo.get(0).getStrXcLx().equals("自驾游行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_zjy);
				}
				if (XlInfo.get(0).getStrXcLx().equals("运输行程")||XlInfo.get(0).getStrXcLx().equals("配送行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_yszx);
				}
				if (XlInfo.get(0).getStrXcLx().equals("徒步探险")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_tbtx);
				}
				if (XlInfo.get(0).getStrXcLx().equals("任务行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_rwxc);
				}
				if (XlInfo.get(0).getStrXcLx().equals("旅游行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_ly);
				}
				if (XlInfo.get(0).getStrXcLx().equals("活动组织行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_hd);
				}
				if (XlInfo.get(0).getStrXcLx().equals("营队行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_yd);
				}
				if (XlInfo.get(0).getStrXcLx().equals("科研考察行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_ky);
				}
				if (XlInfo.get(0).getStrXcLx().equals("教育学习行程")) {
					lblXcLx.setImageResource(R.drawable.t_lxgl_xuex);
				}

				//-----------------------------
				lblPicSl.setText("图0张");
				String strPIcDz="";
				// The cover comes from the first entry of getstrZpDzAll, but the count label uses
				// getIzpsl, not the number of split entries; with no addresses the label stays
				// "图0张" and a default image is shown.
				if (!XlInfo.get(0).getstrZpDzAll().equals("")) { 		
					ArrUrl=new ArrayList<String>();
					String[] strM=XlInfo.get(0).getstrZpDzAll().split(",");
					strPIcDz="http://files.example:8803/"+strM[0].trim();					
					lblPicSl.setText("图"+String.valueOf(XlInfo.get(0).getIzpsl())+"张");
				}
				
				if (strPIcDz.equals("")) {
					ImgPic.setImageResource(R.drawable.t_xcgl_mr);
				}
				else {
					//加载网络图像区域----------------------
					F_ViewTx(strPIcDz,ImgPic);
				}
				// The video label is hidden when the count is 0 or less.
				if (XlInfo.get(0).getIspsl()>0) {
					lblSpSl.setText("视频"+String.valueOf(XlInfo.get(0).getIspsl())+"个");
					lblSpSl.setVisibility(View.VISIBLE);
				}
				else {
					lblSpSl.setVisibility(View.GONE);
				}
				
				//点赞数量
				lblXcScSl.setText(String.valueOf(XlInfo.get(0).getIscsl()));
				// Keeps the like count for the like listener, which also unblocks its null guard.
				strDzSl=XlInfo.get(0).getStrXcDzSl();
				lblXcDzSl.setText(strDzSl);
				//------会员标识
				if (XlInfo.get(0).getIhylx()>0) {
					switch(XlInfo.get(0).getIhylx()) {
						case 1:
							ImgHyBs.setImageResource(R.drawable.t_gg_vip9);
							break;
						case 2:
							ImgHyBs.setImageResource(R.drawable.t_gg_vip4);
							break;				         
					}
					ImgHyBs.setVisibility(View.VISIBLE);
				}	
				else {			//无会员
					ImgHyBs.setVisibility(View.GONE);
				}
				
				//--------------------------------------										
				if (XlInfo.get(0).getStrXcPf().equals("0.00")) {
					lblPf.setText("未评分");
				}
				else {
					lblPf.setText(String.valueOf(XlInfo.get(0).getStrXcPf())+"分");
				}	
				lblPfRs.setText(String.valueOf(String.valueOf(XlInfo.get(0).getIpfrs()))+"人");				
				break;					
			case 35:    				// 视频列表读取
				// An empty type from D_v gives a no-video toast; otherwise the video list opens
				// for this trip.
				if (D_v.getStrType().equals("")) {
					Toast.makeText(XcGl_Info_View.this, "此行程没有视频信息!", Toast.LENGTH_LONG).show();
				}
				else {
					Intent intent = new Intent();
					intent.putExtra("xcid", XlInfo.get(0).getIxcid());
					intent.putExtra("jhid", 0);
					intent.setClass(XcGl_Info_View.this, SpView_Lst.class);
					XcGl_Info_View.this.startActivityForResult(intent, 0);
				}
				break;				
			case 36:    				// 评分
				// Reached from the rating icon, so the dialog is built on the UI thread.
				S_Pf();						//加载评分
				break;		
			// Each failure code from a background task maps to a fixed toast; unknown codes fall
			// through with no effect.
			case 99:    				// 读取失败
				Toast.makeText(XcGl_Info_View.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;
			case 100:    				// 删除失败
				Toast.makeText(XcGl_Info_View.this, "数据删除失败!", Toast.LENGTH_LONG).show();
				break;
			case 105:    				// 点赞失败
				Toast.makeText(XcGl_Info_View.this, "点赞处理失败!", Toast.LENGTH_LONG).show();
				break;
			case 102:    				// 评论添加失败
				Toast.makeText(XcGl_Info_View.this, "评论数据添加失败,请重新添加!", Toast.LENGTH_LONG).show();
				break;		
			}
			super.handleMessage(msg);
		}
	};		
			
	
		
	//   微信分享
	public void WXShareUrl(String url,String title,String descroption,int IsendLx ) {
		// The API is created and registered on every share, just before use.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");		
		api.registerApp("YOUR_WX_APP_ID");		
			
		// 判断用户是否安装微信客户端
		if (!api.isWXAppInstalled()) {
			Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
		} else {

			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption; 
			// The thumbnail is decoded from a bundled drawable on each call.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
	
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 1 posts to the timeline; any other value, including 0, sends to a chat.
			if (IsendLx==1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			
			api.sendReq(req);
		}
	}
	
	
	//   评分
	public void S_Pf() {
				//------------------------------绑定评分内容	
				Pf_View = View.inflate(this, R.layout.gg_pf, null);							
				// The rating view is inflated fresh on each call, so the label and SeekBar fields
				// always point at the dialog currently shown.
				Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf); 
				Pf_SbPf = (SeekBar) Pf_View.findViewById( R.id.Gg_Pf_SbDf);
		    //------------------------------------------------------------------
				Pf_SbPf.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		    			
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
					
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					
					public void onProgressChanged(SeekBar seekBar, int progress,
												  boolean fromUser) {
						// The label follows the bar, e.g. progress 7 shows "7分".
						Pf_lblFs.setText(String.valueOf(String.valueOf(Pf_SbPf.getProgress()))+"分");				
					}
				});
			
				//---------
				Ad = new AlertDialog.Builder(this).setTitle("请打分").setView( 
				Pf_View).setPositiveButton("取消", 
				null).setNegativeButton("确定", 
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
						//---------更新数据库
						Data_GgPf  D_pf=new Data_GgPf(Pf_SbPf.getProgress(),2,XlInfo.get(0).getIxcid(),(int) AppData.getP_MyInfo().get(0).getIUserId(),mHandler,XcGl_Info_View.this,0);
						D_pf.start();
						Toast.makeText(XcGl_Info_View.this, "您的评分已完成!", Toast.LENGTH_LONG).show();
						// Optimistic update: adds one rater, stores this user's score as the shown
						// score (e.g. progress 8 shows "8分") and sets Isfpf to 1, so the rating
						// icon now reports an existing rating instead of opening the dialog again.
						XlInfo.get(0).setIpfrs(XlInfo.get(0).getIpfrs()+1);
						XlInfo.get(0).setIwdfs(Pf_SbPf.getProgress());
						XlInfo.get(0).setStrXcPf(String.valueOf(Pf_SbPf.getProgress()));
						XlInfo.get(0).setIsfpf(1);
						
						//--------------------------------------										
						if (XlInfo.get(0).getStrXcPf().equals("0.00")) {
							lblPf.setText("未评分");
						}
						else {
							lblPf.setText(String.valueOf(XlInfo.get(0).getStrXcPf())+"分");
						}	
						lblPfRs.setText(String.valueOf(String.valueOf(XlInfo.get(0).getIpfrs()))+"人");	
					} 
				}).create(); 
				Ad.show();															
	}
	
	
		
}
