/*
 * Shows the notices of one task group. onCreate reads the group name and number from the launching
 * Intent, hides the add button, and starts a Data_RyGl_RwTdTz worker with the group number and
 * mHandler. mHandler then handles the results. Code 1 reads the worker's list and binds it through
 * a new Adp_TdGg_A, which is also given mHandler. Code 2 replaces the worker and loads again.
 * Codes 99 and 100 show the same network-failure toast. D_Gg is shared by onCreate and mHandler,
 * and code 1 always reads from whichever worker was started last.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.cltdgl.Adp_TdGg_A;
import com.valroro.cltdgl.Item_ClTd_Gg;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//任务组通知列表
public class Yd_RyGl_TdTzLst extends Activity {

	private ImageView btnAdd;
	private ImageView btnFh;

	private TextView lblTitle;
	private int ItdNo;
	private String strTdMc;
	private EditText Et;
	private int Iclid;
	private int Ipos;
	private AlertDialog ad;

	private Adp_TdGg_A Adp;
	private ListView Lv;
	private ArrayList<Item_ClTd_Gg> xInfo = new ArrayList<Item_ClTd_Gg>();
	public MyApplication AppData;

	// 公告查询
	private Data_RyGl_RwTdTz D_Gg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_td_gglst); 
		AppData = (MyApplication) getApplication();
		// 初始沉浸式状态栏
		setStatusBarFullTransparent();
		//接收传入值
		Intent Ita=getIntent();
		// The caller must supply the "tdmc" extra, because toString() is called on it straight
		// away; Yd_RyGl_WdRwTdLst puts it in for its code 17.
		strTdMc=Ita.getStringExtra("tdmc").toString();
		// With no "tdno" extra the group number falls back to 0, and that 0 is what the worker is
		// started with.
		ItdNo=Ita.getIntExtra("tdno", 0);
		
		btnAdd = (ImageView) findViewById(R.id.Cl_Td_GgLst_imgAdd);
		btnFh = (ImageView) findViewById(R.id.Cl_Td_GgLst_imgFh);
		lblTitle = (TextView) findViewById(R.id.Cl_Td_GgLst_lblTitle);
        lblTitle.setText("任务组通知");
        btnAdd.setVisibility(View.GONE);
		Lv = (ListView) findViewById(R.id.Cl_Td_GgLst_Lv);

		btnFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Yd_RyGl_TdTzLst.this.finish();
			}
		});
		// This first load is the only one onCreate starts; later reloads come from code 2, which
		// builds a new worker in the same way.
		D_Gg=new Data_RyGl_RwTdTz(ItdNo, mHandler,1);
		D_Gg.start();

	}

	public Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each load replaces xInfo and builds a fresh adapter instead of updating the old
				// one, so a reload shows only the new result.
				xInfo = D_Gg.ArrTdGg();
				Adp = new Adp_TdGg_A(xInfo, Yd_RyGl_TdTzLst.this,mHandler);
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				break;
			
			case 2: //重新加载
				// D_Gg must be replaced before the new worker starts, so that the following code 1
				// reads ArrTdGg() from this worker and not the previous one.
				D_Gg=new Data_RyGl_RwTdTz(ItdNo,mHandler,1);
				D_Gg.start();
				break;
			case 100:
				Toast.makeText(Yd_RyGl_TdTzLst.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			case 99:
				Toast.makeText(Yd_RyGl_TdTzLst.this,
						"可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			} 
			super.handleMessage(msg);
		}
	};

	// 沉浸式状态栏
	protected void setStatusBarFullTransparent() {
		// On API 21 and up, the content is laid out behind a status bar made fully transparent. On
		// 19 and 20, only the translucent flag is available. Below 19, the window is left as it
		// is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

}
