/*
 * Shows running statistics for day, week, month and year, for the user in the application's first
 * info entry. onCreate binds the labels and sets the yearly title from the current calendar. It
 * wires the help, back and detail buttons, then starts a Data_YdMain_1 query that carries the
 * Handler hd and the code 1. When hd receives message 1, it reads the query object's string
 * getters into four label groups, turning metres into kilometres and seconds into
 * hour-minute-second text. showMonPicker starts the same query again after a month is picked.
 * onActivityResult stores school, college or class choices sent back by child screens.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.DateUtil;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MonPickerDialog;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 我的跑步<br>
 * 功能:显示当天、周、月、年的跑步统计<br>
 */
public class Yd_Main_B extends Activity{
	/**
	 * Application object shared across screens; its getP_MyInfo list is read with get(0) when each
	 * query is built, so that list must hold at least one entry before this screen starts a query.
	 */
	public MyApplication AppData;
	private ImageView imgFh;
	private TextView lblTitle;
	private ImageView imgHelp;
	private TextView lblYdMx;
	/**
	 * 日跑步里程统计
	 */
	private TextView lblRgls_Tj;
	/**
	 * 日跑步里程-卡路里消耗
	 */
	private TextView lblRgls_Kll;
	/**
	 * 日跑步里程-时长
	 */
	private TextView lblRgls_Sc;
	/**
	 * 日跑步里程-天数
	 */
	private TextView lblRgls_Ts;
	/**
	 * 日跑步里程-次数
	 */
	private TextView lblRgls_Cs;
	/**
	 * 日晨跑,次数
	 */
	private TextView lblRgls_CpCs;
	/**
	 * 日夜跑,次数
	 */
	private TextView lblRgls_YpCs;
	/**
	 * 日晨跑,里程
	 */
	private TextView lblRgls_CpGls;
	/**
	 * 日晨跑,时长
	 */
	private TextView lblRgls_CpSc;
	/**
	 * 日夜跑,里程
	 */
	private TextView lblRgls_YpGls;
	/**
	 * 日夜跑,时长
	 */
	private TextView lblRgls_YpSc;
	/**
	 * 周跑步里程统计
	 */
	private TextView lblZgls_Tj;
	/**
	 * 周跑步里程-卡路里消耗
	 */
	private TextView lblZgls_Kll;
	/**
	 * 周跑步里程-时长
	 */
	private TextView lblZgls_Sc;
	/**
	 * 周跑步里程-天数
	 */
	private TextView lblZgls_Ts;
	/**
	 * 周跑步里程-次数
	 */
	private TextView lblZgls_Cs;
	/**
	 * 周晨跑,次数
	 */
	private TextView lblZgls_CpCs;
	/**
	 * 周夜跑,次数
	 */
	private TextView lblZgls_YpCs;
	/**
	 * 周晨跑,里程
	 */
	private TextView lblZgls_CpGls;
	/**
	 * 周晨跑,时长
	 */
	private TextView lblZgls_CpSc;
	/**
	 * 周夜跑,里程
	 */
	private TextView lblZgls_YpGls;
	/**
	 * 周夜跑,时长
	 */
	private TextView lblZgls_YpSc;
	/**
	 * 月跑步里程统计
	 */
	private TextView lblYgls_Tj;
	/**
	 * 月跑步里程-卡路里消耗
	 */
	private TextView lblYgls_Kll;
	/**
	 * 月跑步里程-时长
	 */
	private TextView lblYgls_Sc;
	/**
	 * 月跑步里程-天数
	 */
	private TextView lblYgls_Ts;
	/**
	 * 月跑步里程-次数
	 */
	private TextView lblYgls_Cs;
	/**
	 * 月晨跑,次数
	 */
	private TextView lblYgls_CpCs;
	/**
	 * 月夜跑,次数
	 */
	private TextView lblYgls_YpCs;
	/**
	 * 月晨跑,里程
	 */
	private TextView lblYgls_CpGls;
	/**
	 * 月晨跑,时长
	 */
	private TextView lblYgls_CpSc;
	/**
	 * 月夜跑,里程
	 */
	private TextView lblYgls_YpGls;
	/**
	 * 月夜跑,时长
	 */
	private TextView lblYgls_YpSc;
	/**
	 * 年跑步里程统计
	 */
	private TextView lblNgls_Tj;
	/**
	 * 年跑步里程-卡路里消耗
	 */
	private TextView lblNgls_Kll;
	/**
	 * 年跑步里程-时长
	 */
	private TextView lblNgls_Sc;
	/**
	 * 年跑步里程-天数
	 */
	private TextView lblNgls_Ts;
	/**
	 * 年跑步里程-次数
	 */
	private TextView lblNgls_Cs;
	/**
	 * 年晨跑,次数
	 */
	private TextView lblNgls_CpCs;
	/**
	 * 年夜跑,次数
	 */
	private TextView lblNgls_YpCs;
	/**
	 * 年晨跑,里程
	 */
	private TextView lblNgls_CpGls;
	/**
	 * 年晨跑,时长
	 */
	private TextView lblNgls_CpSc;
	/**
	 * 年夜跑,里程
	 */
	private TextView lblNgls_YpGls;
	/**
	 * 年夜跑,时长
	 */
	private TextView lblNgls_YpSc;
	/**
	 * 考核标题
	 */
	private TextView lblKhTitle;
	//取得当前日期
	private Calendar calendar;   //通过Calendar获取系统时间
	/**
	 * Filled once in onCreate from the system calendar and not changed afterwards by the code
	 * here.
	 */
	private int year = 0;
	/**
	 * Stored one-based: Calendar.MONTH counts January as 0, so onCreate adds 1 and March is kept
	 * as 3.
	 */
	private int month = 0;
	private int day = 0;
	/**
	 * Starts as the four-digit year text; showMonPicker parses it with the "yyyy-MM" pattern and
	 * overwrites it with the chosen month in that same pattern.
	 */
	private String strRq;
	DatePickerDialog datePickerDialog;
	//今日跑步日期变量
	private TextView Rq_lblYear;
	private TextView Rq_lblMonth;
	private TextView Rq_lblYear_Pre;
	private TextView Rq_lblMonth_Pre;
	private TextView Rq_lblYear_Add;
	private TextView Rq_lblMonth_Add;
	private View V_Rq;
	private EditText txtBm;
	private EditText txtName;
	private EditText txtXh;
	private TextView txtXxMc;
	private TextView txtXxMcA;
	private String strXxMc="";
	/**
	 * Stays 0 until onActivityResult case 21 sets it; a result without an "id" extra also leaves
	 * 0.
	 */
	private int IxxId=0;
	private TextView txtYxMc;
	private TextView txtYxMcA;
	private String strYxMc="";
	/**
	 * Set only by onActivityResult case 22, with 0 when the "id" extra is absent.
	 */
	private int IyxId=0;
	private TextView txtBjMc;
	private TextView txtBjMcA;
	private String strBjMc="";
	/**
	 * Set only by onActivityResult case 23, with 0 when the "id" extra is absent.
	 */
	private int IbjId=0;
	private RadioButton RbXs;
	private RadioButton RbLs;
	private RadioButton RbFdy;
	private RadioButton RbYLd;
	private TextView txtSex;
	private RadioGroup Rgp;
	private String[] strSex = {"男","女"};  
	private ArrayList<Item_ZzJg> Arr_Xx = new ArrayList<Item_ZzJg>();
	private ArrayList<Item_ZzJg> Arr_Yx = new ArrayList<Item_ZzJg>();
	private ArrayList<Item_ZzJg> Arr_Bj = new ArrayList<Item_ZzJg>();
	private AlertDialog ad;
	private AlertDialog Ad;
	private int Ipos=0;
	/**
	 * 学校情况查询
	 */
	private Data_ZzJg_XxMc getZzJg;
	private Data_LsJr_Add D_lsAdd;
	/**
	 * 跑步统计数据
	 */
	private Data_YdMain_1 D_yd1;
	/**
	 * 申请接收类型
	 */
	private int IjrLx=0;
	/**
	 * 编辑
	 */
	private TableRow tbBj;
	/**
	 * 编辑数据
	 */
	private Data_GgEdit D_edit;
	/**
	 * 根据班级号码查询
	 */
	private Data_BjSearch D_BjSearch;
	/**
	 * 编辑-窗口A
	 */
	private View view_Bj;
	/**
	 * 高德地图工具
	 */
	private AMapUtils aMapU;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, since the lookups search this inflated
		// layout and would return null without it.
		setContentView(R.layout.yd_main_b);
		
