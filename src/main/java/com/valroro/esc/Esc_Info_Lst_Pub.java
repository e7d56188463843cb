/*
 * Shows a paged, pull-to-refresh list of Item_EscInfo rows filtered by city and other search
 * values, and lets the user open, call, remove or share a row. Every load goes through F_Ref,
 * which starts a Data_WdEscLst with the current filters, page number and mHandler. Replies come
 * back as message codes that either replace the list (1, 25) or append a page (26). Gesture
 * callbacks, row actions (3, 11, 33, 65) and loader replies all meet in mHandler, which owns the
 * flags I_load, isPos and B_Load. New filters return from the search screen through
 * onActivityResult, which restarts at page 1; sharing goes to WeChat through WXShareUrl.
 */
package com.valroro.esc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import java.util.ArrayList;

public class Esc_Info_Lst_Pub extends Activity
{
	private TextView txtTitle,btnSy,btnRz;
	private ImageView btnFh,lblCsQh;
	private ImageView btnAdd;
	private ImageView btnSelCs;
	private ListView LstZd,LstQs;	
	private View View_Cs;
	
	//分享窗口弹出
	private View view_pop_r_fxview;	
	private PopupWindow popuwindow_right_view;
	
	private ImageView Img_Pop_R_FxView_WxPy,Img_Pop_R_FxView_WxPyQ;
	
	//微信分享
	private IWXAPI api;
	
	private RefreshListView Lst;
	/**
	 * Replaced by a new instance on each first-page result (case 1); the other cases refresh
	 * whichever instance is current.
	 */
	private Adp_EscInfo_Lst_A Adp;
	private ArrayAdapter Adp_Qs;

	private AlertDialog  Ad;
	
	//存储资源
	private int Ipos,Isize,Iid;
	private String strCs="",strClPp="",strClLx="",strPxFs="发布时间",strJg_Zd="0",strJg_Zg="9999999";
	private Data_WdEscLst D_Lst;
	/**
	 * Irz selects the tab: 0 for btnSy, 1 for btnRz. It is passed as the last loader argument.
	 */
	private int Irz=0,Itype=0;
	/**
	 * Ipage is 1-based: first-page loads set it to 1, and each load-more adds one before calling
	 * F_Ref.
	 */
	public int Ipage=0,Isearch=0;
	public int I_Ms=0;
	/**
	 * True means the last page came back short, so no further page is requested. It is recomputed
	 * after every successful load.
	 */
	public boolean B_Load;
	/**
	 * Set to 1 only by pull-to-refresh, and cleared by the result and failure cases.
	 */
	public int I_load;
	/**
	 * XlInfo backs the adapter. XlInfo_tmp holds every row loaded so far, and XlInfo is refilled
	 * from it after appends, so the two must change together, as case 3 does.
	 */
	private ArrayList<Item_EscInfo> XlInfo=new ArrayList<Item_EscInfo>();
	private ArrayList<Item_EscInfo> XlInfo_tmp=new ArrayList<Item_EscInfo>();

	
	//第一次加载
	public boolean isPos;
	
