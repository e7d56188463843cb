/*
 * Shows a list of people for the unit and department passed in the Intent extras "yx" and "bm",
 * filtered by all, online or offline status. S_IniWhe turns the filter choice and both extras into
 * an SQL condition fragment in strWhe. That fragment and the group id go to a Data_RyGl_RyWzMx
 * thread along with the handler hd. The handler treats message 1 as "list loaded", 33 as "open the
 * row menu for row arg1" and 215 as a network failure. The chosen row index Ipos is shared state:
 * message 33 sets it, and the phone-call action and the date listener later read it to pick a
 * person from xInfo.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Adp_MoreMenu;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Single screen that owns the filter state, the loaded list and the bottom popup menu.
 */
public class Yd_RyGl_RyWzMxLst extends Activity {
	public MyApplication AppData;              //全局变量
	private Button btnMx;
	private ProgressBar Pb;
	private ImageView imgFh;
	private ListView Lv;
	private TextView lblTitle;
	private TextView lblPopQx;
	
	private Adp_RyGl_RySx Adp;
	private Data_RyGl_RyWzMx D_Sx;
	
	/**
	 * Row index into xInfo, set only by message 33, so it stays 0 until a row menu has been
	 * opened.
	 */
	private int Ipos=0;
	private int Iuid;
	private String strUserName;
	/**
	 * Also used as the checked index of strMenu in the filter dialog, so its values must stay in
	 * the same order as that array.
	 */
	private int Itype=0;                   //0=全部，1=在线，2=离线
	private String strYx="";
	private String strBm="";
	private String strWhe="";
	/**
	 * Replaced, not appended to, on every load, so Ipos always indexes the latest result.
	 */
	private ArrayList<Item_RyGl_RySx> xInfo=new ArrayList<Item_RyGl_RySx>();
	private AlertDialog Ad;
	private String[] strMenu = new String[]{"全部","在线人员","离线人员"};
	
	private Adp_MoreMenu Adp_Menu;              //弹出菜单
	private PopupWindow Pop_Menu;
	private View Vmenu;
	private GridView Gv;
	private String[] strMenuPop={"轨迹查阅","拨打电话"};
	private int [] ImenuPop={R.drawable.t_gg_menu_qt39,R.drawable.t_gg_menu_tel31};
	/**
	 * Zero-filled two-element array passed to Adp_MoreMenu next to the titles and icons; it must
	 * keep the same length as strMenuPop.
	 */
	private int [] ImenuPopSl=new int[2];
	private RelativeLayout.LayoutParams linearParams;
	
	private Calendar calendar;
	private int Iyear;
	private int Imonth;                    //1-12
	private int Iday;
	private String strRq="";
	
