/*
 * Shows one record on an AMap map: a stored route's region and named path points when the intent's
 * Itype is 1, or a user's track between two times when Itype is 2. onCreate sets up the map and
 * two popups, reads the intent extras, then posts message 11; the Handler starts the background
 * loaders, which are handed the same Handler with codes 5, 6 or 12, and those cases draw the
 * results. The option label replays the loaded track by reposting message 13, drawing a few points
 * per step while Igjjs and Dgls carry progress between steps. The save button opens a dialog whose
 * type picker (message 16, RadioOnClick) fills a field that the save handler later parses.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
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
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.example.jyac.Item_PqGjd;
import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.qj.Data_User_His;
import com.valroro.xlgl.GPS_XlAdd;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/*
 运动详情
 * */
public class Yd_Map_View extends Activity{
	/**
	 * Application object; element 0 of getP_MyInfo() supplies the current location, user id and
	 * screen scale factor, so that list must not be empty when this activity starts.
	 */
	public MyApplication AppData;
	private AMap aMap;//地图
	private MapView Mp = null;//地图控件
	
	private AMapUtils aMapU;
	
	private ArrayList<Item_PqGjd> Pts_Cc_Gjd = new ArrayList<Item_PqGjd>();//区域轨迹点
	/**
	 * Replaced wholesale by the loader's list in case 12, then read by the full-line drawing and
	 * by every replay step.
	 */
	public ArrayList<LatLng> Pts_Gj = new ArrayList<LatLng>();//轨迹点
	public ArrayList<LatLng> Pts_Cc = new ArrayList<LatLng>();//配区点
	
	private ArrayList<Marker> Mk_CcGjd = new ArrayList<Marker>();//区域轨迹点标注
	private Polyline Mk_CcZx;//配区轨迹线
	private Polygon Mk_CcQy;//配区区域
	
	private ArrayList<Marker> Mk_GzUser = new ArrayList<Marker>();//用户标注
	private Marker Mk_Qd;//起点
	private Marker Mk_Zd;//终点
	private Polyline Mk_Zx;//线
	
	private Marker Mktmp;//临时
	
	private ArrayList<Integer> Pts_UserColor = new ArrayList<Integer>();//颜色
	/**
	 * One polyline per replay step, kept so that restarting the replay can remove them all.
	 */
	private ArrayList<Polyline> Mk_UserGzs = new ArrayList<Polyline>();//轨迹线集合
	/**
	 * Scratch list refilled at the start of each replay step and passed to F_AddUserPb_His.
	 */
	private ArrayList<LatLng> GzPloys_User = new ArrayList<LatLng>();//轨迹点集合
	//历史详情
	private Data_User_His D_userHis;//用户轨迹
	private Data_RyGl_RwTdLxLst_Point D_Cdgis;//配区
	private Data_RyGl_RwTdLxLst_PathWay D_Cdgis_Gjd;//轨迹点
	
	private AlertDialog Ad;
	private AlertDialog ad;
	private PopupWindow popuwindow_opt;//运动调整
	private PopupWindow popuwindow_gls;//运动路程
	private View viewopt;
	private View viewgls;
	
	public View View_XlAdd;
	private ImageView imgFh;
	private TextView lblTitle;
	private TextView lblYdGls;//总路程
	private TextView btnStar;//保存轨迹
	private TextView lblOpt;//运动调整
	
	private EditText txt_Lx_Name;//路径名称
	private EditText txt_Lx_Type;//路径类别
	private EditText txt_Lx_Ms;//路径描述
	private ImageView img_Lx_SelType;//路径选择
	private GPS_XlAdd Gps_XlAdd;
	/**
	 * Created once, so the last chosen index survives between dialogs and is preselected when the
	 * type list is reopened.
	 */
	private RadioOnClick radioOnClick = new RadioOnClick(0);

	private Tim_YdJs Tim_Js;
	
	private String strName;
	
	private int Iid;
	/**
	 * 1 loads a route's region and points, 2 loads a history track; any other value makes message
	 * 11 load nothing.
	 */
	private int Itype;//查看类型
	private RelativeLayout LayBtn;
	
