/*
 * Lists the attachments of one task group, whose id arrives as the "rwid" extra, and opens a
 * chosen attachment in a web view. Every list load goes through F_Ref, which starts a
 * Data_RyGl_RwTdFjLst loader with the task id, the group id and a reply code. mHandler's cases 1,
 * 25 and 26 handle the first load, a pull-down refresh and a load-more. The pull-to-refresh
 * callbacks only post codes 30 and 20, so all list state changes happen on the handler. Tapping a
 * row starts a Data_RyGl_GetRwFjNr request, whose code 6 reply launches Gg_WebView_Data.
 */
package com.valroro.yd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Gg_WebView_Data;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.sys.Adp_Help_Item;

import java.util.ArrayList;

public class Yd_RyGl_RwFj extends Activity{
	private ImageView btnFh;
	private RefreshListView Lst;
	
	/**
	 * True once the list is known to be complete. A load-more then only tells the user so.
	 */
	private boolean B_Load;
	/**
	 * I_load is 1 while a pull-down refresh runs and 0 otherwise. It is set only in case 30 and
	 * cleared in cases 99, 20, 25 and 26.
	 */
	private int I_load,Igetcount=0;
	private TextView txtTitle;
	private String StrLx;
	private int I_Ms;
	private int Isize;
	private String strMkMc="";
	private boolean isPos=true;
	/**
	 * BjInfo is the list the adapter holds, so it is cleared and refilled in place rather than
	 * replaced. BjInfo_tmp stages rows before they are copied in.
	 */
	private ArrayList<Adp_Help_Item> BjInfo=new ArrayList<Adp_Help_Item>();
	private ArrayList<Adp_Help_Item> BjInfo_tmp=new ArrayList<Adp_Help_Item>();
	/**
	 * Row index of the last tapped attachment. The row click sets it, and case 6 reads it for the
	 * web view title.
	 */
	private int Ipos=0;
	private Adpbase Adp;
	private Adp_Help_Item item;
	private String[] strCsMc;
	private String strWhe;
	private Data_RyGl_RwTdFjLst D_Sys;
	private Data_RyGl_GetRwFjNr D_Nr;
	
	public MyApplication AppData;
	private int Irwid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_bjinfo_lst_a);
		AppData=(MyApplication)getApplication();
		setStatusBarFullTransparent();
		
		btnFh=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
		txtTitle=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		txtTitle.setText("任务组附件");
		Lst=(RefreshListView)findViewById(R.id.Cl_BjInfo_Lst_Lv);
		// Defaults to 0 when the extra is absent.
		Irwid=getIntent().getIntExtra("rwid", 0);
		btnFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(0);
				finish();
			}
		});
		Lst.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				 // The message is posted only while B_Load is true. When no refresh is running,
				 // case 20 then answers with its no-more-data toast and hides the header and
				 // footer.
				 if(B_Load){  
		        	   Message msg = new Message();
		               msg.what = 20;//加载更多
		               mHandler.sendMessage(msg); } 
			}
			
			@Override
			public void onDownPullRefresh() {
				 Message msg = new Message();
			     msg.what = 30;//下拉刷新
			     mHandler.sendMessage(msg);
			}
		});
		
		// The first load uses code 1, so case 1 is the one that builds the adapter.
		F_Ref(1);
	}
	
