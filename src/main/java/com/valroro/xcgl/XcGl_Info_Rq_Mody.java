/*
 * Edits one plan entry whose id arrives as the Irqid extra, prefilling date, description and topic
 * from the extras xcmc, xcms and xczt. The date picker opens at the date currently typed in txtRq
 * when that text parses, and otherwise at today. The picked date is written back to txtRq. Save
 * checks date and topic, then starts a Data_GgEdit on User_XcGl_Rq limited to XcRqID, setting
 * XcRq, XcMxSm and JhTt. Hd maps what 1 to result code 11 plus close, and what 99 to a retry
 * toast.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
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

import java.util.Calendar;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

public class XcGl_Info_Rq_Mody extends Activity {
	private ImageView imgFh;
	private int Iid;// 行程计划ID
	private String strXcRq;// 行程日期
	private String strXcMs;// 行程说明
	private String strXcZt;// 行程计划主题
	private TextView lblSave;
	private TextView lblTitle;
	private EditText txtRq;
	private android.app.AlertDialog Ad;
	private EditText txtMs;
	private ImageView imgSelRq;// 日期选择
	private EditText txtXcZt;

	public MyApplication AppData;
	private Data_GgEdit D_Xg;

	public Handler Hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改成功
				setResult(11);
				finish();
				Toast.makeText(XcGl_Info_Rq_Mody.this, "行程计划修改成功!",
						Toast.LENGTH_LONG).show();
				break;
			case 99:// 修改失败
				Toast.makeText(XcGl_Info_Rq_Mody.this, "行程计划修改失败,请重新修改!",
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
		lblTitle.setText("行程计划修改");
		lblSave = (TextView) findViewById(R.id.XcGl_Mx_Add_lblSave);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		Intent it = getIntent();
		// Defaults to 0 when the extra is absent, and the WHERE clause then becomes XcRqID=0.
		Iid = it.getIntExtra("Irqid", 0);
		strXcMs = it.getStringExtra("xcms");
		// The date text is read from the xcmc extra.
		strXcRq = it.getStringExtra("xcmc");
		strXcZt = it.getStringExtra("xczt");
		txtRq.setText(strXcRq);
		txtMs.setText(strXcMs);
		txtXcZt.setText(strXcZt);
		imgSelRq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Expects three dash-separated parts. With the text Y-03-05, m becomes 2 and d
				// becomes 5. Padded and unpadded numbers both parse, so text written by either
				// date listener round-trips.
				String[] strRq = txtRq.getText().toString().split("-");
				Calendar cal = Calendar.getInstance();
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				// Empty text, fewer than three parts or a non-number throws NumberFormatException
				// or ArrayIndexOutOfBoundsException. Both are caught below. The fields are
				// assigned only after all three parse, so a failure never mixes a parsed year with
				// today's month and day.
				try {
					int y = Integer.valueOf(strRq[0]);
					// DatePickerDialog 的月份从0开始
					int m = Integer.valueOf(strRq[1]) - 1;
					int d = Integer.valueOf(strRq[2]);
					year = y;
					month = m;
					day = d;
				} catch (RuntimeException e) {
					// 日期格式不正确时使用当前日期
				}
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						XcGl_Info_Rq_Mody.this, setting, year, month, day);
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
				// Date and topic must be non-blank after trimming. The description may be empty
				// and is saved as XcMxSm=''.
				if (txtRq.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Mody.this, "行程日期不能为空!",
							Toast.LENGTH_LONG).show();
				} else if (txtXcZt.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Rq_Mody.this, "行程计划主题不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// 单引号转义，防止拼接的SQL被破坏
					D_Xg = new Data_GgEdit("User_XcGl_Rq",
							"XcRqID=" + String.valueOf(Iid),
							"XcRq='" + txtRq.getText().toString().replace("'", "''")
									+ "',XcMxSm='" + txtMs.getText().toString().replace("'", "''")
									+ "',JhTt='" + txtXcZt.getText().toString().replace("'", "''")
									+ "'", Hd, XcGl_Info_Rq_Mody.this, 1,0);
					D_Xg.start();
				}
			}
		});
	}

	DatePickerDialog.OnDateSetListener setting = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {
			// Writes the date without zero padding: month index 2 with day 5 gives a text ending
			// in -3-5. The picker's click handler parses this form back correctly.
			String strRq;
			strRq = String.valueOf(year) + "-" + String.valueOf(month + 1)
					+ "-" + String.valueOf(dayOfMonth);
			txtRq.setText(strRq);
		}
	};

	/**
	 * On API 21 and above, the window draws a transparent status bar over full-height content. On
	 * API 19 to 20, it falls back to the translucent-status flag. Below API 19, nothing changes.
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