	private String strQsSj = "";//起始时间
	private String strJsSj = "";//结束时间
	/**
	 * Index of the next track point the replay adds; reset to 0 each time a replay starts.
	 */
	private int Igjjs = 0;//轨迹递增
	/**
	 * Accumulates metres; case 12 and the final replay step divide it by 1000 in place when no
	 * Dydgls is given, so after that it holds kilometres.
	 */
	private double Dgls = 0;//路程
	/**
	 * Distance passed in through the "gls" extra; when positive it is shown instead of the
	 * computed one.
	 */
	private double Dydgls = 0;//运动路程
	/**
	 * Points added per replay step, set from the track size in case 12.
	 */
	private int Igjfs = 0;//轨迹分段数
	/**
	 * User whose history is loaded; 0 (the default when the extra is absent) means the current
	 * user.
	 */
	private int Iuid = 0;//用户ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.map_main_a);
        
        AppData = (MyApplication) getApplication();
        Mp = (MapView) findViewById(R.id.Map_Main_A_Map);
        // MapView needs the activity lifecycle forwarded to it, starting here and continuing in
        // onResume, onPause, onDestroy and onSaveInstanceState.
        Mp.onCreate(savedInstanceState);
        Mp.onPause();
        if (aMap == null) {
			aMap=Mp.getMap();
		}
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        imgFh = (ImageView) findViewById(R.id.Map_Main_A_ImgFh);
        lblTitle = (TextView) findViewById(R.id.Map_Main_A_lblTitle);
        btnStar = (TextView) findViewById(R.id.Map_Main_A_lblGjBc);
        
