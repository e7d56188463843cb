/*
 * Records a vehicle's return: it shows a form with the return time, odometer reading, GPS distance
 * and costs, then writes them to the dispatch record and finishes. onCreate wires the views and
 * starts a background fetch of the GPS distance. The OK button checks the odometer against the
 * start reading and sends the update. mHandler then chains the next steps: message 1 after the
 * update starts a second submission, message 2 closes with result 11, and message 3 fills in the
 * GPS distance.
 */
package com.valroro.cldd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class ClSq_Gc extends Activity {
	public MyApplication AppData; // 全局变量类
	private ImageView imgFh; // 返回 图像按钮
	/**
	 * Read from the first MyInfo entry in onCreate and written into the update as thereturnid.
	 */
	private long Uid;
	/**
	 * Record id from the "id" extra, defaulting to 0; used as the update condition "id=..." and
	 * passed to Data_ClSpAdd.
	 */
	private int Iid = 0;// id
	/**
	 * Odometer reading at dispatch, from the "mbds" extra; subtracted from the entered reading to
	 * give actualkm.
	 */
	private int Imbgs_sc = 0;// 码表给数生产
	private int Iuserclid = 0;// 车辆资料集合ID
	private TextView lblGcSj; // 用车时间
	private EditText txtMbDs;// 码表公里数
	private TextView txtGpsLc;// Gps公里数
	private EditText txtYf; // 油费
	private EditText txtGlf; // 过路费
	private EditText txtQtZc; // 其它支出
	private EditText txtSr; // 收入（元）
	private EditText txtGcSm;// 故障说明
	private TextView btnOk; // 确定 按钮
	private ImageView imgGcSj;
	/**
	 * Starts as "yyyy-MM-dd HH:mm:ss"; after a date change it becomes year-month-day with no time
	 * and no zero padding. Readers only use the part before the first space, so both shapes parse.
	 */
	private String strYcSj; // 用车时间
	private Data_ClSpAdd D_SpAdd;
	private Data_Cl_HisGl D_Gls; // 历史Gps公里数
	private AlertDialog Ad;
	private View View_DateTime;
	private DatePicker datePicker;
	private TimePicker timePicker;
	/**
	 * Both come from intent extras and are null when absent; they are only passed to
	 * Data_Cl_HisGl.
	 */
	private String strCcSj = "";
	private String strCh = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_clgl_lst_sjgd);
		AppData = (MyApplication) getApplication();
		Uid = AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Uid(); // 优化管理用户ID
		imgFh = (ImageView) findViewById(R.id.Qy_ClGl_Lst_SjGd_ImgFh);
		imgGcSj = (ImageView) findViewById(R.id.Qy_ClGl_Lst_SjGd_imgGcSj);
		lblGcSj = (TextView) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtGcSj);
		txtMbDs = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtMbDs);
		txtGpsLc = (TextView) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtGpsLc);
		txtYf = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtYf);
		txtGlf = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtGlf);
		txtQtZc = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtYjGl);
		txtSr = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtSrFy);
		txtGcSm = (EditText) findViewById(R.id.Qy_ClGl_Lst_SjGd_txtGdSm);
		btnOk = (TextView) findViewById(R.id.Qy_ClGl_Lst_SjGd_btnQdSq);

		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.get(Calendar.YEAR);
		c.get(Calendar.MONTH);
		c.get(Calendar.DAY_OF_MONTH);

		Date date = new Date(); // 获取当前时间
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The same value seeds strYcSj and the label, so the first dialog opens on today and an
		// untouched form sends the current time.
		strYcSj = dateFormat.format(date).toString().replace("/", "-");

		lblGcSj.setText(strYcSj);

		Intent It = getIntent();
		Iid = It.getIntExtra("id", 0);
		Imbgs_sc = It.getIntExtra("mbds", 0);
		strCh = It.getStringExtra("ch");
		strCcSj = It.getStringExtra("ccsj");
		imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		imgGcSj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击弹出时间选择器
				View_DateTime = LayoutInflater.from(ClSq_Gc.this).inflate(
						R.layout.gg_sel_datetime, null);
				datePicker = (DatePicker) View_DateTime
						.findViewById(R.id.gg_sel_date);
				timePicker = (TimePicker) View_DateTime
						.findViewById(R.id.gg_sel_time);
				timePicker.setIs24HourView(true);

				resizePikcer(datePicker);
				resizePikcer(timePicker);

				String[] strM = strYcSj.split(" ");
				String[] strV = strM[0].split("-");
				int year = Integer.valueOf(strV[0]);
				int Month = Integer.valueOf(strV[1]) - 1;
				int day = Integer.valueOf(strV[2]);

				// 日期格式
				datePicker.init(year, Month, day,
						new DatePicker.OnDateChangedListener() {
							@Override
							public void onDateChanged(DatePicker view,
									int year, int monthOfYear, int dayOfMonth) {
								// Only strYcSj changes here; the label waits for the positive
								// button. Cancel leaves the label as it was, but strYcSj keeps the
								// picked date, so the next dialog opens on it.
								strYcSj = String.valueOf(year)
										+ "-"
										+ String.valueOf((monthOfYear + 1))
										+ "-" + String.valueOf(dayOfMonth);
							}
						});
				Ad = new AlertDialog.Builder(ClSq_Gc.this)
						.setTitle("日期时间选择")
						.setView(View_DateTime)
						.setNeutralButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// 选择时间
										String stra = String
												.valueOf(timePicker
														.getCurrentHour());
										// Pads the hour to two digits: hour 7 becomes "07", giving
										// "07:05:00" with minute 5 padded the same way.
										if (stra.length() == 1) {
											stra = "0" + stra;
										}

										String strb = String
												.valueOf(timePicker
														.getCurrentMinute());
										if (strb.length() == 1) {
											strb = "0" + strb;
										}
										String strc = stra + ":" + strb + ":00";

										// 只取日期部分，再拼接所选时间
										lblGcSj.setText(strYcSj.split(" ")[0]
												+ " "
												+ strc);
									}
								}).create();
				Ad.show();
			}
		});
		// 点击确定事件
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank fields are written back as "0" on screen so the parses below always get
				// text. They stay filled even if the submit is then rejected.
				if (txtYf.getText().toString().equals("")) {
					txtYf.setText("0");
				}
				if (txtGlf.getText().toString().equals("")) {
					txtGlf.setText("0");
				}
				if (txtQtZc.getText().toString().equals("")) {
					txtQtZc.setText("0");
				}
				if (txtSr.getText().toString().equals("")) {
					txtSr.setText("0");
				}
				if (txtMbDs.getText().toString().equals("")) {
					txtMbDs.setText("0");
				}
				if (txtGpsLc.getText().toString().equals("")) {
					txtGpsLc.setText("0");
				}
				int Imbds;
				try {
					// Distance driven is the entered reading minus the dispatch reading. For
					// example, entered 12500 with Imbgs_sc 12380 gives 120, sent as actualkm. A
					// decimal or non-numeric reading fails here and stops the submit.
					Imbds = Integer.valueOf(txtMbDs.getText().toString())
							- Imbgs_sc;
				} catch (NumberFormatException e) {
					Toast.makeText(ClSq_Gc.this, "请输入正确的数字!",
							Toast.LENGTH_LONG).show();
					return;
				}
				// A negative distance only shows the toast. Nothing is sent and the form stays
				// open.
				if (Imbds < 0) {
					Toast.makeText(
							ClSq_Gc.this,
							"可能码表里程填写有误,如果出现此提示，请和对自己码表里程是否填写正确，如填写正确，请联系车辆管理人员进行车辆里程的初始化!",
							Toast.LENGTH_LONG).show();
				} else {
					String strMbDs, strGpsLc, strYf, strGlf, strQtZc, strSr;
					try {
						// Each value is normalised through BigDecimal before going into the update
						// text, so only a plain number reaches the statement. Any field that fails
						// stops the whole submit.
						strMbDs = toNumber(txtMbDs.getText().toString());
						strGpsLc = toNumber(txtGpsLc.getText().toString());
						strYf = toNumber(txtYf.getText().toString());
						strGlf = toNumber(txtGlf.getText().toString());
						strQtZc = toNumber(txtQtZc.getText().toString());
						strSr = toNumber(txtSr.getText().toString());
					} catch (NumberFormatException e) {
						Toast.makeText(ClSq_Gc.this, "请输入正确的数字!",
								Toast.LENGTH_LONG).show();
						return;
					}
					// Builds a comma-separated column=value list. The numbers are unquoted, and
					// the return time and description are single-quoted.
					String str_Up = "watchKm="
							+ strMbDs
							+ ",gpsKm="
							+ strGpsLc
							+ ",fuelCharge="
							+ strYf
							+ ",toll="
							+ strGlf
							+ ",otherCosts="
							+ strQtZc
							+ ",income="
							+ strSr
							+ ",returnTime='"
							+ lblGcSj.getText().toString()
							+ "',gdsm='"
							// 单引号转义，防止说明文字破坏语句
							+ txtGcSm.getText().toString().replace("'", "''")
							+ "',actualkm="
							+ String.valueOf(Imbds)
							+ ",thereturnid=" + String.valueOf(Uid);
					// Updates the SubSys_Company_Dispatch row matching Iid and reports through
					// mHandler with what 1, which triggers the next step in the chain.
					Data_GgEdit D_edit = new Data_GgEdit(
							"SubSys_Company_Dispatch", "id="
									+ String.valueOf(Iid), str_Up, mHandler,
							ClSq_Gc.this, 1, 0);
					D_edit.start();
				}
			}
		});
		// 调用自定义选择时间控件:点击GC时间事件,弹出日期时间选择器
		lblGcSj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击弹出时间选择器
				View_DateTime = LayoutInflater.from(ClSq_Gc.this).inflate(
						R.layout.gg_sel_datetime, null);
				datePicker = (DatePicker) View_DateTime
						.findViewById(R.id.gg_sel_date);
				timePicker = (TimePicker) View_DateTime
						.findViewById(R.id.gg_sel_time);
				timePicker.setIs24HourView(true);

				resizePikcer(datePicker);
				resizePikcer(timePicker);

				// Same dialog as the image button's. Here the date part is split out in one step.
				String[] strV = strYcSj.split(" ")[0].split("-");
				int year = Integer.valueOf(strV[0]);
				int Month = Integer.valueOf(strV[1]) - 1;
				int day = Integer.valueOf(strV[2]);

				// 日期格式
				datePicker.init(year, Month, day,
						new DatePicker.OnDateChangedListener() {
							@Override
							public void onDateChanged(DatePicker view,
									int year, int monthOfYear, int dayOfMonth) {
								strYcSj = String.valueOf(year)
										+ "-"
										+ String.valueOf((monthOfYear + 1))
										+ "-" + String.valueOf(dayOfMonth);
							}
						});
				Ad = new AlertDialog.Builder(ClSq_Gc.this)
						.setTitle("日期时间选择")
						.setView(View_DateTime)
						.setNeutralButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// 选择时间
										String stra = String
												.valueOf(timePicker
														.getCurrentHour());
										if (stra.length() == 1) {
											stra = "0" + stra;
										}

										String strb = String
												.valueOf(timePicker
														.getCurrentMinute());
										if (strb.length() == 1) {
											strb = "0" + strb;
										}
										String strc = stra + ":" + strb + ":00";

										// 只取日期部分，再拼接所选时间
										lblGcSj.setText(strYcSj.split(" ")[0]
												+ " "
												+ strc);
									}
								}).create();
				Ad.show();
			}
		});
		// Fetches the vehicle's GPS distance using the plate and dispatch-time extras plus the
		// return time shown at creation. Later dialog changes do not refetch. D_Gls is assigned
		// before start, so case 3 can read it.
		D_Gls = new Data_Cl_HisGl(AppData.getP_MyInfo().get(0).getIUserId(),
				ClSq_Gc.this, mHandler, 3, strCh, strCcSj, lblGcSj.getText()
						.toString());
		D_Gls.start();
	}

	/**
	 * Runs on the main thread. The what codes come from the three background tasks started in this
	 * class.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The dispatch update is done, so a Data_ClSpAdd entry is submitted with Iid and the
			// description text. Its completion arrives as what 2.
			case 1:
				D_SpAdd = new Data_ClSpAdd(AppData.getP_MyInfo().get(0)
						.getIyhlx_qy_cldd_Uid(), Iid, 5, txtGcSm.getText().toString(),
						mHandler, 2);
				D_SpAdd.start();
				break;
			// Last link of the chain: result code 11 tells the caller the return was recorded.
			case 2:
				// 归车状态已更新
				setResult(11);
				finish();
				break;
			case 3:
				// Shows whatever getD_Gls returns as text; the user cannot edit this field.
				txtGpsLc.setText(String.valueOf(D_Gls.getD_Gls()));
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Trims the text, then prints it without exponent: " 12.50 " becomes "12.50" and "1E+3"
	 * becomes "1000". Text BigDecimal cannot parse throws NumberFormatException, which the caller
	 * turns into a toast.
	 */
	private static String toNumber(String s) throws NumberFormatException {
		return new BigDecimal(s.trim()).toPlainString();
	}

	/**
	 * Applies the same fixed size to every NumberPicker found inside a date or time picker, so
	 * both pickers fit in one dialog.
	 */
	private void resizePikcer(FrameLayout tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			resizeNumberPicker(np);
		}
	}

	/**
	 * Walks direct children and descends only into LinearLayout children.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		View child = null;
		if (null != viewGroup) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					// The first nested LinearLayout that yields any pickers returns that list at
					// once, dropping pickers already collected at this level and any later
					// siblings.
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

	private void resizeNumberPicker(NumberPicker np) {
		// Width is 80 in pixels, not dp, with 10 pixels of margin on each side, so the result
		// varies with screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}
}
