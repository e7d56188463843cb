/*
 * Shows the places or routes attached to one trip and lets the user add or remove them. Every
 * background job is given mHandler and a message code, and handleMessage acts on those codes. A
 * list load replies with 21, the count load with 52, the user's place and route pickers with 50
 * and 49, and adds or deletes with 30. Code 30 reloads both the list and the counts. Itype picks
 * which list is requested, IlstType records which list is on screen, and b_opt records any change
 * so that leaving returns result 299.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.getdata.Data_GetMyWz;
import com.valroro.getdata.Data_GetXlInfo;
import com.valroro.getdata.Data_GetXlName;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.Adp_Wz_Item;
import com.valroro.xlgl.Adp_XlInfo_Item;

import java.util.ArrayList;

public class XcGl_Info_Lst_Lx extends Activity {
	private RefreshListView Lst;

	private Data_GetMyWz D_GetWzName;
	private Adp_XcGl_Wz_A Adp_Wz;	
	
	private Data_GetXlInfo D_GetXl;
	private Data_GetXlName Data_GetXlName;
	private Data_XcGl_Mx_Add D_LxAdd;
	
	private Adp_XcGl_Lx_A AdpLx;
	private Data_XcGl_Wz D_WzLst;
	private Data_XcGl_Lx D_XlLst;
	
	private Data_XcGl_Lst_LxWzSl D_GetSl;	
	private ImageView btnAdd, btnFh, imgLx,imgWz;
	private TextView lblXcMc,btnWz,btnLx;
	
	private PopupWindow popupwindow;
	public boolean isPos;
	/**
	 * Set once an add or delete is confirmed; both the back arrow and the system back key then
	 * finish with result 299 instead of a plain finish.
	 */
	private boolean b_opt = false;
	private AlertDialog Ad;
	private RadioOnClick radioOnClick = new RadioOnClick(0);

	private String strXcMc;   //行程名称
	private int Ixcid;     //当前行程编号
	/**
	 * Selected tab; F_Ref reads it to choose the loader, and code 21 reads it to choose which list
	 * to fill.
	 */
	private int  Itype=0;  //0:位置;1:路线
	private String StrLx;  //新增类型
	private int Irqid;
	private int Ipos;   //当前操作编号
	/**
	 * Ids picked in the add dialogs; each is preset to the first entry so confirming without
	 * tapping a row still has an id.
	 */
	private int  Iwzid,Ixlid;  //当前选中位置,线路
	/**
	 * Copied from Itype only when a list arrives, so codes 4 and 22 index the list actually
	 * displayed even if the tab changed while a load was pending.
	 */
	private int  IlstType=0;  //当前显示的列表:0:位置;1:路线
	
	public MyApplication AppData;
	private String[] strXlInfo;
	private ArrayAdapter  ArrAdp,ConAdp;
	
	
	

	/**
	 * The list objects the adapters are bound to; the _tmp fields only hold a loader's result
	 * before it is copied in, so clear() and addAll() keep the same list instance.
	 */
	private ArrayList<Adp_XlInfo_Item> XlInfo = new ArrayList<Adp_XlInfo_Item>();
	private ArrayList<Adp_XlInfo_Item> XlInfo_tmp = new ArrayList<Adp_XlInfo_Item>();
	private ArrayList<Adp_Wz_Item> WzInfo = new ArrayList<Adp_Wz_Item>();
	private ArrayList<Adp_Wz_Item> WzInfo_tmp = new ArrayList<Adp_Wz_Item>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_lst_wz);
		AppData = (MyApplication) getApplication();
		isPos = true;
		setStatusBarFullTransparent();
		// Missing extras fall back to 0, including the tab, which then opens on places.
		Intent It = getIntent();
		strXcMc = It.getStringExtra("xcmc");
		Irqid=It.getIntExtra("Irqid", 0);
		Itype=It.getIntExtra("Itype", 0);
		Ixcid=It.getIntExtra("Ixcid", 0);

		LayoutInflater.from(this);
		btnFh = (ImageView) findViewById(R.id.XcGl_Lst_Wz_ImgFh);
		btnAdd = (ImageView) findViewById(R.id.XcGl_Lst_Wz_imgAdd);
		btnLx=(TextView)findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcLx);
		btnWz=(TextView)findViewById(R.id.XcGl_Lst_Wz_Wz_lblXcWz);
		imgLx=(ImageView)findViewById(R.id.XcGl_Lst_Wz_Wz_imgXcLx);
		imgWz=(ImageView)findViewById(R.id.XcGl_Lst_Wz_Wz_imgXcWz);
		
		
		
	
		Lst = (RefreshListView) findViewById(R.id.XcGl_Lst_Wz_Lv);

		lblXcMc = (TextView) findViewById(R.id.XcGl_Lst_Wz_lblTitle);
		lblXcMc.setText(strXcMc);

		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				// Places ask for the user's saved places and reply with 50; routes ask for saved
				// routes and reply with 49.
				if (Itype==0)  //点  
				{
					//获取我的位置
					D_GetWzName=new Data_GetMyWz(XcGl_Info_Lst_Lx.this, (int)AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 50);
					D_GetWzName.start();
					
					
				}
				else   //路线
				{
					
					
					Data_GetXlName=new Data_GetXlName(XcGl_Info_Lst_Lx.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 49);
					Data_GetXlName.start();
					
				}
			}
		});
      
		btnFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			
				if (b_opt==false)
				{finish();}
				else
				{
				setResult(299);                		
        		finish();
				}
			}
		});
		
		// Both tabs are greyed before one is highlighted, and Itype is set before F_Ref because
		// F_Ref reads it to pick the loader.
		btnLx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				S_IniBtn();
				btnLx.setTextColor(Color.rgb(0, 198, 251));
				imgLx.setBackgroundResource(R.drawable.t_bj_sel);
				Itype=1;
				F_Ref(21);
			}
		});
		
		btnWz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				S_IniBtn();
				btnWz.setTextColor(Color.rgb(0, 198, 251));
				imgWz.setBackgroundResource(R.drawable.t_bj_sel);
				Itype=0;
				F_Ref(21);
			}
		});
		
		// A pull-down posts 30, the same code an add or delete replies with, so it reloads the
		// list and the counts.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
			@Override
			public void onLoadingMore() { 
			}
 });
		// Itype still holds the intent value here, so the first load and the highlighted tab both
		// follow the caller's choice.
		S_IniBtn();
		F_Ref(21);
		F_Sl();
		if (Itype==0)
		{
			btnWz.setTextColor(Color.rgb(0, 198, 251));
			imgWz.setBackgroundResource(R.drawable.t_bj_sel);
		}
		else
		{
			btnLx.setTextColor(Color.rgb(0, 198, 251));
			imgLx.setBackgroundResource(R.drawable.t_bj_sel);
		}
		
		
		
	}

	// 刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any launched screen that finishes with result 11 causes the current list to be reloaded.
		if(resultCode==11)
		{
			isPos = true;
			F_Ref(21);	
		}
	}
	
	// 设置沉浸式状态栏
	protected void setStatusBarFullTransparent() {
		// On 5.0 and later the layout extends under a transparent status bar; on 4.4 only the
		// translucent flag is available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	@Override
	public void onBackPressed() {	    	    	    		    
		if (b_opt==false)
		{finish();}
		else
		{
		setResult(299);                		
		finish();
		}    	   
	}
	
	
	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * looper and may touch views directly.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:
				// arg1 carries the row position, and obj carries the text passed to Gg_NrView.
				Ipos = msg.arg1;
				Intent Ita = new Intent();
				Ita.putExtra("nr", msg.obj.toString());
				Ita.setClass(XcGl_Info_Lst_Lx.this, Gg_NrView.class);
				startActivityForResult(Ita, 0);
				break;
			case 4: // 查看坐标
				// The position arrives as a string in obj; the map screen gets Itype 1 with
				// coordinates for a place, or 3 with a route id for a route.
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itb = new Intent();				
				if (IlstType==0)  //点 
				{
					itb.putExtra("X", WzInfo.get(Ipos).getX());
					itb.putExtra("Y", WzInfo.get(Ipos).getY());
					itb.putExtra("Name", WzInfo.get(Ipos).getstrWzLx()+":"+WzInfo.get(Ipos).getStrMc());
					itb.putExtra("Itype", 1);
					itb.setClass(XcGl_Info_Lst_Lx.this, Map_View.class);
				}
				else    //路线
				{
					itb.putExtra("Iid", XlInfo.get(Ipos).getIxlid());
					itb.putExtra("Itype", 3);
					itb.setClass(XcGl_Info_Lst_Lx.this, Map_View.class);
				}		
				startActivityForResult(itb, 2);
				break;
			case 19: // 显示从我的位置到该位置
				// Map Itype 2 receives both the user's coordinates and the target's coordinates;
				// this branch reads WzInfo only.
				Ipos = Integer.valueOf(msg.obj.toString());
				Intent itc = new Intent();
				itc.putExtra("Xm", AppData.getP_MyInfo().get(0).getUserDx());
				itc.putExtra("Ym", AppData.getP_MyInfo().get(0).getUserDy());
				itc.putExtra("X", WzInfo.get(Ipos).getX());
				itc.putExtra("Y", WzInfo.get(Ipos).getY());
				itc.putExtra("Itype", 2);
				itc.setClass(XcGl_Info_Lst_Lx.this, Map_View.class);
				startActivityForResult(itc, 2);
				break;			
			case 30://刷新
				isPos = true;
				F_Ref(21);
				F_Sl();
				break;
			case 20:
				isPos = true;
				F_Ref(21);
				break;
			case 21:
				// Each reply rebuilds a fresh adapter over the refilled list, and then hides the
				// header and footer to end any pull-refresh in progress.
				IlstType=Itype;
				if (Itype==0)  //点  
				{
					WzInfo.clear();
					WzInfo_tmp = D_WzLst.getWzInfo();
					WzInfo.addAll(WzInfo_tmp);
					Adp_Wz = new Adp_XcGl_Wz_A(XcGl_Info_Lst_Lx.this, XcGl_Info_Lst_Lx.this, mHandler, 1,
							WzInfo,AppData.getP_MyInfo().get(0).getIUserId());
					Adp_Wz.notifyDataSetChanged();
					Lst.setAdapter(Adp_Wz);
				}
				else   //路线
				{
				
				XlInfo.clear();
				XlInfo_tmp = D_XlLst.getXlInfo();
				XlInfo.addAll(XlInfo_tmp);
				AdpLx = new Adp_XcGl_Lx_A(XcGl_Info_Lst_Lx.this, XlInfo,
						XcGl_Info_Lst_Lx.this, mHandler, (int) AppData.getP_MyInfo().get(0).getIUserId(),AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());
				AdpLx.notifyDataSetChanged();
				Lst.setAdapter(AdpLx);
				}
				Lst.hideHeaderView();
				Lst.hideFooterView();				
				break;
			case 50://位置选择
				// With an empty list, Iwzid keeps its previous value; the dialog preselects row 0,
				// which matches the preset id. For example, with ids {7, 9}, tapping the second
				// row sets Iwzid to 9.
				if (D_GetWzName.getIntWzId().length > 0)
					Iwzid = D_GetWzName.getIntWzId()[0];
				Ad = new AlertDialog.Builder(XcGl_Info_Lst_Lx.this).setTitle("位置选择")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The second argument "0" marks a place entry, while the route dialog
						// passes "1"; the add replies with 30, so the list and counts reload.
						D_LxAdd = new Data_XcGl_Mx_Add(
								mHandler, 30,
								String.valueOf(Irqid), "0", "",
								"1", String.valueOf(Iwzid), String.valueOf(Ixcid));
						D_LxAdd.start();
						b_opt = true;
					}
				})
				.setPositiveButton("取消",
						null)
						.setSingleChoiceItems(
								D_GetWzName
								.getStrWzMc(),
								0,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										Iwzid = D_GetWzName
												.getIntWzId()[which];
									}
								}).create();
				Ad.show();
				break;
				
			case 49://路线选择
				// Same flow as the place picker, using the route titles and ids, and adding with
				// type "1".
				if (Data_GetXlName.getIid().length > 0)
					Ixlid = Data_GetXlName.getIid()[0];
				Ad = new AlertDialog.Builder(XcGl_Info_Lst_Lx.this).setTitle("路线选择")
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						D_LxAdd = new Data_XcGl_Mx_Add(
								mHandler, 30,
								String.valueOf(Irqid), "1", "",
								"1", String.valueOf(Ixlid), String.valueOf(Ixcid));
						D_LxAdd.start();
						b_opt = true;
					}
				})
				.setPositiveButton("取消",
						null)
						.setSingleChoiceItems(
								Data_GetXlName
								.getStrTitle(),
								0,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										Ixlid = Data_GetXlName
												.getIid()[which];
									}
								}).create();
				Ad.show();
				break;

			case 52: // 位置与路线数量
				// Labels show the counts, for example "行程位置(3)" when there are three places.
				btnWz.setText("行程位置(" + D_GetSl.getIwzsl() + ")");
				btnLx.setText("行程路线(" + D_GetSl.getIlxsl() + ")");
				break;
				
			case 100: // 删除失败
				Toast.makeText(XcGl_Info_Lst_Lx.this, "数据删除失败!", Toast.LENGTH_LONG).show();
				break;

			case 102:
				Toast.makeText(XcGl_Info_Lst_Lx.this, "评论数据添加失败,请重新添加!", Toast.LENGTH_LONG).show();
				break;

			case 99: // 读取失败
				Toast.makeText(XcGl_Info_Lst_Lx.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				break;

			case 105: // 点赞失败
				Toast.makeText(XcGl_Info_Lst_Lx.this, "点赞处理失败!", Toast.LENGTH_LONG).show();
				break;
			case 22: // 删除
				// Ipos is a shared field that the confirm handler reads when it is clicked, not
				// when the dialog is built.
				Ipos = msg.arg1;
				if (IlstType==0)  //点  
				{
					Ad = new AlertDialog.Builder(XcGl_Info_Lst_Lx.this).setTitle("是否删除").setMessage("您确定删除此位置规划吗?")
							.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The delete filter pairs the type flag with the item id. The
									// row is removed locally right away, before the delete's reply
									// 30 triggers a reload.
									String strWhe = "xclx=0 and XcWzId="+WzInfo.get(Ipos).getIwzid();
									Data_GgDel D_del = new Data_GgDel(strWhe, "User_XcGl_Mx", mHandler, 30, Ipos);
									D_del.start(); 									
									WzInfo.remove(Ipos);
									b_opt = true;
									Adp_Wz.notifyDataSetChanged();
								}
							}).setPositiveButton("取消", null).create();
					Ad.show();
					
				}
				else
				{
				Ad = new AlertDialog.Builder(XcGl_Info_Lst_Lx.this).setTitle("是否删除").setMessage("您确定删除此路线规划吗?")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String strWhe = "xclx=1 and XcWzId="+XlInfo.get(Ipos).getIxlid();
								Data_GgDel D_del = new Data_GgDel(strWhe, "User_XcGl_Mx", mHandler, 30, Ipos);
								D_del.start(); 
								b_opt = true;	
								XlInfo.remove(Ipos);
								AdpLx.notifyDataSetChanged();
							}
						}).setPositiveButton("取消", null).create();
				Ad.show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);		
		}
	};
	

	
	
	/**
	 * xindex is the code the loader replies with; every call passes 21. Each call replaces D_XlLst
	 * or D_WzLst, the field that code 21 later reads.
	 */
	private void F_Ref(int xindex) {
		if (Itype==1)   //路线
		{
		D_XlLst = new Data_XcGl_Lx(XcGl_Info_Lst_Lx.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler,
				xindex, String.valueOf(Irqid),String.valueOf(Ixcid));
		D_XlLst.start();
		}
		else   //点
		{
		D_WzLst = new Data_XcGl_Wz(XcGl_Info_Lst_Lx.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler,
				xindex, String.valueOf(Irqid),String.valueOf(Ixcid));
		D_WzLst.start();
		}
	}

	/**
	 * Requests the place and route counts for this trip, with reply code 52 updating the tab
	 * labels.
	 */
	private void F_Sl() {
		D_GetSl = new Data_XcGl_Lst_LxWzSl(XcGl_Info_Lst_Lx.this, mHandler, Irqid, 52,Ixcid);
		D_GetSl.start();
	}

	
	/**
	 * Resets both tabs to the unselected grey look; callers then highlight one tab.
	 */
	private void S_IniBtn() {
		btnWz.setTextColor(Color.rgb(128, 128, 128));
		btnLx.setTextColor(Color.rgb(128, 128, 128));
		imgWz.setBackgroundColor(Color.TRANSPARENT);
		imgLx.setBackgroundColor(Color.TRANSPARENT);
	}
    /**
     * Stores the tapped index, and when its caption is "路线添加" starts a route add with the current
     * Ixlid before closing the dialog.
     */
    class RadioOnClick implements DialogInterface.OnClickListener {    	
    	    private String strCaption;
    		private int index;
    		public RadioOnClick(int index)
    		{
    			this.index = index;
    		}
    		public void setIndex(int index) 
    		{
    			this.index = index;
    		}
    		public int getIndex()
    		{
    			return index;
    		}    		
    		public void setMenuCaption(String MenuCaption) 
    		{
    			strCaption = MenuCaption;
    		}
    		public String getMenuCaption()
    		{
    			return strCaption;
    		}
    		public void onClick(DialogInterface dialog, int whichButton)
    		{
    			{
    				setIndex(whichButton);
    				if(strCaption.equals("路线添加"))
    				{
    					D_LxAdd = new Data_XcGl_Mx_Add(
    							mHandler, 30,
    							String.valueOf(Irqid), "1", "",
    							"1", String.valueOf(Ixlid), String.valueOf(Ixcid));
    					D_LxAdd.start();
    				}
    			}
				dialog.dismiss();
    		}
    }
}