        LayBtn=(RelativeLayout) findViewById(R.id.Map_Main_A_LayBtn);
        LayBtn.setVisibility(View.GONE);
        // Centres on the current user's stored coordinates at zoom 14 until loaded data moves the
        // camera.
        F_Dw(new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy()), 14);
        
		viewopt = LayoutInflater.from(this).inflate(R.layout.yd_map_pop_opt, null);
		lblOpt = (TextView) viewopt.findViewById(R.id.Yd_Map_Pop_Opt_lblCxJz);
		popuwindow_opt = new PopupWindow(viewopt, WindowManager.LayoutParams.WRAP_CONTENT,  
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Non-focusable popups leave key events such as back with the activity.
		popuwindow_opt.setFocusable(false);
        
		viewgls = LayoutInflater.from(this).inflate(R.layout.yd_map_pop_gls, null);
		lblYdGls = (TextView) viewgls.findViewById(R.id.Yd_Map_Pop_Gls_lblGls);
		lblYdGls.setText("");
		popuwindow_gls = new PopupWindow(viewgls, WindowManager.LayoutParams.WRAP_CONTENT,  
				WindowManager.LayoutParams.WRAP_CONTENT);
		popuwindow_gls.setFocusable(false);
		
		setStatusBarFullTransparent();
		
        Intent Ita=getIntent();
        // Extras are read here, before message 11 fires 200 ms later and uses them to pick a
        // loader.
        Itype=Ita.getIntExtra("Itype", 0);
        Iid=Ita.getIntExtra("Iid", 0);
        if (Itype==2) {
        	strQsSj=Ita.getStringExtra("qssj");
        	strJsSj=Ita.getStringExtra("jssj");
        	Dydgls=Ita.getDoubleExtra("gls", 0);
        	Iuid=Ita.getIntExtra("uid", 0);
		}
        btnStar.setText("轨迹保存");
        btnStar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				S_SaveXl_Gj();
			}
		});
    	imgFh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setResult(0);
				finish();
			}
		});
    	// Replays the track: cancels any pending step so two replays never interleave, resets
    	// index and distance, removes the start, end and full-line overlays and earlier step
    	// lines, then draws a start marker and schedules the first step.
    	lblOpt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mHandler.removeMessages(13);
				Igjjs = 0;
	            Dgls = 0;
	            
				   if (Mk_Qd!=null) {
					   Mk_Qd.remove();
				    }
	            
			         if (Mk_Zd!=null) {
			        	 Mk_Zd.remove();
				    }
			         if (Mk_Zx!=null) {
			        	  Mk_Zx.remove();
				    }
			         
				       //清除已绘制的轨迹线
				    if (Mk_GzUser!=null) {
				       for (int i1 = 0; i1 < Mk_UserGzs.size(); i1++) {
				    	   Polyline Pl=Mk_UserGzs.get(i1);
				    	   Pl.remove();
						}
				       Mk_UserGzs.clear();
				       GzPloys_User.clear();
				    }
				       if (Pts_Gj.size() > 0) {
				    	   Mk_Qd = F_AddMark_F2("起", Pts_Gj.get(0), "跑步起点");
				    	   mHandler.sendEmptyMessageDelayed(13, 200);
				    	   LayBtn.setVisibility(View.VISIBLE);
				       }
				       else {
				    	   Toast.makeText(Yd_Map_View.this, "未查到轨迹!", Toast.LENGTH_LONG).show();
				       }
			}
		});
        // The delay lets the activity window attach first, which showAtLocation needs for the
        // popups.
        mHandler.sendEmptyMessageDelayed(11, 200);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mp.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Mp.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mp.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Mp.onSaveInstanceState(outState);
	}
	//添加标注
    private Marker F_AddMark_C(String strName,String strLx,LatLng lg,int Ico,int Iview) {  
        // Inflates a layout, renders it to a bitmap and uses that as the icon; Iview 1 shows the
        // name label, any other value hides it.
        BitmapDescriptor markerIcon;//标注图片  
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cl_mapview_item_a, null);
        ImageView img = (ImageView) view.findViewById(R.id.Cl_MapView_A_Img);
        ImageView imgNr = (ImageView) view.findViewById(R.id.Cl_MapView_A_ImgNr);
        TextView txt = (TextView) view.findViewById(R.id.Cl_MapView_A_lbl);
        TextView txtLx = (TextView) view.findViewById(R.id.Cl_MapView_A_lblLx);
        imgNr.setVisibility(View.GONE);
        if (Iview==1) {
        	txt.setVisibility(View.VISIBLE);
		}
        else {
        	txt.setVisibility(View.GONE);
		}
        img.setImageResource(Ico);
        txt.setText(strName);
        txtLx.setText(strLx);
        markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
        MarkerOptions Mk = new MarkerOptions()
        .position(lg)
        .title(strName).icon(markerIcon).draggable(false);//不允许拖动
        return aMap.addMarker(Mk);  
    }
    //将view转换成bitmap   
    private Bitmap getViewBitmap(View v) {   
        //测量使得view指定大小   
        v.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.UNSPECIFIED),   
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.UNSPECIFIED));   
        //调用layout方法布局后，可以得到view的尺寸大小   
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());   
        v.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache.
        Bitmap bitmap = v.getDrawingCache();   
        return bitmap;   
    }   
	//地图定位
    private void F_Dw(LatLng lg, float xZoom) {
    	aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lg, xZoom));
	}
    //配区绘制
    public void F_CcHz() {
    	if (Mk_CcZx!=null) {
    		Mk_CcZx.remove();
		}
    	if (Mk_CcQy!=null) {
    		Mk_CcQy.remove();
		}
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(Pts_Cc);
        polygonOptions.strokeWidth(35).strokeColor(Color.argb(100, 0, 128, 0))
                .fillColor(Color.argb(30, 0, 128, 0));
        Mk_CcQy=aMap.addPolygon(polygonOptions);
        Mk_CcQy.setZIndex(109);
		F_Dw(Pts_Cc.get(0), aMap.getCameraPosition().zoom);
	}
	/**
	 * Marker whose icon is centred on the point by the 0.5/0.5 anchor.
	 */
	private Marker F_AddMark_AA(String strName,LatLng lg,int Ico) {  
        BitmapDescriptor markerIcon;//标注图片  
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_pop_mapview_a, null);
        ImageView img = (ImageView) view.findViewById(R.id.Map_pop_mapview_A_imgPm);
        img.setImageResource(Ico);
        markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
        MarkerOptions Mk = new MarkerOptions()
        .position(lg)
        .title(strName).icon(markerIcon).anchor(0.5f, 0.5f).snippet(strName).draggable(false);//不允许拖动
        return aMap.addMarker(Mk);  
    }
	public Handler mHandler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            switch(msg.what){
	            case 5://配区
	            	Pts_Cc = D_Cdgis.getxInfo();
		        	// At least three points are needed for a polygon; case 5 then re-centres at
		        	// zoom 16, overriding F_CcHz's current-zoom move.
		        	if (Pts_Cc.size()>2) {
		        		if (Mk_CcZx!=null) {
		       			 Mk_CcZx.remove();
		        		}
		        		if (Mk_CcQy!=null) {
		   				 Mk_CcQy.remove();
		        		}
		        		F_CcHz();
		        		F_Dw(Pts_Cc.get(0), 16);
		        	}
	                break; 
	            case 6://路径点
		        	// Names and coordinates are parallel lists read by the same index; markers are
		        	// kept in Mk_GzUser.
		        	for (int m = 0; m < D_Cdgis_Gjd.getxInfo().size(); m++) {
		        		Mk_GzUser.add(F_AddMark_AA(D_Cdgis_Gjd.getxInfo_Name().get(m), D_Cdgis_Gjd.getxInfo().get(m), R.drawable.t_map_zy_zs));
					}
	                break; 
                case 11://菜单
                	 // Offsets are design units times the scale factor, e.g. 40 with factor 1.5
                	 // gives 60 px.
                	 popuwindow_opt.showAtLocation(Mp, 88, 0, (int) (40*AppData.getP_MyInfo().get(0).getFblXs()));
     		        popuwindow_gls.showAtLocation(Mp, Gravity.LEFT|Gravity.TOP, (int) (30*AppData.getP_MyInfo().get(0).getFblXs()), (int) (80*AppData.getP_MyInfo().get(0).getFblXs()));
                        switch (Itype) {
						case 1://路径名称
							 D_Cdgis = new Data_RyGl_RwTdLxLst_Point(Iid, mHandler, 5);
						      D_Cdgis.start();
						      D_Cdgis_Gjd = new Data_RyGl_RwTdLxLst_PathWay(Iid, mHandler, 6);
						      D_Cdgis_Gjd.start();
							break;
							
						case 2://轨迹历史
							// An explicit uid loads that user's history; otherwise the current
							// user's id is used.
							if (Iuid>0) {
							    D_userHis=new Data_User_His(mHandler, 12, strQsSj, strJsSj, Iuid,5, 5);
								D_userHis.start();
							}
							else {
								D_userHis=new Data_User_His(mHandler, 12, strQsSj, strJsSj, AppData.getP_MyInfo().get(0).getIUserId(),5, 5);
								D_userHis.start();
							}
							break;
						}
                    break;
                case 12://历史
                	// Clears the previous start, end and full line before drawing the new result.
                	Pts_Gj = D_userHis.GetClDataHis();
                	if (Mk_Qd!=null) {
      				 Mk_Qd.remove();
      		    }
      		    if (Mk_Zd!=null) {
      		   	 Mk_Zd.remove();
      		    }
      		    if (Mk_Zx!=null) {
      		 	  Mk_Zx.remove();
      		    }
                	if (Pts_Gj.size()>0) {
                		// Step size grows with track size, e.g. 500 points give 3 per step and
                		// 2000 points give 2000/50 = 40.
                		if (Pts_Gj.size()<=400) {
							Igjfs=2;
						}
                		 if (Pts_Gj.size()>400&&Pts_Gj.size()<=600) {
                 			Igjfs=3;
						}
                		 if (Pts_Gj.size()>600&&Pts_Gj.size()<=800) {
                  			Igjfs=4;
 						}
                		 if (Pts_Gj.size()>800&&Pts_Gj.size()<=1000) {
                  			Igjfs=5;
 						}
						if (Pts_Gj.size()>1000) {
							Igjfs=Pts_Gj.size()/50;
						}
                        // Sums the distances between consecutive points in metres, e.g. three
                        // points 100 m apart add 200.
                        for (int i = 0; i < Pts_Gj.size(); i++) {
               			 if (i<Pts_Gj.size()-1) {
               				Dgls+=AMapUtils.calculateLineDistance(Pts_Gj.get(i),Pts_Gj.get(i+1));
						}
               		 }
                        Mk_Zd = F_AddMark_F3("终", Pts_Gj.get(Pts_Gj.size()-1), "终点");
               		 Mk_Qd = F_AddMark_F2("起", Pts_Gj.get(0), "起点");
               		 F_AddPloy();
               		 // The passed-in distance wins; otherwise the computed metres are converted to
               		 // km for display.
               		 if (Dydgls>0) {
           				lblYdGls.setText(String.format("%.3f", Dydgls)+"Km");
           			}
           			else {
           				Dgls=Dgls/1000;
           				lblYdGls.setText(String.format("%.3f", Dgls)+"Km");
           			}
               		 LayBtn.setVisibility(View.VISIBLE);
               		 F_Dw(Pts_Gj.get(0), 16f//地图缩放级别
               				 );
					}
					else {
                    	Toast.makeText(Yd_Map_View.this, "未有轨迹!", Toast.LENGTH_LONG).show();
					}
                    break;
                case 13://历史递增
                	// Stepping back one point makes each step start at the previous step's last
                	// point, so segments join: with 3 per step the first draws points 0–2 and the
                	// next 2–4.
                	GzPloys_User.clear();
                	if (Igjjs>1) {
                		Igjjs=Igjjs-1;
					}
     		       for (int m = 0; m < Igjfs; m++) {
     		    	   // Stops before the last index, so segments never include the final point;
     		    	   // the end marker is placed there instead.
     		    	   if (Igjjs<Pts_Gj.size()-1) {
							GzPloys_User.add(Pts_Gj.get(Igjjs));
							if (m>0) {
								// Distance is added only from the second point of each step,
								// looking one point ahead of the current index.
								Dgls+=AMapUtils.calculateLineDistance(Pts_Gj.get(Igjjs), Pts_Gj.get(Igjjs+1));
							}
							lblYdGls.setText(String.format("%.3f", Dgls/1000)+"Km");
							Igjjs=Igjjs+1;
						}
     		       }
     		       Mk_UserGzs.add(F_AddUserPb_His(GzPloys_User));
     		       // Reposts every 100 ms until the index reaches the second-to-last point, then
     		       // places the end marker and shows the final distance.
     		       if (Igjjs<Pts_Gj.size()-1) {
     		    	  mHandler.sendEmptyMessageDelayed(13, 100); 
					}
     		       else {
      		    	 Mk_Zd = F_AddMark_F3("终", Pts_Gj.get(Pts_Gj.size()-1), "终点");
     		    	   if (Dydgls>0) {
               				lblYdGls.setText(String.format("%.3f", Dydgls)+"Km");
               			}
               			else {
               				Dgls=Dgls/1000;
               				lblYdGls.setText(String.format("%.3f", Dgls)+"Km");
               			}
					}
                   break;
                case 16://选择路线类型
                	radioOnClick.setMenuCaption("路线类型选择");
                    // Single-choice list of route type names, preselecting the last chosen index.
                    ad = new AlertDialog.Builder(Yd_Map_View.this).setTitle("路线类型选择")
                    .setSingleChoiceItems(AppData.getStr_AryXl(), radioOnClick.getIndex(), radioOnClick)
                    .create();
                    ad.show();
                break;
            }  
            super.handleMessage(msg);  
        }  
    };
	private void init() {
		// Fetches the map only if it is not yet set, then enables scale bar, zoom buttons,
		// gestures, location button, compass and 3D buildings.
		Mp.onPause();
		if (aMap == null) {
			aMap=Mp.getMap();
		}
		/*
		 * 各类设置动作
		 * */
		aMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺
		aMap.getUiSettings().setZoomControlsEnabled(true);//缩放按钮
		aMap.getUiSettings().setAllGesturesEnabled(true);//手势
		aMap.getUiSettings().setMyLocationButtonEnabled(true);//定位按钮
		aMap.getUiSettings().setCompassEnabled(true);//显示地图指北针
		aMap.showBuildings(true);//自动三维
	}
    /**
     * Returns null when the asset cannot be opened or decoded, because the exception is caught and
     * only printed.
     */
    public Bitmap getFromAssets(String fileName){//bitmao加载
        Bitmap bitmap = null;
          AssetManager assetManager = getAssets();
          try {    
        	  InputStream is = assetManager.open(fileName);  
              bitmap = BitmapFactory.decodeStream(is); 
          } catch (Exception e) {  
        	e.printStackTrace();  
          }  
        return bitmap;
      }
    byte[] toRawData(Bitmap bitmap) {//Bitmap转换
        // Sized at four bytes per pixel, e.g. a 10×10 bitmap gives 400 bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        buffer.clear();
        return data;
    }
    /**
     * Draws the whole track as one textured line at z-index 100, below the replay step lines (108)
     * and the region polygon (109).
     */
    private void F_AddPloy() {//绘制历史轨迹线
    	List<BitmapDescriptor> texTuresList = new ArrayList<BitmapDescriptor>();
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr_night));
        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);
		PolylineOptions Pl = new PolylineOptions();
		Pl.addAll(Pts_Gj);
		Pl.color(0xFFFF0000);
		Pl.zIndex(10);
		Pl.width(20);
		
		
		Pl.setCustomTextureList(texTuresList);
        Pl.setCustomTextureIndex(texIndexList);
		
		Mk_Zx = aMap.addPolyline(Pl);
		Mk_Zx.setZIndex(100);
	}
