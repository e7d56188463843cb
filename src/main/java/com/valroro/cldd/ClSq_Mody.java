/*
 * Lets the user edit an existing vehicle-use request, identified by the "id" intent extra.
 * onCreate wires up the views and starts a loader whose result comes back to mHandler as case 1,
 * which fills the form. The confirm button checks the fields, builds a column-assignment string
 * and starts an update; case 2 of the handler then sets result 11 and closes the screen. The
 * date-time dialog shares strYcSj with the loader: a loaded date seeds the picker, and picker
 * changes update strYcSj before the chosen time is written into the text field.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valroro.pcfw.Data_GetMyCar;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClSq_Mody extends Activity{
	private Data_ClDd_ClSq D_Sq;
	private ImageView imgFh;
	private EditText txtClYt,txtQd,txtTj,txtZd,txtYjGl,txtCcRs,txtYcSj;
	private ImageView imgYcSj;
	private String[] strCh;
	private int[] Iclid;
	/**
	 * Iid is 0 when the extra is missing. It is used both to load the record and in the update
	 * condition "id=" plus Iid.
	 */
	private int Iuserclid=0,Iid=0,Uid; //Iid车辆申请id
	private TextView btnOk;
	private Data_GetMyCar D_GetCar;
	public MyApplication AppData;//程序实例
	private AlertDialog Ad;
	@Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.qy_clgl_lst_add);      
        this.AppData= (MyApplication) this.getApplication();//程序实例        
    	imgFh = (ImageView)findViewById(R.id.Qy_ClGl_Lst_ImgFh);//返回按钮
    	txtClYt = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtYcSy);//用车事由
    	txtQd = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtQd);//起点
    	txtTj = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtTj);//途径
    	txtZd = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtZd);//终点
    	txtYjGl = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtYjGl);//用车公里数
    	txtCcRs = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtCcRs);//乘车人数
    	txtYcSj = (EditText)findViewById(R.id.Qy_ClGl_Lst_txtYcSj);//用车时间
    	imgYcSj = (ImageView)findViewById(R.id.Qy_ClGl_Lst_imgYcSj);//用车时间选择
    	btnOk = (TextView)findViewById(R.id.Qy_ClGl_Lst_btnQdSq);//确定按钮   
        Iid = this.getIntent().getIntExtra("id",0);
        //加载用户信息
        Uid = (int) this.AppData.getP_MyInfo().get(0).getIUserId();    
    	this.btnOk.setText("确认修改");
    	//实例化系统年月日
        Calendar cale = Calendar.getInstance(Locale.CHINA);         
        int iYear=cale.get(Calendar.YEAR);
        int iMonth=cale.get(Calendar.MONTH); 
        int iDay=cale.get(Calendar.DAY_OF_MONTH);   
    	Date date = new Date();//取时间
    	SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd");
    	// Today's date in yyyy-MM-dd form seeds strYcSj, so the picker has a valid starting date
    	// even when the loaded time does not match the date pattern.
    	strYcSj = f.format(date).toString();
    	//返回事件
    	imgFh.setOnClickListener(new View.OnClickListener() 
    	{
            @Override
            public void onClick(View v) 
            {              	     	
            	ClSq_Mody.this.finish();
            }
        });
    	//确认修改按钮
    	this.btnOk.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v) {
				//非空验证
				if (txtClYt.getText().toString().equals(""))
				{
					Toast.makeText(ClSq_Mody.this, "用车事由不能为空!", Toast.LENGTH_LONG).show();
				}else
				{
					if (txtQd.getText().toString().equals(""))
					{
						Toast.makeText(ClSq_Mody.this, "起点不能为空!", Toast.LENGTH_LONG).show();
					}else
					{
						if (txtZd.getText().toString().equals(""))
						{
							Toast.makeText(ClSq_Mody.this, "终点不能为空!", Toast.LENGTH_LONG).show();
						}else
						{
							if (txtCcRs.getText().toString().equals(""))
							{
								Toast.makeText(ClSq_Mody.this, "乘车人数不能为空!", Toast.LENGTH_LONG).show();
							}else
							{
								if (txtYcSj.getText().toString().equals(""))
								{
									Toast.makeText(ClSq_Mody.this, "用车时间不能为空!", Toast.LENGTH_LONG).show();
								}else
								{
									if(txtYjGl.getText().toString().equals(""))
									{
										txtYjGl.setText("0");
									}
									String strYjGl,strCcRs;
									try
									{
										// BigDecimal rejects non-numeric text, and toPlainString
										// removes exponent forms, so "1E2" becomes "100". These
										// two values are concatenated without quotes.
										strYjGl = new BigDecimal(txtYjGl.getText().toString().trim()).toPlainString();
										strCcRs = new BigDecimal(txtCcRs.getText().toString().trim()).toPlainString();
									}catch(NumberFormatException e)
									{
										Toast.makeText(ClSq_Mody.this, "用车公里数或乘车人数格式不正确!", Toast.LENGTH_LONG).show();
										return;
									}
									//没错执行修改，文本中的单引号转义
									String str_Up = "purposeOfUse='"+txtClYt.getText().toString().replace("'", "''")+"'"+
										     ",startAddress='"+ txtQd.getText().toString().replace("'", "''")+"'"+
										     ",passAddress='"+ txtTj.getText().toString().replace("'", "''")+"'"+
										     ",endAddress='"+ txtZd.getText().toString().replace("'", "''")+"'"+
										     ",predictKm="+ strYjGl+""+
										     ",passengerNum="+ strCcRs+""+
										     ",useTime='"+ txtYcSj.getText().toString().replace("'", "''")+"'";										    
						    		//修改
						    		Data_GgEdit  D_edit = new Data_GgEdit ("SubSys_Company_Dispatch", "id="+String.valueOf(Iid), str_Up, mHandler,ClSq_Mody.this,2,0);  
						    		D_edit.start();
								}
							}
						}
					}
				}
	
			}
    		
    	});
    	//用车时间选择事件
    	this.imgYcSj.setOnClickListener(new ImageView.OnClickListener()
    	{
			@Override
			public void onClick(View arg0) {
				//初始化view文件
				View_DateTime = LayoutInflater.from(ClSq_Mody.this).inflate(R.layout.gg_sel_datetime, null);
				datePicker = (DatePicker)View_DateTime.findViewById(R.id.gg_sel_date);
				timePicker = (TimePicker) View_DateTime.findViewById(R.id.gg_sel_time);
				timePicker.setIs24HourView(true);
				resizePikcer(datePicker);
				resizePikcer(timePicker);
				// strYcSj holds year-month-day with a 1-based month, but the picker takes a
				// 0-based month, so a stored month of 3 becomes index 2.
				String[] strV = strYcSj.split("-");
				int year=Integer.valueOf(strV[0]);
				int month=Integer.valueOf(strV[1])-1;
				int day=Integer.valueOf(strV[2]);
				//初始化日期监听事件  
				datePicker.init(year,month,day, new DatePicker.OnDateChangedListener()   
				{    
					@Override    
					public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
					{    
						// Converts back to a 1-based month without zero padding, so index 0 gives
						// "1". strYcSj changes as soon as the date moves, even if the dialog is
						// later cancelled.
						strYcSj=String.valueOf(year)+"-"+String.valueOf(monthOfYear+1)+"-"+String.valueOf(dayOfMonth);
					}    
				});    
				
				Ad=new AlertDialog.Builder(ClSq_Mody.this).setTitle("日期时间选择").setView(View_DateTime)
				.setNeutralButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener()
				{			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hour and minute are padded to two digits, so 9 and 5 give "09:05:00".
						String stra =  String.valueOf(timePicker.getCurrentHour());
						if(stra.length()==1)
						{
							stra="0"+stra;
						}
						String strb =  String.valueOf(timePicker.getCurrentMinute());
						if(strb.length()==1)
						{
							strb="0"+strb;
						}
						String strc = stra+":"+strb+":00";
						txtYcSj.setText(strYcSj+" "+strc);				
					}
				}).create();
				Ad.show();
				
			}    		
    	});
    	//加载用车申请信息
    	D_Sq = new Data_ClDd_ClSq(this.Uid, this.AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Qyid(),1,0,Iid,this.mHandler, 1);
    	D_Sq.start();
    	
		
	}

	//Handler
	public Handler mHandler = new Handler()
	{        
		@Override 		        
		public void handleMessage(Message msg) 
		{ 
			// The handler is created with the activity on the main thread, so both cases can
			// update views directly.
			switch (msg.what) { 
			case 1:
        			// Only the first record of the loaded list is used.
        			txtClYt.setText(D_Sq.getInfo().get(0).getstrYcSy());                                       
        			txtQd.setText(D_Sq.getInfo().get(0).getstrQd());                           
        			txtTj.setText(D_Sq.getInfo().get(0).getstrTj());  
        			txtZd.setText(D_Sq.getInfo().get(0).getstrZd());                       
        			txtYjGl.setText(D_Sq.getInfo().get(0).getstrYjGl());
        			txtCcRs.setText(D_Sq.getInfo().get(0).getstrCcRs());
        			// Slashes in the stored time become dashes. The part before the first space
        			// replaces the picker seed only if it is three dash-separated digit groups;
        			// otherwise today's date stays.
        			String strLoad = D_Sq.getInfo().get(0).getstrYcSj().replace("/", "-");
        			txtYcSj.setText(strLoad);
        			if (strLoad.trim().split(" ")[0].matches("\\d+-\\d+-\\d+"))
        			{
        				strYcSj = strLoad.trim().split(" ")[0];
        			}
				break; 
			case 2://修改完成并返回
				Toast.makeText(ClSq_Mody.this, "用车申请修改完成!", Toast.LENGTH_LONG).show();
				// Result code 11 tells the calling screen that the request was changed.
				ClSq_Mody.this.setResult(11);
				ClSq_Mody.this.finish();
				break;
		 
			default: 
				break; 
			} 		         
			super.handleMessage(msg); 
		} 		 
	}; 
	//日期,时间选择
	private DatePicker datePicker;  
	private TimePicker timePicker;  
	private View View_Cs;
	private View View_DateTime;
	private String strYcSj;
    //设置日期、时间选择器大小
    private void resizePikcer(FrameLayout tp) 
    {    
	 // Every NumberPicker found inside the date or time picker is given the same fixed width and
	 // margins.
	 List<NumberPicker> npList = findNumberPicker(tp);  
	 for(NumberPicker np:npList)
	 {       
		 resizeNumberPicker(np);
	 }    
    }    
    //找出需要设置大小的datePicker和timePicker  
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup)
    {    
    // Returns the pickers of the first nested LinearLayout that contains any, and drops direct
    // NumberPicker children already collected. If no nested layout has pickers, the direct
    // children are returned. A null group gives an empty list.
    List<NumberPicker> npList = new ArrayList<NumberPicker>();   
	 View child = null;
	 if (null != viewGroup) 
	 {        
		 for (int i = 0; i < viewGroup.getChildCount(); i++) 
		 {
		 	child = viewGroup.getChildAt(i);            
	        if (child instanceof NumberPicker) 
	         {    
	                npList.add((NumberPicker)child);    
	         } 
	        else if(child instanceof LinearLayout)
	         {    
	                List<NumberPicker> result = findNumberPicker((ViewGroup)child);    
	                if(result.size()>0)
	                {    
	                    return result;    
	                }    
	         }
	    }    
	 }    
	 return npList;    
    }    
    //对选择器大小，间距设置
    private void resizeNumberPicker(NumberPicker np)
    {    
    	// Width 80 and margins 10 are raw pixels, so the physical size changes with screen
    	// density.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,LinearLayout.LayoutParams.WRAP_CONTENT);    
    	params.setMargins(10, 0, 10, 0);  
    	np.setLayoutParams(params);    
	} 
}