	//APP数据
	public MyApplication AppData;
	/**
	 * The no-argument Handler binds to the thread that builds the activity, so replies and gesture
	 * callbacks change the lists and flags one message at a time.
	 */
	public Handler mHandler = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg)
	    {		    	
		    switch (msg.what)
		    {
		    case 3://删除
		    	// List.remove(int) returns the removed row, which is then removed from XlInfo_tmp
		    	// as an object. Removing it from only one list would bring it back on the next
		    	// append.
		    	XlInfo_tmp.remove(XlInfo.remove(msg.arg1));
		    	Adp.notifyDataSetChanged();
		    	Toast.makeText(Esc_Info_Lst_Pub.this, "二手车解除完成!", Toast.LENGTH_LONG).show();
		    	break;	
		    case 1://下载成功
		    	// A reply whose obj is not the current D_Lst belongs to a superseded request, for
		    	// example a tab tap while page 1 was loading, and is dropped.
		    	if(msg.obj!=D_Lst) //已被新的加载取代
		    		break;
		    	if(isPos)
		    	{
		    		XlInfo.clear();
		    		Isize=D_Lst.getXlInfo().size();
		    		// XlInfo_tmp now refers to the loader's own list, so later appends grow that
		    		// list.
		    		XlInfo_tmp=D_Lst.getXlInfo();
		    		XlInfo.addAll(XlInfo_tmp);
		    		Adp=new Adp_EscInfo_Lst_A(XlInfo,Itype,0,Esc_Info_Lst_Pub.this,mHandler,Esc_Info_Lst_Pub.this);
		    		Adp.notifyDataSetChanged();
		    		Lst.setAdapter(Adp);
		    		isPos=false;
		    	}
		    	
		    	// Example: a full page of 5 rows leaves B_Load false; a page of 3 sets it true,
		    	// and the next load-more only shows a toast.
		    	if(Isize==5)
		    	{
		    		B_Load=false;
		    	}else
		    	{
		    		B_Load=true;	
		    	}
		    	Lst.hideHeaderView();
		    	Lst.hideFooterView();
		    	I_load=0;
		    	break;
		    case 25://下载成功
		    	// Unlike case 1, the current adapter is kept, and an empty result leaves the shown
		    	// rows in place.
		    	if(D_Lst.getXlInfo().size()>0)
		    	{		    		
		    		Isize=D_Lst.getXlInfo().size();
		    		XlInfo_tmp=D_Lst.getXlInfo();
		    		XlInfo.clear();
		    		XlInfo.addAll(XlInfo_tmp);
		    		Adp.notifyDataSetChanged();	    		
		    	}		    	
		    	if(Isize==5)
		    	{
		    		B_Load=false;
		    	}else
		    	{
		    		B_Load=true;	
		    	}
		    	Lst.hideHeaderView();
		    	Lst.hideFooterView();
		    	I_load=0;
		    	break;
		    case 26://向下加载回来
		    	if(msg.obj!=D_Lst) //已被新的加载取代
		    		break;
		    	if(B_Load)
		    	{ 
		    		Toast.makeText(Esc_Info_Lst_Pub.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
		    	}else
		    	{	    		
		    		if(D_Lst.getXlInfo().size()>0)
		    		{		    		
		    			Isize=D_Lst.getXlInfo().size();		    			
		    			// New rows go onto the accumulator first, then XlInfo is rebuilt from it.
		    			// For example, 5 shown rows plus 5 fetched gives 10.
		    			for(int i=0;i<Isize;i++)
		    			{
		    				XlInfo_tmp.add(D_Lst.getXlInfo().get(i));
		    			}	    			
		    			XlInfo.clear();
		    			XlInfo.addAll(XlInfo_tmp);
		    			Adp.notifyDataSetChanged();
		    		}		    		  	
		    		if(Isize==5)
		    		{
		    			B_Load=false;
		    		}else
		    		{
		    			B_Load=true;	
		    		}
		    	}
		    	Lst.hideHeaderView();
		    	Lst.hideFooterView();
		    	I_load=0;
		    	break;	
		    case 20://加载更多
		    	// I_load guards against overlapping loads, isPos against a first page still to come.
		    	// While either is set, the request is refused and only the refresh indicators are hidden.
		    	if(I_load==0 && !isPos)
		    	{
		    		if(!B_Load)
		    		{
		    			I_Ms=1;
		    			// Ipage is raised before F_Ref so the loader asks for the next page; after
		    			// page 1 the request is for page 2.
		    			Ipage=Ipage+1;
		    			F_Ref(26);
		    		}else
		    		{			    	
		    			Toast.makeText(Esc_Info_Lst_Pub.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
		    			Lst.hideHeaderView();
		    			Lst.hideFooterView();
		    			I_load=0;
		    		}
		    	}else
		    	{
		    		Toast.makeText(Esc_Info_Lst_Pub.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
		    		Lst.hideHeaderView();
		    		Lst.hideFooterView();
		    	}		    	
		    	break;
		    case 30://下拉刷新
		    	// Refresh restarts at page 1 with isPos set, so case 1 replaces the list and
		    	// builds a fresh adapter.
		    	if(I_load==0)
		    	{
		    		Ipage=1;		    	
		    		I_load=1;
		    		isPos=true;
		    		F_Ref(1);
		    		I_Ms=0;
		    	}else
		    	{
		    		Toast.makeText(Esc_Info_Lst_Pub.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();	    		
		    	}		    	
		    	break;
		    case 33:
		    	//分享窗口弹出
				Ipos=msg.arg1;
				// The share popup opens at the bottom of the window. Its buttons read the row at
				// Ipos stored just above.
				popuwindow_right_view.showAtLocation(view_pop_r_fxview,Gravity.BOTTOM, 0, 0);
				break;
		    case 65://拨打电话号码
		    	try
		    	{
		    		// ACTION_CALL dials directly and needs the call permission. If the dialer
		    		// cannot be started, the catch shows the permission toast instead.
		    		Intent intent=new Intent(Intent.ACTION_CALL);
		    		intent.setData(Uri.parse("tel:"+msg.obj.toString()));
		    		startActivityForResult(intent, 1);
		    	}catch(Exception e)
		    	{
		    		Toast.makeText(Esc_Info_Lst_Pub.this, "请开启安卓系统设置里面，开启安途车讯App的电话权限!", Toast.LENGTH_LONG).show();
		    	}
		    	break;
		    case 11://查看详细资料
		    	{
		    		Intent intent=new Intent();  
		    		// putExtra accepts this row only as a Serializable or Parcelable, so
		    		// Item_EscInfo must be one of them.
		    		Item_EscInfo Item=XlInfo.get(msg.arg1);
				    intent.putExtra("xItem", Item);			    
				    intent.setClass(Esc_Info_Lst_Pub.this,Esc_ZlView.class);
				    startActivityForResult(intent,0);
		    	}
		    	break;
		    case 99: //取值失败
		    	Toast.makeText(Esc_Info_Lst_Pub.this, "数据读取失败!", Toast.LENGTH_LONG).show();
		    	// Only the header is hidden here. I_load is cleared so another refresh can start.
		    	Lst.hideHeaderView();
		    	I_load=0;
			    break;
		    case 100: //删除失败
		    	Toast.makeText(Esc_Info_Lst_Pub.this, "数据删除失败!", Toast.LENGTH_LONG).show();
		    	break;
		    }
		    super.handleMessage(msg);
	    }
	};  
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.esc_lst);
	    AppData = ((MyApplication)this.getApplication());
	    //绑定控件
	    setStatusBarFullTransparent();
	    // Marks the first load as pending so that case 1 builds the adapter.
	    isPos=true;
	    txtTitle=(TextView) this.findViewById(R.id.Esc_Lst_lblTitle);
	    btnFh=(ImageView)this.findViewById(R.id.Esc_Lst_ImgFh);	
	    
	    btnSy=(TextView)this.findViewById(R.id.Esc_Lst_btnSyCl);
		btnRz=(TextView)this.findViewById(R.id.Esc_Lst_btnRzCl);
		imgSy=(ImageView)this.findViewById(R.id.Esc_Lst_imgSyCl);
		imgRz=(ImageView)this.findViewById(R.id.Esc_Lst_imgRzCl);	
		
		lblCsQh=(ImageView)this.findViewById(R.id.Esc_Lst_lblQhCs);
		Lst=(RefreshListView)this.findViewById(R.id.Esc_Lst_Lv);
		
		// The city comes from the first user record; an empty value falls back to a fixed default
		// city.
		strCs=AppData.getP_MyInfo().get(0).getStrUserCs();
		if(strCs.equals(""))
		{
			strCs="乌鲁木齐市";	    
		}
		//分享窗口设置
	
		view_pop_r_fxview=LayoutInflater.from(this).inflate(R.layout.gg_zf, null);
		Img_Pop_R_FxView_WxPy=(ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy);
		Img_Pop_R_FxView_WxPyQ=(ImageView) view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ);
		
		popuwindow_right_view=new PopupWindow(view_pop_r_fxview, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT );
		// A focusable popup takes key events, so the back key dismisses it.
		popuwindow_right_view.setFocusable(true);
		
		
		Img_Pop_R_FxView_WxPy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popuwindow_right_view.dismiss();
				// The share text is built from the row at Ipos; the last argument 0 sends it to a
				// chat session.
				WXShareUrl("http://app.example/share/esczl.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIesc())+"&opt=esc",
								 "【安途车讯】  二手车:"+ XlInfo.get(Ipos).getstrClMc()+" "+ XlInfo.get(Ipos).getstrClXh() +"  联系电话:"+ XlInfo.get(Ipos).getstrLxDh(), 
								 "安途车讯为您的出行安全而生",
								 0);
			}				
		});
		Img_Pop_R_FxView_WxPyQ.setOnClickListener(new View.OnClickListener()
		{
		
			@Override
			public void onClick(View v)
			{
				popuwindow_right_view.dismiss();
				// Same content as the button above, but 1 posts it to the timeline.
				WXShareUrl("http://app.example/share/esczl.aspx?id="+String.valueOf(XlInfo.get(Ipos).getIesc())+"&opt=esc",
								 "【安途车讯】  二手车:"+ XlInfo.get(Ipos).getstrClMc()+" "+ XlInfo.get(Ipos).getstrClXh() +"  联系电话:"+ XlInfo.get(Ipos).getstrLxDh(), 
								 "安途车讯为您的出行安全而生",
								 1);
			}	
		});
		 		
		btnFh.setOnClickListener(new View.OnClickListener()
	 	{	
	 		@Override
	 		public void onClick(View v)
	 		{
	 			setResult(0);
	 			finish();	
	 		}
	 		
	 	});
		 		
		
		txtTitle.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Hands the current filters to the search screen with request code 1. Edited
				// values come back in onActivityResult under result code 88.
				Intent It=new Intent();
				It.putExtra("cs", strCs);
				It.putExtra("pp", strClPp);
				It.putExtra("lx", strClLx);
				It.putExtra("px", strPxFs);
				It.putExtra("jgzd", strJg_Zd);
				It.putExtra("jgzg", strJg_Zg);
				It.setClass(Esc_Info_Lst_Pub.this,Escl_Info_Search.class);				
				startActivityForResult(It, 1);
			}
		});
		
		lblCsQh.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same launch as the title tap.
				Intent It=new Intent();
				It.putExtra("cs", strCs);
				It.putExtra("pp", strClPp);
				It.putExtra("lx", strClLx);
				It.putExtra("px", strPxFs);
				It.putExtra("jgzd", strJg_Zd);
				It.putExtra("jgzg", strJg_Zg);
				It.setClass(Esc_Info_Lst_Pub.this,Escl_Info_Search.class);				
				startActivityForResult(It, 1);
			}
		});
		//刷新触发事件
  		Lst.setOnRefreshListener(new OnRefreshListener()
  		{
  			@Override
  			public void onLoadingMore()
  			{  					
  				// The callbacks only post codes 20 and 30, so every load-state change happens
  				// inside mHandler.
  				Message msg = new Message();
  		       	msg.what=20;
  		        mHandler.sendMessage(msg);
  			}
  		 	 			
  			@Override
  			public void onDownPullRefresh()
  			{  					
  				Message msg = new Message();
  		      	msg.what=30;
  		       	mHandler.sendMessage(msg);
  			}
  				
  			
  				
  		});
		
		btnSy.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// Resets both tabs, highlights this one and reloads page 1 with Irz set to 0.
				S_IniBtn();
				btnSy.setTextColor(Color.rgb(255,255,255));
				imgSy.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Irz=0;
				Ipage=1;
				isPos=true;
				F_Ref(1);		
			}
		});
		
		btnRz.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				S_IniBtn();
				btnRz.setTextColor(Color.rgb(255,255,255));
				imgRz.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Irz=1;
				Ipage=1;
				isPos=true;
				F_Ref(1);			
			}
		});
		
		// The initial state matches a tap on btnSy; isPos was already set above.
		btnSy.setTextColor(Color.rgb(255,255,255));
		imgSy.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Irz=0;
		Ipage=1;
		F_Ref(1);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is shared by the call and search launches, so only result code 88, which
		// carries the filter values, triggers a reload.
		if(resultCode==88)//修改完成后返回
		{
			strCs=data.getStringExtra("cs");
			strClPp=data.getStringExtra("pp");
			strClLx=data.getStringExtra("lx");
			strPxFs=data.getStringExtra("px");
			strJg_Zd=data.getStringExtra("jgzd");
			strJg_Zg=data.getStringExtra("jgzg");
			Ipage=1;
			isPos=true;
			F_Ref(1);
		}
		
	}
	 /**
	  * Creates and registers the WeChat API on every call, then sends a webpage message with the
	  * app logo as thumbnail. If WeChat is not installed, only a toast is shown. IsendLx 1 targets
	  * the timeline; any other value targets a chat session.
	  */
	 public void WXShareUrl(String url,String title,String descroption,int IsendLx) 
	{
		 	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");	
		    api.registerApp("YOUR_WECHAT_APP_ID");
		    if( !api.isWXAppInstalled() ) {
		            Toast.makeText(this,"您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		    }else{
		            WXWebpageObject webpageObject = new WXWebpageObject();
		            webpageObject.webpageUrl=url;
		            WXMediaMessage msg=new WXMediaMessage(webpageObject);
		            msg.title=title;
		            msg.description=descroption;
		            Bitmap thumb=BitmapFactory.decodeResource(this.getResources(), R.drawable.t_wdhl_logo_128);
		            msg.setThumbImage(thumb);
		            SendMessageToWX.Req req=new SendMessageToWX.Req();
		            // The current time in milliseconds serves as the request's transaction id.
		            req.transaction=String.valueOf(System.currentTimeMillis());
		            req.message=msg;
		            if(IsendLx==1)
		            {
		            	req.scene=SendMessageToWX.Req.WXSceneTimeline;// 表示微信朋友圈快照，可以选WXSceneSession表示微信聊天会话传送
		            }else
		            {
		            	req.scene=SendMessageToWX.Req.WXSceneSession;
		            }
		            api.sendReq(req);
		    } 
	}
	//加载数据
 	private void F_Ref(int index)
 	{
 		// Each call replaces D_Lst, which is how cases 1 and 26 tell stale replies apart. The
 		// loader gets the user id, mHandler, the reply code (1 or 26 here), the page, the page
 		// size 5 that Isize is compared against, the filters and Irz.
 		D_Lst = new Data_WdEscLst(this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, index,2,Ipage,5,strCs,strClPp,strClLx,strPxFs,strJg_Zd,strJg_Zg,Irz);
		D_Lst.start();
 	}	
 	
 	//一系列初始化操作
 	private void S_IniBtn()
 	{	
 		// Paints both tabs in the inactive colour before a tap highlights one.
 		btnSy.setTextColor(Color.rgb(148,225,255));
 		btnRz.setTextColor(Color.rgb(148,225,255));
 		imgSy.setBackgroundColor(Color.TRANSPARENT);
 		imgRz.setBackgroundColor(Color.TRANSPARENT);
 	}
 	
 	private ImageView imgSy,imgRz;
 	//透明状态栏
 			protected void setStatusBarFullTransparent() {
 		        // On API 21 and up the content lays out under a transparent status bar. API 19 and
 		        // 20 use the translucent flag, and older versions keep the default bar.
 		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
 		            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 		            View decorView = getWindow().getDecorView();
 		            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
 		            decorView.setSystemUiVisibility(option);
 		            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
 		            getWindow().setStatusBarColor(Color.TRANSPARENT);
 		        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
 		        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
 		        }
 		    }
}
