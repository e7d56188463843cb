/*
 * An Android screen that lets the user pick places from a paged list fetched from a server, or add
 * a new place chosen on a map, and hands the choice back to the activity that started it. Each
 * call to F_Ref starts a Data_SelWzLst fetch for one page of up to 50 rows, and the fetch reports
 * back to mHandler with the message code F_Ref was given. The handler then replaces or extends
 * WzInfo and refreshes the adapter. A name search, city or type change resets to page 1 and sets
 * isPos so that a new adapter is built; pull-down refresh and load-more go through I_load and
 * B_Load. Both ways out encode each place as "__"-joined fields in the "wzsel" extra, with the
 * result code from the "ifh" extra.
 */
package com.valroro.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.Map_Select_Wz;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.wzgl.GPS_WzAdd;

import java.util.ArrayList;

public class Sel_Wz extends Activity{
	public MyApplication AppData;
	//标题栏
	private ImageView imgFh;
	private TextView lblTitle;
	private TextView lblOk;
	//功能按钮栏
	private TextView lblSs;
	private TextView lblCs;
	private TextView lblLx;
	private TextView lblMap;
	private RefreshListView Lv;
	/**
	 * Row index taken from msg.arg1 when a row's selection is toggled.
	 */
	private int Ipos;
	/**
	 * Size or count of the last fetch; compared with 50 to decide whether another page may exist.
	 */
	private int Isize;
	private AlertDialog Ad;
	private View View_Wz_Add;
	
