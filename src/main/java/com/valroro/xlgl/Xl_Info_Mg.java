/*
 * Shows the signed-in user's own routes or their saved (favorited) routes in a pull-to-refresh
 * list, five rows per page. It also handles the per-route actions: share, edit, delete, rate,
 * comment, save, photo and video upload, and WeChat sharing. Background loader threads are started
 * with mHandler and a reply code. Each loader posts its result back to mHandler, whose switch
 * updates XlInfo and the adapter for the active tab. Ipos, I_load, isPos, B_Load and Ipage are
 * shared between the handler cases, the menu and dialog callbacks, and onActivityResult. A loader
 * must therefore be started only through F_Ref or F_LxCount, and a new load must wait until I_load
 * returns to 0.
 */
package com.valroro.xlgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetXlInfo;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_CzRz_Add;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.vedio.VideoRecord;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//线路管理
public class Xl_Info_Mg extends Activity {
	
	/**
	 * Application-wide state. P_MyInfo().get(0) is read throughout as the current user's record,
	 * for the user id, the display scale factor, the user name and coordinates.
	 */
	public MyApplication AppData;
	private TextView txtTitle,lblLoad,lblPopQx;
	private ImageView btnFh,imgLoad;
	private TextView btnWdLx,btnScLx,Read_lblTj,Read_lblSc;
	private ImageView imgWdLx,imgScLx,Read_imgTx,Read_imgScZt,btnSelType;
	private RefreshListView Lst;
	public int I_load;
	/**
	 * Ipos is the list index of the row that the latest menu, dialog or handler case works on.
	 * Dialog callbacks read it later, so it must not change while a dialog is open. Isize is the
	 * row count of the most recent page reply.
	 */
	private int Ih,Isize,Ipos,I_yjid;
	/**
	 * XlInfo is the list the adapters are built on, so it is cleared and refilled in place instead
	 * of being replaced. XlInfo_tmp collects every page loaded so far, and XlInfo is rebuilt from
	 * it after each reply.
	 */
	private ArrayList<Adp_XlInfo_Item> XlInfo=new ArrayList<Adp_XlInfo_Item>(),XlInfo_tmp=new ArrayList<Adp_XlInfo_Item>();
	private Xl_Info_Lst_AdpMyXl_A Adp;
	private Xl_Info_Lst_AdpScXl_A AdpSc;
	/**
	 * isPos is true while a first-page load is outstanding whose reply must rebuild the adapter.
	 * B_Load is true once a page came back with fewer than five rows, which means no further pages
	 * are requested.
	 */
	public boolean   isPos,B_Load;
	/**
	 * Ipage is the 1-based page sent to the loader. Isearch selects the tab, 0 for own routes and
	 * 1 for saved routes, and also picks which adapter is notified. I_Ms is set to 1 during a
	 * load-more request.
	 */
	public int Ipage,Isearch,I_Ms;
	private RelativeLayout Lay_Title;
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private GridView Gv;
	private AlertDialog   Ad;
	private Adp_MoreMenu Adp_Menu;
	/**
	 * The menu click handler dispatches on these exact label texts. Entry 0 is rewritten to the
	 * share or unshare label before each showing, so every label must match the strings compared
	 * in onItemClick.
	 */
	private String[] strMenu_Wd={"路线分享","继续绘制","路线修改","路线删除","照片上传","视频上传" };
	private int[] Imenu_Wd=new int[]{R.drawable.t_gg_menu_like3,R.drawable.t_gg_menu_qt312,R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_del3,R.drawable.t_gg_menu_photo3,R.drawable.t_gg_menu_qt31};
	/**
	 * Passed to Adp_MoreMenu alongside the labels and icons. It is never assigned, so all six
	 * values stay 0.
	 */
	private int[] ImenuSl_Wd=new int[6];
	private EditText txtName,txtBz,txtLxType,txtXltype,txtLxMc,txtLxMs,txtXlType;  
	private View Pf_View,View_Xl_Add;
	private String StrLx;
	private String[] strXlType;
	private ImageView ImgSel;
	private String[] StrLjNr;
	private TextView  Pf_lblFs;
	private SeekBar Pf_SbPf;
	/**
	 * Search filters that are sent to every list and count loader. They start as an empty text and
	 * "全部" for city and type, and are replaced by the search screen's result (resultCode 11).
	 */
	private String strSearchNr="",strSearchCs="全部",strSearchLx="全部";  
	private Data_XlLst D_XlLst;
	private Data_GgDel D_QxSc;
	private String str_Up;
	private ArrayAdapter ConAdp,ArrAdp;
	private Data_GetXlInfo D_GetXl;
	/**
	 * One shared single-choice listener. It writes the picked type into whichever EditText
	 * txtLxType points to when a choice is made.
	 */
	private RadioOnClick radioOnClick =new RadioOnClick(0);
	private View view_pop_r_fxview ;
	private PopupWindow    popuwindow_right_view;
	private IWXAPI api;
	private ImageView Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ;
	private TextView Read_lblMapView,Read_lblDz,Read_lblPl;
	private Data_LxCount_Wd D_wdsl;
	private Data_LxCount_Sc D_scsl;
	private PopupWindow    popupwindow;
	private View  Pap;
	private ImageView StGx;
	private TextView Read_lblBz,Read_lblMore,Read_lblName,Read_lblPlView,Read_lblZpViwe,Read_lblWzSj; 
	private TextView Read_lblTitle;
	private ImageView btnSel,btnMore,btnXlType;
	
