/*
 * Shows a checklist of the user's monitored objects from the application's shared list and returns
 * the chosen ids to the caller. The incoming "jkmc" extra, a dash-separated id list, decides which
 * rows start ticked. Each row is kept as a comma string in Arr_Wd that the list adapter renders.
 * The adapter reports taps back through mHandler, which toggles rows, opens edit or mileage
 * screens, or shows a two-item popup menu. Confirming joins the ticked ids back into a dash list
 * and finishes with that result.
 */
package com.example.jyac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.mycar.Cl_BaseInfo;
import com.valroro.mycar.Cl_BaseInfoCw;
import com.valroro.mycar.Cl_BaseInfoJr;
import com.valroro.mycar.Cl_Lc_Lst;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MyApplication;
import com.valroro.user.My_JkDx_Lst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Finishes with result code 172 carrying "jkmc" on confirm, or forwards a child's result code 141
 * unchanged.
 */
public class Map_Jkdx_Lst_Sb extends Activity {
	
	private ImageView imgFh;
	private ImageView imgQx;
	private ImageView imgHelp;
	private TextView imgSet;
	private TextView lblQx;
	private Button BtnCls;
	private TextView lblSlInfo;
	private TextView lblWclInfo;
	private RelativeLayout RelInfo;
	private RelativeLayout RelDw;
	private ListView Lst;
	private Adp_MapJkDx Adp; 
	AlertDialog ad;
	
	/**
	 * Tracks only the last select-all action; single-row toggles in mHandler leave it unchanged.
	 */
	private boolean B_Ok=false;
	private boolean B_Ok_Hy=false;
	/**
	 * One entry per object as "strCh,userType,flag,isd", where flag "1" means ticked; every
	 * handler rewrites only field 2.
	 */
	private ArrayList<String> Arr_Wd=new ArrayList<String>(); 
	private MyApplication AppData;
	
	private String strJkName;
	
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private Adp_MoreMenu Adp_Menu;
	private GridView Gv;
	private Data_GetUserGx D_GetGx;
	private TextView lblPopQx;
	/**
	 * Set by handler messages 17, 18 and 53 so the popup menu can later reuse the tapped row's
	 * values.
	 */
	private String strTmp;
	private int  Ipos;
	private int  Itmp;
	private ArrayList<Cl_GxCar_ItemData> itemEntities;
	