		AppData = (MyApplication) getApplication();
		//返回
		imgFh = (ImageView) findViewById(R.id.Yd_Main_B_ImgFh);
		//窗口标题
		lblTitle = (TextView) findViewById(R.id.Yd_Main_B_txtName);
		lblTitle.setText("我的跑步");
		// Changes only window flags and status bar colour, so its position among the view lookups
		// does not matter.
		setStatusBarFullTransparent();
		//帮助
		imgHelp = (ImageView) findViewById(R.id.Yd_Main_B_ImgHelp);
		lblYdMx = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbMx);
		//日跑步里程统计
		lblRgls_Tj = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbGls);
		//日跑步里程-总卡路里消耗
		lblRgls_Kll = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbCal);
		//日跑步里程-总时长
		lblRgls_Sc = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbSc);
		//日跑步里程-运动天数
		lblRgls_Ts = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbTs);
		//日跑步里程-运动次数
		lblRgls_Cs = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbCs);
		//日晨跑,次数
		lblRgls_CpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbCpCs);
		//日夜跑,次数
		lblRgls_YpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbYpCs);
		//日晨跑,里程
		lblRgls_CpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbCpGls);
		//日晨跑,时长
		lblRgls_CpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbCpSc);
		//日夜跑,里程
		lblRgls_YpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbYpGls);
		//日夜跑,时长
		lblRgls_YpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDtPbYpSc);
		//周跑步里程统计
		lblZgls_Tj = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbGl);
		//周跑步里程-总卡路里消耗
		lblZgls_Kll = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbKll);
		//周跑步里程-总时长
		lblZgls_Sc = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbSc);
		//周跑步里程-运动天数
		lblZgls_Ts = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbTs);
		//周跑步里程-运动次数
		lblZgls_Cs = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbCs);
		//周晨跑,次数
		lblZgls_CpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbCpCs);
		//周夜跑,次数
		lblZgls_YpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbYpCs);
		//周晨跑,里程
		lblZgls_CpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbCpGls);
		//周晨跑,时长
		lblZgls_CpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbCpSc);
		//周夜跑,里程
		lblZgls_YpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbYpGls);
		//周夜跑,时长
		lblZgls_YpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDzPbYpSc);
		//月跑步里程统计
		lblYgls_Tj = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbGls);
		//月跑步里程-总卡路里消耗
		lblYgls_Kll = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbCal);
		//月跑步里程-总时长
		lblYgls_Sc = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbSc);
		//月跑步里程-运动天数
		lblYgls_Ts = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbTs);
		//月跑步里程-运动次数
		lblYgls_Cs = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbCs);
		//月晨跑,次数
		lblYgls_CpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbCpCs);
		//月夜跑,次数
		lblYgls_YpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbYpCs);
		//月晨跑,里程
		lblYgls_CpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbCpGls);
		//月晨跑,时长
		lblYgls_CpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbCpSc);
		//月夜跑,里程
		lblYgls_YpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbYpGls);
		//月夜跑,时长
		lblYgls_YpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDyPbYpSc);
		//年跑步里程统计
		lblNgls_Tj = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbGl);
		//年跑步里程-总卡路里消耗
		lblNgls_Kll = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbKll);
		//年跑步里程-总时长
		lblNgls_Sc = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbSc);
		//年跑步里程-运动天数
		lblNgls_Ts = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbTs);
		//年跑步里程-运动次数
		lblNgls_Cs = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbCs);
		//年晨跑,次数
		lblNgls_CpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbCpCs);
		//年夜跑,次数
		lblNgls_YpCs = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbYpCs);
		//年晨跑,里程
		lblNgls_CpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbCpGls);
		//年晨跑,时长
		lblNgls_CpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbCpSc);
		//年夜跑,里程
		lblNgls_YpGls = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbYpGls);
		//年夜跑,时长
		lblNgls_YpSc = (TextView) findViewById(R.id.Yd_Main_B_lblDnPbYpSc);
		//考核标题
		lblKhTitle = (TextView) findViewById(R.id.Yd_Main_B_lblDtPb);
		/////////////当前年月/////////////////////////////////
		calendar = Calendar.getInstance(Locale.CHINA);//获得当前系统时间
		
		// The three calendar fields are read from the same instance, so year, month and day
		// describe one moment.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		//当前年
		strRq=String.valueOf(year);
		// The heading shows only the year, e.g. year 2023 gives "2023年跑步情况(单位Km)".
		lblKhTitle.setText(strRq+"年跑步情况(单位Km)");
		imgHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the help page address and title as "url" and "title" extras to
				// Gg_WebView; request code 0 is used, and any returned Intent goes through
				// onActivityResult.
				Intent It=new Intent();
				It.putExtra("url", "http://docs.example:8801/help/help47.html");
				It.putExtra("title", "我的运动操作手册");
				It.setClass(Yd_Main_B.this, Gg_WebView.class);
				startActivityForResult(It, 0);
			}
		});
		//返回
		imgFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Result code 0 equals Activity.RESULT_CANCELED, so the caller sees a cancelled
				// return with no data.
				setResult(0);
				finish();
			}
		});
		//跑步明细
		lblYdMx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens Yd_My with request code 0; whatever it returns is handled in
				// onActivityResult, which acts only on an "Ires" extra of 21, 22 or 23.
				Intent It = new Intent();
				It.setClass(Yd_Main_B.this, Yd_My.class);
				startActivityForResult(It, 0);
			}
		});
		// hd is a field initializer, so it already exists when onCreate runs; the query reports
		// back through it with message code 1, which the handler's case 1 turns into label text.
		D_yd1=new Data_YdMain_1(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), hd,1);
		// D_yd1 is replaced before start, so the handler always reads the getters of the most
		// recently started query object.
		D_yd1.start();
		
	}
	/**
	 * 执行从下一级窗口回来
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without returned data nothing changes; with data, "Ires" selects which of the three
		// name-and-id pairs is updated, and 0 or an unknown value leaves all of them as they were.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (data != null)
		{//有数据返回
			// Each case copies "csmc" into both its label and its string field, so the displayed
			// name and the stored name stay equal.
			int Ilx=data.getIntExtra("Ires", 0);
			switch (Ilx) {
			case 21:
				//选择学校
				txtXxMc.setText(data.getStringExtra("csmc"));
				strXxMc=data.getStringExtra("csmc");
				IxxId=data.getIntExtra("id", 0);
				break;
			case 22:
				//选择学院
				txtYxMc.setText(data.getStringExtra("csmc"));
				strYxMc=data.getStringExtra("csmc");
				IyxId=data.getIntExtra("id", 0);
				break;
			case 23:
				//选择班级
				txtBjMc.setText(data.getStringExtra("csmc"));
				strBjMc=data.getStringExtra("csmc");
				IbjId=data.getIntExtra("id", 0);
				break;
				
			default:
				break;
			}
		}
	}
	/**
	 * 月份选择,选定后重新查询跑步统计
	 */
	public void showMonPicker()
	{
		// Declared final because the anonymous listener below writes the chosen year and month
		// into this same instance.
		final Calendar localCalendar = Calendar.getInstance();
		// The picker opens on the date parsed from strRq with the "yyyy-MM" pattern; the day
		// passed to the dialog comes from that parsed value.
		localCalendar.setTime(DateUtil.strToDate("yyyy-MM", strRq));
		new MonPickerDialog(Yd_Main_B.this, new DatePickerDialog.OnDateSetListener()
		{

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			// Only YEAR and MONTH are changed; monthOfYear is zero-based like Calendar.MONTH, so
			// it is stored without adjustment.
			localCalendar.set(Calendar.YEAR, year);
			localCalendar.set(Calendar.MONTH, monthOfYear);
			
			// Picking year 2024 and monthOfYear 4 gives "2024-05" for strRq.
			strRq = DateUtil.clanderTodatetime(localCalendar, "yyyy-MM");

			// Builds a new query with the same user, group and handler arguments as onCreate, and
			// replaces D_yd1 before the handler reads it again.
			D_yd1=new Data_YdMain_1(AppData.getP_MyInfo().get(0).getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(), hd,1);
			D_yd1.start();
			
			
		}
		}, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DATE)).show();
	}
	//取消系统状态栏-系统方法
	protected void setStatusBarFullTransparent() {

        // On Lollipop and later the translucent flag is cleared, and the layout extends under the
        // status bar, which is then drawn fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content start at the top of the screen, while LAYOUT_STABLE
            // keeps the insets reported to the layout steady when system bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the only option is the translucent status flag; on older versions nothing
            // is changed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	//处理子窗口的处理结果
	private Handler hd = new Handler(){
		// Created with the no-argument constructor while the activity is being built, so it runs
		// on the thread that builds the activity, where touching the labels is allowed.
		@Override
		public void handleMessage(Message msg) {
			Intent It=new Intent();
			// Only codes 1 and 100 do anything; the Intent made above is not used by either case.
			switch (msg.what) {
			// Every getter must return a numeric string: totals go through Double.valueOf and the
			// rest through Integer.valueOf, which throws on text such as an empty string. A total
			// of "5230" metres shows as "5.23". Week, month and year morning and evening rows join
			// day and run counts, e.g. "晨跑3天4次", while the day group shows counts only.
			case 1:
				//日跑步里程统计
				lblRgls_Tj.setText(String.format("%.2f",Double.valueOf(D_yd1.getstrDtPbGl())/1000));
				//日跑步里程-总卡路里消耗
				lblRgls_Kll.setText("消耗"+D_yd1.getstrDtXhKll()+"Kcal");
				//日跑步里程-总时长
				lblRgls_Sc.setText(getSc(Integer.valueOf(D_yd1.getstrDtPbSc())));
				//日跑步里程-运动天数
				lblRgls_Ts.setText("运动"+D_yd1.getstrDtPbTs()+"天");
				//日跑步里程-运动次数
				lblRgls_Cs.setText("运动"+D_yd1.getstrDtPbCs()+"次");
				//日晨跑,次数
				lblRgls_CpCs.setText("晨跑"+D_yd1.getstrDtPbCpCs()+"次");
				//日夜跑,次数
				lblRgls_YpCs.setText("夜跑"+D_yd1.getstrDtPbYpCs()+"次");
				//日晨跑,里程
				lblRgls_CpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDtPbCpGls())));
				//日晨跑,时长
				lblRgls_CpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDtPbCpSc())));
				//日夜跑,里程
				lblRgls_YpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDtPbYpGls())));
				//日夜跑,时长
				lblRgls_YpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDtPbYpSc())));
				//周跑步里程统计
				lblZgls_Tj.setText(String.format("%.2f",Double.valueOf(D_yd1.getstrDzPbGl())/1000));
				//周跑步里程-总卡路里消耗
				lblZgls_Kll.setText("消耗"+D_yd1.getstrDzXhKll()+"Kcal");
				//周跑步里程-总时长
				lblZgls_Sc.setText(getSc(Integer.valueOf(D_yd1.getstrDzPbSc())));
				//周跑步里程-运动天数
				lblZgls_Ts.setText("运动"+D_yd1.getstrDzPbTs()+"天");
				//周跑步里程-运动次数
				lblZgls_Cs.setText("运动"+D_yd1.getstrDzPbCs()+"次");
				//周晨跑,次数
				lblZgls_CpCs.setText("晨跑"+D_yd1.getstrDzPbCpTs()+"天"+D_yd1.getstrDzPbCpCs()+"次");
				//周夜跑,次数
				lblZgls_YpCs.setText("夜跑"+D_yd1.getstrDzPbYpTs()+"天"+D_yd1.getstrDzPbYpCs()+"次");
				//周晨跑,里程
				lblZgls_CpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDzPbCpGls())));
				//周晨跑,时长
				lblZgls_CpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDzPbCpSc())));
				//周夜跑,里程
				lblZgls_YpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDzPbYpGls())));
				//周夜跑,时长
				lblZgls_YpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDzPbYpSc())));
				//月跑步里程统计
				lblYgls_Tj.setText(String.format("%.2f",Double.valueOf(D_yd1.getstrDyPbGl())/1000));
				//月跑步里程-总卡路里消耗
				lblYgls_Kll.setText("消耗"+D_yd1.getstrDyXhKll()+"Kcal");
				//月跑步里程-总时长
				lblYgls_Sc.setText(getSc(Integer.valueOf(D_yd1.getstrDyPbSc())));
				//月跑步里程-运动天数
				lblYgls_Ts.setText("运动"+D_yd1.getstrDyPbTs()+"天");
				//月跑步里程-运动次数
				lblYgls_Cs.setText("运动"+D_yd1.getstrDyPbCs()+"次");
				//月晨跑,次数
				lblYgls_CpCs.setText("晨跑"+D_yd1.getstrDyPbCpTs()+"天"+D_yd1.getstrDyPbCpCs()+"次");
				//月夜跑,次数
				lblYgls_YpCs.setText("夜跑"+D_yd1.getstrDyPbYpTs()+"天"+D_yd1.getstrDyPbYpCs()+"次");
				//月晨跑,里程
				lblYgls_CpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDyPbCpGls())));
				//月晨跑,时长
				lblYgls_CpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDyPbCpSc())));
				//月夜跑,里程
				lblYgls_YpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDyPbYpGls())));
				//月夜跑,时长
				lblYgls_YpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDyPbYpSc())));
				//年跑步里程统计
				lblNgls_Tj.setText(String.format("%.2f",Double.valueOf(D_yd1.getstrDnPbGl())/1000));
				//年跑步里程-总卡路里消耗
				lblNgls_Kll.setText("消耗"+D_yd1.getstrDnXhKll()+"Kcal");
				//年跑步里程-总时长
				lblNgls_Sc.setText(getSc(Integer.valueOf(D_yd1.getstrDnPbSc())));
				//年跑步里程-运动天数
				lblNgls_Ts.setText("运动"+D_yd1.getstrDnPbTs()+"天");
				//年跑步里程-运动次数
				lblNgls_Cs.setText("运动"+D_yd1.getstrDnPbCs()+"次");
				//年晨跑,次数
				lblNgls_CpCs.setText("晨跑"+D_yd1.getstrDnPbCpTs()+"天"+D_yd1.getstrDnPbCpCs()+"次");
				//年夜跑,次数
				lblNgls_YpCs.setText("夜跑"+D_yd1.getstrDnPbYpTs()+"天"+D_yd1.getstrDnPbYpCs()+"次");
				//年晨跑,里程
				lblNgls_CpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDnPbCpGls())));
				//年晨跑,时长
				lblNgls_CpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDnPbCpSc())));
				//年夜跑,里程
				lblNgls_YpGls.setText(getGls(Integer.valueOf(D_yd1.getstrDnPbYpGls())));
				//年夜跑,时长
				lblNgls_YpSc.setText(getSc(Integer.valueOf(D_yd1.getstrDnPbYpSc())));
				break;
			// Shows a long toast saying the entered class number does not exist; no labels are
			// changed.
			case 100:
				//班级号不存在
				Toast.makeText(Yd_Main_B.this, "您输入的班级号不存在,请您核实后重新搜索!", Toast.LENGTH_LONG).show();
				break;
			
			default:
				break;
			}
		}
	};
	/// <summary>
    /// 下载图片
    /// </summary>
    /// <param name="strUrl">图片地址</param>
    /// <param name="img">Imageview控件</param>
    private void F_ViewTx(String strUrl,ImageView img)
    {
        // Shows a loading placeholder while loading and a failure image on error. The image is
        // cached in memory and on disk, so later calls with the same address can skip the
        // download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.t_gg_loading7)            //加载读条时的图片
        .showImageOnFail(R.drawable.t_gg_wrong7)                 //加载失败图片
        .cacheInMemory(true)                                        //本地缓存
        .cacheOnDisk(true)                                          //SD卡缓存
        .bitmapConfig(Bitmap.Config.RGB_565).build();               //设置图片的解码类型  
        // RGB_565 decoding drops the alpha channel and uses two bytes per pixel instead of four,
        // halving bitmap memory.
        ImageLoader.getInstance().displayImage(strUrl, img, options);
    }
	/**
	 * 取得时长拼接
	 * @param Isc 秒数
	 * @return 时分秒文字
	 */
	private String getSc(int Isc){
		// Starts empty; each branch below assigns it, so the method never returns an empty string.
		String strSc="";
		// Zero and negative inputs both fall to the else branch and give "0秒".
		if(Isc>0){
			// Below 60 the value is shown as seconds alone, e.g. 45 gives "45秒".
			if(Isc>=60){
				// Isc/3600 is integer division, so it already truncates; e.g. 3725 gives 1 hour.
				int Ixs=(int) Math.floor(Isc/3600);
				// For 3725, (3725-3600)/60 gives 2 minutes.
				int Ifz=(int) Math.floor((Isc-Ixs*3600)/60);
				// For 3725, 3725-120-3600 leaves 5 seconds, so the result is "1时2分5秒".
				int Imz=Isc-Ifz*60-Ixs*3600;
				// The hour part is dropped when it is zero, e.g. 90 seconds gives "1分30秒".
				if(Ixs==0)
					strSc=String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
				else
					strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
			}
			else
				strSc=String.valueOf(Isc)+"秒";
		}
		else
			strSc="0秒";
		return strSc;
	}
	/**
	 * 取得公里数
	 * @param Igls 米数
	 * @return 保留两位小数的公里数文字
	 */
	private String getGls(int Igls){
		// Zero and negative metre values keep this default and never reach the division.
		String strGls="0Km";
		if(Igls>0){
			// Dividing by a double keeps the fraction, e.g. 1500 metres gives 1.5.
			double D=Double.valueOf(Igls)/1000.00;
			// Rounds to two decimals, so 1500 gives "1.50Km" and 12345 gives "12.35Km".
			strGls=String.format("%.2f",D)+"Km";
		}
		return strGls;
	}
}
