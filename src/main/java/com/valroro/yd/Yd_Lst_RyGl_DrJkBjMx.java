/*
 * Shows one day's health alarm records in four tabbed lists (temperature, heart rate, blood
 * pressure, other), each with its own list, adapter, loader, page counter, last page size and
 * exhausted flag. F_GetData starts a Data_JkGl_Lst_QyDrJkBj loader with the handler hd and a
 * message code. The handler cases with those codes read the rows through getLc() and rebuild or
 * extend the matching list. Pull-down resets a tab's page to 1 and goes through codes 30 and 27,
 * pull-up advances the page and goes through codes 20 and 28. Isearch, Itmp and Isel tie each
 * reply to its tab, and I_load marks a refresh in flight.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.clgxgl.Data_QyUserSearCh;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Tab index 0 to 3 maps to the R, Z, Y and Xq field sets, and to loader type Ilx+1 (1 to 4) in
 * F_GetData.
 */
public class Yd_Lst_RyGl_DrJkBjMx extends Activity{//当天健康报警明细
	public MyApplication AppData;	
	private ImageView imgFh,imgAdd,imgHelp,imgR,imgZ,imgY,imgXq;
	private TextView lblTitle,lblR,lblZ,lblY,lblXq;
	private RefreshListView Lv;	
	/**
	 * Rows shown per tab; the handler either replaces the reference with a loader's list (codes 1
	 * to 4 and 27) or appends to it (code 28).
	 */
	private ArrayList<Item_JkGl> xInfo_R=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Z=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Y=new ArrayList<Item_JkGl>();
	private ArrayList<Item_JkGl> xInfo_Xq=new ArrayList<Item_JkGl>();
	private Adp_JkGl_Tw_A Adp_R,Adp_Z;
	private Adp_JkGl_Xy_A Adp_Y;
	private Adp_JkGl_Qt_A Adp_Xq;
	private Data_JkGl_Lst_QyDrJkBj D_R, D_Z,D_Y,D_Xq;
	/**
	 * Isize holds the row count of the last page received; exactly 20 means a full page, so
	 * another may exist. Ipage is the 1-based page sent with the next request.
	 */
	private int IsizeR=0,IsizeZ=0,IsizeY=0,IsizeXq=0,IpageR=1,IpageZ=1,IpageY=1,IpageXq=1;	
	/**
	 * True once a tab has received a page with fewer than 20 rows, which blocks further load-more
	 * requests for that tab.
	 */
	public boolean B_LoadR,B_LoadZ,B_LoadY,B_LoadXq;
	public int I_Ms;
	/**
	 * Date string sent with every request, built as year-month-day without zero padding, so month
	 * 3 and day 5 end in "-3-5".
	 */
	private String strRq="",strJcSj="";		
	private Calendar calendar;
	private int Iyear,Imonth,Iday;	
	/**
	 * Isel records the tab of the pending load-more (code 28) and Itmp the tab of the pending
	 * refresh (code 27), because the reply handler does not learn the tab from the message itself.
	 */
	private int Ipos=0,Isel=0,Itmp=0;	
	private View View_DateTime;
	private DatePicker datePicker;  
	private TimePicker timePicker;
	private EditText txtSg, txtTz, txtSm;  
	private TextView lblSg, lblSgDw, lblJcSj;
	private boolean isPos;
	/**
	 * Isearch is the tab currently on screen; I_load is 1 from a refresh request until its reply
	 * or a failure, and load-more refuses to start while it is set.
	 */
	private int Isearch=0, I_load=0,Iuserid=0; 
	private AlertDialog Ada,Adb; 
	private AlertDialog Ad;
	private Data_QyUserSearCh D_GxS;
	private View Vadd;
	
