/*
 * Shows a vehicle's mileage records for one chosen month and for that month's year, with a running
 * total. onCreate reads the vehicle id and plate from the launching Intent, sets the period to the
 * current month and calls F_GetData, which starts a month loader and a year loader that report to
 * the handler hd with codes 1 and 2. The month and year labels act as tabs: each swaps the list's
 * adapter and recomputes the total from its own list. Messages 3 and 4 carry a row index in arg1.
 * Message 3 returns that row's date to the caller. Message 4 loads that day's track history, which
 * arrives as message 5 and opens Cl_MyCar_HisView with its statistics.
 */
package com.valroro.mycar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.DateUtil;
import com.valroro.pub.MonPickerDialog;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Cl_Lc_Lst extends Activity{
	private ImageView imgFh;
	private ImageView imgSel;
	private ImageView imgMonth;
	private ImageView imgYear;
	private TextView lblTitle;
	private TextView lblLcHj;
	private TextView lblMonth;
	private TextView lblYear;
	private ListView Lv;
	private ProgressBar Pb;
	
	private Data_Lc_Month D_Month;
	private Data_Lc_Year  D_Year;
	private Adp_Lc_Month Adp_M;
	private Adp_Lc_Year  Adp_Y;
	/**
	 * Both lists start empty, so a tab click before the loaders answer gives a total of 0 instead
	 * of failing on null.
	 */
	private ArrayList<Item_ClLc> xInfo_M=new ArrayList<Item_ClLc>();
	private ArrayList<Item_ClLc> xInfo_Y=new ArrayList<Item_ClLc>();
	
	private String strCph;
	private int Iclid;
	
    public MyApplication AppData;
    private Data_Cl_His D_His;
    
	/**
	 * The selected period; month is kept 1-based (1 to 12), unlike Calendar.MONTH.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;
	/**
	 * Period key in "year-month" form, with no zero padding when built here or by the dialog, so
	 * March gives "Y-3" for year Y; F_GetData builds both queries from it.
	 */
	private String strRq;
	
	private Calendar calendar;
	
	private View V_Rq;
	private AlertDialog Ad;
	private TextView Rq_lblYear_Pre;
	private TextView Rq_lblYear;
	private TextView Rq_lblYear_Add;
	private TextView Rq_lblMonth_Pre;
	private TextView Rq_lblMonth;
	private TextView Rq_lblMonth_Add;
	
	DatePickerDialog datePickerDialog;
	
	private AMapUtils aMapU;
	/**
	 * Scratch total shared by the handler and both tab listeners; each resets it to 0 before
	 * summing.
	 */
	private double D_lc=0;
	/**
	 * The row picked by message 4, kept so that message 5, which arrives only after the history
	 * loader finishes, reads the same row's date.
	 */
	private int Ipos=0;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cl_lc_lst);
		AppData=(MyApplication)this.getApplication();
		
		imgFh=(ImageView)this.findViewById(R.id.Cl_Lc_Lst_ImgFh);
	    imgSel=(ImageView)this.findViewById(R.id.Cl_Lc_Lst_ImgAdd);
	    lblTitle=(TextView)this.findViewById(R.id.Cl_Lc_Lst_txtName);
	    lblMonth=(TextView)this.findViewById(R.id.Cl_Lc_Lst_BtnMonth);
	    lblYear=(TextView)this.findViewById(R.id.Cl_Lc_Lst_BtnYear);
	    imgMonth=(ImageView)this.findViewById(R.id.Cl_Lc_Lst_ImgMonth);
	    imgYear=(ImageView)this.findViewById(R.id.Cl_Lc_Lst_ImgYear);
	    lblLcHj=(TextView)this.findViewById(R.id.Cl_Lc_Lst_lblHj);
	    Lv=(ListView)this.findViewById(R.id.Cl_Lc_Lst_Lv);
	    Pb=(ProgressBar)this.findViewById(R.id.Cl_Lc_Lst_PbRef);
        
	    //设置状态栏完全透明
	    setStatusBarFullTransparent();
        
	    Intent It=this.getIntent();
	    // A missing "id" extra gives 0, which goes straight into the clid filter.
	    Iclid=It.getIntExtra("id", 0);
	    strCph=It.getStringExtra("cph");
	    lblTitle.setText(strCph);
	    
	    this.F_IniBtn();
	    this.lblMonth.setTextColor(Color.rgb(255, 255, 255));
	    this.imgMonth.setBackgroundResource(R.drawable.textview_yj_menu_r);
	    lblLcHj.setText("合计里程:"+"0Km");
	    
	    calendar = Calendar.getInstance(Locale.CHINA);
	    year = calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is 0-based, so it is raised by one to match the 1 to 12 values used by
	    // the labels and the query key.
	    month = calendar.get(Calendar.MONTH); 
	    month++;
	    day = calendar.get(Calendar.DATE);
	    
	    strRq=String.valueOf(year)+"-"+String.valueOf(month);
	    this.lblMonth.setText(String.valueOf(year)+"年"+String.valueOf(month)+"月");
	    this.lblYear.setText(String.valueOf(year)+"年");
	    this.F_GetData();
	    
	    imgFh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			    Cl_Lc_Lst.this.finish();
			}
	    	
	    });
	    
	    imgSel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A fresh picker view is inflated on each tap; the chosen year and month live as
				// Integer tags on the two labels, and their text is display only.
				V_Rq= LayoutInflater.from(Cl_Lc_Lst.this).inflate(R.layout.gg_sel_ny, null);
				
				Rq_lblYear=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY);
				Rq_lblMonth=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM);
				Rq_lblYear_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
				Rq_lblYear_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);
				Rq_lblMonth_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
				Rq_lblMonth_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Pre);
				
				Rq_lblYear.setText(String.valueOf(year)+"年");
				Rq_lblYear.setTag(year);
				Rq_lblMonth.setText(String.valueOf(month)+"月");
				Rq_lblMonth.setTag(month);
				
				Rq_lblYear_Add.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Year steps have no bound in either direction.
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())+1);
						Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
				Rq_lblYear_Pre.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())-1);
						Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
				
				Rq_lblMonth_Add.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						
						// Month is clamped at 12, and values below 10 get a leading zero: tag 8
						// becomes 9 and shows "09月", while tag 11 goes through the clamp branch to
						// 12.
						if (Integer.valueOf(Rq_lblMonth.getTag().toString())+1>=12){
							Rq_lblMonth.setTag(12);
							Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
						}else{
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())+1);
							if (Integer.valueOf(Rq_lblMonth.getTag().toString())<10){
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
						}
					}
				});
				Rq_lblMonth_Pre.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Mirror of the step up: tag 2 becomes 1 through the else branch and shows
						// "01月", while tag 1 would drop to 0 and is clamped back to 1.
						if (Integer.valueOf(Rq_lblMonth.getTag().toString())-1<1){
							Rq_lblMonth.setTag(1);
							Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
						}else{
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())-1);
							if (Integer.valueOf(Rq_lblMonth.getTag().toString())<10){
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
						}
					}
				});
				Ad = new AlertDialog.Builder(Cl_Lc_Lst.this)
				.setTitle("年月选择")
				.setView(V_Rq)
				.setPositiveButton("取消", null).setNegativeButton("确定",new DialogInterface.OnClickListener(){
		    	      //确定按钮
		    	      @Override
		    	      public void onClick(DialogInterface dialog, int which) {
		    	        
		    	    	  // The tags are read here, not the label text, so the display padding
		    	    	  // never reaches strRq.
		    	    	  year=Integer.valueOf(Rq_lblYear.getTag().toString());
		    	    	  month=Integer.valueOf(Rq_lblMonth.getTag().toString());
		    	    	  
		    	    	  
		    	    	  strRq=String.valueOf(year)+"-"+String.valueOf(month);
		    	  	      lblTitle.setText(strCph);
		    	  	      Cl_Lc_Lst.this.F_IniBtn();
		    	          lblMonth.setText(String.valueOf(year)+"年"+String.valueOf(month)+"月");
		    	    	  lblYear.setText(String.valueOf(year)+"年");
		    	    	  lblMonth.setTextColor(Color.rgb(  0,198,251));
		    	    	  imgMonth.setBackgroundResource(R.drawable.t_bj_sel);
		    	    	  Cl_Lc_Lst.this.F_GetData();
		    		  }
		    	      
		    	    }).create();
				
				Ad.show();
			}
	    	
	    });
	    //月
	    lblMonth.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Cl_Lc_Lst.this.F_IniBtn();
	    		Cl_Lc_Lst.this.lblMonth.setTextColor(Color.rgb(  255,255,255));
	    		Cl_Lc_Lst.this.imgMonth.setBackgroundResource(R.drawable.textview_yj_menu_r);
	    		lblLcHj.setText("合计里程:"+"0Km");
	    		// Adp_M stays null until message 1 arrives; the guard only protects the notify
	    		// call.
	    		Lv.setAdapter(Adp_M);
	    		if (Adp_M!=null){
	    			Adp_M.notifyDataSetChanged();
	    		}
	    		 
	    		D_lc=0;
	    		// Each getStrLc value is parsed as a double and summed: rows "12.5" and "7.25"
	    		// show "合计里程:19.75Km". A non-numeric value throws NumberFormatException.
	    		for (int i=0;i<xInfo_M.size();i++){
	    			D_lc=D_lc+Double.valueOf(xInfo_M.get(i).getStrLc());
	    		}
	    		
	    		lblLcHj.setText("合计里程:"+String.format("%.2f", D_lc)+"Km");
			}
	    	
	    });
	    //年
	    lblYear.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Cl_Lc_Lst.this.F_IniBtn();
	    		Cl_Lc_Lst.this.lblYear.setTextColor(Color.rgb(  255,255,255));
	    		Cl_Lc_Lst.this.imgYear.setBackgroundResource(R.drawable.textview_yj_menu_r);
	    		lblLcHj.setText("合计里程:"+"0Km");
	    		// Adp_Y is built only in message 2, so this click is where the year list is first
	    		// attached.
	    		Lv.setAdapter(Adp_Y);
	    		if (Adp_Y!=null){
	    			Adp_Y.notifyDataSetChanged();
	    		}
	    		 
	    		D_lc=0;
	    		for (int i=0;i<xInfo_Y.size();i++){
	    			D_lc=D_lc+Double.valueOf(xInfo_Y.get(i).getStrLc());
	    		}
	    		
	    		lblLcHj.setText("合计里程:"+String.format("%.2f", D_lc)+"Km");
			}
	    	
	    });
	}

	private  Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// One Intent is created per message; only cases 3 and 5 fill it and use it.
			Intent It=new Intent();
			
			switch (msg.what){
			    case 1:
			    	// The month loader has finished: its rows replace xInfo_M, and the new adapter
			    	// is given hd so that row actions come back here as 3 or 4.
			    	xInfo_M=D_Month.getLc();
			    	Adp_M=new Adp_Lc_Month(xInfo_M, Cl_Lc_Lst.this, hd);
			    	Lv.setAdapter(Adp_M);
		    		Adp_M.notifyDataSetChanged();
		    		Pb.setVisibility(View.GONE);
		    		D_lc=0;
		    		for (int i=0;i<xInfo_M.size();i++){
		    			D_lc=D_lc+Double.valueOf(xInfo_M.get(i).getStrLc());
		    		}
		    		
		    		lblLcHj.setText("合计里程:"+String.format("%.2f", D_lc)+"Km");
		    		Pb.setVisibility(View.GONE);
			    	break;
			    case 2:
			    	// The year adapter is built but not attached, so the month list on screen
			    	// stays in place until the year tab is tapped.
			    	xInfo_Y=D_Year.getLc();
			    	Adp_Y=new Adp_Lc_Year(xInfo_Y, Cl_Lc_Lst.this, hd);
			    	Pb.setVisibility(View.GONE);
			    	break;
			    case 3:
				     //点击某项里程
			    	 Ipos=msg.arg1;
				     // The caller receives the plate, type 1 and the row's date with result code
				     // 141, and then this screen closes.
				     It.putExtra("jkdx", strCph);
				     It.putExtra("jklx", 1);//1车牌
				     It.putExtra("rq", xInfo_M.get(Ipos).getStrRq());
				     
				     Cl_Lc_Lst.this.setResult(141, It);
				     Cl_Lc_Lst.this.finish();
				     
			    	 break;
			    case 4:
			    	 //点击某项里程
			    	 Ipos=msg.arg1;
		        	 // Only the text before the first space is used as the day, so the query
		        	 // always spans that whole day from 00:00:00 to 23:59:59.
		        	 String[] strA=xInfo_M.get(Ipos).getStrRq().split(" ");
		        	 
				     // The user id comes from the first entry of AppData.getP_MyInfo(); an empty
				     // list there throws IndexOutOfBoundsException. The reply comes back as
				     // message 5.
				     D_His =new Data_Cl_His(Cl_Lc_Lst.this, hd, 5, strCph, strA[0],"00:00:00", "23:59:59", AppData.getP_MyInfo().get(0).getIUserId(), 10, 10);
				     D_His.start();		
			    	 
			    	 break;
			    case 5:
			    	 double dgls=0;
		             // Distance is summed over consecutive point pairs, so n points give n-1
		             // segments. calculateLineDistance returns meters: segments of 1200 and 800
		             // give "2.0Km", and a single point gives "0.0Km".
		             if (D_His.GetClDataHis().size()>0){
		     			  //计算里程
		     			  for (int i_zl=0;i_zl<D_His.GetClDataHis().size();i_zl++){	     		    			
		     		          if (i_zl<D_His.GetClDataHis().size()-1){
		     		        	  dgls=dgls+AMapUtils.calculateLineDistance(D_His.GetClDataHis().get(i_zl), D_His.GetClDataHis().get(i_zl+1));
		     		          }
		     			  }
		     			  
		     			  It.putExtra("ch", strCph);
		     			  It.putExtra("qssj", xInfo_M.get(Ipos).getStrRq()+" 00:00:00");
		     			  It.putExtra("jssj", xInfo_M.get(Ipos).getStrRq()+" 23:59:59");
		     			  It.putExtra("gls", String.format("%.1f", dgls/1000)+"Km");
		     			  It.putExtra("zxssj",D_His.getStrZxsSj());
		     			  It.putExtra("zjtsj",D_His.getStrZjtSj());
		     			  It.putExtra("zgsd",D_His.getIZgsd());
		     			  It.putExtra("pjsd",D_His.getIpjsd());
		     			  It.putExtra("zghb",D_His.getIzghb());
		     			  It.putExtra("zdhb",D_His.getIzdhb());
		     			  It.putExtra("pjhb",D_His.getIpjhb());
		     			  It.putStringArrayListExtra("jt", D_His.GetHisTlTim());
		     			  It.putStringArrayListExtra("sd", D_His.getHisSdTim());
		     			  // Opens the history view with the day's time range, its statistics and
		     			  // the two time-series lists.
		     			  It.setClass(Cl_Lc_Lst.this, Cl_MyCar_HisView.class);
		     			  Cl_Lc_Lst.this.startActivityForResult(It, 1);
		     	      }else{
		     	    	 // With no track points no screen opens; only this toast informs the user.
		     	    	 Toast.makeText(Cl_Lc_Lst.this, "此车辆当天没有行驶轨迹,而无法进行分析!", Toast.LENGTH_LONG).show();
		     	      }
			    	 break;
			}	 
		}
	};

	/**
	 * Puts both tabs back in the unselected look. Callers highlight one tab afterwards, so this
	 * must run first or it would overwrite that highlight.
	 */
	private void F_IniBtn(){
	    this.lblMonth.setTextColor(Color.rgb(  148,225,255));
	    this.lblYear.setTextColor(Color.rgb(  148,225,255));
	    this.imgYear.setBackgroundColor(Color.TRANSPARENT);
	    this.imgMonth.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * Each call replaces D_Month and D_Year, the objects the handler reads in cases 1 and 2.
	 */
	private void F_GetData(){
		 //获取月里程
		 Pb.setVisibility(View.VISIBLE);
		 // Matches rows whose rq falls in the same month as day 1 of strRq: "Y-3" becomes the date
		 // 'Y-3-1'.
		 String strWhe=" and DateDiff(month, rq,'"+strRq+"-1') = 0 " +
		 		" and clid=" + String.valueOf(Iclid);
		 

		 
		 D_Month =new Data_Lc_Month(Cl_Lc_Lst.this, strWhe, hd, 1);
		 D_Month.start();
		 // The year part before "-" feeds the year filter, so both lists always refer to the same
		 // year.
		 String[] strA=strRq.split("-");
		 
		 //获取年里程
		 strWhe=" and xyeaar='"+strA[0]+"' and clid=" + String.valueOf(Iclid);
		 D_Year =new Data_Lc_Year(Cl_Lc_Lst.this, strWhe, hd, 2);
		 D_Year.start();
	}
	
	/**
	 * This month picker starts from strRq, parsed as "yyyy-MM". DatePicker months are 0-based, so
	 * the label shows m+1 while localCalendar takes m directly. DateUtil then writes strRq back as
	 * "yyyy-MM", and the data is reloaded as in the dialog's confirm.
	 */
	public void showMonPicker() {
		    final Calendar localCalendar = Calendar.getInstance();
		    localCalendar.setTime(DateUtil.strToDate("yyyy-MM", strRq));
		    // These locals shadow the fields of the same names, so this picker never updates the
		    // year and month fields that the custom dialog opens with.
		    int year = localCalendar.get(Calendar.YEAR);
		    int month = localCalendar.get(Calendar.MONTH);
		    int day = localCalendar.get(Calendar.DAY_OF_MONTH);
		    MonPickerDialog localMonPickerDialog = new MonPickerDialog(this,
		            new DatePickerDialog.OnDateSetListener() {
		                public void onDateSet(DatePicker view, int year,int m, int dayOfMonth) {
		                    localCalendar.set(Calendar.YEAR, year);
		                    localCalendar.set(Calendar.MONTH, m);
		                    strRq=DateUtil.clanderTodatetime(localCalendar, "yyyy-MM");
		                    
		                    lblTitle.setText(strCph);
		                    Cl_Lc_Lst.this.F_IniBtn();
		                    lblMonth.setText(String.valueOf(year)+"年"+String.valueOf(m+1)+"月");
		            	    lblYear.setText(String.valueOf(year)+"年");
		            	    lblMonth.setTextColor(Color.rgb(  0,198,251));
		            	    imgMonth.setBackgroundResource(R.drawable.t_bj_sel);
		            	    Cl_Lc_Lst.this.F_GetData();
		                }
		            }, year, month, day);
		    localMonPickerDialog.show();
	}

	/**
     * 设置状态栏完全透明
     */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setStatusBarFullTransparent() {
		// From Lollipop on, content is laid out under the status bar and the bar is painted
		// transparent. KitKat can only set the translucent flag, and older versions are left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 以上变透明
			Window window = getWindow();
			//清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			//允许绘制状态栏背景
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏颜色
			window.setStatusBarColor(Color.TRANSPARENT);
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}
	 
}
