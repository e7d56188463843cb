/*
 * Shows a pull-to-refresh list of service entries for one city, loaded a page at a time by a
 * background loader, with per-row actions to place a call, show the entry on a map, or plan a
 * route to it. Every loader result arrives as a message on mHandler. Code 1 (first load and city
 * change) replaces the list and builds the adapter, 25 (pull-down) reloads page 1, 20 and then 26
 * (scroll to end) append the next page, and 99 reports a failed query. The fields I_load, Ipage,
 * I_Ms and B_Load are shared by the listeners and the handler; they block refresh and load-more
 * while a query runs and keep the page number in step with what is shown. Tapping the title
 * fetches city names (code 2) and shows a picker whose choice resets paging and reloads.
 */
package com.valroro.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetCsName;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

//区域定点

public class Fw_Info_Lst_Qy extends Activity {
	
	public MyApplication AppData;
	private Data_GetCsName D_GetCs;
	private AlertDialog Ad;  
	private String[] strCsMc;
	private Data_FwLst_Sys D_Fw;
	private GPS_WzInfo Gps_Wz;
	private RadioOnClick radioOnClick;
	private TextView txtTitle;
	private RefreshListView Lst;
	private Adpbase Adp;
	private Adp_Fw_Item item;
	/**
	 * Set to true once a page comes back with a size other than 20; while true, load-more shows a
	 * message instead of querying.
	 */
	private boolean B_Load;      
	/**
	 * 1 only while a load-more query is pending, so a failure (code 99) knows to undo the page
	 * increment; 0 otherwise.
	 */
	private int I_Ms;  
	private int I_load; 
	private ImageView btnSel,btnFh;
	/**
	 * Page number sent with each query; 1 on first load, refresh and city change, raised by one
	 * for each load-more.
	 */
	private int Ipage;  
	/**
	 * Row count of the last non-empty page received, compared with 20 to decide whether more pages
	 * may exist.
	 */
	private int Isize;  
	private ProgressBar Pb;
	private String StrLx;  
	private boolean isPos = true;
	/**
	 * The list the adapter reads; updates clear and refill it in place so the adapter's reference
	 * stays valid.
	 */
	private ArrayList<Adp_Fw_Item> BjInfo;
	/**
	 * Holds every row loaded so far; load-more appends to it and BjInfo is then copied from it.
	 */
	private ArrayList<Adp_Fw_Item> BjInfo_tmp;
	/**
	 * City used for the first query and the title until another is picked.
	 */
	private String  strCs = "乌鲁木齐"; 
	private String strWhe;//查询条件
	
	
	/**
	 * Index 0 makes the first city preselected in the picker until the user chooses another.
	 */
	public Fw_Info_Lst_Qy(){  
		radioOnClick = new RadioOnClick(0);
		BjInfo = new ArrayList<Adp_Fw_Item>();
		BjInfo_tmp = new ArrayList<Adp_Fw_Item>();
	}
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_bjinfo_lst);
        AppData = (MyApplication) getApplication();
        setStatusBarFullTransparent();
        
        btnFh=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
   	 	btnSel=(ImageView)findViewById(R.id.Cl_BjInfo_Lst_ImgSel);
   	 	txtTitle=(TextView)findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
   	 	txtTitle.setText("定点服务"+"·"+strCs);  
   	 	Lst=(RefreshListView)findViewById(R.id.Cl_BjInfo_Lst_Lv);
   	 	btnSel.setVisibility(View.GONE);
   	 	
   	 	Ipage=1;  
   	 	  
   	 	//选择城市
   	 	txtTitle.setOnClickListener(new View.OnClickListener() {
   	 		public void onClick(View v) { 

   	 		 // The code 2 passed here matches the handler case that builds the city picker from
   	 		 // the fetched names.
   	 		 D_GetCs  = new Data_GetCsName(Fw_Info_Lst_Qy.this, mHandler, 2);
   	 			D_GetCs.start();  
   			}});
   	 	
   	  //返回
		btnFh.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
			  finish();  
			}});
			
		//下拉刷新 
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override  
			public void onLoadingMore() { 
				//加载更多数据
				Message msg = new Message(); 
				msg.what =20;
				mHandler.sendMessage(msg); 
			}  
			@Override
			public void onDownPullRefresh() { 
				//下拉刷新，重新读取数据
				Message msg = new Message();  
				msg.what = 30;
				mHandler.sendMessage(msg); 
			}
		});  
		
		//查询
     	Ipage=1;  
     	// Marks a query as running before the first load, so pull and load-more gestures are
     	// refused until case 1 or 99 clears the flag.
     	I_load = 1;
     	F_Ref(1); 	
	
    }
    
    /**
     * 设置全透明状态栏  导航栏.
     */
    protected void setStatusBarFullTransparent() {
        // On API 21 and later the layout extends under a fully transparent status bar; API 19 and
        // 20 get a translucent one, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4 
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    
    /**
     * Starts a list query for the current page and city; xIndex (1, 25 or 26) matches the handler
     * case that consumes its result: 1 rebuilds the adapter, 25 replaces the rows, 26 appends
     * them.
     */
    private void F_Ref(int xIndex){
    	D_Fw = new Data_FwLst_Sys(Fw_Info_Lst_Qy.this,mHandler,xIndex,Ipage,1,strCs);
    	D_Fw.start();
    }
    
    
    
/**********************************************************************/
class Adpbase extends BaseAdapter{  

	private ImageView  m;
	TextView Et;
	private Adp_Fw_Item xItem;
	private String[] strNr;
	private LatLng[] Lg;
	private ArrayList<Adp_Fw_Item> xBjInfo;
	Context Con; 
	private String strCont;
	private int[] Iid; 
	private int[] Izt;
	private int[] iJkLx;
	private int Im,Ilx; 
	private String[] strSm,strSj;
	private VH vh;
    private String strJd = "";
    private String strWd = ""; 
     
	/**
	 * Keeps the caller's list itself, not a copy, so in-place changes followed by
	 * notifyDataSetChanged are shown.
	 */
	public Adpbase(Context Con,ArrayList<Adp_Fw_Item> xBjInfo){
		this.Con=Con;
		this.xBjInfo=xBjInfo;
	}
	public int getCount() {  
		return xBjInfo.size();
	}
	@Override
	public Object getItem(int position) {
		return xBjInfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row views are inflated once and their children cached in a VH tag; recycled rows reuse
		// them and only the data is rebound below.
		if(convertView==null){
			vh = new VH();
			convertView = LayoutInflater.from(Con).inflate(R.layout.fw_lst_item_qy, null);
			vh.lblName = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblCh);
			vh.lblCq = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblCq);
			vh.lblDh = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtDh);
			vh.lblFwPq = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtFw);
			vh.lblDz = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_txtDz);
			vh.BtnDh = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblZd);
			vh.lblWz = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblYl);
			vh.lblLx = (TextView) convertView.findViewById(R.id.Fw_Lst_Item_Qy_lblQn);
			convertView.setTag(vh); 
		}else{   
			vh = (VH) convertView.getTag();
		}   
		   
		xItem = xBjInfo.get(position); 
		vh.lblName.setText(xItem.getstrXm()); 
		vh.lblCq.setText(xItem.getstrSzd());
		vh.lblDh.setText(xItem.getstrLxDh());
		vh.lblFwPq.setText(xItem.getStrBz());
		vh.lblDz.setText(xItem.getstrDz()); 
		// Each clickable view carries its own row's data as a tag, because xItem is a single field
		// overwritten on every getView call and would point at the last bound row when a click
		// arrives.
		vh.BtnDh.setTag(xItem.getstrLxDh());
		
		// Holds name, latitude and longitude as strings; entries 1 and 2 become the X and Y extras
		// for the map screen.
		String[] strM = new String[3];
		strM[0]=xItem.getstrMc();
		strM[1]=String.valueOf(xItem.getLg().latitude);
		strM[2]=String.valueOf(xItem.getLg().longitude);
		
		//拨打电话
	     vh.BtnDh.setOnClickListener(new View.OnClickListener() {
				@Override 
				public void onClick(View v) {
					// v is the tapped view itself, so this lookup returns it and its tag is this
					// row's phone number.
					TextView Iv = (TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblZd);
					try {    
						Intent intent = new Intent(Intent.ACTION_CALL);  
					  	intent.setData(Uri.parse("tel:"+Iv.getTag().toString()));  
					  	startActivityForResult(intent,1);  
					}catch(Exception e){     
						Toast.makeText(Con, "请开启您在本App中的拨打电话的权限!", Toast.LENGTH_LONG).show();
					}
				}});
		 //位置
		 vh.lblWz.setTag(strM); 
		 vh.lblWz.setOnClickListener(new View.OnClickListener() {
		 @Override 
		 public void onClick(View v) {
			 TextView Tv = (TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblYl);
		     String[] strU = (String[])Tv.getTag();
			 Intent it = new Intent();  
			 // Type 1 shows a single point; Xm and Xy are sent as "0" because no start position is
			 // used.
			 it.putExtra("Itype", "1");
			 it.putExtra("X", strU[1]);  
			 it.putExtra("Y", strU[2]);
			 it.putExtra("Xm", "0"); 
			 it.putExtra("Xy", "0"); 
			 it.setClass(Fw_Info_Lst_Qy.this, Map_View.class);
			 startActivityForResult(it, 1);    
			}});
		 //路线
		 vh.lblLx.setTag(strM);
		 vh.lblLx.setOnClickListener(new View.OnClickListener() {
		 @Override 
		 public void onClick(View v) {
			 TextView Tv = (TextView)v.findViewById(R.id.Fw_Lst_Item_Qy_lblQn);
		     String[] strU = (String[])Tv.getTag();
		     
		     // Kept in adapter fields so the confirm dialog below can still read the destination
		     // after this listener returns.
		     strJd = strU[1];  
			 strWd = strU[2];
			
			 // A zero value from getUserDx is taken to mean no position of the user is known, so
			 // no route is planned.
			 if(AppData.getP_MyInfo().get(0).getUserDx() == 0.0){
				 Toast.makeText(Con, "无法定位您的位置,请打开您的GPS功能后,在进行路线规划!", Toast.LENGTH_LONG).show(); 
			 }else{
				 // Both branches send the stored P_D_X and P_D_Y as the start; when P_B_Gps is
				 // false the user must first confirm reusing that last position.
				 if(AppData.getP_MyInfo().get(0).P_B_Gps){ 
					 Intent it = new Intent();   
					 it.putExtra("Itype", "2");
					 it.putExtra("X", strU[1]);  
					 it.putExtra("Y", strU[2]);
					 it.putExtra("Xm", AppData.getP_MyInfo().get(0).P_D_X); 
					 it.putExtra("Xy", AppData.getP_MyInfo().get(0).P_D_Y); 
					 it.setClass(Fw_Info_Lst_Qy.this, Map_View.class);
					 startActivityForResult(it, 1);  
				 }else{ 
					 Ad=new AlertDialog.Builder(Fw_Info_Lst_Qy.this).setTitle("线路规划")
					 .setMessage("您的GPS定位功能未打开,是否沿用上次您的位置进行路径规划吗?")
					 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						 @Override
							public void onClick(DialogInterface dialog, int which) {
								 Intent it = new Intent();   
								 it.putExtra("Itype", "2");
								 it.putExtra("X", strJd);  
								 it.putExtra("Y", strWd); 
								 it.putExtra("Xm", AppData.getP_MyInfo().get(0).P_D_X); 
								 it.putExtra("Xy", AppData.getP_MyInfo().get(0).P_D_Y); 
								 it.setClass(Fw_Info_Lst_Qy.this, Map_View.class);
								 startActivityForResult(it, 1);   
								 Ad.dismiss();  
							}
					 })
					 .setNegativeButton("取消", null).create();
					 Ad.show();
				 }
			 } 
			}
		 
	    });
		 
		return convertView;
	}
	
} 
	 


