/*
 * Shows the signed-in user's own rental listings in a pull-to-refresh list, with a current tab
 * (Itype 0) and a history tab (Itype 1). Each row can open details, edit, republish, call, share
 * to WeChat or delete. Every background job (Data_WdZlLst for pages of five, Data_ZlCount for the
 * tab counts, Data_GgDel, Data_GgEdit) is given mHandler and a message code, so all results come
 * back through handleMessage on the main thread. Paging state lives in Ipage, isPos, B_Load and
 * I_load: a reload sets Ipage to 1 and isPos to true, and a pull-up fetches the next page only
 * when no load is running and the last page was full. Child screens that return result code 3
 * trigger a full reload and recount.
 */
package com.valroro.zlfw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class Zl_Info_Lst_WdZl extends Activity{
	private TextView txtTitle;
	private ImageView btnFh;
	private ImageView btnAdd;
	private TextView btnDqFb;
	private TextView btnLsFb;
	private ImageView imgDqFb;
	private ImageView imgLsFb;
	private PopupWindow popuwindow_right_view ;
	private View view_pop_r_fxview;
	private ImageView Img_Pop_R_FxView_WxPy;
	private ImageView Img_Pop_R_FxView_WxPyQ;
	
	private RefreshListView Lst;
	private Data_WdZlLst D_Zl;
	private Data_GgDel D_Del;
	
	private Data_ZlCount D_Sl;
	
	private Adp_ZlInfo_WfbLst_A Adp; 
	
	/**
	 * XlInfo backs the adapter, and XlInfo_tmp collects the pages and is copied into XlInfo after
	 * each append, so index i names the same row in both lists, which the delete in case 14 relies
	 * on.
	 */
	private ArrayList<Item_ZlInfo> XlInfo=new ArrayList<Item_ZlInfo>();
	private ArrayList<Item_ZlInfo> XlInfo_tmp=new ArrayList<Item_ZlInfo>();
	/**
	 * Size of the most recent page, compared with the page size 5 to decide whether more pages may
	 * exist.
	 */
	private int Isize;
	
	private  int Itype=0;// 0 当前发布 1 历史发布
	/**
	 * Page number starting at 1; every tab switch or pull-down resets it to 1 and each pull-up
	 * raises it by one.
	 */
	public  int Ipage=0;
	public  int Isearch=0;

	
	private AlertDialog Ad;
	/**
	 * Row index shared by the share popup and the delete dialog; cases 33 and 13 set it and their
	 * click callbacks read it later.
	 */
	private int Ipos;
	
	public boolean isPos;   //是否重新加载列表
	public boolean B_Load ; //上提下载
	public int     I_Ms;   // 0 刷新   1 加载更多
	public int     I_load;  //是否在加载中  0没加载 1正在加载
	public MyApplication AppData ;
	
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zl_lst_wfb);
		AppData = ((MyApplication)getApplication());
		
		setStatusBarFullTransparent();
		
		// Makes the first result rebuild the rows and adapter instead of leaving the list
		// unchanged.
		isPos=true;
		txtTitle = (TextView)findViewById(R.id.Zl_Lst_Wfb_lblTitle) ;
		btnFh=(ImageView)findViewById(R.id.Zl_Lst_Wfb_ImgFh);
		btnAdd=(ImageView)findViewById(R.id.Zl_Lst_Wfb_imgAdd);
		Lst=(RefreshListView)findViewById(R.id.Zl_Lst_Wfb_Lv);
		btnDqFb=(TextView)findViewById(R.id.Zl_Lst_Wfb_btnDqFb);
		btnLsFb=(TextView)findViewById(R.id.Zl_Lst_Wfb_btnLsFb);
		imgDqFb=(ImageView)findViewById(R.id.Zl_Lst_Wfb_imgDqFb);
		imgLsFb=(ImageView)findViewById(R.id.Zl_Lst_Wfb_imgLsFb);
		
		
		//弹出框1
		   view_pop_r_fxview = LayoutInflater.from(this).inflate(R.layout.gg_zf, null);
		   Img_Pop_R_FxView_WxPy=(ImageView)view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPy); 
		   Img_Pop_R_FxView_WxPyQ=(ImageView)view_pop_r_fxview.findViewById(R.id.Gg_Zf_ImgPyQ); 	  
		    // 创建PopupWindow对象
		   popuwindow_right_view = new PopupWindow(view_pop_r_fxview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
 
	       popuwindow_right_view.setFocusable(true);
	      	       
	       //微信朋友
	       Img_Pop_R_FxView_WxPy.setOnClickListener(new OnClickListener(){
					public void onClick(View arg0) {
						popuwindow_right_view.dismiss();	
						// Both share buttons read the row at Ipos, which case 33 sets before
						// showing the popup; the last argument 0 sends to a chat and 1 (below) to
						// the timeline.
						WXShareUrl("https://article.example/share", "【安程科技】  好车租赁:"+XlInfo.get(Ipos).getstrClName()+",联系电话: "+XlInfo.get(Ipos).getstrLxDh(), "安程科技为您的出行安全而生",0);						
					}            	
	        });	       
	        //微信朋友圈
	        Img_Pop_R_FxView_WxPyQ.setOnClickListener(new OnClickListener(){
					public void onClick(View arg0) {
						popuwindow_right_view.dismiss();	
						WXShareUrl("https://article.example/share", "【安程科技】  好车租赁:"+XlInfo.get(Ipos).getstrClName()+" ,联系电话:"+XlInfo.get(Ipos).getstrLxDh(), "安程科技为您的出行安全而生",1);						
					}            	
	        });

			
		
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Zl_Info_Lst_WdZl.this.finish();			
			}
		});
		
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent It = new Intent();				
				It.setClass(Zl_Info_Lst_WdZl.this, Zl_My_Add.class);
				// Request code 1 is used for every child screen; onActivityResult only looks at
				// the result code.
				startActivityForResult(It,1);
			}
		});
			
		btnDqFb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnDqFb.setTextColor(Color.rgb(255,255,255));
				imgDqFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
				// Switching tabs restarts at page 1 and sets isPos so case 1 replaces the rows
				// rather than keeping the other tab's data.
				Itype=0;
				Ipage=1;
				isPos=true;
				F_Ref(1);
			}
		});
		
		btnLsFb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnLsFb.setTextColor(Color.rgb(255,255,255));	
				imgLsFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
				Itype=1;
				Ipage=1;
				isPos=true;
				F_Ref(1);
			}
		});
		
		// The list callbacks only post codes 20 and 30, so the paging logic runs inside mHandler
		// alongside the rest of the load state.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() { // 上拉加载更多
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
		
		S_IniBtn();
		btnDqFb.setTextColor(Color.rgb(255,255,255));
		imgDqFb.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Itype=0;
		Ipage=1;
		F_Ref(1);
		// Tab counts load alongside the first page, and case 17 writes them into the tab labels.
		D_Sl=new Data_ZlCount(this,(AppData.getP_MyInfo().get(0)).getIUserId(),mHandler,17);
		D_Sl.start();
	}
	
	 // 修改 删除回调
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        
		// Only result code 3 triggers a reload: the current tab is reselected, the counts are
		// refetched and page 1 is loaded again.
		if(resultCode ==3){
			S_IniBtn();			
			btnDqFb.setTextColor(Color.rgb(0, 198, 251));
			imgDqFb.setBackgroundResource(R.drawable.t_bj_sel);
			
			Itype=0;
			Ipage=1;
			isPos=true;
			D_Sl=new Data_ZlCount(this,(AppData.getP_MyInfo().get(0)).getIUserId(),mHandler,17);
			D_Sl.start();
			F_Ref(1);
		}
	 }
	
	private void F_Ref(int index) {		
		// index is the code the result comes back under: 1 for a fresh first page, 26 for an
		// appended page. The 5 is the page size behind the Isize==5 checks.
		D_Zl=new Data_WdZlLst(this,(AppData.getP_MyInfo().get(0)).getIUserId(),mHandler,index,Itype,Ipage,5,"","","","");
		D_Zl.start();
	}

	protected void setStatusBarFullTransparent() {
		// On 5.0 and later the layout extends under a transparent status bar; 4.4 only gets the
		// translucent-bar flag, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上  
		     View decorView = getWindow().getDecorView();  
		     int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  
		                      | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;  
		     decorView.setSystemUiVisibility(option);
		     
		     Window window = getWindow();
		     window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
		     window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
		     window.setStatusBarColor(Color.TRANSPARENT);  
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4   
		     getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  		      
		}
	}
	
	/**
	 * Resets both tabs to the unselected colour; callers then highlight the chosen tab.
	 */
	private void S_IniBtn(){
		btnDqFb.setTextColor(Color.rgb(148,225,255));
		btnLsFb.setTextColor(Color.rgb(148,225,255));
		imgDqFb.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		imgLsFb.setBackgroundColor(android.graphics.Color.TRANSPARENT);	
	}
	
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //返回更新数据
				// A newer F_Ref replaces D_Zl, so a result whose obj is an older loader is
				// ignored.
				if(msg.obj!=D_Zl) //已被新的加载取代
					break;
				if(isPos){ //重新加载数据					
					XlInfo.clear();
					// Rows are rebuilt only when isPos is set, and a new adapter is created
					// because Itype is passed into it.
					Isize=D_Zl.getXlInfo().size();
					XlInfo_tmp=D_Zl.getXlInfo();
					XlInfo.addAll(XlInfo_tmp);
					Adp = new Adp_ZlInfo_WfbLst_A(XlInfo,Itype,0,Zl_Info_Lst_WdZl.this,mHandler);	
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
					isPos=false;
				}
				// Example: with a page size of 5, a page of 5 rows leaves B_Load false, so a
				// pull-up may fetch page 2. A page of 3 sets B_Load true, and the next pull-up
				// only shows a toast.
				if(Isize==5) // 5为单批次数 可能有加载数据
					 B_Load=false; 
				else       //小于5 没有数据可加载
					 B_Load=true;	
				
				Lst.hideHeaderView();
	 			Lst.hideFooterView();
	 			// Clearing I_load lets later pull-up and pull-down requests run.
	 			I_load=0;
 			  break;				
			case 10://详情
					Intent It = new Intent();
					// arg1 is the row position and is both sent as Iid and used to pick the item;
					// cases 12 and 15 take Iid from arg2 instead.
					It.putExtra("Iid", msg.arg1);
					It.putExtra("xItem", XlInfo.get(msg.arg1));
					It.setClass(Zl_Info_Lst_WdZl.this,Zl_ZlView.class );
					startActivityForResult(It, 1);
			break;
			case 33://分享
				// Stores the row so the popup's share buttons know which listing to send.
				Ipos=msg.arg1;
				
				// 在底部显示   
				popuwindow_right_view.showAtLocation(view_pop_r_fxview, Gravity.BOTTOM, 0, 0);
			break;
			case 11://拨打电话				
				// ACTION_CALL dials at once and needs the call-phone permission; msg.obj holds the
				// number text.
				Intent Itt = new Intent(Intent.ACTION_CALL);			
				Itt.setData(Uri.parse("tel:" + msg.obj.toString())); 
				startActivityForResult(Itt, 1);
			break;
			case 12://修改
				Intent Itr = new Intent();
				Itr.putExtra("Iid", msg.arg2);
				Itr.putExtra("xItem", XlInfo.get(msg.arg1));
				Itr.setClass(Zl_Info_Lst_WdZl.this,Zl_ZlXg.class );
				startActivityForResult(Itr, 1);
			break;
			case 15://重新发布
				Intent Its= new Intent();
				Its.putExtra("Iid", msg.arg2);
				Its.putExtra("xItem", XlInfo.get(msg.arg1));
				Its.setClass(Zl_Info_Lst_WdZl.this,Zl_ZcFb.class );
				startActivityForResult(Its,1);
			break;
			case 13://确认删除租赁信息
				Ipos = msg.arg1;		
				// The positive button deletes the row's record by its id and, on the current tab,
				// also sets zlfbzt=0 on the linked car record; the delete reports back under code
				// 14 with the row index.
				Ad = new AlertDialog.Builder(Zl_Info_Lst_WdZl.this)
				.setTitle("删除")
				.setMessage("您确定删除此条租赁信息吗?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strWhe="ClZlId="+String.valueOf(XlInfo.get(Ipos).getIid());
						D_Del=new Data_GgDel(strWhe,"User_Serv_ClZl",mHandler,14,Ipos);
						D_Del.start();
						
						if(Itype==0){
							String s="clid="+String.valueOf(XlInfo.get(Ipos).getIclid());	
							Data_GgEdit D_edit = new Data_GgEdit("User_Info_MyCar",s,"zlfbzt=0", mHandler, Zl_Info_Lst_WdZl.this,0, 0);
							D_edit.start();
						}
						
					}
				}).create();
				Ad.show();
			break;				
			case 14://删除完成
				// arg1 is the row index given to Data_GgDel in case 13; it is removed from both
				// lists so they stay aligned.
				if(Itype==0){
					String s="clid="+String.valueOf(XlInfo.get(msg.arg1).getIclid());	
					Data_GgEdit D_Edit = new Data_GgEdit("User_Info_MyCar",s,"zlfbzt=0", mHandler, Zl_Info_Lst_WdZl.this,0, 0);
					D_Edit.start();
				}
				
				XlInfo.remove(msg.arg1);
				XlInfo_tmp.remove(msg.arg1);
				Adp.notifyDataSetChanged();			
				Toast.makeText(Zl_Info_Lst_WdZl.this, "信息删除完成!", Toast.LENGTH_LONG).show();
				// Counts are fetched again so the tab labels reflect the deletion.
				D_Sl=new Data_ZlCount(Zl_Info_Lst_WdZl.this,(AppData.getP_MyInfo().get(0)).getIUserId(),mHandler,17);
				D_Sl.start(); //counted once the delete is done
			break;
			case 17://界面统计
				btnDqFb.setText("当前发布("+D_Sl.getIdqsl()+")");
				btnLsFb.setText("历史发布("+D_Sl.getIlssl()+")");			
			break;				
			case 20://上拉加载更多
				// A pull-up runs only when no load is in progress (I_load 0) and the last page was
				// full (B_Load false).
				if (I_load == 0) { // 没有加载数据
					if (!B_Load) {	//有数据可加载				
						I_Ms = 1;
						Ipage=Ipage+1;
						F_Ref(26);
					} else { //无数据 不需要加载 提示
						Toast.makeText(Zl_Info_Lst_WdZl.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();	
						I_load = 0;
					}
				} else { // 提示
					Toast.makeText(Zl_Info_Lst_WdZl.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}				
			break;
			case 30://下拉刷新
				if (I_load == 0) { //没有加载数据
					// A pull-down marks a load in progress, returns to page 1 and sets isPos so
					// case 1 replaces all rows.
					Ipage=1;
					I_load = 1;
					isPos = true;
					F_Ref(1);					
					I_Ms = 0;
				}else {//提示
					Toast.makeText(Zl_Info_Lst_WdZl.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}			
				break;					
			case 25: //返回成功
				// Unlike case 1, this case refills the existing adapter, so Adp must already
				// exist; an empty result keeps the old rows and the old Isize.
				if(D_Zl.getXlInfo().size()>0){
					Isize=D_Zl.getXlInfo().size();
					XlInfo_tmp=D_Zl.getXlInfo();
					XlInfo.clear();
					XlInfo.addAll(XlInfo_tmp);					
					Adp.notifyDataSetChanged();
				}				
				if(Isize==5) // 5为单批次数 可能有加载数据
					 B_Load=false; 
				else       //小于5 没有数据可加载
					 B_Load=true;			
 			  Lst.hideHeaderView();
 			  Lst.hideFooterView();
 			I_load = 0;
			break;
			case 26:	//返回成功更新数据
				
				if(msg.obj!=D_Zl) //已被新的加载取代
					break;
				// B_Load here still holds the flag from the previous page; while it is set, the
				// new page is not appended.
				if(B_Load){
					Toast.makeText(Zl_Info_Lst_WdZl.this, "已经没有数据可以加载!",Toast.LENGTH_LONG).show();
 				}else{
 					if(D_Zl.getXlInfo().size()>0){
						Isize=D_Zl.getXlInfo().size();
						// New rows are added to XlInfo_tmp, then XlInfo is refilled from it; for
						// example, 5 existing rows plus a page of 3 give 8 rows and set B_Load
						// true.
						for(int m=0;m< Isize;m++){
							 XlInfo_tmp.add(D_Zl.getXlInfo().get(m));
						}												
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);						
						Adp.notifyDataSetChanged();
					}
 					
 					if(Isize==5) // 5为单批次数 可能有加载数据
						 B_Load=false; 
					else       //小于5 没有数据可加载
						 B_Load=true;
 				}
				Lst.hideHeaderView();
	 			Lst.hideFooterView();
	 			I_load = 0;
			break;
			case 99: //数据下载失败
				Toast.makeText(Zl_Info_Lst_WdZl.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				Lst.hideHeaderView();
				// Clearing I_load lets the user pull again to retry.
				I_load = 0;
			break;	
			case 100: //数据删除失败
				Toast.makeText(Zl_Info_Lst_WdZl.this, "数据删除失败!", Toast.LENGTH_LONG).show();
			break;
 			}			
			super.handleMessage(msg);
		}
	};	

	
	public void WXShareUrl(String url,String title,String descroption,int IsendLx)
	{
		// The API object is created and registered again on every share call.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		// If the WeChat client is not installed, nothing is sent and a short toast is shown.
		boolean isPaySupported = api.isWXAppInstalled();
		if (!isPaySupported) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		}
		
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpageObject);
		
        msg.title = title;
        msg.description = descroption;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.t_wdhl_logo_128);
        msg.setThumbImage(thumb);
         
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
            
        req.message = msg;
        // IsendLx 1 posts to the timeline; any other value sends to a chat session.
        if (IsendLx==1){
        	req.scene = SendMessageToWX.Req.WXSceneTimeline;   //朋友圈
        }else
        {
        	req.scene = SendMessageToWX.Req.WXSceneSession;   //朋友
        }
        
        api.sendReq(req);        
 
	}
	

}
