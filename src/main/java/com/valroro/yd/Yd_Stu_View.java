/*
 * Shows one student's lesson-hour details for a chosen month and for that month's year, switching
 * between the two on the month and year tabs. The shared year and month fields, with the matching
 * strRq string, are set at start-up from the current date and later from the year-month dialog or
 * the month picker. F_GetData then starts the monthly and yearly loaders, which report back
 * through the handler hd. Message 1 fills and shows the month list, and message 2 only builds the
 * year adapter until the year tab is tapped. Messages 11 and 12 open the detail screen for a
 * tapped month or year entry.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.DateUtil;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MonPickerDialog;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 *课时明细，分月、年显示
 */
public class Yd_Stu_View extends Activity{
	private ImageView imgFh,imgSel,imgMonth,imgYear;
	private CircleImageView ImgTx;
	private TextView  lblTitle,lblMonth,lblYear,lblXyBj;
	private ListView Lv;
	private ProgressBar Pb;
	
	private AMapUtils aMapU;
	
	/**
	 * Replaced by the loader's result on each message 1, so it only holds the latest month's rows.
	 */
	private ArrayList<Item_YdMy> xInfo_M=new ArrayList<Item_YdMy>();//月课时明细
	private Adp_Yd_Month_A Adp_M;
	private Data_Yd_Month D_Month;
	/**
	 * Replaced by the loader's result on each message 2; it is only shown once the year tab
	 * attaches its adapter.
	 */
	private ArrayList<Item_YdMy> xInfo_Y=new ArrayList<Item_YdMy>();//年课时明细
	private Adp_Yd_Year_A Adp_Y;
	private Data_Yd_Year D_Year;
	private Calendar calendar; 	//通过Calendar获取系统时间 
	private int xyear=0;
	private int xmonth=0;
	private int xday=0;
	private String strRq;
	DatePickerDialog datePickerDialog;
	//年月选择
	private View V_Rq; 
	private TextView Rq_lblYear;
	private TextView Rq_lblMonth;
	private TextView Rq_lblMonth_Pre;
	private TextView Rq_lblMonth_Add;
	private TextView Rq_lblYear_Pre;
	private TextView Rq_lblYear_Add;
	private AlertDialog Ad;
	private AlertDialog ad; 
	private int Iclid;	
	private double D_lc;
	private TextView lblLcHj; 
	