/**
 * Tracks the picked index and the dialog caption; the caption decides what a choice does, and only
 * the city-picker caption triggers a reload.
 */
class RadioOnClick implements DialogInterface.OnClickListener {  
	private int index;
	private String strCaption;  
	public RadioOnClick(int index) {
		this.index = index;
		}
		public void setIndex(int index) {
		this.index = index;
		}
		public int getIndex() {
		return index;
	}
	public void setMenuCaption(String MenuCaption){
		this.strCaption = MenuCaption;
	}
	public String getMenuCaption(){
		return strCaption;
	} 
	public void onClick(DialogInterface dialog, int whichButton) {
		// whichButton is the tapped row index, stored so the picker reopens with that city
		// selected.
		setIndex(whichButton);
		
		if (strCaption.equals("城市选择")){
			// Resets paging to page 1 and marks a query running; I_Ms 0 keeps a failure from
			// lowering the page, and F_Ref(1) rebuilds the list through case 1.
			strCs = strCsMc[index];
			Ipage = 1;
			I_Ms = 0;
			I_load = 1;
			txtTitle.setText("上门服务"+"·"+strCs);
			F_Ref(1);  
		}
			dialog.dismiss();  
		}
} 

/**
 * Holds a row's child views so getView does not repeat findViewById on recycled rows.
 */