	private View Vet;
	private EditText Et;
	private Adp_Sel_Wz Adp;
	private String strTitle="";
	private String strSearchNr="";//全局查询内容
	private String strSearchCs="全部城市";//全局查询城市
	private String strSearchLx="全部类型";//全局查询位置类型
	private String []strWzType;
	/**
	 * Index last tapped in the type dialog; it keeps its old value if the user confirms without
	 * tapping.
	 */
	private int Itype;
	/**
	 * Point picked on the map screen, used as the coordinates of a newly saved place.
	 */
	private LatLng Lg_tmp;
	private Data_SelWzLst D_WzLst;
	private Data_GetCs D_GetCs;
	private GPS_WzAdd Gps_WzAdd;
	private Data_GetXlName Data_GetXlName;
    /**
     * Result code for setResult, read from the "ifh" extra and 0 when absent.
     */
    private int Ires;
	/**
	 * Rows shown by the adapter; it is refilled in place so the adapter keeps the same list.
	 */
	private ArrayList<Item_WzSel> WzInfo=new ArrayList<Item_WzSel>();
	/**
	 * Rows gathered across pages for load-more; after a first load or refresh it refers to the
	 * fetcher's own list, not a copy.
	 */
	private ArrayList<Item_WzSel> WzInfo_tmp=new ArrayList<Item_WzSel>();
	private ArrayList<Item_WzSel> WzInfoR=new ArrayList<Item_WzSel>();
	private ArrayList<String> ArrFh=new ArrayList<String>();
	public int Ipage=0;
	public int Isearch=1;
	public  boolean isPos; 
	private int Ih=0;
	/**
	 * 1 while a refresh or load-more fetch is running, 0 once the handler has its result.
	 */
	private int I_load;
	/**
	 * True once a page came back with a size other than 50, which blocks further load-more.
	 */
	private boolean B_Load;
	private int I_Ms;
	private EditText txtWzMc;
	private EditText txtWzBz;
	private EditText txtWzType;
	private TextView txtWzJd;
	private ImageView btn_Wz_SelType;
	private ArrayList<String> Arr=new ArrayList<String>();
   /**
    * Message codes for mHandler. Literal codes are also used: 1 is the first page of a new query,
    * 8 toggles row arg1, 18 is a saved place with its id in arg1, and 99 is a failed fetch.
    */
   private final static int  WZ_ADD_LX_XZ = 15;//位置类型选择的时候
   private final static int  WZ_LoadComplete=26;
   private final static int  WZ_Gx=25;
   private final static int  WZ_Ref=30;
   private final static int  WZ_Load=20;
	/**
	 * Created on the main thread, so fetch threads can post here and the list is only touched on
	 * the UI thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//数据载入后刷新	
			case WZ_LoadComplete:				
				if (B_Load)
				{
					Toast.makeText(Sel_Wz.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
				}
				else
				{
					// Appends the new page to the accumulated rows, then copies them all into
					// WzInfo. For example, 50 rows loaded plus a page of 20 gives 70 rows, and
					// B_Load becomes true.
					if (D_WzLst.getWzInfo().size()>0)
					{
						Isize=D_WzLst.getWzInfo().size();
						for (int m=0;m<Isize;m++)
							WzInfo_tmp.add(D_WzLst.getWzInfo().get(m)); //已经有的
						
						WzInfo.clear();
						WzInfo.addAll(WzInfo_tmp); //增加新的
						Adp.notifyDataSetChanged();	
					}
					// With an empty page, Isize keeps its earlier value for this test.
					if (Isize==50)
						B_Load=false;
					else
				        B_Load=true;
					
				}
				Lv.hideHeaderView();
				Lv.hideFooterView();	
				I_load=0;				
				break;
				//首次载入数据
			case 1:				
				// A result with code 1 builds a new adapter when isPos was set before its F_Ref, as the
				// first load and each filter (type, search, city) set it.
				if (isPos)
				{
					WzInfo.clear();
					Isize=D_WzLst.getWzInfo().size();
					WzInfo_tmp=D_WzLst.getWzInfo();	
					WzInfo.addAll(WzInfo_tmp);
					Adp=new Adp_Sel_Wz(WzInfo, Sel_Wz.this,Sel_Wz.this,mHandler);	
					Adp.notifyDataSetChanged();									
					Lv.setAdapter(Adp);
					isPos=false;
					// Here the test uses the fetcher's count rather than the list size.
					Isize=D_WzLst.getIcount();	
					if (Isize==50)
						B_Load=false;
					else
				        B_Load=true;
				}	
				Lv.hideHeaderView();
				Lv.hideFooterView();	
				I_load=0;
				break;
				//更新数据
			case WZ_Gx:
				// Refresh result: replaces the contents in place and keeps the existing adapter.
				if (D_WzLst.getWzInfo().size()>0)
				{
					Isize=D_WzLst.getWzInfo().size();
					WzInfo_tmp=D_WzLst.getWzInfo();
					WzInfo.clear();
					WzInfo.addAll(WzInfo_tmp);
					Adp.notifyDataSetChanged();
				}
				if (Isize==50)
					B_Load=false;
				else
			        B_Load=true;
				Lv.hideHeaderView();
				Lv.hideFooterView();	
				I_load=0;
				break;
			// A failed fetch also clears I_load, so refresh or load-more can be tried again.
			case 99:
				Lv.hideHeaderView();
				Lv.hideFooterView();
				I_load=0;
				break;
				//切换选中状态
			case 8:				
			    Ipos=msg.arg1;
			    // Isel flips between 0 and 1; lblOk returns the rows whose Isel is 1.
			    if (WzInfo.get(Ipos).getIsel()==0)
			    	WzInfo.get(Ipos).setIsel(1);
			    else
			    	WzInfo.get(Ipos).setIsel(0);
			    Adp.notifyDataSetChanged();
				break;
			// The new place was saved; the screen returns it straight away as its only result.
			case 18:
				//保存新增的位置信息		
				WzInfoR.clear();	
				ArrFh.clear();									
				String strMc=txtWzMc.getText().toString();
			    String strLx=txtWzType.getText().toString();
			    if (strLx.equals(""))
			         strLx="其它";			    
			    String strMs=txtWzBz.getText().toString();
			    if (strMs.equals(""))
			       strMs="这家伙太懒，未写此位置信息的描述.";
			    String strPic="无";
			    String strPicLst="无";
			    String strX=String.valueOf(Lg_tmp.latitude);
			    String strY=String.valueOf(Lg_tmp.longitude);
				String strTjId=String.valueOf(msg.arg1);
				
				// Field order is id, name, type, description, picture, picture list, latitude,
				// longitude. For example, "12__Park__其它__…__无__无__31.2__121.5".
				String strInfo=strTjId+"__"+strMc+"__"+strLx+"__"+strMs+"__"+strPic+"__"+strPicLst+"__"+strX+"__"+strY;
				ArrFh.add(strInfo);
				Intent It=new Intent();
				It.putStringArrayListExtra("wzsel", ArrFh);	 	 
				setResult(Ires, It);
				finish();
			break;
			//位置保存时选择位置类型
			case WZ_ADD_LX_XZ:
				// Picks a type for the save dialog; the tag holds the matching integer id, which
				// is parsed back with Integer.valueOf on save.
				new AlertDialog.Builder(Sel_Wz.this).setTitle("位置类型选择").setSingleChoiceItems(AppData.getStr_AryWz(), -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						txtWzType.setText(AppData.getStr_AryWz()[which]);
						txtWzType.setTag(AppData.getI_AryWz()[which]);
						dialog.dismiss();
					}
				}).show();
				break;
			//加载更多数据
			case WZ_Load:
				if (I_load==0)
				{
					if (!B_Load)
					{
						// I_load is set here, so a second load-more waits until this one
						// finishes.
						I_load=1;
						I_Ms=1;
						// Moves to the next page; the result arrives as WZ_LoadComplete and is
						// appended.
						Ipage=Ipage+1;
						F_Ref(Isearch,WZ_LoadComplete);
					}
					else
					{
						Toast.makeText(Sel_Wz.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lv.hideHeaderView();
						Lv.hideFooterView();	
						I_load=0;
					}
				}
				else
				{
					Toast.makeText(Sel_Wz.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lv.hideHeaderView();
					Lv.hideFooterView();
				}
			break;
			//刷新数据
			case WZ_Ref:
				if (I_load==0)
				{
					// Refresh starts again from page 1, and its result arrives as WZ_Gx.
					Ipage=1;
					I_load=1;
					isPos=true;
					F_Ref(Isearch, WZ_Gx);
					I_Ms=0;		
				}
				else
					Toast.makeText(Sel_Wz.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
			break;
			}
			super.handleMessage(msg);
			
		}
		
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_wz);
        setStatusBarFullTransparent();
        AppData=(MyApplication)getApplication();	
	    imgFh=(ImageView)findViewById(R.id.Sel_Wz_ImgFh);
	    lblTitle=(TextView)findViewById(R.id.Sel_Wz_lblTitle);
	    lblOk=(TextView)findViewById(R.id.Sel_Wz_lblOk);
	    //功能按钮栏
	    lblSs=(TextView)findViewById(R.id.Sel_Wz_lblSs);
	    lblLx=(TextView)findViewById(R.id.Sel_Wz_lblLx);
	    lblCs=(TextView)findViewById(R.id.Sel_Wz_lblCs);
	    lblMap=(TextView)findViewById(R.id.Sel_Wz_lblMap);
		Lv=(RefreshListView) findViewById(R.id.Sel_Wz_lblLv);	
		// Server types plus a trailing "全部类型" entry; with 5 types the array has 6 entries and
		// index 5 means all types.
		strWzType=new String[AppData.getStr_AryWz().length+1];//客户端多一个类型
		for (int i=0;i<AppData.getStr_AryWz().length;i++)
			strWzType[i]=AppData.getStr_AryWz()[i];	
		strWzType[AppData.getStr_AryWz().length]="全部类型";	
		Ires=getIntent().getIntExtra("ifh", 0);	
		lblSs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//位置名称搜索
					Vet=View.inflate(Sel_Wz.this, R.layout.gg_searchnr, null);
					Et=(EditText)Vet.findViewById(R.id.Gg_SearChNr_txtNr);							
				    Et.setText(strSearchNr);
				    Et.setHint(" 请输入要搜索的位置名称");
					AlertDialog ad=new AlertDialog.Builder(Sel_Wz.this)
					.setTitle("位置名称搜索")
					.setView(Vet)
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							//全局变量的搜索内容
							strSearchNr = Et.getText().toString();
							// A blank search is rejected; a non-blank one clears the city and type
							// filters so that only the name applies.
							if (!strSearchNr.trim().equals(""))
							{
								strSearchCs="全部城市";
								strSearchLx="全部类型";
								lblCs.setText(strSearchCs+"▼");
								lblLx.setText(strSearchLx+"▼");
								Isearch=1;//根据名称搜索
								Ipage=1;
								isPos=true;
								F_Ref(Isearch, 1);
							}
							else
								Toast.makeText(Sel_Wz.this, "搜索的内容不能为空!", Toast.LENGTH_LONG).show();
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", null)
					.create();
					ad.show();
			}
		});
		lblCs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				// Sel_City answers with result code 1, which onActivityResult treats as a chosen
				// city.
				It.putExtra("ifh", 1);		
				It.putExtra("itype", 1);	
				It.putExtra("title", "位置城市选择");	
				It.setClass(Sel_Wz.this, Sel_City.class);
				startActivityForResult(It, 0);
			}
		});
		lblLx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The positive button is labelled cancel and does nothing; the negative button
				// applies the choice.
				Ad=new AlertDialog.Builder(Sel_Wz.this)
				.setTitle("位置类型选择")
				.setSingleChoiceItems(strWzType, 0,new DialogInterface.OnClickListener() {
					

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Itype=which;
					}
				})
				.setPositiveButton("取消", null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A type filter clears the name search but keeps the current city.
						strSearchLx=strWzType[Itype];	
						strSearchNr="";
						Isearch=1;
						Ipage=1;
						isPos=true;
						F_Ref(Isearch,1);
						lblLx.setText(strSearchLx+"▼");
					}
				}).create();
				Ad.show();
			}
		});
		lblMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				// Opens the map at the user's stored position; result code 201 brings back the
				// picked place.
				it.putExtra("itype", 201);
				it.putExtra("x",AppData.getP_MyInfo().get(0).getUserDx());
				it.putExtra("y",AppData.getP_MyInfo().get(0).getUserDy());
				it.setClass(Sel_Wz.this, Map_Select_Wz.class);
				startActivityForResult(it, 0);
				
			}
		});
		imgFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lblOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Encodes every checked row in the same format as a newly saved place, replacing
				// blank fields with placeholders.
				WzInfoR.clear();									
			    for (int i=0;i<WzInfo.size();i++)
			    {
			    	if (WzInfo.get(i).getIsel()==1)
			    	{
			    		String strMc=WzInfo.get(i).getstrWzMc();
			    		String strLx=WzInfo.get(i).getstrWzLx();
			    		String strMs;
			    		if (WzInfo.get(i).getstrWzMs().trim().equals(""))
			    			strMs="这家伙太懒，未写此位置信息的描述.";
			    		else
			    			strMs=WzInfo.get(i).getstrWzMs();
			    		String strPic;
			    		if (WzInfo.get(i).getstrWzPic().trim().equals(""))
			    			strPic="无";
			    		else
			    			strPic=WzInfo.get(i).getstrWzPic();
			    		String strPicLst;
			    		if (WzInfo.get(i).getstrWzPicLst().trim().equals(""))
			    			strPicLst="无";
			    		else
			    			strPicLst=WzInfo.get(i).getstrWzPicLst();
			    		String strX=String.valueOf(WzInfo.get(i).getDx());
						String strY=String.valueOf(WzInfo.get(i).getDy());
						String strTjId=String.valueOf(WzInfo.get(i).getItjId());
						
						String strInfo=strTjId+"__"+strMc+"__"+strLx+"__"+strMs+"__"+strPic+"__"+strPicLst+"__"+strX+"__"+strY;
						ArrFh.add(strInfo);
			    	}			    	
			    }
				Intent It=new Intent();
				It.putStringArrayListExtra("wzsel", ArrFh);	 	 
				setResult(Ires, It);
				finish();
			}
		});
		 //下拉刷新与加载
		   Lv.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onLoadingMore() {
					Message msg=new Message();
					msg.what=WZ_Load;
					mHandler.sendMessage(msg);					
				}

				@Override
				public void onDownPullRefresh() {				 
					Message msg=new Message();
					msg.what=WZ_Ref;
					mHandler.sendMessage(msg);
				}
			});
		// Initial load: page 1 with isPos set, so case 1 builds the adapter.
		isPos=true;
		Isearch=1;
		Ipage=1;
		F_Ref(Isearch,1);
	}
	
	/**
	 * D_WzLst is replaced on each call, so the handler always reads the most recent fetcher. The
	 * query comes from strSearchNr, Ipage, page size 50, strSearchLx and strSearchCs, and xindex
	 * is the code the fetcher reports with.
	 */
	private void F_Ref(int i,int xindex){
		D_WzLst=new Data_SelWzLst(AppData.getP_MyInfo().get(0).getIUserId(),mHandler,xindex,strSearchNr,Ipage,50,strSearchLx,strSearchCs);
		D_WzLst.start();
	}
	/**
	 * On API 21 and above, content is drawn under a transparent status bar; on 19–20 the status
	 * bar is only made translucent.
	 */
	protected void setStatusBarFullTransparent() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 comes from the city picker and result 201 from the map picker.
		if (resultCode==1)
		{
			//接受城市
		    strSearchCs=data.getStringExtra("csmc");	
		    strSearchNr="";
		    lblCs.setText(data.getStringExtra("csmc")+"▼");
		    Isearch=1;
			Ipage=1;
			isPos=true;
			F_Ref(Isearch,1);
		}
		if (resultCode==201)
		{			
			// LatLng takes latitude first, so the "y" extra is the latitude and "x" is the
			// longitude; missing extras become 0.
			Lg_tmp=new LatLng(data.getDoubleExtra("y", 0),data.getDoubleExtra("x", 0));
			F_AddWz(data.getStringExtra("title"), data.getStringExtra("name"));		
		}	
	}	
	/**
	 * Shows a save dialog prefilled with the picked name and address. Saving starts GPS_WzAdd,
	 * which reports back with code 18 so that case 18 can return the place.
	 */
	public void F_AddWz(String strWzName,String strWzDz){
		View_Wz_Add=View.inflate(this, R.layout.wz_info_add, null);
		txtWzMc=(EditText)View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtName);
		txtWzBz=(EditText)View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtBz);
		txtWzJd=(TextView)View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtJd);
		txtWzType=(EditText)View_Wz_Add.findViewById(R.id.Wz_Info_Add_txtWzLx);
		btn_Wz_SelType=(ImageView)View_Wz_Add.findViewById(R.id.Wz_Info_Add_imgWzLxXz);
		btn_Wz_SelType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				msg.what=WZ_ADD_LX_XZ;
				mHandler.sendMessage(msg);
			}
		});
		txtWzJd.setText(strWzDz);
		// Default type tag and text are set together; the tag is what gets sent on save.
		txtWzType.setTag("37");
	    txtWzType.setText("其它");
		txtWzBz.setText("");
		txtWzMc.setText(strWzName);		
		Ad=new AlertDialog.Builder(Sel_Wz.this)
		.setTitle("位置保存")
		.setView(View_Wz_Add)
		.setPositiveButton("保存", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// An empty name only shows a toast, and the dialog still closes, as AlertDialog
				// buttons dismiss it.
				if (txtWzMc.getText().toString().equals(""))
				     Toast.makeText(Sel_Wz.this, "位置名称不能为空!", Toast.LENGTH_LONG).show();
				else
				{
					Gps_WzAdd=new GPS_WzAdd(AppData.getP_MyInfo().get(0).P_I_UserID,0,Sel_Wz.this,mHandler,18,txtWzMc.getText().toString(),
							Integer.valueOf(txtWzType.getTag().toString()),0,txtWzBz.getText().toString(),Lg_tmp);
					Gps_WzAdd.F_GetWz();	
				}
			}
		})
		.setNegativeButton("取消",null)
		.create();
		Ad.show();	
	}
}
