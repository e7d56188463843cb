/*
 * Shows a paged list of follow records for the signed-in user, with pull-to-refresh, load-more,
 * and a bottom menu for each row. Every fetch result and UI trigger goes through mHandler as a
 * numbered message. F_Ref starts a Data_YdGzLst fetch tagged 1 for the first load, 25 for a
 * refresh or 26 for the next page. Pull gestures post 30 and 20, row taps post 33, and the friend
 * check posts 34. BjInfo is the list the adapter reads, while BjInfo_tmp, B_Load, I_load and Ipage
 * carry paging state between messages.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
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
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SendMsg_Add;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yd_Lst_GzMy extends Activity {
	
	/**
	 * Shared application state. getP_MyInfo().get(0) is read throughout for the signed-in user's
	 * id, name and screen scale factor, so that list must be non-empty before this screen opens.
	 */
	public MyApplication AppData; 
	
	private boolean isPos = true;
	private AlertDialog Ad;
	private PopupWindow Pop_Menu;
	private int Icyzt = 0;
	private PopupWindow popuwindow;
	private View Vpop,V_Tx,Vmenu;
	private TextView txtTitle;
	private RefreshListView Lst;
	private int Igetcount = 0;
	/**
	 * Index into BjInfo of the row whose menu is open; it is set by message 33 and read by the
	 * menu actions.
	 */
	private int Ipos = 0;
	/**
	 * Page number sent with each fetch. It is reset to 1 on the first load and on refresh, and
	 * incremented before each load-more.
	 */
	private int Ipage;
	private Adpbase Adp;
	private ImageView btnFh,imgSel_WzGx,txtUserTx,ImgTx;
	private RelativeLayout RelTx;
	private TextView lblPopQx,lblBjMc,lblYxMc,txtUserNc;
	private EditText txtUserDh,txtUserSsCs;
	private Adp_MoreMenu Adp_Menu;
	/**
	 * Id and name of the row owner from the last 33 message. The gift action and the -1 branch of
	 * message 34 use these instead of reading BjInfo.
	 */
	private int IgzrId = 0;
	private String strStuName = "";
	private Data_PdSfHy D_PdHy;
	/**
	 * Toggled between 1 and 0 by imgSel_WzGx in the add-friend dialog and passed to
	 * Data_StuToHyAdd. It is reset to 1 each time the dialog is built.
	 */
	private  int  Iwzgx = 1;
	private  int I_Ms ;
	private GridView Gv;
	private String StrLx;
	private RelativeLayout.LayoutParams linearParams;
	/**
	 * Rows currently bound to the adapter. The adapter holds this same list object, so it is
	 * cleared and refilled rather than replaced.
	 */
	private ArrayList<Item_YdGzMy> BjInfo = new ArrayList<>();
	/**
	 * Rows accumulated across pages; after each fetch, BjInfo is refilled from it.
	 */
	private ArrayList<Item_YdGzMy> BjInfo_tmp = new ArrayList<>();
	private Item_YdGzMy item;
	/**
	 * The most recent fetch. Handler cases read its getxInfo(), so a newer F_Ref call replaces the
	 * result they see.
	 */
	private Data_YdGzLst D_Gz;
	/**
	 * 1 while a pull refresh is in flight, 0 otherwise; cases 20 and 30 refuse to start a new load
	 * while it is 1.
	 */
	private int I_load;
	/**
	 * True when the last page returned a row count other than 20, which stops further pages from
	 * being requested.
	 */
	private boolean B_Load;
	private int Isize;
	private String strWhe;
	/**
	 * Menu labels. The grid click handler matches the tapped label text against these exact
	 * strings, so changing one here without changing the comparisons disables that action. Imenu
	 * gives the icon for each label by index, and ImenuSl is passed alongside to Adp_MoreMenu.
	 */
	private String[] strMenu = { "飞信Ta", "加为好友", "赠送礼物" };
	private int[] Imenu = { R.drawable.t_gg_menu_qt311,
			R.drawable.t_gg_menu_qt38, R.drawable.t_gg_menu_pic3 };
	private int[] ImenuSl = new int[3];
	
	private String[] strCsMc;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_bjinfo_lst_a);
        AppData = (MyApplication)getApplication(); 
         setStatusBarFullTransparent();
        btnFh = (ImageView)this.findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
        
        txtTitle = (TextView)this.findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		txtTitle.setText("运动关注我的人");
        Lst =(RefreshListView)this.findViewById(R.id.Cl_BjInfo_Lst_Lv);
       
		this.Ipage = 1;
		
		// Full-screen photo popup; a tap on its RelTx layout closes it.
		V_Tx = LayoutInflater.from(this).inflate(R.layout.gg_photo_c, null);
		popuwindow = new PopupWindow(V_Tx, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popuwindow.setFocusable(true);
		ImgTx = (ImageView) V_Tx.findViewById(R.id.Gg_img_photo_C);
		RelTx = (RelativeLayout) V_Tx.findViewById(R.id.Gg_Rel_photo_C);
		RelTx.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popuwindow.dismiss();
			}
		});
		 // 弹出更多菜单
		Vmenu = LayoutInflater.from(this).inflate(
				R.layout.gg_moremenu_lst, null);
		Pop_Menu = new PopupWindow(Vmenu,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		// The background drawable, together with setFocusable, lets the popup close on touches
		// outside it.
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu
				.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView)Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
		});
		Gv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Pop_Menu.dismiss();
						// The action is chosen by the label text of the tapped cell, not by its
						// position.
						TextView tv = (TextView) view
								.findViewById(R.id.Fx_Main_Txt_Title);
						Intent It = new Intent();
						if (tv.getText().toString().equals("飞信Ta")) {

							// These extras describe the row at Ipos; fxly 2 and the fixed origin
							// text are passed to Yd_Fx_Add as they stand.
							It.putExtra("jsrid",
									BjInfo.get(Ipos)
											.getIgzrId());
							It.putExtra("jsrname",
									BjInfo.get(Ipos)
											.getstrGzR());
							It.putExtra("jsrsex",
									BjInfo.get(Ipos)
											.getstrGzRXb());
							It.putExtra("jsrtx",
									BjInfo.get(Ipos)
											.getstrGzTx());
							It.putExtra("jsrly", "来自被关注的人");
							It.putExtra("fxly", 2);
							It.setClass(Yd_Lst_GzMy.this,
									Yd_Fx_Add.class);
							startActivityForResult(It, 0);
						}
						if (tv.getText().toString().equals("加为好友")) {	
							// A fresh dialog view is inflated each time, so the fields found below
							// always refer to the dialog currently shown.
							Vpop = LayoutInflater.from(Yd_Lst_GzMy.this).inflate(R.layout.cl_gxaddqr_cy,
									null);
							txtUserNc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblUserNc);
							txtUserTx = (ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgTx);
							txtUserDh = (EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtDhHm);
							txtUserSsCs = (EditText)Vpop.findViewById(R.id.cl_GxAddQr_A_txtSsCs);
							imgSel_WzGx = (ImageView)Vpop.findViewById(R.id.cl_GxAddQr_A_imgWzGx);
							lblYxMc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblDhHm);
							lblBjMc = (TextView)Vpop.findViewById(R.id.cl_GxAddQr_A_lblSsCs);
							lblBjMc.setText("班级名称");
							lblYxMc.setText("院系名称");
							txtUserDh.setText("暂时保密");
							txtUserSsCs.setText("暂时保密");
							Iwzgx = 1;
							// An empty avatar path shows the default image; otherwise the path is
							// appended to the image server base and loaded asynchronously.
							if (BjInfo.get(Ipos)
											.getstrGzTx().equals("")){
								txtUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
							}
							else{
								F_ViewTx("http://img.example:8803/"+BjInfo.get(Ipos).getstrGzTx(),txtUserTx);	
							}
							txtUserNc.setText(BjInfo.get(Ipos).getstrGzR());
							imgSel_WzGx.setOnClickListener(new OnClickListener(){
								public void onClick(View v) {
									if(Iwzgx==1){
										imgSel_WzGx.setImageResource(R.drawable.t_gg_qx10);
										Iwzgx = 0;
									}else{
										imgSel_WzGx.setImageResource(R.drawable.t_gg_qx11);
										Iwzgx = 1;
									}
								}
								
							});
							// Non-cancelable, so the dialog closes only through its two buttons.
							// Confirming starts a Data_PdSfHy check for the row owner with code
							// 34, so the actual add happens later in handler case 34.
							Ad = new AlertDialog.Builder(Yd_Lst_GzMy.this)
							.setTitle("添加Ta为好友")
							.setView(Vpop)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											D_PdHy = new Data_PdSfHy(
													Yd_Lst_GzMy.this,
													AppData.getP_MyInfo().get(0).getIUserId(),
													BjInfo.get(Ipos)
															.getIgzrId(),
													34, mHandler);
											D_PdHy.start();
											dialog.dismiss();
										}
									})
							.setNegativeButton("取消",
									null).create();
							Ad.show();
						}
						if (tv.getText().toString().equals("赠送礼物")) {	
							Intent It1 = new Intent();
							// Uses IgzrId and strStuName captured by message 33, which come from
							// the same row as Ipos.
							It1.putExtra("uid", IgzrId);
							It1.putExtra("username", strStuName);
							It1.setClass(Yd_Lst_GzMy.this, Yd_Lst_Lw.class);
							startActivityForResult(It1, 0);
						}

					}

				});
		btnFh.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Returns result code 0 to the caller before closing.
				setResult(0);
				finish();				
			}
		});
        Lst.setOnRefreshListener(new OnRefreshListener() {			
			@Override
			public void onLoadingMore() {
				// With no more pages, the footer is hidden at once. Otherwise the request is
				// routed through the handler as message 20, so the paging checks run in one place.
				if (B_Load){
					Lst.hideFooterView();
				}
				if (!B_Load){
					 
						Message msg = new Message();
						msg.what = 20;
						mHandler.sendMessage(msg);
					}					 
			}
			
			@Override
			public void onDownPullRefresh() {
					// Pull-down always posts message 30; whether it actually reloads is decided
					// there by I_load.
					Message msg = new Message();
					msg.what = 30;
					mHandler.sendMessage(msg);
			}
		});     
				
		this.Ipage = 1;
        // Initial load tagged 1; handler case 1 creates the adapter.
        F_Ref(1);
    }
	
    protected void setStatusBarFullTransparent() {
		 // On 5.0 and later, content is laid out under the status bar, which is drawn transparent;
		 // on 4.4 only the translucent flag is available.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
		     Window window = getWindow();
		     window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		     View decorView = window.getDecorView();
		     int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		     decorView.setSystemUiVisibility(option);
		     window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		     window.setStatusBarColor(Color.TRANSPARENT);
		 } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		}
	
	  /**
	   * Single dispatcher for fetch results and UI events. It is created with the activity on the
	   * main thread, so every case may touch views directly.
	   */
	  public Handler mHandler = new Handler() {
		  
		  public void handleMessage(Message msg) {  
		                switch (msg.what) {
                             
		                case 1:
									// BjInfo_tmp is pointed at the fetched list itself, so pages
									// later appended to BjInfo_tmp are appended to that list too.
									BjInfo.clear();
									BjInfo_tmp.clear();
									BjInfo_tmp = D_Gz.getxInfo();
		                	                    
					                Isize  = D_Gz.getxInfo().size();
		                	                    // A full page of 20 rows leaves B_Load false, so
		                	                    // load-more may fetch page 2. With, for example, 7
		                	                    // rows, B_Load becomes true and load-more only hides
		                	                    // its footer.
		                	                    if (Isize == 20) {
										B_Load = false;
									} else {
										B_Load = true;
									}									
					                	     BjInfo.addAll(BjInfo_tmp);   					                	     
					                		 // A new adapter is built over BjInfo and set on the
					                		 // list, replacing any earlier one.
					                		 Adp = new Adpbase(Yd_Lst_GzMy.this, BjInfo);
										Adp.notifyDataSetChanged();  
				                	  
										Lst.setAdapter(Adp);
										isPos = false;									
									// Once rows are shown, a Data_GgEdit on Yd_YdGz is started
									// with the signed-in user as its condition and GzZt=1 as the
									// change. getView shows imgNew only for rows whose getIgzzt()
									// is 0.
									String strGz_2 = "GzrId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId());//发送当前登陆用户作为条件要求修改
									Data_GgEdit D_edit = new Data_GgEdit("Yd_YdGz",strGz_2,"GzZt=1",mHandler,Yd_Lst_GzMy.this,0,0);
									D_edit.start(); 			                	    
		                	                break;
		                	case 30:	//下拉	                		
		                		 // Refresh runs only when no load is in flight. It resets the page
		                		 // to 1, sets I_load to 1 and tags the fetch 25; case 25 clears
		                		 // I_load again.
		                		 if (I_load == 0) {
			                            
			                            	Ipage = 1;
			                            	I_load = 1;
			                            	isPos = true;
			                                F_Ref(25); 			                                
			                                I_Ms = 0;
			                            } else {
			                                Toast.makeText(Yd_Lst_GzMy.this, "数据正在加载当中,请等待...",
			                                        Toast.LENGTH_LONG).show();
			                            }
		                		 break;
		                	case 25:
				   			    // An empty result leaves the current rows in place, and Isize
				   			    // keeps its previous value for the B_Load test below.
				   			    if (D_Gz.getxInfo().size() > 0) {
										Isize = D_Gz.getxInfo().size();
										// Adp can still be null if the first load's result never
										// arrived, so it is created here in that case.
										if (Adp == null) {
											Adp = new Adpbase(Yd_Lst_GzMy.this, BjInfo);
											Lst.setAdapter(Adp);
										}
											
						    			BjInfo_tmp = D_Gz.getxInfo();
						    			
										BjInfo.clear();
										BjInfo.addAll(BjInfo_tmp); 
										Adp.notifyDataSetChanged();											  
				   			    }
				   			    
				   			 if (Isize == 20) {
									B_Load = false;
								} else {
									B_Load = true;
								}									
				   			  
				   			 // Both indicators are hidden and I_load is cleared whatever the
				   			 // result, which ends the refresh.
				   			 Lst.hideHeaderView();
							  Lst.hideFooterView();
							  I_load = 0;
		                	 break;	
		                case 20:
		                	// Load-more is allowed only when no refresh is in flight and the last
		                	// page was full. For example, if page 1 returned 20 rows, Ipage
		                	// becomes 2 and the fetch is tagged 26.
		                	if (I_load == 0) {
	                           if (B_Load == false){
	                        	   I_Ms =1;
	                               ++Ipage;	                            
	                               F_Ref(26);
	                           } else {
	                               Toast.makeText(Yd_Lst_GzMy.this, "没有数据可以加载!",
	                                       Toast.LENGTH_LONG).show();
	                               Lst.hideHeaderView();
								   Lst.hideFooterView();
								   I_load = 0;
	                           }
	                       } else {
	                           Toast.makeText(Yd_Lst_GzMy.this, "数据正在加载当中,请等待...",
	                                   Toast.LENGTH_LONG).show();
	                           Lst.hideHeaderView();
							   Lst.hideFooterView();
	                       }
		                	break;
		                case 26:
		                	// If a short page arrived in the meantime, this reply is ignored with
		                	// a notice.
		                	if (B_Load == true){
		                		 Toast.makeText(Yd_Lst_GzMy.this, "已经没有数据可以加载!",
		                                 Toast.LENGTH_LONG).show();
		                       
		                	}else {
		                		// New rows are appended to BjInfo_tmp and BjInfo is refilled from
		                		// it. After pages of 20 and 5 rows, the list holds 25 and B_Load
		                		// turns true.
		                		if (D_Gz.getxInfo().size() > 0) {
								Isize = D_Gz.getxInfo().size();
								for (int m = 0;m<Isize; m++){
									BjInfo_tmp.add(D_Gz.getxInfo().get(m));
									}
								BjInfo.clear();
								BjInfo.addAll(BjInfo_tmp);  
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
							  I_load = 0;
		                	break;	
		                case 34:	
		                		// Result of the friend check started from the dialog. 0 and 1 only
		                		// show a notice; -1 creates the request and notifies the other
		                		// user.
		                		switch (D_PdHy.getIzt()) {
								case 0:
									Toast.makeText(Yd_Lst_GzMy.this,
											"已经加入,但好友未通过!", Toast.LENGTH_LONG).show();
									break;
								case -1:
									// The request is stored, and the target is told twice, once as
									// a system notice and once as a message with the same text.
									// All three tasks run independently and report to mHandler
									// with code 0.
									Data_StuToHyAdd Dhy_Add = new Data_StuToHyAdd(AppData.getP_MyInfo()
											.get(0).getIUserId(),strStuName,
											IgzrId,0, Iwzgx, strStuName,
											Yd_Lst_GzMy.this, mHandler, 0);
									Dhy_Add.start();
									
									String jsrc = "好友:"+AppData.getP_MyInfo().get(0).getStrUserName()+"请求您加为好友,加为好友后,您们彼此可看到相互的位置! 请您在好友管理里面进行通过或拒绝!";
									// 被加入者获得系统通知
									Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(
											IgzrId, "好友加入请求通知",
											jsrc, Yd_Lst_GzMy.this, mHandler, 0);
									D_sysMsg.start();
									
									// 被加入者获得发信通知
									Data_SendMsg_Add D_SendMsg = new Data_SendMsg_Add(
											IgzrId,
											"好友加入请求通知",
											jsrc, Yd_Lst_GzMy.this, mHandler, 0);
									D_SendMsg.start();
									Toast.makeText(Yd_Lst_GzMy.this,
											"已经加入,请等待对方审核!",
											Toast.LENGTH_LONG).show();
									break;
								case 1:
									Toast.makeText(Yd_Lst_GzMy.this,
											"Ta已是您的好友了,无需重复加入!",
											Toast.LENGTH_LONG).show();
									break;
								}
	                		 break;
		                case 33:
		                	// The grid is sized first. Then the tapped row's position, id and name
		                	// are stored for the menu actions before the popup opens at the bottom
		                	// of the screen.
		                	gridParamsSet();
		                	Ipos = msg.arg1;
		                	IgzrId = msg.arg2;
							strStuName = msg.obj.toString();
							Adp_Menu = new Adp_MoreMenu(
									Yd_Lst_GzMy.this, strMenu, Imenu,
									ImenuSl);
							Gv.setAdapter(Adp_Menu);
							Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
		                	break;
		                // Only a notice is shown here; I_load, B_Load and the header and footer
		                // are left as they were.
		                case 100:
		                	 Toast.makeText(Yd_Lst_GzMy.this, "可能由于网络问题,信息查询失败,请稍后再试!",
                             Toast.LENGTH_LONG).show();
		                	break;
		                }
		                super.handleMessage(msg);
		            }
		        };
		        
	private void gridParamsSet() {
			// Each menu cell is 80 units scaled by getFblXs(), with one column per label. With
			// three labels and a factor of 1.5, the grid is 120 high and 360 wide.
			Gv.setNumColumns(strMenu.length);
			linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams();
			linearParams.height = (int) (80 * AppData.getP_MyInfo().get(0).getFblXs());
			linearParams.width = (int) (strMenu.length * 80 * AppData.getP_MyInfo().get(0).getFblXs());
			Gv.setLayoutParams(linearParams);
		}
		
		private void F_Ref(int xIndex) {
	        // Each call replaces D_Gz with a new fetch for the signed-in user and the current
	        // Ipage; xIndex is the handler case that reads the result.
	        D_Gz = new Data_YdGzLst(AppData.getP_MyInfo().get(0).getIUserId(),this, mHandler,
	                        xIndex,Ipage);
	        D_Gz.start();
	    }
		
	   private void F_ViewTx(String strUrl,ImageView img) {
			// Shows a placeholder while loading and an error image on failure, caches in memory
			// and on disk, and decodes as RGB_565 to use two bytes per pixel instead of four.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.t_gg_loading7)// 加载中...
					.showImageOnFail(R.drawable.t_gg_wrong7) // 加载失败！
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoader.getInstance().displayImage(strUrl, img, options);
		}
		
		/**
		 * Adapter over the BjInfo list itself, so clearing and refilling BjInfo and then calling
		 * notifyDataSetChanged updates the rows.
		 */
		class Adpbase extends BaseAdapter {		
			    Context Con;
			    private VH vh;
				private ArrayList<Item_YdGzMy> xInfo;
			    private Item_YdGzMy xItem;
			   
			    private int Ilx;
			    private int[] Ics;
			    private String[] strNr,strTitle,strSj;
			    private int[] Iid;
				private String strCont;
				private ImageView m;
				
			    public Adpbase(Context context, ArrayList<Item_YdGzMy> ListInfo) {
			        super();
			        this.Con = context;
			        this.xInfo = ListInfo;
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
			        // Row views are inflated once and their children are cached in a VH tag;
			        // recycled rows reuse them.
			        if (convertView == null) {
			            vh = new VH();
			            convertView = LayoutInflater.from(Con).inflate(R.layout.yd_lst_gzmy_item, null);
			            vh.lblXm = (TextView)convertView.findViewById(R.id.Yd_Lst_GzMy_Item_User);
			            vh.lblSj = (TextView)convertView.findViewById(R.id.Yd_Lst_GzMy_Item_lblSj);	
			            vh.imgT = (ImageView)convertView.findViewById(R.id.Yd_Lst_GzMy_Item_imgT);	
			            vh.imgGd = (ImageView)convertView.findViewById(R.id.Yd_Lst_GzMy_Item_ImgGd);
			            vh.imgNew = (ImageView)convertView.findViewById(R.id.Yd_Lst_GzMy_Item_imgNew);
			            vh.Rel = (RelativeLayout)convertView.findViewById(R.id.RelativeLayout2);
	
			            convertView.setTag(vh);
			        } else
			            vh = (VH) convertView.getTag();
			        
			        xItem = xInfo.get(position);
			        vh.lblXm.setText(xItem.getstrGzR());
			        // Slashes in the time text are shown as hyphens.
			        vh.lblSj.setText(xItem.getstrGzSj().replace("/", "-"));
			        if (xItem.getIgzzt() == 0){//未读
			        	 vh.imgNew.setVisibility(View.VISIBLE);
			        }else{
			        	vh.imgNew.setVisibility(View.GONE);
			        }

			        // A recycled row may still have a pending image request for an earlier
			        // position; cancelling it keeps that image from landing on this row.
			        ImageLoader.getInstance().cancelDisplayTask(vh.imgT);
			        // Without an avatar path, the default image depends on gender: the male value
			        // picks one drawable and anything else picks the other.
			        if (xItem.getstrGzTx().equals(""))
						if (xItem.getstrGzRXb().equals("男")) {
							vh.imgT.setImageResource(R.drawable.t_myinfo_tx_mr);
						} else {
							vh.imgT.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
						}
					else{
						F_ViewTx("http://img.example:8803/"+xItem.getstrGzTx(),vh.imgT);
					}
			        
			        // The position is stored in the tag and read back at click time. Both the more
			        // icon and the row body post the same message 33 with the row's position, id
			        // and name.
			        vh.imgGd.setTag(position);
			        vh.imgGd.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {  
							ImageView Tv = (ImageView)v.findViewById(R.id.Yd_Lst_GzMy_Item_ImgGd);
							int Ipos = Integer.valueOf(Tv.getTag().toString());
							//传递信息	
							Message msg = new Message();
							msg.arg1 = Ipos;
							msg.arg2 = xInfo.get(Ipos).getIgzrId();
							msg.obj = xInfo.get(Ipos).getstrGzR();
							msg.what = 33;
							mHandler.sendMessage(msg);							
						}			        	
			        });
			        
			        vh.Rel.setTag(position);
			        vh.Rel.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {  
							RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.RelativeLayout2);
							int Ipos = Integer.valueOf(Tv.getTag().toString());
							//传递信息	
							Message msg = new Message();
							msg.arg1 = Ipos;
							msg.arg2 = xInfo.get(Ipos).getIgzrId();
							msg.obj = xInfo.get(Ipos).getstrGzR();
							msg.what = 33;
							mHandler.sendMessage(msg);							
						}			        	
			        });
			        
			        return convertView;
			    }

			}	
		
		/**
		 * Holds a row's child views, so getView looks them up only when it inflates a row.
		 */
		static class VH {
	        private    TextView lblXm;
	        private    TextView lblSj;
	        private    ImageView imgT;
	        private	   ImageView imgGd;
	        private	   ImageView imgNew;
	        private	   RelativeLayout Rel;
	    }
}