	private Handler hd=new Handler( ){
		public void handleMessage(Message msg){		// 处理消息
			Intent It=new Intent();
			switch (msg.what){
			case 1:
				// D_Sx is always the most recently started loader, because every filter change
				// replaces it before starting it.
				xInfo=D_Sx.getLc();
				switch (Itype){
				  case 0:
					   btnMx.setText("全部"+String.valueOf(D_Sx.getLc().size())+"人");
					   break;
				  case 1:
					   btnMx.setText("在线"+String.valueOf(D_Sx.getLc().size())+"人");
					   break;
				  case 2:
					   btnMx.setText("离线"+String.valueOf(D_Sx.getLc().size())+"人");
					   break;
				}
				// A new adapter is built on every load and given hd, so rows can post message 33
				// back to this handler.
				Adp=new Adp_RyGl_RySx(xInfo,Yd_RyGl_RyWzMxLst.this,hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();
				Pb.setVisibility(View.GONE);
				break;
			case 33:
				//创建一个操作菜单
				Gv.setNumColumns(strMenuPop.length);
				linearParams = (RelativeLayout.LayoutParams) Gv.getLayoutParams(); //取控件Gv当前的布局参数
				// Both sizes are 80 units scaled by getFblXs; for example, with a factor of 1.5
				// and two menu items, the height is 120 and the width is 2*80*1.5=240.
				linearParams.height = (int) (80*AppData.getP_MyInfo().get(0).getFblXs());// 控件的高度
				linearParams.width = (int) (strMenuPop.length*80*AppData.getP_MyInfo().get(0).getFblXs());// 控件的宽度
				Gv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件Gv
				
				Ipos=msg.arg1;
				Adp_Menu=new Adp_MoreMenu(Yd_RyGl_RyWzMxLst.this,strMenuPop,ImenuPop,ImenuPopSl);
				Gv.setAdapter(Adp_Menu);
				Pop_Menu.showAtLocation(Vmenu, Gravity.BOTTOM, 0,0);
				break;
			case 215:
				Toast.makeText(Yd_RyGl_RyWzMxLst.this, "网络不通畅,数据加载失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lst_wdlw);
		
		//定义全局变量
		AppData = (MyApplication)getApplication();
		
		//获取页面控件
		imgFh=(ImageView)findViewById(R.id.Yd_Lst_WdLw_ImgFh);
		lblTitle=(TextView)findViewById(R.id.Yd_Lst_WdLw_txtName);
		lblTitle.setText("人员在线明细");
		
		//获取传递参数
		Intent It=getIntent();
		// Both extras must be non-null, because S_IniWhe calls equals on them; an empty "yx" means
		// no unit filter, and "bm" is only used when "yx" is non-empty.
		strYx=It.getStringExtra("yx");
		strBm=It.getStringExtra("bm");
		
		//获取页面控件
		Lv=(ListView) findViewById(R.id.Yd_Lst_WdLw_Lv);
		Pb=(ProgressBar) findViewById(R.id.Yd_Lst_WdLw_PbRef);
		btnMx=(Button) findViewById(R.id.Yd_Lst_WdLw_btnZlw);
		btnMx.setText("全部0人");
		
		//沉浸式状态栏--start
		setStatusBarFullTransparent();
		//沉浸式状态栏--end
		
		//初始化正常时间
		calendar = Calendar.getInstance(Locale.CHINA);
		Iyear=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to keep Imonth in the range 1-12.
		Imonth=calendar.get(Calendar.MONTH)+1;
		Iday=calendar.get(Calendar.DAY_OF_MONTH);
		// Month and day are not zero-padded, so March 5 gives a year followed by "-3-5".
		strRq=String.valueOf(Iyear)+"-"+String.valueOf(Imonth)+"-"+String.valueOf(Iday);
				
		//定义弹出菜单
		Vmenu=LayoutInflater.from(this).inflate(R.layout.gg_moremenu_lst,null);
		Pop_Menu=new PopupWindow(Vmenu,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		Pop_Menu.setFocusable(true);
		Pop_Menu.setBackgroundDrawable(new BitmapDrawable());//注意要加这一句，不然会显示不出来
		Gv=(GridView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_Gv);
		lblPopQx=(TextView) Vmenu.findViewById(R.id.Gg_MoreMenu_Lst_lblQx);
		
		lblPopQx.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v){
        		Pop_Menu.dismiss();
        	}
        });
		
		Gv.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id){
				Pop_Menu.dismiss();
				TextView tv=(TextView)view.findViewById(R.id.Fx_Main_Txt_Title);
				Intent It=new Intent();
				
				// Actions are chosen by comparing the tapped item's title text with literals, so
				// renaming an entry in strMenuPop needs the same change here.
				if (tv.getText().toString().equals("轨迹查阅")){
					// DatePickerDialog 的月份从0开始
					DatePickerDialog datePickerDialog = new DatePickerDialog(Yd_RyGl_RyWzMxLst.this, setting, Iyear,Imonth-1,Iday);
					datePickerDialog.show();
				}
				if (tv.getText().toString().equals("拨打电话")){
					try{
						Intent intent=new Intent(Intent.ACTION_CALL);               //直接拨打电话
						// The number comes from the row chosen through Ipos; ACTION_CALL needs the
						// call permission, and any exception from starting the call is shown as a
						// permission toast.
						intent.setData(Uri.parse("tel:"+xInfo.get(Ipos).getstrRyDh()));             //拨打所选人员的电话
						startActivityForResult(intent,1);
					}catch(Exception e){
						Toast.makeText(Yd_RyGl_RyWzMxLst.this, "请开启您在本App中的拨打电话的权限!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		imgFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();                         
			}
		});
		
		btnMx.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The dialog is rebuilt on each click with the current Itype checked, and which (0
				// to 2) maps straight onto Itype.
				Ad=new AlertDialog.Builder(Yd_RyGl_RyWzMxLst.this).setTitle("选择").setSingleChoiceItems(strMenu, Itype, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing the option that is already checked only closes the dialog, with
						// no new query.
						if (Itype!=which){
							Itype=which;

							S_IniWhe();
							// Each filter change starts a fresh loader thread with the rebuilt
							// condition, and the progress bar is not shown again here.
							D_Sx=new Data_RyGl_RyWzMx(AppData.getP_MyInfo().get(0).getIGxId(),strWhe,hd,1);
							D_Sx.start();
						}
						Ad.hide();
					}
				}).create();
				Ad.show();
			}
		});
		
		// The first load runs with Itype 0 (all people).
		S_IniWhe();
		D_Sx=new Data_RyGl_RyWzMx(AppData.getP_MyInfo().get(0).getIGxId(),strWhe,hd,1);
		D_Sx.start();
	}
	
	protected void setStatusBarFullTransparent(){
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
         //尽可能用这个真正让status和title融为一体
         Window window = getWindow();
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(Color.TRANSPARENT);
        } else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
	}
	
	//转义SQL字符串中的单引号
	private static String sqlText(String s){
		// Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil.
		return s.replace("'", "''");
	}
	
	/**
	 * Every fragment begins with " and " so it can be added to an existing condition; for example,
	 * Itype 1 with yx "A" and bm "" gives " and ins2name='A' and isonline=1", and an empty yx
	 * falls back to "wdid>0" in place of the unit filter.
	 */
	private void S_IniWhe(){
		switch (Itype){
		  case 0://全部
			  if (strYx.equals("")){
				  strWhe=" and wdid>0";
			  }else{
				  if (strBm.equals("")){
					  strWhe=" and ins2name='"+sqlText(strYx)+"'";
				  }else{
					  strWhe=" and ins2name='"+sqlText(strYx)+"' and ins3name='"+sqlText(strBm)+"'";
				  }
			  }
			  break;
		  case 1://在线
			  if (strYx.equals("")){
				  strWhe=" and wdid>0 and isonline=1";
			  }else{
				  if (strBm.equals("")){
					  strWhe=" and ins2name='"+sqlText(strYx)+"' and isonline=1";
				  }else{
					  strWhe=" and ins2name='"+sqlText(strYx)+"' and ins3name='"+sqlText(strBm)+"' and isonline=1";
				  }
			  }
			  break;
		  case 2://离线
			  if (strYx.equals("")){
				  strWhe=" and wdid>0 and isonline=0";
			  }else{
				  if (strBm.equals("")){
					  strWhe=" and ins2name='"+sqlText(strYx)+"' and isonline=0";
				  }else{
					  strWhe=" and ins2name='"+sqlText(strYx)+"' and ins3name='"+sqlText(strBm)+"' and isonline=0";
				  }
			  }
			  break;
		}
	}
	
	//定义日期选择控件--start
		DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener(){//日期设置事件
    		@Override
    		public void onDateSet(DatePicker arg0,int arg1,int arg2,int arg3){//自定义日期事件更改后的处理流程
            	// The picker gives a zero-based month in arg2, which is turned back into the 1-12
            	// form stored in Imonth.
            	Iyear=arg1;//获取已经修改后的 年
            	Imonth=arg2+1;//获取已经修改后的 月
            	Iday=arg3;//获取已经修改后的 天
            	strRq=String.valueOf(Iyear)+"-"+String.valueOf(Imonth)+"-"+String.valueOf(Iday);
            	
            	Intent It=new Intent();
				// Opens the map for the whole chosen day, from 00:00:00 to 23:59:59; the "Itype"
				// extra here is the fixed value 2, not this screen's filter field.
				It.setClass(Yd_RyGl_RyWzMxLst.this, Yd_Map_View.class);
				It.putExtra("Iid",0);
				It.putExtra("qssj",strRq+" 00:00:00");
				It.putExtra("jssj",strRq+" 23:59:59");
				It.putExtra("gls",0);
				// The person is taken from xInfo at Ipos, the row whose menu opened the date
				// picker.
				It.putExtra("uid",xInfo.get(Ipos).getIid());
				It.putExtra("Itype", 2);
				startActivityForResult(It,0);
        	}
    	};
    //定义日期选择控件--end
}
