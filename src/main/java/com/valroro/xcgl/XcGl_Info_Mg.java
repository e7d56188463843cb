/*
 * Shows the user's own trips or saved trips in a pull-to-refresh list, loaded five rows at a time
 * by background Data_XcGl_Lst threads. Every background job reports back through mHandler, and its
 * message codes drive the state: 21 rebuilds the adapter, 27 replaces the rows, 28 appends a page,
 * and 61/62 update the tab counts. Row adapters post action codes with the row index in arg1.
 * XlInfo is the single list shared by both adapters, so every change is made in place and then
 * followed by notifyDataSetChanged. Ipos holds the row picked by the last row message, and the
 * popup menu, share popup and rating dialog all read it later, so a row message must come before
 * those actions.
 */
package com.valroro.xcgl;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup.LayoutParams;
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
import com.valroro.pub.Data_CzRz_Add;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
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

public class XcGl_Info_Mg extends Activity{
	private TextView txtTitle,lblLoad,lblMy,lblSc;
	private ImageView ImgSs,btnFh,imgLoad,btnAdd,imgMy,imgSc;
	private ImageView Img_Pop_R_FxView_WxPy, Img_Pop_R_FxView_WxPyQ;
	private AlertDialog Ad;
	private PopupWindow popupwindow,Pop_Menu,popuwindow_right_view;
    private TextView lblPopQx;
	private EditText Et,txtXlType;
	private ArrayAdapter ConAdp,ArrAdp;
	private Adp_XcGl_A AdpSc;
	private Adp_XcGl_Fx_A Adp_Gz;//关注适配器
	public MyApplication AppData;//全局变量
	private String strSearchNr = "",strSearchLx = "全部";
	/**
	 * Backing list for whichever adapter is attached to Lst. Both adapters are built around this
	 * same instance, so loader results are copied into it with clear and addAll rather than
	 * assigned to it; assigning would leave the adapter showing the old list.
	 */
	private ArrayList<Item_XcGl> XlInfo = new ArrayList<Item_XcGl>();
	/**
	 * Scratch reference used while copying loader results into XlInfo. On the load-more path it
	 * becomes a fresh copy of XlInfo with the new page appended.
	 */
	private ArrayList<Item_XcGl> XlInfo_tmp = new ArrayList<Item_XcGl>();
	/**
	 * The most recent list loader. Handler cases 21, 27 and 28 drop any message whose obj is not
	 * this instance, so the reply from a loader superseded by a newer F_Ref call is ignored.
	 */
	private Data_XcGl_Lst D_XlLst;//行程数据
	private Data_GetXlInfo D_GetXl;
	private RefreshListView Lst;
	/**
	 * Ipage is the 1-based page that F_Ref requests; it is reset to 1 before every full reload and
	 * incremented only on the load-more path. Isearch decides the query in F_Ref, the adapter
	 * built in case 21 and the menu filled in case 51.
	 */
	public int Ipage = 0,Isearch = 0;//分页,查阅类型(0我的行程,1收藏行程)
	/**
	 * Row count of the last non-empty refresh or load-more reply; a value of 5 means another page
	 * may exist.
	 */
	private int Isize;//本次返回的记录数
    //查询条件
	private String strQy="新疆",strSsLx="全部",strSsNr="";
	private String StrLx;
	private String str_Up;
	/**
	 * Becomes true once a refresh or load-more reply returns fewer than 5 rows, and while it is
	 * true a pull-up only shows a toast. Only a full reload (case 21) sets it back to false.
	 */
	public boolean B_Load;//是否没有数据可加载
	private int I_yjid;
	/**
	 * Row index copied from msg.arg1 by the row messages; it must still be a valid index into
	 * XlInfo when a dialog or popup reads it later.
	 */
	private int Ipos;//行程索引
	private View view_pop_r_fxview;
	private View Pap;
	//评分
	private SeekBar Pf_SbPf;//评分滑动条
    private View Pf_View;
    private TextView Pf_lblFs;//分数
    //类型下拉显示
  	private String[] StrLjNr;
  	private RadioOnClick radioOnClick = new RadioOnClick(0);
  	/**
  	 * I_load is 1 while a pull-down refresh is outstanding and 0 otherwise. Cases 20 and 30 start
  	 * a request only when it is 0, and every reply or failure path sets it back to 0.
  	 */
  	public int I_Ms,I_load;//加载模式
	
    //我的行程
    private Data_XcCount_Wd D_wdsl;
    private  Data_XcCount_Sc D_scsl;
    private Data_XcGl_Video_Lst D_v;//视频
    private IWXAPI api;//微信接口实例
    //更多菜单
    private View Vmenu;//更多菜单视图
    private GridView Gv;
    
