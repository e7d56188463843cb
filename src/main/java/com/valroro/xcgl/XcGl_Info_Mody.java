/*
 * Edits an existing trip's name, type and description. onCreate fills the fields from the Intent
 * extras xcmc, xclx and xcms and keeps the xcid extra as the row key. The type can be picked from
 * strLx in a single-choice dialog. Save checks the fields, then starts a Data_GgEdit on table
 * User_XcGl limited to that XcID. The result comes back through Hd: what 1 sets result code 10 and
 * closes the screen, and what 99 keeps the screen open with a retry toast.
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.MyApplication;

public class XcGl_Info_Mody extends Activity {

	private EditText txtMc;
	private EditText txtMs;
	private EditText txtLx;
	private String strXcMc;
	private String strXcMs;
	private String strXcLx;
	private int IxcId;
	private android.app.AlertDialog Ad;
	private ImageView imgSelLx;
	private TextView lblSave;// 保存
	private Data_GgEdit D_edit;
	private ImageView imgFh;
	public MyApplication AppData;
	// 行程类型数组
	private String[] strLx = { "旅游行程", "自驾游行程", "徒步探险", "活动组织行程",
			"营队行程", "科研考察行程", "教育学习行程", "任务行程", "运输行程", "配送行程", "其它行程" };

	/**
	 * A no-argument Handler made during activity construction is bound to the main thread's
	 * looper, so these branches may touch views and finish the activity.
	 */
	public Handler Hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 修改成功
				// setResult comes before finish so the calling activity receives code 10.
				setResult(10);
				finish();
				Toast.makeText(XcGl_Info_Mody.this, "行程修改成功!", Toast.LENGTH_LONG)
						.show();
				break;
			case 99:// 修改失败
				Toast.makeText(XcGl_Info_Mody.this, "行程修改失败,请重新修改!",
						Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcgl_add);
		txtMc = (EditText) findViewById(R.id.XcGl_Add_txtName);
		txtLx = (EditText) findViewById(R.id.XcGl_Add_txtWzLx);
		txtMs = (EditText) findViewById(R.id.XcGl_Add_txtBz);
		imgSelLx = (ImageView) findViewById(R.id.XcGl_Add_imgWzLxXz);
		imgFh = (ImageView) findViewById(R.id.XcGl_Add_imgFh);
		lblSave = (TextView) findViewById(R.id.XcGl_Add_lblSave);
		AppData = (MyApplication) getApplication();
		Intent It = getIntent();
		strXcMc = It.getStringExtra("xcmc");
		strXcLx = It.getStringExtra("xclx");
		strXcMs = It.getStringExtra("xcms");
		// Defaults to 0 when the extra is absent, which then becomes the WHERE key XcID=0.
		IxcId = It.getIntExtra("xcid", 0);
		txtMc.setText(strXcMc);
		txtLx.setText(strXcLx);
		txtMs.setText(strXcMs);
		setStatusBarFullTransparent();
		imgSelLx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is rebuilt on every click and always preselects index 0, not the
				// current type text. Choosing which = 3 writes strLx[3], the fourth type, and
				// closes the dialog through Ad.
				Ad = new android.app.AlertDialog.Builder(XcGl_Info_Mody.this)
						.setTitle("行程类型选择")
						.setSingleChoiceItems(strLx, 0, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								txtLx.setText(strLx[which]);
								Ad.dismiss();
							}
						}).create();
				Ad.show();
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
				// Only name and type are required. An empty description is saved as XcSm=''.
				if (txtMc.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Mody.this, "行程名称不能为空!",
							Toast.LENGTH_LONG).show();
				} else if (txtLx.getText().toString().trim().equals("")) {
					Toast.makeText(XcGl_Info_Mody.this, "行程类型不能为空!",
							Toast.LENGTH_LONG).show();
				} else {
					// 单引号转义，防止拼接的SQL被破坏
					String strUp = "XcMc='" + txtMc.getText().toString().replace("'", "''")
							+ "',XcSm='" + txtMs.getText().toString().replace("'", "''")
							+ "',XcLx='" + txtLx.getText().toString().replace("'", "''") + "'";
					// With a name of a'b and IxcId 7, strUp starts XcMc='a''b' and the WHERE text
					// is XcID=7. Each tap on Save builds and starts a new Data_GgEdit.
					D_edit = new Data_GgEdit("User_XcGl", "XcID="
							+ String.valueOf(IxcId), strUp, Hd, XcGl_Info_Mody.this, 1,0);
					D_edit.start();
				}
			}
		});
	}

	/**
	 * On API 21 and above, the layout extends under a status bar that is drawn fully transparent.
	 * On API 19 to 20, only the translucent-status flag is set. Below API 19, nothing changes.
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
