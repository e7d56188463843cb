/*
 * Shows trips in two tabs, the first backed by XlInfo, Ipage and AdpSc and the second by XlInfoTj,
 * IpageTj and AdpTj, with Isearch choosing which one the shared list view, the row index Ipos and
 * every row action use. Loading runs in a Data_XcGl_Lst thread started by F_Ref, which replies to
 * mHandler with the message code it was given: 21 for a first page, 27 for a pull-down refresh and
 * 28 for an append. A reply whose msg.obj is not the current D_XlLst is treated as stale. Row
 * actions reach the same handler as messages with the row in arg1; they open other screens, show
 * the rating, more-menu and WeChat share popups, or start background requests, and comments,
 * favourites and ratings edit the row in memory as soon as their request starts. New search
 * criteria come back through onActivityResult and restart loading from page 1.
 */
package com.valroro.xcgl;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetXlInfo;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgGzYh;
import com.valroro.pub.Data_GgPf;
import com.valroro.pub.Item_MyInfo;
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

public class XcGl_Info_Fx extends Activity{
	//title
	private TextView txtTitle,lblLoad;
	private ImageView btnFh,btnAdd,imgLoad;
	public  boolean isPos;
	private AlertDialog Ad;
	private SeekBar Pf_SbPf;
	private TextView Pf_lblFs;
	private View Pf_View;
	private ArrayAdapter ConAdp,ArrAdp;
	private String[] StrLjNr;
	private String StrLx;
	private EditText txtXlType;
	private View Pap;
	private RefreshListView Lst;
	/**
	 * I_load is set to 1 only when a pull-down refresh starts and goes back to 0 when a list reply
	 * is handled. While it is 1, further refresh and load-more requests only show a wait toast.
	 */
	public int I_Ms,I_load;
	private ImageView imgSy,imgTj;
	private TextView lblSy,lblTj;
	//数据源
	public int Ipage = 0,IpageTj=0;
	/**
	 * Isearch is 0 for the first tab and 1 for the second. Isize holds the row count of the last
	 * non-empty refresh or append reply, and exactly 5 rows means another page may exist.
	 */
	public  int Isearch = 0,Isize;
	/**
	 * True once a refresh or append reply held a row count other than 5, so load-more shows a
	 * toast instead of requesting. A first-page reply (21) sets it back to false.
	 */
	public  boolean B_Load;
	/**
	 * Tab that was active when the current load started. Replies 27 and 28 write into the list it
	 * names even if the user has switched tabs since, while a 21 reply is applied only if it still
	 * equals Isearch.
	 */
	private int IsearchLd;
	/**
	 * Most recent loader. F_Ref replaces it on every call, and handler cases 21, 27 and 28 compare
	 * msg.obj against it to spot superseded replies.
	 */
	private Data_XcGl_Lst D_XlLst;
	private Data_XcGl_Video_Lst D_v;
	private Data_GgDel D_QxSc;
	private Adp_XcGl_Fx_A AdpSc,AdpTj;
	private Data_Xc_Sc_Add D_Sc;
	private Data_GgGzYh D_Gz;
	private Data_GetXlInfo D_GetXl;
	private int I_yjid;
	// 表格
	private PopupWindow Pop_Menu;
	private GridView Gv;
	private Adp_MoreMenu Adp_Menu;
	private View Vmenu;
	private EditText Et;
	private TextView lblPopQx;
	private String strQy = "新疆";
	private String strSsLx = "全部",strSsNr = "";
	/**
	 * Row index copied from arg1 of the last row message. Dialogs, popups and the follow reply
	 * read it later and index whichever list Isearch selects at that moment, not the list active
	 * when it was stored.
	 */
	private int Ipos;
	private ArrayList<Item_XcGl> XlInfo = new ArrayList<Item_XcGl>();
	private ArrayList<Item_XcGl> XlInfoTj = new ArrayList<Item_XcGl>();
	/**
	 * Points at a loader's result list only while its rows are copied into XlInfo or XlInfoTj.
	 */
	private ArrayList<Item_XcGl> XlInfo_tmp = new ArrayList<Item_XcGl>();
	private String str_Up;
	public MyApplication AppData;
	/**
	 * Titles for the more-menu grid. The grid click handler in onCreate matches on these exact
	 * strings, so a change here must be made there too.
	 */
	private String[] strMenu_Wd={"我要评分","我要举报"};//更多
	private int[] Imenu_Wd = new int[]{R.drawable.t_gg_menu_qt332,R.drawable.t_gg_menu_zrtr};  
	private int[] ImenuSl_Wd = new int[2];
	//分享相关
	private View view_pop_r_fxview;
	private PopupWindow popuwindow_right_view,popupwindow;
	private ImageView Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ;
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_lst);
		AppData = ((MyApplication)getApplication());
		setStatusBarFullTransparent();
		isPos = true;
		txtTitle = (TextView) findViewById(R.id.XcGl_Lst_lblTitle);
		imgLoad = (ImageView) findViewById(R.id.XcGl_Lst_imgLoad);
		lblLoad = (TextView) findViewById(R.id.XcGl_Lst_lblLoad);
		btnFh = (ImageView) findViewById(R.id.XcGl_Lst_ImgFh);
		btnAdd = (ImageView) findViewById(R.id.XcGl_Lst_imgAdd);
		Lst = (RefreshListView) findViewById(R.id.XcGl_Lst_Lv);
		lblSy = (TextView) findViewById(R.id.XcGl_Lst_btnAll);
		lblTj =  (TextView) findViewById(R.id.XcGl_Lst_btnTj);
		imgSy = (ImageView) findViewById(R.id.XcGl_Lst_imgAll);
		imgTj = (ImageView) findViewById(R.id.XcGl_Lst_imgTj);
		// Both adapters receive this activity, mHandler and the current user id cast to int.
		// P_MyInfo must already hold an entry at index 0.
		AdpTj = new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfoTj,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
		AdpSc =  new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfo,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
		
		// 表格
		LayoutInflater Inflater_Menu = LayoutInflater.from(this);
		Vmenu = Inflater_Menu.inflate(R.layout.gg_moremenu_lst, null);
		// Focusable, with a background drawable set, so a touch outside the popup or the back key
		// can dismiss it.
		Pop_Menu =  new PopupWindow(Vmenu, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);  
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.	setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();	
			}});
		// Menu taps are dispatched by the text of the tapped cell's Fx_Main_Txt_Title view, not by
		// position.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Pop_Menu.dismiss();		
				 TextView tv = (TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
				 if (tv.getText().toString().equals("我要评分")){
					 // Ipos was stored by message 51 when this menu opened. A row already rated
					 // (Isfpf 1) only gets a toast with its stored score; otherwise the rating
					 // dialog opens.
					 ArrayList<Item_XcGl> XlCur = Isearch == 0 ? XlInfo : XlInfoTj;
					 if (XlCur.get(Ipos).getIsfpf()==1){
						 Toast.makeText(XcGl_Info_Fx.this, "您已经评过分了,您的评分是:"+XlCur.get(Ipos).getIwdpf()+"分!", Toast.LENGTH_LONG).show();	 
					 }else{
						 S_Pf();
					 } 
				 }
				 if (tv.getText().toString().equals("我要举报")){
					 Toast.makeText(XcGl_Info_Fx.this, "功能正在完善当中!", Toast.LENGTH_LONG).show();	
					 
				 }
			}	
		});
		//刷新列表
		lblSy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// When switching tabs, an empty list is reloaded from page 1 with code 21; it may
				// be empty because it was never loaded, or because a stale reply or a new search
				// cleared it. A filled list is only rebound with a fresh adapter, keeping its rows
				// and its page counter.
				S_IniBtn();
				lblSy.setTextColor(Color.rgb(255, 255, 255));
				imgSy.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 0;
				if (XlInfo.size()==0){
					AdpSc =  new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfo,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
					AdpSc.notifyDataSetChanged();
					Lst.setAdapter(AdpSc);
					Ipage = 1;
					F_Ref(21);	
				}else{
					AdpSc =  new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfo,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
					AdpSc.notifyDataSetChanged();
					Lst.setAdapter(AdpSc);
				}
			}
		});
		
		lblTj.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				S_IniBtn();
				lblTj.setTextColor(Color.rgb(255, 255, 255));
				imgTj.setBackgroundResource(R.drawable.textview_yj_menu_r);
				isPos=true;
				Isearch = 1;
				// Same flow as the first tab, using XlInfoTj and IpageTj.
				if (XlInfoTj.size()==0){
					AdpTj = new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfoTj,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
					AdpTj.notifyDataSetChanged();
					Lst.setAdapter(AdpTj);
					IpageTj = 1;
					F_Ref(21);	
				}else{
					AdpTj = new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfoTj,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
					AdpTj.notifyDataSetChanged();
					Lst.setAdapter(AdpTj);
				}
			}
			
		});
		//分享

		view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf, null);
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popuwindow_right_view.setFocusable(true);  
		// Both share buttons build the same link from the row's xcid and trip name. The last
		// argument tells WXShareUrl to send to a chat (0) or to the timeline (1).
		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				if (Isearch == 0){
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIxcid())+"&opt=xc",XlInfo.get(Ipos).getStrXcMc(),"云行科技为您的出行安全而生",0);
				}else{
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfoTj.get(Ipos).getIxcid())+"&opt=xc",XlInfoTj.get(Ipos).getStrXcMc(),"云行科技为您的出行安全而生",0);
				}
				
			}});
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();
				if (Isearch == 0){
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIxcid())+"&opt=xc",XlInfo.get(Ipos).getStrXcMc(),"云行科技为您的出行安全而生",1);
				}else{
					WXShareUrl("http://share.example/share/xccy.aspx?id="+String.valueOf(XlInfoTj.get(Ipos).getIxcid())+"&opt=xc",XlInfoTj.get(Ipos).getStrXcMc(),"云行科技为您的出行安全而生",1);
				}	
			}});
		
		btnAdd.setVisibility(View.GONE);
		Ipage=1;
		// Opens the search screen with the current text and type. onActivityResult reads new
		// criteria from result code 11.
		txtTitle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("nr", strSsNr);
				It.putExtra("lx", strSsLx);				
				It.setClass(XcGl_Info_Fx.this, Xc_Info_Search.class);
				startActivityForResult(It, 0);
			}});
		
		btnFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setResult(0);
				finish();	
			}});
		// Load-more advances the active tab's page before posting 20, and pull-down resets it to 1
		// before posting 30. The handler then decides whether a request actually starts.
		Lst.setOnRefreshListener(new OnRefreshListener() { 
			@Override
			public void onLoadingMore() {
				Message msg = new Message();  
				if (Isearch == 0){
					Ipage++;
				}else{
					IpageTj++;
				}
		        msg.what = 20;  
		        mHandler.sendMessage(msg);  
			}
			@Override
			public void onDownPullRefresh() {
				  Message msg = new Message();  
				  if (Isearch == 0){
					  Ipage = 1; 
					}else{
					   IpageTj =1;
					}
			       msg.what = 30;  
			       mHandler.sendMessage(msg);   
			    }});	
		// Starts with the first tab highlighted and page 1 requested with code 21. The list view
		// gets its adapter only when that reply arrives.
		S_IniBtn();
		lblSy.setTextColor(Color.rgb(255, 255, 255));
		imgSy.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Ipage=1;
		F_Ref(21);	
	}
	
	/**
	 * Created with the activity, so it handles messages on the main thread. It receives the
	 * adapters' callbacks and the replies of the background data objects that are given it.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg){
			switch(msg.what)
			{
	        	case 16://评论
	        		// Opens the comment list for the row's trip, passing 0 for both other ids.
	        		Ipos = msg.arg1;
	        		Intent Itf = new Intent();
	        		if (Isearch == 0){
	        			Itf.putExtra("xcid",XlInfo.get(Ipos).getIxcid());	
	        		}else{
	        			Itf.putExtra("xcid",XlInfoTj.get(Ipos).getIxcid());	
	        		}				
					Itf.putExtra("jhid", 0);
					Itf.putExtra("zpid", 0);
					Itf.setClass(XcGl_Info_Fx.this, XcGl_Pl_Lst.class);
					startActivityForResult(Itf, 0);
					break;
				case 5:
					// Opens XcGl_Info_Lst_Lx_Fx for the row's trip with its name, type 0 and Irqid
					// 0.
					Ipos = msg.arg1;
					Intent Itd = new Intent();
					Itd.putExtra("Itype",0);	
					if (Isearch == 0){
						Itd.putExtra("xcmc",XlInfo.get(Ipos).getStrXcMc());
						Itd.putExtra("Ixcid",XlInfo.get(Ipos).getIxcid());	
					}else{
					    Itd.putExtra("xcmc",XlInfoTj.get(Ipos).getStrXcMc());
						Itd.putExtra("Ixcid",XlInfoTj.get(Ipos).getIxcid());	
					}		
					Itd.putExtra("Irqid",0);
					Itd.setClass(XcGl_Info_Fx.this,XcGl_Info_Lst_Lx_Fx.class);
					startActivityForResult(Itd, 0);
					break;
				case 17://显示留言
					Ipos = msg.arg1;
					// A blank comment, after trimming, only shows a toast. Otherwise the request
					// thread starts and the row at once shows the new comment, the current time,
					// the user's name, an empty avatar and a comment count one higher. A later 102
					// failure only shows a toast and leaves these edits in place.
					View Vv = View.inflate(XcGl_Info_Fx.this,R.layout.fx_pl_add, null);
			        Et = (EditText) Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
	     		    AlertDialog ad = new AlertDialog.Builder(XcGl_Info_Fx.this)
	     		     .setTitle("添加评论")
	     		     .setView(Vv) 
	     		     .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
	     		          public void onClick(DialogInterface dialog, int whichButton) { 
	     		           if (Et.getText().toString().trim().equals("")){
	     		        	   Toast.makeText(XcGl_Info_Fx.this, "评论内容不能为空!",Toast.LENGTH_LONG).show();
	     		           }else{
	     		        	   if (Isearch == 0){
	     		        		    Data_XcGl_Pl_Add D_PlAdd = new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(),Et.getText().toString(),"0",String.valueOf(XlInfo.get(Ipos).getIxcid()),"0",XcGl_Info_Fx.this,mHandler,0,0);
		     		        	    D_PlAdd.start();
		     					    Date date = new Date();
		     					    SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		     					    String time = format.format(date);
		     					    XlInfo.get(Ipos).setStrPlNr(Et.getText().toString());
		     					    XlInfo.get(Ipos).setStrPlRq(time);
		     	 				    XlInfo.get(Ipos).setStrPlUserTx("");
		     	 				    XlInfo.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
		     	 				    // StrXcPlSl must parse as an integer; for example "3" becomes
		     	 				    // "4".
		     	 				    XlInfo.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcPlSl())+1));
		     	 				    AdpSc.notifyDataSetChanged();	        	   
	     		        	   }else{
	     		        		    Data_XcGl_Pl_Add D_PlAdd = new Data_XcGl_Pl_Add(AppData.getP_MyInfo().get(0).getIUserId(),Et.getText().toString(),"0",String.valueOf(XlInfoTj.get(Ipos).getIxcid()),"0",XcGl_Info_Fx.this,mHandler,0,0);
		     		        	    D_PlAdd.start();
		     					    Date date = new Date();
		     					    SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		     					    String time = format.format(date);
		     					    XlInfoTj.get(Ipos).setStrPlNr(Et.getText().toString());
		     					    XlInfoTj.get(Ipos).setStrPlRq(time);
		     	 				    XlInfoTj.get(Ipos).setStrPlUserTx("");
		     	 				    XlInfoTj.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
		     	 				    XlInfoTj.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfoTj.get(Ipos).getStrXcPlSl())+1));
		     	 				    AdpTj.notifyDataSetChanged();
	     		        	   }
	     		        	   Toast.makeText(XcGl_Info_Fx.this, "感谢您的评论与支持!",Toast.LENGTH_LONG).show();
	     		         	   dialog.dismiss(); 
	     		           }
	     		          } 
	     		         }) 
	     		     .setNegativeButton("取消", null) 
	     		     .create(); 
	     		     ad.show();
					break;
				case 15:
					// Raises the row's like count by one in memory only, since no request starts
					// here. Failure code 105 shows a toast without undoing it.
					Ipos = msg.arg1;
					 if (Isearch == 0){
						 XlInfo.get(Ipos).setStrXcDzSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcDzSl())+1));
						 AdpSc.notifyDataSetChanged();
					 }else{
						 XlInfoTj.get(Ipos).setStrXcDzSl(String.valueOf(Integer.valueOf(XlInfoTj.get(Ipos).getStrXcDzSl())+1));
						 AdpTj.notifyDataSetChanged(); 
					 }
					break;
				case 34://视频
					Ipos = msg.arg1;
					Intent Ity = new Intent();
					if (Isearch == 0){
						Ity.putExtra("xcid",XlInfo.get(Ipos).getIxcid());	
					}else{
						Ity.putExtra("xcid",XlInfoTj.get(Ipos).getIxcid());	
					}					
					Ity.putExtra("jhid", 0);
					Ity.putExtra("opt", 0);
					Ity.setClass(XcGl_Info_Fx.this, SpView_Lst.class);
					startActivityForResult(Ity, 0);
					break;
				case 20://定向加载
					 // Starts an append with code 28 only when I_load is 0 and the last page was
					 // full; otherwise it hides the spinners and explains why in a toast.
					 // onLoadingMore has already advanced the page counter in both cases.
					 if (I_load==0){
						 if (B_Load == false){
							    I_Ms = 1;
							    F_Ref(28);
						 }else{
							    Toast.makeText(XcGl_Info_Fx.this, "没有数据可以加载!",Toast.LENGTH_LONG).show();
							    Lst.hideHeaderView();				        
							    Lst.hideFooterView();
							    I_load = 0;
						 }
					}else{
						 Toast.makeText(XcGl_Info_Fx.this, "数据正在加载当中,请等待...",Toast.LENGTH_LONG).show();
						 Lst.hideHeaderView();				        
						 Lst.hideFooterView();	
					}
					 break; 
				case 23:
					// Adds the row to favourites in a background thread and marks it as a
					// favourite at once.
					Ipos = msg.arg1;
					if (Isearch == 0){
						Data_Xc_Sc_Add D_Sc = new Data_Xc_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),XlInfo.get(Ipos).getIxcid(),XcGl_Info_Fx.this,mHandler,0);
						D_Sc.start();
						XlInfo.get(Ipos).setIsfsc(1);
						AdpSc.notifyDataSetChanged();
					}else{
						Data_Xc_Sc_Add D_Sc = new Data_Xc_Sc_Add(AppData.getP_MyInfo().get(0).getIUserId(),XlInfoTj.get(Ipos).getIxcid(),XcGl_Info_Fx.this,mHandler,0);
						D_Sc.start();
						XlInfoTj.get(Ipos).setIsfsc(1);
						AdpTj.notifyDataSetChanged();
					}
					break;
				case 22:
					// Removes the favourite by passing Data_GgDel a where-clause built from the
					// user id and xcid, for table XcGl_Sc, and clears the mark at once. Failure
					// code 100 only shows a toast.
					Ipos = msg.arg1;
					if (Isearch == 0){
						String strWhe = "YhId="+AppData.getP_MyInfo().get(0).getIUserId()+" and xcid="+XlInfo.get(msg.arg1).getIxcid();
						Data_GgDel D_del = new Data_GgDel(strWhe,"XcGl_Sc",mHandler,0,msg.arg1);
						D_del.start();	
						XlInfo.get(Ipos).setIsfsc(0);
						AdpSc.notifyDataSetChanged();
					}else{
						String strWhe = "YhId="+AppData.getP_MyInfo().get(0).getIUserId()+" and xcid="+XlInfoTj.get(msg.arg1).getIxcid();
						Data_GgDel D_del = new Data_GgDel(strWhe,"XcGl_Sc",mHandler,0,msg.arg1);
						D_del.start();	
						XlInfoTj.get(Ipos).setIsfsc(0);
						AdpTj.notifyDataSetChanged();
					}
					break;
				case 36://评分
					Ipos = msg.arg1;
					S_Pf();
					break;
				case 37:
					// If the row was posted by the current user, only a toast shows and the
					// handler returns before super.handleMessage. Otherwise a confirm dialog
					// starts Data_GgGzYh, which replies with code 38.
					Ipos = msg.arg1;
					if (AppData.getP_MyInfo().get(0).getIUserId()==(Isearch == 0 ? XlInfo : XlInfoTj).get(Ipos).getIyhid()){
						Toast.makeText(XcGl_Info_Fx.this, "自己不需要关注自己!",Toast.LENGTH_LONG).show();
						return;
					}else{
						AlertDialog adm = new AlertDialog.Builder(XcGl_Info_Fx.this)
						.setTitle("关注用户")
						.setMessage("您确定要当此用户的粉丝吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
				            @Override  
				            public void onClick(DialogInterface dialog, int whichButton) {  
				            if (Isearch == 0){
				               D_Gz = new Data_GgGzYh((int) AppData.getP_MyInfo().get(0).getIUserId(),XlInfo.get(Ipos).getIyhid(),mHandler,38);
					    	   D_Gz.start();	
				            }else{
				               D_Gz = new Data_GgGzYh((int) AppData.getP_MyInfo().get(0).getIUserId(),XlInfoTj.get(Ipos).getIyhid(),mHandler,38);
				      		   D_Gz.start();	
				            }
				            }
						}).setNegativeButton("取消", null).create();
						adm.show();		
					}	
					break;
				case 38:
					// After a successful follow, marks the row at Ipos and every row with the same
					// user name in the active tab. Ipos must still be the row from message 37,
					// since any row message in between overwrites it. The first tab compares names
					// with equals, so it needs a non-null name at Ipos; the second uses
					// TextUtils.equals, which accepts nulls.
					if (Isearch == 0){
						XlInfo.get(Ipos).setIsfgz(1);
						for (int m=0;m<XlInfo.size();m++){
							if (XlInfo.get(m).getStrUserName().equals(XlInfo.get(Ipos).getStrUserName())){
								XlInfo.get(m).setIsfgz(1);
							}
						}
						AdpSc.notifyDataSetChanged();	
					}else{
						XlInfoTj.get(Ipos).setIsfgz(1);
						for (int m=0;m<XlInfoTj.size();m++){
							if (TextUtils.equals(XlInfoTj.get(m).getStrUserName(),XlInfoTj.get(Ipos).getStrUserName())){
								XlInfoTj.get(m).setIsfgz(1);
							}
						}
						AdpTj.notifyDataSetChanged();	
					}
					Toast.makeText(XcGl_Info_Fx.this, "此用户您已关注成功!",Toast.LENGTH_LONG).show();
					break;
                //删除失败
				case 100:
					Toast.makeText(XcGl_Info_Fx.this, "数据删除失败!",Toast.LENGTH_LONG).show();
					break;
                //添加评论失败
				case 102:
					Toast.makeText(XcGl_Info_Fx.this, "评论数据添加失败,请重新添加!",Toast.LENGTH_LONG).show();
					break;				
				case 105:
					 Toast.makeText(XcGl_Info_Fx.this, "点赞处理失败!",Toast.LENGTH_LONG).show();
					 break;
				 //数据列表加载
				case 21:
					if (msg.obj != D_XlLst){ //已被新的加载取代: 其标签未显示时清空其列表, 再点该标签按当前条件从第1页加载
						Data_XcGl_Lst D_Ld = (Data_XcGl_Lst) msg.obj;
						if (D_Ld.getmIndex() != Isearch) (D_Ld.getmIndex() == 0 ? XlInfo : XlInfoTj).clear();
						break;
					}
					// Replaces the active tab's rows, shows the empty indicator when there are
					// none, and binds a fresh adapter. If the tab changed after F_Ref (IsearchLd
					// differs), the rows are dropped, but the spinners are still hidden and I_load
					// is reset.
					B_Load = false;
					if (IsearchLd == Isearch && Isearch == 0){
						XlInfo.clear();
						// Clearing XlInfo_tmp before repointing it empties the previous reply's
						// list, which XlInfo does not share because addAll copied its rows.
						XlInfo_tmp.clear();
						XlInfo_tmp = D_XlLst.getXlInfo();
						XlInfo.addAll(XlInfo_tmp);
						 if (XlInfo.size()>0){
					    	   imgLoad.setVisibility(View.GONE);
					    	   lblLoad.setText("没有数据可查阅...");
					    	   lblLoad.setVisibility(View.GONE);
				    	   }else{
				    		   imgLoad.setVisibility(View.VISIBLE);
					    	   lblLoad.setText("没有数据可查阅...");
					    	   lblLoad.setVisibility(View.VISIBLE);
				    	   }
						AdpSc = new Adp_XcGl_Fx_A(XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfo,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
						AdpSc.notifyDataSetChanged();
						Lst.setAdapter(AdpSc);
					}else if (IsearchLd == Isearch){
						XlInfoTj.clear();
						XlInfo_tmp.clear();
						XlInfo_tmp = D_XlLst.getXlInfo();
					 XlInfoTj.addAll(XlInfo_tmp);
					 if (XlInfoTj.size()>0){
				    	   imgLoad.setVisibility(View.GONE);
				    	   lblLoad.setText("没有数据可查阅...");
				    	   lblLoad.setVisibility(View.GONE);
			    	   }else{
			    		   imgLoad.setVisibility(View.VISIBLE);
				    	   lblLoad.setText("没有数据可查阅...");
				    	   lblLoad.setVisibility(View.VISIBLE);
			    	   }
					AdpTj = new  Adp_XcGl_Fx_A (XcGl_Info_Fx.this,XcGl_Info_Fx.this,XlInfoTj,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
					AdpTj.notifyDataSetChanged();
					Lst.setAdapter(AdpTj);
					}
					Lst.hideHeaderView();				        
					Lst.hideFooterView();	
					I_load = 0;
					break;
				case 27:
				    if (msg.obj != D_XlLst){ //已被新的加载取代: 其标签未显示时清空其列表, 再点该标签按当前条件从第1页加载
				    	Data_XcGl_Lst D_Ld = (Data_XcGl_Lst) msg.obj;
				    	if (D_Ld.getmIndex() != Isearch) (D_Ld.getmIndex() == 0 ? XlInfo : XlInfoTj).clear();
				    	break;
				    }
				    // The rows replace the list named by IsearchLd, and that tab's existing
				    // adapter is notified. An empty reply leaves the list and Isize unchanged, so
				    // B_Load follows the earlier count: after a full page of 5, load-more stays
				    // enabled.
				    if (D_XlLst.getXlInfo().size()>0){
				    	 imgLoad.setVisibility(View.GONE);
				    	 lblLoad.setText("数据正在努力加载中...");
				    	 lblLoad.setVisibility(View.GONE);
				       Isize=D_XlLst.getXlInfo().size();
					   XlInfo_tmp = D_XlLst.getXlInfo();	
					   if (IsearchLd == 0){
						   XlInfo.clear();
						   XlInfo.addAll(XlInfo_tmp);
					      AdpSc.notifyDataSetChanged();		
					   }else{
						   XlInfoTj.clear();
						   XlInfoTj.addAll(XlInfo_tmp);
					      AdpTj.notifyDataSetChanged();	
					   }	
				    	 
				     }else{
				    	 imgLoad.setVisibility(View.VISIBLE);
				    	 lblLoad.setText("没有数据可查阅...");
				    	 lblLoad.setVisibility(View.VISIBLE);
				     }
				     // Exactly 5 rows keeps load-more enabled; for example, a reply of 3 rows sets
				     // B_Load and stops further appends.
				     if (Isize==5){
					 B_Load = false;
				     }else{
					 B_Load = true;
				     }
				     Lst.hideHeaderView();				        
  			         Lst.hideFooterView();	
  			         I_load = 0;
					 break;
				//定向加载
				case 28:
					if (msg.obj != D_XlLst){ //已被新的加载取代: 其页码退回, 该标签下次上拉再取此页
						Data_XcGl_Lst D_Ld = (Data_XcGl_Lst) msg.obj;
						if (D_Ld.getmIndex() == 0 && Ipage == D_Ld.getIpage()) Ipage--;
						if (D_Ld.getmIndex() == 1 && IpageTj == D_Ld.getIpage()) IpageTj--;
						break;
					}
					// If B_Load is already true, only a toast shows. Otherwise each row is
					// appended to the list named by IsearchLd and its adapter is notified; a 5-row
					// page keeps B_Load false and a 2-row page sets it true.
					if ( B_Load == true){
		    			 Toast.makeText(XcGl_Info_Fx.this, "已经没有数据可以加载!",Toast.LENGTH_LONG).show();
		    		 }else{
		    			 if (D_XlLst.getXlInfo().size()>0){
		    				Isize=D_XlLst.getXlInfo().size();
						    XlInfo_tmp.clear();
		    				XlInfo_tmp = D_XlLst.getXlInfo();	
		    				 for (int m=0;m<Isize;m++){
		    					 if (IsearchLd == 0){
		    						 XlInfo.add(D_XlLst.getXlInfo().get(m));
								   }else{
									 XlInfoTj.add(D_XlLst.getXlInfo().get(m));
								   }							
		    				 }
		    				 if (IsearchLd == 0){
		    					 AdpSc.notifyDataSetChanged();
							   }else{
								 AdpTj.notifyDataSetChanged();
							   }	
		    			 }
		    			 if (Isize==5){
		    				 B_Load = false;
		    				 }else{
		    				 B_Load = true;
		    				 }
		    		 }
		    		    Lst.hideHeaderView();				        
			            Lst.hideFooterView();	
		    		    I_load = 0;
					break;
			    case 99:
					Toast.makeText(XcGl_Info_Fx.this, "数据读取失败!",Toast.LENGTH_LONG).show();
					break;
			    case 30:
					// Marks a load in flight with I_load 1 and reloads page 1 of the active tab
					// with code 27. A second pull before the reply only gets a wait toast.
					if (I_load == 0){
						 I_load = 1;
						 isPos = true;
						 F_Ref(27);	
						 I_Ms = 0;
					}else{
			    		 Toast.makeText(XcGl_Info_Fx.this, "数据正在加载当中,请等待...",Toast.LENGTH_LONG).show();	
			    	}	 
					break;
				//评价
				case 51:
					// Sizes the grid at 80 units per cell, scaled by the user's FblXs factor: with
					// FblXs 1.5 and two titles it is 120 high and 240 wide. The menu is then shown
					// at the bottom, with the row kept in Ipos.
					Adp_Menu = new Adp_MoreMenu(XcGl_Info_Fx.this,strMenu_Wd,Imenu_Wd,ImenuSl_Wd);
					Gv.setNumColumns(strMenu_Wd.length); 	
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)Gv.getLayoutParams();
					linearParams.height = (int) (80.0*AppData.getP_MyInfo().get(0).getFblXs());
					linearParams.width = (int) (80*strMenu_Wd.length*AppData.getP_MyInfo().get(0).getFblXs());
					Gv.setLayoutParams(linearParams);
        			Gv.setAdapter(Adp_Menu);	  
					Ipos = msg.arg1;
        		    Pop_Menu.showAtLocation(Vmenu,Gravity.BOTTOM, 0,0);
        		    break;
        		case 33:
					// Stores the row so the share buttons set up in onCreate know which trip to
					// send.
					Ipos = msg.arg1;
        		    popuwindow_right_view.showAtLocation(view_pop_r_fxview,Gravity.BOTTOM, 0,0);
        		    break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Result 11 brings new search criteria: both page counters go back to 1, and the inactive
	 * tab's list is cleared so that selecting it later reloads with those criteria. The active tab
	 * then reloads with code 21. Result 1001 copies four extras into a new intent and finishes
	 * with the same code, passing it to this screen's caller. Both branches read data, so a child
	 * returning either code must return an intent.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
        super.onActivityResult(requestCode, resultCode, data);   
        if(resultCode == 11)
        { 
        	 strSsLx = data.getStringExtra("lx");	
       		 strSsNr = data.getStringExtra("nr");	
    		 isPos = true;
	    		IpageTj = 1;
				if (Isearch == 0){
					XlInfoTj.clear();
				}else{
					XlInfo.clear();
				}
				Ipage = 1;
				 F_Ref(21);	
        }
        if(resultCode == 1001)
        { 
	         Intent It = new Intent();
	   	     String strLxMc  = data.getStringExtra("jkmc_lxmc");
	   	     int Iwzsl = data.getIntExtra("jkmc_wzsl", 0);
 		     String strXcRqId = data.getStringExtra("jkmc_xcrqid");
 		     int Ilxid = data.getIntExtra("lxid", 0);
 		     It.putExtra("jkmc_lxmc", strLxMc);
 		     It.putExtra("jkmc_wzsl", Iwzsl);
		     It.putExtra("jkmc_xcrqid", strXcRqId);	
 		     It.putExtra("lxid", Ilxid);	
 		     setResult(1001, It);
 		     finish();
        }
    }  
	/**
	 * On 5.0 and later the layout extends under a transparent status bar. On 4.4 the
	 * translucent-status flag is used instead, and older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上 
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; 
		                window.getDecorView().setSystemUiVisibility(option); 
		                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
		                window.setStatusBarColor(Color.TRANSPARENT);
		    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 - 5.0
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		    }  
	}
	
	/**
	 * Starts a list load for the active tab and makes it the current loader, so replies from any
	 * earlier loader count as stale. xindex is the code the reply will carry (21, 27 or 28). The
	 * page passed is that tab's counter, and the 5 after it is the count the reply cases compare
	 * Isize with.
	 */
	private void F_Ref(int xindex)
	 {   
	    	  IsearchLd = Isearch;
	    	  imgLoad.setVisibility(View.VISIBLE);
	    	  lblLoad.setText("数据正在努力加载中...");
	    	  lblLoad.setVisibility(View.VISIBLE); 
	          if (Isearch == 0){
	    	       D_XlLst = new Data_XcGl_Lst(XcGl_Info_Fx.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,1,Ipage,5,strSsNr,strSsLx,0);
	    	       D_XlLst.start();  
	          }else{
	        	   D_XlLst = new Data_XcGl_Lst(XcGl_Info_Fx.this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,1,IpageTj,5,strSsNr,strSsLx,1);
	    	       D_XlLst.start();  
	          }
	 }

	//初始化按钮
	private void S_IniBtn(){
		// Puts both tab labels in the inactive colour and clears both indicator images; callers
		// then highlight the chosen tab.
		lblSy.setTextColor(Color.rgb(148, 225, 255));
		lblTj.setTextColor(Color.rgb(148, 225, 255));
		imgSy.setBackgroundColor(Color.TRANSPARENT);
		imgTj.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * If the WeChat client is missing, only a toast shows. Otherwise a web-page message is built
	 * with the title, the description and a thumbnail decoded from a drawable resource. IsendLx 1
	 * posts it to the timeline and any other value sends it to a chat. The transaction id is the
	 * current time in milliseconds, so each request gets its own id.
	 */
	public void WXShareUrl(String url,String title,String descroption,int IsendLx){
	    // A new API object is created and registered on every call.
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	    api.registerApp("YOUR_WECHAT_APP_ID");
	    if (!api.isWXAppInstalled()) {	
	        Toast.makeText(this, "您还未安装微信客户端",Toast.LENGTH_SHORT).show();
	    } else {
	        WXWebpageObject webpageObject = new WXWebpageObject();
	        webpageObject.webpageUrl = url;
	        WXMediaMessage msg = new WXMediaMessage(webpageObject);
	        msg.title = title;
	        msg.description = descroption;
	        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
	        msg.setThumbImage(thumb);
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = String.valueOf(System.currentTimeMillis());
	        req.message = msg;
	        if (IsendLx==1){
	        	 req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        }else{
	        	 req.scene = SendMessageToWX.Req.WXSceneSession;
	        }
	        api.sendReq(req);
	       }
	    }
	
	public void S_Pf(){
		 // The seek bar's value is shown live as the score text. The confirming action sits on the
		 // negative button labelled 确定, while the positive button 取消 only closes the dialog.
		 Pf_View = View.inflate(XcGl_Info_Fx.this, R.layout.gg_pf, null);
		 Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf);
		 Pf_SbPf = (SeekBar) Pf_View.findViewById(R.id.Gg_Pf_SbDf);
		 Pf_SbPf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}	
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					Pf_lblFs.setText(String.valueOf(Pf_SbPf.getProgress())+"分");
				}
		 });
		 Ad = new AlertDialog.Builder(XcGl_Info_Fx.this)
	       	     .setTitle("请打分")
	       	     .setView(Pf_View)
	       	     .setPositiveButton("取消", null)
	       	     .setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						 // Starts the rating request and updates the row's average at once. The
						 // rater count goes up by one, and the new average is (score + old average
						 // × old count), truncated to int, then integer-divided by the new count.
						 // For example, an old average of "4.5" from 1 rater and a score of 7
						 // gives (int)(7 + 4.5) = 11, and 11 / 2 = 5. StrXcPf must parse as a
						 // number.
						 Data_GgPf D_pf;
						 if (Isearch == 0){
							 D_pf = new Data_GgPf(Pf_SbPf.getProgress(),2,XlInfo.get(Ipos).getIxcid(),(int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler,XcGl_Info_Fx.this,0);
						 }else{
							 D_pf = new Data_GgPf(Pf_SbPf.getProgress(),2,XlInfoTj.get(Ipos).getIxcid(),(int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler,XcGl_Info_Fx.this,0);
						 }
				   		 D_pf.start();
				   		 Toast.makeText(XcGl_Info_Fx.this, "您的评分已完成!", Toast.LENGTH_LONG).show(); 
				   		 if (Isearch == 0){
							    XlInfo.get(Ipos).setIpfrs(XlInfo.get(Ipos).getIpfrs()+1);
							    XlInfo.get(Ipos).setIwdfs(Pf_SbPf.getProgress());//我的分数
							    int Ifs = (int) (Pf_SbPf.getProgress() + (Double.valueOf(XlInfo.get(Ipos).getStrXcPf())*(XlInfo.get(Ipos).getIpfrs() -1))) / XlInfo.get(Ipos).getIpfrs();
							    XlInfo.get(Ipos).setStrXcPf(String.valueOf(Ifs));
							    XlInfo.get(Ipos).setIsfpf(1);
								AdpSc.notifyDataSetChanged();	}else{
									XlInfoTj.get(Ipos).setIpfrs(XlInfoTj.get(Ipos).getIpfrs()+1);
									XlInfoTj.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
									 int Ifs = (int) (Pf_SbPf.getProgress() + (Double.valueOf(XlInfoTj.get(Ipos).getStrXcPf())*(XlInfoTj.get(Ipos).getIpfrs() -1))) / XlInfoTj.get(Ipos).getIpfrs();
									 XlInfoTj.get(Ipos).setStrXcPf(String.valueOf(Ifs));
									 XlInfoTj.get(Ipos).setIsfpf(1);
									AdpTj.notifyDataSetChanged();	
								}
					} 
		         }) 
		         .create();
		 Ad.show();	
	}
}