public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 100 only shows the failure. Code 99 also hides the header and clears I_load, so
			// a failed pull-down does not block the next one.
			case 100:
				Toast.makeText(Yd_RyGl_RwFj.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();

				break;
			case 99:
				Toast.makeText(Yd_RyGl_RwFj.this, "可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG).show();
				Lst.hideHeaderView();
				I_load=0;
				break;
			case 1:
				// Builds a fresh adapter over BjInfo and sets it on the list. Case 25 can then
				// reuse that adapter through notifyDataSetChanged.
				BjInfo.clear();
				BjInfo_tmp.clear();
				BjInfo_tmp=D_Sys.getxInfo();
				Isize=D_Sys.getxInfo().size();
				// The loader answers the group's attachments (up to 100) at once, always page 1, so
				// there is no further page: B_Load true marks the list as exhausted (the flag is
				// inverted relative to its name), and a load-more only says so.
				B_Load=true;
				BjInfo.addAll(BjInfo_tmp);
				Adp= new Adpbase(Yd_RyGl_RwFj.this, BjInfo);
			    Adp.notifyDataSetChanged();
			    Lst.setAdapter(Adp); 
			    isPos=false;
				break;
			case 20://加载更多
				// A load-more is refused while a pull-down refresh runs. Only when more rows may
				// exist does it request code 26.
				if (I_load==0){//判断是否在刷新中
				    if (B_Load==false){
				    	I_Ms=1;
				        F_Ref(26);
				    }else {
				    	Toast.makeText(Yd_RyGl_RwFj.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
				    	 Lst.hideHeaderView();
					     Lst.hideFooterView();
				    	 I_load=0;
				    }
				}else{
					Toast.makeText(Yd_RyGl_RwFj.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				    Lst.hideHeaderView();
				    Lst.hideFooterView();
				}
				
				break;
			case 30://下拉刷新
			
				if (I_load==0){
				    // I_load is set before the loader starts, so a second pull during the load
				    // gets the waiting toast instead of a second request.
				    I_load=1;
				    isPos=true;
				    F_Ref(25);
				    I_Ms=0;
				  }else {  Toast.makeText(Yd_RyGl_RwFj.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();}
				break;
			case 25:
				// An empty reply empties the list as well, and Isize is taken from this reply.
				if(D_Sys.getxInfo()!=null){
				    Isize=D_Sys.getxInfo().size();
				   
				    BjInfo_tmp=D_Sys.getxInfo();
				    BjInfo.clear();
				    BjInfo.addAll( BjInfo_tmp);
				    // Adp is null only if case 1 has not run yet, for example a pull before the
				    // first reply arrives. In that case the adapter is created here.
				    if (Adp==null){
				    	Adp= new Adpbase(Yd_RyGl_RwFj.this, BjInfo);
				    	Lst.setAdapter(Adp);
				    }
				    Adp.notifyDataSetChanged();
				    
				    }
				    // Whatever the result, the header and footer are hidden and the busy flag
				    // cleared, so the list can be pulled again; the whole list has come, as in case 1.
				    B_Load=true;
				    Lst.hideHeaderView();
				    Lst.hideFooterView();
				    I_load=0;
				break;
			case 26:
				// Appends rows to BjInfo_tmp, which already holds the rows shown after case 1 or
				// 25, then rebuilds BjInfo from it. A reply of exactly 20 rows leaves B_Load
				// false, so another load-more may follow; a reply of 13 rows sets it true.
				if (B_Load==true){
				    	Toast.makeText(Yd_RyGl_RwFj.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
				    }
				    else {
				    	// An empty reply leaves the list and Isize as they were.
				    	if(D_Sys.getxInfo().size()>0){
				    	    Isize=D_Sys.getxInfo().size();
				    	    for(int m=0;m<Isize;m++)
				    	    {
				    	    	BjInfo_tmp.add(D_Sys.getxInfo().get(m));
				    	    }
				    	    BjInfo.clear();
				    	    BjInfo.addAll(BjInfo_tmp);
				    	    Adp.notifyDataSetChanged();
				    	   }
				    	    if(Isize==20){B_Load=false;}else{B_Load=true;}
				   
				    }
				    Lst.hideHeaderView();
				    Lst.hideFooterView();
				    I_load=0;
				break;
			case 6:	//查看附件内容
				// D_Nr's getstrNr becomes the page url, and the title comes from the row at Ipos.
				// The activity is started with request code 1.
				Intent intent=new Intent();
				intent.putExtra("url",D_Nr.getstrNr());
				intent.putExtra("title",BjInfo.get(Ipos).getStrTitle());
				intent.setClass(Yd_RyGl_RwFj.this, Gg_WebView_Data.class);
				startActivityForResult(intent, 1);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0 及以上
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
	/**
	 * Each call replaces D_Sys with a new loader, so the handler reads getxInfo from the latest
	 * request. xIndex is the code the handler switches on for the reply.
	 */
	private void F_Ref(int xIndex)

	   {
		 D_Sys = new  Data_RyGl_RwTdFjLst(Irwid,AppData.getP_MyInfo().get(0).getIGxId(), mHandler , xIndex);

		 D_Sys.start();
		 

	   }
	
	/**
	 * Keeps the list reference it is given, so changes made to BjInfo appear after
	 * notifyDataSetChanged. Row views are recycled, with a VH stored as each view's tag.
	 */
	class Adpbase extends BaseAdapter {
		Context Con;
		private int[] Iid ;
		private String[] strNr;
		private ArrayList<Adp_Help_Item> xInfo;
		private Adp_Help_Item xItem;
		private int Ilx;
		private String strCont;
		private ImageView m;
		
		private VH vh;
		
		public Adpbase(Context Con, ArrayList<Adp_Help_Item> xInfo) {
			this.Con = Con;
			this.xInfo = xInfo;
		}

		public int getCount() {
			return xInfo.size();
		}

		public Object getItem(int position) {
			return xInfo.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
		     
			if (convertView == null) { // 判断View是否为空

			    // The vh field is reused across calls. Each recycled view carries its own VH in
			    // its tag, which the else branch reads back.
			    vh = new  VH();

				// 使用自定义的条目布局
				convertView = LayoutInflater.from(Con).inflate(
						R.layout.cl_bjinfo_lst_item_a, null);
				// 从条目布局中提取控件
				vh.lblTitle = (TextView) convertView
						.findViewById(R.id.Cl_BjInfo_Lst_Item_A_txtNr);
				vh.img=(ImageView)convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_A_ImgNr);
				vh.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout1);

				// 把VH对象存储给convertView
				convertView.setTag(vh);
			} else {
				vh = (VH) convertView
						.getTag();
			}

			// 获得每个条目的信息
			xItem = xInfo.get(position);

			vh.lblTitle.setText(xItem.getStrTitle());
			vh.img.setImageResource(R.drawable.t_wdbhqjl_yh);
			// The row index is stored as a tag on both the title and the row layout. The click
			// listeners, set anew on each getView call, recover the index from the clicked view.
			vh.lblTitle.setTag(position);
			vh.lblTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// findViewById on the clicked view returns that view itself, since its id
					// matches, so its tag is the row index. getStrUrl must hold a decimal integer
					// for Integer.valueOf, and that value is the first argument of the request.
					TextView Tv=(TextView)v.findViewById(R.id.Cl_BjInfo_Lst_Item_A_txtNr);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					D_Nr=new Data_RyGl_GetRwFjNr(Integer.valueOf(xInfo.get(Ipos).getStrUrl()),AppData.getP_MyInfo().get(0).getIGxId(),Irwid, mHandler, 6);
					D_Nr.start();
				}
			});
			vh.Rel.setTag(position);
			// Tapping anywhere on the row makes the same request as tapping the title.
			vh.Rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.relativeLayout1);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					D_Nr=new Data_RyGl_GetRwFjNr(Integer.valueOf(xInfo.get(Ipos).getStrUrl()),AppData.getP_MyInfo().get(0).getIGxId(),Irwid, mHandler, 6);
					D_Nr.start();
				}
			});
			return convertView;
		}

	}
	
	
	/**
	 * Holds the three views of one row, so getView looks them up only when a row view is inflated.
	 */
	static class VH {
		
		private TextView lblTitle;
		private ImageView img;
		private RelativeLayout Rel;
		
	}
	     
		 
	 

}