	/**
	 * Every background loader replies here, and msg.what selects the reaction. The paging cases
	 * compare msg.obj with D_XlLst so that a reply from a loader which a newer F_Ref call has
	 * replaced is ignored.
	 */
	public Handler mHandler = new Handler() {
    	
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Load failure. Resetting I_load to 0 lets the next pull-down or load-more request
			// start.
			case 99:
				Toast.makeText(Xl_Info_Mg.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 16://评论点击后响应开始	
				//显示评论内容				
				Ipos=msg.arg1;
				Intent Ita=new Intent();
				Ita.putExtra("nr", XlInfo.get(Ipos).getstrXlMs());  //评论 内容
				Ita.setClass(Xl_Info_Mg.this, Gg_NrView.class);
				startActivityForResult(Ita, 0);
				break;
				//评论点击后响应结束
			case 12://查看信息点击后响应开始		
				// Here the row index comes as msg.obj text, not in arg1, so it is parsed.
				Ipos=Integer.valueOf(msg.obj.toString());
				Intent itc = new Intent ();
				itc.putExtra("Ixlid",XlInfo.get(Ipos).getIxlid());//路线的ID
				// Result 1004 hands the route id back to the calling screen and closes this one.
				// The "继续绘制" menu item returns the same result.
				Xl_Info_Mg.this.setResult(1004, itc);
				Xl_Info_Mg.this.finish();
				break;
			case 22: //收藏点击后响应开始-取消收藏
				// Remembered because the dialog's callback runs later and reads Ipos.
				Ipos=msg.arg1;				
				 Ad=new AlertDialog.Builder(Xl_Info_Mg.this)
				.setTitle("取消收藏").setMessage("确定取消收藏吗?")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 删除用户的路线收藏
						String strWhe="UserId="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())+" and XlId="+String.valueOf(XlInfo.get(Ipos).getIxlid());
						D_QxSc=new Data_GgDel(strWhe, "User_LxGl_UserFx", mHandler, 0, Ipos);
						D_QxSc.start();
						
						// The row is removed locally at once, without waiting for the server
						// reply. It is removed from both lists so that XlInfo_tmp stays aligned
						// with XlInfo and later page appends follow the right rows.
						XlInfo.remove(Ipos);
						XlInfo_tmp.remove(Ipos);
						if (Isearch==0){
							Adp.notifyDataSetChanged(); 	
						}else {
							AdpSc.notifyDataSetChanged();
						}
						Ad.dismiss();
						// Reloads both tab counters, because the saved-routes total has changed.
						F_LxCount();
					}	
						 
				}).setNegativeButton("取消", null)
				.create();
				Ad.show();			    
		     break;
			case 51://设置 显示标识
				Ipos=msg.arg1;
				// One grid column per menu entry, each 80 units scaled by getFblXs. For example,
				// six entries at a factor of 1.5 give a height of 120 and a width of 6*80*1.5 =
				// 720.
				Gv.setNumColumns(strMenu_Wd.length);			
			    android.widget.RelativeLayout.LayoutParams  linearParams =(android.widget.RelativeLayout.LayoutParams) Gv.getLayoutParams();
			    linearParams.height=(int)(80*AppData.getP_MyInfo().get(0).getFblXs());
			    linearParams.width=(int)(strMenu_Wd.length*80*AppData.getP_MyInfo().get(0).getFblXs());
			    Gv.setLayoutParams(linearParams);
			    //我的线路
			    if (XlInfo.get(Ipos).getIfxzt()==0){
					strMenu_Wd[0]="路线分享";
				}else {
					strMenu_Wd[0]="取消分享";
				}
			    Adp_Menu=new Adp_MoreMenu(Xl_Info_Mg.this, strMenu_Wd, Imenu_Wd, ImenuSl_Wd); 
			    Gv.setAdapter(Adp_Menu);  
			    //显示 菜单
			    Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
			    break;
			case 8://评论成功后，处理评论
				//显示评论信息，使评论上去
				Date date = new Date();    
	            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	            String time =sdf.format(date);  
	            XlInfo.get(msg.arg1).setStrPlRq(time); //日期
	            XlInfo.get(msg.arg1).setStrPlName(AppData.getP_MyInfo().get(0).getStrUserName()); //名字
	            try {
					XlInfo.get(msg.arg1).setStrPlNr(URLDecoder.decode(msg.obj.toString(),"UTF-8")); //评论内容
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	            // arg2 carries the previous comment count, so the shown count becomes arg2+1.
	            XlInfo.get(msg.arg1).setIpl(msg.arg2+1);
	            if (Isearch==0){
	            	 Adp.notifyDataSetChanged();
	            }else {
	            	AdpSc.notifyDataSetChanged();
	            }
			    Toast.makeText(Xl_Info_Mg.this, "评论完成!", Toast.LENGTH_LONG).show();  
				break;
			case 5://查看地图信息
				// Result 1002 returns the route id to the caller for its map display and finishes.
				Ipos=Integer.valueOf(msg.obj.toString());
				Intent intent = new Intent();
				intent.putExtra("Ixlid", XlInfo.get(Ipos).getIxlid());//路线的ID
				Xl_Info_Mg.this.setResult(1002, intent);
				Xl_Info_Mg.this.finish();		
				break;
			// Pull-down refresh reply for the saved tab. Only the isPos reset depends on msg.obj
			// matching D_XlLst; the list replacement below runs for any reply.
			case 27:
				if (msg.obj == D_XlLst) //下拉的首页已回来
					isPos=false;
			    // An empty reply keeps the rows already shown. It only changes the loading
			    // indicator below.
			    if (D_XlLst.getXlInfo().size()>0){
			    	Isize=D_XlLst.getXlInfo().size();
					XlInfo_tmp=D_XlLst.getXlInfo();
					XlInfo.clear();
					XlInfo.addAll(XlInfo_tmp);
					if (Isearch==0){
						Adp.notifyDataSetChanged(); 
					}else{
						AdpSc.notifyDataSetChanged(); 
					}
			    }
			  //设置加载标识	    			    
				if (XlInfo.size()>0){
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
				}else{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
				// F_Ref always asks for five rows. A full page means more may exist, so B_Load
				// stays false. For example, a reply of 3 rows sets B_Load true and ends further
				// load-more requests.
				if (Isize==5){
					B_Load=false;
				}else{
					B_Load=true;
				}
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();					    
				I_load=0;		
				break;
			case 30://刷新数据
				// Pull-down refresh is ignored while another load is running (I_load 1).
				if (I_load==0){
					Ipage=1;
					I_load=1;
					// If the first page of a tab switch or search is still outstanding, the reload
					// uses code 1 so that case 1 builds the adapter. Otherwise codes 25 and 27
					// refresh the existing adapter in place.
					if (isPos) //页签的首页未回来：以1加载，由case 1建表显示
						F_Ref(Isearch,1);
					else if (Isearch==0){
						F_Ref(Isearch,25);
					}else{
						F_Ref(Isearch,27);
					}
					// Set after starting the load. It blocks load-more in case 20 until a matching
					// refresh reply clears it.
					isPos=true;
					I_Ms=0;	
				}else{
					Toast.makeText(Xl_Info_Mg.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
				break;
			// Same as 27 but for the own-routes tab, so it always notifies Adp.
			case 25:
				if (msg.obj == D_XlLst) //下拉的首页已回来
					isPos=false;
				if (D_XlLst.getXlInfo().size()>0){
					Isize=D_XlLst.getXlInfo().size();
					XlInfo_tmp=D_XlLst.getXlInfo();
					XlInfo.clear();
					XlInfo.addAll(XlInfo_tmp);
					Adp.notifyDataSetChanged(); 
			    }
				//设置加载标识
				if (XlInfo.size()>0){
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
				}else{
					imgLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可加载...");
					lblLoad.setVisibility(View.VISIBLE);
				}
				if (Isize==5){
					B_Load=false;
				}else{
					B_Load=true;
				}
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();					    
				I_load=0;		
				break;
			case 3://路线信息删除	
				//加入删除日志
				Data_CzRz_Add D_rz=new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(),"路线管理", 2, XlInfo.get(msg.arg1).getIxlid(), "路线删除", "", "android");
				D_rz.start();
				
				XlInfo.remove(msg.arg1);
				XlInfo_tmp.remove(msg.arg1);
				if (Isearch==0){
					Adp.notifyDataSetChanged(); 
				}else {
					AdpSc.notifyDataSetChanged();
				}
				F_LxCount();
				Toast.makeText(Xl_Info_Mg.this, "路线删除完成!", Toast.LENGTH_LONG).show();  				
				break;
			case 100:
				Toast.makeText(Xl_Info_Mg.this, "数据删除失败!", Toast.LENGTH_LONG).show();  
				break;
			case 102:
				Toast.makeText(Xl_Info_Mg.this, "评论数据添加失败,请重新添加!", Toast.LENGTH_LONG).show();  
				break;
			case 26:
				// A load-more reply for own routes. Replies from a loader that a newer F_Ref call
				// replaced stop here.
				if (msg.obj != D_XlLst) //已被新的加载取代
					break;
				// B_Load may already be true from an earlier short page, and then nothing is
				// appended.
				if (B_Load){
					Toast.makeText(Xl_Info_Mg.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();  
				}else{
					if(D_XlLst.getXlInfo().size()>0){								
						Isize=D_XlLst.getXlInfo().size();											
						// The new page rows are appended to XlInfo_tmp, which holds every page so
						// far, and XlInfo is rebuilt from it. With 5 rows shown and a reply of 5
						// more, XlInfo holds 10.
						for(int m=0;m<Isize;m++){
							XlInfo_tmp.add(D_XlLst.getXlInfo().get(m));
						}	
						//重构键表			
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);
						//数据更新
						Adp.notifyDataSetChanged();  
					}
					if (Isize==5){
						B_Load=false;
					}else{
						B_Load=true;
					}
				}
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();				   
				I_load=0;
				break;
			// Opens the map screen for this route with Itype 3. Request code 2 is not handled in
			// onActivityResult.
			case 4: //查看路线信息			
				Ipos=Integer.valueOf(msg.obj.toString());
				Intent itb=new Intent();
				itb.putExtra("Iid", XlInfo.get(Ipos).getIxlid());
				itb.putExtra("Itype", 3);
				itb.setClass(Xl_Info_Mg.this, Map_View.class);
				startActivityForResult(itb, 2);
				break;
			case 20:
				// Load-more runs only when no load is in progress and no first-page reply is
				// pending. Otherwise page numbers could mix with a refresh.
				if (I_load==0 && !isPos){ //首页未回来时不加载下一页
					if (B_Load){
						Toast.makeText(Xl_Info_Mg.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();  
						//停止刷新
						Lst.hideHeaderView();
					    Lst.hideFooterView();				   
						I_load=0;
					}else{
						I_Ms=1;
						// Ipage is raised before the loader is built, so it requests the next
						// page. After the first page the request is page 2, expected to cover rows
						// 6–10.
						Ipage+=1;
						if (Isearch==0){
							F_Ref(Isearch,26);
						}else{ 
							F_Ref(Isearch,28);
						}
					}
				}else{
					//数据加载当中				
					Toast.makeText(Xl_Info_Mg.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();  
					//停止刷新
		            Lst.hideHeaderView();
		            Lst.hideFooterView(); 
				}
				break;
			case 23://收藏成功后的处理
				// Saving a route. The saved flag is set locally at once, while Data_Xl_Sc_Add runs
				// in the background.
				Ipos=msg.arg1;
				Data_Xl_Sc_Add D_Sc=new Data_Xl_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),XlInfo.get(Ipos).getIxlid(),0,Xl_Info_Mg.this,mHandler,0);
				D_Sc.start();
				XlInfo.get(Ipos).setIsc(1);					
				if (Isearch==0){
					Adp.notifyDataSetChanged(); 
				}else {
					AdpSc.notifyDataSetChanged();
				}
				break;
			case 105:
				Toast.makeText(Xl_Info_Mg.this, "点赞失败!", Toast.LENGTH_LONG).show(); 
				break;
			case 106: //打分失败
				Toast.makeText(Xl_Info_Mg.this, "打分失败!", Toast.LENGTH_LONG).show();	
				break;
			case 36: //打分
				// The row is stored for the rating dialog's callback, which reads Ipos when
				// confirmed.
				Ipos=msg.arg1;
				S_Pf();
				break;
			case 61:
				// Count replies from F_Ljount loaders. Each reads the total from the loader
				// instance that F_LxCount stored last.
				btnWdLx.setText("我的路线("+String.valueOf(D_wdsl.getIcount())+")");
				break;
			case 62:
				btnScLx.setText("收藏路线("+String.valueOf(D_scsl.getIcount())+")"); 
				break;
			case 21://数据更新显示线路收藏
				// Rebuilds the saved-routes adapter from the loader's list, using the current
				// user's P_D_X and P_D_Y values, and binds it to the list view.
				XlInfo.clear();
				XlInfo_tmp.clear();
				XlInfo_tmp=D_XlLst.getXlInfo();
				XlInfo.addAll(XlInfo_tmp); 
				AdpSc=new Xl_Info_Lst_AdpScXl_A(Xl_Info_Mg.this, XlInfo, Xl_Info_Mg.this,mHandler,(int) AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).P_D_X,AppData.getP_MyInfo().get(0).P_D_Y);
				if (Isearch==0){
					Adp.notifyDataSetChanged(); 
				}else {
					AdpSc.notifyDataSetChanged(); 
				}
				                	
				//设置加载标识
				if (XlInfo.size()>0){
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
					 
				}else{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}					
				Lst.setAdapter(AdpSc);
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();					    
				I_load=0;
				break;
			case 28:
				if (msg.obj != D_XlLst) //已被新的加载取代
					break;
				if (B_Load){
					Toast.makeText(Xl_Info_Mg.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();  
				}else{
					if(D_XlLst.getXlInfo().size()>0){				
						Isize=D_XlLst.getXlInfo().size();											
						for(int m=0;m<Isize;m++){
							XlInfo_tmp.add(D_XlLst.getXlInfo().get(m));
						}	
						//重构键表			
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);
						//数据更新
						if (Isearch==0){
							Adp.notifyDataSetChanged(); 
						}else {
							AdpSc.notifyDataSetChanged();
						}
					}
					if (Isize==5){
						B_Load=false;
					}else{
						B_Load=true;
					}
				}
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();				   
				I_load=0;
				break;
			case 11:	
				   // msg.obj is a form view. Its type field becomes the target of the shared type
				   // picker, which uses the full AppData type names.
				   View v=(View)msg.obj;			    
				   txtLxType=(EditText) v.findViewById(R.id.Xl_Info_Add_txtLx);
				   radioOnClick.setMenuCaption("路线类型选择");				   
					//弹出选择框
				    Ad= new AlertDialog.Builder(Xl_Info_Mg.this)
					.setTitle("路线选择")
					.setSingleChoiceItems(AppData.getStr_AryXl(), radioOnClick.getIndex(), radioOnClick).create();
					Ad.show();			  
				break;
			case 7: //点击分享响应
				//修改分享状态，添加分享信息(本地和服务器同步更新)
				Ipos=msg.arg1;
				String str_Up;
				if (XlInfo.get(Ipos).getIfxzt()==1){
					str_Up="Zt=0,shzt=0";
					XlInfo.get(Ipos).setIfxzt(0);
				}else {
					str_Up="Zt=1";
					XlInfo.get(Ipos).setIfxzt(1);
				}	
				Adp.notifyDataSetChanged(); 	
				//修改 服务器数据
				Data_GgEdit D_edit = new Data_GgEdit("User_LxGl", "LxId="+String.valueOf(XlInfo.get(Ipos).getIxlid()), str_Up, 
						mHandler, Xl_Info_Mg.this, 0, 0);
				D_edit.start();
				break;
			case 2://修改后显示
				// Reply code 2 from the edit dialog. The first page is reloaded with code 1 so
				// that case 1 rebuilds the adapter with the changed row.
				Toast.makeText(Xl_Info_Mg.this, "路线数据修改完成!", Toast.LENGTH_LONG).show();  
				Ipage=1;
				isPos=true;
				F_Ref(Isearch,1);
				break;
			case 33: //分享
				Ipos=msg.arg1;
				// Stores the row for the two share buttons, which read Ipos when tapped.
				popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
				break;
				//分享响应结束
			case 1:			  
				// First-page reply after a tab switch, search or edit. A stale loader's reply is
				// dropped.
				if (msg.obj != D_XlLst) //已被新的加载取代
					break;
				    //设置 初始位置
				if (isPos) 	{	
					// The title bar height is measured at this point and passed to the own-routes
					// adapter.
					Ih=Lay_Title.getMeasuredHeight();
					XlInfo.clear();
					Isize=D_XlLst.getXlInfo().size();
					XlInfo_tmp=D_XlLst.getXlInfo();
					XlInfo.addAll(XlInfo_tmp);
					if (Isearch==0){
						Adp=new Xl_Info_Lst_AdpMyXl_A(Xl_Info_Mg.this,XlInfo,Xl_Info_Mg.this,mHandler, (int) AppData.getP_MyInfo().get(0).getIUserId(), Ih,AppData.getStr_AryXl(),AppData.getI_AryXl());
						Adp.notifyDataSetChanged(); 
						Lst.setAdapter(Adp);		
					}else{
						// The saved-routes adapter gets the user's getUserDx and getUserDy values,
						// where case 21 passes P_D_X and P_D_Y.
						AdpSc=new Xl_Info_Lst_AdpScXl_A(Xl_Info_Mg.this,XlInfo,Xl_Info_Mg.this,mHandler, (int) AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());
						AdpSc.notifyDataSetChanged(); 
						Lst.setAdapter(AdpSc);						
					}					
					isPos=false;
				}
				//设置加载标识
				if (XlInfo.size()>0){
					imgLoad.setVisibility(View.GONE);
					lblLoad.setText("数据正在努力加载中...");
					lblLoad.setVisibility(View.GONE);
					 
				}else{
						imgLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可加载...");
						lblLoad.setVisibility(View.VISIBLE);
					}
					
				if (Isize==5){
					B_Load=false;
				}else{
					B_Load=true;
				}
				//停止刷新
				Lst.hideHeaderView();
			    Lst.hideFooterView();					    
				I_load=0;
			break;
			default:
				break;				
			}
			super.handleMessage(msg);
		}
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xl_info_lst);

		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		// 页面加载
		isPos = true;

		txtTitle = (TextView) findViewById(R.id.Xl_Info_Mg_lblTitle);
		btnSelType = (ImageView) findViewById(R.id.Xl_Info_Mg_lblType);
		imgLoad = (ImageView) findViewById(R.id.Xl_Info_Lst_imgLoad);
		lblLoad = (TextView) findViewById(R.id.Xl_Info_Lst_lblLoad);
		// The inflated menu layout is not kept or attached.
		LayoutInflater.from(Xl_Info_Mg.this).inflate(
				R.layout.wz_info_mg_menu, null);
		
		Lay_Title = (RelativeLayout) findViewById(R.id.Xl_Info_Mg_LayTitle);
		btnFh = (ImageView) findViewById(R.id.Xl_Info_Mg_ImgFh);
		btnWdLx = (TextView) findViewById(R.id.Xl_Info_Lst_BtnMy);
		btnScLx = (TextView) findViewById(R.id.Xl_Info_Lst_BtnSc);
		imgWdLx = (ImageView) findViewById(R.id.Xl_Info_Lst_imgMy);
		imgScLx = (ImageView) findViewById(R.id.Xl_Info_Lst_imgSc);
		Lst = (RefreshListView) findViewById(R.id.Xl_Info_Lst_Lv);

		// 菜单图片
		Vmenu = LayoutInflater.from(Xl_Info_Mg.this).inflate(
				R.layout.gg_moremenu_lst, null);
		// 设置菜单信息
		Pop_Menu = new PopupWindow(Vmenu,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 取得 popupWindow
		Pop_Menu.setFocusable(true); 
		// A background drawable lets the popup close when the user touches outside it, as well as
		// through the cancel label.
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
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// 关闭菜单
				Pop_Menu.dismiss();
				// The choice is read from the tapped cell's label text, not from position, so the
				// changing entry 0 still maps correctly.
				TextView tv = (TextView) view
						.findViewById(R.id.Fx_Main_Txt_Title);  
				Intent It = new Intent();  
				// 处理按钮信息-分享
				if (tv.getText().toString().equals("路线分享")) {
					// 启动分享功能
					Ad = new AlertDialog.Builder(Xl_Info_Mg.this)
							.setTitle("确定路线分享")
							.setMessage("您确定要分享此路线吗?")
							.setPositiveButton("分享", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog,int which) {
											// Sets the str_Up field, not a local. The update then
											// uses reply code 0.
											str_Up="Zt=1";
											XlInfo.get(Ipos).setIfxzt(1);												   
											Adp.notifyDataSetChanged(); 
											Data_GgEdit D_edit = new Data_GgEdit("User_LxGl", "LxId="+String.valueOf(XlInfo.get(Ipos).getIxlid()), str_Up, 
													mHandler, Xl_Info_Mg.this, 0, 0);
											D_edit.start();
										}
							}).setNegativeButton("取消",null).create();
					Ad.show();

				}
				if (tv.getText().toString().equals("取消分享")){	
					Ad=new AlertDialog.Builder(Xl_Info_Mg.this).setTitle("确定取消路线分享")
					.setMessage("您确定要取消此路线的分享吗?")
					.setPositiveButton("取消分享", new DialogInterface.OnClickListener() {
									
						@Override				
						public void onClick(DialogInterface dialog, int which) {	
							// 修改分享状态
							str_Up="Zt=0,shzt=0";
							XlInfo.get(Ipos).setIfxzt(0);												   
							Adp.notifyDataSetChanged(); 
							Data_GgEdit D_edit = new Data_GgEdit("User_LxGl", "LxId="+String.valueOf(XlInfo.get(Ipos).getIxlid()), str_Up, 
									mHandler, Xl_Info_Mg.this, 0, 0);
							D_edit.start();
							}
					}).setNegativeButton("取消",null).create();
					Ad.show();
				}
				// 路线修改
				if (tv.getText().toString().equals("路线修改")) {
					// The edit form is prefilled from the row. txtName's tag carries the route id
					// and txtXltype's tag the type id, and both are read back when the form is
					// submitted.
					View Vv = LayoutInflater.from(Xl_Info_Mg.this).inflate(
							R.layout.xl_info_mg_add, null);
					txtName = (EditText) Vv
							.findViewById(R.id.Xl_Info_Mg_Add_txtName);
					txtBz = (EditText) Vv
							.findViewById(R.id.Xl_Info_Mg_Add_txtBz);
					ImgSel = (ImageView) Vv
							.findViewById(R.id.Xl_Info_Add_imgLxXz);
					txtXltype = (EditText) Vv
							.findViewById(R.id.Xl_Info_Add_txtLx);

					// 把路线信息填充进去
					txtName.setText(XlInfo.get(Ipos).getstrXlMc());
					txtName.setTag(String.valueOf(XlInfo.get(Ipos).getIxlid()));
					txtXltype.setText(XlInfo.get(Ipos).getstrXlLx());
					txtXltype.setTag(XlInfo.get(Ipos).getLxid());
					txtBz.setText(XlInfo.get(Ipos).getstrXlMs().trim());

					ImgSel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Points the shared picker target at this form's type field. strXlType
							// shares indexes with AppData's type arrays, so RadioOnClick can look
							// up the id.
							txtLxType = txtXltype; //选中的类型写到修改框上
							radioOnClick.setMenuCaption("路线类型选择");
							Ad = new AlertDialog.Builder(Xl_Info_Mg.this)
									.setTitle("路线选择")
									.setSingleChoiceItems(strXlType,
											radioOnClick.getIndex(),
											radioOnClick).create();
							Ad.show();
						}
					});

					// 弹出确认操作框
					Ad = new AlertDialog.Builder(Xl_Info_Mg.this)
							.setTitle("路线修改")
							.setView(Vv)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										// 按照确定修改服务器数据库
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// 服务器内容修改_Data_Gg_Edit路线修改
											// 单引号转义，避免拼接的SQL被破坏
											String str_Up = "LxMc='"
													+ txtName.getText()
															.toString().replace("'", "''")
													+ "',LxBz='"
													+ txtBz.getText()
															.toString().replace("'", "''")
													+ "',LxLx="
													+ txtXltype.getTag()
															.toString();
											// Reply code 2 with Ipos. On success, case 2 reloads
											// the first page instead of patching the row locally.
											Data_GgEdit D_edit = new Data_GgEdit(
													"User_LxGl",
													"LxId="
															+ Integer.parseInt(txtName
																	.getTag()
																	.toString()),
													str_Up, mHandler,
													Xl_Info_Mg.this, 2, Ipos);
											D_edit.start();
										}
									}).setNegativeButton("取消", null).create();
					Ad.show();
				}
				// 路线删除
				if (tv.getText().toString().equals("路线删除")) {
					// 弹出确认删除框
					Ad = new AlertDialog.Builder(Xl_Info_Mg.this)
							.setTitle("路线删除")
							.setMessage("确定删除当前的线路信息吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// 按照确定删除的路线，修改数据库删除
											Data_GgEdit D_edit = new Data_GgEdit(
													"User_LxGl",
													"LxId="
															+ String.valueOf(XlInfo
																	.get(Ipos)
																	.getIxlid()),
													"zt=-1", mHandler,
													Xl_Info_Mg.this, 3, Ipos);
											D_edit.start();
										}
									}).setNegativeButton("取消", null).create();
					Ad.show();
				}
                //视频上传
				if (tv.getText().toString().equals("视频上传")) {
					// Opens video recording for this route with ywlx 1 under request code 3.
					It.putExtra("ywlx", 1);
					It.putExtra("id", XlInfo.get(Ipos).getIxlid());
					It.setClass(Xl_Info_Mg.this, VideoRecord.class);
					startActivityForResult(It, 3);
				}
				// 照片上传
				if (tv.getText().toString().equals("照片上传")) {
					// The row index goes to the photo screen, which sends it back as "ipos" with
					// resultCode 1 or 2, so the new photos are attached to the right row.
					It.putExtra("Ipos", Ipos);
					It.putExtra("xlid",  XlInfo.get(Ipos).getIxlid());
					It.setClass(Xl_Info_Mg.this,Xl_PicAdd.class);  
					startActivityForResult(It, 3);
				}

				// 线路绘制
				if (tv.getText().toString().equals("继续绘制")) {
					Intent itc = new Intent();
					// Same result as handler case 12: returns the route id with 1004 and closes.
					itc.putExtra("Ixlid", XlInfo.get(Ipos).getIxlid());// 路线的ID
					Xl_Info_Mg.this.setResult(1004, itc);
					Xl_Info_Mg.this.finish();
				}
			}
		});
		// 分享菜单
		view_pop_r_fxview = LayoutInflater.from(Xl_Info_Mg.this).inflate(R.layout.gg_zf, null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		// 得到popuwindow
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);
		Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 关闭对话窗口
					popuwindow_right_view.dismiss();
					// The share link for the current row is built from its route id. Scene
					// argument 0 sends it to a chat session.
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIxlid())+"&opt=lx", XlInfo.get(Ipos).getstrXlMc(),"畅行科技为您的出行安全而生",0);
				}
			});
			
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popuwindow_right_view.dismiss();
					// Scene argument 1 sends it to the timeline.
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIxlid())+"&opt=lx", XlInfo.get(Ipos).getstrXlMc(),"畅行科技为您的出行安全而生",1);
				}
			});		
		Ipage = 1;

		//路线类型加载出来
		strXlType=AppData.getStr_AryXl().clone();
		strXlType[strXlType.length-1]="全部";  
		
		// 返回按钮退出
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Xl_Info_Mg.this.finish();
			}
		});
		
		// 我的路线显示-默认显示按钮
		btnWdLx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets both tab styles, highlights this one and restarts at page 1. isPos makes
				// the reply rebuild the adapter for the new tab.
				S_IniBtn();
				btnWdLx.setTextColor(android.graphics.Color.rgb(255,255, 255));
				imgWdLx
						.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 0;
				Ipage = 1;
				F_Ref(Isearch,1);
				//刷新统计数据
				F_LxCount();
			}
		});
		// 收藏显示-默认显示数据
		btnScLx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				S_IniBtn();
				btnScLx.setTextColor(android.graphics.Color.rgb(255, 255, 255));
				imgScLx
						.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos = true;
				Isearch = 1;
				Ipage = 1;
				F_Ref(Isearch,1);
				//刷新统计数据
				F_LxCount();
			}
		});
		// 搜索线路
		btnSelType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("nr", strSearchNr);
				It.putExtra("lx",strSearchLx );
				It.putExtra("cs", strSearchCs);
				It.setClass(Xl_Info_Mg.this, Xl_Info_Search.class);
				startActivityForResult(It, 0);

			}
		});
		// 显示数据
		Lst.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				// 加载下一页数据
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
		// The own-routes tab is the default. Isearch is still 0 here.
		S_IniBtn();
		btnWdLx.setTextColor(android.graphics.Color.rgb(255, 255, 255));
		imgWdLx.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Ipage = 1;
		F_Ref(Isearch,1);
		//刷新统计数据
		F_LxCount();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Added photos. Each entry is split on the comma into two parts. For example,
		// ["p1,t1","p2,t2"] gives strA "p1,p2" and strB "t1,t2".
		if (resultCode==1) {//选择的照片上传地址			
			ArrayList<String> Lst=new ArrayList<String>();
			Lst=data.getStringArrayListExtra("zp");
			String[] str;
			// 拼接照片地址字符串
			int Ic=data.getIntExtra("ipos", 0);
			String strA = "", strB = "";
			for (int i = 0; i < Lst.size(); i++) {
				str = (Lst.get(i).toString()).split(",");
				if (strA.equals("")) {
					strA = str[0];
					strB = str[1];
				} else {
					strA += "," + str[0];
					strB += "," + str[1];
				}
			}   
			// An empty photo field takes the new list as is, with no leading comma. Otherwise the
			// new photos are put in front of the existing ones.
			if (XlInfo.get(Ic).getstrZp().equals("")) {
				XlInfo.get(Ic).setstrZp(strA);
				XlInfo.get(Ic).setstrZp_Lst(strB);
			} else {
				XlInfo.get(Ic).setstrZp(strA+","+XlInfo.get(Ic).getstrZp());
				XlInfo.get(Ic).setstrZp_Lst(strB+","+XlInfo.get(Ic).getstrZp_Lst());
			}
			// 显示 数据
            Adp.notifyDataSetChanged();
		}  
		// Deleted photos. The two comma lists are walked in parallel by index, keeping entries not
		// found in DelUrl. For example, [a,b,c] with b deleted gives "a,c", and the second list
		// loses the same position.
		if (resultCode == 2) {// 选择的照片删除地址
			ArrayList<String> DelUrl=new ArrayList<String>();
			DelUrl=data.getStringArrayListExtra("delurl");
			int Ip=data.getIntExtra("ipos", 0);
			String Str="";
			String Str1="";
			String[] S=XlInfo.get(Ip).getstrZp().split(",");
			String[] S1=XlInfo.get(Ip).getstrZp_Lst().split(",");
			for (int m=0;m<S.length;m++){
				// 判断当前照片是否在删除列表中
				boolean isDel=false;
				for (int n=0;n<DelUrl.size();n++){
					if (S[m].equals(DelUrl.get(n).toString())){
						isDel=true;
					}
				}
				if (isDel){
					S[m]="";
					S1[m]="";
				}else{
					if (m==S.length-1) {
						Str+=S[m];
						Str1+=S1[m];
					} else {
						Str+=S[m]+",";
						Str1+=S1[m]+",";
					}
				}
			} 
			XlInfo.get(Ip).setstrZp(Str);
			XlInfo.get(Ip).setstrZp_Lst(Str1);
			Adp.notifyDataSetChanged(); //图片显示
		}
		
		// Search screen result. The new filters are stored, then page 1 and both counts are
		// reloaded so that list and counts match.
		if (resultCode==11){		
			this.strSearchNr=data.getStringExtra("nr");
			this.strSearchLx=data.getStringExtra("lx");
			this.strSearchCs=data.getStringExtra("cs");
			Ipage=1;
			isPos=true;
			F_Ref(Isearch,1);
			//刷新统计数据
			F_LxCount();
		}
		// Reloads page 1 and rebuilds the adapter without changing filters.
		if (resultCode==299){
			Ipage=1;
			isPos=true;
			F_Ref(Isearch,1);
		}
	    
	}
	
	// 按钮样式
	private void S_IniBtn() {
		this.btnWdLx.setTextColor(android.graphics.Color.rgb(148, 225, 255));
		this.btnScLx.setTextColor(android.graphics.Color.rgb(148, 225, 255));
		this.imgWdLx.setBackgroundColor(Color.TRANSPARENT);
		this.imgScLx.setBackgroundColor(Color.TRANSPARENT);
		
	}

	// 信息刷新
	private void F_Ref(int i,int xindex) {
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);
		
		switch (i) {
		case 0:
			txtTitle.setText("我的路线");
			D_XlLst=new Data_XlLst(Xl_Info_Mg.this, AppData.getP_MyInfo().get(0).getIUserId(), 
					mHandler, xindex, i, strSearchNr, Ipage,5,strSearchLx,strSearchCs);
		    D_XlLst.start();
			break;
		case 1:
			txtTitle.setText("收藏路线");
			D_XlLst=new Data_XlLst(Xl_Info_Mg.this, AppData.getP_MyInfo().get(0).getIUserId(), 
					mHandler, xindex, i, strSearchNr, Ipage,5,strSearchLx,strSearchCs);
		    D_XlLst.start();
			break;
		default:
			break;	
		}
	}
	
	//刷新记录数
	private void F_LxCount(){  
		// Starts two counting loaders at once, using the same filters as the list. Their replies,
		// 61 and 62, update the tab labels independently.
		D_wdsl=new Data_LxCount_Wd(Xl_Info_Mg.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 61, this.strSearchNr,this.strSearchLx,this.strSearchCs);	
		D_wdsl.start();
		D_scsl=new Data_LxCount_Sc(Xl_Info_Mg.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 62, this.strSearchNr,this.strSearchLx,this.strSearchCs);	
		D_scsl.start();
	}
	/**
	 * 生成状态栏透明的style
	 */
	protected void setStatusBarFullTransparent() {
	    // On API 21 and above the layout extends under a transparent status bar. On API 19–20 a
	    // translucent status bar flag is used instead.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView().setSystemUiVisibility(
	        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
	
	public void WXShareUrl(String url,String title,String descroption,int IsendLx) {
		// A new API instance is created and registered on every share.
		api=WXAPIFactory.createWXAPI(Xl_Info_Mg.this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID"); 
		if (!api.isWXAppInstalled()) {
			Toast.makeText(Xl_Info_Mg.this, "您还未安装微信客户端",Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// An IsendLx of 1 posts to the timeline; any other value sends to a chat session.
			if (IsendLx==1) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			api.sendReq(req);
		}
	}
	
	// 设置评分
	public void S_Pf() {
		// Builds the rating dialog. The seek bar's progress is the score, shown live with the "分"
		// suffix.
		Pf_View = View.inflate(Xl_Info_Mg.this, R.layout.gg_pf, null);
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
				Pf_lblFs.setText(String.valueOf(Pf_SbPf.getProgress())+"分");
			}
		});
		// The positive button is labelled "取消" and does nothing. The negative button, labelled
		// "确定", submits the rating.
		Ad = new AlertDialog.Builder(Xl_Info_Mg.this).setTitle("请打分")
				.setView(Pf_View).setPositiveButton("取消", null)
				.setNegativeButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// 对路线打分
								Data_GgPf D_pf = new Data_GgPf(
										Pf_SbPf.getProgress(), 1, XlInfo.get(Ipos).getIxlid(),
										(int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 
										Xl_Info_Mg.this, 0);
								D_pf.start();
								Toast.makeText(Xl_Info_Mg.this, "您的评分已完成!",Toast.LENGTH_LONG).show();
								// The rater count is raised first, so the old total is the old
								// average times (count-1).
								XlInfo.get(Ipos).setIpfrs(XlInfo.get(Ipos).getIpfrs()+ 1);//次数加1
								// Running average truncated to an int. For example, an average of
								// "4" from 3 raters plus a new 10 gives (int)(10+4.0*3)/4 = 22/4 =
								// 5.
								int Ifs=(int)(Pf_SbPf.getProgress()+Double.valueOf(XlInfo.get(Ipos).getStrpf())*(XlInfo.get(Ipos).getIpfrs()-1))/ XlInfo.get(Ipos).getIpfrs();
								XlInfo.get(Ipos).setStrpf(String.valueOf(Ifs));//求平均值String
								//增加个人评分
								XlInfo.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
								// 设置评分状态
								XlInfo.get(Ipos).setIpfzt(1);
                                // Only the adapter of the active tab is notified.
                                if (Isearch==0){
				                	Adp.notifyDataSetChanged(); 
				                }else{
				                	AdpSc.notifyDataSetChanged();
				                } 
							}
						}).create();
		Ad.show();
	}
	/**
	 * Single-choice listener for the type picker. It remembers the last chosen index, which
	 * preselects that choice the next time the dialog opens.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int     index;   
		public RadioOnClick(int index) {  
		this.index = index;  
		}  
		public void setIndex(int index) {  
		this.index = index;  
		}  
		public int getIndex() {  
		return index;  
		}  
		private String 	strCaption;
		public void setMenuCaption(String MenuCaption){
			strCaption=MenuCaption;
		}
		public String getMenuCaption(){
			return strCaption;
		}
		@Override 
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			
			// Only the route-type caption writes to txtLxType. The index chooses both the shown
			// name and the id stored in the tag.
			if (strCaption.equals("路线类型选择")){
				txtLxType.setText(AppData.getStr_AryXl()[index]);
				txtLxType.setTag(AppData.getI_AryXl()[index]);
			}
			dialog.dismiss();
		}
	}
	
}