	/**
	 * Only updates the stored date; nothing is refetched here, the new strRq is used by the next
	 * F_GetData call.
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {  
        @Override  
        public void onDateSet(DatePicker view, int year, int monthOfYear,  
                int dayOfMonth) {  
        	Iyear=year;
        	// DatePicker months are 0-based, so one is added to keep Imonth 1-based as onCreate
        	// sets it.
        	Imonth=monthOfYear+1;
        	Iday=dayOfMonth;      	
        	strRq=String.valueOf(year)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(dayOfMonth);       
        }  
    }; 

	
    /**
     * Created on the UI thread, so loader replies posted to it run here and can touch the list
     * view and adapters.
     */
    private Handler hd = new Handler()
    {
		public void handleMessage(Message msg)
		{	
			Intent it=new Intent();
			switch (msg.what)
			{						
				// Codes 1 to 4 are first-page replies for tabs 0 to 3 from a tab click or
				// onCreate. They install the list and adapter but leave Isize and the exhausted
				// flag untouched.
				case 1:
					xInfo_R.clear();
					xInfo_R=D_R.getLc();
					Adp_R=new Adp_JkGl_Tw_A(xInfo_R,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					break;	
				case 2:
					xInfo_Z.clear();
					xInfo_Z=D_Z.getLc();
					Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					break;
				case 3:
					xInfo_Y.clear();
					xInfo_Y=D_Y.getLc();
					Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					break;
				case 4:
					xInfo_Xq.clear();
					xInfo_Xq=D_Xq.getLc();
					Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					break;
				// Load-more request posted by onLoadingMore after the visible tab's page was
				// already incremented.
				case 20:					
					switch(Isearch)
					{
					case 0:
						if(I_load==0)
			    		{
							// A tab that is not exhausted fetches the advanced page with reply
							// code 28. An exhausted one only hides the spinners, and its page
							// stays advanced.
							if(B_LoadR==false)
				    		{
				    			I_Ms=1;							
								F_GetData(0,28);
				    		}
				    		else
				    		{
				    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
				    			Lv.hideHeaderView();
				    			Lv.hideFooterView();
				    			I_load=0;
				    		}
			    		}
						else
				    	{
				    		// A refresh is running, so this load-more is dropped and the page
				    		// increment from onLoadingMore is undone to keep the counter on the
				    		// last page actually shown.
				    		Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				    		IpageR--;
				    		Lv.hideHeaderView();
			    			Lv.hideFooterView();
				    	}	
						break;					
					case 1:
						if(I_load==0)
			    		{
							if(B_LoadZ==false)
				    		{
				    			I_Ms=1;								
				    			F_GetData(1,28);
				    		}
				    		else
				    		{
				    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
				    			Lv.hideHeaderView();
				    			Lv.hideFooterView();
				    			I_load=0;
				    		}
			    		}
						else
				    	{
				    		Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				    		IpageZ--;
				    		Lv.hideHeaderView();
			    			Lv.hideFooterView();
				    	}		
						break;
					case 2:
						if(I_load==0)
			    		{
							if(B_LoadY==false)
				    		{
				    			I_Ms=1;								
				    			F_GetData(2,28);
				    		}
				    		else
				    		{
				    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
				    			Lv.hideHeaderView();
				    			Lv.hideFooterView();
				    			I_load=0;
				    		}
			    		}
						else
				    	{
				    		Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				    		IpageY--;
				    		Lv.hideHeaderView();
			    			Lv.hideFooterView();
				    	}	
						break;
					case 3:
						if(I_load==0)
			    		{
							if(B_LoadXq==false)
				    		{
				    			I_Ms=1;								
				    			F_GetData(3,28);
				    		}
				    		else
				    		{
				    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
				    			Lv.hideHeaderView();
				    			Lv.hideFooterView();
				    			I_load=0;
				    		}
			    		}
						else
				    	{
				    		Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				    		IpageXq--;
				    		Lv.hideHeaderView();
			    			Lv.hideFooterView();
				    	}	
						break;
					}
					break;	
				// Failure reply; clears I_load so both refresh and load-more are accepted again.
				case 215:
					Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据读取失败!", Toast.LENGTH_LONG).show();
					Lv.hideHeaderView();
					Lv.hideFooterView();
					I_load=0;
					break;
				// Refresh result, which replaces the requesting tab's list with page 1.
				case 27:
					// Itmp, not Isearch, picks the tab, since the user may have switched tabs
					// while the refresh was running.
					switch(Itmp)
					{
					case 0:
						// An empty result replaces the old list and the Isize value as well, so
						// the exhausted flag is decided by this reply.
						if(D_R.getLc()!=null)
						{
							IsizeR=D_R.getLc().size();							
							xInfo_R=D_R.getLc();								
							Adp_R=new Adp_JkGl_Tw_A(xInfo_R,Yd_Lst_RyGl_DrJkBjMx.this,hd);
							Adp_R.notifyDataSetChanged();
							// The list and adapter are updated even for a hidden tab, but the view
							// only switches adapters when that tab is still the one shown.
							if(Itmp==Isearch) Lv.setAdapter(Adp_R);
						}
						// Example: a reply of 20 rows keeps load-more enabled, one of 13 rows
						// marks the tab exhausted.
						if(IsizeR==20)
						{
							B_LoadR=false;
						}
						else
						{
							B_LoadR=true;						
						}
						break;
					case 1:
						if(D_Z.getLc()!=null)
						{
							IsizeZ=D_Z.getLc().size();								
							xInfo_Z=D_Z.getLc();							
							Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z,Yd_Lst_RyGl_DrJkBjMx.this,hd);
							Adp_Z.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Z);
						}
						if(IsizeZ==20)
						{
							B_LoadZ=false;
						}
						else
						{
							B_LoadZ=true;						
						}						
						break;
					case 2:
						if(D_Y.getLc()!=null)
						{
							IsizeY=D_Y.getLc().size();								
							xInfo_Y=D_Y.getLc();								
							Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y,Yd_Lst_RyGl_DrJkBjMx.this,hd);
							Adp_Y.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Y);
						}
						if(IsizeY==20)
						{
							B_LoadY=false;
						}
						else
						{
							B_LoadY=true;						
						}						
						break;
					case 3:
						if(D_Xq.getLc()!=null)
						{
							IsizeXq=D_Xq.getLc().size();								
							xInfo_Xq=D_Xq.getLc();								
							Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq,Yd_Lst_RyGl_DrJkBjMx.this,hd);
							Adp_Xq.notifyDataSetChanged();
							if(Itmp==Isearch) Lv.setAdapter(Adp_Xq);
						}
						if(IsizeXq==20)
						{
							B_LoadXq=false;
						}
						else
						{
							B_LoadXq=true;						
						}						
						break;
					}
					// Runs for every tab so the refresh spinner always closes and the busy mark is
					// cleared.
					Lv.hideHeaderView();
	    			Lv.hideFooterView();
	    			I_load=0;					
					break;
				case 28:
					// Isel, set when the load-more was started, names the tab whose list grows.
					switch(Isel)
					{
					case 0:
						if(B_LoadR==true)
			    		{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();    			
			    		}
						else
						{					
							// Rows are appended to the existing list, and notifying the current
							// adapter redraws it without resetting the scroll position. Example:
							// 20 shown rows plus a reply of 7 give 27 rows, and the tab is then
							// marked exhausted.
							if(D_R.getLc().size()>0)
							{
								IsizeR=D_R.getLc().size();																			
								for(int m=0;m<IsizeR;m++)
								{
									xInfo_R.add(D_R.getLc().get(m));	
								}				
								Adp_R.notifyDataSetChanged();							
							}												
							if(IsizeR==20)
							{
								B_LoadR=false;
							}
							else
							{
								B_LoadR=true;							
							}
						}	
						Lv.hideHeaderView();
		    			Lv.hideFooterView();
		    			I_load=0;
						break;
					case 1:
						if(B_LoadZ==true)
			    		{
			    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
			    		}
			    		else
			    		{
			    			if(D_Z.getLc().size()>0)
							{
				    			IsizeZ=D_Z.getLc().size();																			
								for(int m=0;m<IsizeZ;m++)
								{
									xInfo_Z.add(D_Z.getLc().get(m));	
								}				
								Adp_Z.notifyDataSetChanged();							
							}	
							if(IsizeZ==20)
							{
								B_LoadZ=false;
							}
							else
							{
								B_LoadZ=true;							
							}
			    		}
			    		Lv.hideHeaderView();
		    			Lv.hideFooterView();
		    			I_load=0;
						break;
					case 2:
						if(B_LoadY==true)
			    		{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();    			
			    		}
			    		else
			    		{
			    			if(D_Y.getLc().size()>0)
							{
								IsizeY=D_Y.getLc().size();																			
								for(int m=0;m<IsizeY;m++)
								{
									xInfo_Y.add(D_Y.getLc().get(m));	
								}				
								Adp_Y.notifyDataSetChanged();							
							}	
							if(IsizeY==20)
							{
								B_LoadY=false;
							}
							else
							{
								B_LoadY=true;							
							}
			    		}
			    		Lv.hideHeaderView();
		    			Lv.hideFooterView();
		    			I_load=0;
						break;
					case 3:
						if(B_LoadXq==true)
			    		{
			    			Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
			    		}
			    		else
			    		{
			    			if(D_Xq.getLc().size()>0)
							{				    			
								IsizeXq=D_Xq.getLc().size();																			
								for(int m=0;m<IsizeXq;m++)
								{
									xInfo_Xq.add(D_Xq.getLc().get(m));	
								}				
								Adp_Xq.notifyDataSetChanged();							
							}		
							if(IsizeXq==20)
							{
								B_LoadXq=false;
							}
							else
							{
								B_LoadXq=true;							
							}
			    		}
			    		Lv.hideHeaderView();
		    			Lv.hideFooterView();
		    			I_load=0;
						break;
					}
					break;
				// Refresh request for the visible tab. I_load is set before the loader starts, so
				// a second pull or a load-more during the request is refused.
				case 30://刷新
					switch(Isearch)
					{
					case 0:
						if(I_load==0)
			            {
							I_load=1;
							isPos=true;				
							// Reply code 27 makes F_GetData record this tab in Itmp, so the result
							// lands in the right list.
							F_GetData(0,27);
							I_Ms=0;							
			            }
						else
						{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();						
						}
						break;
					case 1:
						if(I_load==0)
			            {
							I_load=1;
							isPos=true;				
							F_GetData(1,27);
							I_Ms=0;							
			            }
						else
						{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();						
						}
						break;
					case 2:
						if(I_load==0)
			            {
							I_load=1;
							isPos=true;				
							F_GetData(2,27);
							I_Ms=0;							
			            }
						else
						{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();						
						}
						break;
					case 3:
						if(I_load==0)
			            {
							I_load=1;
							isPos=true;				
							F_GetData(3,27);
							I_Ms=0;							
			            }
						else
						{
							Toast.makeText(Yd_Lst_RyGl_DrJkBjMx.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();						
						}
						break;
					}	
					break;	
				// Resets the visible tab to page 1 and then follows the same path as a pull-down
				// by posting code 30.
				case 39:
					Message msg1 = new Message();
					switch(Isearch)
					{
					case 0:
						IpageR=1;
						break;
					case 1:
						IpageZ=1;
						break;
					case 2:
						IpageY=1;
						break;
					case 3:
						IpageXq=1;
						break;
					}
					msg1.what =30;
	            	hd.sendMessage(msg1);			
					break;
			}
		}
    };
	
	/**
	 * Sets up the views and today's date, opens on tab 0 with its first page, and wires the tabs,
	 * the back and date buttons, and the pull listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yd_jkgl_lst_qy);
		AppData = (MyApplication) getApplication();
		imgFh=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgFh);
		imgAdd=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgAdd);
		lblTitle=(TextView)findViewById(R.id.Yd_JkGl_Lst_Qy_lblTitle);
		lblR=(TextView)findViewById(R.id.Yd_JkGl_Lst_Qy_BtnTw);
		lblZ=(TextView)findViewById(R.id.Yd_JkGl_Lst_Qy_BtnXl);
		lblY=(TextView)findViewById(R.id.Yd_JkGl_Lst_Qy_BtnXy);
		lblXq=(TextView)findViewById(R.id.Yd_JkGl_Lst_Qy_BtnQt);
		imgR=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgTw);
		imgZ=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgXl);
		imgY=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgXy);
		imgXq=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgQt);
		imgHelp=(ImageView)findViewById(R.id.Yd_JkGl_Lst_Qy_ImgHelp);
		Lv=(RefreshListView)findViewById(R.id.Yd_JkGl_Lst_Qy_Lv);
		setStatusBarFullTransparent();
		lblTitle.setText("当天健康登记报警");
		imgAdd.setImageResource(R.drawable.t_edit_gg_select_write);		
		// Calendar months are 0-based, hence the +1 so strRq and the date dialog agree on a
		// 1-based Imonth.
		calendar = Calendar.getInstance(Locale.CHINA);  
        Iyear= calendar.get(Calendar.YEAR);    
        Imonth = calendar.get(Calendar.MONTH)+1;    
        Iday = calendar.get(Calendar.DAY_OF_MONTH);       
        strRq=String.valueOf(Iyear)+"-"+String.valueOf(Imonth)+"-"+String.valueOf(Iday);         	
		imgHelp.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{		
			}
		});
		// Every tab is reset to the unselected look first, then tab 0 is highlighted; each tab
		// click repeats this pattern.
		F_IniBtn();
		lblR.setTextColor(Color.rgb(255, 255, 255));       
        imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);  
        Isearch=0;			
		// First page of tab 0, answered with handler code 1.
		F_GetData(0,1);			
		imgFh.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{	
				// Result code 0 is returned to whichever activity started this one.
				setResult(0);
				finish();	
			}
		});	
		//体温
		lblR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{				
				// A tab with no rows yet fetches page 1 with its own code (1 to 4). A tab that
				// already has rows reuses them through a fresh adapter without a network call.
				F_IniBtn();
				lblR.setTextColor(Color.rgb(255, 255, 255));       
	            imgR.setBackgroundResource(R.drawable.textview_yj_menu_r);  
				// Isearch must change before any fetch or pull, because codes 20, 30 and 39 act on
				// the tab it names.
				isPos=true;	
				Isearch=0;
				if(xInfo_R.size()==0)
    			{
					Adp_R=new Adp_JkGl_Tw_A(xInfo_R,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
					IpageR=1;
					F_GetData(0,1);
    			}
				else
				{
					Adp_R=new Adp_JkGl_Tw_A(xInfo_R,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_R.notifyDataSetChanged();
					Lv.setAdapter(Adp_R);
				}
			}
		});
		//心率
		lblZ.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{				
				F_IniBtn();
				lblZ.setTextColor(Color.rgb(255, 255, 255));       
				imgZ.setBackgroundResource(R.drawable.textview_yj_menu_r);  
				isPos=true;	
				Isearch=1;
				if(xInfo_Z.size()==0)
    			{
					Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
					IpageZ=1;
					F_GetData(1,2);
    			}
				else
				{
					Adp_Z=new Adp_JkGl_Tw_A(xInfo_Z,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Z.notifyDataSetChanged();
					Lv.setAdapter(Adp_Z);
				}
			}
		});
		//血压
		lblY.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{				
				F_IniBtn();
				lblY.setTextColor(Color.rgb(255, 255, 255));       
				imgY.setBackgroundResource(R.drawable.textview_yj_menu_r);  
				isPos=true;	
				Isearch=2;
				if(xInfo_Y.size()==0)
    			{
					Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
					IpageY=1;
					F_GetData(2,3);
    			}
				else
				{
					Adp_Y=new Adp_JkGl_Xy_A(xInfo_Y,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Y.notifyDataSetChanged();
					Lv.setAdapter(Adp_Y);
				}
			}
		});
		//其他
		lblXq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{				
				F_IniBtn();
				lblXq.setTextColor(Color.rgb(255, 255, 255));       
				imgXq.setBackgroundResource(R.drawable.textview_yj_menu_r);  
				isPos=true;	
				Isearch=3;
				if(xInfo_Xq.size()==0)
    			{
					Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
					IpageXq=1;
					F_GetData(3,4);
    			}
				else
				{
					Adp_Xq=new Adp_JkGl_Qt_A(xInfo_Xq,Yd_Lst_RyGl_DrJkBjMx.this,hd);
					Adp_Xq.notifyDataSetChanged();
					Lv.setAdapter(Adp_Xq);
				}
			}
		});	
		imgAdd.setOnClickListener(new View.OnClickListener()
		{
			// Opens a date dialog on the stored date. The choice goes to the setting listener and
			// affects only later fetches.
			public void onClick(View arg0)
			{					
				// Imonth is 1-based; the dialog expects a 0-based month
				DatePickerDialog dialog = new DatePickerDialog(Yd_Lst_RyGl_DrJkBjMx.this,setting, Iyear, Imonth-1, Iday);  
            	dialog.show();  	
			}
		});	
		Lv.setOnRefreshListener(new OnRefreshListener() {               
			//加载更多（上拉刷新）   
			@Override
			public void onLoadingMore()
			{  
				// The page counter is advanced before the request is posted. When case 20 refuses
				// the fetch as busy, it steps the counter back; when exhausted, it stays advanced.
				Message msg = new Message();
				switch(Isearch)
				{
				case 0:
					IpageR++;		
					break;
				case 1:
					IpageZ++;
					break;
				case 2:
					IpageY++;
					break;
				case 3:
					IpageXq++;
					break;
				}
				msg.what = 20 ;
		        hd.sendMessage(msg);		            						
			}       
			//下啦刷新   
			@Override
			public void onDownPullRefresh()
			{  
				Message msg = new Message();				
				// Resets the visible tab to page 1 before the refresh request, so code 27 always
				// replaces the list with the first page.
				switch(Isearch)
				{
				case 0:
					IpageR=1;					
					break;
				case 1:
					IpageZ=1;
					break;
				case 2:
					IpageY=1;
					break;
				case 3:
					IpageXq=1;
					break;
				}
				msg.what = 30 ;
		        hd.sendMessage(msg);		            
			}
		});
	}
	/**
	 * Resets all four tabs to the unselected text colour and clears their underline images;
	 * callers then highlight the chosen tab.
	 */
	private void F_IniBtn()
	{
		lblR.setTextColor(Color.rgb(148, 225, 255));
		lblZ.setTextColor(Color.rgb(148, 225, 255));
		lblY.setTextColor(Color.rgb(148, 225, 255));
		lblXq.setTextColor(Color.rgb(148, 225, 255));
		imgR.setBackgroundColor(Color.TRANSPARENT);
		imgZ.setBackgroundColor(Color.TRANSPARENT);
		imgY.setBackgroundColor(Color.TRANSPARENT);
		imgXq.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * On API 21 and up the content is laid out under a fully transparent status bar. On API 19 and
	 * 20 only the translucent status flag is available.
	 */
	protected void setStatusBarFullTransparent() 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{//21表示5.0
		    Window window = getWindow();
		    // The translucent flag is cleared so the colour given to setStatusBarColor is used
		    // instead of the system tint.
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    //两个 flag 可以一起设置
		    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;                  
		    window.getDecorView().setSystemUiVisibility(option);     
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);      
		    window.setStatusBarColor(Color.TRANSPARENT);
	    }
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	} 

	
	
	//获取数据
	private void F_GetData(int Ilx,int xIndex)
	{		
		// Only reply codes 27 and 28 record the tab, in Itmp and Isel, because only those handler
		// cases look the tab up afterwards.
		if(xIndex==27) Itmp=Ilx;
		else if(xIndex==28) Isel=Ilx;
		switch(Ilx)
		{
		case 0:
			// Each call replaces the tab's loader field, so the handler reads getLc() from the
			// most recently started loader of that tab. Entry 0 of getP_MyInfo() supplies the
			// group id, so that list must not be empty.
			D_R=new Data_JkGl_Lst_QyDrJkBj(AppData.getP_MyInfo().get(0).getIGxId(),1,strRq,hd,xIndex,IpageR);
			D_R.start();
			break;
		case 1:
			D_Z=new Data_JkGl_Lst_QyDrJkBj(AppData.getP_MyInfo().get(0).getIGxId(),2,strRq,hd,xIndex,IpageZ);
			D_Z.start();
			break;
		case 2:
			D_Y=new Data_JkGl_Lst_QyDrJkBj(AppData.getP_MyInfo().get(0).getIGxId(),3,strRq,hd,xIndex,IpageY);
			D_Y.start();
			break;
		case 3:
			D_Xq=new Data_JkGl_Lst_QyDrJkBj(AppData.getP_MyInfo().get(0).getIGxId(),4,strRq,hd,xIndex,IpageXq);
			D_Xq.start();
			break;
		}
	}
	
	/**
	 * Narrows every NumberPicker that findNumberPicker finds inside the given picker layout.
	 */
	private void resizePikcer(FrameLayout tp)
	{
	    List<NumberPicker> npList = findNumberPicker(tp);
	    for (NumberPicker np : npList) 
	    {
	        resizeNumberPicker(np);
	    }
	}
		 
	/**
	 * Searches children depth-first for NumberPickers. When a nested LinearLayout holds any, its
	 * list is returned at once and later siblings are not scanned. A null group gives an empty
	 * list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) 
	{ 
	    List<NumberPicker> npList = new ArrayList<NumberPicker>(); 
	    View child = null; 
	    if (null != viewGroup) 
	    { 
	        for (int i = 0; i < viewGroup.getChildCount(); i++)
	        { 
	            child = viewGroup.getChildAt(i); 
	            if (child instanceof NumberPicker) 
	            { 
	                npList.add((NumberPicker) child); 
	            }  
	            else if (child instanceof LinearLayout) 
	            { 
	                List<NumberPicker> result = findNumberPicker((ViewGroup)child); 
	                if (result.size()>0) 
	                { 
	                    return result; 
	                } 
	            } 
	        } 
	    } 
	    return npList; 
	}
	/**
	 * Loads an image URL into the view through the shared ImageLoader, with placeholders while
	 * loading and on failure. The bitmap is cached in memory and on disk and decoded as RGB_565,
	 * which uses two bytes per pixel.
	 */
	private void F_ViewTx(String strUrl, ImageView img) 
	{		
		DisplayImageOptions options= new DisplayImageOptions.Builder()  
				.showImageOnLoading(R.drawable.t_gg_loading7)            //加载图片时的图片  
				.showImageOnFail(R.drawable.t_gg_wrong7)          //加载失败的图片  				    
				.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中  
				.cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中  
				.bitmapConfig(Bitmap.Config.RGB_565)  
				.build();	
		
		ImageLoader.getInstance().displayImage(strUrl, img, options);		
	}
	
	/**
	 * Gives the picker a fixed width of 110 pixels, not density-scaled, with 10-pixel side
	 * margins, so several pickers fit side by side.
	 */
	private void resizeNumberPicker(NumberPicker np)
	{ 
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(110, LinearLayout.LayoutParams.WRAP_CONTENT);  
	    params.setMargins(10, 0, 10, 0);
	    np.setLayoutParams(params);  
	}

	
}
