/*
 * Shows the signed-in user's running assessment screen: identity, rankings at three levels, and
 * the regular or make-up running targets with progress. onCreate binds the views and sets labels
 * for either school mode or company mode, chosen by AppData.getP_Bgxms(). It then starts
 * Data_YdMain_1 with handler hd and code 1. When that reply arrives, the handler fills in identity
 * and avatar and only then starts Data_YdMain_2 (code 21) and Data_YdMain_3 (code 22). Leaving the
 * class or department deletes the membership row through Data_GgDel with callback code 3, which
 * closes the screen with result 255.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Data_SysMsg_Add;
import com.valroro.pub.DateUtil;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.MonPickerDialog;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Yd_Main_A extends Activity {

	// 定义变量
	public MyApplication AppData; // 公共变量

	// 标题
	private ImageView imgFh;// 返回
	private TextView lblTitle;
	private ImageView imgHelp;// 帮助
	private TextView lblUserName;
	private TextView lblUserBj;
	private TextView lblUserXx;
	private CircleImageView imgTx;
	private TextView lblUserPm;
	private TextView lblBjPm;
	private TextView lblYxPm;
	private TextView lblQxPm;
	private TextView lblBj;
	private TextView lblYx;
	private TextView lblQx;
	private TextView lblBjRs;
	private TextView lblYxRs;
	private TextView lblQxRs;
	private TextView lblPsSm;
	private TextView lblKhZdJlSm;
	private TextView lblKhZcJlSm;
	private TextView lblRxGls;
	private TextView lblRKhGls;
	private TextView lblZxGls;
	private TextView lblZKhGls;
	private TextView lblYxGls;
	private TextView lblYKhGls;
	private TextView lblYwcGls;
	private TextView lblJdt_ZdGls;
	/**
	 * Max and progress are whole kilometres, produced by integer division of metre strings by
	 * 1000, so anything under 1 km of progress shows as empty.
	 */
	private ProgressBar Pb;
	private RelativeLayout RelKh;
	private RelativeLayout RelKhUser;
	private TextView lblRwWcSm;
	private TextView lblJrBj;
	private TextView lblWdYdBt;
	private TextView lblQsRq;
	private TextView lblJsRq;
	private TextView lblZrwSl;

	private AlertDialog Ad;
	private EditText Etmp;
	private AMapUtils aMapU;
	DatePickerDialog datePickerDialog;

	private Data_BjSearch D_BjSearch; // 数据访问对象
	private Data_GgDel D_del;
	private Data_GgEdit D_edit;

	private RadioGroup Rgp;
	private RadioButton RbFdy; // 辅导员
	private RadioButton RbLs; // 老师
	private RadioButton RbXs; // 学生
	private RadioButton RbYLd;
	// 月份选择
	private TextView Rq_lblYear_Pre;// 上一年
	private TextView Rq_lblMonth_Pre;// 上一个月
	private TextView Rq_lblYear; // 显示的年份
	private TextView Rq_lblMonth; // 显示的月份
	private TextView Rq_lblYear_Add; // 增加的年份
	private TextView Rq_lblMonth_Add;// 增加的月份
	private View V_Rq;

	// 定义数据库变量
	private Data_ZzJg_XxMc getZzJg;
	/**
	 * Kept as a field because handler case 1 and the exit dialog read its getters after the query
	 * finishes; showMonPicker replaces it each time a month is picked.
	 */
	private Data_YdMain_1 D_yd1; // 用户信息
	private Data_YdMain_2 D_yd2;

	private String strXxMc = "";
	private int IxxId = 0;

	private String strYxMc = "";
	private int IyxId = 0;

	private String strBjMc = "";
	private int IbjId = 0;

	private Data_YdMain_3 D_yd3; // 跑步考核统计
	private Data_LsJr_Add D_lsAdd; // 教师加入学生班

	// 组织机构列表
	private ArrayList<Item_ZzJg> Arr_Xx = new ArrayList<Item_ZzJg>();
	private ArrayList<Item_ZzJg> Arr_Yx = new ArrayList<Item_ZzJg>();
	private ArrayList<Item_ZzJg> Arr_Bj = new ArrayList<Item_ZzJg>();

	// 声明年月日变量
	private int year = 0;
	/**
	 * Holds a 1-based month from Calendar.MONTH + 1, so March is stored as 3 and not 2.
	 */
	private int month = 0;
	private int day = 0;

	private int Ipos = 0;
	private TableRow tbBj;
	private View view_Bj;
	private int IjrLx = 0;

	private EditText txtName;
	private TextView txtSex;
	private String[] strSex = { "男", "女" };
	private EditText txtXh;
	private TextView txtXxMc;
	private TextView txtXxMcA;
	private TextView txtYxMc;
	private TextView txtYxMcA;
	private TextView txtBjMc;
	private TextView txtBjMcA;
	private EditText txtBm;

	private Calendar calendar;
	/**
	 * Set to the four-digit year alone in onCreate; showMonPicker later overwrites it with a
	 * "yyyy-MM" string.
	 */
	private String strRq;

	/**
	 * Replies from the background data objects arrive here as message codes: 1 for user info, 3
	 * for exit done, 21 for rankings, 22 for statistics, 99 and 100 for join errors. Any other
	 * code, including the 0 used by the system message, falls through with no effect.
	 */
	private Handler hd = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
			case 1:
				RelKh.setVisibility(View.VISIBLE);
				RelKhUser.setVisibility(View.VISIBLE);
				// 给标题进行赋值
				if (AppData.getP_Bgxms() == true) {
					lblUserName.setText(D_yd1.getstrUserName() + " (学号:"
							+ D_yd1.getstrUserXh() + ")");
					lblUserBj.setText(D_yd1.getstrUserBj() + "(班号:"
							+ D_yd1.getstrUserBh() + ")");
				} else {
					lblUserName.setText(D_yd1.getstrUserName() + " (工号:"
							+ D_yd1.getstrUserXh() + ")");
					lblUserBj.setText(D_yd1.getstrUserBj() + "(部门号:"
							+ D_yd1.getstrUserBh() + ")");
				}

				lblUserXx.setText(D_yd1.getstrUserYx());
				// An empty avatar string selects a built-in image by sex, where "女" picks the girl
				// icon and anything else the default; a non-empty value is treated as an image URL
				// for F_ViewTx.
				if (AppData.getP_MyInfo().get(0).getStrUserTx().equals("")) {
					if (AppData.getP_MyInfo().get(0).getStrUserSex()
							.equals("女")) {
						imgTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
					} else {
						imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}
				} else {
					F_ViewTx(AppData.getP_MyInfo().get(0).getStrUserTx(), imgTx);
				}

				// 获取个人排名
				D_yd2 = new Data_YdMain_2(AppData.getP_MyInfo().get(0)
						.getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(),
						hd, 21);
				D_yd2.start();
				// 获取个人跑步考核统计
				D_yd3 = new Data_YdMain_3(AppData.getP_MyInfo().get(0)
						.getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(),
						hd, 22);
				D_yd3.start();

				// Pending approval (Ilszt 0) overrides the join state. Ijrbj -1, 0 and 1 select
				// join, reviewing, or leave. Any other value keeps the leave text set in onCreate.
				// The click listener on lblJrBj opens the exit dialog only when this text starts
				// with "退出".
				if (D_yd1.getIlszt() == 0) {// 表示未审批
					lblJrBj.setText("上级正在审核");
					lblJrBj.setTextColor(Color.rgb(29, 115, 228));
				} else {
					switch (D_yd1.getIjrbj()) {
					case -1: // 没加入
						lblJrBj.setText("加入班级");
						lblJrBj.setTextColor(Color.rgb(29, 115, 228));
						break;
					case 0:
						lblJrBj.setText("正在审核");
						lblJrBj.setTextColor(Color.rgb(29, 115, 228));
						break;
					case 1:
						if (AppData.getP_Bgxms() == true) {
							lblJrBj.setText("退出班级");
							lblJrBj.setTextColor(Color.rgb(29, 115, 228));
						} else {
							lblJrBj.setText("退出部门");
							lblJrBj.setTextColor(Color.rgb(29, 115, 228));
						}
						break;
					}
				}
				break;
			case 3:// 退出班级后台回调函数
				Toast.makeText(Yd_Main_A.this, "您退出班级完成!", Toast.LENGTH_LONG)
						.show();
				// Result 255 tells the caller that membership ended, while the back button returns
				// 0.
				setResult(255);
				finish();
				break;
			case 21:
				lblBjPm.setText(D_yd2.getstrUserBjPm() + "名");
				lblBjRs.setText(D_yd2.getstrUserQbRs() + "人");
				lblYxPm.setText(D_yd2.getstrUserYxPm() + "名");
				lblYxRs.setText(D_yd2.getstrUserYxRs() + "人");
				lblQxPm.setText(D_yd2.getstrUserQxPm() + "名");
				lblQxRs.setText(D_yd2.getstrUserQxRs() + "人");
				break;
			case 22:// 获取个人跑步考核统计后台回调函数
				RelKh.setVisibility(View.VISIBLE);
				RelKhUser.setVisibility(View.VISIBLE);
				// Pace values come in seconds per kilometre and are divided by 60 into minutes, so
				// 330 shows as "5.5" and 420 as "7.0".
				lblPsSm.setText("最小"
						+ String.format("%.1f", Double.valueOf(D_yd3
								.getstrKhZdPs()) / 60)
						+ "分钟/公里       最大"
						+ String.format("%.1f", Double.valueOf(D_yd3
								.getstrKhZgPs()) / 60) + "分钟/公里");
				lblKhZdJlSm.setText(D_yd3.getstrKhZdJls() + "米");
				lblKhZcJlSm.setText(D_yd3.getstrKhZcJls() + "米");
				// Isfbk 0 shows the regular assessment fields; any other value switches dates,
				// target, completed distance, title and colours to the make-up fields.
				if (D_yd3.getIsfbk() == 0)// 表示为非补考
				{
					lblQsRq.setText(D_yd3.getstrKhQsRq());// 考核的开始日期
					lblJsRq.setText(D_yd3.getstrKhJsRq());
					// Integer division truncates the target, so 15500 metres shows as 15. Text
					// that is not a plain integer makes Integer.valueOf throw inside the handler.
					lblZrwSl.setText(String.valueOf(Integer.valueOf(D_yd3
							.getstrKhGls()) / 1000));
					// 考核标题信息
					lblWdYdBt.setText("我的考核标准及完成情况");
					lblWdYdBt.setTextColor(Color.rgb(75, 75, 75));
					// Regular completion uses three decimals, so 12345 metres shows "12.345Km";
					// the make-up branch below uses two decimals.
					lblYwcGls.setText(String.format("%.3f", Double
							.valueOf(D_yd3.getstrKhWcGls()) / 1000)
							+ "Km");
					lblJdt_ZdGls.setText(String.valueOf(Integer.valueOf(D_yd3
							.getstrKhGls()) / 1000)
							+ "Km");
					// Both bar values are truncated kilometres: a target of 20000 and a completed
					// 19999 give max 20 and progress 19.
					Pb.setMax(Integer.valueOf(D_yd3.getstrKhGls()) / 1000);
					Pb.setProgress(Integer.valueOf(D_yd3.getstrKhWcGls()) / 1000);
					// The comparison is strict, so completed metres equal to the target, such as
					// 20000 against 20000, still show the not-finished message.
					if (Integer.valueOf(D_yd3.getstrKhWcGls()) > Integer
							.valueOf(D_yd3.getstrKhGls())) {
						lblRwWcSm.setText("恭喜您,已完成考核任务!");
						lblRwWcSm.setTextColor(Color.rgb(255, 215, 0));
					} else {
						lblRwWcSm.setText("考核任务还未完成,请继续努力!");
						lblRwWcSm.setTextColor(Color.rgb(154, 205, 50));
					}

				} else {
					lblQsRq.setText(D_yd3.getstrBkQsRq());
					lblJsRq.setText(D_yd3.getstrBkJsRq());
					lblZrwSl.setText(String.valueOf(Integer.valueOf(D_yd3
							.getstrBkGls()) / 1000));
					// 补考标题信息
					lblWdYdBt.setText("我的补考标准及完成情况");
					lblWdYdBt.setTextColor(Color.rgb(255, 99, 71));
					// Make-up completion is formatted with two decimals, so 8456 metres shows
					// "8.46Km".
					lblYwcGls.setText(String.format("%.2f", Double
							.valueOf(D_yd3.getstrBkWcGls()) / 1000)
							+ "Km");

					Pb.setMax(Integer.valueOf(D_yd3.getstrBkGls()) / 1000);
					lblJdt_ZdGls.setText(String.valueOf(Integer.valueOf(D_yd3
							.getstrBkGls()) / 1000)
							+ "Km");
					Pb.setProgress(Integer.valueOf(D_yd3.getstrBkWcGls()) / 1000);
					if (Integer.valueOf(D_yd3.getstrBkWcGls()) > Integer
							.valueOf(D_yd3.getstrBkGls())) {
						lblRwWcSm.setText("恭喜您,补考已完成考核任务!");
						lblRwWcSm.setTextColor(Color.rgb(154, 205, 50));
					} else {
						lblRwWcSm.setText("补考任务还未完成,请继续努力!");
						lblRwWcSm.setTextColor(Color.rgb(255, 215, 0));
					}
				}
				// The daily, weekly and monthly limits always come from the regular assessment
				// fields, even in make-up mode. Limits are truncated to whole kilometres, and
				// completed distances keep two decimals.
				lblRxGls.setText("日限"
						+ String.valueOf(Integer.valueOf(D_yd3.getstrKhRxGls()) / 1000)
						+ "Km"); // 考核的日限
				lblRKhGls.setText("完成" + String.format("%.2f",
						Double.valueOf(D_yd3.getstrKhRgls()) / 1000) + "Km");// 完成日跑步
				lblZxGls.setText("周限"
						+ String.valueOf(Integer.valueOf(D_yd3.getstrKhZxGls()) / 1000)
						+ "Km"); // 考核的周限
				lblZKhGls.setText(String.format("%.2f",
						Double.valueOf(D_yd3.getstrKhZgls()) / 1000) + "Km");// 完成周跑步
				lblYxGls.setText("月限"
						+ String.valueOf(Integer.valueOf(D_yd3.getstrKhYxGls()) / 1000)
						+ "Km"); // 考核的月限
				lblYKhGls.setText(String.format("%.2f",
						Double.valueOf(D_yd3.getstrKhYgls()) / 1000) + "Km");// 完成月跑步
				break;
			case 99:// 加入班级失败
				Toast.makeText(Yd_Main_A.this, "加入失败,请重新加入!", Toast.LENGTH_LONG)
						.show();
				break;
			case 100:// 班级号不存在
				Toast.makeText(Yd_Main_A.this, "您输入的班级号不存在,请您核实后重新搜索!",
						Toast.LENGTH_LONG).show();
				break;
			}
		};

	};

	private AlertDialog ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view is bound before D_yd1.start() at the end, so handler callbacks never find the
		// label fields null.
		setContentView(R.layout.yd_main_a);
		// 获取全局变量
		AppData = (MyApplication) getApplication();
		// 标题
		imgFh = (ImageView) findViewById(R.id.Yd_Main_A_ImgFh);
		lblTitle = (TextView) findViewById(R.id.Yd_Main_A_txtName);
		lblTitle.setText("我的跑步考核");
		// 适应版本
		setStatusBarFullTransparent();
		imgHelp = (ImageView) findViewById(R.id.Yd_Main_A_ImgHelp); // 帮助图标
		lblUserName = (TextView) findViewById(R.id.Yd_Main_A_lblUserName);
		lblUserXx = (TextView) findViewById(R.id.Yd_Main_A_lblUserYx);
		lblUserBj = (TextView) findViewById(R.id.Yd_Main_A_lblUserBjMc);
		imgTx = (CircleImageView) findViewById(R.id.Yd_Main_A_ImgUserTx);
		lblUserPm = (TextView) findViewById(R.id.Yd_Main_A_lblYdPm);
		lblBjPm = (TextView) findViewById(R.id.Yd_Main_A_lblBjPm);
		lblBjPm.setText("0名");
		lblYxPm = (TextView) findViewById(R.id.Yd_Main_A_lblYxPm);
		lblYxPm.setText("0名");
		lblQxPm = (TextView) findViewById(R.id.Yd_Main_A_lblQxPm);
		lblQxPm.setText("0名");
		lblBjRs = (TextView) findViewById(R.id.Yd_Main_A_lblBjRs);
		lblBjRs.setText("0人");
		lblYxRs = (TextView) findViewById(R.id.Yd_Main_A_lblYxRs);
		lblYxRs.setText("0人");
		lblQxRs = (TextView) findViewById(R.id.Yd_Main_A_lblQxRs);
		lblQxRs.setText("0人");
		lblBj = (TextView) findViewById(R.id.TextView04);
		lblYx = (TextView) findViewById(R.id.TextView05);
		lblQx = (TextView) findViewById(R.id.TextView06);
		// The three ranking headings switch between class, faculty and school wording and
		// department, office and company wording, using the same mode flag as the handler.
		if (AppData.getP_Bgxms() == true) {
			lblBj.setText("班级");
			lblYx.setText("院系");
			lblQx.setText("全校");
		} else {
			lblBj.setText("部门");
			lblYx.setText("处室");
			lblQx.setText("企业");
		}

		lblQsRq = (TextView) findViewById(R.id.Yd_Main_A_lblKhQsRq); // 考核的开始日期
		lblJsRq = (TextView) findViewById(R.id.Yd_Main_A_lblKhJsRq); // 考核的结束日期
		lblZrwSl = (TextView) findViewById(R.id.Yd_Main_A_lblRwGl);// 考核任务公里数

		lblPsSm = (TextView) findViewById(R.id.Yd_Main_A_lblKhPs);// 考核配速说明
		lblKhZdJlSm = (TextView) findViewById(R.id.Yd_Main_A_lblKhZdJl); // 考核最短距离
		lblKhZcJlSm = (TextView) findViewById(R.id.Yd_Main_A_lblKhZcJl);// 考核最长距离

		lblRxGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhRxz); // 考核的日限
		lblRKhGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhRxz_DrGl);// 完成日跑步
		lblZxGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhZxz);// 考核的周限
		lblZKhGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhZxz_DzGl);// 完成周跑步
		lblYxGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhYxz);// 考核的月限
		lblYKhGls = (TextView) findViewById(R.id.Yd_Main_A_lblKhYxz_DyGl);// 完成月跑步

		lblYwcGls = (TextView) findViewById(R.id.Yd_Main_A_lblSjGl);// 完成
		Pb = (ProgressBar) findViewById(R.id.Yd_Main_A_Pb);
		lblJdt_ZdGls = (TextView) findViewById(R.id.Yd_Main_A_lblJsGl); // 考核任务总公里数
		lblRwWcSm = (TextView) findViewById(R.id.Yd_Main_A_lblRwWcSm);
		lblJrBj = (TextView) findViewById(R.id.Yd_Main_A_lblWjrBs);// 加入/退出班级显示
		RelKh = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		RelKhUser = (RelativeLayout) findViewById(R.id.RelativeLayout22);
		lblWdYdBt = (TextView) findViewById(R.id.Yd_Main_A_lblJrBt);// 考核项目标题
		// 获取当前日期
		calendar = Calendar.getInstance(Locale.CHINA);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		strRq = String.valueOf(year); // 按年份获取
		// Starts in the leave state; handler case 1 may replace it with join or reviewing text
		// once user info arrives.
		if (AppData.getP_Bgxms() == true) {
			lblJrBj.setText("退出班级");
		} else {
			lblJrBj.setText("退出部门");
		}
		// 查看跑步考核帮助
		imgHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent It = new Intent();
				It.putExtra("url",
						"http://help.example:8801/help/help53.html");
				It.putExtra("title", "我的跑步考核操作手册");
				It.setClass(Yd_Main_A.this, Gg_WebView.class);
				// The help page is started for a result, so its return also goes through
				// onActivityResult, where a null intent is ignored.
				startActivityForResult(It, 0);

			}
		});

		// 按钮返回事件
		imgFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(0);
				finish();
			}
		});

		// 退出部门或班级
		lblJrBj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap does nothing unless the label currently offers leaving, which the handler
				// controls through the text it sets.
				if (!lblJrBj.getText().toString().startsWith("退出")) {
					return;
				}
				String strTitle;
				if (AppData.getP_Bgxms() == true) {
					strTitle = "退出班级";
				} else {
					strTitle = "退出部门";
				}
				// The positive "keep" button has a null listener and only closes the dialog; the
				// negative "confirm exit" button performs the deletion.
				ad = new AlertDialog.Builder(Yd_Main_A.this)
						.setTitle(strTitle)
						.setMessage("您是否确定退出" + D_yd1.getstrUserBj() + "?")
						.setPositiveButton("继续保留", null)
						.setNegativeButton("确定退出",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										// 删除班级成员记录
										D_del = new Data_GgDel(
												"wdid="
														+ String.valueOf(AppData
																.getP_MyInfo()
																.get(0)
																.getIUserId())
														+ " and ins3id="
														+ String.valueOf(AppData
																.getP_MyInfo()
																.get(0)
																.getIgxbjid()),
												"wdhlsport.dbo.T_Member_Ordinary",
												hd, 3, 0);
										D_del.start();
										// The notice text follows the school or company mode. It
										// is sent with code 0, which the handler ignores, so the
										// exit result does not wait on this message.
										if (AppData.getP_Bgxms() == true) {
											Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(
													(int) AppData
															.getP_MyInfo()
															.get(0)
															.getIUserId(),
													"退出班级消息", "您已退出班级,退出班级后,跑步将不进行考核统计!",
													Yd_Main_A.this, hd, 0);
											D_sysMsg.start();
										} else {
											Data_SysMsg_Add D_sysMsg = new Data_SysMsg_Add(
													(int) AppData
															.getP_MyInfo()
															.get(0)
															.getIUserId(),
													"退出企业消息", "您已退出企业,退出企业后,跑步将不进行考核统计!",
													Yd_Main_A.this, hd, 0);
											D_sysMsg.start();
										}
										dialog.dismiss();
									}
								}).create();
				ad.show();
			}
		});

		// Initial load: handler case 1 fills identity, then chains the ranking and statistics
		// queries.
		D_yd1 = new Data_YdMain_1(AppData.getP_MyInfo().get(0).getIUserId(),
				AppData.getP_MyInfo().get(0).getIGxId(), hd, 1); // 获取用户信息
		D_yd1.start();

	}

	// 执行返回后回调函数
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 一定要调用父类的回调函数
		super.onActivityResult(requestCode, resultCode, data);
		// Results are keyed by the "Ires" extra: 21 school, 22 faculty, 23 class. Each case stores
		// the "csmc" name and the "id" value, with id defaulting to 0 when absent. A null intent
		// or an unknown code changes nothing.
		if (data != null) {
			int Ilx = data.getIntExtra("Ires", 0);
			switch (Ilx) {
			case 21: // 选择学校
				txtXxMc.setText(data.getStringExtra("csmc"));
				strXxMc = data.getStringExtra("csmc");
				IxxId = data.getIntExtra("id", 0);
				break;
			case 22: // 选择院系
				txtYxMc.setText(data.getStringExtra("csmc"));
				strYxMc = data.getStringExtra("csmc");
				IyxId = data.getIntExtra("id", 0);
				break;
			case 23: // 选择班级
				txtBjMc.setText(data.getStringExtra("csmc"));
				strBjMc = data.getStringExtra("csmc");
				IbjId = data.getIntExtra("id", 0);
				break;
			}
		}
	}

	// 获取日期
	public void showMonPicker() {
		// The picker is seeded by parsing strRq as "yyyy-MM". Choosing a month rewrites strRq,
		// ignoring the day, and restarts the user info query, which through handler case 1 also
		// refreshes rankings and statistics.
		final Calendar pickerCalendar = Calendar.getInstance();
		pickerCalendar.setTime(DateUtil.strToDate("yyyy-MM", strRq)); // 初始化
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view,
					int year, int monthOfYear,
					int dayOfMonth) {
				pickerCalendar.set(Calendar.YEAR, year);
				pickerCalendar.set(Calendar.MONTH, monthOfYear);
				strRq = DateUtil.clanderTodatetime(pickerCalendar, "yyyy-MM");

				// 获取用户信息
				D_yd1 = new Data_YdMain_1(AppData.getP_MyInfo().get(0)
						.getIUserId(), AppData.getP_MyInfo().get(0).getIGxId(),
						hd, 1); // 获取用户信息
				D_yd1.start();
			}
		};
		MonPickerDialog monPickerDialog = new MonPickerDialog(this,
				listener, pickerCalendar.get(Calendar.YEAR), pickerCalendar.get(Calendar.MONTH),
				pickerCalendar.get(Calendar.DATE));
		monPickerDialog.show();
	}

	// 设置透明通知栏
	protected void setStatusBarFullTransparent() {
		// On API 21 and up, the translucent flag is cleared, content is laid out under the status
		// bar, and the bar is painted transparent. On API 19 and 20, the translucent status flag
		// is used instead. Older versions keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	// 显示头像
	private void F_ViewTx(String strUrl, ImageView img) {

		// RGB_565 drops alpha and uses two bytes per pixel instead of four for ARGB_8888. Memory
		// and disk caching let repeated visits reuse the downloaded avatar, and placeholder and
		// error images cover loading and failed decoding.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

}
