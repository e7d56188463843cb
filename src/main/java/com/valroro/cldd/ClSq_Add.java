/*
 * A form screen for filing a vehicle-use request: it shows text fields plus a date-time picker
 * dialog, checks the required fields, then hands all values to a background Data_ClSqAdd task.
 * That task reports back through mHandler with what 1, which starts a follow-up Data_ClSpAdd task
 * and closes the screen with result code 11. The field strYcSj is shared between onCreate, the
 * date listener and the dialog's confirm button, and it carries the chosen date across dialog
 * openings.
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
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClSq_Add extends Activity {
	public MyApplication AppData;
	private TextView btnOk;
	private ImageView imgFh;
	private ImageView imgYcSj;
	private int Iuserclid = 0;
	private int Uid_Qy = 0;
	private EditText txtClYt;// 用车事由
	private EditText txtQd;// 起点
	private EditText txtTj;
	private EditText txtZd;// 终点
	private EditText txtCcRs;// 乘车人数
	private EditText txtYjGl;// 预计公里
	private EditText txtYcSj;
	private Data_ClSqAdd D_Add;
	private Data_ClSpAdd D_SpAdd;
	private AlertDialog Ad;
	private View View_Cs, View_DateTime;
	private String strYcSj;
	private String strCh[];
	private int Iclid[];
	private Data_GetMyCar D_GetCar;
	private TimePicker timePicker;
	private DatePicker datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qy_clgl_lst_add);
		AppData = (MyApplication) getApplication();
		// Both the user id here and the second id passed on submit come from the first entry of
		// getP_MyInfo, so that list must be non-empty before this screen opens.
		Uid_Qy = AppData.getP_MyInfo().get(0).getIyhlx_qy_cldd_Uid();
		imgFh = (ImageView) findViewById(R.id.Qy_ClGl_Lst_ImgFh);
		txtClYt = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtYcSy);
		txtQd = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtQd);
		txtTj = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtTj);
		txtZd = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtZd);
		txtYjGl = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtYjGl);
		txtCcRs = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtCcRs);
		txtYcSj = (EditText) findViewById(R.id.Qy_ClGl_Lst_txtYcSj);
		imgYcSj = (ImageView) findViewById(R.id.Qy_ClGl_Lst_imgYcSj);
		btnOk = (TextView) findViewById(R.id.Qy_ClGl_Lst_btnQdSq);
		final Calendar c = Calendar.getInstance(Locale.CHINA);
		c.get(Calendar.YEAR);
		c.get(Calendar.MONTH);
		c.get(Calendar.DAY_OF_MONTH);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seeds both the field and strYcSj with the current time as "yyyy-MM-dd HH:mm:ss", so the
		// date dialog always has a parsable date on first open.
		strYcSj = sdf.format(date).toString();
		txtYcSj.setText(strYcSj);
		imgFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first empty field, so only one toast shows
				// per tap; txtTj and txtYjGl are not checked and may be submitted empty.
				if (txtClYt.getText().toString().equals("")) {
					Toast.makeText(ClSq_Add.this, "用车事由不能为空!",
							Toast.LENGTH_LONG).show();
				} else if (txtQd.getText().toString().equals("")) {
					Toast.makeText(ClSq_Add.this, "起点不能为空!", Toast.LENGTH_LONG)
							.show();
				} else if (txtZd.getText().toString().equals("")) {
					Toast.makeText(ClSq_Add.this, "终点不能为空!", Toast.LENGTH_LONG)
							.show();
				} else if (txtCcRs.getText().toString().equals("")) {
					Toast.makeText(ClSq_Add.this, "乘车人数不能为空!",
							Toast.LENGTH_LONG).show();
				} else if (txtYcSj.getText().toString().equals("")) {
					Toast.makeText(ClSq_Add.this, "用车时间不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// The handler and what code 1 let the background task post its result to
					// mHandler's case 1 on the UI thread.
					D_Add = new Data_ClSqAdd(Uid_Qy, txtClYt.getText()
							.toString(), txtQd.getText().toString(), txtTj
							.getText().toString(), txtZd.getText().toString(),
							txtCcRs.getText().toString(), txtYjGl.getText()
									.toString(), txtYcSj.getText().toString(),
							AppData.getP_MyInfo().get(0)
									.getIyhlx_qy_cldd_Qyid(), mHandler, 1);
					D_Add.start();
				}
			}
		});
		imgYcSj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View_DateTime = LayoutInflater.from(ClSq_Add.this).inflate(
						R.layout.gg_sel_datetime, null);
				datePicker = (DatePicker) View_DateTime
						.findViewById(R.id.gg_sel_date);
				timePicker = (TimePicker) View_DateTime
						.findViewById(R.id.gg_sel_time);
				timePicker.setIs24HourView(true);
				resizePikcer(datePicker);
				resizePikcer(timePicker);
				// Only the part before the first space is parsed; after a date change strYcSj has
				// no space, so the whole string is the date, and Integer.valueOf accepts unpadded
				// parts such as "3".
				String strM[] = strYcSj.split(" ");
				String[] strV = strM[0].split("-");
				int myYear = Integer.valueOf(strV[0]);
				// DatePicker months run 0 to 11, so 1 is subtracted here and added back in the
				// listener.
				int myMonth = Integer.valueOf(strV[1]) - 1;
				int myDay = Integer.valueOf(strV[2]);
				datePicker.init(myYear, myMonth, myDay,
						new DatePicker.OnDateChangedListener() {

							@Override
							public void onDateChanged(DatePicker view,
									int year, int monthOfYear, int dayOfMonth) {
								// Month and day are not zero-padded here; month index 2 and day 5
								// give "...-3-5".
								strYcSj = String.valueOf(year) + "-"
										+ String.valueOf(monthOfYear + 1) + "-"
										+ String.valueOf(dayOfMonth);
							}
						});
				Ad = new AlertDialog.Builder(ClSq_Add.this)
						.setTitle("日期时间选择")
						.setView(View_DateTime)
						.setNeutralButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String stra = String
												.valueOf(timePicker
														.getCurrentHour());
										// Pads to two digits: hour 7 and minute 5 become "07" and
										// "05", giving "07:05:00".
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
										// strYcSj may still hold the initial time part
										txtYcSj.setText(strYcSj.split(" ")[0] + " " + strc);
									}
								}).create();
				Ad.show();
			}
		});
	}

	private void resizePikcer(FrameLayout tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			resizeNumberPicker(np);
		}
	}

	/**
	 * Collects NumberPicker children of this group; a nested LinearLayout that yields any pickers
	 * returns its list at once, replacing pickers found so far at this level.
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
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

	private void resizeNumberPicker(NumberPicker np) {
		// Each wheel is set to width 80 with 10 margin on either side, which lets the date and
		// time pickers share one dialog row width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				80, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Passes the arg1 carried by the message as the second argument, then starts the
				// follow-up task.
				D_SpAdd = new Data_ClSpAdd(AppData.getP_MyInfo().get(0)
						.getIyhlx_qy_cldd_Uid(), msg.arg1, 0, "", mHandler, 0);
				D_SpAdd.start();
				// Result code 11 is set before finish so the calling screen can tell that a
				// request was submitted.
				setResult(11);
				finish();
				break;

			}
			super.handleMessage(msg);
		}
	};
}
