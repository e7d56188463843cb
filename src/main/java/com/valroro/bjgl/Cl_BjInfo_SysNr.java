/*
 * Shows one system notice. onCreate reads the notice id from the intent, then starts a loader
 * thread that reports back through mHandler with code 1. On code 1 the handler copies the loaded
 * title, date, read count and body into the labels, then starts a second thread that increments
 * the notice's read count. Codes 99 and 100 show a network-failure toast. The handler only reads
 * the loader's getters after its message arrives, when the loader has already stored the fields.
 */
package com.valroro.bjgl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Data_GgEdit;

// 单个消息界面
public class Cl_BjInfo_SysNr extends Activity {
	private TextView lblTitle;
	private TextView lblYdCs;
	private TextView lblRq;
	private TextView lblNr;
	private Data_BjInfo_SysNr D_nr;
	private ImageView ImgFh;
	private Data_GgEdit D_Edit; // 阅读次数加1
	private int Iid;

	/**
	 * The handler is created while the activity is constructed on the main thread, so its
	 * callbacks run there and may update the views.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				lblTitle.setText(D_nr.getstrTitle());
				lblRq.setText(D_nr.getStrRq());
				// The count shown is the one fetched before the increment below runs, so a notice
				// read 4 times shows "阅读:(4)" while the stored count becomes 5.
				lblYdCs.setText("阅读:(" + String.valueOf(D_nr.getIcs()) + ")");
				lblNr.setText(D_nr.getStrNr());
				// The update thread is given this handler and the code 2. No case below matches 2,
				// so any message it sends with that code falls to default.
				D_Edit = new Data_GgEdit("Note_Sys", "id=" + Iid, "ydcs=ydcs+1",
						mHandler, Cl_BjInfo_SysNr.this, 2, 0);
				D_Edit.start();
				break;
			case 100:
				Toast.makeText(Cl_BjInfo_SysNr.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			case 99:
				Toast.makeText(Cl_BjInfo_SysNr.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_bjinfo_sysnr);
		// The extra is read as a string and parsed. A missing or non-numeric extra throws
		// NumberFormatException before any view is set up.
		Iid = Integer.parseInt(getIntent().getStringExtra("Iid"));
		lblTitle = (TextView) findViewById(R.id.Cl_BjInfo_Sys_lblTitle);
		lblRq = (TextView) findViewById(R.id.Cl_BjInfo_Sys_lblRq);
		lblYdCs = (TextView) findViewById(R.id.Cl_BjInfo_Sys_lblYd);
		lblNr = (TextView) findViewById(R.id.Cl_BjInfo_Sys_lblNr);
		ImgFh = (ImageView) findViewById(R.id.Cl_BjInfo_Sys_ImgFh);
		setStatusBarFullTransparent();
		// 点击返回
		ImgFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// This starts only after every label has been found, because the handler's case 1 writes
		// to all of them.
		D_nr = new Data_BjInfo_SysNr(Cl_BjInfo_SysNr.this, mHandler, 1, Iid);
		D_nr.start();
		
	}

//自动实现沉浸式状态栏
	protected void setStatusBarFullTransparent() {
		// On API 21 and later, the content is laid out behind a fully transparent status bar. API
		// 19 and 20 can only use the translucent-status flag. Older versions keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