static class VH {
	private TextView BtnDh;
	private TextView lblCq;
	private TextView lblDh;
	private TextView lblDz;
	private TextView lblFwPq;
	private TextView lblLx;
	private TextView lblName;
	private TextView lblWz;
}
   
/**
 * Created while the activity is constructed on the main thread, so every case may touch views
 * directly.
 */
public Handler mHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
		  switch (msg.what) {   
		  
		  	case 30:  //下拉刷新
		  		// I_load is the busy flag: it is set when a list query starts, cleared when its
		  		// result or failure arrives, and blocks overlapping refresh or load-more requests
		  		// while a query is running.
		  		if(I_load == 0){ 
					 Ipage =1;
					 I_load = 1;
					 isPos = true;
					 F_Ref(25); 
					 I_Ms = 0;
				}else{
					Toast.makeText(Fw_Info_Lst_Qy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();  
				}
		  		
				break;
			  // Replaces all rows and attaches a fresh adapter; this is the only place Adp is
			  // created, which cases 25 and 26 rely on. Clearing I_load lets gestures through
			  // again.
			  case 1: //填充数据
				  BjInfo.clear();      
				  BjInfo_tmp.clear();
				  BjInfo_tmp = D_Fw.getFwInfo();   
				  BjInfo.addAll(BjInfo_tmp);   
				  Adp=new  Adpbase(Fw_Info_Lst_Qy.this,BjInfo);     
				  Adp.notifyDataSetChanged();   
				  Lst.setAdapter(Adp);  
				  isPos = false;
				  I_load = 0;
			  break;
			  
			  case 2: //城市选择
				 // The picker lists the names just fetched and preselects the index last stored in
				 // radioOnClick.
				 strCsMc = new String[D_GetCs.getStrTdName().length];
				 strCsMc = D_GetCs.getStrTdName();  
				 radioOnClick.setMenuCaption("城市选择");    
		  		 Ad= new AlertDialog.Builder(Fw_Info_Lst_Qy.this).setTitle("城市选择")
		  		 .setSingleChoiceItems(strCsMc,  
		  		 radioOnClick.getIndex(), radioOnClick).create();
		  		 Ad.show(); 
			      
			  break;
			  
			  case 20: //加载更多数据
				  
				  if(I_load == 0){ 
									
							if(!B_Load){
								// I_Ms 1 records that Ipage was raised, so a failure can step
								// back: a failed request for page 3 returns Ipage to 2.
								I_Ms = 1;  
								
								Ipage = Ipage+1;  
								I_load = 1;
								F_Ref(26);
							}else{
								Toast.makeText(Fw_Info_Lst_Qy.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();   
								// Header and footer are hidden so the list leaves its loading
								// state even though no query is started.
								Lst.hideHeaderView(); 
								Lst.hideFooterView();
								I_load = 0;
							}
						}else{
							Toast.makeText(Fw_Info_Lst_Qy.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();   
							Lst.hideHeaderView(); 
							Lst.hideFooterView();
						}  
			       
			       break;
			       
			       case 25: // 刷新数据 
				  
			    	   // An empty result leaves the shown rows and Isize as they were.
			    	   if(D_Fw.getFwInfo().size() > 0){
							Isize = D_Fw.getFwInfo().size();
							BjInfo_tmp = D_Fw.getFwInfo(); 
							
							BjInfo.clear();
							BjInfo.addAll(BjInfo_tmp);
							   
							Adp.notifyDataSetChanged();
						  }
			    	  
			    	  // A full page of 20 means more may follow; any other size sets B_Load and
			    	  // stops further load-more requests. With 20 rows per page, a city with 43
			    	  // entries gives pages of 20, 20, 3, and the third page ends paging.
			    	  if(Isize == 20){
									
								B_Load = false;
							}else{
								B_Load = true;
							}
						
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0;
			          
			       
			       break; 
			       
			       case 26: // 更多数据 
			    	  
					  
			       	   // If paging had already ended, the new result is ignored and only the flags
			       	   // are reset.
			       	   if(B_Load){
										
								Toast.makeText(Fw_Info_Lst_Qy.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();   
							}else{
							
							  if(D_Fw.getFwInfo().size() > 0){
								    Isize = D_Fw.getFwInfo().size(); 
								    
								   // The new page is appended to BjInfo_tmp, which still holds
								   // every earlier row, and BjInfo is then rebuilt from it; with
								   // pages of 20 and 20, the list shows 40 rows.
								   for(int m=0;m<Isize;m++){
									   BjInfo_tmp.add(D_Fw.getFwInfo().get(m));
								   }
									   
									BjInfo.clear();
									BjInfo.addAll(BjInfo_tmp);
									   
									Adp.notifyDataSetChanged();
								  }
								  
								  if(Isize == 20){
										
										B_Load = false;
									}else{
										B_Load = true;
									}
								}
						
								Lst.hideHeaderView();
								Lst.hideFooterView();
								I_load = 0;
								I_Ms = 0;

			       	   
			       	        break; 
			
			case 99:   
				Toast.makeText(Fw_Info_Lst_Qy.this,"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				  
				Lst.hideHeaderView();
				Lst.hideFooterView();
				// Only a failed load-more undoes its page increment; first loads, refreshes and
				// city changes stay on page 1.
				if(I_Ms == 1){
					Ipage = Ipage-1;
					I_Ms = 0;
				}
				I_load = 0;
			break;
			


			case 100:

				Toast.makeText(Fw_Info_Lst_Qy.this,"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				 
				// Pb is hidden only when it has been set; the list is not touched here.
				if(Pb != null){
					Pb.setVisibility(View.GONE);
				}
			break;
		  }
		super.handleMessage(msg);
		}
	};
}