/**
 * Listener for the route type list; needs S_SaveXl_Gj to have created txt_Lx_Type, which holds
 * because message 16 is only sent from that dialog's image.
 */
class RadioOnClick implements  
DialogInterface.OnClickListener {
      private int index; //当前选择项  
      private String strCaption;
      
      public  RadioOnClick(int index) {   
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
      @Override
      public void onClick(DialogInterface dialog, int whichButton) { 
    	  // Stores the choice, shows its name and puts its numeric id in the tag, which the save
    	  // button parses with Integer.parseInt.
    	  setIndex(whichButton);
          txt_Lx_Type.setText(AppData.getStr_AryXl()[index]);
          txt_Lx_Type.setTag(AppData.getI_AryXl()[index]);
          dialog.dismiss();
      }   
  }  
protected void setStatusBarFullTransparent() {
       // From API 21 the content is laid out under a transparent status bar; on API 19–20 the
       // translucent status flag is used instead.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          Window window = this.getWindow();
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.setStatusBarColor(Color.TRANSPARENT);
       } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
           this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
       }
   }
    /**
     * 保存轨迹
     * */
	public void S_SaveXl_Gj() {
		// The layout is inflated fresh on each call, so the field references always point at the
		// dialog currently shown.
		View_XlAdd = View.inflate(Yd_Map_View.this, R.layout.xl_info_mg_add, null);
		txt_Lx_Name=(EditText) View_XlAdd.findViewById(R.id.Xl_Info_Mg_Add_txtName);
		txt_Lx_Type=(EditText) View_XlAdd.findViewById(R.id.Xl_Info_Add_txtLx);
		txt_Lx_Ms=(EditText) View_XlAdd.findViewById(R.id.Xl_Info_Mg_Add_txtBz);
		img_Lx_SelType=(ImageView) View_XlAdd.findViewById(R.id.Xl_Info_Add_imgLxXz);
		img_Lx_SelType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Message msg=new Message();
	        	msg.what=16;
	        	mHandler.sendMessage(msg);
			}
		});
		// The default tag "0" lets parseInt succeed when no type has been picked.
		txt_Lx_Type.setText("无");
		txt_Lx_Type.setTag("0");
		txt_Lx_Name.setText("");
		txt_Lx_Ms.setText("");
		ad = new AlertDialog.Builder(Yd_Map_View.this).setTitle("路线保存").setView(View_XlAdd).setPositiveButton("保存",
                new DialogInterface.OnClickListener() {//创建按钮  
                     @Override
                    public void onClick(DialogInterface dialog, int which) {  
                    	// An empty name only shows a toast; nothing is saved.
                    	if (txt_Lx_Name.getText().toString().equals("")) {
                			Toast.makeText(Yd_Map_View.this, "路线名称不能为空!", Toast.LENGTH_LONG).show();
						}
                		else {
                			// Saving needs at least three history points, taken from the loader's
                			// own list rather than Pts_Gj.
                			if (D_userHis.GetClDataHis().size()>=3) {
                				int ih = 0;
                				String StrJwd="";
                				LatLng Lg = new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());//定位点坐标
                				//拼接经纬度
                				for (int i = 0; i < D_userHis.GetClDataHis().size(); i++) {
									if (i<D_userHis.GetClDataHis().size()-1) {
										StrJwd=StrJwd+String.valueOf(D_userHis.GetClDataHis().get(i).longitude)+"_"+String.valueOf(D_userHis.GetClDataHis().get(i).latitude)+"," ;
									}
									else {
										StrJwd=StrJwd+String.valueOf(D_userHis.GetClDataHis().get(i).longitude)+"_"+String.valueOf(D_userHis.GetClDataHis().get(i).latitude);
									}
								}
                				
                				// Passes the current user, the name, the parsed type id, the
                				// description, the joined coordinates and the current location to
                				// GPS_XlAdd, then calls F_GetWz.
                				Gps_XlAdd = new GPS_XlAdd(AppData.getP_MyInfo().get(0).getIUserId(), ih,Yd_Map_View.this, mHandler,0,txt_Lx_Name.getText().toString(),Integer.parseInt(txt_Lx_Type.getTag().toString())
                						,txt_Lx_Ms.getText().toString(),StrJwd,Lg);
                				Gps_XlAdd.F_GetWz();
                				Toast.makeText(Yd_Map_View.this, "路线保存完成", Toast.LENGTH_LONG).show();
							}
                			else {
                				Toast.makeText(Yd_Map_View.this, "您的路线太短,最少要3个点后才能够进行保存!", Toast.LENGTH_LONG).show();
							}
						}
                    }  
                }).setNegativeButton("取消", null).create();  
        ad.show();  
	}
	/**
	 * Start marker drawn from the gg_mark3 layout with the given text.
	 */
	private Marker F_AddMark_F2(String strName,LatLng lg,String strNote) {  
        BitmapDescriptor markerIcon;//标注图片  
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gg_mark3, null);
            TextView txt = (TextView) view.findViewById(R.id.Gg_Mark_txt);
            txt.setText(strName);
            markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view)); 
            MarkerOptions Mk = new MarkerOptions()
            .position(lg)
            .title(strName).snippet(strNote).icon(markerIcon).draggable(false);//不允许拖动
        return aMap.addMarker(Mk);  
    }
	/**
	 * Same as F_AddMark_F2 but uses the gg_mark4 layout; used for end markers.
	 */
	private Marker F_AddMark_F3(String strName,LatLng lg,String strNote) {  
        BitmapDescriptor markerIcon;//标注图片  
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gg_mark4, null);
            TextView txt = (TextView) view.findViewById(R.id.Gg_Mark_txt);
            txt.setText(strName);
            markerIcon = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));  
            MarkerOptions Mk = new MarkerOptions()
            .position(lg)
            .title(strName).snippet(strNote).icon(markerIcon).draggable(false);//不允许拖动
        return aMap.addMarker(Mk);  
    }
	/*
	 * 历史轨迹画线
	 * */
    private Polyline F_AddUserPb_His(ArrayList<LatLng> Pts) {
		List<BitmapDescriptor> texTuresList = new ArrayList<BitmapDescriptor>();
        texTuresList.add(BitmapDescriptorFactory.fromResource(R.drawable.map_alr_night));
        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);
		PolylineOptions Pl = new PolylineOptions();
    	Pl.addAll(Pts);
		Pl.width(20);
		Pl.setCustomTextureList(texTuresList);
        Pl.setCustomTextureIndex(texIndexList);
		Polyline Ply=aMap.addPolyline(Pl);
		Ply.setZIndex(108);
		return Ply;
	}
}