    /**
     * The click handler matches these labels as literal strings, so a label changed here without
     * changing the matching equals test leaves that menu entry doing nothing. Imenu_Wd pairs an
     * icon with each label by position.
     */
    private String[] strMenu_Wd = {"行程计划管理","照片上传","行程修改","行程删除"};
   	private int[] Imenu_Wd = {R.drawable.t_gg_menu_qt31,R.drawable.t_gg_menu_photo3,R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_del3};
   	private int[] ImenuSl_Wd = new int[5];
	/**
	 * Menu used on the saved-trips tab (Isearch 1); the same literal-match rule applies to these
	 * labels.
	 */
	private String[] strMenu_Dtg = {"我要评分","我要举报"};
  	private int[] Imenu_Dtg = {R.drawable.t_gg_menu_qt332,R.drawable.t_gg_menu_zrtr};
  	private int[] ImenuSl_Dtg = new int[2];
  	private Adp_MoreMenu Adp_Menu;
  	//下拉是否下载数据
    public boolean isPos;
    //删除收藏
    private Data_GgDel D_QxSc;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xcgl_lst_mg);
        AppData=(MyApplication)getApplication();//获取全局变量
        // Set here and on every reload, but not read anywhere in this class.
        isPos = true;
		//透明状态栏
		setStatusBarFullTransparent();
        //标题
		txtTitle=(TextView)findViewById(R.id.XcGl_Lst_Mg_lblTitle);
		ImgSs=(ImageView) findViewById(R.id.XcGl_Lst_Mg_imgSs);//搜索按钮
		imgLoad=(ImageView) findViewById(R.id.XcGl_Lst_Mg_imgLoad);
		lblLoad=(TextView) findViewById(R.id.XcGl_Lst_Mg_lblLoad);
		btnFh=(ImageView) findViewById(R.id.XcGl_Lst_Mg_ImgFh);//返回按钮
		btnAdd=(ImageView) findViewById(R.id.XcGl_Lst_Mg_imgAdd);//添加行程按钮
		Lst=(RefreshListView) findViewById(R.id.XcGl_Lst_Mg_Lv);
		lblMy=(TextView) findViewById(R.id.XcGl_Lst_Mg_btnMy);//我的行程
		lblSc=(TextView) findViewById(R.id.XcGl_Lst_Mg_btnSc);//收藏行程
		imgMy=(ImageView) findViewById(R.id.XcGl_Lst_Mg_imgMy);
		imgSc=(ImageView) findViewById(R.id.XcGl_Lst_Mg_imgSc);
		// The more-menu popup is built once here and refilled by case 51 every time it is shown.
		// Focusable plus a background drawable lets a touch outside the popup or the back key
		// dismiss it.
		Vmenu = LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,null);
		Pop_Menu = new PopupWindow(Vmenu,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		Gv = (GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx = (TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		lblPopQx.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
				
			}
		});
		// Branches on the tapped cell's title text rather than its position, because the grid
		// holds a different menu on each tab. Every branch acts on XlInfo.get(Ipos), the row
		// chosen when case 51 opened the menu.
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pop_Menu.dismiss();
				TextView tv=(TextView) view.findViewById(R.id.Fx_Main_Txt_Title);
		        Intent It=new Intent();
		        // Plan management, photo upload and edit all start with requestCode 0; what
		        // happens when they return depends only on the resultCode handled in
		        // onActivityResult.
		        if(tv.getText().toString().equals("行程计划管理")){
		        	It.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
		        	It.putExtra("xcmc",XlInfo.get(Ipos).getStrXcMc());
		        	It.setClass(XcGl_Info_Mg.this,XcGl_Info_Lst_Rq.class);//设置跳转
		        	XcGl_Info_Mg.this.startActivityForResult(It, 0);//跳转
		        }
		        if(tv.getText().toString().equals("照片上传")){
		        	It.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
		    		It.putExtra("Ipos",Ipos);
		        	It.putExtra("jhid", 0);
		        	It.setClass(XcGl_Info_Mg.this,XcGl_PicAdd.class);//设置跳转
		        	XcGl_Info_Mg.this.startActivityForResult(It, 0);//跳转
		        }
		        if(tv.getText().toString().equals("行程修改")){
		        	It.putExtra("xcmc", XlInfo.get(Ipos).getStrXcMc());
		        	It.putExtra("xclx", XlInfo.get(Ipos).getStrXcLx());
		        	It.putExtra("xcms", XlInfo.get(Ipos).getStrXcMs().trim());
		        	It.putExtra("xcid", XlInfo.get(Ipos).getIxcid());
	    			It.setClass(XcGl_Info_Mg.this,XcGl_Info_Mody.class);//设置跳转
	    			XcGl_Info_Mg.this.startActivityForResult(It, 0);//跳转
		        }
		        // Deletion is soft. The row's zt is set to -1 in User_XcGl through Data_GgEdit and
		        // an operation-log entry is added. The row is then dropped from the list at once,
		        // before the background update reports back, and both counts are fetched again.
		        // The confirming label sits on the negative button and the cancel label on the
		        // positive one.
		        if(tv.getText().toString().equals("行程删除")){
		        	//显示对话框
					//警告
					Ad=new AlertDialog.Builder(XcGl_Info_Mg.this)
	        		.setTitle("删除行程规划")
	        		.setMessage("您确定要删除此行程规划吗?")
	        		.setNegativeButton("确定", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
			    			// 更新行程状态zt=-1
							Data_GgEdit D_edit = new Data_GgEdit("User_XcGl",
									"xcid=" + String.valueOf(
											XlInfo.get(Ipos).getIxcid()), "zt=-1",
											mHandler, XcGl_Info_Mg.this, 0, Ipos);
							D_edit.start();
							// 插入日志
							Data_CzRz_Add D_rz = new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(),
									"行程管理", 1,XlInfo.get(Ipos).getIxcid(),"行程删除","","android");
							D_rz.start();
							//移除此项
							XlInfo.remove(Ipos);
							//刷新
							AdpSc.notifyDataSetChanged();
							//数量刷新
							F_LxCount();
						}
	        			
	        		}).setPositiveButton("取消", null)
	        		.create();
	         	Ad.show();
		        }
		        if(tv.getText().toString().equals("我要评分")){
		        	// If the row is already rated (Isfpf 1), only its existing score is shown;
		        	// otherwise the rating dialog opens for row Ipos.
		        	if(XlInfo.get(Ipos).getIsfpf() ==1){
		        		Toast.makeText(XcGl_Info_Mg.this,"您已经评过分了,您的评分是:"+XlInfo.get(Ipos).getIwdpf()+"分!",
					    		   Toast.LENGTH_LONG).show();
		        		
		        	}else{
		        		S_Pf();//评分
		        	}
		        	
		        }
		        if(tv.getText().toString().equals("我要举报")){
		        	Toast.makeText(XcGl_Info_Mg.this,"功能正在完善当中!",Toast.LENGTH_LONG).show();
		        	
		        	
		        }
				
			}





			
			
		});
		// Passes the current criteria to the search screen; new criteria come back with resultCode
		// 11.
		ImgSs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转页面
	    		Intent It=new Intent();
	    		It.putExtra("nr", strSsNr);
	    		It.putExtra("lx", strSsLx);
	    		It.setClass(XcGl_Info_Mg.this,Xc_Info_Search.class);//设置跳转
				XcGl_Info_Mg.this.startActivityForResult(It, 0);//跳转
				
			}
		});
		// Pages are 1-based, so this must be set before the first F_Ref call.
		Ipage = 1;//页数赋值,查询最近
		//分享弹框
		view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf, null);		
		//微信好友
		Img_Pop_R_FxView_WxPy = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		//微信朋友圈
		Img_Pop_R_FxView_WxPyQ = (ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		//弹出框
		popuwindow_right_view = new PopupWindow(view_pop_r_fxview, LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT);
		// The share popup is built once and shown by case 33 for row Ipos.
		popuwindow_right_view.setFocusable(true);
		//微信好友
		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();//关闭弹窗
				//分享到微信好友
				WXShareUrl("http://travel-share.example/share/xccy.aspx?id=" + 
						String.valueOf(XlInfo.get(Ipos).getIxcid())+"&opt=xc", 
						XlInfo.get(Ipos).getStrXcMc(), "畅行伴侣为您的出行安全而生", 0);
				
			}
			
		});
		//微信朋友圈
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwindow_right_view.dismiss();//关闭弹窗
				//分享到微信朋友圈
				WXShareUrl("http://travel-share.example/share/xccy.aspx?id=" + 
						String.valueOf(XlInfo.get(Ipos).getIxcid())+"&opt=xc", 
						XlInfo.get(Ipos).getStrXcMc(), "畅行伴侣为您的出行安全而生", 1);
				
			}
			
		});
		 btnFh.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					XcGl_Info_Mg.this.finish();//关闭
				}
	        });
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转
				Intent It = new Intent();
				It.setClass(XcGl_Info_Mg.this, XcGl_Info_Add.class);
				XcGl_Info_Mg.this.startActivityForResult(It, 0);

				
			}
			
		});
		//我的行程
		lblMy.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Switching tabs resets both tab styles, highlights this tab, sets Isearch and
				// goes back to page 1. It reloads under code 21 so that a new adapter of the
				// matching type is attached, then refreshes both counts.
				S_IniBtn();//初始化按钮
			    lblMy.setTextColor(Color.rgb(255, 255, 255));
			    imgMy.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos = true;
			    Isearch = 0;
			    Ipage = 1;
			    F_Ref(Isearch,21);
			    //刷新数量
			    F_LxCount(); 

			}
		});
		//收藏行程
		lblSc.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				S_IniBtn();//初始化按钮
			    lblSc.setTextColor(Color.rgb(255, 255, 255));
			    imgSc.setBackgroundResource(R.drawable.textview_yj_menu_r);
			    isPos = true;
			    Isearch = 1;
			    Ipage = 1;
			    F_Ref(Isearch,21);
			    //刷新数量
			    F_LxCount(); 

			}
		});
		// The list callbacks only post messages 30 and 20. Whether a refresh or load-more actually
		// starts is decided in one place, mHandler, by checking I_load and B_Load.
		Lst.setOnRefreshListener(new OnRefreshListener() {

			//下拉刷新
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}

			//上拉加载
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}
			
		});
		// Initial state: the my-trips tab is highlighted, page 1 is loaded under code 21 so the
		// first adapter gets built, and both counts are requested.
		S_IniBtn();//初始化按钮
	    lblMy.setTextColor(Color.rgb(255, 255, 255));
	    imgMy.setBackgroundResource(R.drawable.textview_yj_menu_r);
	    Ipage = 1;
	    Isearch = 0;
	    F_Ref(Isearch,21);
	    F_LxCount();
		
    }
	/**
	 * ResultCodes 10 and 299 reload page 1 of the current tab and both counts. Code 11 also takes
	 * new search criteria from the result intent, so data must be non-null for that code. Code
	 * 1001 copies four extras unchanged into a new intent, returns them to this activity's own
	 * caller under the same code and finishes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, 
			 Intent data) { 
	 //requestCode标识请求的标号 
	 //resultCode 表示有哪个结果返回了 
	 super.onActivityResult(requestCode, resultCode, data); 
	 if(resultCode == 10){
			isPos = true;
			Ipage = 1;
			F_Ref(Isearch,21);
			F_LxCount();				 
						
		}
	 if(resultCode == 299){
			isPos = true;
			Ipage = 1;
			F_Ref(Isearch,21);
			F_LxCount();				 
						
		}
	 
	 
	 if(resultCode == 11){
		 //查询条件
	    strSsLx=data.getStringExtra("lx");
	    strSsNr=data.getStringExtra("nr");
		isPos = true;
		Ipage = 1;
		F_Ref(Isearch,21);
		F_LxCount();				 
					
	}
	 if(resultCode == 1001){
	     Intent It=new Intent();
		 String strLxMc=data.getStringExtra("jkmc_lxmc");
		 int Iwzsl=data.getIntExtra("jkmc_wzsl", 0);
		 String strXcRqId=data.getStringExtra("jkmc_xcrqid");
		 int Ilxid=data.getIntExtra("lxid", 0);
	     It.putExtra("jkmc_lxmc",strLxMc);
	     It.putExtra("jkmc_wzsl",Iwzsl);
	     It.putExtra("jkmc_xcrqid",strXcRqId);//行程日期id
	     It.putExtra("lxid", Ilxid);
	     XcGl_Info_Mg.this.setResult(1001, It);//设置返回结果
	     XcGl_Info_Mg.this.finish();//关闭
	}
	}
	@SuppressLint("NewApi")
	protected void setStatusBarFullTransparent() {
		// On API 21 and above, content is laid out under the status bar, which is drawn
		// transparent. On API 19–20 only the translucent-status flag is available. Older versions
		// keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	 /**
	  * Puts both tab labels back in the unselected colour and clears both indicators; every caller
	  * then highlights the active tab itself.
	  */
	 private void S_IniBtn(){
		 lblMy.setTextColor(Color.rgb(148, 225, 255));
		 lblSc.setTextColor(Color.rgb(148, 225, 255));
		 imgMy.setBackgroundColor(Color.TRANSPARENT);
		 imgSc.setBackgroundColor(Color.TRANSPARENT);
	 }
	 
	 /**
	  * Starts two count threads using the current search criteria, so the tab counts follow the
	  * active filter. They answer under codes 61 and 62, which read D_wdsl and D_scsl.
	  */
	 private void F_LxCount(){
			//我的行程
			D_wdsl = new Data_XcCount_Wd(this,AppData.getP_MyInfo().get(0).getIUserId(), 
					 mHandler, 61,  strSsNr, strSsLx);
			D_wdsl.start();
			//收藏的行程
			D_scsl = new Data_XcCount_Sc(this, AppData.getP_MyInfo().get(0).getIUserId(), 
					 mHandler, 62, strSsNr, strSsLx);
			D_scsl.start();

	 }
	 /**
	  * Shows the loading indicator, then starts a loader for page Ipage, five rows per page, with
	  * the current criteria. The last argument is 0 for my trips and 1 for saved trips. xindex is
	  * passed to the loader along with mHandler, and callers use the handler case that should
	  * consume the reply: 21 full rebuild, 27 refresh, 28 append. Any i other than 0 or 1 starts
	  * nothing and leaves the indicator showing.
	  */
	 private void F_Ref(int i, int xindex) {
		// 加载数据
		imgLoad.setVisibility(View.VISIBLE);
		lblLoad.setText("数据正在努力加载中...");
		lblLoad.setVisibility(View.VISIBLE);	
		//i==0,查询我的行程,否则查询收藏的行程
		switch(i){
		case 0:
			D_XlLst=new Data_XcGl_Lst(this,AppData.getP_MyInfo().get(0).getIUserId(),
					mHandler,xindex, 0,  Ipage,5,strSsNr,strSsLx,0);
			D_XlLst.start();//获取数据
			break;
			case 1:
				D_XlLst=new Data_XcGl_Lst(this,AppData.getP_MyInfo().get(0).getIUserId(),
						mHandler,xindex, 0,  Ipage,5,strSsNr,strSsLx,1);
				D_XlLst.start();//获取数据
				break;	
		}



	 }

	//微信分享网页,IsendLx:0好友,1朋友圈
	public void WXShareUrl(String url, String title, String descroption, int IsendLx){
		// The API client is created and registered again on every call. If WeChat is not
		// installed, only a toast is shown and nothing is sent.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		if(!api.isWXAppInstalled()){
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		}else{
			WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpageObject);
			msg.title = title;
			msg.description = descroption;
			// Every share uses the bundled logo as its thumbnail; the row's own images are not
			// used.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request a distinct transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// Only 1 selects the timeline; any other value sends to a chat.
			if(IsendLx == 1){
				req.scene = 1;//朋友圈
			}else{
				req.scene = 0;//好友
			}
			api.sendReq(req);
		}
	}

     /**
      * Created during field initialisation on the thread that builds the activity, so
      * handleMessage runs on the UI thread. That makes it the one place where loader replies may
      * touch views and XlInfo.
      */
     public Handler mHandler = new Handler() {  
         @Override
         public void handleMessage(Message msg) {  
                    Intent It=new Intent();
                    switch(msg.what)  
                    {  
                    // Load-more proceeds only when no refresh is pending and more pages may exist.
                    // It advances Ipage before requesting, so after the first page it asks for
                    // page 2, with the reply handled under 28.
                    case 20://上拉加载
                    	//数据加载
               			if(I_load ==0){
               				if(B_Load == false){
               					I_Ms =1;//上拉
               					Ipage++;//页数自加1
               					F_Ref(Isearch,28);
               				}else{
               					Toast.makeText(XcGl_Info_Mg.this,"没有数据可以加载!",
  					    		   Toast.LENGTH_LONG).show();
               		    		//隐藏控制
               		    		Lst.hideHeaderView();
               		    		Lst.hideFooterView();
               		    		//加载记录赋值为0
               		    		I_load = 0;
               			}
               			}else{
               				Toast.makeText(XcGl_Info_Mg.this,"数据正在加载当中,请等待...",
 					    		   Toast.LENGTH_LONG).show();
           		    		Lst.hideHeaderView();
           		    		Lst.hideFooterView();
               			}
                        break;  
                    // Pull-down goes back to page 1 and marks a load as pending. The reply comes
                    // under 27, which replaces the rows inside the existing adapter.
                    case 30://下拉刷新(最新)
                    	//数据加载
            			if(I_load ==0){
            				Ipage =1 ;
            				I_load = 1;
            				isPos = true;
            				F_Ref(Isearch,27);
            				I_Ms =0;
            			}else{
            				Toast.makeText(XcGl_Info_Mg.this,"数据正在加载当中,请等待...",
					    		   Toast.LENGTH_LONG).show();
            			}
                        break;
                    // On a read failure, the pull header is hidden and the busy flag is cleared so
                    // the user can pull again.
                    case 99:
                    	Toast.makeText(XcGl_Info_Mg.this,"数据读取失败!",
					    		   Toast.LENGTH_LONG).show();
                    	Lst.hideHeaderView();
                    	I_load=0;
                    	break;
                    case 100:
                    	Toast.makeText(XcGl_Info_Mg.this,"数据删除失败!",
					    		   Toast.LENGTH_LONG).show();
                    	break;
                    case 102:
                    	Toast.makeText(XcGl_Info_Mg.this,"评论数据添加失败,请重新添加!",
					    		   Toast.LENGTH_LONG).show();
                    	break;        
                    case 105:
                    	Toast.makeText(XcGl_Info_Mg.this,"点赞处理失败!",
					    		   Toast.LENGTH_LONG).show();
                    	break;
                    // Full rebuild after the first load, a tab switch or a returning screen. A new
                    // adapter of the type matching Isearch is built around XlInfo, so the adapter
                    // always follows the tab. An empty result shows the no-data label. B_Load is
                    // cleared whatever the page size, so the first pull-up always requests page 2.
                    case 21://数据加载完成
                    	if (msg.obj != D_XlLst) break; //已被新的加载取代
                    	B_Load = false;
                    	//初始化前清空集合数据
                    	XlInfo.clear();
                    	XlInfo_tmp.clear();
                    	XlInfo_tmp = D_XlLst.getXlInfo();
                    	XlInfo.addAll(XlInfo_tmp);
                    	if(XlInfo.size() >0){
                    		imgLoad.setVisibility(View.GONE);
                    		lblLoad.setText("没有数据可查阅...");
                    		lblLoad.setVisibility(View.GONE);
                    	}else{
                    		imgLoad.setVisibility(View.VISIBLE);
                    		lblLoad.setText("没有数据可查阅...");
                    		lblLoad.setVisibility(View.VISIBLE);
                    	}
                    	
                    
               			//根据查询条件,执行不同的适配器
               			if(Isearch == 0){
               				AdpSc = new Adp_XcGl_A(XcGl_Info_Mg.this,
          							XcGl_Info_Mg.this,XlInfo,mHandler); 
                  			AdpSc.notifyDataSetChanged();
                  			Lst.setAdapter(AdpSc);
               			}else{
               				Adp_Gz = new Adp_XcGl_Fx_A(XcGl_Info_Mg.this,XcGl_Info_Mg.this,
                 					XlInfo,mHandler,(int)AppData.getP_MyInfo().get(0).getIUserId());
               				Adp_Gz.notifyDataSetChanged();
               				Lst.setAdapter(Adp_Gz);
               			}

                    	//隐藏控制
                  		Lst.hideHeaderView();
                  		Lst.hideFooterView();
                  		//加载记录赋值为0
                  		I_load = 0;

                    	break;
                    // Refresh reply. The rows are replaced in place, so this relies on the adapter
                    // for the current tab already existing from an earlier case 21. An empty reply
                    // keeps the old rows, shows the no-data label and leaves Isize unchanged.
                    case 27://下拉刷新数据返回
                    	if (msg.obj != D_XlLst) break; //已被新的加载取代
                    	if(D_XlLst.getXlInfo().size() >0){
                    		Isize = D_XlLst.getXlInfo().size();
                    		imgLoad.setVisibility(View.GONE);
                    		lblLoad.setText("数据正在努力加载中...");
                    		lblLoad.setVisibility(View.GONE);
                    		XlInfo_tmp = D_XlLst.getXlInfo();
                    		XlInfo.clear();
                    		XlInfo.addAll(XlInfo_tmp);
                    		if(Isearch == 0){
                    			AdpSc.notifyDataSetChanged();
                    		}else{
                    			Adp_Gz.notifyDataSetChanged();
                    		}
                    	}else{
                    		imgLoad.setVisibility(View.VISIBLE);
                    		lblLoad.setText("没有数据可查阅...");
                    		lblLoad.setVisibility(View.VISIBLE);
                    	}
                    	//每页5条,不足一页则没有更多数据
                    	if(Isize == 5){
                    		B_Load = false;
                    	}else{
                    		B_Load = true;
                    	}
                    	Lst.hideHeaderView();
                    	Lst.hideFooterView();
                    	I_load = 0;
                    	break;
                    // Append reply. If B_Load is already true, only a toast is shown. Otherwise
                    // the new page goes after the existing rows: 5 shown plus 5 returned gives 10
                    // rows and B_Load stays false, while 5 plus 2 gives 7 rows and B_Load becomes
                    // true. The new list is built as a copy and then copied back, so XlInfo keeps
                    // its identity.
                    case 28://上拉加载数据返回
                    	if (msg.obj != D_XlLst) break; //已被新的加载取代
                    	if(B_Load){
                    		Toast.makeText(XcGl_Info_Mg.this,"已经没有数据可以加载!",
                    				Toast.LENGTH_LONG).show();
                    	}else{
                    		if(D_XlLst.getXlInfo().size() >0){
                    			Isize = D_XlLst.getXlInfo().size();
                    			XlInfo_tmp = new ArrayList<Item_XcGl>(XlInfo);
                    			for(int m = 0; m < Isize; m++){
                    				XlInfo_tmp.add(D_XlLst.getXlInfo().get(m));
                    			}
                    			XlInfo.clear();
                    			XlInfo.addAll(XlInfo_tmp);
                    			if(Isearch == 0){
                    				AdpSc.notifyDataSetChanged();
                    			}else{
                    				Adp_Gz.notifyDataSetChanged();
                    			}
                    		}
                    		if(Isize == 5){
                    			B_Load = false;
                    		}else{
                    			B_Load = true;
                    		}
                    	}
                    	Lst.hideHeaderView();
                    	Lst.hideFooterView();
                    	I_load = 0;
                    	break;
                    // Row actions from the adapters carry the row index in arg1. It is stored in
                    // Ipos because dialogs and popups that run later read the row from there.
                    case 12://行程修改
                    	Ipos = msg.arg1;
                    	It.putExtra("xcmc", XlInfo.get(msg.arg1).getStrXcMc());
                    	It.putExtra("xclx", XlInfo.get(msg.arg1).getStrXcLx());
                    	It.putExtra("xcms", XlInfo.get(msg.arg1).getStrXcMs().trim());
                    	It.putExtra("xcid", XlInfo.get(msg.arg1).getIxcid());
                    	It.setClass(XcGl_Info_Mg.this,XcGl_Info_Mody.class);//设置跳转
                    	XcGl_Info_Mg.this.startActivityForResult(It, 0);//跳转
                    	break;
                    // Same soft delete as the menu entry: zt is set to -1, a log entry is added,
                    // the row is removed locally and the counts are refreshed.
                    case 13://行程删除
                    	Ipos = msg.arg1;
                    	Ad=new AlertDialog.Builder(XcGl_Info_Mg.this)
                    	.setTitle("删除行程规划")
                    	.setMessage("您确定要删除此行程规划吗?")
                    	.setNegativeButton("确定", new DialogInterface.OnClickListener(){

                    		@Override
                    		public void onClick(DialogInterface arg0, int arg1) {
                    			// 更新行程状态zt=-1
                    			Data_GgEdit D_edit = new Data_GgEdit("User_XcGl",
                    					"xcid=" + String.valueOf(
                    							XlInfo.get(Ipos).getIxcid()), "zt=-1",
                    							mHandler, XcGl_Info_Mg.this, 0, Ipos);
                    			D_edit.start();
                    			// 插入日志
                    			Data_CzRz_Add D_rz = new Data_CzRz_Add(AppData.getP_MyInfo().get(0).getIUserId(),
                    					"行程管理", 1,XlInfo.get(Ipos).getIxcid(),"行程删除","","android");
                    			D_rz.start();
                    			//移除此项
                    			XlInfo.remove(Ipos);
                    			//刷新
                    			AdpSc.notifyDataSetChanged();
                    			//数量刷新
                    			F_LxCount();
                    		}

                    	}).setPositiveButton("取消", null)
                    	.create();
                    	Ad.show();
                    	break;
                    // Toggles sharing. An unshared row (Ixczt 0) is set to zt=1; otherwise both zt
                    // and shzt are reset to 0. The local status flips immediately, so the row
                    // shows the new state without a reload.
                    case 14://分享或取消分享
                    	Ipos = msg.arg1;
                    	Data_GgEdit D_PbXc;
                    	if(XlInfo.get(Ipos).getIxczt() ==0){
                    		D_PbXc = new Data_GgEdit("User_XcGl","xcid="+String.valueOf(XlInfo.get(Ipos).getIxcid()),
									"zt=1",mHandler, XcGl_Info_Mg.this,0,0);
                    		D_PbXc.start();
                    		XlInfo.get(Ipos).setIxczt(1);
                    		//提示
        					Toast.makeText(XcGl_Info_Mg.this,"您的行程已分享!",
     					    		   Toast.LENGTH_LONG).show();                       		      
                    	}else{
                    		D_PbXc = new Data_GgEdit("User_XcGl","xcid="+String.valueOf(XlInfo.get(Ipos).getIxcid()),
									"zt=0,shzt=0",mHandler, XcGl_Info_Mg.this,0,0);
                    		D_PbXc.start();
                    		XlInfo.get(Ipos).setIxczt(0);
                    		//提示
        					Toast.makeText(XcGl_Info_Mg.this,"您已取消此行程的分享!",
     					    		   Toast.LENGTH_LONG).show(); 
                    	}
                    	
                     	//刷新
                     	AdpSc.notifyDataSetChanged();
                    	break;
                    case 15://点赞数量刷新
                    	Ipos = msg.arg1;
                    	// The like count is stored as a string and parsed, incremented and stored
                    	// back, so "7" becomes "8". The string must parse as an integer.
                    	XlInfo.get(Ipos).setStrXcDzSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcDzSl())+1));
                    	//刷新
                     	AdpSc.notifyDataSetChanged();
                    	break;
                    case 16://查阅评论
                    	// Opens the comment list for the whole trip; jhid and zpid are both 0 so
                    	// that no single plan or photo is chosen.
                    	Ipos = msg.arg1;
                    	//跳转页面
                		Intent Itf=new Intent();
                		Itf.putExtra("xcid",XlInfo.get(Ipos).getIxcid());
                		Itf.putExtra("jhid", 0);//为初始化行程计划,查阅所有计划评论
                		Itf.putExtra("zpid", 0);//照片id
         			    Itf.setClass(XcGl_Info_Mg.this,XcGl_Pl_Lst.class);//设置跳转
         			   XcGl_Info_Mg.this.startActivityForResult(Itf, 0);//跳转						                    	
                    	break;
                    // Un-collect deletes the XcGl_Sc record matching this user and trip, removes
                    // the row from the saved list at once and refreshes Adp_Gz.
                    case 22://取消收藏
                    	Ipos = msg.arg1;
                    	Ad=new AlertDialog.Builder(XcGl_Info_Mg.this)
                    	.setTitle("询问")
                    	.setMessage("是否取消收藏?")
                    	.setPositiveButton("取消", null)
                    	.setNegativeButton("确定", new DialogInterface.OnClickListener(){

                    		@Override
                    		public void onClick(DialogInterface arg0, int arg1) {
                    			String strWhe = "YhId=" + AppData.getP_MyInfo().get(0).getIUserId()
                    					+ " and xcid=" + XlInfo.get(Ipos).getIxcid();
                    			Data_GgDel D_del = new Data_GgDel(strWhe, "XcGl_Sc", mHandler, 0, Ipos);
                    			D_del.start();
                    			//移除此项
                    			XlInfo.remove(Ipos);
                    			//刷新
                    			Adp_Gz.notifyDataSetChanged();
                    		}

                    	}).create();
                    	Ad.show();
                    	break;
                    case 36://评分
                    	Ipos = msg.arg1;
                    	S_Pf();
                    	break;
                    // Fills the grid with the menu for the current tab. The grid is sized at 80
                    // units per item, scaled by FblXs. With 4 items and a factor of 1.5, the grid
                    // is 480 wide and 120 high; with 2 items it is 240 by 120. The menu is then
                    // shown at the bottom of the screen.
                    case 51://更多菜单
                    	Ipos = msg.arg1;
					    switch(Isearch){
					    case 0:
							Gv.setNumColumns(strMenu_Wd.length);//设置列数
							
							RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件Gv当前的布局参数
							linearParams.height = (int) (80.0 * AppData.getP_MyInfo().get(0).getFblXs());// 高度按分辨率系数缩放
							linearParams.width = (int) (strMenu_Wd.length * 80 * AppData.getP_MyInfo().get(0).getFblXs());// 宽度按菜单数及分辨率系数缩放
							
							Gv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件Gv
							Adp_Menu = new Adp_MoreMenu(XcGl_Info_Mg.this,strMenu_Wd,Imenu_Wd,ImenuSl_Wd);//Item
							Gv.setAdapter(Adp_Menu);
					    	break;
					    case 1:
					    	Gv.setNumColumns(strMenu_Dtg.length);//设置列数

							RelativeLayout.LayoutParams linearParams_dtg = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件Gv当前的布局参数
 							linearParams_dtg.height = (int) (80.0 * AppData.getP_MyInfo().get(0).getFblXs());// 高度按分辨率系数缩放
							linearParams_dtg.width = (int) (strMenu_Dtg.length * 80 * AppData.getP_MyInfo().get(0).getFblXs());;// 宽度按菜单数及分辨率系数缩放
							
							Gv.setLayoutParams(linearParams_dtg); //使设置好的布局参数应用到控件Gv
 							Adp_Menu = new Adp_MoreMenu(XcGl_Info_Mg.this,strMenu_Dtg,Imenu_Dtg,ImenuSl_Dtg);//Item
							Gv.setAdapter(Adp_Menu);
						    break;
					    }
                    	Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);//弹框	       
                    	break;
                    // Shows the share popup at the bottom; its buttons then read row Ipos.
                    case 33: //分享	
                    	Ipos = msg.arg1;
                    	//微信分享
                    	popuwindow_right_view.showAtLocation(view_pop_r_fxview,
                    			Gravity.BOTTOM, 0, 0);
                    	break;
                    case 5://出行时评
                    	// Opens the trip's travel-review screen with Itype 0 and Irqid 0, passing
                    	// the trip name and id.
                    	Ipos = msg.arg1;
        				 Intent Itd = new Intent();
        				 Itd.putExtra("Itype", 0);
        				 Itd.putExtra("xcmc", XlInfo.get(Ipos).getStrXcMc());
        				 Itd.putExtra("Ixcid", XlInfo.get(Ipos).getIxcid());
        				 Itd.putExtra("Irqid", 0);
        				 Itd.setClass(XcGl_Info_Mg.this,XcGl_Info_Lst_Lx_Fx.class);
      			     	 XcGl_Info_Mg.this.startActivityForResult(Itd, 0);
      			     	 break;  

                    case 17://添加评论
                    	// Comment dialog. Input that is blank after trimming only shows a toast.
                    	// Otherwise the comment is posted by a background thread and mirrored into
                    	// the row as its latest comment: local time in yyyy-MM-dd HH:mm:ss, the
                    	// current user's name and an empty avatar. The comment count string is
                    	// incremented and must parse as an integer.
                    	Ipos = msg.arg1;
                    		View view = View.inflate(XcGl_Info_Mg.this,R.layout.fx_pl_add, null);
    						 Et=(EditText) view.findViewById(R.id.Fx_Pl_Add_txtAdd);//评论		
    					 AlertDialog ad = new   
    					 		AlertDialog.Builder(XcGl_Info_Mg.this)    
    					 	.setTitle("添加评论")  
    					 	.setView(view)  
    					 	.setPositiveButton("确定", new DialogInterface.OnClickListener(){    
    	                    @Override    
    	                    public void onClick(DialogInterface dialog,int whichButton)  
    	                        {    
    	                    		//验证    			    				
    	    	        	      	 if (Et.getText().toString().trim().equals(""))  {
    	    	        	      		Toast.makeText(XcGl_Info_Mg.this,"评论内容不能为空!",
    	    				    		   Toast.LENGTH_LONG).show();
    	    							
    	    	        	 	}else{
    	    	        	 		//执行添加评论线程
    	    	        	 		Data_XcGl_Pl_Add D_PlAdd=new Data_XcGl_Pl_Add(
    	    	        	 				AppData.getP_MyInfo().get(0).getIUserId(),
    	    	        	 				Et.getText().toString(),//评论内容				
    	    	        	 				"0",//图片
    	    	        	 				String.valueOf(XlInfo.get(Ipos).getIxcid()),//行程计划id
    	    	        	 				"0",//星级评分
    	    	        	 				XcGl_Info_Mg.this,mHandler,0,0);
    	    	        	 		D_PlAdd.start();
    	    	        	 		//数据加载
    	         					Date date = new Date();
    	         					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	         					String time = format.format(date);
    	                        	XlInfo.get(Ipos).setStrPlNr(Et.getText().toString());
    	                        	XlInfo.get(Ipos).setStrPlRq(time);
    	                        	XlInfo.get(Ipos).setStrPlUserTx("");
    	                        	XlInfo.get(Ipos).setStrPlUser(AppData.getP_MyInfo().get(0).getStrUserName());
    	                        	XlInfo.get(Ipos).setStrXcPlSl(String.valueOf(Integer.valueOf(XlInfo.get(Ipos).getStrXcPlSl())+1));
      	                        	//刷新
    	                        	AdpSc.notifyDataSetChanged();
    	              				//提示
    	              					Toast.makeText(XcGl_Info_Mg.this,"感谢您的评论与支持!",
    	    				    		   Toast.LENGTH_LONG).show();
    	              					dialog.dismiss();
    	    							
    	    	        	 	}

	         	                        		   

	                        }    
    	                }).setNegativeButton("取消", null).create();
    		    	ad.show();
                    	break; 
                    // Video list for the trip: opt is 1 on the my-trips tab and 0 on the saved
                    // tab.
                    case 34: //查阅关联视频
  				    		Ipos = msg.arg1;
  				    		Intent Ity = new Intent();
  				    		Ity.putExtra("xcid", XlInfo.get(Ipos).getIxcid());
  				    		Ity.putExtra("jhid",0);
  				    		if(Isearch == 0){
  				    			Ity.putExtra("opt", 1);//我的行程
  				    		}else{
  				    			Ity.putExtra("opt", 0);//收藏行程
  				    		}
  						    Ity.setClass(XcGl_Info_Mg.this,SpView_Lst.class);//设置跳转
  						    XcGl_Info_Mg.this.startActivityForResult(Ity, 0);//跳转	
  					    	break;
                    // Count replies only rewrite the tab labels, giving text such as "我的行程(3)".
                    case 61://我的行程数量
                    	lblMy.setText("我的行程(" + String.valueOf(D_wdsl.getIcount()) + ")");
                    	break;
                    case 62://收藏行程数量
                    	lblSc.setText("收藏行程(" + String.valueOf(D_scsl.getIcount()) + ")");
                    	break;
                    default:
                	   break;
                    }  
                    // Runs after every case, including unhandled codes.
                    super.handleMessage(msg);  
         }
   };
	
	/**
	 * Dialog click listener that records the chosen item index and dismisses the dialog; callers
	 * read the choice back with getIndex.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;// 序列
		private String strCaption;// Menu名称

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void setMenuCaption(String MenuCaption) {
			strCaption = MenuCaption;
		}

		public String getMenuCaption() {
			return strCaption;
		}

		/**
		 * whichButton is the index of the clicked item, which setIndex stores before the dialog
		 * closes.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);// 选中序列

			strCaption.equals("类型选择");
			dialog.dismiss();
		}
	}
    //评分
    public void S_Pf(){
     	 // The rating dialog is built fresh each time, and the seek bar shows the chosen score
     	 // live beside it. Confirming sends the score for row Ipos with the constant 2 and the
     	 // user id, then updates the row locally: the rating count goes up by 1, the user's own
     	 // score is stored and the average is recomputed. The new average is (score + old average
     	 // × (n − 1)) / n, where n is the count after the increment, truncated to an int. For
     	 // example, an old average of 4 from 2 ratings with a new score of 10 gives (10 + 8) / 3 =
     	 // 6. The old average string must parse as a number.
     	 Pf_View = View.inflate(this,R.layout.gg_pf, null);
     	 Pf_lblFs = (TextView) Pf_View.findViewById(R.id.Gg_Pf_lblDf);
    	  Pf_SbPf = (SeekBar) Pf_View.findViewById(R.id.Gg_Pf_SbDf);
    		//事件
    	  Pf_SbPf.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    			
    			public void onStopTrackingTouch(SeekBar seekBar) {
    				
    			}
    			
    			public void onStartTrackingTouch(SeekBar seekBar) {
    				
    			}
    			
    			//显示当前分数
    			public void onProgressChanged(SeekBar seekBar, int progress,
    					boolean fromUser) {
    				Pf_lblFs.setText((new StringBuilder(String
					.valueOf(String.valueOf(Pf_SbPf.getProgress())))).append("分").toString());
  
    			}
    		});	      
     	   Ad=new AlertDialog.Builder(XcGl_Info_Mg.this)
          .setTitle("请打分")
          .setView(Pf_View)
          .setPositiveButton("取消",null)
          .setNegativeButton("确定", new DialogInterface.OnClickListener(){
		 @Override
		public void onClick(DialogInterface arg0, int arg1) {
		 // 执行行程评分
			 Data_GgPf D_Xl_Pf=new Data_GgPf(Pf_SbPf.getProgress(), 2,
					 XlInfo.get(Ipos).getIxcid(),//评分id,个人行程id
					 (int) AppData.getP_MyInfo().get(0).getIUserId(), 
					 mHandler, XcGl_Info_Mg.this, 0);
			 D_Xl_Pf.start();
			 //提示
			Toast.makeText(XcGl_Info_Mg.this,"您的评分已完成!",
 		    		   Toast.LENGTH_LONG).show(); 
				//更新该列表项评分值及次数
				XlInfo.get(Ipos).setIpfrs(XlInfo.get(Ipos).getIpfrs()+1);
				XlInfo.get(Ipos).setIwdfs(Pf_SbPf.getProgress());
				//更新后所评值
				int Ifs = (int) (Pf_SbPf.getProgress()+Double.valueOf(XlInfo.get(Ipos).getStrXcPf())*(XlInfo.get(Ipos).getIpfrs()-1))/XlInfo.get(Ipos).getIpfrs();
				XlInfo.get(Ipos).setStrXcPf(String.valueOf(Ifs));;
				XlInfo.get(Ipos).setIsfpf(1);//已打分				
				if(Isearch == 0){
    				AdpSc.notifyDataSetChanged();
    			}else{
    				Adp_Gz.notifyDataSetChanged();
    			}

		}}).create();
     Ad.show();
    }
}
