/*
 * Lets the user build an ordered list of stops for a driving route, then asks a route search
 * service for each consecutive pair of stops in turn. Stops come from four sources: monitored
 * objects and map points passed in the starting intent, the user's saved locations loaded in the
 * background, the current position, and a point picked on a map screen that comes back through
 * onActivityResult. The list can be reordered by dragging, trimmed by delete, or sorted by
 * nearest-neighbour distance. Confirming starts a chain in which each drive-route result appends
 * its points and turn instructions and posts message 1001 to mHandler. That handler requests the
 * next leg or, after the last one, returns every collected list to the caller with result code 18.
 */
package com.example.jyac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.valroro.pub.DragAndDropListView;
import com.valroro.pub.DragAndDropListView.DropListener;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Data_WzLst;

import java.util.ArrayList;

public class Map_LjGh_Lst extends Activity {
	private ImageView imgFh;//返回
	private ImageView imgPx;
	private TextView lblDqWz;//当前位置
	private TextView lblWdWz;//我的位置
	private TextView lblJkDx;//监控对象
	private TextView lblDtDx;//地图点位
	private TextView lblDtSs;//地图选择
	private TextView lblTitle;//标题
	private TextView lblZyPx;//智能排序
	private Button BtnOk;//确认规划
	private AlertDialog ad;// 内容输入框
	private EditText txtNr;
	/**
	 * Filled from the map-picker result: Dx takes the "y" extra and Dy takes the "x" extra, and
	 * the new stop is built as LatLng(Dx, Dy).
	 */
	private double Dx;//地图选择X
	private double Dy;//地图选择Y
	
	private MyApplication AppData;
	
	private DragAndDropListView Lst;//拖拽列表
	private RelativeLayout Rel;
	private TableRow tab;
	
	private Adp_LjGh Adp;//路径点Adp
	private Adp_LjGh_JkDx Adp_JkDx;//监控对象
	private Adp_LjGh_WzDx Adp_WzDx;//地图定位
	private Adp_LjGh_WdWz Adp_WdWz;//我的位置
	
	private Item_Map_LjGh xItem;//对象值
	
	private Data_WzLst D_WzLst;
    
	private PopupWindow popupwindow;//等待提示界面
    private View Vpop;
    
    private PopupWindow Popu;//路径格式[对象选择]
	private View View_Lst;
	private View Pap;
	private ListView Lst_View;
	
	/**
	 * Ordered stops shown in the drag list; route legs are requested between neighbours in this
	 * order, so its order is the route order.
	 */
	private ArrayList<Item_Map_LjGh> Arr_Ljgh = new ArrayList<Item_Map_LjGh>(); //基本路径点
	private ArrayList<Item_Map_LjGh> Arr_Ljgh_Jkdx = new ArrayList<Item_Map_LjGh>(); //监控点 
	private ArrayList<Item_Map_LjGh> Arr_Ljgh_Wz = new ArrayList<Item_Map_LjGh>(); //点位点
	private ArrayList<Item_Map_LjGh> Arr_Ljgh_WdWz = new ArrayList<Item_Map_LjGh>(); //我的位置点
	
	/**
	 * Scratch list used only inside F_PxA and emptied at the end of each sort.
	 */
	private ArrayList<Item_Map_LjGh> Arr_Tmp = new ArrayList<Item_Map_LjGh>(); //本地排序暂存
	
	private ArrayList<String> ArrStr = new ArrayList<String>(); //参数数组
	
	/**
	 * Every route point as a "latitude,longitude" string, gathered across all legs of one planning
	 * run.
	 */
	private ArrayList<String> Arr_Lj = new ArrayList<String>(); //路径
	private ArrayList<String> Arr_Wz = new ArrayList<String>(); //位置
	/**
	 * Turn instructions of every step, appended leg by leg in route order.
	 */
	private ArrayList<String> Arr_XxInfo=new ArrayList<String>();
	
