/*
 * Shows a paged, pull-to-refresh list of the current user's referrals with a referral count in the
 * title, optionally narrowed to one year and month. F_Ref starts a list loader and a count loader
 * with the current filter and page, handing each mHandler and a reply code; mHandler's cases then
 * fill or extend the adapter's list, set the title and clear the busy flag. Pulling down reloads
 * an unfiltered page 1, scrolling to the end asks for the next page, and the date icon opens a
 * year/month dialog that sets the filter and reloads from page 1.
 */
package com.valroro.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.DateUtil;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MonPickerDialog;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class User_TjrLst extends Activity{

	private TextView txtTitle;
	private Calendar calendar;
	/**
	 * strRq holds "year-month" without zero padding, while strYear and strMonth are the filter
	 * passed to both loaders; empty strings make case 2 show the overall total in the title.
	 */
	private String strRq,strYear="",strMonth="";
	private View V_Rq;
	private AlertDialog Ad;
	private TextView Rq_lblYear,Rq_lblYear_Pre,Rq_lblYear_Add;
	private TextView Rq_lblMonth,Rq_lblMonth_Pre,Rq_lblMonth_Add;
	/**
	 * Current date, with month 1-based; the dialog starts from year and month and writes them back
	 * when applied.
	 */
	private int year = 0;  
	private int month = 0;  
	private int day = 0; 
	private ImageView btnFh,btnAdd;
	private RefreshListView Lst;
	/**
	 * Ipage is the page being requested, and Isize is the size of the last batch, compared with 20
	 * to decide whether more pages exist.
	 */
	private int Itype=0,Ipos,Iid,Isize;
	public int Ipage =0,Isearch=0;
	private ImageView imgRq;
	
	/**
	 * XlInfo is the list the adapter shows; XlInfo_tmp gathers the pages loaded so far so XlInfo
	 * can be rebuilt from it.
	 */
	private ArrayList<Item_Tjr> XlInfo = new ArrayList<Item_Tjr>();
	private ArrayList<Item_Tjr> XlInfo_tmp = new ArrayList<Item_Tjr>();
	private Adp_UserTjr_Lst Adp;
	/**
	 * I_load is a busy flag: 1 blocks new loads until a result or failure case sets it back to 0.
	 */
	public int I_load,I_Ms;
	/**
	 * isPos true means the next case 1 reply builds a new adapter; B_Load true means the last
	 * batch was not exactly 20, so loading more is refused.
	 */
	public boolean isPos;
	public boolean B_Load;
	public MyApplication AppData;
	
	private Data_GetUserTjr D_Lst;
	private Data_GetUserTjrSl D_Sl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tjr_lst);
		this.AppData=(MyApplication) this.getApplication();
		this.isPos=true;
		this.setStatusBarFullTransparent();
		this.txtTitle=(TextView)findViewById(R.id.User_Tj_Lst_lblTitle);
		
		this.btnFh = (ImageView)findViewById(R.id.User_Tj_Lst_ImgFh);
		this.Lst=(RefreshListView)findViewById(R.id.User_Tj_Lst_Lv);
		this.imgRq=(ImageView)findViewById(R.id.User_Tj_Lst_lblRq);
		calendar = Calendar.getInstance(Locale.CHINA);
		year = this.calendar.get(Calendar.YEAR);      
		// Calendar.MONTH is 0-based, so index 2 becomes month 3.
		month = this.calendar.get(Calendar.MONTH)+1;      
		day = this.calendar.get(Calendar.DATE);
		strRq=String.valueOf(year) + "-" + String.valueOf(month);
		this.imgRq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				V_Rq = LayoutInflater.from(User_TjrLst.this).inflate(
						R.layout.gg_sel_ny, null);// 年月选择界面
				Rq_lblYear=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY);
				Rq_lblMonth=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM);
				Rq_lblYear_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Add);
				Rq_lblYear_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblY_Pre);
				Rq_lblMonth_Add=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Add);
				Rq_lblMonth_Pre=(TextView)V_Rq.findViewById(R.id.Gg_Sel_Ny_lblM_Pre);
				
				// Each label's tag holds the plain int, and its text is only the display, so the
				// arrow handlers read and write the tag.
				Rq_lblYear.setText(String.valueOf(year) + "年");
				Rq_lblYear.setTag(year);
				Rq_lblMonth.setText(String.valueOf(month) + "月");
				Rq_lblMonth.setTag(month);
				Rq_lblYear_Add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())+1);
						Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
				Rq_lblYear_Pre.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Rq_lblYear.setTag(Integer.valueOf(Rq_lblYear.getTag().toString())-1);
						Rq_lblYear.setText(Rq_lblYear.getTag().toString()+"年");
					}
				});
				Rq_lblMonth_Add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Month is capped at 12: from 11 or 12 the tag becomes 12; otherwise it
						// rises by one, e.g. 8 becomes 9 and shows "09月".
						if(Integer.valueOf(Rq_lblMonth.getTag().toString())+1>=12)
						{
							Rq_lblMonth.setTag(12);
							Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
						}else{
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())+1);
							if(Integer.valueOf(Rq_lblMonth.getTag().toString())<10)
							{
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
							
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
						}
					}
				});
				Rq_lblMonth_Pre.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Month is floored at 1: from 1 it stays 1 and shows "01月"; otherwise 10
						// becomes 9 and shows "09月".
						if(Integer.valueOf(Rq_lblMonth.getTag().toString())-1<1)
						{
							Rq_lblMonth.setTag(1);
							Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
						}else{
							Rq_lblMonth.setTag(Integer.valueOf(Rq_lblMonth.getTag().toString())-1);
							if(Integer.valueOf(Rq_lblMonth.getTag().toString())<10)
							{
								Rq_lblMonth.setText("0"+Rq_lblMonth.getTag().toString()+"月");
							}else{
							
								Rq_lblMonth.setText(Rq_lblMonth.getTag().toString()+"月");
							}
						}
					}
				});
				// The positive button has a null listener and only closes the dialog; the negative
				// button applies the chosen year and month.
				Ad = new AlertDialog.Builder(User_TjrLst.this)
						.setTitle("年月选择").setView(V_Rq)
						.setPositiveButton("取消", null)
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								year= Integer.valueOf(Rq_lblYear.getTag().toString());
								month= Integer.valueOf(Rq_lblMonth.getTag().toString());
								strRq=String.valueOf(year) + "-" + String.valueOf(month);
								txtTitle.setText(strRq);
								strYear=String.valueOf(year);
								strMonth=String.valueOf(month);
								// The old rows are cleared and shown empty at once, and isPos is
								// set so the case 1 reply for page 1 builds a fresh adapter.
								XlInfo.clear();
								if(Adp!=null)
								{
									Adp.notifyDataSetChanged();
								}
								Ipage=1;
								isPos=true;
								F_Ref();
							}
						}).create();
				Ad.show();
			}
			
		});
		
		this.btnFh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				User_TjrLst.this.finish();
			}
		});
	
	
	// Both list callbacks post to mHandler, so paging and refresh follow the same busy and
	// end-of-data checks as the loader replies.
	this.Lst.setOnRefreshListener(new OnRefreshListener()
	{
		@Override
		public void onLoadingMore()
		{
			Message message =new Message();
			message.what=20;
			mHandler.sendMessage(message);
		}
		@Override
		public void onDownPullRefresh() 
		{
			Message message = new Message();
			message.what = 30;
			mHandler.sendMessage(message);
		}
	});
	//---------------------加载列表信息-----------------------
	this.Ipage=1;
	this.F_Ref();
	}
	
	public Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// Count reply: D_Sl must already hold its result, since the count is read from it
				// here.
				case 2:	
					if(strYear.equals(""))
					{
						txtTitle.setText( "您总共推荐"+String.valueOf(D_Sl.getIGzSl())+"人");
					}else{
						txtTitle.setText(strYear+"年"+strMonth+"月"+",共推荐"+String.valueOf(D_Sl.getIGzSl())+"人");
					}
					break;
				case 20:
					// Next page is requested only when nothing is loading and the last batch was
					// full; F_Ref then uses reply code 26 because Ipage is above 1.
					if(I_load==0){
						if(B_Load==false)
						{
							I_Ms=1;
							Ipage=Ipage+1;
							F_Ref();	
						}else{
							Toast.makeText(User_TjrLst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load=0;
						}
					}else{
						Toast.makeText(User_TjrLst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
						Lst.hideFooterView();
					}
					break;
				case 25:
					// Replaces the whole list with this batch; an empty batch leaves the shown
					// rows and the previous Isize as they were.
					if(D_Lst.getArrTjr().size()>0)
					{
						Isize=D_Lst.getArrTjr().size();
						XlInfo_tmp=D_Lst.getArrTjr();
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					if(Isize==20)
					{
						B_Load=false;
					}else{
						B_Load=true;
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load=0;
					break;
					case 26://-------------------------------加载更多数据------------------------------------------------------
					// Append reply: each new entry is added to XlInfo_tmp, then XlInfo is rebuilt
					// from it so the adapter sees every page in order.
					if(B_Load==true)
					{
						Toast.makeText(User_TjrLst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
					}else{
						if(D_Lst.getArrTjr().size()>0)
						{
							Isize=D_Lst.getArrTjr().size();
							
							for(int intZ = 0;intZ<Isize;intZ++)
							{
								XlInfo_tmp.add(D_Lst.getArrTjr().get(intZ));
							
							}
							XlInfo.clear();
							XlInfo.addAll(XlInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						// A batch of 20 keeps paging open; a batch of 13 sets B_Load and ends it.
						if(Isize==20)
						{
							B_Load=false;
						}else{
							B_Load=true;
						}
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load=0;
					break;	
				case 1: // 显示列表				
					if(D_Lst.getArrTjr().size()>0)
					{
						// Only the first reply after a reset attaches a new adapter over XlInfo;
						// later case 1 replies leave the list as it is.
						if(isPos){
							XlInfo.clear();
							Isize=D_Lst.getArrTjr().size();
							XlInfo_tmp = D_Lst.getArrTjr();
							XlInfo.addAll(XlInfo_tmp);
							Adp = new Adp_UserTjr_Lst(XlInfo,User_TjrLst.this, mHandler);
							Adp.notifyDataSetChanged();			
							Lst.setAdapter(Adp);							
							isPos=false;
						}				
						
						if(Isize==20)
						{
							B_Load=false;
						}else{
							B_Load=true;
						}
					}else{
						Toast.makeText(User_TjrLst.this, "没有数据可加载!", Toast.LENGTH_LONG).show();
					}	
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
					break;					
				case 30://-------------------------------下拉刷新数据------------------------------------------------------
					// Pull-down clears the year/month filter and goes back to page 1; I_load is
					// set before F_Ref so a second pull or scroll is refused until a reply resets
					// it.
					if(I_load == 0){
						
							Ipage=1;
							I_load = 1;						
							isPos=true;
							strYear="";
							strMonth="";
							F_Ref();
							I_Ms=0;
						
					}else{
						Toast.makeText(User_TjrLst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}				
					break;			
				case 100:
					Toast.makeText(User_TjrLst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
					break;
				// Read failure: the header is hidden and I_load reset so a later pull or scroll
				// can try again.
				case 99:
					Toast.makeText(User_TjrLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					I_load = 0;
					break;
			}
			super.handleMessage(msg);
		}
	};
	  @TargetApi(Build.VERSION_CODES.KITKAT)
	    @SuppressLint("NewApi")
	    protected void setStatusBarFullTransparent() {
	        //如果系统API>=21(Android5.0)
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	            window.getDecorView().setSystemUiVisibility(option);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			/* 如果系统API>=19(Android4.4)且小于21(Android5.0) */
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
	    }
			
		     //----------------------------------加载界面信息----------------------
		private void F_Ref(){
			//--------------------获取列表信息-------------------------------	
				D_Lst= new Data_GetUserTjr((int)(AppData.getP_MyInfo().get(0).getIUserId()),Ipage,strYear,strMonth,mHandler,Ipage>1?26:1);
				D_Lst.start();
				//----------------获取数量-----------------------------
				D_Sl= new Data_GetUserTjrSl(AppData.getP_MyInfo().get(0).getIUserId(),strYear,strMonth,mHandler,2);
				D_Sl.start();
		}
		 /**
		  * Another month filter. monthOfYear here is 0 based, so 1 is added and strMonth gets 3 for
		  * March, as in the dialog above. Ipage is reset to 1 before F_Ref runs.
		  */
		 public void showMonPicker() {
		        // The picker's start date comes from parsing strRq with the "yyyy-MM" pattern;
		        // only strYear and strMonth are changed when a date is set, and year, month and
		        // strRq are left alone.
		        Calendar localCalendar = Calendar.getInstance();
		        localCalendar.setTime(DateUtil.strToDate("yyyy-MM", strRq));
		        new MonPickerDialog(this,
		                new DatePickerDialog.OnDateSetListener() {
		                    @Override
		                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		                    	localCalendar.set(Calendar.YEAR, year);
		                        localCalendar.set(Calendar.MONTH, monthOfYear);
		                        strYear=String.valueOf(year);
		                        strMonth=String.valueOf(monthOfYear+1);
		                        XlInfo.clear();
		                        if(Adp!=null)
		                        {
		        				Adp.notifyDataSetChanged();
		                        }
		                        Ipage=1;
		                        isPos=true;
		                        F_Ref();
		                    }
		                }, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH)).show();
		    }
}