	private int IuserId=0;
	private String strUserName="";
	private String strUserYx="";
	private String strUserBj="";
	private String strUserTx="";
	private String strCph;	
	private String strUserSex="";
	private int Ipos=0;
	/**
	 * Flag passed to the month adapter: 1 when the first entry of the app's own info has IBjShZt
	 * equal to 1, otherwise 0.
	 */
	private int Ikhbs=0;
	public MyApplication AppData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_lc_lst_ls);
		
		AppData=(MyApplication)getApplication();
		
		imgFh=(ImageView) this.findViewById(R.id.Yd_Lc_Lst_Ls_ImgFh);
		imgSel=(ImageView) this.findViewById(R.id.Yd_Lc_Lst_Ls_ImgAdd);
		lblTitle=(TextView) this.findViewById(R.id.Yd_Lc_Lst_Ls_txtName);
		lblMonth=(TextView) this.findViewById(R.id.Yd_Lc_Lst_Ls_BtnMonth);
		lblYear=(TextView) this.findViewById(R.id.Yd_Lc_Lst_Ls_BtnYear);
		imgMonth=(ImageView) this.findViewById(R.id.Yd_Lc_Lst_Ls_ImgMonth);
		imgYear=(ImageView) this.findViewById(R.id.Yd_Lc_Lst_Ls_ImgYear);
		ImgTx=(CircleImageView) this.findViewById(R.id.Yd_Lc_Lst_Ls_ImgTx);
		lblXyBj=(TextView) this.findViewById(R.id.Yd_Lc_Lst_Ls_lblBj);
		Lv=(ListView) this.findViewById(R.id.Yd_Lc_Lst_Ls_Lv);
		Pb=(ProgressBar) this.findViewById(R.id.Yd_Lc_Lst_Ls_PbRef);
		
		
		// Runs after setContentView so the window flags apply to the inflated layout.
		setStatusBarFullTransparent();
		Intent It = getIntent(); 		
		IuserId=It.getIntExtra("id", 0);
		strUserName=It.getStringExtra("username");
		strUserYx=It.getStringExtra("useryx");
		strUserBj=It.getStringExtra("userbj");
		strUserTx=It.getStringExtra("usertx");
		strUserSex=It.getStringExtra("userxb");
		
		lblTitle.setText(strUserName+"("+strUserSex+")");
		lblXyBj.setText(strUserYx+"  "+strUserBj);
		// With no stored avatar path, a bundled default picture is chosen by sex, the female one
		// for "女"; otherwise the path is appended to the image host and loaded remotely.
		if(strUserTx.equals("")){
			if(strUserSex.equals("女")){
				ImgTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}else{
				ImgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			}
		}else{
			F_ViewTx("http://img.example:8803/"+strUserTx, ImgTx);
		}
		if(AppData.getP_MyInfo().get(0).getIBjShZt()==1){
			Ikhbs=1;
		}else{
			Ikhbs=0;
		}
		
		// The month tab starts selected, so both tabs are reset first and then the month tab is
		// highlighted in white with the menu background.
		F_IniBtn();
		lblMonth.setTextColor(Color.rgb(255, 255, 255));
		imgMonth.setBackgroundResource(R.drawable.textview_yj_menu_r);
		
		calendar = Calendar.getInstance(Locale.CHINA); 
        xyear= calendar.get(Calendar.YEAR); 
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month, e.g. MONTH 2 becomes
        // xmonth 3 and strRq ends in "-3" with no zero padding.
        xmonth= calendar.get(Calendar.MONTH)+1; 
        xday = calendar.get(Calendar.DAY_OF_MONTH); 
		
        strRq=String.valueOf(xyear)+"-"+String.valueOf(xmonth);
        lblMonth.setText(String.valueOf(xyear)+"年"+String.valueOf(xmonth)+"月");
        lblYear.setText(String.valueOf(xyear)+"年");
        
        // Needs strRq, xyear and xmonth to be set first, because the loaders are built from them.
        F_GetData();
        
		imgFh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});
		 
		imgSel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {

				// The layout is inflated anew on every tap, so the dialog always opens on the
				// current xyear and xmonth rather than on values picked earlier and cancelled.
				V_Rq = LayoutInflater.from(Yd_Stu_View.this).inflate(R.layout.gg_sel_ny, null); //设置自定义布局文件 (gg_sel_ny为新布局文件名称)
				Rq_lblYear=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY);
				Rq_lblMonth=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM);
				Rq_lblYear_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
				Rq_lblYear_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);
				Rq_lblMonth_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
				Rq_lblMonth_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Pre); 
				
				//默认为当前时间 	
				Rq_lblYear.setText(String.valueOf(xyear)+"年");
				// Each label's tag holds the numeric value as an Integer, and the step buttons
				// read it back through toString, so the tag and the text must move together.
				Rq_lblYear.setTag(xyear);
				Rq_lblMonth.setText(String.valueOf(xmonth)+"月");
				Rq_lblMonth.setTag(xmonth);
				
				Rq_lblYear_Add.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())+1);
				 		Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
				Rq_lblYear_Pre.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())-1);
				 		Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
						
				Rq_lblMonth_Add.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						// Stepping from 11 fails the "< 12" test and falls into the else branch,
						// which sets 12, and at 12 the month stays at 12; months below 10 are
						// shown with a leading zero, e.g. 9 as "09月".
						if(Integer.valueOf(Rq_lblMonth.getTag().toString())+1<12){
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())+1);
							if(Integer.valueOf(Rq_lblMonth.getTag().toString())<10){
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
						}else{
							Rq_lblMonth.setTag(12);
							Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
						}
					}
				});
				
				Rq_lblMonth_Pre.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						// Going below 1 is clamped to 1, which is shown as "01月".
						if(Integer.valueOf(Rq_lblMonth.getTag().toString())-1>=1){
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())-1);
							if(Integer.valueOf(Rq_lblMonth.getTag().toString())<10){
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
							
						}else{
							Rq_lblMonth.setTag(1);
							Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
						}
					}
				});
				
				// The positive button is labelled 取消 and does nothing, while the negative button,
				// labelled 确定, applies the picked year and month and reloads.
				Ad =new AlertDialog.Builder(Yd_Stu_View.this).setTitle("年月选择").setView(V_Rq).setPositiveButton( "取消", null).setNegativeButton("确定", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) {
						xyear=Integer.valueOf( Rq_lblYear.getTag().toString());
						xmonth=Integer.valueOf( Rq_lblMonth.getTag().toString());
						
						 strRq=String.valueOf(xyear)+"-"+String.valueOf(xmonth);
						 F_IniBtn();
						 lblMonth.setText(String.valueOf(xyear)+"年"+String.valueOf(xmonth)+"月");
						 lblYear.setText(String.valueOf(xyear)+"年");
						 // After a confirmed pick, the month tab gets a different highlight colour
						 // and background from the start-up one.
						 lblMonth.setTextColor(Color.rgb(0, 198, 251));
						 imgMonth.setBackgroundResource(R.drawable.t_bj_sel);
						 
						 F_GetData();
					}
			    }).create(); 
				Ad.show();
				
			}
		});
		
		lblMonth.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {		
				
				F_IniBtn();
				lblMonth.setTextColor(Color.rgb(255, 255, 255));
				imgMonth.setBackgroundResource(R.drawable.textview_yj_menu_r);
				// Before message 1 arrives Adp_M is still null, and setting a null adapter leaves
				// the list empty; notify only runs once an adapter exists.
				Lv.setAdapter(Adp_M);
				if(Adp_M!=null){
					Adp_M.notifyDataSetChanged();
				}
				
			}
		});	
		
		lblYear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {		
				
				F_IniBtn();
				lblYear.setTextColor(Color.rgb(255, 255, 255));
				imgYear.setBackgroundResource(R.drawable.textview_yj_menu_r);
				// The year adapter is built in message 2 but only attached here, so the list keeps
				// showing months until this tab is tapped.
				Lv.setAdapter(Adp_Y);
				if(Adp_Y!=null){
					Adp_Y.notifyDataSetChanged();
				}
				
			}
		});	
		
	}
	
	//恢复导航按钮
	private void F_IniBtn(){
		// Both tabs go back to the pale unselected colour and a transparent background; callers
		// then highlight the one they want.
		lblMonth.setTextColor(Color.rgb(148, 225, 255));
		lblYear.setTextColor(Color.rgb(148, 225, 255));
		imgYear.setBackgroundColor(Color.TRANSPARENT);
		imgMonth.setBackgroundColor(Color.TRANSPARENT);
	}
	
	//设置透明状态栏
	protected void setStatusBarFullTransparent() {
        // On Lollipop and later the layout extends under a fully transparent status bar; on KitKat
        // only the translucent flag is available, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	
	private void F_GetData(){
		// The progress bar is hidden by whichever of messages 1 and 2 is handled, so it may
		// disappear before the other loader finishes.
		Pb.setVisibility(View.VISIBLE);
		String strWhere =" and DateDiff(month, rq,'"+strRq+"-1') = 0 and clid="+String.valueOf(Iclid);
		// Both loaders get the same handler; the last argument is the message code they are
		// expected to report with, 1 for month and 2 for year.
		D_Month=new Data_Yd_Month(xyear,xmonth,IuserId, hd,1);
		D_Month.start();
		
		String[] ss = strRq.split("-");
		D_Year=new Data_Yd_Year(xyear,IuserId, hd,2);
		D_Year.start();
	}
	
	
	/**
	 * Runs on the main thread, so the adapter and view changes made here are allowed; the loaders
	 * and adapters reach it only through hd.
	 */
	private Handler hd=new Handler(){
		public void handleMessage(Message msg){
			Intent It = new Intent(); 
			switch(msg.what){
			case 1:
				// Reads the result from the current D_Month; if F_GetData has since replaced the
				// loader, the newer loader's data is read.
				xInfo_M=D_Month.getLc();
		        // A new adapter is made on each load and also gets hd, so rows can post messages
		        // back to this handler.
		        Adp_M=new Adp_Yd_Month_A(Ikhbs,xInfo_M, Yd_Stu_View.this,hd);
				Lv.setAdapter(Adp_M);
		        Adp_M.notifyDataSetChanged();
		        Pb.setVisibility(View.GONE);
				break;	
				
			case 2:
				xInfo_Y=D_Year.getLc();
		        Adp_Y=new Adp_Yd_Year_A(xInfo_Y, Yd_Stu_View.this,hd);
		        Pb.setVisibility(View.GONE);
				break;	
				
			// msg.obj must be non-null since its text is passed on as the date; type 0 marks a
			// month entry and type 1 a year entry, with the student id sent as uid.
			case 11:	//跳转到课时明细
				It.setClass(Yd_Stu_View.this,Yd_Lst_MyMx.class);
				It.putExtra("rq", msg.obj.toString());
				It.putExtra("uid", IuserId);
				It.putExtra("type", 0);

				// Request code 0 is used for both cases, and no result handling is shown for it.
				startActivityForResult(It,0);	
				break;
				
			case 12:	//跳转到课时明细
				It.setClass(Yd_Stu_View.this,Yd_Lst_MyMx.class);
				It.putExtra("rq", msg.obj.toString());
				It.putExtra("type", 1);
				It.putExtra("uid", IuserId);
				
				startActivityForResult(It,0);	
				break;
				
			}
		}
	};

	
	
	//显示头像图片
	private void F_ViewTx(String strUrl,ImageView img){
		// Shows a loading picture until the download finishes and a fallback picture on failure;
		// RGB_565 stores 2 bytes per pixel, which is enough for a photo without transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .showImageOnLoading(R.drawable.t_gg_loading7)
	    .showImageOnFail(R.drawable.t_gg_wrong7)
	    .cacheInMemory(true)
	    .cacheOnDisk(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .build();
		
		ImageLoader.getInstance().displayImage(strUrl, img,options);	
	}
	
	//仅选择 月份
	public void showMonPicker( ) {
	    // strRq is read with the "yyyy-MM" pattern to preset the picker on the current selection.
	    Calendar localCalendar = Calendar.getInstance();
	    localCalendar.setTime(DateUtil.strToDate("yyyy-MM",strRq));
	    new MonPickerDialog(
	    	//创建日期时间取对话框  
	    	this   , new DatePickerDialog.OnDateSetListener() {
			//绑定监听器  
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				// 修改日历控件的年，月，日                  
				//这里的year,monthOfyear和dayOfMonth的值与DatePickerDialog控件设置的最新值一致  
				localCalendar.set(Calendar.YEAR, year);  
				// monthOfYear is zero-based like Calendar.MONTH, so it is stored directly here and
				// gets 1 added for xmonth and the label.
				localCalendar.set(Calendar.MONTH, monthOfYear);                  
				xyear=year;
				xmonth=monthOfYear+1;
				xday=dayOfMonth;               
				// 将页面TextView的显示更新为最新时间  
				strRq=DateUtil.clanderTodatetime(localCalendar,"yyyy-MM");
				
				F_IniBtn();
				lblMonth.setText(String.valueOf(year)+"年"+String.valueOf(monthOfYear+1)+"月");
			    lblYear.setText(String.valueOf(year)+"年");
				lblMonth.setTextColor(Color.rgb(0, 198, 251));
				imgMonth.setBackgroundResource(R.drawable.t_bj_sel);
			    
				// Updating xyear, xmonth and strRq before this call is required, because F_GetData
				// builds both loaders from those fields.
				F_GetData();
			}
		},localCalendar.get(Calendar.YEAR),localCalendar.get(Calendar.MONTH),localCalendar.get(Calendar.DAY_OF_MONTH)).show();  
	}

}