	/**
	 *路径引导基本定义
	 */
	private int IarrSize=0;
	/**
	 * Its listener drives the leg-by-leg chain together with mHandler case 1001.
	 */
	private RouteSearch mRouteSearch;
	/**
	 * 计算两点间直线距离
	 */
	private AMapUtils aMapU = null;  

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_ljgh_lst);
		
		
		imgFh = (ImageView) findViewById(R.id.Map_LjGh_Lst_ImgFh);//返回
		setStatusBarFullTransparent();
		
		BtnOk = (Button) findViewById(R.id.Map_LjGh_Lst_btnOk);//确认规划
		
		Lst = (DragAndDropListView) findViewById(R.id.Map_LjGh_Lst_Lv);//拖拽列表
		tab = (TableRow) findViewById(R.id.tableRow1);
	    Rel = (RelativeLayout) findViewById(R.id.RelativeLayout2);
		lblDqWz = (TextView) findViewById(R.id.Map_LjGh_Lst_lblWdWz);//当前位置
		lblJkDx = (TextView) findViewById(R.id.Map_LjGh_Lst_lblJkDx);//监控对象
		lblDtDx = (TextView) findViewById(R.id.Map_LjGh_Lst_lblDtWz);//地图点位
		lblWdWz = (TextView) findViewById(R.id.Map_LjGh_Lst_lblWz);//我的位置
		lblDtSs = (TextView) findViewById(R.id.Map_LjGh_Lst_lblDtXz);//地图选择
		lblZyPx = (TextView) findViewById(R.id.Map_LjGh_Lst_lblZyPx);//智能排序
		
		Lst.setDividerHeight(0);//列表间隔
		 
		 // Full-screen waiting popup shown while the legs are being planned; the route listener or
		 // case 6 dismisses it.
		 Vpop =LayoutInflater.from(this).inflate(R.layout.gg_watting, null); 
	     TextView txtInfo=(TextView)Vpop.findViewById(R.id.Gg_Wat_txtInfo);
	     txtInfo.setText("");
	     
	     popupwindow = new PopupWindow(Vpop,  
	                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
	     
	     popupwindow.setFocusable(true);
	     popupwindow.setBackgroundDrawable(new BitmapDrawable());  
	     popupwindow.setAnimationStyle(R.style.animation);  
	     
	     Pap=findViewById(R.id.RelativeLayout1);
	     
	     // Changes here act directly on Arr_Ljgh, the same list the adapter shows.
	     Lst.setDropListener(new DropListener() {//行位置交换监听
				
				@Override
				public void drop(int from, int to) {//拖拽完成监听
					xItem = Arr_Ljgh.get(from);
					
					// Moving an item is a remove then insert: for [A,B,C] with from=0 and to=2,
					// removing gives [B,C] and inserting at 2 gives [B,C,A].
					Arr_Ljgh.remove(from);
					Arr_Ljgh.add(to, xItem);
					
					Adp.notifyDataSetChanged();
					Lst.setAdapter(Adp);
				}

				@Override
				public void onDeleteClicked(int index) {//删除
					Arr_Ljgh.remove(index);
					Adp.notifyDataSetChanged();
				}
			});
	     
	     // One shared popup list whose adapter is swapped by whichever source label was tapped.
	     View_Lst = LayoutInflater.from(this).inflate(R.layout.gg_lst_b, null);  
	     Lst_View = (ListView) View_Lst.findViewById(R.id.Gg_Lst_B);
	     Popu=new PopupWindow(View_Lst,  LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
	     Popu.setFocusable(true);
	     Popu.setBackgroundDrawable(new BitmapDrawable());  
	     
	     AppData=(MyApplication)getApplication();
	     
	     Intent It=getIntent();
	     ArrStr=It.getStringArrayListExtra("jkdx");//监控对象
	    
	     // Each "jkdx" entry is split on commas: field 0 is the name, field 1 the second text
	     // value, field 2 is parsed as an integer, and fields 3 and 4 become the LatLng latitude
	     // and longitude.
	     for (int i=0;i< ArrStr.size();i++){
	    	String[]strM=ArrStr.get(i).split(",");
	    	
	    	xItem=new Item_Map_LjGh(strM[0],strM[1],Integer.valueOf(strM[2]),new LatLng(Double.valueOf(strM[3]),Double.valueOf(strM[4])));
	    	Arr_Ljgh_Jkdx.add(xItem);
	     }
	     ArrStr=It.getStringArrayListExtra("wzdx");//位置对象
		    
	     for (int i=0;i< ArrStr.size();i++){
	    	String[]strM=ArrStr.get(i).split(",");
	    	
	    	// Same layout as the "jkdx" entries, but field 2 is ignored and 0 is stored instead.
	    	xItem=new Item_Map_LjGh(strM[0],strM[1],0,new LatLng(Double.valueOf(strM[3]),Double.valueOf(strM[4])));
	    	Arr_Ljgh_Wz.add(xItem);
	     }
	     Adp=new Adp_LjGh(Arr_Ljgh,this,mHandler);
	     Adp_JkDx=new Adp_LjGh_JkDx(Arr_Ljgh_Jkdx,this,mHandler);
	     Adp_WzDx=new Adp_LjGh_WzDx(Arr_Ljgh_Wz,this,mHandler);
	     
	     Lst.setAdapter(Adp);
	     Adp.notifyDataSetChanged();
	     
	     //初始化位置
	     D_WzLst=new Data_WzLst(this,AppData.getP_MyInfo().get(0).getIUserId(),mHandler,4,0,"",1,100,"",0,"true","",0);
	     // Adp_WdWz stays null until mHandler case 4 builds it from D_WzLst, so the
	     // saved-locations label shows a wait notice before then.
	     D_WzLst.start();
	     
	      mRouteSearch = new RouteSearch(this);  
	      mRouteSearch.setRouteSearchListener(new OnRouteSearchListener() {
			
			@Override
			public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
				
			}			
			
			@Override
			public void onRideRouteSearched(RideRouteResult result, int errorCode) {
				
			}
			
			@Override
			public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
				   // Only a result with code 1000 and at least one path sends 1001. Any other
				   // result stops the chain, closes the waiting popup and shows a notice.
				   IarrSize++;
				   if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().size() == 0) {
					   popupwindow.dismiss();
					   Toast.makeText(Map_LjGh_Lst.this, "路径规划失败,请重试！", Toast.LENGTH_LONG).show();
					   return;
				   }
				   if (errorCode == 1000) {
				            if (result != null && result.getPaths() != null) {
				                if (result.getPaths().size() > 0) {
				                		//起始位置
				                		Arr_Lj.add(String.valueOf(result.getDriveQuery().getFromAndTo().getFrom().getLatitude())+","+(String.valueOf(result.getDriveQuery().getFromAndTo().getFrom().getLongitude())));
				                		// Only the first returned path is used; each step adds its
				                		// instruction and all of its polyline points. Both the
				                		// from and the to point of every leg are stored, so a
				                		// middle stop appears twice in Arr_Lj, once as the end of
				                		// one leg and once as the start of the next.
				                		for (int i=0;i<result.getPaths().get(0).getSteps().size();i++){
				                			Arr_XxInfo.add(result.getPaths().get(0).getSteps().get(i).getInstruction());
				                			for (int j=0;j<result.getPaths().get(0).getSteps().get(i).getPolyline().size();j++){
				                				Arr_Lj.add(String.valueOf(result.getPaths().get(0).getSteps().get(i).getPolyline().get(j).getLatitude())+","+String.valueOf(result.getPaths().get(0).getSteps().get(i).getPolyline().get(j).getLongitude()));
				                			}
				                		}
				                		
				                		//结束位置
				                		Arr_Lj.add(String.valueOf(result.getDriveQuery().getFromAndTo().getTo().getLatitude())+","+(String.valueOf(result.getDriveQuery().getFromAndTo().getTo().getLongitude())));
				                		 mHandler.sendEmptyMessage(1001);
				                }
				            } 				     
				    }
			}
			
			@Override
			public void onBusRouteSearched(BusRouteResult result, int errorCode) {
				
			}
		}); 
	    
		imgFh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Result code 0 tells the caller that no route was produced.
				setResult(0);
				finish();
			}
		});
		
		lblDqWz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stop's number is the list size plus one at the time of adding; nothing in
				// this class renumbers it after drags, deletes or sorting.
				xItem=new Item_Map_LjGh("当前位置","0",Arr_Ljgh.size()+1,new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy()));
				Arr_Ljgh.add(xItem);
				
			    Adp.notifyDataSetChanged();
			}
		});
		
		lblWdWz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Adp_WdWz != null){
					// Vertical offset is two and a half row heights, so a row measured at 40 px
					// puts the popup 100 px from the top.
					Popu.showAtLocation(tab, Gravity.TOP, 0,(int) (tab.getMeasuredHeight() * 2.5));
						
				    Lst_View.setAdapter(Adp_WdWz);
				    Adp_WdWz.notifyDataSetChanged();
				}else{
					Toast.makeText(Map_LjGh_Lst.this, "您的位置数据还没有初始化完成,请等待!", Toast.LENGTH_LONG).show();
				}			    
			}
		});
		
		
		lblJkDx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Popu.showAtLocation(tab, Gravity.TOP, 0,
		                (int) (tab.getMeasuredHeight() * 2.5));
						
				    Lst_View.setAdapter(Adp_JkDx);
				    Adp_JkDx.notifyDataSetChanged();
			}
		});
		
		lblDtDx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Popu.showAtLocation(tab, Gravity.TOP, 0,
		                (int) (tab.getMeasuredHeight() * 2.5));
						
				    Lst_View.setAdapter(Adp_WzDx);
				    Adp_WzDx.notifyDataSetChanged();
			}
		});
		
		lblDtSs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				
				It.putExtra("itype", 201);
				// A stored x that is not positive makes the picker start from the fixed fallback
				// coordinates instead.
				if (AppData.getP_MyInfo().get(0).getUserDx()>0){
					It.putExtra("x", AppData.getP_MyInfo().get(0).getUserDx());
					It.putExtra("y", AppData.getP_MyInfo().get(0).getUserDy());
				}else{
					It.putExtra("x", 116.404);
					It.putExtra("y", 39.915);
				}
				
				
				It.setClass(Map_LjGh_Lst.this, Map_Select_Wz.class);

				// The picker's answer is recognised by its result code 201 in onActivityResult,
				// not by this request code.
				startActivityForResult(It, 0);
			}
		});
		
		BtnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A route needs at least one leg, so at least two stops.
				if (Arr_Ljgh.size()>=2){
					popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);  
					
					// Each point is added as "name,latitude,longitude,number,address". Arr_Wz and
					// Arr_XxInfo are cleared first, so pressing the button again does not add the
					// entries a second time.
					Arr_Wz.clear();
					Arr_XxInfo.clear();
					for (int i=0;i<Arr_Ljgh.size();i++){
						Arr_Wz.add(Arr_Ljgh.get(i).getStrMc()+","+String.valueOf(Arr_Ljgh.get(i).getLg().latitude)+","+String.valueOf(Arr_Ljgh.get(i).getLg().longitude)+","+
									String.valueOf(Arr_Ljgh.get(i).getIno())+","+String.valueOf(Arr_Ljgh.get(i).getStrDz()));
					}
					
					// Starts the chain at leg 0→1; mHandler case 1001 moves the index forward
					// after each successful result.
					TdJkView_tmp=0;//从第一个开始
					// Arr_Lj is cleared so that points from an earlier planning run are not mixed
					// into this one.
					Arr_Lj.clear();
					F_LjGh(new LatLonPoint(Arr_Ljgh.get(TdJkView_tmp).getLg().latitude,Arr_Ljgh.get(TdJkView_tmp).getLg().longitude), new LatLonPoint(Arr_Ljgh.get(TdJkView_tmp+1).getLg().latitude,Arr_Ljgh.get(TdJkView_tmp+1).getLg().longitude));
				}else{
					Toast.makeText(Map_LjGh_Lst.this, "路径规划最少需要2个位置,请先进行位置选择！", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		lblZyPx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// F_PxA reorders Arr_Ljgh in place; a fresh adapter is then attached to redraw the
				// list.
				F_PxA();
				Adp=new Adp_LjGh(Arr_Ljgh,Map_LjGh_Lst.this,mHandler);
				
				 Lst.setAdapter(Adp);
				 Adp.notifyDataSetChanged();
			}
		});
		
	}
	
    /**
     * Returns the index in Arr_Ljgh of the stop nearest to Lg, using straight-line distance cut
     * down to whole metres. A later stop replaces the current best only when it is strictly
     * closer, so on a tie the lower index wins. Arr_Ljgh must not be empty, because index 0 is
     * read first.
     */
    private int F_Px(LatLng Lg){
		 int Ijl=0;
		 int M=0;
		 Item_Map_LjGh Item=Arr_Ljgh.get(0); 
			 
		 for (int i=0;i<Arr_Ljgh.size();i++){
			 if (i==0){
				 Ijl=(int)AMapUtils.calculateLineDistance(Lg, Arr_Ljgh.get(i).getLg());
				 M=i;
			 }else{
				  if (Ijl>(int)AMapUtils.calculateLineDistance(Lg, Arr_Ljgh.get(i).getLg())){
						Ijl=(int)AMapUtils.calculateLineDistance(Lg, Arr_Ljgh.get(i).getLg());
					    M=i;
					}
		       }    					
		  }						
		 return M;
  }
	
	/**
	 * Greedy nearest-neighbour ordering that keeps the first stop fixed. For stops A,B,C,D it
	 * moves A into Arr_Tmp, then repeatedly moves the stop nearest to the last moved one, until
	 * one stop remains; that stop goes last. Resetting i to 0 means the loop counter is 1 after
	 * each pass, so the loop keeps going while two or more stops are left. Arr_Tmp is then copied
	 * back into Arr_Ljgh. With fewer than three stops, it only shows a notice, since with one or
	 * two stops the order could not change.
	 */
	private void F_PxA(){
		LatLng LL;
		int M;
		if (Arr_Ljgh.size()>2){
			Arr_Tmp.add(Arr_Ljgh.get(0));
			LL=Arr_Ljgh.get(0).getLg();
			Arr_Ljgh.remove(0);
			for (int i=0;i<Arr_Ljgh.size();i++){
				if (Arr_Ljgh.size()>1){
					
					M=F_Px(LL);
					
					Arr_Tmp.add(Arr_Ljgh.get(M));
					LL=Arr_Ljgh.get(M).getLg();
					i=0;					
					Arr_Ljgh.remove(M);
				}				
			}	
			
			Arr_Tmp.add(Arr_Ljgh.get(0));
			Arr_Ljgh.remove(0);
			
			Arr_Ljgh.clear();
			for (int i=0;i<Arr_Tmp.size();i++){
				Arr_Ljgh.add(Arr_Tmp.get(i));
			}
			Arr_Tmp.clear();

		}else{
			Toast.makeText(Map_LjGh_Lst.this, "最少3个位置点才能够智能排序!", Toast.LENGTH_LONG).show();
			return;
		}
	}
	
	 @Override
	 protected void onActivityResult(int requestCode,int resultCode,Intent data){
			super.onActivityResult(requestCode, resultCode, data);
		
			//选择对象显示菜单
			if (resultCode==201){
				Dy=data.getDoubleExtra("x", 0);
				Dx=data.getDoubleExtra("y", 0);
				
				View vt = LayoutInflater.from(this).inflate(R.layout.gg_searchnr,
						null);
				
				txtNr = (EditText) vt.findViewById(R.id.Gg_SearChNr_txtNr);
				txtNr.setHint("输入位置名称");
				
				ad = new AlertDialog.Builder(this)
						.setTitle("位置名称输入:")
						.setView(vt)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// The typed name may be empty; the point is added either
										// way when the dialog is confirmed.
										xItem=new Item_Map_LjGh(txtNr.getText().toString(),"0",Arr_Ljgh.size()+1,new LatLng(Dx,Dy));
										Arr_Ljgh.add(xItem);
										
									    Adp.notifyDataSetChanged();
									}
								}).setNegativeButton("取消", null).create();

				ad.show();
			}
	 }
	
	 /**
	  * From API 21 the content is laid out under a transparent status bar; on API 19 and 20 only
	  * the translucent status flag is set, and older versions are left unchanged.
	  */
	 protected void setStatusBarFullTransparent() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// 两个 flag 要结合使用，表示让应用主题内容占据状态栏和导航栏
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
	  * Index of the stop where the current leg begins; leg k runs from stop k to stop k+1.
	  */
	 private int TdJkView_tmp=0;//转向信息序列
	 public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// Cases 1, 2 and 5 copy the entry at index arg1 from the matching popup source list
			// into Arr_Ljgh and close the popup.
			case 1://地图点位数据
				xItem=new Item_Map_LjGh(Arr_Ljgh_Wz.get(msg.arg1).getStrMc(),"0",Arr_Ljgh.size()+1,Arr_Ljgh_Wz.get(msg.arg1).getLg());
				Arr_Ljgh.add(xItem);
								
				Adp.notifyDataSetChanged();
				
				Popu.dismiss();
				break;
			case 2://监控对象数据
				xItem=new Item_Map_LjGh(Arr_Ljgh_Jkdx.get(msg.arg1).getStrMc(),"0",Arr_Ljgh.size()+1,Arr_Ljgh_Jkdx.get(msg.arg1).getLg());
				
				Arr_Ljgh.add(xItem);
								
				Adp.notifyDataSetChanged();
				
				Popu.dismiss();
				break;
				
			case 3://删除行对象
				Arr_Ljgh.remove(msg.arg1);
				
				Adp.notifyDataSetChanged();
				Lst.refreshDrawableState();
				break;
				
			// Rebuilds the saved-locations list from D_WzLst and creates its adapter, which makes
			// the saved-locations label usable.
			case 4://接收我的位置列表
		    	Arr_Ljgh_WdWz.clear();

				for (int i=0;i<D_WzLst.getWzInfo().size();i++){
					String strMc=D_WzLst.getWzInfo().get(i).getStrMc();
					String strWzLx=D_WzLst.getWzInfo().get(i).getstrWzLx();
					
					int iwzid=D_WzLst.getWzInfo().get(i).getIwzid();
					
					double x=D_WzLst.getWzInfo().get(i).getX();
					double y=D_WzLst.getWzInfo().get(i).getY();
					
					LatLng lng=new LatLng(x,y);
					xItem=new Item_Map_LjGh(strMc,strWzLx,iwzid,lng);
					
					Arr_Ljgh_WdWz.add(xItem);
				}
				
				Adp_WdWz=new Adp_LjGh_WdWz(Arr_Ljgh_WdWz,Map_LjGh_Lst.this,mHandler);
				break;	
			case 5://Lst_WdWz列表位置
				xItem=new Item_Map_LjGh(Arr_Ljgh_WdWz.get(msg.arg1).getStrMc(),String.valueOf(Arr_Ljgh_WdWz.get(msg.arg1).getIno()),Arr_Ljgh.size()+1,Arr_Ljgh_WdWz.get(msg.arg1).getLg());
				Arr_Ljgh.add(xItem);
								
				Adp.notifyDataSetChanged();
				
				Popu.dismiss();
				break;
				
			// Returns the gathered points, stops and instructions under "lj", "ljwz" and "ljxx"
			// with result code 18.
			case 6://完成关闭 
				popupwindow.dismiss();
				
				 Intent It=new Intent();//请求返回Map
                 
				 It.putStringArrayListExtra("lj", Arr_Lj);
    	         It.putStringArrayListExtra("ljwz", Arr_Wz);
    	         It.putStringArrayListExtra("ljxx", Arr_XxInfo);
    	         
    	         setResult(18,It);
    	         finish();
				break;
				
			// With 3 stops: after leg 0→1 the index becomes 1, which is below 2, so leg 1→2 is
			// requested; after that leg the index becomes 2, which equals size-1, so case 6
			// finishes the screen. Both checks use the size at message time, so editing the list
			// mid-chain changes when it stops.
			case 1001://逐段分析 			
	               TdJkView_tmp=TdJkView_tmp+1;
	                                                     
	               if (TdJkView_tmp==Arr_Ljgh.size()-1){
	            	   mHandler.sendEmptyMessage(6);
	               }
	               
	               if (TdJkView_tmp<Arr_Ljgh.size()-1){
	            	   F_LjGh(new LatLonPoint(Arr_Ljgh.get(TdJkView_tmp).getLg().latitude,Arr_Ljgh.get(TdJkView_tmp).getLg().longitude), new LatLonPoint(Arr_Ljgh.get(TdJkView_tmp+1).getLg().latitude,Arr_Ljgh.get(TdJkView_tmp+1).getLg().longitude));  	
	               }
	               break; 
			}
			super.handleMessage(msg);
		}
	 };
	
	/**
	 * Sends one asynchronous drive-route query; the result arrives in the listener set in
	 * onCreate. A null start point only shows a notice and sends no query.
	 */
	public void F_LjGh(LatLonPoint StartPoint,LatLonPoint EndPoint) {
		if (StartPoint==null){
			 Toast.makeText(Map_LjGh_Lst.this, "起点未设置！", Toast.LENGTH_LONG).show();
		}else{
			if (EndPoint==null){
				 Toast.makeText(Map_LjGh_Lst.this, "终点未设置！", Toast.LENGTH_LONG).show();
			}
			FromAndTo fromAndTo = new FromAndTo(StartPoint,EndPoint);
	 		
			// Drive mode 0, with no waypoints, no avoid areas and an empty avoid-road value.
			DriveRouteQuery query = new DriveRouteQuery(fromAndTo, 0, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(query);
		}
	 }
	
}