	/**
	 * The grid click handler matches these exact labels against the tapped item's text, so
	 * renaming one here silently disables its action.
	 */
	private String[] strMenu_Sb = {"信息编辑",
 		   					   "里程统计"};
	private int[] Imenu_Sb = {R.drawable.t_gg_menu_edit3,R.drawable.t_gg_menu_qt36};
	private int[] ImenuSl_Sb= new int[2];
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.map_jkdw_lst_sb);
        
        imgFh=(ImageView) findViewById(R.id.Map_JkDx_Lst_Sb_ImgFh);
        imgQx=(ImageView) findViewById(R.id.Map_JkDx_Lst_Sb_ImgSel);
        lblQx=(TextView) findViewById(R.id.Map_JkDx_Lst_Sb_lblSel);
        BtnCls=(Button) findViewById(R.id.Map_JkDx_Lst_Sb_btnOk);
        lblSlInfo=(TextView) findViewById(R.id.Map_JkDx_Lst_Sb_lblHySl);
        RelDw=(RelativeLayout) findViewById(R.id.Map_JkDx_Lst_Sb_RelDw);
        imgHelp=(ImageView) findViewById(R.id.Map_JkDx_Lst_Sb_ImgHelp);
        imgSet=(TextView) findViewById(R.id.Map_JkDx_Lst_Sb_lblSet);
        lblWclInfo=(TextView) findViewById(R.id.Map_JkDx_Lst_Sb_lblInfo);
        RelInfo=(RelativeLayout) findViewById(R.id.relativeLayout11);
        
        RelInfo.setVisibility(View.GONE);
        lblWclInfo.setText("");
        
        setStatusBarFullTransparent();
        
        Lst=(ListView) findViewById(R.id.Map_JkDx_Lst_Sb_Lv);
        
        AppData=(MyApplication) getApplication();
        // The confirm button overwrites this with the new selection before returning it.
        strJkName=this.getIntent().getStringExtra("jkmc");
        
		imgHelp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent It=new Intent();
				It.putExtra("url", "http://docs.example:8801/help/help71.html");
	    		It.putExtra("title", "设备监控操作手册");
	    		
	    		It.setClass(Map_Jkdx_Lst_Sb.this, Gg_WebView.class);
	    		startActivityForResult(It,0);
				
			}
        	
        });
        
        
		Vmenu= LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst, null);
		// Focusable with a background drawable so taps outside the popup or the back key dismiss
		// it.
		Pop_Menu =new PopupWindow(Vmenu,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());
		
		Gv=(GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		
		lblPopQx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Pop_Menu.dismiss();
			}
        	
        });
		
		
		Gv.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
				Pop_Menu.dismiss();
				
				TextView tv=(TextView) v.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It=new Intent();
				// Text comparison is used because the grid position is not checked; both ifs run,
				// but at most one label can match.
				if (tv.getText().toString().equals("信息编辑"))
				{
					It.putExtra("strCh", strTmp);
					// Ipos holds the object type from message 53 and picks the edit screen; other
					// values start nothing.
					switch (Ipos)
					{
					case 1:
						It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfo.class);
			    		startActivityForResult(It,1);
						break;
					case 2:
						It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfoCw.class);
						startActivityForResult(It,1);
						break;
					case 3:
						It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfoJr.class);
						startActivityForResult(It,1);
						break;
					}
				}
				if (tv.getText().toString().equals("里程统计"))
				{
					It.putExtra("id", Itmp);
					It.putExtra("cph", strTmp);
					It.setClass(Map_Jkdx_Lst_Sb.this, Cl_Lc_Lst.class);
					startActivityForResult(It,0);
				}
			}
		});

		
		
        
        
        // For example "12-34" gives ["12","34"].
        String[] strM=strJkName.split("-");
        int Ilx_cl=0,Ilx_cw=0,Ilx_ry=0;
        
        // An empty extra splits to one empty string; turning it into "0" makes the inner loop stop
        // at once, so no row starts ticked.
        if (strM[0].equals("")){strM[0]="0";}		
        for (int i=0;i<AppData.getP_MyCar().size();i++)
        {
        	// Types 1, 2 and 3 count as vehicle, pet and person; other types are listed but not
        	// counted.
        	switch(AppData.getP_MyCar().get(i).GetIuserType())
        	{
        	case 1:
        		Ilx_cl+=1;
        		break;
        	case 2:
        		Ilx_cw+=1;
        		break;
        	case 3:
        		Ilx_ry+=1;
        		break;
        	}

        	
        	// Stores i+1 rather than i so that a match at index 0 still differs from the "no
        	// match" value 0.
        	int m=0;
        	for (int j=0;j<strM.length;j++)
        	{
        		// A zero id ends the scan, so ids after a zero are ignored.
        		if (Integer.valueOf(strM[j])==0) break;
        		if (AppData.getP_MyCar().get(i).getIsd()==Integer.valueOf(strM[j]))
        		{
        			m=i+1;
        			break;
        		}
        	}
        	if (m==0)
        	{
        		Arr_Wd.add(AppData.getP_MyCar().get(i).getStrCh()
        				+ "," + String.valueOf(AppData.getP_MyCar().get(i).GetIuserType())
        				+ "," + "0" + "," + String.valueOf(AppData.getP_MyCar().get(i).getIsd()));
        	}else
        	{
        		Arr_Wd.add(AppData.getP_MyCar().get(i).getStrCh()
        				+ "," + String.valueOf(AppData.getP_MyCar().get(i).GetIuserType())
        				+ "," + "1" + "," + String.valueOf(AppData.getP_MyCar().get(i).getIsd()));
        	}
        	
        	
        }
        // With types 1, 1 and 3 this reads "车2辆,宠物0只,人员1个".
        lblSlInfo.setText("车" + String.valueOf(Ilx_cl) + 
        		  	  "辆,宠物" + String.valueOf(Ilx_cw) +
        		  	  "只,人员" + String.valueOf(Ilx_ry) +
        		  	  "个");
        // The adapter receives mHandler so row taps arrive there as messages.
        Adp=new Adp_MapJkDx(Arr_Wd, Map_Jkdx_Lst_Sb.this, mHandler);
		Lst.setAdapter(Adp);
		Adp.notifyDataSetChanged();
        
		imgSet.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
		    		Intent It=new Intent();
		    		It.setClass(Map_Jkdx_Lst_Sb.this, My_JkDx_Lst.class);
		    		startActivityForResult(It,0);
				}
        	
        });
		
		imgFh.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
        	
        });
		
		
        imgQx.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				S_WdQx();
			}
        	
        });
        
        RelDw.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				S_WdQx();
			}
        	
        });
        
        
        BtnCls.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String strJdDx="";
				for (int i=0;i<Arr_Wd.size();i++)
				{
					// Field 3 is the id and field 2 the tick flag.
					String[] strA=Arr_Wd.get(i).split(",");
					if (Integer.valueOf(strA[2])==1)
					{
						strJdDx+=strA[3]+"-";
					}
				}
				// Only true when at least one id was appended, e.g. "12-34-" becomes "12-34"; with
				// nothing ticked the result stays empty.
				if (strJdDx.indexOf("-")>0)
				{
					strJdDx=strJdDx.substring(0, strJdDx.trim().length()-1);
				}
				strJkName=strJdDx;
				
				Intent It=new Intent();
				It.putExtra("jkmc", strJkName);
				// The caller distinguishes this confirm result by code 172.
				Map_Jkdx_Lst_Sb.this.setResult(172, It);
				Map_Jkdx_Lst_Sb.this.finish();
				
		        
			}
        	
        }) ;
		
	}
	
	
	
	// 全选或者消选
	public void S_WdQx()
	{
		// Rewrites every row to the same flag, so a partly ticked list becomes all ticked on the
		// first press.
		if (!B_Ok)
		{
        	for (int i=0;i<Arr_Wd.size();i++)
			{
				String[] strA=Arr_Wd.get(i).split(",");
				Arr_Wd.set(i, strA[0]+","+strA[1]+","+"1"+","+strA[3]);
			}
			B_Ok=true;
			imgQx.setImageResource(R.drawable.t_gg_xz6);
		}else
		{
			for (int i=0;i<Arr_Wd.size();i++)
			{
				String[] strA=Arr_Wd.get(i).split(",");
				Arr_Wd.set(i, strA[0]+","+strA[1]+","+"0"+","+strA[3]);
			}
			B_Ok=false;
			imgQx.setImageResource(R.drawable.t_gg_xz4);
		}
		// The adapter reads Arr_Wd directly, so it must be told the data changed.
		Adp.notifyDataSetChanged();
	}
	
	
    /**
     * Message codes: 1 toggles row arg1; 17 opens the edit screen for type arg1 with obj as
     * "strCh"; 18 opens mileage for id arg1; 53 shows the popup menu.
     */
    public Handler mHandler=new Handler()
    {
   	 public void handleMessage(Message msg) {
   		 
   		  Intent It;
   		  String[] strA;
   		 
   		  switch (msg.what)
   		  {
   		  case 0:
   			  
   			 	break;
   		  
   		  case 1:
   			  // arg1 is the row index in Arr_Wd, and the tick flag is flipped in place.
   			  strA=Arr_Wd.get(msg.arg1).split(",");
   			  if (Integer.valueOf(strA[2])==0)
   			  {
   			  		Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+","+"1"+","+strA[3]);
   			  }else
   			  {
   				  Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+","+"0"+","+strA[3]);
   			  }
   			 	Adp.notifyDataSetChanged();
   			  break;
   		  case 17:
   			  It=new Intent();
   			  strTmp=msg.obj.toString();
   			  It.putExtra("strCh", msg.obj.toString());
   			 	// These branches return after calling the superclass themselves, so they skip the
   			 	// shared call at the end.
   			 	switch (msg.arg1)
   			 	{
   			 	case 1:
   			 		It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfo.class);
   		    		startActivityForResult(It,1);
   			 		super.handleMessage(msg);
   			 		return;
   			 	case 2:
   			 		It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfoCw.class);
   					startActivityForResult(It,1);
   			 		super.handleMessage(msg);
   			 		return;
   			 	case 3:
   			 		It.setClass(Map_Jkdx_Lst_Sb.this, Cl_BaseInfoJr.class);
   					startActivityForResult(It,1);
   					super.handleMessage(msg);
   			 		return;
   			 	}
   			 	break;
   		case 18:
				It=new Intent();
				// Unlike message 53, this stores the id rather than the type in Ipos.
				Ipos=msg.arg1;
				It.putExtra("id", msg.arg1);
				It.putExtra("cph", msg.obj.toString());
				
				It.setClass(Map_Jkdx_Lst_Sb.this, Cl_Lc_Lst.class);
				startActivityForResult(It,0);
				break;
			case 53:
				Gv.setNumColumns(strMenu_Sb.length);
				
				
				//设置父层RelativeLayout布局参数
				LayoutParams linearParams =(LayoutParams) Gv.getLayoutParams(); //取Gv当前的布局参数
				// With a resolution factor of 1.5 the grid becomes 120 high and 2×80×1.5 = 240
				// wide.
				linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());// 高按分辨率系数设为80
				linearParams.width = (int) (strMenu_Sb.length*80*AppData.getP_MyInfo().get(0).getFblXs());// 宽按菜单项数与分辨率系数设置
				
				Gv.setLayoutParams(linearParams); //使设置好的布局参数应用到Gv
				
				// The menu adapter is rebuilt on every show with the same labels, icons and zeroed
				// array.
				Adp_Menu=new Adp_MoreMenu(Map_Jkdx_Lst_Sb.this, strMenu_Sb, Imenu_Sb, ImenuSl_Sb);
				Gv.setAdapter(Adp_Menu);
				
				// obj, arg1 and arg2 are the row's "strCh", type and id, which the grid click
				// handler later reads back.
				strTmp=msg.obj.toString();
				Ipos=msg.arg1;
				Itmp=msg.arg2;
				
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0, 0);
				 
   			  break;
   		  }
   	  	super.handleMessage(msg);
   	  	
   	 }
   	};  
	
	   
	   
    /**
     * Loads strUrl into img through the shared ImageLoader, showing placeholders while loading and
     * on failure and caching in memory and on disk.
     */
    private void F_ViewTx(String strUrl,ImageView img)
    {
			DisplayImageOptions options = new DisplayImageOptions.Builder()         
			.showImageOnLoading(R.drawable.t_gg_loading7) 
			.showImageOnFail(R.drawable.t_gg_wrong7)       //设置图片加载或解码过程中发生错误显示的图片             
			.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中            
			.cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中           
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();                                   //创建配置过得DisplayImageOption对象 
			   
			ImageLoader.getInstance().displayImage(strUrl,img, options);
    }
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Passing the child's data straight on lets this screen's caller act on the chosen track.
    	if (resultCode == 141) {//查看轨迹回放: Cl_Lc_Lst's day track goes on to the map
    		setResult(141, data);
    		finish();
    	}
    }

    protected void setStatusBarFullTransparent() {
    	
        // From Lollipop the layout extends under a transparent status bar; KitKat only supports
        // the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|  
            		View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);   
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //4.4到5.x设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }
}
