/*
 * Adds a dated plan entry under the trip whose id arrives as the xcid extra. It reuses layout
 * xcgl_mx_add and sets the add title. The date is picked through a DatePickerDialog that writes
 * zero-padded year-month-day text into txtRq. Save requires date and topic, then passes the trip
 * id, date, description and topic to Data_XcGl_Rq_Add. Hd receives the outcome: what 1 sets result
 * code 11 and closes the screen, and what 99 shows a retry toast.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.Calendar;
import java.util.Locale;

public class XcGl_Info_Rq_Add extends Activity {

	private ImageView imgFh;
	private int Iid;// 行程ID
	private TextView lblSave;
	private TextView lblTitle;
	private EditText txtRq;
	private android.app.AlertDialog Ad;
	private EditText txtMs;
	private ImageView imgSelRq;// 日期选择
	private EditText txtXcZt;
	private Data_XcGl_Rq_Add D_Add; // 添加行程明细
	public MyApplication AppData;

	public Handler Hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 添加成功
				// setResult comes before finish so the caller receives code 11.
				setResult(11);
				finish();
				Toast.makeText(XcGl_Info_Rq_Add.this, "行程计划添加成功!",
						Toast.LENGTH_LONG).show();
				break;
			case 99:// 添加失败
				Toast.makeText(XcGl_Info_Rq_Add.this, "行程计划添加失败,请再次添加!",
						Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_mx_add);
		txtRq = (EditText) findViewById(R.id.XcGl_Mx_Add_txtXcRq);
		txtMs = (EditText) findViewById(R.id.XcGl_Mx_Add_txtBz);
		txtXcZt = (EditText) findViewById(R.id.XcGl_Mx_Add_txtXcBt);
		imgFh = (ImageView) findViewById(R.id.XcGl_Mx_Add_imgFh);
		imgSelRq = (ImageView) findViewById(R.id.XcGl_Mx_Add_imgXcRq);
		lblTitle = (TextView) findViewById(R.id.XcGl_Mx_Add_lblTitle);
		lblTitle.setText("行程计划添加");
		lblSave = (TextView) findViewById(R.id.XcGl_Mx_Add_lblSave);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		// Defaults to 0 when the xcid extra is missing, and that 0 is sent as the trip id.
		Iid = getIntent().getIntExtra("xcid", 0);
		// year, month and day are read once, here in onCreate, and captured by the click listener.
		// The picker therefore always opens on the day the screen was created, not on a date
		// already in txtRq. Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// 获取当前的年份，月份，和日
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		imgSelRq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						XcGl_Info_Rq_Add.this, setting, year, month, day);
				datePickerDialog.show();
			}
		});
		imgFh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lblSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Date and topic must be non-blank after trimming. The description may be empty.
				if (txtRq.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Add.this, "行程日期不能为空!",
							Toast.LENGTH_LONG).show();
				} else if (txtXcZt.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Add.this, "行程计划主题不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// The texts are passed as typed, untrimmed, with the trip id converted to a
					// string.
					D_Add = new Data_XcGl_Rq_Add(Hd, 1, String.valueOf(Iid),
							txtRq.getText().toString(), txtMs.getText()
									.toString(), txtXcZt.getText().toString());
					D_Add.start();
				}
			}
		});
	}

	/**
	 * Writes the picked date back into txtRq.
	 */
	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			// 月、日补足两位，格式为 yyyy-MM-dd
			String strY;
			// The picker's month is zero-based, so 1 is added before padding. Month index 2 with
			// day 5 gives strY "03" and strR "05", so the text ends in -03-05. Month index 11
			// gives "12" with no padding.
			if (month + 1 < 10) {
				strY = "0" + String.valueOf(month + 1);
			} else {
				strY = String.valueOf(month + 1);
			}
			String strR;
			if (dayOfMonth < 10) {
				strR = "0" + String.valueOf(dayOfMonth);
			} else {
				strR = String.valueOf(dayOfMonth);
			}
			String strRq;
			strRq = String.valueOf(year) + "-" + strY + "-" + strR;
			txtRq.setText(strRq);
		}
	};

	/**
	 * On API 21 and above, the status bar is transparent with content laid out beneath it. On API
	 * 19 to 20, only the translucent flag is set. Below API 19, nothing changes.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}
}
